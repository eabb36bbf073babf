/*
 * Appends a hyphen and the current Unix time in seconds to a string. For example, "12345" at
 * 1700000000000 ms gives "12345-1700000000".
 */
package com.ralviria.shushubuyue.ui;

/**
 * 设置时间戳
 */
public class TimestampUtil {

    /**
     * 在字符串尾部追加"-"和当前的秒级时间戳
     * <p>e.g. "12345" --> "12345-当前时间戳"
     */
    public static String appendTimestamp(String input) {
        StringBuffer sb = new StringBuffer();
        sb.append(input);
        sb.append("-" + System.currentTimeMillis() / 1000);
        return sb.toString();
    }
}
