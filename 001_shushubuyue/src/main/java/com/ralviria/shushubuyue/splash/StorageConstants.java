/*
 * driverPath is read from AppConfig.driverDir once, when this class is first loaded.
 */
package com.ralviria.shushubuyue.splash;

import com.ralviria.shushubuyue.config.AppConfig;

/**
 * Where the splash ad cache lives: splash.srr and the ad image.
 */
public class StorageConstants {
    public static String driverPath = AppConfig.driverDir;
}
