// Stand-in for the Hyphenate (Easemob) chat SDK's options.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    /** There are no friend invitations without a chat server; accepted and unused. */
    public void setAcceptInvitationAlways(boolean accept) {
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
