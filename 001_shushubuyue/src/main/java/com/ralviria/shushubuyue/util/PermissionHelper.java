/*
 * Only holds the callback interface that PermissionUtil calls when every asked permission is held.
 */
package com.ralviria.shushubuyue.util;

/**
 * Callback of ui.PermissionUtil.requestPermissions.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        /** All the requested permissions are held. */
        void onPermissionGranted();
    }
}
