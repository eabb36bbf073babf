// Stand-in for EaseUI's chat screen: a support Fragment, views built in code, showing the
// messages of the conversation with the "userId" argument ("tonickname" names the other side) and
// sending typed text as a message through the chat manager.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {
    private String toChatUsername;
    private String toNick;
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only userId and tonickname are read; the chat type argument EaseUI uses is ignored, so
        // group chats are not told apart.
        toChatUsername = getArguments().getString("userId");
        toNick = getArguments().getString("tonickname");
        if (TextUtils.isEmpty(toNick)) toNick = EaseUI.getInstance().getNick(toChatUsername);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getActivity());
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(input.getText().toString().trim());
            }
        });
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onPause();
    }

    private void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) return;
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
        input.setText("");
        refresh();
    }

    /** Shows the conversation's messages, marking them read; a message not from the other side is "我". */
    private void refresh() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        adapter.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            String who = TextUtils.equals(toChatUsername, message.getFrom()) ? toNick : "我";
            // Rows are plain text built from the body's toString, with no bubbles, avatars or send
            // status as EaseUI draws.
            adapter.add(who + ": " + message.getBody());
        }
    }

    /** Back leaves the chat screen. */
    public void onBackPressed() {
        getActivity().finish();
    }

    private void refreshOnUiThread() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) refresh();
            }
        });
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // A message from any other user is ignored; EaseUI's chat screen passes it to its
            // notifier instead.
            if (TextUtils.equals(toChatUsername, message.getFrom())) {
                refreshOnUiThread();
                return;
            }
        }
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }
}
