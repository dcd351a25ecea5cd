/*
 * Runs the gallery, camera and video-recorder flows for a host Activity and turns each result into
 * a file and a callback. getImages, getPhoto and getVideo store the target file and a
 * caller-chosen name, then launch an intent under one of the request codes below. The host must
 * pass its own onActivityResult to this object's onActivityResult so the matching case can run.
 * Image results are decoded (usually downscaled toward IMAGE_SIZE and turned by their EXIF angle),
 * and doSaveBmp writes them as JPEG over the target file before calling back. Starting a second
 * request before the first returns overwrites the stored file and name.
 */
package com.torvero.yst.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImagePhotoCommon {
	// 相册选图
	public static final int CHOOSE_PICTURE = 3021;
	public static final int CHOOSE_PICTURE_Crop = 3022;
	// 相机拍照
	public static final int CAMERA_WITH_DATA = 3023;
	/**
	 * Request code for the camera flow that writes the full photo to the temp file, which the
	 * result handler then reads, rotates and rewrites.
	 */
	public static final int CAMERA_WITH_DATA2 = 3024;
	public static final int PHOTO_PICKED_WITH_DATA = 3025;

	// 视频录制
	public static final int VIDEO_WITH_DATA = 3026;
	// 目标文件
	File sdcardTempFile;
	Activity self;
	PhoImgCallback callback;
	/**
	 * Target edge in pixels for crop output and downscaled decoding; it is static, so changing it
	 * affects every instance and getCompressBm.
	 */
	public static int IMAGE_SIZE = 480;
	private Bitmap bit_pho1;
	private Bitmap bit_pho2;// 照片裁剪后的bitmap

	/**
	 * When false, the crop picker is asked for a 1:1 ratio; either way the requested output size
	 * is IMAGE_SIZE square.
	 */
	private boolean freeCrop = false;
	/**
	 * Chooses crop picker or plain picker in getImages, and returned-bitmap camera or
	 * write-to-file camera in getPhoto; for CAMERA_WITH_DATA results it also decides whether a
	 * centred square is cut.
	 */
	private boolean useCrop = true;

	public void setFreeCrop(boolean freeCrop) {
		this.freeCrop = freeCrop;
	}

	public void setUseCrop(boolean useCrop) {
		this.useCrop = useCrop;
	}

	public ImagePhotoCommon(Activity context, PhoImgCallback callback) {
		this.self = context;
		this.callback = callback;
	}

	String mImageFileName = null;

	/**
	 * The target file and name must be stored before launching, because the result handler reads
	 * them later; a launch failure, such as no app handling the intent, is only logged and no
	 * callback follows.
	 */
	public void getImages(String imageFileName, File tempFile) {
		try {
			this.mImageFileName = imageFileName;
			this.sdcardTempFile = tempFile;
			if (useCrop) {
				doGetImage();
			} else {
				doGetImageFromContent();
			}
		} catch (Exception e) {
			Lg.error(e);
		}
	}

	/**
	 * @param imageFileName
	 * @param tempFile
	 */
	public void getPhoto(String imageFileName, File tempFile) {
		try {
			this.mImageFileName = imageFileName;
			this.sdcardTempFile = tempFile;
			doGetPhoto();
		} catch (Exception e) {
			Lg.error(e);
		}
	}

	public void getVideo(String imageFileName, File tempFile) {
		try {
			this.mImageFileName = imageFileName;
			this.sdcardTempFile = tempFile;
			doGetVideo();
		} catch (Exception e) {
			Lg.error(e);
		}
	}

	/**
	 * @Title: 调用相册剪切图片
	 */
	private void doGetImage() {
		// The cropped image is expected in sdcardTempFile, passed as EXTRA_OUTPUT; the
		// CHOOSE_PICTURE_Crop case reads it back from that file rather than from the returned
		// Intent.
		Intent intent = new Intent(Intent.ACTION_PICK);
		// 设置文件类型
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// 保存临时文件
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
		// crop=true 设置在开启的Intent中设置显示的view可以剪裁 
		intent.putExtra("crop", "true");
		if(!freeCrop){
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", IMAGE_SIZE);
		intent.putExtra("outputY", IMAGE_SIZE);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// 跳转调用
		self.startActivityForResult(intent, CHOOSE_PICTURE_Crop);
	}

	/**
	 * @Title: 调用相册图片
	 */
	private void doGetImageFromContent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// 设置文件类型
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		self.startActivityForResult(intent, CHOOSE_PICTURE);
	}

	/**
	 * @Title: 拍摄图片剪切
	 */
	private void doGetPhoto() {
		if (useCrop) {
			// Without EXTRA_OUTPUT the camera returns only a small bitmap in the "data" extra,
			// which the CAMERA_WITH_DATA case reads.
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			self.startActivityForResult(openCameraIntent, CAMERA_WITH_DATA);
		} else {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full-resolution photo to this path, and the CAMERA_WITH_DATA2
			// case decodes it from there.
			intent.putExtra( 
					MediaStore.EXTRA_OUTPUT, Uri.fromFile( 
							new File( 
									sdcardTempFile.getAbsolutePath()))); 
			self.startActivityForResult(intent, CAMERA_WITH_DATA2);
		}
	}

	private void doGetVideo() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		// 限制时长
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5); // 限制时长
		// The size limit is 1024 * 1024 = 1,048,576 bytes; the duration limit above is in seconds.
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024);// >Byte
		self.startActivityForResult(intent, VIDEO_WITH_DATA);

	}

	/**
	 * Receives the saved file's absolute path and the name given to getImages, getPhoto or
	 * getVideo; after a failed image save it receives the exception text as both arguments.
	 */
	public interface PhoImgCallback {
		void exec(String filePath, String imageName);
	}

	/**
	 * 返回结果处理
	 */
	@SuppressWarnings("deprecation")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on requestCode once resultCode is OK.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Any request code without its own case falls to default, so forwarding unrelated OK
		// results here also rewrites the temp file and fires the callback.
		switch (requestCode) {
		case VIDEO_WITH_DATA: {
			debug("----------录像---------");
			ContentResolver resolver = self.getContentResolver();
			Uri originalUri = data.getData(); // 获得录制视频的Uri
			if (originalUri == null) {
				error("video uri is null!");
				return;
			}
			FileInputStream input = null;
			FileOutputStream fOut = null;
			try {
				input = resolver.openAssetFileDescriptor(originalUri, "r")
						.createInputStream();
				// The recorded video is copied from its content URI into sdcardTempFile in
				// 1024-byte chunks. The callback below runs only if this copy succeeds.
				fOut = new FileOutputStream(sdcardTempFile);
				int read;
				byte[] bytes = new byte[1024];
				while ((read = input.read(bytes)) > 0) {
					fOut.write(bytes, 0, read);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fOut != null) {
					try {
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (callback != null) {
				callback.exec(sdcardTempFile.getAbsolutePath(), mImageFileName);
			} else {
				error(sdcardTempFile.getAbsolutePath());
			}
			return;
		}
		case CHOOSE_PICTURE: {
			debug("---------选择本地相册---------");
			Bitmap bit = getResizedBitmap(self, data.getData(), IMAGE_SIZE);
			// EXIF orientation needs a filesystem path, so the URI is resolved to a file first; if
			// that fails, degree is 0 and the image is saved unrotated.
			Uri photoUri = getPhotoPath(self, data);
			int degree = photoUri == null ? 0 : readPictureDegree(photoUri.getPath());
			if (degree != 0 && bit != null) {// 旋转照片角度
				Bitmap nbit = rotateBitmap(bit, degree);
				// Only the rotated copy is saved; both bitmaps are recycled afterwards because the
				// file now holds the pixels.
				doSaveBmp(nbit);
				if (!nbit.isRecycled()) {
					nbit.recycle();
				}
				if (!bit.isRecycled()) {
					bit.recycle();
				}
			} else {
				doSaveBmp(bit);
				if (bit != null && !bit.isRecycled()) {
					bit.recycle();
				}
			}

			break;
		}
		case CHOOSE_PICTURE_Crop: {
			debug("---------选择本地相册[裁剪]---------");
			// The crop activity wrote its output to the temp file; it is read back downscaled and
			// rewritten at quality 100 over the same path.
			Bitmap bitmap = getCompressBm(sdcardTempFile.getAbsolutePath());
			doSaveBmp(bitmap);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			break;
		}
		case CAMERA_WITH_DATA: {
			debug("----------照相机1111---------");
			Bundle bundle = data.getExtras();// 获取相机返回的数据，并转换为Bitmap图片格式
			try {
				// A null bundle, or a null bitmap while useCrop is on, throws inside this try and
				// is only logged.
				Bitmap bmp = (Bitmap) bundle.get("data");
				if (useCrop) {
					// -----------截取正方形部分
					int width = bmp.getWidth();
					int height = bmp.getHeight();
					int wh = 0, x = 0, y = 0;
					// The shorter side becomes the edge and the longer side is trimmed equally on
					// both ends, e.g. 160x120 gives wh 120, x 20, y 0.
					if (width > height) {
						wh = height;
						x = (width - height) / 2;
					} else if (width < height) {
						wh = width;
						y = (height - width) / 2;
					} else {
						wh = width;
					}
					Bitmap bmp2 = imageCut(bmp, x, y, wh, wh);
					doSaveBmp(bmp2);
				} else {
					doSaveBmp(bmp);
				}
			} catch (Exception e) {
				error(e.toString());
			}
			break;
		}case CAMERA_WITH_DATA2: {
			debug("----------照相机2222---------");
			try {
				// The photo is decoded downscaled, rotated by its EXIF angle and saved back over
				// the same file, so the rotation is applied to the stored pixels.
				Bitmap bitmap = getCompressBm(sdcardTempFile.getAbsolutePath());
				int degree = readPictureDegree(sdcardTempFile.getAbsolutePath());
				if (degree != 0) {// 旋转照片角度
					Bitmap nbit = rotateBitmap(bitmap, degree);
					doSaveBmp(nbit);
					if (!nbit.isRecycled()) {
						nbit.recycle();
					}
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				} else {
					doSaveBmp(bitmap);
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			} catch (Exception e) {
				Lg.error(e);
			}
			break;
		}
		case PHOTO_PICKED_WITH_DATA: {
			debug("---------照相机裁剪---------");
			bit_pho2 = (Bitmap) data.getParcelableExtra("data");
			// 判断裁剪的bitmap是否存在，如果存在创建文件并且保存
			if (bit_pho2 == null) {
				bit_pho2 = bit_pho1;
			}
			doSaveBmp(bit_pho2);
			break;
		}
		default: {
			debug("---------[other]---------");
			// An existing temp file is taken as the result; otherwise the returned URI is decoded.
			if (new File(sdcardTempFile.getAbsolutePath()).exists()) {
				doSaveBmp(getCompressBm(sdcardTempFile.getAbsolutePath()));
			} else {
				doSaveBmp(getResizedBitmap(self, data.getData(), IMAGE_SIZE));
			}
			break;
		}
		}
	}

	/**
	 * Resolves a picked content URI to a file URI through the MediaStore DATA column, so getPath()
	 * yields a filesystem path; a null Intent, a missing URI or path, or any query failure
	 * (logged) gives null.
	 */
	public static Uri getPhotoPath(Context context, Intent data) {
		if (data == null) {
			return null;
		}
		Uri uri = null;
		Uri selected = data.getData();// 选中图片
		if (selected != null) {
			Cursor cursor = null;
			try {
				String[] proj = { MediaStore.Images.Media.DATA };
				cursor = context.getContentResolver().query(selected, proj, null,
						null, null);
				cursor.moveToFirst();
				String path = cursor.getString(cursor
						.getColumnIndex(proj[0]));
				if (null != path) {
					File imageFile = new File(path);
					// 把file转码成uri
					uri = Uri.fromFile(imageFile);
				}
			} catch (Exception e) {
				Lg.error(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return uri;
	}

	/**
	 * 压缩图片
	 * 
	 * @param context
	 * @param uri
	 * @param reqSize
	 * @return
	 */
	public static Bitmap getResizedBitmap(Context context, Uri uri,
			int reqSize) {
		Bitmap map = null;
		try {
			map = decodeUri(context, uri, reqSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	public static Bitmap decodeUri(Context context, Uri selectedImage,
			int reqSize) {
		ContentResolver resolver = context.getContentResolver();

		// Decode image size
		InputStream is = null;
		try {
			is = resolver.openInputStream(selectedImage);
			// The whole stream is buffered in memory so it can be decoded twice, once for bounds
			// and once for pixels.
			return getCompressByteArray(readStream(is), reqSize);
		} catch (Exception e) {
			Lg.error(e);
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ee) {
				}
			}
		}
	}

	/**
	 * 读取照片旋转角度
	 * 
	 * @param path
	 *            照片路径
	 * @return 角度
	 */
	public static int readPictureDegree(String path) {
		// Only the three pure rotation tags map to an angle; normal, flipped or transposed
		// orientations, a missing tag, or an unreadable file give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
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
			Lg.error(e);
		}
		return degree;
	}

	/**
	 * 旋转图片
	 * 
	 * @param bitmap
	 *            原图
	 * @param rotate
	 *            旋转角度
	 * @return 旋转后的图片
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
		if (bitmap == null)
			return null;

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		// Rotate by the given angle
		Matrix mtx = new Matrix();
		try {
			// Angle 0 and a failed rotation both return the same Bitmap object; otherwise a new
			// filtered bitmap is built, with width and height swapped for 90 and 270.
			if (rotate == 0) {
				return bitmap;
			}
			mtx.postScale(1, 1);
			mtx.postRotate(rotate);
			return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
		} catch (Exception e) {
			Lg.error(e);
		}

		return bitmap;
	}

	/**
	 * Reads to end of stream in 1024-byte chunks and closes the input stream itself; an empty
	 * stream gives an empty array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outstr = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outstr.write(buffer, 0, len);
		}
		outstr.close();
		inStream.close();
		return outstr.toByteArray();
	}

	/**
	 * 根据请求的宽和高、计算出合适的缩放比例
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int width = options.outWidth;// 源图片的宽度
		int height = options.outHeight;// 源图片的高度
		int inSampleSize = 1;
		// Ratios are rounded, not floored, and the larger wins: 3000x4000 against 480 gives
		// round(6.25)=6 and round(8.33)=8, so 8 and about 375x500 decoded; images within bounds on
		// both sides keep 1.
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽度和目标宽度的比率
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	public static Bitmap getCompressByteArray(byte[] data, int reqSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and returns no bitmap; undecodable data
		// leads to sample size 1 and a null result from the second pass.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		options.inSampleSize = calculateInSampleSize(options, reqSize, reqSize);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * 压缩图片
	 * 
	 * @param imagepath
	 * @return
	 */
	public static Bitmap getCompressBm(String imagepath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Same two-pass decode as getCompressByteArray but reading the file twice and bounding by
		// the static IMAGE_SIZE; a missing file yields null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagepath, options);
		options.inSampleSize = calculateInSampleSize(options, IMAGE_SIZE,
				IMAGE_SIZE);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagepath, options);
	}

	/*
	 * 截取bitmap
	 * 
	 * @param bitmap :bitmap x:开始的坐标x y:开始的坐标y width:要截取的宽度 height:
	 * 要截取的高度
	 */
	@SuppressWarnings("unused")
	public static Bitmap imageCut(Bitmap bitmap, int x, int y, int width,
			int height) {
		// 下面这句是关键
		int[] pix = new int[width * height];
		// Copies the region at (x, y) row by row with stride width into pix; the region must lie
		// inside the source or getPixels throws.
		bitmap.getPixels(pix, 0, width, x, y, width, height);
		if (bitmap.isRecycled()) {
			bitmap.recycle();
		}
		Bitmap bmp = Bitmap.createBitmap(pix, width, height,
				Bitmap.Config.ARGB_8888);
		return bmp;
	}

	public void saveBitmapToFile(Bitmap bit, String path) throws IOException {

		if (bit == null) {
			return;
		}
		File f = new File(path);
		FileOutputStream fOut = null;
		try {
			// An existing file is kept by createNewFile and then truncated by the stream, so the
			// JPEG replaces its old contents.
			f.createNewFile();
			fOut = new FileOutputStream(f);
			bit.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		} finally {
			if (fOut != null) {
				try {
					fOut.flush();
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 保存图片并回调
	 * 
	 * @param bit
	 */
	private void doSaveBmp(Bitmap bit) {
		// A null bitmap is only logged, and the callback is not called.
		if (bit != null) {
			try {
				saveBitmapToFile(bit, sdcardTempFile.getAbsolutePath());
				debug("___2.Sucess save image to:" + sdcardTempFile.getAbsolutePath());
				if (callback != null) {
					callback.exec(sdcardTempFile.getAbsolutePath(),mImageFileName);
				}
			} catch (Exception e) {
				error(e.toString());
				if (callback != null) {
					callback.exec(e.toString(), e.toString());
				}
			}
		} else {
			error("take pho bitmap is null!");
		}
	}

	private void debug(String msg) {
		Lg.debug(msg);
	}

	private void error(String msg) {
		Lg.error(msg);
	}

}
