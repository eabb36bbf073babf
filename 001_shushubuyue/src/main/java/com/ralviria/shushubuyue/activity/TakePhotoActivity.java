/*
 * Has a camera app capture a JPEG into DCIM/Camera on external storage, then returns that file's
 * path to the caller. onCreate picks a timestamped file name, keeps it across recreation through
 * onSaveInstanceState, and starts the capture intent with request code 3000 and an output Uri.
 * When the capture comes back, onActivityResult reads the EXIF orientation, decodes the photo at
 * half size, turns it upright and writes it back over the same file. It then sets result code 1000
 * with extra "photopath". Whenever onActivityResult runs, the activity finishes at its end,
 * whether or not a result was set.
 */
package com.ralviria.shushubuyue.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ralviria.shushubuyue.ui.AppManager2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * 直接调系统camera
 * 
 * **/
public class TakePhotoActivity extends Activity
{

	/**
	 * Set once in onCreate (the file name is kept across a recreation); onActivityResult reads
	 * photoFile and builds the returned path from photoDir and photoFileName.
	 */
	private String photoDir;
	private File photoDirFile;
	private String photoFileName;
	private File photoFile;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The trailing "/" lets photoDir + photoFileName later equal photoFile's path.
		photoDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
		photoDirFile = new File(photoDir);
		if (!photoDirFile.exists())
		{
			photoDirFile.mkdirs();
		}

		// A new name is "JPEG_" plus 14 digits (year down to second) plus ".jpg". After recreation
		// the saved name is reused, so it points to the file the camera is writing.
		photoFileName = savedInstanceState != null ? savedInstanceState.getString("photoFileName")
				: "JPEG_" + formatTimestamp(System.currentTimeMillis())+ ".jpg";
		// Without mounted storage the user sees a toast and the activity finishes without setting
		// a result.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// photoFile is assigned before the early return, so onActivityResult has it after
			// recreation too.
			photoFile = new File(photoDirFile, photoFileName);
			if (savedInstanceState != null) {
				// Recreated while the camera is open: its result still comes to this screen.
				return;
			}
			Uri imageUri = Uri.fromFile(photoFile);

			try
			{
				/***注意：要设为系统默认camera的包名，否则可能会调到其它安装的应用**/
				String packageName = findCameraPackage(TakePhotoActivity.this);
				// Used when no installed app's label matched.
				if (packageName == null) {
					packageName = "com.android.camera";

				}

				// The package is fixed only if it has a launch intent. Otherwise, or on any
				// exception, no package is set and the system picks a capture app.
				Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
				if (launchIntent != null) {
					takePictureIntent.setPackage(packageName);
				}

			} catch (Exception e)
			{
				e.printStackTrace();
			}
			takePictureIntent.putExtra("vnd.android.cursor.dir/image", "image/jpeg");
			takePictureIntent.putExtra("orientation", 0);
			// With EXTRA_OUTPUT the camera writes the full image to photoFile.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// 3000 is the request code that onActivityResult handles.
			startActivityForResult(takePictureIntent, 3000);

		} else
		{
			Toast.makeText(this, "请插入SD卡", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	/** 
     * 查看当前设备上安装的相机 + 照相 + 映像的包。
     */ 
    public String findCameraPackage(Activity activity) { 

        String cameraName=null; 
        try{ 
            PackageManager pm=activity.getPackageManager(); 
            
            // Each package is checked in its own try, so one package that fails to load its label
            // is skipped instead of ending the search.
            List packages=pm.getInstalledPackages(0); 
            for(int i=0; i<packages.size(); i++){ 
                try{ 
                    PackageInfo packageInfo=(PackageInfo)packages.get(i); 
                    String label=packageInfo.applicationInfo.loadLabel(pm).toString(); 
                    // The check asks whether the label is a substring of this fixed list. A label
                    // such as "Camera" matches, and so does a label that is only part of one
                    // entry.
                    if ("相机,照相机,照相,拍照,摄像,Camera,camera".contains(label)){ 
                        cameraName=packageInfo.packageName; 
                        boolean isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                        // The first matching system app ends the search. Without one, the last
                        // match wins: for non-system matches A then C, the result is C.
                        if (isSystemApp)
                        {
                			break;
						}
                    } 
                }catch(Exception ex){ 
                    ex.printStackTrace(); 
                    continue; 
                } 
            } 

            // Null means no label matched or listing packages failed.
            if(cameraName!=null) return cameraName; 
        }catch(Exception ex){ 
            ex.printStackTrace(); 
        } 
        return null; 
    } 

	/***
	 * 时间格式化
	 * @param timestamp
	 * @return
	 */
	public static String formatTimestamp(long timestamp) {
		// The 14-digit pattern uses the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date(timestamp));
	}
	/**
	 * 根据exif读取照片需要旋转的角度
	 * @param path
	 * @return
	 */
    public static int readExifRotation(String path) {
    	// Normal, flipped or unknown orientations, and an unreadable file, all give 0.
    	int rotate=0;
    	try {
			ExifInterface exifInterface=new ExifInterface(path);
			int attributeInt = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (attributeInt) {
			case ExifInterface.ORIENTATION_NORMAL:
				rotate=0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate=90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate=180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate=270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotate;
	}
    /***
     * 旋转拍出来的图片，并缩小50%
     * @param rotate
     * @param file
     * @return
     */
    public static Bitmap rotateBitmap(int rotate,File file){

        // A file that does not decode to an image gives null. inSampleSize 2 halves each side, so
        // 4000x3000 becomes 2000x1500, and a 90 degree turn then gives 1500x2000.
        BitmapFactory.Options options = new BitmapFactory. Options();
        options.inSampleSize = 2 ; //图片宽高都为原来的二分之一，即图片为原来的四分之一
        Bitmap taken = BitmapFactory.decodeFile(file.getAbsolutePath(), options); //获取原图
        if (taken == null) {
            return null;
        }

        Matrix matrix = new Matrix();//创建操作图片用的matrix对象
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(taken, 0, 0, taken.getWidth(),
        		taken.getHeight(), matrix, true);
    }
    /***
     * 保存bitmap 到path
     * @param bitmap
     * @param path
     * @return
     */
    public static boolean saveBitmap(Bitmap bitmap,String path) {
    	// Writes JPEG at quality 100 whatever the path's extension, replacing any existing file.
    	Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;
    	FileOutputStream fos=null;
    	try {
			fos = new FileOutputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// The file could not be opened for writing.
			return false;
		}
	
		boolean success = bitmap.compress(jpeg, 100,fos);
		try {
			fos.close();
		} catch (IOException e) {
			// A failed close counts as a failed save even when compression succeeded.
			success = false;
		}
		return success;
	}
    
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any code other than RESULT_CANCELED is processed, including RESULT_OK.
		if (resultCode != Activity.RESULT_CANCELED)
		{
			switch (requestCode)
			{
			case 3000:
				int rotate = readExifRotation(photoFile.getAbsolutePath());
				Bitmap rotated = rotateBitmap(rotate, photoFile);
				// A null bitmap means there is no readable image in photoFile.
				if (rotated == null) {
					// No photo was written: finish with the canceled result.
					break;
				}
				// Replaces the full-size original with the rotated half-size image at the same
				// path.
				saveBitmap(rotated,photoFile.getAbsolutePath());
				
				Intent intent=new Intent();
				// Gives the same path as photoFile.
				intent.putExtra("photopath", photoDir+photoFileName);
				// 1000 is the result code callers check; TakePhotoFinishedListener uses it too.
				setResult(1000, intent);
				break;
			default:
				break;
			}
		}
		// If no result was set, the caller receives RESULT_CANCELED.
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the name so a recreated activity refers to the file the camera is writing.
		outState.putString("photoFileName", photoFileName);
	}

	@Override
	protected void onDestroy() {
		AppManager2.getInstance().release();
		super.onDestroy();
	}

}
