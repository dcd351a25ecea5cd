/*
 * Shows a photo picked elsewhere on a full-screen crop screen and, on confirm, saves the cropped
 * bitmap to the device media store and broadcasts its URI. initViews reads a file path from the
 * "selectPhotos" intent extra, decodes it at reduced size and hands it to the ClipImageView
 * beneath the ClipView. onClick either closes the screen or clips, stores and broadcasts the
 * result. Static helpers read an EXIF rotation and rotate a bitmap, and setImage loads an image by
 * content URI, applying the media store's orientation column.
 */
package com.torvero.lzzs.util.Tuku.diyCirclePic;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.util.Tuku.SelectPhotoActivity;
import com.torvero.lzzs.util.commom.AppManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class ClipPic extends BaseActivity implements View.OnClickListener {
	private ClipView view;
	private ClipImageView imageView;
    private TextView header_iv_left;
    private TextView  header_tv_right;

	@Override
	protected void beforeView() {

	}

	@Override
	protected int getContentViewId() {
		return R.layout.clip_pic;
	}

	@Override
	protected void initViews() {
		// Hides the status bar so the crop screen uses the whole display.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		view = (ClipView) findViewById(R.id.clipview);
		view.setStart(1);
		imageView = (ClipImageView) findViewById(R.id.src_pic);
        header_iv_left=findViewById(R.id.header_iv_left);
        header_tv_right=findViewById(R.id.header_tv_right);
        header_iv_left.setOnClickListener(this);
        header_tv_right.setOnClickListener(this);
		boolean isfromCamera = getIntent().getBooleanExtra("isFromCamera", false);
		String  selectPhotos = getIntent().getStringExtra("selectPhotos");
		BitmapFactory.Options options=new BitmapFactory.Options();
		// An inSampleSize of 2 halves each dimension, so a 4000x3000 file decodes as 2000x1500, a
		// quarter of the pixels.
		options.inSampleSize = 2;
		Bitmap map=BitmapFactory.decodeFile(selectPhotos,options);
		imageView.setImageBitmap(map);
	}

	@Override
    public void onClick(View v) {
        switch(v.getId()){
                case R.id.header_iv_left:
                    finish();
                    break;
                case R.id.header_tv_right:
                    Bitmap bitmap=imageView.clip();
                    ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                    Uri ui= null;

                    // insertImage returns the new entry's URI as a string, or null if it could not
                    // be stored; on null the click ends here and the screen stays open.
                    String savedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                    if (savedUri == null) {
                        break;
                    }
                    ui = Uri.parse(savedUri);
                    Log.e("onReceive123: ", ui.toString() );
                    // Any receiver registered for this action gets the saved image's content URI
                    // as a string under the "uri" extra.
                    Intent intents =new Intent("com.torvero.lzzs.SELECT_PHOTO_MYBROADCAST");
                    intents.putExtra("uri",ui.toString());
                    sendBroadcast(intents);
					// Runs only after the broadcast is sent, passing both the photo picker and
					// this screen's classes to AppManager.killActivity.
					AppManager.getInstance().killActivity(SelectPhotoActivity.class,ClipPic.class);
                    break;
                default:
                    	break;
        }
    }
	//获取uri对应图片的绝对路径
	public String getAbsoluteImagePath(Uri uri) {
		// Returns the DATA column of the first row for the URI, or null when the query yields no
		// rows.
		String imagePath = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(
				uri,
				proj,     // Which columns to return
				null,       // WHERE clause; which rows to return (all rows)
				null,       // WHERE clause selection arguments (none)
				null);     // Order-by clause (ascending by name)

		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			imagePath = cursor.getString(columnIndex);
		}
		cursor.close();

		return imagePath;
	}

	/**
	 * 读取照片旋转角度
	 *
	 * @param path 照片路径
	 * @return 角度
	 */
	public static int readPictureDegree(String path) {
		// Only the 90, 180 and 270 rotation tags map to a non-zero angle; any other orientation
		// value, a missing tag or an IOException while reading the file gives 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			Log.e("readPictureDegree: ", ""+orientation);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					Log.e("readPictureDegree2: ", "25125125121");
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/*
	 * 旋转图片
	 *
	 * @param angle
	 *
	 * @param bitmap
	 *
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// A landscape bitmap with angle 0 is still turned 90 degrees, so an 800x600 image with
		// angle 0 comes back 600x800; any other angle is applied as given.
		if(angle==0 && bitmap.getWidth()>bitmap.getHeight())
			matrix.postRotate(90);
		else
			matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// With filtering on, createBitmap returns a new bitmap sized to the rotated bounds.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private void setImage(Uri bitmapUri) {
		ContentResolver resolver = getContentResolver();

		// Queries every column so both the file path and the orientation can be read from the
		// first row; the cursor is closed before any decoding.
		Cursor cur = resolver.query(bitmapUri, null, null, null, null);
		if (cur != null) {
			cur.moveToFirst();
			String filePath = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
			String orientation = cur
					.getString(cur.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
			cur.close();
			if (filePath != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath,options);

				int rotation = 0;
				// A null or empty orientation leaves rotation at 0; a value such as "90" is parsed
				// and used to turn the half-size bitmap, swapping its width and height.
				if (orientation != null && !"".equals(orientation)) {
					rotation = Integer.parseInt(orientation);
				}
				if (rotation != 0) {
					// 下面的方法主要作用是把图片转一个角度
					Matrix matrix = new Matrix();
					int srcWidth = sourceBitmap.getWidth();
					int srcHeight = sourceBitmap.getHeight();
					// setRotate turns about the origin, and createBitmap shifts the result so the
					// whole rotated image fits in the new bitmap.
					matrix.setRotate(rotation);
					sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
				}
				imageView.setImageBitmap(sourceBitmap);
			}
		}
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void success(JSONObject jsonObject, String action, boolean isflag) {

	}

	@Override
	protected void fail(String s, String s1, JSONObject jsonObject) {

	}
}
