package com.ralviria.shushubuyue.activity;

import java.util.Set;

import cn.jpush.android.api.f;

/**
 * 推送回调逻辑
 */
class LoginPushCallback implements f {
    private final LoginActivity activity;

    LoginPushCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, String s, Set<String> set) {

    }
}
