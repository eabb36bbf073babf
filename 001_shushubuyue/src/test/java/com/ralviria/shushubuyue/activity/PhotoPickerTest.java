package com.ralviria.shushubuyue.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo picker (gallery grid with a camera cell, single and multiple pick) and the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {

    /** A JPEG of one colour (or two: left half, right half), as a camera or the gallery holds it. */
    public static File jpeg(File file, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The whole picture is filled with the left colour, then columns from width / 2 onward are
        // repainted. For example, 600 x 300 red/blue gives red at x 0–299 and blue at x 300–599.
        // With equal colours the loop repaints the same colour.
        bitmap.eraseColor(left);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) bitmap.setPixel(x, y, right);
        }
        // Creates the DCIM or camera output folder if it is missing; the result of mkdirs is not
        // checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Another phone uploads a small picture to the server replacement, with these form fields. */
    public static JSONObject upload(String endpoint, String fileField, String... fields) throws Exception {
        // Always writes the same other.jpg in filesDir, overwriting it on each call: a 60 x 60
        // green picture.
        File picture = jpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), "other.jpg"), 60, 60, Color.GREEN, Color.GREEN);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(fileField, picture.getName(), RequestBody.create(MediaType.get("image/jpeg"), picture));
        // fields are read as name/value pairs, so "albumid", suyan adds one part; an odd count
        // would index past the array.
        for (int i = 0; i < fields.length; i += 2) body.addFormDataPart(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(TestSupport.server() + endpoint).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns only the reply's data object, such as the new photo with its id.
            return new JSONObject(response.body().string()).getJSONObject("data");
        }
    }

    /** The picture that the server serves at this address. */
    public static Bitmap served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null when the body is not a decodable picture.
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A picture in the gallery folder of the external storage. */
    public static File photo(String name, int color) throws IOException {
        return jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name), 400, 300, color, color);
    }

    /**
     * The phone: external storage mounted, the picker's permissions granted, and a media provider (Robolectric has
     * none) that answers these pictures in the order asked for, oldest date_modified first.
     */
    public static void gallery(File... pictures) {
        // Mounted storage and the granted permissions let the picker scan instead of bailing out;
        // withoutExternalStorageThereIsNoGrid changes the state after this call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The query ignores uri, projection, selection and sort, and returns one _data row per
        // file in argument order. The tests show the picker listing the last row first.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
                for (File picture : pictures) cursor.addRow(new Object[]{picture.getAbsolutePath()});
                return cursor;
            }

            // Nothing else is asked of the gallery.
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }

    /** Starts the picker with the caller's intent and waits for the gallery scan. */
    public static SelectPhotoActivity open(Intent intent) {
        // setup() runs the whole create-to-resume lifecycle; the scan finishes later, so the grid
        // is ready only once it has an adapter.
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gird_photo_list);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        return picker;
    }

    /** Taps the cell at this grid position: the camera cell or a photo. */
    public static void tap(SelectPhotoActivity picker, int position) {
        GridView grid = picker.findViewById(R.id.gird_photo_list);
        // getView with a null convertView builds a fresh cell outside the grid's layout; its click
        // goes to id_item_image, or to id_item_image2 when the cell has no id_item_image.
        View cell = grid.getAdapter().getView(position, null, grid);
        View image = cell.findViewById(R.id.id_item_image);
        (image != null ? image : cell.findViewById(R.id.id_item_image2)).performClick();
    }

    /** Crops with the crop screen that the activity started for a result, and hands its answer back. */
    public static String crop(Activity caller) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // Fails unless the caller's latest request for a result was the crop screen.
        assertEquals(ClipPhotoActivity.class.getName(), request.intent.getComponent().getClassName());
        ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class, request.intent).setup().get();
        // The clip icon saves the crop and sets the result intent that is handed back to the
        // caller below.
        clip.findViewById(R.id.actionbar_clip_icon).performClick();
        shadowOf(caller).receiveResult(request.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        return shadowOf(clip).getResultIntent().getStringExtra("photopath");
    }

    /**
     * many is the maximum pick count, and isTakePhoto 1 adds a camera cell at position 0. With
     * three photos, the grid counts 3 when camera is 0.
     */
    static Intent picker(int many, int camera, int clip) {
        return new Intent(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class)
                .putExtra("many", many).putExtra("isTakePhoto", camera).putExtra("isClipPhoto", clip);
    }

    @Test
    public void picksTheNewestPhotoAndReturnsItCropped() throws Exception {
        // old.jpg is blue and new.jpg is red. Because the newest photo is listed first, position 1
        // after the camera cell is the red one.
        gallery(photo("old.jpg", Color.BLUE), photo("new.jpg", Color.RED));
        SelectPhotoActivity picker = open(picker(1, 1, 1));
        assertEquals("camera cell and two photos", 3, ((GridView) picker.findViewById(R.id.gird_photo_list)).getAdapter().getCount());
        tap(picker, 1);
        String cropped = crop(picker);
        // 5000 is the code the picker returns with a single cropped photo.
        assertEquals(5000, shadowOf(picker).getResultCode());
        assertEquals(cropped, shadowOf(picker).getResultIntent().getStringExtra("photopath"));
        Bitmap picked = BitmapFactory.decodeFile(cropped);
        // The crop frame is square, so the 400 x 300 photo comes back with equal sides.
        assertEquals("the crop frame is square", picked.getWidth(), picked.getHeight());
        assertTrue("the newest photo comes first", red(picked.getPixel(picked.getWidth() / 2, picked.getHeight() / 2)));
    }

    @Test
    public void multiplePickStopsAtTheMaxCount() throws Exception {
        File a = photo("a.jpg", Color.RED), b = photo("b.jpg", Color.GREEN), c = photo("c.jpg", Color.BLUE);
        // Shown newest first, the grid holds c, b, a at positions 0, 1, 2.
        gallery(a, b, c);
        SelectPhotoActivity picker = open(picker(2, 0, 0));
        assertEquals("no camera cell", 3, ((GridView) picker.findViewById(R.id.gird_photo_list)).getAdapter().getCount());
        // textView3 is the done button, shown only in multiple pick.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.textView3).getVisibility());
        // Trace: tap 0 picks c and tap 1 picks b; tap 2 (a) is refused at the limit of 2. Tap 0
        // then unpicks c and tap 2 picks a, leaving b, a in pick order.
        tap(picker, 0);
        tap(picker, 1);
        tap(picker, 2);
        assertEquals("最多上传2张", ShadowToast.getTextOfLatestToast());
        tap(picker, 0);
        tap(picker, 2);
        picker.findViewById(R.id.textView3).performClick();
        // 2000 is the picker's code for a multiple pick, returned with a list of paths.
        assertEquals(2000, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(b.getPath(), a.getPath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("photopath"));
    }

    @Test
    public void cameraCellShotComesUprightAtHalfSizeToTheCrop() throws Exception {
        gallery();
        SelectPhotoActivity picker = open(picker(1, 1, 1));
        tap(picker, 0);
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        // Position 0 is the camera cell, which asks a camera app to write into EXTRA_OUTPUT.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera app writes its picture, turned by EXIF, where the picker asked.
        File out = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        jpeg(out, 400, 300, Color.GREEN, Color.GREEN);
        ExifInterface exif = new ExifInterface(out.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The camera returns no data, so the picker has to read the file it named.
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(out.getPath(), crop.getStringExtra("photopath"));
        Bitmap upright = BitmapFactory.decodeFile(out.getPath());
        // Rotation by 90 turns 400 x 300 into 300 x 400, and halving gives 150 x 200, written back
        // to the same file that goes to the crop.
        assertEquals(150, upright.getWidth());
        assertEquals(200, upright.getHeight());
    }

    @Test
    public void aCameraThatWroteNoPictureLeavesThePickerOpen() {
        gallery();
        SelectPhotoActivity picker = open(picker(1, 1, 1));
        tap(picker, 0);
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        // No picture was written to the output path, so no crop starts and the picker stays open.
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertNull("no crop", shadowOf(picker).getNextStartedActivityForResult());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void systemCameraScreenKeepsItsFileAcrossARecreationAndCancelsWithoutAPicture() throws Exception {
        gallery();
        // TakePhotoActivity asks the camera app for a picture as soon as it is set up.
        ActivityController<TakePhotoActivity> camera = Robolectric.buildActivity(TakePhotoActivity.class).setup();
        ShadowActivity.IntentForResult shot = shadowOf(camera.get()).getNextStartedActivityForResult();
        File out = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The phone turns while the camera app is open.
        camera.recreate();
        assertNull("the camera is not opened again", shadowOf(camera.get()).getNextStartedActivityForResult());
        jpeg(out, 400, 300, Color.GREEN, Color.GREEN);
        // Request code 3000 answers the camera request; the screen returns 1000 with the kept
        // path.
        shadowOf(camera.get()).callOnActivityResult(3000, Activity.RESULT_OK, null);
        assertEquals(1000, shadowOf(camera.get()).getResultCode());
        assertEquals(out.getPath(), shadowOf(camera.get()).getResultIntent().getStringExtra("photopath"));

        TakePhotoActivity empty = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        shot = shadowOf(empty).getNextStartedActivityForResult();
        // Deleting the output file makes the camera's OK carry no picture, so the screen cancels
        // and finishes.
        new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
        shadowOf(empty).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
    }

    @Test
    public void aCropThatCannotBeSavedIsNotReturned() throws Exception {
        gallery();
        File source = jpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), "crop.jpg"), 300, 300, Color.RED, Color.RED);
        // A file stands where the crop folder should be made.
        File folder = new File(Environment.getExternalStorageDirectory(), "Shushubuyue");
        // Shushubuyue is created as a plain file, so the crop screen cannot make a folder by that
        // name.
        assertTrue(folder.createNewFile());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipPhotoActivity.class).putExtra("photopath", source.getPath());
            ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class, intent).setup().get();
            clip.findViewById(R.id.actionbar_clip_icon).performClick();
            assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(clip).getResultIntent());
            // On 保存失败 the screen sets no result and stays open.
            assertFalse(clip.isFinishing());
        } finally {
            // Removes the blocking file even when an assertion above fails.
            folder.delete();
        }
    }

    @Test
    public void withoutExternalStorageThereIsNoGrid() {
        gallery(new File[0]);
        // Overrides the mounted state that gallery set; the picker toasts and never gets an
        // adapter.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, picker(1, 1, 1)).setup().get();
        assertEquals("暂无外部存储", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) picker.findViewById(R.id.gird_photo_list)).getAdapter());
    }

    @Test
    public void draggingTheCropKeepsTheFrameCovered() throws Exception {
        gallery();
        // Red on the left half, blue on the right.
        File source = jpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), "two.jpg"), 600, 300, Color.RED, Color.BLUE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipPhotoActivity.class).putExtra("photopath", source.getPath());
        ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class, intent).setup().get();
        View layout = clip.findViewById(R.id.id_clipImageLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // Dragging 1990 px to the right would pull the photo past the frame, but the crop stops
        // the frame at the photo's left edge. The frame's corner and centre therefore both land on
        // red.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 2000, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2000, 100, 0));
        clip.findViewById(R.id.actionbar_clip_icon).performClick();
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(clip).getResultIntent().getStringExtra("photopath"));
        assertTrue("the frame stops at the photo's left edge", red(cropped.getPixel(2, 2)));
        assertTrue(red(cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2)));
    }

    static boolean red(int pixel) {
        // The thresholds allow for JPEG colour noise, and an opaque alpha of 255 is also required.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60 && Color.alpha(pixel) == 255;
    }
}
