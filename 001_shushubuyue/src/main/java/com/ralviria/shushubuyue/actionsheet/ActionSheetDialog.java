/*
 * Shows a bottom-anchored dialog that lists tappable text rows above a cancel view. A caller
 * constructs it with a Context and calls build(), which inflates the layout and creates the
 * Dialog. The caller may then chain setCancelable, setCanceledOnTouchOutside and addItem, and
 * finally calls show(), which turns the queued items into TextViews and displays the dialog. The
 * Dialog exists only once build() has run, so the setters and show() must come after it. A row tap
 * goes through ItemClickWrapper, which hands the row's one-based position to the caller's listener
 * and dismisses; the cancel view dismisses through CancelClickListener, and both reach the shared
 * dialog field.
 */
package com.ralviria.shushubuyue.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {

    private Context context;
    /**
     * Package-private so CancelClickListener and ItemClickWrapper can dismiss it; it stays null
     * until build() runs.
     */
    Dialog dialog;

    private TextView cancelView;

    private LinearLayout contentLayout;

    private ScrollView scrollView;

    /**
     * Default display, read once in the constructor; its width sets the sheet's minimum width and
     * its height caps the list when there are many items.
     */
    private Display display;

    /**
     * Items in the order addItem received them; created lazily, so it stays null if nothing is
     * ever added.
     */
    private List<ActionSheetItem> items;

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    public ActionSheetDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.toast_view_actionsheet, null);
        // The view is inflated with no parent, so this minimum width is what makes the sheet span
        // the whole display width.
        view.setMinimumWidth(display.getWidth());
        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new CancelClickListener(this));

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // BOTTOM|LEFT gravity with x and y offsets of zero pins the window flush to the
        // bottom-left corner of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Only queues the item; no view exists until show() lays items out, and a null color falls
     * back to Blue at that point.
     */
    public ActionSheetDialog addItem(String title, SheetColor color, OnItemClickListener listener) {
        if(items == null) {
            items = new ArrayList<>();
        }

        items.add(new ActionSheetItem(title,color,listener));

        return this;

    }

    private void layoutItems() {
        // With no items, only the cancel view is shown.
        if (items == null || items.size() <= 0) {
            return;
        }

        int size = items.size();

        // 高度上限为屏幕的二分之一
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                    .getLayoutParams();
            params.height = display.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }

        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            ActionSheetItem item = items.get(i - 1);
            String title = item.title;
            SheetColor color = item.color;
            OnItemClickListener listener = item.listener;

            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            // 背景图片
            if (size == 1) {
                textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
            } else {
                if (i == 1) {
                    textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                } else if (i < size) {
                    textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                }
            }

            // 字体颜色
            if (color == null) {
                textView.setTextColor(Color.parseColor(SheetColor.Blue.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            // 高度
            float scale = context.getResources().getDisplayMetrics().density;
            // Converts 45 dp to pixels, rounding to the nearest: at density 2.0 this gives
            // (int)(90 + 0.5) = 90, and at 1.5 it gives (int)(67.5 + 0.5) = 68.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

            // 点击事件
            textView.setOnClickListener(new ItemClickWrapper(this,listener,i));

            contentLayout.addView(textView);
        }
    }

    // 显示
    public void show() {
        // Rows are added to contentLayout here, just before the dialog appears.
        layoutItems();
        dialog.show();
    }

    /**
     * Each constant carries a color string that layoutItems hands to Color.parseColor.
     */
    public enum SheetColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private String name;

        SheetColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Receives the one-based position of the tapped row, counted in addItem order.
     */
    public interface OnItemClickListener {
        public void onItemClick(int which);
    }

    public class ActionSheetItem {
        String title;
        SheetColor color;
        OnItemClickListener listener;

        public ActionSheetItem(String title, SheetColor color, OnItemClickListener listener) {
            this.title = title;
            this.color = color;
            this.listener = listener;
        }
    }

}
