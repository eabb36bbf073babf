// Stand-in for the Hyphenate (Easemob) chat SDK's client. The chat server is not rebuilt: login
// accepts any non-empty name and password and keeps the user (in SharedPreferences when auto
// login is on, so the next start is still logged in); conversations live in memory (EMChatManager).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private Context context;
    private EMOptions options;
    private EMChatManager chatManager;
    private volatile String currentUser;
    private boolean debug;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
        chatManager = new EMChatManager();
        currentUser = options.getAutoLogin() ? prefs().getString("user", null) : null;
    }

    public void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Answers the callback on a background thread, as the SDK does. */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    callback.onError(1, "empty user name or password");
                    return;
                }
                currentUser = username;
                if (options.getAutoLogin()) prefs().edit().putString("user", username).apply();
                if (debug) Log.d("EMClient", "logged in as " + username);
                callback.onSuccess();
            }
        }, "EMClient-login").start();
    }

    /** Ends the session and forgets its conversations; callback may be null. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        // unbindToken is ignored and the callback runs at once on the calling thread, while the
        // SDK logs out asynchronously.
        currentUser = null;
        chatManager.clear();
        prefs().edit().remove("user").apply();
        if (callback != null) callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hyphenate_stand_in", Context.MODE_PRIVATE);
    }
}
