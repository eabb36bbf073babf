/*
 * Logs the user out once they confirm. It clears the stored session data, returns the skin to the
 * default theme, and then has the settings screen refresh its login display. The refresh comes
 * last so the screen reads the session after it has been cleared.
 */
package com.ralviria.shushubuyue.activity;

import com.ralviria.shushubuyue.ui.ConfirmDialog;
import com.ralviria.shushubuyue.ui.SessionCleaner;
import solid.ren.skinlibrary.loader.SkinManager;

class LogoutConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final LogoutClickListener logoutListener;

    LogoutConfirmListener(LogoutClickListener logoutClickListener) {
        this.logoutListener = logoutClickListener;
    }

    @Override
    public void onConfirm() {
        SessionCleaner.clearSessionData(this.logoutListener.activity);
        SkinManager.getInstance().restoreDefaultTheme();
        this.logoutListener.activity.refreshLoginState();
    }

    @Override
    public void onCancel() {
    }
}
