/*
 * Inflates the bar's layout into itself and keeps references to its child views, which callers
 * change through the getters. Clicks on the two images are routed to a single ClickListner, with
 * finishing the hosting activity as the fallback for the left one.
 */
package com.ralviria.shushubuyue.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;

/**
 * The title bar: a back icon (and a text, e.g. the city) on the left, a title or the 素颜/心动
 * switch in the centre, an image on the right. Without a listener the back icon closes the
 * screen.
 */
public class TopView extends RelativeLayout implements View.OnClickListener {

    private final ImageView iv_left;
    private final ImageView iv_right;
    private final TextView tv_left;
    private final TextView tv_title_center;
    private final LinearLayout ll_yue;
    private final TextView tv_suyan;
    private final TextView tv_meiyan;
    private ClickListner clickListner;

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated views to this layout, so the ids below are found among its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_topview, this, true);
        // A background given in XML is kept; only a bar without one gets the title colour.
        if (getBackground() == null) {
            setBackgroundResource(R.color.titlecolor);
        }
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_title_center = (TextView) findViewById(R.id.tv_title_center);
        ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
        tv_suyan = (TextView) findViewById(R.id.tv_suyan);
        tv_meiyan = (TextView) findViewById(R.id.tv_meiyan);
        iv_left.setOnClickListener(this);
        // Only the two images take clicks here; the left text and the 素颜/心动 switch are wired by
        // callers through the getters.
        iv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_left) {
            // A set listener replaces the default finish, so a screen that sets one and still
            // wants to close must do so itself in leftClick.
            if (clickListner != null) {
                clickListner.leftClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (clickListner != null) {
            // Without a listener the right image does nothing.
            clickListner.rightImageClick();
        }
    }

    public void setClickListner(ClickListner clickListner) {
        this.clickListner = clickListner;
    }

    public ImageView getIv_left() {
        return iv_left;
    }

    public ImageView getIv_right() {
        return iv_right;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public TextView getTv_title_center() {
        return tv_title_center;
    }

    public LinearLayout getLl_yue() {
        return ll_yue;
    }

    public TextView getTv_suyan() {
        return tv_suyan;
    }

    public TextView getTv_meiyan() {
        return tv_meiyan;
    }

    /**
     * Once a listener is set, both methods are called, so each must be implemented even if left
     * empty.
     */
    public interface ClickListner {
        void leftClick();

        void rightImageClick();
    }
}
