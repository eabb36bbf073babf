/*
 * Shows the user's remaining balance in MeFragment: on an ok status it copies data.remainmoney
 * into the remain text view.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.GetRemainResult;

import org.json.JSONObject;

class MeBalanceCallback extends JsonCallback<GetRemainResult> {
    final MeFragment owner;
    MeBalanceCallback(MeFragment mefragment,Context context, Class resultClass, boolean showProgress, boolean showError)
    {
        super(context, resultClass, showProgress, showError);
        owner = mefragment;
    }

    @Override
    public void onRawResponse(String s)
    {
        super.onRawResponse(s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // Any parse error or missing key is caught below and simply returns, so the text view
            // keeps what it showed before. A non-ok status also leaves it unchanged and shows no
            // message.
            if(jsonobject.getString("status").equals("ok"))
            {
                String s1 = jsonobject.getJSONObject("data").getString("remainmoney");
                owner.remainText.setText(s1);
            }
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }
}
