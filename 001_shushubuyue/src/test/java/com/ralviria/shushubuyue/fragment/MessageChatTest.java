/*
 * Robolectric tests cover the conversations tab and the chat screen on top of EMClient. A message
 * received into the client shows up as a conversation row. Clicking the row starts ChatActivity
 * with the peer's and the own chat user name, and sending a message adds a "我: " row. The user's
 * own conversation only gives a toast, an expired uid cookie lists nothing and leaves no chat
 * user, and a new intent for a different peer replaces the open chat. Chat user names are the app
 * prefix joined to the uid from login.
 */
package com.ralviria.shushubuyue.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.activity.ChatActivity;
import com.ralviria.shushubuyue.activity.MainActivity;
import com.ralviria.shushubuyue.cookie.CookieHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The conversations tab (MessageFragment) and the chat screen (ChatActivity). */
@RunWith(RobolectricTestRunner.class)
public class MessageChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.freshPrefs();
    }

    /** Logs in on the server and in chat as the app's login does; answers the chat user name. */
    private String loginWithChat(String phone) throws Exception {
        // The chat user name is "shushubuyue" followed by the uid the server gave at login.
        String me = "shushubuyue" + TestSupport.login(app, phone, "男");
        // The callbacks do nothing; success is checked by polling the current user below.
        EMClient.getInstance().login(me, "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        TestSupport.waitFor(() -> me.equals(EMClient.getInstance().getCurrentUser()));
        return me;
    }

    private static MessageFragment openMessages(MainActivity main) {
        main.findViewById(R.id.ll_message).performClick();
        TestSupport.waitFor(() -> true);
        return main.messageFragment;
    }

    private static String lastRow(ListView list) {
        // The last adapter item turned into text, which is the newest message row.
        return String.valueOf(list.getAdapter().getItem(list.getAdapter().getCount() - 1));
    }

    @Test
    public void conversationOpensChatWithItsMessagesAndSentMessageAppears() throws Exception {
        String me = loginWithChat("17700160020");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A text from another user to me makes the conversation the tab should list.
        EMClient.getInstance().chatManager().receiveMessage(new EMMessage("shushubuyue77", me, new EMTextMessageBody("你好")));
        MessageFragment messages = openMessages(main);
        assertEquals(1, messages.conversationListView.getCount());
        View row = messages.conversationListView.getAdapter().getView(0, null, messages.conversationListView);
        // The row's second line shows the conversation's last message.
        assertEquals("你好", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        messages.conversationListView.performItemClick(row, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        while (open != null && open.getComponent() == null) open = shadowOf(main).getNextStartedActivity();
        assertEquals("shushubuyue77", open.getStringExtra("userId"));
        // The own name travels under the key "fromusernmae", spelled this way.
        assertEquals(me, open.getStringExtra("fromusernmae"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        View screen = chat.findViewById(R.id.container);
        ListView list = TestSupport.find(screen, ListView.class);
        // A received message's row ends with ": " and its text; rows for sent messages start with
        // "我: ".
        assertTrue(lastRow(list).endsWith(": 你好"));
        TestSupport.find(screen, EditText.class).setText("在吗");
        TestSupport.find(screen, Button.class).performClick();
        assertEquals("我: 在吗", lastRow(list));
    }

    @Test
    public void ownConversationOnlyShowsToast() throws Exception {
        String me = loginWithChat("17700160021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EMClient.getInstance().chatManager().receiveMessage(new EMMessage(me, me, new EMTextMessageBody("自己")));
        MessageFragment messages = openMessages(main);
        // Earlier starts are cleared, so the null check below sees only what the click started.
        shadowOf(main).clearNextStartedActivities();
        // A null view is enough here; the click is handled by position only.
        messages.conversationListView.performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.Cant_chat_with_yourself), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loggedOutSessionListsNoConversations() throws Exception {
        String me = loginWithChat("17700160022");
        EMClient.getInstance().chatManager().receiveMessage(new EMMessage("shushubuyue78", me, new EMTextMessageBody("嗨")));
        // The uid cookie expires before the main screen is built, which then signs the chat client
        // out as well, as the last assert shows.
        CookieHelper.expireCookie("uid", app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, openMessages(main).conversationListView.getCount());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void chatWithAnotherUserReplacesTheOpenChat() {
        Intent first = new Intent(app, ChatActivity.class).putExtra("userId", "shushubuyue1");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, first).setup();
        // An intent for the same peer keeps the chat open.
        controller.newIntent(new Intent(first));
        assertFalse(controller.get().isFinishing());
        Intent second = new Intent(app, ChatActivity.class).putExtra("userId", "shushubuyue2");
        controller.newIntent(second);
        assertTrue(controller.get().isFinishing());
        // An intent for a different peer finishes this chat and starts a new one with the new
        // peer's extras.
        assertEquals("shushubuyue2", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("userId"));
    }
}
