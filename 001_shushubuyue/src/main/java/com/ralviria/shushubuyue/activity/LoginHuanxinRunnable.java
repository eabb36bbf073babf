/*
 * Logs the given account into the chat service through EMClient, with the result sent to
 * HuanxinLoginCallback.
 */
package com.ralviria.shushubuyue.activity;

import com.hyphenate.chat.EMClient;

/**
 * 登录环信线程
 */
class LoginHuanxinRunnable implements Runnable {
    private final LoginActivity activity;
    private final String account;

    LoginHuanxinRunnable(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        // Username and password are both the prefix "shushubuyue" plus the account, so account
        // "123" gives "shushubuyue123" for each.
        final String username = "shushubuyue" + account;
        final String password = "shushubuyue" + account;
        EMClient.getInstance().login(username, password, new HuanxinLoginCallback(this));
    }
}
