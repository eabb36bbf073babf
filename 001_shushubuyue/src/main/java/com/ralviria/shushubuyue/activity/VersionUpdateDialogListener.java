/*
 * Handles the update dialog. Confirming raises the download notification and starts downloading
 * the new version; cancelling does nothing.
 */
package com.ralviria.shushubuyue.activity;

import com.ralviria.shushubuyue.bean.VersionData;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class VersionUpdateDialogListener implements ConfirmDialog.ConfirmDialogListener {
    private final SplashActivity activity;
    private final VersionData data;

    VersionUpdateDialogListener(SplashActivity activity, VersionData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onConfirm() {
        // The notification is raised before the download begins.
        activity.showDownloadNotification();
        activity.downloadUpdate(data);
    }

    /**
     * Cancel leaves the app as it is, with no download.
     */
    @Override
    public void onCancel() {

    }
}
