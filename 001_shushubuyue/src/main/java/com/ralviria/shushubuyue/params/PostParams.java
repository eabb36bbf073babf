package com.ralviria.shushubuyue.params;

/**
 * Base type of every request's fields.
 */
public class PostParams {
}
