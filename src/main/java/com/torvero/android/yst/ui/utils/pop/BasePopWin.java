/*
 * Base class for Android popup windows built from a layout resource: the constructor inflates the
 * layout into a focusable PopupWindow that dismisses on outside touch, then sizes it. Sizes and
 * show offsets are given in density-independent units and multiplied by the screen density from
 * ScreenUtils. A size of 0 means the full screen width or height. Subclasses register controls
 * with getClickView, which routes their clicks into the abstract doClickEvent, then open the
 * window with a show method and dismiss it with close.
 */
package com.torvero.android.yst.ui.utils.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ScreenUtils;

public abstract class BasePopWin {
	protected Activity context;
	int    layoutID;
	/**
	 * Requested size in density-independent units, or 0 for full screen; init replaces a 0 with
	 * the screen size in pixels, while a nonzero value stays unscaled.
	 */
	int	   width;
	int	   height;
	/**
	 * Resource id of the window background; defaults to the transparent color looked up by name.
	 */
	protected int bg_id;
	
	ScreenUtils  pi;
	
	public BasePopWin(Activity context,int layoutID,int width,int height){
		this.context  = context;
		this.layoutID = layoutID;
		this.width = width;
		this.height = height;
		bg_id = ResUtils.getColorId(context, "yst_transparent");
		pi = ScreenUtils.getInstance(context);
		// This runs BasePopWin's private init, not a subclass init of the same name, because
		// private methods are not overridden; subclasses run their own init after super returns.
		init();
		
	}
	public BasePopWin(Activity context,int layoutID,int width,int height,int bg_id){
		this(context,layoutID,width,height);
		this.bg_id = bg_id;
		// The chained constructor already built the popup with the transparent default, so its
		// background is replaced here.
		pwMyPopWindow.setBackgroundDrawable(context.getResources().getDrawable(bg_id));
	}
	public View mLayout;
    public PopupWindow pwMyPopWindow;// 弹出窗口
    
    private void init(){
    	
    	pwMyPopWindow = getPopWin();
		// Example: width 150 on a density 2.0 screen gives 300 px, while width 0 takes the screen
		// width in pixels, unscaled.
		if (this.width == 0){
			this.width = pi.getWidth();
			pwMyPopWindow.setWidth(this.width);
		}
		else
			pwMyPopWindow.setWidth((int)(this.width*getDs()));
		if (this.height == 0){
			this.height = pi.getHeight();
			pwMyPopWindow.setHeight(this.height);
		}
		else
			pwMyPopWindow.setHeight((int)(this.height*getDs()));
    }

    
    /**
     * Called for each click on a view registered through getClickView; the listener logs and
     * swallows any exception thrown here.
     */
    public abstract void doClickEvent(View paramView);

    public void showDropDown(View view) {
    	pwMyPopWindow.showAsDropDown(view);
    }
    public void showDropDown(View view,int x,int y) {
    	pwMyPopWindow.showAsDropDown(view,(int)(x*getDs()),(int)(y*getDs()));
    }
    
    public void showBottom(View view){
    	showPos(view,Gravity.BOTTOM,0,0);
    }
    public void showBottom(View view,int anim){
    	pwMyPopWindow.setAnimationStyle(anim);
    	showPos(view,Gravity.BOTTOM,0,0);
    }
    public void showCenter(View view){
    	showPos(view,Gravity.CENTER,0,0);
    }
    public void showPos(View view,int gravity,int x,int y){
    	pwMyPopWindow.showAtLocation(view, gravity, (int)(x* getDs()), (int)(y*getDs()));
    }
    
    /**
     * Opens the window above the anchor by using a drop-down with a negative y offset: with height
     * 100, an anchor 50 px tall and density 2, y is -200 - 100 = -300.
     */
    public void showUp(View view,int width,int height){
    	int v_h = view.getHeight();
    	showDropDown(view,0,-(int)(height*getDs())-(int)(v_h*getDs()));
    }

    /**
     * Does nothing when the window was never built or is already hidden.
     */
    public void close() {
    	if (pwMyPopWindow != null && pwMyPopWindow.isShowing())
    		pwMyPopWindow.dismiss();
    }

    public boolean isShowing() {
    	return pwMyPopWindow.isShowing();
    }

    
	/**
	 * Returns the density that scales every size and offset, and prints it to standard output on
	 * each call.
	 */
	private float getDs() {
		System.out.println("ds="+pi.getDensity());
		return pi.getDensity();
	}
    private PopupWindow getPopWin() {

	 // Inflated without a parent, so the root's layout params from the resource are not applied;
	 // mLayout is kept for the findViewById lookups below.
	 mLayout = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(layoutID, null);
	 
 	PopupWindow pop = new PopupWindow(mLayout);
 	// A focusable window with a background that accepts outside touches can be dismissed by a tap
 	// outside it or by the back key.
 	pop.setFocusable(true);  
 	pop.setOutsideTouchable(true);
 	pop.setBackgroundDrawable(context.getResources().getDrawable(bg_id));

 	return pop;
 }
    protected View findViewById(int id) {
    	return mLayout.findViewById(id);
    }
    /**
     * Finds a view in the inflated layout and routes its clicks to doClickEvent; returns null,
     * with no listener set, when the id is absent.
     */
    public View getClickView(int id) {
        View localView = findViewById(id);
        if (localView == null) {
        	return null;
        }
        doSetButtonEvent(localView); 	
        return localView;
      }
    protected void doSetButtonEvent(View view)
    {
      if (view == null) {
    	  return;
      }
      view.setOnClickListener(getListener());
    }  
    

    /**
     * Each call builds a new listener that logs any exception from doClickEvent and prints its
     * stack trace, so a click never throws.
     */
    private View.OnClickListener getListener()
    {
      return new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView) {
        	try {
				doClickEvent(paramView);
        	} catch (Exception ex){
        		error(ex.toString());
        		ex.printStackTrace();
        	}
        }
      };
    }  
    
    protected TextView getTextView(int resId) {
        View localObject = findViewById(resId);
        if (localObject == null) {
        	return null;
        }
        // Matches on the end of the runtime class name rather than instanceof, so an EditText or a
        // Button is logged as an error and null is returned.
        if (localObject.getClass().toString().endsWith("TextView")) {
        	localObject = (TextView)localObject;
        }else{
        	error("Object["+resId+"] is not TextView");
        	localObject = null;
        }
    return (TextView)localObject;
    }  
    
    

    protected EditText getEditTextView(int resId) {
        View localObject = findViewById(resId);
        if (localObject == null) {
        	return null;
        }
        if (localObject.getClass().toString().endsWith("EditText")) {
        	localObject = (EditText)localObject;
        }else{
        	error("Object["+resId+"] is not EditText,it is:"+localObject.getClass().toString());
        	localObject = null;
        }
    return (EditText)localObject;
    }  
    

    protected Button getButtonView(int resId) {
        View localObject = findViewById(resId);
        if (localObject == null) {
        	return null;
        }
        // Requires a class name ending in Button and a Button instance; otherwise the view is
        // logged and null is returned.
        if (localObject.getClass().toString().endsWith("Button") && localObject instanceof Button) {
        	localObject = (Button)localObject;
        }else{
        	error("Object["+resId+"] is not EditText,it is:"+localObject.getClass().toString());
        	localObject = null;
        }
    return (Button)localObject;
    }  
    
	public int getId(String resourceName){
		return ResUtils.getId(this.context , resourceName);
	}
	
	protected void debug(String string){
		Lg.debug(string);
	}
	protected void info(String string){
		Lg.info(string);
	}
	protected void error(String string){
		Lg.error(string);
	}
	protected void error(Exception e){
		Lg.error(e);
	}
	
}
