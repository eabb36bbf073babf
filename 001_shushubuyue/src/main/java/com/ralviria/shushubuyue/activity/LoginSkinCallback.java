package com.ralviria.shushubuyue.activity;

import solid.ren.skinlibrary.d.b_2;

/**
 * 回调监听器
 */
class LoginSkinCallback implements b_2 {
    private final LoginActivity activity;

    LoginSkinCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(String s) {

    }
}
