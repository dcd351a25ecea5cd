/*
 * Builds the header view of a pull-to-refresh list from a layout holding a label, an arrow image
 * and a progress bar, and switches them between display states. pullToRefresh and releaseToRefresh
 * set their labels and turn the arrow between 0 and -180 degrees, refreshing swaps the arrow for
 * the progress bar, and reset shows the pull label with the arrow again. Labels live in fields, so
 * the setters only affect the next state call.
 */
package com.torvero.android.yst.libs.pullView.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvero.yst.utils.ResUtils;

public class LoadingLayout extends FrameLayout {

	/**
	 * Length in milliseconds of both arrow rotations; package-private, so other classes in this
	 * package can read it.
	 */
	static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;


	private final TextView headerText;
	private final ImageView headerImage;
	private final ProgressBar headerProgress;

	private final Animation rotateAnimation, resetRotateAnimation;
	private String releaseLabel,pullLabel;
	private String refreshingLabel;

	public LoadingLayout(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the header as a child and returns this layout, so
		// the lookups below search the inflated views.
		ViewGroup header = (ViewGroup) mInflater.inflate(ResUtils.getLayoutId(getContext(), "yst_util_pull_to_refresh_header"), this);
		headerText = (TextView) header.findViewById(ResUtils.getId(getContext(), "pull_to_refresh_text"));
		headerImage = (ImageView) header.findViewById(ResUtils.getId(getContext(), "pull_to_refresh_image"));
		headerProgress = (ProgressBar) header.findViewById(ResUtils.getId(getContext(), "pull_to_refresh_progress"));
		final Interpolator interpolator = new LinearInterpolator();
		// Turns the arrow about its own centre from 0 to -180 degrees; fillAfter keeps it at -180
		// after the 150 ms run.
		rotateAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		rotateAnimation.setFillAfter(true);

		// Mirror of the rotation above, from -180 back to 0, so the two can alternate.
		resetRotateAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		resetRotateAnimation.setInterpolator(interpolator);
		resetRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		resetRotateAnimation.setFillAfter(true);
		
		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// Mode 2 gets the up arrow; any other value, including 0, gets the down arrow.
		switch (mode) {

			case 2:
				headerImage.setImageResource(ResUtils.getDrawableId(getContext(), "yst_pulltorefresh_up_arrow"));
				break;
			default:
				headerImage.setImageResource(ResUtils.getDrawableId(getContext(), "yst_pulltorefresh_down_arrow"));
				break;
		}
	}

	/**
	 * 重置
	 */
	public void reset() {
		headerText.setText(pullLabel);
		headerImage.setVisibility(View.VISIBLE);
		headerProgress.setVisibility(View.GONE);
	}

	/**
	 * 释放开始加载动画
	 */
	public void releaseToRefresh() {
		headerText.setText(releaseLabel);
		// Stops any running rotation before this one starts.
		headerImage.clearAnimation();
		headerImage.startAnimation(rotateAnimation);
	}

	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}
	/**
	 * 加载中动画
	 */
	public void refreshing() {
		headerText.setText(refreshingLabel);

		headerImage.clearAnimation();
		// INVISIBLE rather than GONE keeps the arrow's space in the layout.
		headerImage.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.VISIBLE);
	}

	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}


	/**
	 * 返回到刷新开始状态动画
	 */
	public void pullToRefresh() {
		headerText.setText(pullLabel);
		headerImage.clearAnimation();
		headerImage.startAnimation(resetRotateAnimation);
	}

	public void setTextColor(int color) {
		headerText.setTextColor(color);
	}
}
