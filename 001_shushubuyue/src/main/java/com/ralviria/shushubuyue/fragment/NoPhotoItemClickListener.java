/*
 * Handles row actions in NoPhotoScuessFragment's match list. A tap opens ChatActivity with the
 * tapped user's chat name, nickname and sex as the target and the signed-in user's cookies as the
 * sender. A delete action asks the fragment to blacklist that user.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.ralviria.shushubuyue.activity.ChatActivity;
import com.ralviria.shushubuyue.adapter.MatchRecordAdapter;
import com.ralviria.shushubuyue.bean.MatchUserBean;
import com.ralviria.shushubuyue.cookie.CookieHelper;

class NoPhotoItemClickListener
        implements MatchRecordAdapter.OnItemClickListener {
    final NoPhotoScuessFragment fragment;
    NoPhotoItemClickListener(NoPhotoScuessFragment nophotoscuessfragment)
    {
        fragment = nophotoscuessfragment;
    }

    @Override
    public void onItemClick(View view, int i)
    {
        new EaseChatFragment();
        MatchUserBean matchuserbean = (MatchUserBean)fragment.users.get(i);
        Intent intent = new Intent(fragment.getContext(), ChatActivity.class);
        intent.putExtra("userId", matchuserbean.getChatusername());
        intent.putExtra("tonickname", matchuserbean.getNickname());
        intent.putExtra("tosex", matchuserbean.getSex());
        // The sender name is the uid cookie behind a fixed prefix, the same form
        // ConversationItemClickListener builds.
        intent.putExtra("fromusernmae", "shushubuyue" + CookieHelper.getCookieValue("uid", fragment.getContext()));
        intent.putExtra("fromnickname", CookieHelper.getCookieValue("nickname", fragment.getContext()));
        intent.putExtra("fromsex", CookieHelper.getCookieValue("sex", fragment.getContext()));
        fragment.startActivity(intent);
    }

    @Override
    public void onItemDelete(View view, int i)
    {
        // Passes the signed-in uid cookie, the row's chat user name and the row index to the
        // fragment's blacklist request.
        fragment.requestAddBlack(CookieHelper.getCookieValue("uid", fragment.getContext()), ((MatchUserBean)fragment.users.get(i)).getChatusername(), i);
    }
}
