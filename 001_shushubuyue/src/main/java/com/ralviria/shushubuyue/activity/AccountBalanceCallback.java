/*
 * Reads the account balance from a JSON reply and writes it into the account screen's balance
 * text. Only a reply whose "status" is "ok" changes the screen.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.GetRemainResult;

import org.json.JSONObject;

class AccountBalanceCallback extends JsonCallback<GetRemainResult> {
    private final AccountActivity activity;

    AccountBalanceCallback(AccountActivity activity, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        this.activity = activity;
    }

    @Override
    public void onRawResponse(String s) {
        super.onRawResponse(s);
        try {
            JSONObject result = new JSONObject(s);
            String status = result.getString("status");
            // The balance is taken from data.remainmoney as a string and shown as is. Any other
            // status, a missing key or malformed JSON leaves the old text in place with no
            // message.
            if (status.equals("ok")) {
                JSONObject data = result.getJSONObject("data");
                String remain = data.getString("remainmoney");
                activity.remainText.setText(remain);
            }
        } catch (Exception ignore) {
        }
    }
}
