/*
 * Shows a photo in a crop view, taking its location from the "photopath" extra: it loads from the
 * network when the "net" extra is true and from a local path otherwise. The title bar's clip icon
 * hands off to ClipPhotoSaveListener.
 */
package com.ralviria.shushubuyue.activity;

import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.view.ClipImageLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClipPhotoActivity extends BaseActivity {

    private TextView clipIcon;

    ClipImageLayout clipLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clipphoto;
    }

    @Override
    public void initViews() {
        clipIcon = (TextView)findViewById(R.id.actionbar_clip_icon);
        clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        // A missing "net" extra defaults to false, so the path is treated as local.
        boolean isNet = getIntent().getBooleanExtra("net", false);
        if(isNet){
            clipLayout.setPhotoPathFromNet(getIntent().getStringExtra("photopath"));
        }else{
            clipLayout.setPhotoPath(getIntent().getStringExtra("photopath"));
        }
    }

    @Override
    public void initListeners() {
        clipIcon.setOnClickListener(new ClipPhotoSaveListener(this));
    }


    /**
     * Renders the milliseconds as 14 digits, year through seconds with no separators, in the
     * default time zone.
     */
    public static String formatDate(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date(date));
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().release();
        super.onDestroy();
    }
}
