/*
 * Listens to skin loading during login; the start, success and failure callbacks are all empty, so
 * loading results are ignored.
 */
package com.ralviria.shushubuyue.activity;

import solid.ren.skinlibrary.listener.ILoaderListener;

/**
 * 回调监听器
 */
class LoginSkinCallback implements ILoaderListener {
    private final LoginActivity activity;

    LoginSkinCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(String errMsg) {

    }
}
