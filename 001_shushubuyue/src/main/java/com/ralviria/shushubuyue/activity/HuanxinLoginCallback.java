/*
 * Receives the result of the chat login started by LoginHuanxinRunnable. Success and failure are
 * only written to the debug log, and progress is ignored.
 */
package com.ralviria.shushubuyue.activity;

import com.hyphenate.EMCallBack;
import com.ralviria.shushubuyue.ui.LogUtils;

class HuanxinLoginCallback implements EMCallBack {
    private final LoginHuanxinRunnable owner;

    HuanxinLoginCallback(LoginHuanxinRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        LogUtils.debug("1111", "onSuccess");
    }

    /**
     * The error code and message are not logged or passed on; only the fact of an error is
     * recorded.
     */
    @Override
    public void onError(int code, String error) {
        LogUtils.debug("1111", "onError");
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
