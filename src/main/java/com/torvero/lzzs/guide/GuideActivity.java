/*
 * Shows a full-screen, swipeable introduction of three images and then opens MainActivity, either
 * when the button on the last page is pressed or when the user swipes again while already on the
 * last page. onCreate builds one ImageView per image and hands them to MyAdapter, which adds and
 * removes those same views in the pager. The activity listens to the pager to show the button only
 * on the last page and to count idle states there.
 */
package com.torvero.lzzs.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.controller.UIController;

public class GuideActivity extends Activity implements
		ViewPager.OnPageChangeListener {
	// 装ImageView数组
	private ImageView[] mImageViews;
	// 图片资源id
	private int[] imgIdArray;
	private ViewPager viewPager;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout must be set before initViews and findViewById, since both look up views
		// inside it.
		setContentView(R.layout.guide_viewpager_layout);
		initViews();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// 载入图片资源ID
		imgIdArray = new int[] { R.mipmap.guide_1, R.mipmap.guide_2,R.mipmap.guide_3};
		// One view per image id, in the same order, so page i shows imgIdArray[i].
		mImageViews = new ImageView[imgIdArray.length];
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(this);
			mImageViews[i] = imageView;
			imageView.setBackgroundResource(imgIdArray[i]);
		}
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);

	}

	/**
	 * Counts idle states reached on the last page since the pager last settled.
	 */
	private int lastIntoCount;

	@Override
	public void onPageScrollStateChanged(int state) {

		// Reaching the last page by a swipe settles (count reset to 0), then idles (count 1); a
		// further drag there that ends idle with no settle raises it to 2 and leaves.
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING://拖动状态
			break;
		case ViewPager.SCROLL_STATE_SETTLING://滑动状态
			lastIntoCount = 0;
			break;
		case ViewPager.SCROLL_STATE_IDLE://空闲状态
			if (viewPager.getCurrentItem() == mImageViews.length - 1) {
				lastIntoCount++;
			}
			break;
		default:
			break;
		}
		// State 0 is SCROLL_STATE_IDLE, so leaving happens only once the pager is at rest.
		if (lastIntoCount > 1 && state == 0) {
			UIController.toOtherActivity(GuideActivity.this, MainActivity.class);
			finish();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	private void goHome() {
		// finish() removes the guide, so Back from MainActivity does not return here.
		UIController.toOtherActivity(GuideActivity.this, MainActivity.class);
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageSelected(int position) {
		// 2 is the index of the last of the three images; changing imgIdArray's length needs this
		// changed too.
		if (position == 2) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}

	}

	@SuppressLint("NewApi")
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImageViews.length;
		}

		/**
		 * Positions are always below the array length, so the modulo leaves the index unchanged.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container)
					.removeView(mImageViews[position % mImageViews.length]);
		}

		/**
		 * 载入图片进去
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mImageViews[position]);
			return mImageViews[position];
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page's view itself, so identity is the match.
			return arg0 == arg1;
		}
	}

	protected void initViews() {
		button = (Button) findViewById(R.id.guide_immediately);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goHome();
			}
		});
	}

	protected void initDatas() {

	}
}
