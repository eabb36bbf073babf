/*
 * Builds an intent for the chat screen on each click, filling six string extras from stored
 * cookies: three about the matched user and three about the signed-in user. Values are read at
 * click time, so they reflect whatever was last saved or expired.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;
import android.view.View;

import com.ralviria.shushubuyue.activity.ChatActivity;
import com.ralviria.shushubuyue.cookie.CookieHelper;

/**
 * Opens ChatActivity with the current Suyan match, read from the photomatch* cookies that
 * SuyanAddMatchCallback writes on an ok response.
 */
class SuyanChatClick implements View.OnClickListener {
    final SuyanFragment fragment;

    SuyanChatClick(SuyanFragment suyanFragment) {
        fragment = suyanFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        // The match's chat user name goes under userId; whatever getCookieValue returns for an
        // absent cookie is passed on unchecked.
        intent.putExtra("userId", CookieHelper.getCookieValue("photomatchchatusername", fragment.getActivity()));
        intent.putExtra("tonickname", CookieHelper.getCookieValue("photomatchnickname", fragment.getContext()));
        intent.putExtra("tosex", CookieHelper.getCookieValue("photomatchsex", fragment.getContext()));
        // The sender name is the uid cookie with the shushubuyue prefix, e.g. uid 42 gives
        // shushubuyue42.
        intent.putExtra("fromusernmae", "shushubuyue" + CookieHelper.getCookieValue("uid", fragment.getContext()));
        intent.putExtra("fromnickname", CookieHelper.getCookieValue("nickname", fragment.getContext()));
        intent.putExtra("fromsex", CookieHelper.getCookieValue("sex", fragment.getContext()));
        fragment.startActivity(intent);
    }
}
