/*
 * Shows a small popup beside a chat message with copy and delete buttons. showPopView builds a
 * fresh ChatPop, and showPop toggles a lazily created MyCustPopWin, placing it left or right by
 * message type. Copy puts the message text on the clipboard, delete is forwarded to
 * IChatCallbackPop.onDelete, and any click on those buttons closes the popup.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.torvero.android.yst.ui.base.BasePopWin;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ScreenUtils;

public class ChatPop {
	
	Activity context;
	ChatMsgBean info;

	IChatCallbackPop callback;
	
	MyCustPopWin mPopWin;
	
	
	/**
	 * A new ChatPop is made on each call, so the showing toggle in showPop only matters when an
	 * instance is reused.
	 */
	public static void showPopView(Activity aContext, View aAnchor, ChatMsgBean info, int type, IChatCallbackPop callback){
		ChatPop pop = new ChatPop(aContext, callback);
		pop.showPop(aAnchor, info, type);		
	}
	
	public ChatPop(Activity aContext, IChatCallbackPop callback){
		this.context = aContext;
		this.callback = callback;
	}
	
	public void showPop(final View aAnchor, ChatMsgBean info, int type){
		this.info = info;
		
		if( mPopWin == null ) {
			mPopWin = new MyCustPopWin(context);
		}
		if( mPopWin.isShowing() ) {
			mPopWin.close();
		} else {
			// Type 1 anchors left with an x offset of screen width minus 100, for example 980 on a
			// 1080-pixel screen. Other types anchor right at -120. Both use -60 vertically.
			int w = ScreenUtils.getInstance(context).getWidth();
			if( type == 1 ) {				
				mPopWin.showLeft(aAnchor, w - 100, -60);
			} else {				
				mPopWin.showRight(aAnchor, -120, -60);
			}
		}
	}
	


	public class MyCustPopWin extends BasePopWin {
		View yst_btn_del;
		View yst_btn_copy;
		public MyCustPopWin(Activity activity) {
			// Hands BasePopWin the popup layout, fixed size values and a background drawable. init
			// then registers the two buttons as click views.
			super(activity, ResUtils.getLayoutId(activity, "yst_activity_chat_new_pop"), 130, 53, ResUtils.getDrawableId(activity,"yst_chat_pop_bg"));
			init();
		}

		public void init(){

			yst_btn_copy =  getClickView(getId("yst_btn_copy"));
			yst_btn_del =  getClickView(getId("yst_btn_del"));
		}

		@Override
		public void doClickEvent(View v) {

			if (v.getId() == getId("yst_btn_copy") ) {// 复制
				// Copies the message from the most recent showPop call on this instance.
				doCopy(info.message);
				showMsg(context, "已复制");

			} else if (v.getId() == getId("yst_btn_del") && callback != null) {
				callback.onDelete(v);
			}
			close();
		}


	}

	public int getId(String aName){
		return ResUtils.getId(context,aName);
	}

	/**
	 * Uses the text-only android.text.ClipboardManager. A failure is logged and nothing is shown
	 * to the user.
	 */
	public void doCopy(String info_content) {
		try {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(info_content);// 复制
		} catch (Exception e) {
			Lg.error(e.toString());
		}

	}


	
	public interface IChatCallbackPop {
		public void onSend(View tv);
		public void onDelete(View tv);
		public void onSave(View tv);
	}
}
