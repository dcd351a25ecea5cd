/*
 * Confirmation popup that reports OK as exec(true) and cancel as exec(false) to an ICallbackComm.
 * Call the title and button label setters before the first showPop: the window is built only once,
 * and init copies these values into the views at that point. A non-empty title selects a second
 * layout and a taller window. Later calls to showPop open or close the same window.
 */
package com.torvero.android.yst.ui.utils.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;

public class PopWinTools {
	Activity context;
	Activity self;
	ICallbackComm callback;
	String title;
	String title_ok;
	String title_cancel;
	public PopWinTools(Activity context,ICallbackComm callback){
		this.context = context;
		this.self = context;
		this.callback = callback;
	}
	

	public void setTitle(String title) {
		this.title = title;
	}


	public void setTitle_ok(String title_ok) {
		this.title_ok = title_ok;
	}


	public void setTitle_cancel(String title_cancel) {
		this.title_cancel = title_cancel;
	}


	MyCustPopWin mPopWin;
	public void showPop(View view){
		if (mPopWin == null) {
			// With a title, the layout is comm210 at full screen width and 210 units high; without
			// one, it is comm200 at 150 units high.
			if (title != null && title.length() > 0)
				mPopWin = new MyCustPopWin(self,0,210);
			else
				mPopWin = new MyCustPopWin(self);
		}

		if (mPopWin.isShowing()){
			mPopWin.close();
		}else{
			mPopWin.showBottom(view);
		}
	}
	
	public interface ICallbackComm{
		public void exec(boolean isok);
	}
	public class MyCustPopWin extends BasePopWin {
		public MyCustPopWin(Activity context) {
			super(context, ResUtils.getLayoutId(context, "yst_pop_comm200"), 0, 150);
			init();
		}
		public MyCustPopWin(Activity context,int w,int h) {
			super(context, ResUtils.getLayoutId(context, "yst_pop_comm210"), w, h);
			init();
		}
		public void init(){
			txt_title = getTextView(getId("txt_title"));
			btn_ok     = (TextView) getClickView(getId("btn_ok"));
			btn_cancel = (TextView) getClickView(getId("btn_cancel"));
			if (title != null && title.length() > 0){
				// txt_title is written only when a title is set, which is also the case that picks
				// the titled layout.
				txt_title.setText(title);
			}
			if (title_ok != null && title_ok.length() > 0){
				btn_ok.setText(title_ok);
			}
			if (title_cancel != null && title_cancel.length() >0){
				btn_cancel.setText(title_cancel);
			}
		}
		@Override
		public void doClickEvent(View view) {
			if (view.getId() == getId("btn_ok")){
				callback.exec(true);
			}else if (view.getId() == getId("btn_cancel")){
				callback.exec(false);
			}
			// Closes at once, with no animation, whichever registered view was clicked.
			close();
		}
		TextView btn_ok;
		TextView btn_cancel;
		TextView txt_title;
	}
	
	/**
	 * Same name-based resource lookup as BasePopWin.getId, done against the stored activity.
	 */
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
