/*
 * Draws a vertical strip of index labels supplied through setData and turns touches on it into
 * label selections. setData copies the labels, marks data as present and asks for a new layout and
 * redraw; onMeasure then gives the strip 50 px of height per label, and onDraw spreads the labels
 * evenly over that height, highlighting the touched one. dispatchTouchEvent maps the touch y to a
 * label index, reports changes to the registered listener, mirrors the label in an optional
 * TextView, and clears the highlight when the finger lifts.
 */
package com.torvero.lzzs.util.found;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torvero.lzzs.R;

import java.util.List;

public class SideBar extends View {
	public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };
	private Context context;
	public String[] items;
	public SideBar(Context context) {
		super(context);
		this.context = context;
	}
	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	private TextView showChooseText;
	public void setShowChooseText(TextView showChooseText) {
		this.showChooseText = showChooseText;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Until setData runs, dataState is 0 and the height is 0; with 27 labels the strip is 27 *
		// 50 = 1350 px tall.
		setMeasuredDimension(widthMeasureSpec,
				(dataState > 0 ? items.length * 50 : 0));
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// The context must be an Activity, because its window manager supplies the display
		// metrics.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Text is scaled against a 750 x 1334 reference screen using the smaller ratio; on 1080 x
		// 1920 that is min(1.44, 1.439) = 1.439, so textsize = round(24 * 1.439) = 35.
		float density = Math.min(dm.widthPixels / (float) 750, dm.heightPixels
				/ (float) 1334);
		int textsize = Math.round((float) (24 * density));
		if (dataState == 1) {
			int height = getHeight();
			int width = getWidth();

			int singleHeight = height / items.length;

			for (int i = 0; i < items.length; i++) {
				paint.setColor(getResources().getColor(R.color.header));
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setAntiAlias(true);
				paint.setTextSize(textsize);
				if (i == position) {
					paint.setColor(Color.BLUE);
					paint.setTextSize(textsize);
					paint.setFakeBoldText(true);
				}
				float xPos = width / 2 - paint.measureText(items[i]) / 2;
				// The text baseline sits 15 px above the bottom of each label's slot.
				float yPos = singleHeight * i + singleHeight - 15;
				canvas.drawText(items[i], xPos, yPos, paint);
				// Resetting clears the highlight colour and fake bold so they do not carry over to
				// the next label.
				paint.reset();
			}

		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();// 点击y坐标
		final int oldPosition = position;
		int newPosition = 0;
		if (y >= 0 && y <= getHeight()) {
			// Scales y to a slot index; with a 500 px height and 10 labels, y = 260 gives (260 /
			// 500) * 10 = 5.2, truncated to 5. A y equal to the height yields items.length, which
			// the range checks below reject.
			newPosition = (int) ((y / getHeight()) * items.length);
		} else if (y > getHeight()) {
			newPosition = items.length - 1;
		} else {
			newPosition = 0;
		}

		final OnTouchingChangedListener listener = onTouchingChangedListener;

		switch (action) {

		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			position = -1;
			if (showChooseText != null) {
				showChooseText.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundDrawable(new ColorDrawable(0xff888888));
			setBackgroundColor(0xff888888);
			// The listener and the preview text fire only when the finger enters a different slot,
			// so moving within one label sends no repeated callbacks.
			if (oldPosition != newPosition) {
				if (newPosition >= 0 && newPosition < items.length) {
					if (listener != null) {
						listener.onTouchingChanged(items[newPosition]);// 点击回调
					}
				}
				if (showChooseText != null && newPosition >= 0 && newPosition < items.length) {
					showChooseText.setText((items[newPosition]));
					showChooseText.setVisibility(View.VISIBLE);
				}
				position = newPosition;// 点击的位置
			}
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Starts as a no-op listener so touch handling works before a real one is set.
	 */
	private OnTouchingChangedListener onTouchingChangedListener = new OnTouchingChangedListener() {
		@Override
		public void onTouchingChanged(String s) {
		}
	};

	public void setOnTouchingChangedListener(
			OnTouchingChangedListener onTouchingChangedListener) {
		this.onTouchingChangedListener = onTouchingChangedListener;
	}

	public interface OnTouchingChangedListener {
		void onTouchingChanged(String s);
	}

	private Paint paint = new Paint();
	/**
	 * Index of the highlighted label, or -1 when none is touched.
	 */
	private int position = -1;
	private int dataState = 0;

	public void setData(List<String> userList) {
		items = new String[userList.size()];
		for (int i = 0; i < userList.size(); i++) {
			Log.e("setData: ", userList.get(i).toString());
			items[i] = userList.get(i);
		}
		dataState = 1;
		invalidate();
		requestLayout();
	}

}
