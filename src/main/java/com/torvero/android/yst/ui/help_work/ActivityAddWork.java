/*
 * Collects a title, content, an optional phone and a required email, plus up to six photos, and
 * submits them through Faq_work_addDao.postData. Each photo is taken or picked through
 * ImagePhotoCommon, shown in its ImageView slot, and uploaded at once by an ImageFileUpload, whose
 * success stores the server's image number in mImageNos. saveData waits while mIsUploading counts
 * pending uploads, then sends the comma-joined image numbers. mImages holds each slot's local file
 * path and drives which slots are visible. mIndex records the slot the last popup was opened for,
 * so the photo callback and deletion act on that slot.
 */
package com.torvero.android.yst.ui.help_work;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.android.yst.ui.base.BaseActivity;
import com.torvero.android.yst.ui.utils.pop.PopTakphoImg;
import com.torvero.android.yst.ui.utils.pop.PopTakphoImg_Del;
import com.torvero.yst.api.Const;
import com.torvero.yst.asyncHttp.AsyncHttpClient;
import com.torvero.yst.asyncHttp.AsyncHttpResponseHandler;
import com.torvero.yst.asyncHttp.RequestParams;
import com.torvero.yst.dao.Faq_work_YNCntDao;
import com.torvero.yst.dao.Faq_work_addDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.utils.ImageFileUtils;
import com.torvero.yst.utils.ImagePhotoCommon;
import com.torvero.yst.utils.KeyBoaardUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ValidateUtil;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActivityAddWork extends BaseActivity{

	//headerbar
	TextView txt_newinfo;
	
	
	/**
	 * Form inputs, read as plain strings by saveData and emptied by clear.
	 */
	EditText txt_title;
	EditText txt_content;
	EditText txt_tel;
	EditText txt_email;
	
	
	
	/**
	 * Six photo slots in order; initImgs shows only the first, and filling a slot reveals the
	 * next, so slots are filled left to right.
	 */
	ImageView iv_img1;
	ImageView iv_img2;
	ImageView iv_img3;
	ImageView iv_img4;
	ImageView iv_img5;
	ImageView iv_img6;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Layout and view ids are looked up by name through ResUtils and getId rather than by
		// generated resource constants.
		setContentView(ResUtils.getLayoutId(getApplicationContext(), "yst_activity_add_work"));
		
		
		initViews();
	}
	
	protected void initViews(){
		
		super.initViews();
		
		//headerbar
		final TextView txt_save = (TextView)findViewById(getId("yst_top_info"));
		// The header's yst_top_info view is relabelled as save; onClick routes clicks with that id
		// to saveData.
		if(txt_save != null){
			txt_save.setText(ResUtils.getStringId(getApplicationContext(), "yst_save"));
		}

		
		txt_newinfo = (TextView)findViewById(getId("txt_newinfo"));
		txt_newinfo.setOnClickListener(this);
		
		
		txt_title = (EditText)findViewById(getId("txt_title"));
		txt_content = (EditText)findViewById(getId("txt_content"));
		txt_tel = (EditText)findViewById(getId("txt_tel"));
		txt_email = (EditText)findViewById(getId("txt_email"));
		
		iv_img1=(ImageView)findViewById(getId("iv_img1"));
		iv_img2=(ImageView)findViewById(getId("iv_img2"));
		iv_img3=(ImageView)findViewById(getId("iv_img3"));
		iv_img4=(ImageView)findViewById(getId("iv_img4"));
		iv_img5=(ImageView)findViewById(getId("iv_img5"));
		iv_img6=(ImageView)findViewById(getId("iv_img6"));
		
		iv_img1.setOnClickListener(this);
		iv_img2.setOnClickListener(this);
		iv_img3.setOnClickListener(this);
		iv_img4.setOnClickListener(this);
		iv_img5.setOnClickListener(this);
		iv_img6.setOnClickListener(this);
		
		
		// Runs after every findViewById above, because it sets tags and visibility on the six
		// image views.
		initImgs();
		hideFlashBar();
		// Fetches counts from the server; the callback redraws the banner from the DAO once they
		// arrive.
		getReadCnt();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Recomputes the banner on every resume, so coming back from the list shows the current
		// counts.
		initYesNoCount();
	}

	private void hideFlashBar() {

		// The Handler is created on the UI thread, so the runnable can touch views; 1100 ms after
		// start-up it starts a 500 ms fade and sets the bar GONE straight away.
		Handler handler = new Handler();
        Runnable runnable = new Runnable(){
           public void run() {
        	   
        	   AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f); 
   				animation.setDuration(500);
        	   
				findViewById(getId("yst_layout_flashbar")).startAnimation(animation);
				findViewById(getId("yst_layout_flashbar")).setVisibility(View.GONE);
           }       
        };
        handler.postDelayed(runnable , 1100);
	}

	private void initYesNoCount() {
		//更新'新的消息
		int noCnt = Faq_work_YNCntDao.getInstance(this).getNoCnt();
		if(noCnt == 0){
			txt_newinfo.setVisibility(View.GONE);
		}else{
			int allCnt = Faq_work_YNCntDao.getInstance(this).getNoCnt()+Faq_work_YNCntDao.getInstance(this).getYesCnt();
			
			txt_newinfo.setVisibility(View.VISIBLE);
			txt_newinfo.setText(String.format("您有%s条留言,%s条回复未读",allCnt, noCnt));
		}
	}
	
 
 @Override
 public void onClick(View v) {
	 
	 // Ids are resolved by name on each click; any id not matched here falls through to
	 // BaseActivity.onClick.
	 if(v.getId() == getId("yst_top_info")){
		 
		 saveData();
		 
	 }else if(v.getId() == getId("txt_newinfo")){
		 showWorkList();
	
	 
	 }else if (v.getId() == getId("iv_img1")) {
		//set img to iv_img1
		showPopImgPho(v,1);
	}else if (v.getId() == getId("iv_img2")) {
		showPopImgPho(v,2);
	}else if (v.getId() == getId("iv_img3")) {
		showPopImgPho(v,3);
	}else if (v.getId() == getId("iv_img4")) {
		showPopImgPho(v,4);
	}else if (v.getId() == getId("iv_img5")) {
		showPopImgPho(v,5);
	}else if (v.getId() == getId("iv_img6")) {
		showPopImgPho(v,6);
	}else{
		super.onClick(v);
	}
}

private void showWorkList() {
	startActivity(new Intent(this, ActivityWorkList.class));
	
}

private void saveData() {

	 final String title = txt_title.getText().toString();
	 final String content = txt_content.getText().toString();
	 final String tel = txt_tel.getText().toString();
	 final String email = txt_email.getText().toString();
	// Image numbers are read in handleMessage, after the wait below, so uploads that finish
	// during the wait are in this submission.
	
	
	if(!NetUtils.getInstance(this).isNetworkConnected()){
		// Checks stop at the first failure, in this order: network, title, content, email present,
		// email format, then phone format only when a phone was typed.
		showMsg(getMsg(ResUtils.getStringId(getApplicationContext(), "yst_netclose")));
		return;
	}
	
	if(isEmpty(title)){
		showMsg("标题必须输入");
		return;
	}
	if(isEmpty(content)){
		showMsg("内容必须输入");
		return;
	}
	if(isEmpty(email)){
		showMsg("邮箱必须输入");
		return;
	}
	
	
	if(!isEmpty(email) && !ValidateUtil.isEmail(email)){
		showMsg("邮箱格式错误");
		return;
	}
	
	
	if(!isEmpty(tel) && !ValidateUtil.isPhoneOrNumber(tel)){
		showMsg("电话格式错误");
		return;
	}
	
	// The loading dialog is dismissed in sendFile's DAO callback.
	showDailogLoading(this, "");
	
	// Built on the UI thread, so handleMessage, and with it sendFile, runs there once the
	// background wait posts to it.
	final Handler postHandler = new Handler(){
    	@Override 
    	public void handleMessage(Message msg) {
    		
    	  //发送服务器业务 
    		sendFile(title, content, getImgsNo(), tel, email);
	    }
    };
	new Thread(){
		public void run() {
			//等待上传完图片，再提交
			int waitCnt = 0;
			// Checks once a second while uploads are pending, at most 15 times. Submission goes
			// ahead after that either way, so a number that arrives later is not in this list.
			while(waitCnt++ < 15 && mIsUploading > 0){
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Only the wake-up matters; what and obj are not read.
			postHandler.sendMessage(postHandler.obtainMessage(0, null));
		};
	}.start();
	
	
}

private void sendFile(String title,String content,String imgsNo,String tel,String email){
	
	// The dialog is dismissed and the screen finished whatever the outcome; the fields are cleared
	// only when isLocalLoaded is true.
	Faq_work_addDao.getInstance(this).postData(title, content,imgsNo,tel,email, new Yst_BaseDao.IDaoCallback() {
		
		@Override
		public void exec(boolean isLocalLoaded, Object data) {
			hideDailogLoading();
			if(isLocalLoaded){
				clear();
			}
			
			finish();
		}
	});
}

private void getReadCnt(){
	Faq_work_YNCntDao.getInstance(this).postData(new Yst_BaseDao.IDaoCallback() {
		
		@Override
		public void exec(boolean isLocalLoaded, Object data) {
			initYesNoCount();
		}
	});
}


/**
 * Server image numbers by slot; analyseData writes slot index-1, and deleteImgs shifts later
 * entries left.
 */
String[] mImageNos = new String[6];

/**
 * Joins the non-empty numbers with commas in slot order and skips gaps. For example, {"12", null,
 * "15", null, null, null} becomes ",12,15", then substring(1) gives "12,15"; if there are none the
 * result is "".
 */
private String getImgsNo(){
	StringBuilder s = new StringBuilder();
	for(String str : mImageNos){
		if(str !=null && str.length() > 0){
			s.append(","+str);
		}
	}
	String ret = s.toString();
	if(ret != null && ret.length() > 0){
		ret = s.toString().substring(1);
	}else{
		ret = "";
	}
	
	return ret;
}

private String getMsg(int resId){
	return getString(resId);
}

/**
 * Empties the text fields and puts the slots back to one visible add button through initImgs.
 */
protected void clear(){
	txt_title.setText("");
	txt_content.setText("");
	txt_tel.setText("");
	txt_email.setText("");	
	initImgs();
}


/**
 * Empty tags on all six views, and only the first slot visible.
 */
private void initImgs() {
	iv_img1.setTag("");
	iv_img2.setTag("");
	iv_img3.setTag("");
	iv_img4.setTag("");
	iv_img5.setTag("");
	iv_img6.setTag("");
	iv_img1.setVisibility(View.VISIBLE);
	iv_img2.setVisibility(View.GONE);
	iv_img3.setVisibility(View.GONE);
	iv_img4.setVisibility(View.GONE);
	iv_img5.setVisibility(View.GONE);
	iv_img6.setVisibility(View.GONE);

}
	
	
	/**
	 * 显示弹出对话框：选择／拍照／删除图片
	 * @param v
	 * @param index 1-6
	 */
	private void showPopImgPho(final View v,final int index){
		Lg.debug("setImg/index:"+index);
		
		KeyBoaardUtils.hideKeyBoard(this);
		
		// Shared record of the slot being edited; the photo callback, setImgVis and deleteImgs all
		// read mIndex instead of a passed index.
		mIndex = index;
		
		// An empty path means the slot has no photo, so the take/select popup is offered; a filled
		// slot only gets the delete popup.
		if(isEmpty(mImages[index-1])){
			new PopTakphoImg(this, new PopTakphoImg.ICallbackTakephoImg(){

				@Override
				public void takePho() {
					doTakePhoSelImg(v,mIndex, true);
				}

				@Override
				public void selectImg() {
					doTakePhoSelImg(v,mIndex,false);
					
				}
			}).showPop(v);
		}else{
			new PopTakphoImg_Del(this, new PopTakphoImg_Del.ICallbackTakephoImg_Del(){

				@Override
				public void delete() {
					deleteImgs();
				}
			}).showPop(v);
		}
	}
/**
 * Created once, on first use; its callback reads mIndex and mImageFileName at the time the photo
 * completes, not when the popup was opened.
 */
private ImagePhotoCommon phoTool;
private File sdcardTempFile;
private String mImageFileName;

/**
 * Maps slot 1-6 to its view; any other index throws ArrayIndexOutOfBoundsException.
 */
private ImageView getImgView(int index){
	ImageView[] views = {iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6};
	return views[index-1];
}
/**
 * 
 * @param v
 * @param index 1-6
 * @param useCamera
 */
protected void doTakePhoSelImg(final View v,int index,boolean useCamera){
	
	if(phoTool == null){
		phoTool = new ImagePhotoCommon(this, new ImagePhotoCommon.PhoImgCallback() {
			
			@Override
			public void exec(String fileName, String fileResizeName) {
				
				//显示图片，并上传
				setImgVis(mIndex);
				
				// Upload starts as soon as the photo is shown; send raises mIsUploading before the
				// request goes out.
				new ImageFileUpload(getImgView(mIndex),mIndex, mImageFileName).send();
			}
		});
	}
	phoTool.setUseCrop(false);
	
    // Each request gets a fresh millisecond-stamped path under the project directory, and the
    // callback later reads it back from mImageFileName.
    mImageFileName =Const.getProjectPath(this)+File.separator+"tmp_"+System.currentTimeMillis()+".jpg";
	sdcardTempFile = new File(mImageFileName);
    
	if(useCamera){
		phoTool.getPhoto(mImageFileName, sdcardTempFile);
	}else{
		phoTool.getImages(mImageFileName, sdcardTempFile);
	}
}
private int mIndex; 

/**
 * The parameter is replaced by mIndex. The method records the path in mImages, draws the bitmap
 * and reveals the next slot as an add button; slot 6 has no next slot.
 */
protected void setImgVis(int index) {
	index = mIndex;
	Lg.debug("setImgVis/index="+index);
	
	mImages[mIndex-1] = mImageFileName;
	
	if(index==1){
		iv_img2.setVisibility(View.VISIBLE);
		iv_img1.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
	}else if(index==2){
		iv_img3.setVisibility(View.VISIBLE);
		iv_img2.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
	}else if(index==3){
		iv_img4.setVisibility(View.VISIBLE);
		iv_img3.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
	}else if(index==4){
		iv_img5.setVisibility(View.VISIBLE);
		iv_img4.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
	}else if(index==5){
		iv_img6.setVisibility(View.VISIBLE);
		iv_img5.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
	}else if(index == 6){
		
		iv_img6.setImageBitmap(ImageFileUtils.getBitmap(mImageFileName));
	}
}

/**
 * Clears slot mIndex and closes the gap. mImageNos moves every later entry left by one and nulls
 * the last. mImages moves entries left from the first empty slot that is followed by a filled one.
 * For example, paths A,B,C with slot 2 deleted become A,"",C and then A,C,"".
 */
protected void deleteImgs(){
	mImages[mIndex-1] = "";
	for(int i = mIndex-1; i < mImageNos.length-1; i++){
		mImageNos[i] = mImageNos[i+1];
	}
	mImageNos[mImageNos.length-1] = null;
	//把后面的数据序后移，接替被删除的位置
	String nextImg = "";
	int cnt = 0;
	boolean begin = false;
	for(String cur : mImages){
		if(cnt+1<mImages.length){
			nextImg = mImages[cnt+1];
			if(isEmpty(cur) && !isEmpty(nextImg)){
				begin = true;
			}
			if(begin){
				mImages[cnt] = nextImg;
			}
		}
		
		cnt++;
	}
	
	if(begin){
		mImages[mImages.length-1] = "";
	}
	debug("current images>>>>");
	for(String cur : mImages){
		debug(cur);
	}
	
	//set vis
	
	int index = 1;
	// Redraws the slots from the start: each filled slot gets its bitmap and reveals the next. The
	// first empty slot shows the add icon and hides the one after it, then the loop stops.
	for(String str : mImages){//从头到尾来，第一个空白就把剩下的都隐藏掉
		if(isEmpty(str)){
			//show default yst_add_img;
			if(index == 1){
				iv_img2.setVisibility(View.GONE);
				iv_img1.setVisibility(View.VISIBLE);
				iv_img1.setImageResource(ResUtils.getDrawableId(this,"yst_add_img"));
			}else if(index==2){
				iv_img3.setVisibility(View.GONE);
				iv_img2.setVisibility(View.VISIBLE);
				iv_img2.setImageResource(ResUtils.getDrawableId(this,"yst_add_img"));
			}else if(index==3){
				iv_img4.setVisibility(View.GONE);
				iv_img3.setVisibility(View.VISIBLE);
				iv_img3.setImageResource(ResUtils.getDrawableId(this,"yst_add_img"));
			}else if(index==4){
				iv_img5.setVisibility(View.GONE);
				iv_img4.setVisibility(View.VISIBLE);
				iv_img4.setImageResource(ResUtils.getDrawableId(this,"yst_add_img"));
			}else if(index==5){
				iv_img6.setVisibility(View.GONE);
				iv_img5.setVisibility(View.VISIBLE);
				iv_img5.setImageResource(ResUtils.getDrawableId(this,"yst_add_img"));
			}else if(index == 6){
				
				iv_img6.setVisibility(View.VISIBLE);
				iv_img6.setImageResource(ResUtils.getDrawableId(this,"yst_add_img"));
			}
			
			break;
		}else{
			if(index == 1){
				iv_img2.setVisibility(View.VISIBLE);
				
				iv_img1.setImageBitmap(ImageFileUtils.getBitmap(str));
			}else if(index==2){
				iv_img3.setVisibility(View.VISIBLE);
				iv_img2.setImageBitmap(ImageFileUtils.getBitmap(str));
			}else if(index==3){
				iv_img4.setVisibility(View.VISIBLE);
				iv_img3.setImageBitmap(ImageFileUtils.getBitmap(str));
			}else if(index==4){
				iv_img5.setVisibility(View.VISIBLE);
				iv_img4.setImageBitmap(ImageFileUtils.getBitmap(str));
			}else if(index==5){
				iv_img6.setVisibility(View.VISIBLE);
				iv_img5.setImageBitmap(ImageFileUtils.getBitmap(str));
			}else if(index == 6){
				
				iv_img6.setImageBitmap(ImageFileUtils.getBitmap(str));
			}
		}
		
		index++;
	}
	
	
}




//图片显示在imageview中
private String[] mImages = new String[]{"","","","","",""};

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Cancelled or failed picks never reach phoTool; exceptions it throws are logged and not shown
	// to the user.
	if(resultCode != RESULT_OK ){
		return;
	}
	
	try{
		phoTool.onActivityResult(requestCode, resultCode, data);
	}catch(Exception ex){
		Lg.error(ex);
	}
}

/**
 * 
 * 图片上传
 *
 */
	 class ImageFileUpload{
		/**
		 * Upload target path, the slot it belongs to, and the number the server assigned once it
		 * succeeds.
		 */
		private String fileName;
		public String imageNo;
		private int index;
		/**
		 * 
		 * @param view 上传失败时，此img控件清空
		 * @param index
		 * @param file
		 */
		public ImageFileUpload(View view,int index,String file){
			this.index = index;
			this.fileName = file;
			
			this.view = view;
		}
		
		private View view;
		/**
		 * The increment must come before the request, so saveData's wait sees it. Both callbacks
		 * decrement it, and so does the missing-file path, which calls onFailed before any
		 * request.
		 */
		public void send(){
			mIsUploading++;
			sendFileToServer(view,index, fileName);
		}
		
		protected void sendFileToServer(final View v,final int index,final String imageFullFile){
			debug("_____send file:"+imageFullFile);
			
			sendFileToServer(new File(imageFullFile),new SendFileCallback() {
				
				@Override
				public void onSucess(String data) {
					mIsUploading--;
					analyseData(data,v,index,imageFullFile);
				}
				
				@Override
				public void onFailed(String data) {
					mIsUploading--;
					
				}
			});
			
			
		}
		
		/**
		 * Expects "data" to hold the image number and "status" to hold an object with "succeed".
		 * Status is turned into text and parsed again, so a missing status throws and lands in the
		 * catch. A succeed of "1" stores the number at slot index-1; any other value clears the
		 * view's bitmap and logs the response with saveLog.
		 */
		protected void analyseData(String data,View view,int index,String fileName){
			try{
				JSONObject jso = new JSONObject(data);
				final String dataNo = ""+jso.opt("data"); //上传图片返回的图片编号
				final String status = ""+jso.opt("status");
				
				JSONObject status2 = new JSONObject(status);
				String staInt = ""+status2.optString("succeed");
				
				if("1".equals(staInt)){
					Lg.debug("set data to tag:"+dataNo);
					this.imageNo = dataNo;
					if(index == 1){
						mImageNos[0] = dataNo;
					}else if(index==2){
						mImageNos[1] = dataNo;
					}else if(index==3){
						mImageNos[2] = dataNo;
					}else if(index==4){
						mImageNos[3] = dataNo;
					}else if(index==5){
						mImageNos[4] = dataNo;
					}else if(index == 6){
						
						mImageNos[5] = dataNo;
					}
				}else{
					//if error
					((ImageView)view).setImageBitmap(null);
					
					Faq_work_addDao.getInstance(ActivityAddWork.this).saveLog("ActivityAddWorkError", "图片上传失败:"+jso);
				}
			}catch(Exception ex){
				Lg.error(ex);
				Faq_work_addDao.getInstance(ActivityAddWork.this).saveLog("ActivityAddWorkError", ""+ex);
			}
		}
		

		/**
		 * 上传文件
		 * @param file 待上传的文件
		 * @param callback
		 */
		protected void sendFileToServer(final File file,final SendFileCallback callback) {
			
			// A missing or zero-length file fails at once, without a request.
			if(!file.exists() || file.length() <= 0){
				error("文件不存在:"+file.getAbsolutePath());
				callback.onFailed("文件不存在:"+file.getAbsolutePath());
				
				return;
			}
			
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();

			try {
				// Sent as multipart with the file under fileData; putting the file throws
				// FileNotFoundException if it cannot be opened.
				params.put("fileData", file);
			} catch (FileNotFoundException e) {
				callback.onFailed(""+e);
				return;
			} // Upload a File

			params.put("action", "putWorksAttach");
			params.put("viIden", Const.vilden);
			params.put("comId", Const.comId);
			params.put("guestId", Const.sta_userNo);
			// Seconds since the epoch, not milliseconds.
			params.put("actionTime", ""+System.currentTimeMillis()/1000);
			params.put("type", "image");
			params.put("format", "jpg");
			
			Lg.debug(params.toString());

			// The body is decoded with the platform default charset; a null body becomes "" for
			// both success and failure.
			client.post("http://api.example/mobileapi.php", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String ret = "";
					if (responseBody != null) {
						ret = new String(responseBody);
					}
					debug("上传成功>>>>" + ret);
					
					callback.onSucess(ret);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {

					error(file.getAbsolutePath() + "上传失败!");
					error.printStackTrace();

					String ret = "";
					if (responseBody != null) {
						ret = new String(responseBody);
					}
					debug(ret);

					callback.onFailed(ret);
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					Log.d("上传 Progress>>>>>", bytesWritten
							+ " / " + totalSize);
				}

				@Override
				public void onRetry(int retryNo) {
					super.onRetry(retryNo);
					error(retryNo + "-------返回重试次数---------");
				}

			});
		}
	
	}
	
	/**
	 * Callback used by sendFileToServer; both methods receive the response text or an error
	 * description.
	 */
	public interface SendFileCallback{
		void onSucess(String data);
		void onFailed(String data);
	}
	
	//正在上传的数量
	private int mIsUploading = 0;
}
