/*
 * Handles the server reply after a match is cleared. On status "ok" it expires the seven
 * photomatch cookies that SuyanMatchCallback writes on a successful match and returns the fragment
 * to its idle view; any other status only hides the album link. Errors reported by the base class
 * are also toasted.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.FeedBackResult;

import org.json.JSONException;
import org.json.JSONObject;

class SuyanClearMatchCallback extends JsonCallback<FeedBackResult> {
    final SuyanFragment owner;

    SuyanClearMatchCallback(SuyanFragment suyanFragment, Context context, Class<FeedBackResult> feedBackResultClass, boolean showProgress, boolean showError) {
        super(context, feedBackResultClass, showProgress, showError);
        owner = suyanFragment;
    }

    @Override
    public void onRawResponse(String json) {
        super.onRawResponse(json);
        try {
            // A body that isn't JSON, or has no string "status", lands in the catch, which leaves
            // both the cookies and the views unchanged.
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getString("status").equals("ok")) {
                // All seven keys go, so the album click no longer finds the album ids of the
                // cleared match.
                CookieHelper.expireCookie("photomatchuserid", owner.getActivity());
                CookieHelper.expireCookie("photomatchsex", owner.getActivity());
                CookieHelper.expireCookie("photomatchnickname", owner.getActivity());
                CookieHelper.expireCookie("photomatchbirthday", owner.getActivity());
                CookieHelper.expireCookie("photomatchchatusername", owner.getActivity());
                CookieHelper.expireCookie("photomatch_suyanalbumid", owner.getActivity());
                CookieHelper.expireCookie("photomatch_meiyanalbumid", owner.getActivity());
                owner.showIdleState();
            } else {
                owner.lookAlbumText.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void showError(String s) {
        super.showError(s);
        Toast.makeText(owner.getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
