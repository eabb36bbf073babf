/*
 * Starts the chat activity for the current match partner. It passes the partner's chat name,
 * nickname and sex from the match cookies, along with the signed-in user's uid, nickname and sex.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.ralviria.shushubuyue.activity.ChatActivity;
import com.ralviria.shushubuyue.cookie.CookieHelper;

class XinDongChatClick implements View.OnClickListener {
    final XinDongFragment fragment;

    XinDongChatClick(XinDongFragment xinDongFragment) {
        fragment = xinDongFragment;
    }

    @Override
    public void onClick(View view) {
        EaseChatFragment easechatfragment = new EaseChatFragment();
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        // These cookies are saved by XinDongMatchCallback on an ok match and expired by
        // XinDongLikeCallback, so after a successful like the partner extras come from expired
        // cookies.
        intent.putExtra("userId", CookieHelper.getCookieValue("matchchatusername", fragment.getContext()));
        intent.putExtra("tonickname", CookieHelper.getCookieValue("matchnickname", fragment.getContext()));
        intent.putExtra("tosex", CookieHelper.getCookieValue("matchsex", fragment.getContext()));
        // The sender name is the uid cookie prefixed with shushubuyue, e.g. uid 7 becomes
        // shushubuyue7.
        intent.putExtra("fromusernmae", "shushubuyue" + CookieHelper.getCookieValue("uid", fragment.getContext()));
        intent.putExtra("fromnickname", CookieHelper.getCookieValue("nickname", fragment.getContext()));
        intent.putExtra("fromsex", CookieHelper.getCookieValue("sex", fragment.getContext()));
        fragment.startActivity(intent);
    }
}
