/*
 * Ties the library's conversation list to the app's login state: the uid cookie, not the chat
 * client, decides whether the user counts as logged in.
 */
package com.ralviria.shushubuyue.fragment;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.ralviria.shushubuyue.cookie.CookieHelper;

/**
 * 消息: the chat conversation list. A tap opens ChatActivity (ConversationItemClickListener).
 */
public class MessageFragment extends EaseConversationListFragment {

    @Override
    protected void setUpView() {
        // super.setUpView is not called, so only this listener is installed on the list.
        conversationListView.setOnItemClickListener(new ConversationItemClickListener(this));
    }

    /**
     * A logged-out session (no uid cookie) must not list the last chat account's conversations,
     * so the chat is logged out first; its outcome is ignored.
     */
    @Override
    public void refresh() {
        if (TextUtils.isEmpty(CookieHelper.getCookieValue("uid", getContext())) && EMClient.getInstance().getCurrentUser() != null) {
            EMClient.getInstance().logout(true, new MessageEmptyCallback(this));
        }
        // Runs without waiting for the logout callback, so the reload starts while the logout may
        // still be in progress.
        super.refresh();
    }
}
