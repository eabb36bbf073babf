/*
 * Handles the server reply to a buy request by reading its status field and showing one of three
 * short toasts for success, insufficient balance or failure.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.BuyCountResult;

import org.json.JSONObject;

class SuyanPurchaseCallback extends JsonCallback<BuyCountResult> {
    final SuyanFragment fragment;

    SuyanPurchaseCallback(SuyanFragment suyanFragment, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        fragment = suyanFragment;
    }

    @Override
    public void onRawResponse(String s) {
        super.onRawResponse(s);
        String s1;
        try {
            // Only status is read: ok invites the user to match again, status 009 asks for a
            // top-up, and any other value reports failure.
            s1 = (new JSONObject(s)).getString("status");
            if (s1.equals("ok")) {
                Toast.makeText(fragment.getActivity(), "购买成功,可以继续匹配了", Toast.LENGTH_SHORT).show();
            } else if (s1.equals("009")) {
                Toast.makeText(fragment.getActivity(), "余额不足,请先充值", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.getActivity(), "购买失败", Toast.LENGTH_SHORT).show();
            }
            return;
        } catch (Exception exception) {
            // Any exception, such as malformed JSON or a missing status key, returns silently with
            // no toast, after the base class has already received the raw text.
            return;
        }
    }
}
