/*
 * Receives the push service's result for an alias and tag request made at login.
 */
package com.ralviria.shushubuyue.activity;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * 推送回调逻辑
 */
class LoginPushCallback implements TagAliasCallback {
    private final LoginActivity activity;

    LoginPushCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The result code, alias and tags are not acted on.
     */
    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {

    }
}
