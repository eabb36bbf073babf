/*
 * Hashes the text's UTF-8 bytes with DigestUtil.hexDigest; String.valueOf turns a null text into
 * the four letters "null" before hashing.
 */
package com.ralviria.shushubuyue.ui;

import java.nio.charset.StandardCharsets;

/**
 * The request signature: every vcode is sign(sign(a) + sign(b) + ...). The digest is MD5 as
 * lowercase hex, the digest the server is assumed to check.
 */
public class SignUtil {

    public static String sign(String text) {
        return DigestUtil.hexDigest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
    }
}
