/*
 * Shows a camera preview with a focus overlay and a capture button. The overlay calls back
 * autoFocus, which asks the preview to focus. The button calls takePicture, and the preview passes
 * the finished photo to the TakePhotoFinishedListener that initListeners hands it.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;
import android.widget.Button;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.view.camera.CameraSurfaceView;
import com.ralviria.shushubuyue.view.camera.RectOnCamera;

/**
 * 拍照引导页
 *
 */
public class MyNewTakePhotoActivity extends BaseActivity implements View.OnClickListener,RectOnCamera.IAutoFocus{

    private CameraSurfaceView cameraView;//照相控件
    private Button takePicButton;//照相按钮
    private RectOnCamera rectOnCamera;//对焦控件

    @Override
    public int getLayoutId() {
        return R.layout.activity_newtakephoto;
    }
    @Override
    public void initViews() {
        cameraView = (CameraSurfaceView) findViewById(R.id.cameraSurfaceView);
        rectOnCamera = (RectOnCamera) findViewById(R.id.rectOnCamera);
        takePicButton = (Button) findViewById(R.id.takePic);
        rectOnCamera.setIAutoFocus(this);//点击对焦
        takePicButton.setOnClickListener(this);
        addSkinAttr(takePicButton, "background", R.drawable.btn_green_shape);
    }

    @Override
    public void initListeners() {
        // The preview gives each captured picture to this listener, which is built with this
        // activity.
        cameraView.setHandlePhoto(new TakePhotoFinishedListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takePic:
                // 拍照
                cameraView.takePicture();
                break;
            default:
                break;
        }

    }
    /**
     * 对焦
     */
    @Override
    public void autoFocus() {
        // Forwards the overlay's focus request to the preview.
        cameraView.setAutoFocus();
    }
    @Override
    protected void onDestroy() {
        AppManager2.getInstance().release();
        super.onDestroy();
    }
}
