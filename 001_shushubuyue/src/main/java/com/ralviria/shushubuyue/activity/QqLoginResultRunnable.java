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
        JSONObject jsonO = (JSONObject) result;
        LogUtils.debug("11111", jsonO.toString());
        try {
            if (jsonO.getInt("ret") == 0) {
                String nickName = jsonO.getString("nickname");
                String sex = jsonO.getString("gender");
                listener.activity.verifyPhoneCode(LoginActivity.tencent.getOpenId(), nickName, sex);
            }
        } catch (Exception e) {
            Toast.makeText(listener.activity, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}
