/*
 * Builds a titleless dialog from dialog_confirm, fills in the message and both buttons, and shows
 * itself before the constructor returns. Both buttons route to onClick, which calls onConfirm for
 * the ok button and onCancel for any other view.
 */
package com.ralviria.shushubuyue.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;

/**
 * A yes/no dialog that shows itself when built. An empty button text hides that button. The
 * listener, set after construction, is read when a button is tapped; the dialog then closes.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context, String message, String okText, String cancelText) {
        super(context);
        // Must come before setContentView, or the window feature can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        initButton(R.id.tv_confirm_ok, okText);
        initButton(R.id.tv_confirm_cancel, cancelText);
        // Because the dialog is shown here, callers set the listener after it is visible; a tap
        // before that only closes it.
        show();
    }

    private void initButton(int id, String text) {
        TextView button = (TextView) findViewById(id);
        button.setText(text);
        button.setOnClickListener(this);
        // The click listener is still attached, but a hidden button cannot be tapped.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        }
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.tv_confirm_ok) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        }
        // Dismissed after the callback, and also when no listener is set.
        dismiss();
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
