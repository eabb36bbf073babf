/*
 * Turns the match-status reply into the fragment's view. A status of "ok" first styles the card by
 * the user's own sex cookie, then branches on resulttype: 0 shows the idle view, 1 shows it with
 * the cancel button, and any other value is a match whose profile is stored in seven photomatch
 * cookies and displayed. Any other status toasts the server's msg and loads a placeholder
 * animation; parse and transport errors hide the album link.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.bean.MatchUserBean;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.MatchStatusResult;
import com.ralviria.shushubuyue.ui.ImageLoaderHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SuyanMatchCallback extends JsonCallback<MatchStatusResult> {
    final SuyanFragment owner;

    SuyanMatchCallback(SuyanFragment suyanFragment, Context context, Class<MatchStatusResult> matchStatusResultClass, boolean showProgress, boolean showError) {
        super(context, matchStatusResultClass, showProgress, showError);
        owner = suyanFragment;
    }

    @Override
    public void onRawResponse(String json) {
        super.onRawResponse(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getString("status").equals("ok")) {
// 成功
                int resulttype = jsonObject.getInt("resulttype");
                // data is read before resulttype is tested, so an "ok" reply without a data object
                // throws and reaches the catch even when resulttype is 0 or 1.
                JSONObject dataJson = (JSONObject) jsonObject.getJSONObject("data");
                String sex = CookieHelper.getCookieValue("sex", owner.getContext());
                // Only the exact value "女" picks the female style; an empty or missing cookie
                // falls to the male icon and background.
                if (!TextUtils.isEmpty(sex) && sex.equals("女")) {
                    owner.showFemaleStyle();
                } else {
                    owner.sexIcon.setImageResource(R.drawable.male_icon);
                    owner.bottomLayout.setBackgroundResource(R.drawable.match_photo_shape);
                }
                if (resulttype == 0) {
// 没有匹配
                    owner.showIdleState();
                } else if (resulttype == 1) {
// 匹配中
                    owner.showIdleState();
                    // These run after showIdleState, so these two settings are what remain
                    // whatever that method sets.
                    owner.descText.setVisibility(View.GONE);
                    owner.cancelMatchButton.setVisibility(View.VISIBLE);
                } else {
// 匹配成功
                    MatchUserBean userBean = new Gson().fromJson(dataJson.toString(), MatchUserBean.class);
// 保存到缓存中
                    CookieHelper.saveCookie("photomatchnickname", userBean.getNickname(), owner.getActivity());
                    // The seven keys saved here are the same set SuyanClearMatchCallback expires,
                    // and the two album ids are what SuyanLookPhotoClickListener reads, so a key
                    // added or renamed here must change in both. birthday + "" stores the value as
                    // a string.
                    CookieHelper.saveCookie("photomatchbirthday", userBean.getBirthday() + "", owner.getActivity());
                    CookieHelper.saveCookie("photomatchchatusername", userBean.getChatusername(), owner.getActivity());
                    CookieHelper.saveCookie("photomatchsex", userBean.getSex(), owner.getActivity());
                    CookieHelper.saveCookie("photomatchuserid", userBean.getId(), owner.getActivity());
                    CookieHelper.saveCookie("photomatch_suyanalbumid", userBean.getSuyanAlbumId(), owner.getActivity());
                    CookieHelper.saveCookie("photomatch_meiyanalbumid", userBean.getMeiyanAlbumId(), owner.getActivity());
                    // ageText gets the birthday value as stored; no age is computed here.
                    owner.ageText.setText(userBean.getBirthday() + "");
                    owner.nameText.setText(userBean.getNickname());
                    owner.lookAlbumText.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayImageDefault(owner.matchPhotoView, userBean.getPic());
                    owner.showMatchingState();
                }
            } else {
// 失败
                owner.lookAlbumText.setVisibility(View.GONE);
                // A reply without "msg" throws here, after the album link is already hidden, and
                // is caught below.
                String s1 = jsonObject.getString("msg");
                Toast.makeText(owner.getActivity(), s1, Toast.LENGTH_SHORT).show();
                String sex = CookieHelper.getCookieValue("sex", owner.getContext());
                // A "女" sex cookie loads boy.gif from the app's assets; anything else, including
                // an empty cookie, loads girl.gif.
                if (!TextUtils.isEmpty(sex) && sex.equals("女")) {
                    ImageLoaderHelper.loadGlideImage(owner.getActivity(), "file:///android_asset/boy.gif", owner.matchPhotoView);
                } else {
                    ImageLoaderHelper.loadGlideImage(owner.getActivity(), "file:///android_asset/girl.gif", owner.matchPhotoView);
                }
            }
        } catch (JSONException e) {
            // Reached for a non-JSON body or a missing key; hiding the album link keeps it from
            // staying visible after a failed parse.
            owner.lookAlbumText.setVisibility(View.GONE);
            e.printStackTrace();

        }
    }

    /**
     * Errors reported through the base class also hide the album link, as the failure branches
     * above do.
     */
    @Override
    public void showError(String s) {
        super.showError(s);
        owner.lookAlbumText.setVisibility(View.GONE);
        Toast.makeText(owner.getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
