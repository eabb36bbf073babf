package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

/**
 * Match button on the main screen, active only on tab 1. With no "uid" cookie it builds a login
 * prompt; otherwise it opens MatchScuessActivity.
 */
class MainMatchClickListener implements View.OnClickListener {
    /**
     * Package-visible so LoginPromptListener can start LoginActivity from this activity.
     */
    final MainActivity activity;

    MainMatchClickListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab==1){
            //匹配
            String uid= CookieHelper.getCookieValue("uid", activity);
            // Both a null and an empty uid count as not logged in.
            if (TextUtils.isEmpty(uid)){
                ConfirmDialog dialog=new ConfirmDialog(activity,"您还没有登录，请先登录","是","否");
                // Confirming the dialog routes through LoginPromptListener to LoginActivity.
                dialog.setListener(new LoginPromptListener(this));
            }else {
                Intent intent = new Intent(activity, MatchScuessActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
