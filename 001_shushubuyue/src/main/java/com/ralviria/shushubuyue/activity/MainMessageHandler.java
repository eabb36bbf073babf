package com.ralviria.shushubuyue.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.List;

/**
 * Handler for chat notices on the main screen. Message what 0 shows the unread dot and plays the
 * notifier's vibration and tone; other codes are ignored.
 */
class MainMessageHandler extends Handler {
    private final MainActivity activity;

    MainMessageHandler(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.ivDot.setVisibility(View.VISIBLE);
                // Expects msg.obj to be a non-empty List<EMMessage>. Only its first message is
                // passed to the notifier.
                List<EMMessage> messageList = (List<EMMessage>) msg.obj;
                EaseUI.getInstance().getNotifier().vibrateAndPlayTone(messageList.get(0));
                break;
            default:
                break;
        }
    }
}
