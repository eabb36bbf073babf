/*
 * Opens a chat screen for a tapped row in MessageFragment's conversation list, or shows a toast
 * and stops when the row belongs to the signed-in user. The chat target's user name comes from the
 * fragment's conversation list at the tapped position. The sender fields come from stored cookies.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.activity.ChatActivity;
import com.ralviria.shushubuyue.cookie.CookieHelper;

class ConversationItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    /**
     * The fragment whose list views, activity and context the click handler reads.
     */
    final MessageFragment owner;
    ConversationItemClickListener(MessageFragment messagefragment)
    {
        owner = messagefragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Compares the tapped row's user name with the Hyphenate client's current user. A match
        // means the conversation would be with oneself, so no chat screen is opened.
        if(owner.conversationListView.getItem(i).getUserName().equals(EMClient.getInstance().getCurrentUser()))
        {
            Toast.makeText(owner.getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
        } else
        {
            Intent intent = new Intent(owner.getActivity(), ChatActivity.class);
        EMClient.getInstance().getCurrentUser();
            intent.putExtra("userId", ((EMConversation)owner.conversationList.get(i)).getUserName());
            // tonickname and tosex come from the matchnickname and matchsex cookies saved by
            // XinDongMatchStatusCallback, not from the tapped conversation.
            intent.putExtra("tonickname", CookieHelper.getCookieValue("matchnickname", owner.getContext()));
            intent.putExtra("tosex", CookieHelper.getCookieValue("matchsex", owner.getContext()));
            // The sender user name is the stored uid cookie behind a fixed prefix, so a uid of 42
            // gives "shushubuyue42".
            intent.putExtra("fromusernmae", "shushubuyue" + CookieHelper.getCookieValue("uid", owner.getContext()));
            intent.putExtra("fromnickname", CookieHelper.getCookieValue("nickname", owner.getContext()));
            intent.putExtra("fromsex", CookieHelper.getCookieValue("sex", owner.getContext()));
            owner.startActivity(intent);
        }
    }
}
