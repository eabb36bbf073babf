/*
 * Parses the answer to a photo-match start with org.json and updates SuyanFragment directly. An ok
 * answer swaps the stored photomatch cookies for the new partner and fills the match card, while
 * 033/035 and 034 open a ConfirmDialog. The fragment's activity and context are fetched at each
 * call, so they are whatever the fragment holds when the answer arrives.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.bean.MatchUserBean;
import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.result.MatchUploadPhotoResult;
import com.ralviria.shushubuyue.ui.ConfirmDialog;
import com.ralviria.shushubuyue.ui.ImageLoaderHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Suyan photo-match response by its status field: ok, 033/035, 034, or anything else.
 * A missing status or malformed JSON goes to the catch.
 */
class SuyanAddMatchCallback extends JsonCallback<MatchUploadPhotoResult> {
    /**
     * Package-private and final: every view and cookie call below goes through this one fragment.
     */
    final SuyanFragment fragment;

    SuyanAddMatchCallback(SuyanFragment suyanFragment, Context context, Class resultClass, boolean showProgress, boolean showError) {
        // The result class and flags only go to JsonCallback; the body is parsed by hand in
        // onRawResponse.
        super(context, resultClass, showProgress, showError);
        fragment = suyanFragment;
    }

    @Override
    public void onRawResponse(String s) {
        // The base method is empty, so this call changes nothing before parsing.
        super.onRawResponse(s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            // getString returns a non-string status as its text, so a numeric 33 compares as "33",
            // matches none of the codes and falls to the last branch.
            String s1 = jsonobject.getString("status");
            if (s1.equals("ok")) {
                // Every photomatch* key is expired before the new match is saved. SuyanChatClick
                // later reads these keys.
                CookieHelper.expireCookie("photomatchsex", fragment.getActivity());
                CookieHelper.expireCookie("photomatchnickname", fragment.getActivity());
                CookieHelper.expireCookie("photomatchbirthday", fragment.getActivity());
                CookieHelper.expireCookie("photomatchchatusername", fragment.getActivity());
                CookieHelper.expireCookie("photomatchuserid", fragment.getActivity());
                CookieHelper.expireCookie("photomatch_suyanalbumid", fragment.getActivity());
                CookieHelper.expireCookie("photomatch_meiyanalbumid", fragment.getActivity());
                // If data is absent this throws into the catch after the old cookies have already
                // been expired.
                JSONObject jsonobject1 = jsonobject.getJSONObject("data");
                // The data object is written back to a string and read by Gson, which ignores keys
                // MatchUserBean lacks and leaves missing ones null.
                Gson gson = new Gson();
                String s2 = jsonobject1.toString();
                MatchUserBean matchuserbean = (MatchUserBean) gson.fromJson(s2, MatchUserBean.class);
                // Each new value is saved as the bean holds it, including null for a key that data
                // lacked.
                CookieHelper.saveCookie("photomatchnickname", matchuserbean.getNickname(), fragment.getActivity());
                // Appending to an empty StringBuilder stores the birthday as text whatever its
                // type. The same string is shown in ageText.
                CookieHelper.saveCookie("photomatchbirthday", (new StringBuilder()).append("").append(matchuserbean.getBirthday()).toString(), fragment.getActivity());
                CookieHelper.saveCookie("photomatchchatusername", matchuserbean.getChatusername(), fragment.getActivity());
                CookieHelper.saveCookie("photomatchsex", matchuserbean.getSex(), fragment.getActivity());
                CookieHelper.saveCookie("photomatchuserid", matchuserbean.getId(), fragment.getActivity());
                CookieHelper.saveCookie("photomatch_suyanalbumid", matchuserbean.getSuyanAlbumId(), fragment.getActivity());
                CookieHelper.saveCookie("photomatch_meiyanalbumid", matchuserbean.getMeiyanAlbumId(), fragment.getActivity());
                ImageLoaderHelper.displayImageDefault(fragment.matchPhotoView, matchuserbean.getPic());
                // The card switches state before the name and age texts are written. Both texts
                // come from the bean, not from the cookies just saved.
                fragment.showMatchingState();
                fragment.ageText.setText((new StringBuilder()).append("").append(matchuserbean.getBirthday()).toString());
                fragment.nameText.setText(matchuserbean.getNickname());
                // The user's own sex cookie, not photomatchsex, decides the style, so it follows
                // the logged-in user rather than the partner.
                String s3 = CookieHelper.getCookieValue("sex", fragment.getContext());
                // Only a sex cookie equal to this literal selects showFemaleStyle. An empty,
                // missing or other value gets the male icon and default background.
                if (!TextUtils.isEmpty(s3) && s3.equals("\u5973")) {
                    fragment.showFemaleStyle();
                } else {
                    fragment.sexIcon.setImageResource(R.drawable.male_icon);
                    fragment.bottomLayout.setBackgroundResource(R.drawable.match_photo_shape);
                }
            } else if (s1.equals("033") || s1.equals("035")) {
                // getString throws when msg is absent, so no dialog opens and the catch hides
                // lookAlbumText.
                String s4 = jsonobject.getString("msg");
                // Shows the server msg with empty button labels. No listener is set on this
                // dialog.
                new ConfirmDialog(fragment.getContext(), s4, "", "");
                String s5 = CookieHelper.getCookieValue("sex", fragment.getContext());
                // 033/035 and the following 034 branch both refresh album visibility from the
                // user's own sex cookie. 034 also opens a dialog handled by
                // SuyanBuyDialogCallback.
                fragment.updateAlbumVisibility(s5);
            } else if (s1.equals("034")) {
                (new ConfirmDialog(fragment.getContext(), "\u4eca\u5929\u5df2\u7ecf\u5339\u914d\u8fc7\u4e86,\u53ef\u4ee5\u70b9\u51fb\u8d2d\u4e70,\u7ee7\u7eed\u5339\u914d(5\u4e2a\u9999\u8549\u6bcf\u6b21)!", "\u7acb\u5373\u8d2d\u4e70", "\u4e0b\u6b21\u518d\u8bf4")).setListener(new SuyanBuyDialogCallback(this));
                // The dialog just opened passes this callback, not the fragment, to
                // SuyanBuyDialogCallback, and its text is fixed rather than taken from msg.
                String s6 = CookieHelper.getCookieValue("sex", fragment.getContext());
                fragment.updateAlbumVisibility(s6);
            } else {
                // Any other status resets to idle but still makes the cancel button visible.
                fragment.showIdleState();
                // Set after showIdleState, so the button ends up visible whatever showIdleState
                // did to it.
                fragment.cancelMatchButton.setVisibility(View.VISIBLE);
                // The result is unused, but getString throws when msg is absent. The toast is then
                // skipped and the catch hides lookAlbumText.
                jsonobject.getString("msg");
                Toast.makeText(fragment.getActivity(), "\u6b63\u5728\u5339\u914d\u4e2d", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            // A parse failure, including one raised partway through the ok branch, hides
            // lookAlbumText.
            fragment.lookAlbumText.setVisibility(View.GONE);
            // Nothing is rolled back: if data was missing, the seven photomatch cookies stay
            // expired and the card keeps its previous views.
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void showError(String s) {
        // Errors also hide lookAlbumText and toast the message.
        super.showError(s);
        // Same effect on lookAlbumText as a parse failure, applied before the toast.
        fragment.lookAlbumText.setVisibility(View.GONE);
        // The text is what JsonCallback.onError built: the exception's message, or its toString
        // when that is null.
        Toast toast = Toast.makeText(fragment.getContext(), s, Toast.LENGTH_SHORT);
        toast.show();
    }
}
