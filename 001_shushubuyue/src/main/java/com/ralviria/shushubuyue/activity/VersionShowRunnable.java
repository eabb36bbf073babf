/*
 * Shows the update dialog for the given version data when run, through the activity held by
 * VersionCheckCallback.
 */
package com.ralviria.shushubuyue.activity;

import com.ralviria.shushubuyue.bean.VersionData;

/**
 * 展示更新对话框逻辑
 */
class VersionShowRunnable implements Runnable {
    private final VersionCheckCallback owner;
    private final VersionData data;

    VersionShowRunnable(VersionCheckCallback owner, VersionData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Posted with runOnUiThread, so the dialog is created on the UI thread.
        owner.activity.showUpdateDialog(data);
    }
}
