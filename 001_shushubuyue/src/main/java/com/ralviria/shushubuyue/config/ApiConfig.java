/*
 * Holds the server root that ApiClient prefixes to every script.
 */
package com.ralviria.shushubuyue.config;

/**
 * API相关的配置
 */
public class ApiConfig {
    public static String baseUrl = "http://203.0.113.10/shushubuyue/api/1.3/";
}
