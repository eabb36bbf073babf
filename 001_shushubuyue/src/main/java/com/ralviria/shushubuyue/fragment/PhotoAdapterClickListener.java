/*
 * Handles taps on the match-record list held by the owning fragment: a row tap opens ChatActivity
 * with both users' details, and a delete tap hands that row's user to owner.requestAddBlack. pos
 * indexes owner.users directly, so it must match the list the adapter is showing.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.ralviria.shushubuyue.activity.ChatActivity;
import com.ralviria.shushubuyue.adapter.MatchRecordAdapter;
import com.ralviria.shushubuyue.bean.MatchUserBean;
import com.ralviria.shushubuyue.cookie.CookieHelper;

class PhotoAdapterClickListener implements MatchRecordAdapter.OnItemClickListener {
    final PhotoScuessFragment owner;

    PhotoAdapterClickListener(PhotoScuessFragment photoScuessFragment) {
        owner = photoScuessFragment;
    }

    @Override
    public void onItemClick(View view, int pos) {
// 点击子项
        EaseChatFragment chatFragment = new EaseChatFragment();
        MatchUserBean user = owner.users.get(pos);
        Intent intent = new Intent(owner.getContext(), ChatActivity.class);
        intent.putExtra("userId", user.getChatusername());
        intent.putExtra("tonickname", user.getNickname());
        intent.putExtra("tosex", user.getSex());
        // The sender name is "shushubuyue" followed by the own uid cookie, so uid "42" gives
        // "shushubuyue42"; the key is spelled "fromusernmae", and the receiving activity has to
        // read that exact key.
        intent.putExtra("fromusernmae", "shushubuyue" + CookieHelper.getCookieValue("uid", owner.getContext()));
        intent.putExtra("fromnickname", CookieHelper.getCookieValue("nickname", owner.getContext()));
        intent.putExtra("fromsex", CookieHelper.getCookieValue("sex", owner.getContext()));
        owner.startActivity(intent);
    }

    /**
     * Passes the own uid cookie, the row's chat user name and pos through to the fragment.
     */
    @Override
    public void onItemDelete(View view, int pos) {
// 点击删除按钮
        owner.requestAddBlack(CookieHelper.getCookieValue("uid", owner.getContext()), owner.users.get(pos).getChatusername(), pos);
    }
}
