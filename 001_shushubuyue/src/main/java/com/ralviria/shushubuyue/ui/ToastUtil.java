/*
 * Shows a short toast built from the layout_customer_toast view. The message is put in its message
 * TextView, and the toast is anchored to the top with a vertical offset.
 */
package com.ralviria.shushubuyue.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviria.shushubuyue.R;

public class ToastUtil {
    private static TextView messageView;

    public static void showToast(Context context, String message) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_customer_toast, null);

        messageView = (TextView) view.findViewById(R.id.message);
        messageView.setText(message);

        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The inflated view has not been laid out yet, so getHeight() returns 0 here. The offset
        // is therefore half the display height, for example 960 on a 1920-pixel-tall screen.
        toast.setGravity(Gravity.TOP, 0, (wm.getDefaultDisplay().getHeight() - messageView.getHeight()) / 2);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
