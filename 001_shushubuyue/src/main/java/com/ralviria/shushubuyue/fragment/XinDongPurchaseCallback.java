/*
 * Reports the result of a buy request with a short toast chosen by the reply's status, following
 * the same three cases as the Suyan purchase handler.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.BuyCountResult;

import org.json.JSONObject;

class XinDongPurchaseCallback extends JsonCallback<BuyCountResult> {
    final XinDongFragment fragment;

    XinDongPurchaseCallback(XinDongFragment xinDongFragment, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        fragment = xinDongFragment;
    }

    @Override
    public void onRawResponse(String s) {
        super.onRawResponse(s);
        String s1;
        try {
            s1 = (new JSONObject(s)).getString("status");
            // ok and 009 get their own toasts, and any other status shows the failure message.
            if (s1.equals("ok"))
                Toast.makeText(fragment.getActivity(), "购买成功,可以继续匹配了", Toast.LENGTH_SHORT).show();
            else if (s1.equals("009"))
                Toast.makeText(fragment.getActivity(), "余额不足,请先充值", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(fragment.getActivity(), "购买失败", Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception exception) {
            // Because Exception is caught, a non-JSON body or a missing status key ends silently
            // with no toast; the base class has already received the raw text by then.
            return;
        }
    }
}
