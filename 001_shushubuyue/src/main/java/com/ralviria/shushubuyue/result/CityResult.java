package com.ralviria.shushubuyue.result;

/**
 * Type of a request's answer; the callbacks read the raw JSON, not its fields.
 */
public class CityResult {
}
