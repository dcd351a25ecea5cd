/*
 * Wraps a PopupWindow inflated from a layout resource for subclasses that handle clicks in
 * doClickEvent. The constructor makes the window focusable and closable by an outside touch, then
 * sizes it: 0 means the full screen size, other values are scaled by screen density. The show
 * methods place the window relative to a view, and getClickView routes clicks on chosen children
 * to doClickEvent, logging any exception it throws.
 */
package com.torvero.android.yst.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ScreenUtils;

public abstract class BasePopWin {

	protected Activity context;
	protected int bg_id;
	public PopupWindow pwMyPopWindow;
	public View mLayout;
	/**
	 * Size as passed in; init replaces a 0 with the screen size in pixels, other values stay
	 * unscaled here.
	 */
	int layoutID,width,height;
	public BasePopWin(Activity ct,int layoutID,int width,int height) {
		super();
		this.context = ct;
		this.layoutID=layoutID;
		this.width = width;
		this.height = height;
		bg_id = ResUtils.getColorId(ct, "yst_transparent_full");
		init();
	}

	public BasePopWin(Activity ct,int layoutID,int width,int height, int bg_id) {
		// Runs the first constructor, which already sets the yst_transparent_full background, then
		// replaces it with the given drawable.
		this(ct,layoutID,width,height);
		this.bg_id = bg_id;
		pwMyPopWindow.setBackgroundDrawable(context.getResources().getDrawable(bg_id));
	}

	private void init() {
		pwMyPopWindow = getPopWin();
		if(width==0){
			width = ScreenUtils.getInstance(context).getWidth();
			pwMyPopWindow.setWidth(width);
		}else{
			// Example: width 200 at density 2.0 gives 400 px; the cast drops any fraction.
			pwMyPopWindow.setWidth((int) (width*getDs()));
		}
		if(height==0){
			height = ScreenUtils.getInstance(context).getHeight();
			pwMyPopWindow.setHeight(height);
		}else{
			pwMyPopWindow.setHeight((int) (height*getDs()));
		}
	}
	public void showDropDown(View parent){
		pwMyPopWindow.showAsDropDown(parent);
	}
	public void showDropDown(View parent, int xoff, int yoff){
		// Offsets are density-scaled here and in showPos, unlike showUp, showLeft and showRight,
		// which use them as raw pixels.
		pwMyPopWindow.showAsDropDown(parent,(int)(xoff*getDs()),(int)(yoff*getDs()));
	}
	public void showBottom(View parent){
		showPos(parent, Gravity.BOTTOM, 0, 0);
	}
	public void showBottom(View parent,int animationStyle){
		pwMyPopWindow.setAnimationStyle(animationStyle);
		showPos(parent, Gravity.BOTTOM, 0, 0);
	}
	public void showCenter(View parent){
		showPos(parent, Gravity.CENTER, 0, 0);
	}
	public void showPos(View parent,int gravity,int x,int y){
		pwMyPopWindow.showAtLocation(parent, gravity, (int)(x*getDs()), (int)(y*getDs()));
	}
	
	public void showUp(View view,int xoff,int yoff){
		int[] position = new int[2];
		// 控件在屏幕中的位置
		view.getLocationOnScreen(position);
		// Puts the window's bottom edge at the view's top: a view at y 500 and a 300 px window
		// give a top of 200 plus yoff.
		pwMyPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, position[0]+xoff, position[1]-pwMyPopWindow.getHeight()+yoff);
	}

	public void showLeft(View view,int xoff,int yoff){
		Lg.debug("  showLeft to view...");
		int[] position = new int[2];
		// 控件在屏幕中的位置
		view.getLocationOnScreen(position);
		int x = position[0]-pwMyPopWindow.getWidth()+xoff;
		int y = position[1]+yoff;
		// A view at or above screen y 100 pins the window top to 100, dropping yoff; a view at y
		// 40 with yoff 20 still gives 100.
		if(position[1]<=100){
			y=100;
		}
		pwMyPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
	}
	public void showRight(View view,int xoff,int yoff){
		Lg.debug("  showRight to view...");
		int[] position = new int[2];
		// 控件在屏幕中的位置
		view.getLocationOnScreen(position);
		// Starts the window at the view's right edge; the y rule matches showLeft.
		int x = position[0]+view.getWidth()+xoff;
		int y = position[1]+yoff;
		if(position[1]<=100){
			y=100;
		}
		pwMyPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
	}
	
	
	public void close() {
		if (pwMyPopWindow != null && pwMyPopWindow.isShowing()) {
			pwMyPopWindow.dismiss();
		}
	}
	public boolean isShowing(){
		return pwMyPopWindow.isShowing();
	}
	private float getDs(){
		return ScreenUtils.getInstance(context).getDensity();
	}

	private PopupWindow getPopWin() {
		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayout = inflater.inflate(layoutID, null);
		// 创建PopupWindow实例
		PopupWindow window = new PopupWindow(mLayout);
		
		window.setFocusable(true);//获得焦点 
		// 设置Popwindow外面可以点击
		window.setOutsideTouchable(true);//点击外部退出 

		// 设置背景
		window.setBackgroundDrawable(context.getResources().getDrawable(bg_id));

		return window;
	}
	protected View findViewById(int id){
		return mLayout.findViewById(id);
	}
	/**
	 * Returns null when the id is absent from the popup layout, setting no listener; otherwise the
	 * view's clicks go to doClickEvent.
	 */
	public View getClickView(int id) {
		View view;
		view = findViewById(id);
		if (view == null) {
			return null;
		}
		doSetButtonEvent(view);
		return view;
	}


	public abstract void doClickEvent(View v);

	protected void doSetButtonEvent(View view) {
		if (view == null) {
			return;
		}
		view.setOnClickListener(getListener());
	}


	private View.OnClickListener getListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exceptions from doClickEvent are logged and printed, so they do not propagate
				// out of onClick.
				try {
					doClickEvent(v);
				} catch (Exception e) {
					error(e.toString());
					e.printStackTrace();
				}
			}
		};
	}
	protected TextView getTextView(int resId) {
		View view = findViewById(resId);
		if (view == null) {
			return null;
		}
		// Matches on the runtime class name, so only classes whose name ends in TextView pass; an
		// EditText or a Button returns null and logs an error.
		if (view.getClass().toString().endsWith("TextView")) {
			return (TextView) view;
		}
		error("Object[" + resId + "] is not TextView");
		return null;
	}
	protected EditText getEditTextView(int resId) {
		View view = findViewById(resId);
		if (view == null) {
			return null;
		}
		if (view.getClass().toString().endsWith("EditText")) {
			return (EditText) view;
		}
		error("Object[" + resId + "] is not EditText,it is:" + view.getClass().toString());
		return null;
	}
	protected Button getButtonView(int resId) {
		View view = findViewById(resId);
		if (view == null) {
			return null;
		}
		if (view.getClass().toString().endsWith("Button") && view instanceof Button) {
			return (Button) view;
		}
		error("Object[" + resId + "] is not Button,it is:" + view.getClass().toString());
		return null;
	}

	public void showMsg(Activity act, String msg) {
		Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
	}
	private void error(String msg) {
		Lg.error(msg);
	}
}
