/*
 * Shows a single image with zoom. The image location arrives as the "pic" intent extra and is
 * loaded into a PhotoView through ImageLoaderHelper. A PhotoViewAttacher is then attached for
 * zooming, and top-bar clicks go to a ShowPhotoTopListener built with this activity.
 */
package com.ralviria.shushubuyue.activity;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.ImageLoaderHelper;
import com.ralviria.shushubuyue.view.TopView;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowPhotoActivity extends BaseActivity {
    private TopView topView;
    private PhotoView photoView;
    private String picPath;
    private PhotoViewAttacher attacher;
    @Override
    public int getLayoutId() {
        return R.layout.activity_showphoto;
    }

    @Override
    public void initViews() {
        topView = (TopView) findViewById(R.id.topview);
        photoView = (PhotoView) findViewById(R.id.iv_sheet);
        TopView top = (TopView) findViewById(R.id.topview);
        addSkinAttr(top,"background",R.color.titlecolor);
        picPath=getIntent().getStringExtra("pic");
        ImageLoaderHelper.displayImageDefault(photoView,picPath);
        // The attacher is created after loading starts and is kept in a field for the activity's
        // lifetime; setZoomable(true) turns on pinch zoom.
        attacher = new PhotoViewAttacher(photoView);
    attacher.setZoomable(true);
    }

    @Override
    public void initListeners() {
        topView.setClickListner(new ShowPhotoTopListener(this));
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().release();
        super.onDestroy();
    }

}
