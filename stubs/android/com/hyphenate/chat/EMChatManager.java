// Stand-in for the Hyphenate (Easemob) chat SDK's chat manager: conversations and messages kept
// in memory. There is no server, so a sent message only goes into its conversation; a received
// one comes in through receiveMessage (what the server push would call; tests use it).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversation with that user, made empty if there was none. */
    public synchronized EMConversation getConversation(String username) {
        // A missing conversation is created here, whereas the SDK's getConversation(String) gives
        // null for an unknown id.
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /** Adds the message to the conversation with its receiver and tells the listeners it changed (sent). */
    public void sendMessage(EMMessage message) {
        // Sending is synchronous and takes no callback, while the SDK sends on a background thread
        // and reports through the message's status callback.
        message.setUnread(false);
        getConversation(message.getTo()).appendMessage(message);
        for (EMMessageListener listener : listeners) listener.onMessageChanged(message, null);
    }

    /**
     * A message from another user arrives: a command message goes only to onCmdMessageReceived,
     * any other is added unread to the conversation with its sender and goes to onMessageReceived.
     * Listeners are called on the calling thread.
     */
    public void receiveMessage(EMMessage message) {
        List<EMMessage> list = Collections.singletonList(message);
        if (message.getBody() instanceof EMCmdMessageBody) {
            for (EMMessageListener listener : listeners) listener.onCmdMessageReceived(new ArrayList<EMMessage>(list));
            return;
        }
        message.setUnread(true);
        getConversation(message.getFrom()).appendMessage(message);
        for (EMMessageListener listener : listeners) listener.onMessageReceived(new ArrayList<EMMessage>(list));
    }

    synchronized void clear() {
        conversations.clear();
    }
}
