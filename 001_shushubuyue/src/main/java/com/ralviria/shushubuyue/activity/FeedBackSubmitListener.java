/*
 * Validates and submits the feedback form. It checks for a logged-in user through the "uid"
 * cookie, then for non-empty feedback text, and only then calls the activity's submitFeedback.
 */
package com.ralviria.shushubuyue.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class FeedBackSubmitListener implements View.OnClickListener {
    /**
     * Package-private so FeedBackLoginDialogListener can start the login screen from this
     * activity.
     */
    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String userId = CookieHelper.getCookieValue("uid", activity);
        // A missing or empty uid raises a confirm dialog instead of submitting; the typed feedback
        // is kept.
        if (TextUtils.isEmpty(userId)) {
            ConfirmDialog dialog = new ConfirmDialog(activity, "您还没有登陆，请先登录？", "是", "否");
            dialog.setListener(new FeedBackLoginDialogListener(this));
        } else {
            String content = activity.content.getText().toString().trim();
            // Content is trimmed first, so text made only of spaces counts as empty.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(activity, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // The WeChat field is optional: it is trimmed and passed on even when empty.
                String weixin = activity.weixin.getText().toString().trim();
                activity.submitFeedback(userId, content, weixin);
            }
        }
    }
}
