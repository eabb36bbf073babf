/*
 * Closes the full-size photo screen when the top bar's left button is tapped.
 */
package com.ralviria.shushubuyue.activity;

import com.ralviria.shushubuyue.view.TopView;

/**
 * 顶部导航栏监听器(显示大图)
 */
class ShowPhotoTopListener implements TopView.ClickListner {
    private final ShowPhotoActivity activity;

    ShowPhotoTopListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void leftClick() {
        activity.finish();
    }

    /**
     * The right image button has no action on this screen.
     */
    @Override
    public void rightImageClick() {

    }
}
