/*
 * Handles the server reply to a match request and picks one of three outcomes. On ok it replaces
 * the stored match cookies with the partner from data, fills the name and age views and shows the
 * matched state. On status 034 it offers a purchase dialog whose confirm leads to a buy request.
 * On any other status it shows the matching state with the cancel button visible.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralviria.shushubuyue.bean.MatchUserBean;
import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.result.MatchUploadPhotoResult;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

class XinDongMatchCallback extends JsonCallback<MatchUploadPhotoResult> {
    final XinDongFragment fragment;

    XinDongMatchCallback(XinDongFragment xinDongFragment, Context context, Class resultClass, boolean showProgress, boolean showError) {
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
                // Old cookies are expired before data is parsed, so if data is missing or
                // malformed the previous partner is still cleared and the views stay unchanged.
                CookieHelper.expireCookie("matchsex", fragment.getActivity());
                CookieHelper.expireCookie("matchnickname", fragment.getActivity());
                CookieHelper.expireCookie("matchbirthday", fragment.getActivity());
                CookieHelper.expireCookie("matchchatusername", fragment.getActivity());
                JSONObject jsonobject1 = jsonobject.getJSONObject("data");
                Gson gson = new Gson();
                String s2 = jsonobject1.toString();
                MatchUserBean matchuserbean = (MatchUserBean) gson.fromJson(s2, MatchUserBean.class);
                CookieHelper.saveCookie("matchnickname", matchuserbean.getNickname(), fragment.getActivity());
                // The birthday becomes text by appending to an empty string, so the cookie and the
                // age view get the same text, e.g. 25 becomes "25".
                CookieHelper.saveCookie("matchbirthday", (new StringBuilder()).append("").append(matchuserbean.getBirthday()).toString(), fragment.getActivity());
                CookieHelper.saveCookie("matchchatusername", matchuserbean.getChatusername(), fragment.getActivity());
                CookieHelper.saveCookie("matchsex", matchuserbean.getSex(), fragment.getActivity());
                fragment.nameView.setText(matchuserbean.getNickname());
                fragment.ageView.setText((new StringBuilder()).append("").append(matchuserbean.getBirthday()).toString());
                fragment.showMatchedState();
            } else if (s1.equals("034")) {
                (new ConfirmDialog(fragment.getContext(), "今天已经匹配过了,可以点击购买,继续匹配(5个香蕉每次)!", "立即购买", "下次再说")).setListener(new XinDongPurchaseDialogCallback(this));
            } else {
                // Any other status puts the fragment back in the matching state and reveals the
                // cancel button. The msg lookup result is unused, but it throws when msg is
                // absent, which skips the toast.
                fragment.showMatchingState();
                fragment.cancelMatchButton.setVisibility(View.VISIBLE);
                jsonobject.getString("msg");
                Toast.makeText(fragment.getActivity(), "正在匹配中", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            // Only JSONException is caught here, so an exception from Gson while mapping data
            // propagates out of this method.
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void showError(String s) {
        super.showError(s);
        Toast toast = Toast.makeText(fragment.getContext(), s, Toast.LENGTH_SHORT);
        toast.show();
    }
}
