/*
 * Handles a QQ user-info reply on the UI thread. A "ret" of 0 logs in with the QQ open id,
 * nickname and gender; a read failure shows a login-failed toast.
 */
package com.ralviria.shushubuyue.activity;

import android.widget.Toast;

import org.json.JSONObject;

import com.ralviria.shushubuyue.ui.LogUtils;

/**
 * 处理qq登录结果
 */
class QqLoginResultRunnable implements Runnable {
    private final QqLoginListener listener;
    private final Object result;

    QqLoginResultRunnable(QqLoginListener listener, Object result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        // The cast is outside the try block, so a failed cast is not turned into a failure toast.
        JSONObject json = (JSONObject) result;
        LogUtils.debug("11111", json.toString());
        try {
            // A non-zero ret is dropped without any message to the user.
            if (json.getInt("ret") == 0) {
                String nickName = json.getString("nickname");
                String sex = json.getString("gender");
                listener.activity.loginWithQQ(LoginActivity.tencent.getOpenId(), nickName, sex);
            }
        } catch (Exception e) {
            // Any exception inside the try, including one from loginWithQQ itself, shows the same
            // toast.
            Toast.makeText(listener.activity, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}
