/*
 * Processes the server reply to a like request. An ok status clears the four stored match cookies
 * and returns the fragment to its matching view, while any other status toasts the server's msg
 * text. Request errors are also toasted after the base class handles them.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.result.FeedBackResult;

import org.json.JSONException;
import org.json.JSONObject;

class XinDongLikeCallback extends JsonCallback<FeedBackResult> {
    final XinDongFragment fragment;

    XinDongLikeCallback(XinDongFragment xinDongFragment, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        fragment = xinDongFragment;
    }

    @Override
    public void onRawResponse(String s) {
        super.onRawResponse(s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("status");
            if (s1.equals("ok")) {
                // The match cookies are expired before the view changes, so the chat button no
                // longer finds the previous partner's name, nickname or sex.
                CookieHelper.expireCookie("matchsex", fragment.getActivity());
                CookieHelper.expireCookie("matchnickname", fragment.getActivity());
                CookieHelper.expireCookie("matchbirthday", fragment.getActivity());
                CookieHelper.expireCookie("matchchatusername", fragment.getActivity());
                fragment.showMatchingState();
            } else {
                // If the reply lacks msg, getString throws and the handler below only prints the
                // trace, so the user sees no toast.
                String s2 = jsonobject.getString("msg");
                Toast.makeText(fragment.getActivity(), s2, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void showError(String s) {
        // Errors are toasted short after the base class handling.
        super.showError(s);
        Toast toast = Toast.makeText(fragment.getContext(), s, Toast.LENGTH_SHORT);
        toast.show();
    }
}
