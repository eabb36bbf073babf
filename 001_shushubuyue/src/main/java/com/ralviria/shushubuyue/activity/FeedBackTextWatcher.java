/*
 * Caps the feedback text at the activity's maxLength and keeps a "characters left" label current.
 * onTextChanged works out the remaining count into activity.remain and cuts overlong text; the
 * before and after callbacks write that count into remainText.
 */
package com.ralviria.shushubuyue.activity;

import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * 文字变化监听
 */
class FeedBackTextWatcher implements TextWatcher {
    private final FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The remaining count is floored at 0, so 210 characters against a limit of 200 gives 0,
        // not -10.
        activity.remain = Math.max(0, activity.maxLength - activity.content.getText().length());
        Editable editable = activity.content.getText();
        int len = editable.length();
        // For example, pasting past a limit of 200 up to 210 characters keeps the first 200 and
        // moves a cursor that was at 210 back to 200.
        if (len > activity.maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, activity.maxLength);
            // setText changes the text again, so this watcher runs once more for the shortened
            // text, which is already within the limit.
            activity.content.setText(newStr);
            editable = activity.content.getText();
            int newLen = editable.length();
            // The cursor is clamped because its old position can lie past the end of the shortened
            // text.
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // This shows the count left from the previous change; afterTextChanged replaces it with
        // the new one.
        activity.remainText.setText(Html
                .fromHtml("还能输入" + "<font color=\"#fecd44\">"
                        + activity.remain + "</font>" + "个字"));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The input field is turned back on after every change.
        activity.content.setEnabled(true);
        activity.remainText.setText(Html
                .fromHtml("还能输入" + "<font color=\"#fecd44\">"
                        + activity.remain + "</font>" + "个字"));
    }
}
