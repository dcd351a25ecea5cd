/*
 * Shows a list of images full screen in a pager, one zoomable ImageViewTouch per page, with
 * tap-to-toggle controls, prev/next and zoom buttons, open-in-viewer and save-to-folder actions.
 * Each page first shows a locally decoded bitmap (or a placeholder) and then replaces it when a
 * download from the matching URL finishes. A single touch listener on the pager sends each event
 * to the gesture and scale detectors and, unless the image overflows the view on both sides, to
 * the pager itself. The flags mOnScale, mOnPagerScoll and mPaused keep these consumers from acting
 * on the same gesture.
 */
package com.torvero.android.yst.libs.image_tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.torvero.android.yst.ui.utils.Constant;
import com.torvero.android.yst.ui.utils.pop.PopWinTools;
import com.torvero.yst.utils.BitmapManager;
import com.torvero.yst.utils.FileUtils;
import com.torvero.yst.utils.ImageDownladUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ScreenUtils;
import com.torvero.yst.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：全屏图片浏览，支持手势缩放和翻页
 */
public class ActivityImageView extends Activity implements View.OnClickListener {
	private static final String TAG = ActivityImageView.class.getSimpleName();

	private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;
	private final static int PAGER_MARGIN_DP = 40;

	/**
	 * Set by onStop and cleared by onStart; while true, dispatchTouchEvent swallows every touch
	 * and the gesture callbacks bail out.
	 */
	private boolean mPaused;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleGestureDetector;
	/**
	 * True from onScaleBegin until 300 ms after onScaleEnd; while set, the touch listener stops
	 * feeding the tap/scroll detector and the pager.
	 */
	private boolean mOnScale = false;
	/**
	 * True while the pager is dragged or scrolled; while set, the touch listener feeds neither
	 * detector, so a page swipe does not also pan or zoom the image.
	 */
	private boolean mOnPagerScoll = false;
	private boolean mControlsShow = false;

	/**
	 * Index of the shown page in both lists; changed by the prev/next buttons and by
	 * onPageSelected.
	 */
	private int mPosition;
	private ViewPager mViewPager;
	private ImagePagerAdapter mPagerAdapter;
	private ZoomControls mZoomButtons;
	private ViewGroup mHeader;
	private ViewGroup mBottom;
	private TextView mPageShwo;
	private TextView mPicName;
	private Button mNext;
	private Button mPrevious;
	private Button mOpen;
	private View mMore;
	private AlertDialog mMoreDialog;
	private RelativeLayout mRootLayout;

	/**
	 * Target edge length in pixels for decoding and downloading; overwritten in onCreate with the
	 * screen height, and static, so every instance shares the last value.
	 */
	private static int CONST_IMAGE_SIZE = 1200;
	/**
	 * Local file paths; mImageList_Url holds the remote address for the same index, so both lists
	 * must have the same length and order.
	 */
	private List<String> mImageList;
	private List<String> mImageList_Url;
	ImageDownladUtils imgDownload;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(getApplicationContext(), "yst_activity_image_view"));

		TextView tv_title = (TextView) findViewById(getId("yst_comm_title"));
		if (tv_title != null)
			tv_title.setText(getTitle());
		View view_back = findViewById(getId("yst_btn_back"));
		if (view_back != null) {
			view_back.setClickable(true);
			view_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		imgDownload = new ImageDownladUtils(this);

		// The screen height becomes the decode target used by decodeFile and the size handed to
		// the downloader.
		CONST_IMAGE_SIZE = ScreenUtils.getInstance(this).getHeight();

		imgDownload.setImageSize(CONST_IMAGE_SIZE);

		mRootLayout = (RelativeLayout) findViewById(getId("yst_rootLayout"));
		mViewPager = (ViewPager) findViewById(getId("yst_viewPager"));
		mHeader = (ViewGroup) findViewById(getId("yst_ll_header"));
		mBottom = (ViewGroup) findViewById(getId("yst_ll_bottom"));
		mPageShwo = (TextView) findViewById(getId("yst_tv_page"));
		mPicName = (TextView) findViewById(getId("yst_tv_pic_name"));
		mNext = (Button) findViewById(getId("yst_btn_next"));
		mPrevious = (Button) findViewById(getId("yst_btn_pre"));
		mOpen = (Button) findViewById(getId("yst_btn_open"));
		mMore = findViewById(getId("yst_btn_dialog"));

		mZoomButtons = (ZoomControls) findViewById(getId("yst_zoomButtons"));

		mNext.setOnClickListener(this);
		mPrevious.setOnClickListener(this);
		mOpen.setOnClickListener(this);
		mMore.setClickable(true);
		mMore.setOnClickListener(this);

		mZoomButtons.setZoomSpeed(100);
		mZoomButtons.setOnZoomInClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				getCurrentImageView().zoomIn();
				updateZoomButtonsEnabled();
			}
		});

		mZoomButtons.setOnZoomOutClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				getCurrentImageView().zoomOut();
				updateZoomButtonsEnabled();
			}
		});

		float density = getResources().getDisplayMetrics().density;
		// Converts 40 dp to pixels rounded to nearest, e.g. density 2.75 gives 40 * 2.75 + 0.5 =
		// 110.5, cast to 110.
		int interval = (int) (PAGER_MARGIN_DP * density + 0.5f);
		mViewPager.setPageMargin(interval);
		mViewPager.setPageMarginDrawable(new ColorDrawable(0xff000000));
		// read before the adapter is set: the pager asks it for its count at once
		ImageData mData = (ImageData) getIntent().getSerializableExtra("ImageData");

		mImageList = mData.imageList;
		mImageList_Url = mData.imageList_Url;
		mPagerAdapter = new ImagePagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		setupOnTouchListeners(mViewPager);


		// An empty list only shows a dialog whose button finishes the activity; onCreate carries
		// on, and updateShowInfo guards against size 0.
		if (mImageList.size() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("请确保ImageData.mImageList下有图片");
			builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.show();
		}

		// The starting page comes from the intent data and is set without waiting for
		// onPageSelected, so the labels and buttons are refreshed directly below.
		mPosition = mData.getIndex();
		mViewPager.setCurrentItem(mPosition, false);
		updateShowInfo();
		updatePreNextButtonEnable();
	}

	/**
	 * 更新显示信息
	 */
	private void updateShowInfo() {
		if (mImageList.size() > 0) {
			mPageShwo.setText(String.format("%d/%d", mPosition + 1, mImageList.size()));
			mPicName.setText(getPositionFileName(mPosition));
		}
	}

	/**
	 * 更新前后按钮使能
	 */
	private void updatePreNextButtonEnable() {
		mPrevious.setEnabled(mPosition > 0 ? true : false);
		// With 5 images, position 4 disables Next (4 < 4 is false) and position 0 disables
		// Previous.
		mNext.setEnabled(mPosition < (mImageList.size() - 1) ? true : false);
	}

	/**
	 * 更新缩放按钮使能
	 */
	private void updateZoomButtonsEnabled() {
		// Buttons stay unchanged when no view is registered for the current page; at exactly the
		// max scale zoom-in is disabled, and at exactly the min scale zoom-out is disabled.
		ImageViewTouch currentImageView = getCurrentImageView();
		if (currentImageView != null) {
			float scale = currentImageView.getScale();
			float maxZoom = currentImageView.mMaxZoom;
			float minZoom = currentImageView.mMinZoom;
			mZoomButtons.setIsZoomInEnabled(scale < maxZoom);
			mZoomButtons.setIsZoomOutEnabled(scale > minZoom);
		}
	}

	/**
	 * 显示控制条
	 */
	private void showControls() {
		final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		// fillAfter keeps the final alpha after the 500 ms animation, so the bars do not snap back
		// to their start alpha.
		fadeIn.setFillAfter(true);
		fadeIn.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);

		mZoomButtons.startAnimation(fadeIn);
		mHeader.startAnimation(fadeIn);
		mBottom.startAnimation(fadeIn);
		mControlsShow = true;

		mZoomButtons.setVisibility(View.VISIBLE);
		mHeader.setVisibility(View.VISIBLE);
		mBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏控制条
	 */
	private void hideControls() {
		final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setFillAfter(true);
		fadeOut.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);

		mZoomButtons.startAnimation(fadeOut);
		mHeader.startAnimation(fadeOut);
		mBottom.startAnimation(fadeOut);
		mControlsShow = false;

		mZoomButtons.setVisibility(View.GONE);
		mHeader.setVisibility(View.GONE);
		mBottom.setVisibility(View.GONE);
	}

	private String getPositionFileName(int position) {
		// Returns the text after the last '/', e.g. "a/b/c.jpg" gives "c.jpg"; an index past the
		// end gives an empty name.
		if (position >= mImageList.size()) {
			return "";
		}
		String path = mImageList.get(position);
		String[] split = path.split("/");

		String name = "";
		if (split.length > 0) {
			name = split[split.length - 1];
		}
		return name;
	}

	/**
	 * Bitmap cache keyed by absolute file path or by download URL, shared by all pages and freed
	 * in onDestroy.
	 */
	BitmapManager bm = new BitmapManager();

	/**
	 * Decodes the file downscaled by a power of two; returns null if the file is absent, cannot be
	 * read, or cannot be decoded.
	 */
	private Bitmap decodeFile(File file) {

		if (!file.exists()) {
			return null;
		}

		try {
			// decode image size
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the dimensions, so no pixel memory is allocated yet.
			options.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(file);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}

			int width_tmp = options.outWidth, height_tmp = options.outHeight;
			int scale = 1;
			int target = CONST_IMAGE_SIZE;
			// Halves while both halves stay at or above the target, e.g. 8000x6000 with target
			// 1920: 4000x3000 passes, then 1500 < 1920 stops, so scale is 2 and both edges stay at
			// least 1920 when the image is large enough.
			while (true) {
				if (width_tmp / 2 < target || height_tmp / 2 < target) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			sampleOptions.inSampleSize = scale;

			in = new FileInputStream(file);
			try {
				return BitmapFactory.decodeStream(in, null, sampleOptions);
			} finally {
				in.close();
			}
		} catch (IOException e) {
		}
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
		mPaused = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		mPaused = true;
	}

	/**
	 * 设置手势监听
	 * 
	 * @param view
	 */
	private void setupOnTouchListeners(View view) {
		// The scale detector exists only on API 7 and above; the listener repeats the same check
		// before using it.
		if (Build.VERSION.SDK_INT >= 7) {
			mScaleGestureDetector = new ScaleGestureDetector(this, new MyOnScaleGestureListener());
		}

		mGestureDetector = new GestureDetector(this, new MyGestureListener());

		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				if (!mOnScale && !mOnPagerScoll) {
					mGestureDetector.onTouchEvent(event);
				}

				if (Build.VERSION.SDK_INT >= 7) {
					if (!mOnPagerScoll) {
						mScaleGestureDetector.onTouchEvent(event);
					}
				}

				ImageViewTouch imageView = getCurrentImageView();

				if (imageView == null) {
					return true;
				}

				// Pager forwarding is skipped during a pinch and when no bitmap is displayed.
				if (!mOnScale && imageView.mBitmapDisplayed != null && imageView.mBitmapDisplayed.getBitmap() != null) {

					Matrix matrix = imageView.getImageViewMatrix();
					RectF rect = new RectF(0, 0, imageView.mBitmapDisplayed.getBitmap().getWidth(), imageView.mBitmapDisplayed.getBitmap().getHeight());
					matrix.mapRect(rect);

					// 图片两边都超出视图时交给图片拖动，否则交给 ViewPager 翻页
					if (!(rect.right > imageView.getWidth() + 0.1) || !(rect.left < -0.1)) {
						try {
							mViewPager.onTouchEvent(event);
						} catch (Exception e) {
						}
					}
				}
				// Always consumed, so the pager receives events only through the explicit call
				// above.
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (mPaused) {
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		ImageViewTouch mImageView;
		mImageView = getCurrentImageView();
		if (mImageView != null) {
			// Only the current page gets its bitmap recycled here; others rely on destroyItem and
			// the cache release below.
			mImageView.mBitmapDisplayed.recycle();
			mImageView.clear();
		}
		bm.freeBmp();
		super.onDestroy();
	}

	private ImageViewTouch getCurrentImageView() {
		// Returns null when the pager has not instantiated the current page.
		int code = mViewPager.getCurrentItem();
		ImageViewTouch imageview = mPagerAdapter.views.get(code);
		return imageview;
	}

	private Uri getCurrentImageUri() {
		// Builds a file Uri from the local path at mPosition, not from the URL list.
		File f = new File(mImageList.get(mPosition));
		return Uri.fromFile(f);
	}

	@SuppressLint("WrongCall")
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImageList.size();
		}

		/**
		 * Live pages by position: filled in instantiateItem before a bitmap is shown and emptied
		 * in destroyItem, so getCurrentImageView and onPageSelected see only attached views.
		 */
		public Map<Integer, ImageViewTouch> views = new HashMap<Integer, ImageViewTouch>();

		@Override
		public Object instantiateItem(View viewGroup, final int position) {

			Log.d(TAG, "instantiateItem/position[下一个准备ok]=" + position);

			ImageViewTouch imageView = new ImageViewTouch(ActivityImageView.this);

			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setBackgroundColor(0xff000000);
			imageView.setFocusableInTouchMode(true);

			Bitmap bmp = null;

			File file = new File(mImageList.get(position));

			// Prefers the file that getBigImage derives from the local path; only if it does not
			// exist is the listed local file decoded.
			final File tmp = new File(imgDownload.getBigImage(mImageList.get(position)));
			if (tmp.exists()) {
				// When bm already holds a bitmap for this path, that cached bitmap is reused.
				bmp = bm.getBitmap(tmp.getAbsolutePath());
				if (bmp == null) {
					bmp = decodeFile(tmp);
					if (bmp != null)
						bm.setBitmap(tmp.getAbsolutePath(), bmp);
				}
			} else {
				bmp = bm.getBitmap(file.getAbsolutePath());
				if (bmp == null) {
					bmp = decodeFile(file);
					if (bmp != null)
						bm.setBitmap(file.getAbsolutePath(), bmp);
				}
			}

			// With a local bitmap, the page shows it right away and still requests the big image
			// for the URL, replacing the bitmap when it arrives.
			if (bmp != null) {
				((ViewPager) viewGroup).addView(imageView);
				views.put(position, imageView);
				imageView.setImageBitmapResetBase(bmp, true);
				imgDownload.downloadImage(imgDownload.getBigImage(mImageList_Url.get(position)), new ImageDownladUtils.onImageLoaderListener() {

							@Override
							public void onImageLoader(Bitmap bitmap) {
								if (imageView == null)
									return;
								try {
									// The downloaded bitmap is cached under the getBigImage form
									// of the URL, which differs from the key the fallback branch
									// uses.
									final String url = imgDownload.getBigImage(mImageList_Url.get(position));
									if (bitmap != null) {
										bm.setBitmap(url, bitmap);
									}
									showImg(imageView, bitmap);
								} catch (Exception e2) {

									e2.printStackTrace();
								}
							}
						});
			} else {
				// No local bitmap: a placeholder is shown, flagged as loading, and the plain URL
				// is downloaded instead.
				Log.d(TAG, "load from url:" + mImageList_Url.get(position));
				((ViewPager) viewGroup).addView(imageView);
				views.put(position, imageView);
				final Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), ResUtils.getDrawableId(getApplicationContext(), "yst_def_img"));
				imageView.setImageBitmapResetBase(bmp2, true);
				imageView.isLoading = true;
				// Runs on the main-thread handler after 500 ms, resetting the placeholder to the
				// view's minimum zoom.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

						imageView.zoomTo(imageView.mMinZoom);

					}
				}, 500);

				imgDownload.downloadImage(mImageList_Url.get(position), new ImageDownladUtils.onImageLoaderListener() {
							@Override
							public void onImageLoader(Bitmap bitmap) {
								if (imageView == null)
									return;
								try {
									String url = mImageList_Url.get(position);
									if (bitmap != null) {
										bm.setBitmap(url, bitmap);
									}
									showImg(imageView, bitmap);

								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}
						});
			}

			return imageView;
		}

		/**
		 * Clears the loading state even when the download returned null, leaving the placeholder
		 * visible; postInvalidate lets this redraw be requested off the UI thread.
		 */
		protected void showImg(ImageViewTouch imageView, Bitmap bitmap) {
			imageView.isLoading = false;
			imageView.mLoadInfo = "";
			imageView.postInvalidate();

			if (bitmap != null) {
				// Old content is cleared before the new bitmap replaces it and the base matrix is
				// reset.
				imageView.clear();
				imageView.setImageBitmapResetBase(bitmap, true);
			}
		}

		@Override
		public void destroyItem(View viewGroup, int position, Object view) {
			ImageViewTouch imageView = (ImageViewTouch) view;
			imageView.clear();

			((ViewPager) viewGroup).removeView(imageView);
			// Removing by position keeps views in step with what the pager holds.
			views.remove(position);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are identified by the view object itself, as returned from instantiateItem.
			return view == ((ImageViewTouch) object);
		}

		@Override
		public void restoreState(Parcelable p, ClassLoader cl) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means no pager state is saved; restoreState ignores its input.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	public void debug(String msg) {
		Lg.debug(msg);
	}

	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			if (mOnScale) {
				return true;
			}

			if (mPaused) {
				return false;
			}

			ImageViewTouch imageView = getCurrentImageView();

			if (imageView == null) {
				return true;
			}

			// Negated deltas make the image follow the finger; centering afterwards keeps the
			// image from being dragged past its edges.
			imageView.panBy(-distanceX, -distanceY);
			imageView.center(true, true);
			imageView.center(true, true);

			return true;
		}

		@Override
		public boolean onUp(MotionEvent e) {
			debug("onUp");

			return super.onUp(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			debug("onSingleTapConfirmed");

			// A single tap toggles the bars; zoom buttons are refreshed before showing so their
			// enabled state matches the current scale.
			if (mControlsShow) {
				hideControls();
			} else {
				updateZoomButtonsEnabled();
				showControls();
			}

			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (mPaused) {
				return false;
			}

			ImageViewTouch imageView = getCurrentImageView();

			if (imageView == null) {
				return true;
			}

			// A base zoom below 1 means the image was shrunk to fit: above 2x it returns to 1x,
			// otherwise it zooms to 3x at the tap point.
			if (imageView.mBaseZoom < 1f) {
				if (imageView.getScale() > 2F) {
					imageView.zoomTo(1f);
				} else {
					imageView.zoomToPoint(3f, e.getX(), e.getY());
				}
			} else {
				// Otherwise the midpoint decides, e.g. min 1 and max 4 give 2.5: scale 3 returns
				// to min, scale 1.2 zooms to max at the tap point.
				if (imageView.getScale() > (imageView.mMinZoom + imageView.mMaxZoom) / 2f) {
					imageView.zoomTo(imageView.mMinZoom);
				} else {
					imageView.zoomToPoint(imageView.mMaxZoom, e.getX(), e.getY());
				}
			}

			updateZoomButtonsEnabled();

			return true;
		}
	}

	private class MyOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {

			mOnScale = true;

			return true;
		}

		/**
		 * Last scale and focus from onScale, kept so onScaleEnd can clamp and settle the final
		 * zoom.
		 */
		float currentScale;
		float currentMiddleX;
		float currentMiddleY;

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {

			updateZoomButtonsEnabled();

			ImageViewTouch imageView = getCurrentImageView();

			if (imageView == null) {
				return;
			}

			Log.d(TAG, "currentScale: " + currentScale + ", maxZoom: " + imageView.mMaxZoom);

			// An overshoot is animated back to the limit, e.g. max 4 and a pinch to 5 passes the
			// ratio 5 / 4 = 1.25 and 1, then stores the value 4; undershoot passes the raw scale
			// and the min.
			if (currentScale > imageView.mMaxZoom) {
				imageView.zoomToNoCenterWithAni(currentScale / imageView.mMaxZoom, 1, currentMiddleX, currentMiddleY);
				currentScale = imageView.mMaxZoom;
				imageView.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
			} else if (currentScale < imageView.mMinZoom) {
				imageView.zoomToNoCenterWithAni(currentScale, imageView.mMinZoom, currentMiddleX, currentMiddleY);
				currentScale = imageView.mMinZoom;
				imageView.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
			} else {
				imageView.zoomToNoCenter(currentScale, currentMiddleX, currentMiddleY);
			}
			imageView.center(true, true);
			// Clearing mOnScale 300 ms later keeps fingers lifting after a pinch from being read
			// as a pan, tap or page swipe.
			imageView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mOnScale = false;
				}
			}, 300);
		}

		@Override
		public boolean onScale(final ScaleGestureDetector detector, float focusX, float focusY) {

			ImageViewTouch imageView = getCurrentImageView();

			if (imageView == null) {
				return true;
			}

			// Combines the view's current scale with the detector's factor, e.g. 2.0 * 1.1 = 2.2,
			// applied about the pinch focus without centering.
			float scale = imageView.getScale() * detector.getScaleFactor();
			currentScale = scale;
			currentMiddleX = focusX;
			currentMiddleY = focusY;

			if (detector.isInProgress()) {
				imageView.zoomToNoCenter(scale, focusX, focusY);
			}

			return true;
		}
	}

	private int getId(String name) {
		return ResUtils.getId(getApplicationContext(), name);
	}

	@Override
	public void onClick(View v) {
		// View ids are resolved by name on each click, since layout ids are looked up at runtime
		// through ResUtils.
		if (v.getId() == getId("yst_btn_next")) {
			// Bounds checked here so mPosition never leaves the list; onPageSelected later sets
			// the same value.
			if (mPosition < mImageList.size() - 1) {
				mPosition++;
				mViewPager.setCurrentItem(mPosition);
			}
			updatePreNextButtonEnable();
		} else if (v.getId() == getId("yst_btn_pre")) {
			if (mPosition > 0) {
				mPosition--;
				mViewPager.setCurrentItem(mPosition);
			}
			updatePreNextButtonEnable();
		} else if (v.getId() == getId("yst_btn_open")) {
			clickOpenImg();
		} else if (v.getId() == getId("yst_btn_dialog")) {
			clickMore(findViewById(getId("yst_btn_dialog")));
		}

	}

	private void clickOpenImg() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Opens the local file at the current position in any app that handles image types.
		intent.setDataAndType(getCurrentImageUri(), "image/*");
		startActivity(intent);
	}

	private void clickMore(View btn_dialog) {
		showPop(btn_dialog);
	}

	/**
	 * 显示弹出框
	 * 
	 * @param v
	 */
	private void showPop(View v) {
		PopWinTools popTools = new PopWinTools(this, new PopWinTools.ICallbackComm() {

			@Override
			public void exec(boolean isok) {

				// Saving runs only on the OK choice; any exception from saveImg becomes a toast
				// plus a log entry.
				if (isok) {
					try {
						saveImg();
					} catch (Exception ex) {
						showMsg("图片保存失败!");
						Lg.error(ex);
					}
				}
			}
		});
		popTools.setTitle("图片保存到:" + Constant.getImgRoot(this));
		popTools.setTitle_ok("保存");
		popTools.setTitle_cancel("取消");
		popTools.showPop(v);
	}

	private void showMsg(String msg) {
		ToastUtils.show(this, msg);
	}

	private void saveImg() throws Exception {
		// A missing local file is skipped silently, with no message shown.
		File file = new File(mImageList.get(mPosition));
		if (file.exists()) {
			String dir = Constant.getImgRoot(this);
			// The copy keeps the source's short name, so a file of the same name in the target
			// folder is overwritten or rejected depending on FileUtils.copyFile.
			String name = FileUtils.getShortName(file.getAbsolutePath());
			File target = new File(dir, name);
			FileUtils.copyFile(file.getAbsolutePath(), target.getAbsolutePath());

			showMsg("图片成功保存到:" + dir);

			// 刷新
			sendBroadToShow(target);
		}
	}

	private void sendBroadToShow(File target) {
		Uri data = Uri.fromFile(target);
		// Asks the media scanner to index the copy so gallery apps list it.
		Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data);
		sendBroadcast(intent);
	}

	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread.
	 */
	protected Handler mHandler = new Handler();

	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position, int prePosition) {
			Log.d(TAG, " prePosition【上一个】: " + prePosition + ",onPageSelected【当前】:" + position);

			// The page being left is reset to its base matrix, so returning to it shows the image
			// unzoomed.
			final ImageViewTouch iv = mPagerAdapter.views.get(prePosition);
			if (iv != null) {
				iv.setImageBitmapResetBase(iv.mBitmapDisplayed.getBitmap(), true);
			}

			mPosition = position;
			updateZoomButtonsEnabled();
			updateShowInfo();
			updatePreNextButtonEnable();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			mOnPagerScoll = true;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// 1: 拖动中, 2: 自动滑动中
			if (state == 1) {
				mOnPagerScoll = true;
			} else if (state == 2) {
				mOnPagerScoll = false;
			} else {
				mOnPagerScoll = false;
			}
		}
	};
}
