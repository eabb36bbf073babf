/*
 * Serializable holder of one path; the fixed serialVersionUID keeps an already stored instance
 * readable after the class is rebuilt.
 */
package com.ralviria.shushubuyue.bean;

import java.io.Serializable;

/**
 * The cached splash ad, stored serialized as splash.srr; savePath is the downloaded image file.
 */
public class AdvteriseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String savePath;

    @Override
    public String toString() {
        return "AdvteriseBean{savePath='" + savePath + "'}";
    }
}
