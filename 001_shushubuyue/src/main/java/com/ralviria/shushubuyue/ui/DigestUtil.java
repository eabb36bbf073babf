/*
 * Hashes the bytes with MD5 and prints each of the 16 digest bytes as two lowercase hex digits,
 * giving 32 characters.
 */
package com.ralviria.shushubuyue.ui;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of some bytes as lowercase hex.
 */
public class DigestUtil {

    public static String hexDigest(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Masking with 0xff keeps a negative byte positive, so -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
