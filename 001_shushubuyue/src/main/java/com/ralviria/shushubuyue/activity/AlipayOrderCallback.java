/*
 * Turns a server reply to an order request into a payment submission through WxPayHelper. On
 * "status" "ok" it reads the order number from data.out_trade_no and submits it with the amount, a
 * return address from AppConfig and a value built from the user id. Any other status shows the
 * server's "msg" text as a toast.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.config.AppConfig;
import com.ralviria.shushubuyue.result.AndroidChargeResult;
import com.ralviria.shushubuyue.ui.TimestampUtil;
import com.ralviria.shushubuyue.ui.WxPayHelper;

import org.json.JSONException;
import org.json.JSONObject;

class AlipayOrderCallback extends JsonCallback<AndroidChargeResult> {
    private final AccountActivity activity;
    private final String userId;
    private final String amount;

    AlipayOrderCallback(AccountActivity activity, Context context, Class resultClass, boolean showProgress, boolean showError, String userId, String amount) {
        super(context, resultClass, showProgress, showError);
        this.activity = activity;
        this.userId = userId;
        this.amount = amount;
    }

    @Override
    public void onRawResponse(String s) {
        super.onRawResponse(s);
        try {
            JSONObject result = new JSONObject(s);
            String status = result.getString("status");
            if (status.equals("ok")) {
                JSONObject data = result.getJSONObject("data");
                String orderId = data.getString("out_trade_no");
                // The user id passed to the constructor is handed to
                // TimestampUtil.appendTimestamp, and that result is the last argument to
                // submitOrder.
                String timestamp = TimestampUtil.appendTimestamp(userId);
                // The amount string is parsed as a whole number and multiplied by 100, so "98" is
                // submitted as 9800.
                int money = Integer.parseInt(amount);
                WxPayHelper.getInstance(activity).submitOrder("确认支付", orderId, money * 100, AppConfig.wxPayReturnUrl, timestamp);
            } else {
                String msg = result.getString("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed reply is only printed to the log; the user sees no message.
            e.printStackTrace();
        }
    }
}
