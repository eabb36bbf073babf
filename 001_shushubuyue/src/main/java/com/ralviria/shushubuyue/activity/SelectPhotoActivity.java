/*
 * Photo picker grid that returns either one photo or a selection to the caller. initViews reads
 * the intent extras, clears the adapter's static selection and asks PermissionUtil for storage and
 * camera access with PhotoPermissionListener. loadAlbumPhotos runs ImageQueryTask on a new thread
 * behind a progress dialog, and setupAdapter binds PhotoPickerAdapter over photoPaths. A single
 * photo is returned with result code 5000, directly or after ClipPhotoActivity. A selection is
 * returned with result code 2000. Both add their paths to AppConfig.photoPaths. A camera shot
 * (request 1000) is turned upright from its EXIF orientation and rewritten in place before it is
 * returned.
 */
package com.ralviria.shushubuyue.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.adapter.PhotoPickerAdapter;
import com.ralviria.shushubuyue.config.AppConfig;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.PermissionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 照片选择主界面
 */
public class SelectPhotoActivity extends BaseActivity {

    private GridView photoGrid;
    private PhotoPickerAdapter photoAdapter;
    String currentPhotoPath;
    private TextView confirmText;
    int selectedCount = 0;
    File photoFile;
    List<String> photoPaths = new ArrayList<>();
    ProgressDialog progressDialog;
    private RelativeLayout titleLayout;
    private boolean isTakePhoto = false;
    private boolean isClipPhoto = false;
    /**
     * Static, so it outlives the activity; initViews replaces it with a new empty list on each
     * start.
     */
    static ArrayList<String> selectedPhotos;
    /**
     * Overwritten in initViews by the "many" extra, which defaults to 1.
     */
    int maxCount = 12;
    private String cameraDirPath;
    File cameraDir;
    Handler handler = new PhotoScanHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_photo;
    }

    @Override
    public void initViews() {

        selectedPhotos = new ArrayList<>();
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        addSkinAttr(titleLayout, "background", R.color.titlecolor);

        maxCount = getIntent().getIntExtra("many", 1);
        // A missing extra falls back to 1, so taking and clipping photos are both on unless the
        // caller passes a value other than 1.
        if (getIntent().getIntExtra("isTakePhoto", 1) == 1) {
            isTakePhoto = true;
        }
        if (getIntent().getIntExtra("isClipPhoto", 1) == 1) {
            isClipPhoto = true;
        }
        // The selected paths live in a static field of the adapter, so they must be cleared or a
        // previous picker's choices would carry over.
        PhotoPickerAdapter.selectedPaths.clear();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        initGridView();
        // The three permissions in permissions are requested with request code 2.
        PermissionUtil.requestPermissions(this, 2, permissions, new PhotoPermissionListener(this));
        initClickListener();
    }

    @Override
    public void initListeners() {
    }

    private void initGridView() {
        photoGrid = (GridView) findViewById(R.id.gird_photo_list);
        confirmText = (TextView) findViewById(R.id.textView3);
        // Single-photo mode hides the confirm button; INVISIBLE keeps the space it takes in the
        // layout.
        if (maxCount == 1) {
            confirmText.setVisibility(View.INVISIBLE);
        } else {
            confirmText.setVisibility(View.VISIBLE);
        }
    }

    final void loadAlbumPhotos() {
        // Without mounted external storage only a toast is shown: no progress dialog and no query
        // thread.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(SelectPhotoActivity.this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = ProgressDialog.show(this, null, "正在加载...");

        // The image query runs off the main thread so the dialog stays responsive; the instance is
        // passed to ImageQueryTask.
        new Thread(new ImageQueryTask(this)).start();
    }

    /***
     * 初始化gridview的数据，并设置adapter
     */
    public void setupAdapter() {

        // DCIM/Camera under the external storage root is created when missing; the result of
        // mkdirs is not checked.
        cameraDirPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        cameraDir = new File(cameraDirPath);
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        photoAdapter = new PhotoPickerAdapter(this, photoPaths, isTakePhoto, maxCount);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.setSelectListener(new PhotoPickerCallback(this));
    }

    private void initClickListener() {
        confirmText.setOnClickListener(new PhotoSubmitListener(this));
    }

    /**
     * 时间戳转换
     *
     * @param time
     * @return
     */
    public static String formatTimestamp(long time) {
        // Gives a 14-digit string from year down to seconds in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        return format.format(new Date(time));
    }

    void returnClipPhoto(final String path) {

        if (isClipPhoto) {
            // 跳转到裁剪界面
            Intent i = new Intent(this, ClipPhotoActivity.class);
            i.putExtra("photopath", path);
            // ClipPhotoActivity's answer comes back through onActivityResult with request code
            // 5000.
            startActivityForResult(i, 5000);
        } else {
            Intent intent = new Intent();
            intent.putExtra("photopath", path);
            // Result code 5000, not RESULT_OK, so callers have to check for that exact value.
            setResult(5000, intent);
            AppConfig.photoPaths.add(path);
            finish();
        }
    }

    void returnSelectedPhotos(ArrayList<String> selectedPhotos) {
        Intent intent = new Intent();
        // The "photopath" extra holds a string list here, while single-photo results put one
        // string under the same key.
        intent.putStringArrayListExtra("photopath", selectedPhotos);
        for (String p : selectedPhotos) {
            AppConfig.photoPaths.add(p);
        }
        // Result code 2000 marks a multi-photo result.
        setResult(2000, intent);
        finish();
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Mirrored or transposed orientations, a
     * missing tag, and a file that cannot be read (IOException) all give 0.
     */
    public static int getPhotoRotation(String photoPath) {
        int rotate = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(photoPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotate = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * inSampleSize 2 halves each side, so 4000x3000 decodes as 2000x1500, a quarter of the pixels.
     * The rotation uses filtering. A file that does not decode to an image gives null.
     */
    public static Bitmap rotateBitmap(int degree, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        Matrix mtx = new Matrix();
        mtx.postRotate(degree);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        return bitmap;
    }

    /**
     * bitmap转换为file类型
     *
     * @param bitmap
     * @param filepath
     * @return
     */
    public static boolean saveBitmap(Bitmap bitmap, String filepath) {
        // Writes the bitmap as JPEG at quality 100, replacing any file at filepath. It returns
        // false if the file cannot be opened or if close fails, even when compress succeeded.
        boolean result = false;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(filepath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        result = bitmap.compress(format, quality, stream);
        try {
            stream.close();
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    private static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or clip activity leaves the picker open with no result set.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1000:
                    if (photoFile != null) {
                        // The photo is decoded, rotated and then written back over the same file,
                        // so the path returned is the upright version.
                        Bitmap upright = rotateBitmap(getPhotoRotation(photoFile.getAbsolutePath()), photoFile);
                        if (upright == null) {
                            // The camera wrote no image: the picker stays open.
                            break;
                        }
                        saveBitmap(upright, photoFile.getAbsolutePath());
                        returnClipPhoto(photoFile.getAbsolutePath());
                    }
                    break;
                case 5000:
                    Intent intent = new Intent();
                    // Forwards the clipped photo's path to the caller under the same key and
                    // result code used for an unclipped photo.
                    intent.putExtra("photopath", data.getStringExtra("photopath"));
                    setResult(5000, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().finishAll();
        super.onDestroy();
    }
}
