/*
 * Shows a one-at-a-time tip popup described by Intent extras. kind triggers a count post, msg and
 * img give the text and an optional downloaded picture, and pos pins the tip box to the top or
 * bottom. A static flag blocks a second instance while one is showing, and each instance remembers
 * whether it set the flag, so only that instance clears it on destroy. The backdrop is a saved
 * screenshot file, blurred. Any click closes the popup.
 */
package com.torvero.android.yst.ui.tips;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.PutRemindSumDao;
import com.torvero.yst.utils.BlurUtil;
import com.torvero.yst.utils.ImageDownladUtils;
import com.torvero.yst.utils.ImageFileUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ActivityTips extends Activity implements View.OnClickListener{

	public static final String SCREEN_BMP = "/screen.png";
	/**
	 * Shared by all instances: set while a tip is on screen, and cleared on click, on the
	 * empty-tip exit and in the owner's onDestroy.
	 */
	private static boolean isRuning;
	/** True only for the instance that set isRuning. */
	private boolean ownsRuning;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A second launch while a tip is visible finishes at once without touching the flag, so
		// the visible tip stays in charge of it.
		if(isRuning){
			Lg.error("ActivityTips is showing,close it!");
			finish();
			return;
		}
		try{
			isRuning = true;
			ownsRuning = true;
			setContentView(ResUtils.getLayoutId(ActivityTips.this, "yst_activity_tips"));
			
			String kind = getIntent().getStringExtra("kind");
			String msg = getIntent().getStringExtra("msg");
			String img = getIntent().getStringExtra("img");
			// Concatenation turns a missing extra into the string "null", which matches neither
			// "1" nor "3", so the box keeps the layout's default position.
			String pos = ""+getIntent().getStringExtra("pos");
			if("1".equals(kind)){
				PutRemindSumDao.getInstance(this).postData("register", null);
			}else if("2".equals(kind)){
				PutRemindSumDao.getInstance(this).postData("remind", null);
			}
			
			Lg.debug("________activityTips>>>>kind="+kind+",msg="+msg+",img="+img+",pos="+pos);
			// With neither text nor image there is nothing to show, so the flag is released before
			// finishing.
			if(isEmpty(msg)&&isEmpty(img)){isRuning = false;finish();return;}
			//根据pos位置。控制是顶部下拉哪部底部上推
			RelativeLayout layoutView=(RelativeLayout)findViewById(ResUtils.getId(ActivityTips.this, "layout_small_bg"));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)layoutView.getLayoutParams();
			if("1".equals(pos)){
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}else if("3".equals(pos)){
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			layoutView.setLayoutParams(layoutParams);
			
			//点击事件
			findViewById(ResUtils.getId(ActivityTips.this, "layout_full_img")).setOnClickListener(this);
			// txt_msg must be found before loadSmallImg, because loadAndShowImage writes to it
			// right away.
			txt_msg = (TextView)findViewById(ResUtils.getId(ActivityTips.this, "yst_title"));
			if(!isEmpty(msg)){
				txt_msg.setText(msg);
			}else{
				txt_msg.setText("");
			}
			//初始化小图片
			ImageView imgView = (ImageView)findViewById(ResUtils.getId(ActivityTips.this, "layout_small_img"));
			if(!isEmpty(img)){
				loadSmallImg(imgView,msg,img);
			}
			imgView.setOnClickListener(this);
			// The small image stays hidden until the download callback gets a bitmap and makes it
			// visible.
			imgView.setVisibility(View.GONE);
			//加载屏幕底图的毛玻璃效果
			setMaoClass((ImageView)findViewById(ResUtils.getId(ActivityTips.this, "layout_full_img")),(ImageView)findViewById(ResUtils.getId(ActivityTips.this, "img_before")));

			Button btn_call = (Button)findViewById(ResUtils.getId(ActivityTips.this, "yst_btn_call"));
			btn_call.setOnClickListener(this);
		}catch(Exception e){Lg.error(e);}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * 截屏到本地图片
	 */
	private void shotScreenToBmp() {
		Bitmap bmp = getActivityBmp(ActivityTips.this);
		if(bmp==null){
			Lg.error("截屏>>>>没办法窃取屏幕到图片!!!!!!!!");
			File file = new File(Const.getProjectPath(ActivityTips.this)+SCREEN_BMP);
			if(file.exists()){
				file.deleteOnExit();
			}
		}else{
			savePic(bmp, Const.getProjectPath(ActivityTips.this)+SCREEN_BMP);
		}
		
	}


	
	private static void savePic(Bitmap bmp,String strFileName) {
		FileOutputStream fos = null;
		try {

			fos = new FileOutputStream(strFileName);
			if(null != fos)
			{
				// JPEG quality 20 of 100 gives a small file; the lost detail matters little once
				// the image is blurred.
				bmp.compress(Bitmap.CompressFormat.JPEG, 20, fos);//CompressFormat.JPEG:图片格式  JPEG ;PNG;WEBP
				fos.flush();
				fos.close();
			}
		} catch (Exception e){
			Lg.error(e);
		}
	 }
	 
	
	
	 
	 private Bitmap getActivityBmp(Activity act){
	        View cv = act.getWindow().getDecorView();  
	        cv.setDrawingCacheEnabled(true);  
	        cv.buildDrawingCache();  
	        Bitmap bitmap = cv.getDrawingCache();
	        return bitmap;
	 }
	 
    /**
     * 获取指定Activity的截屏，去掉状态栏
     * @param activity
     * @return
     */
    private static Bitmap takeScreenShot(Activity activity){
    	//View是你需要截图的View
    	View view = activity.getWindow().getDecorView();
    	view.setDrawingCacheEnabled(true);
    	view.buildDrawingCache();
    	Bitmap b1 = view.getDrawingCache();

    	if(b1 == null){
    		Lg.error("Error:获取指定Activity的截屏 Faile!!!!!!!!!!!!!");
    		return null;
    	}
    	
    	//获取状态栏高度
    	Rect frame = new Rect();
    	activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    	// The top of the visible display frame is taken as the status bar height.
    	int statusBarHeight = frame.top;
    	Log.i("TAG", ""+statusBarHeight);

    	//获取屏幕长和高
    	int width = activity.getWindowManager().getDefaultDisplay().getWidth();
    	int height = activity.getWindowManager().getDefaultDisplay().getHeight();
    	//去掉状态栏
    	Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height-statusBarHeight);

    	view.destroyDrawingCache();
    	return b;
    }  
	 
	
	private void setMaoClass(View layoutView,ImageView img_before) {
		String path = Const.getProjectPath(ActivityTips.this)+SCREEN_BMP;
		if(!new File(path).exists()){Lg.error("没找到截屏文件:"+path);return;}
		// The screenshot is decoded scaled to the screen width, then blurred in setBackground.
		Bitmap maoBmp = ImageFileUtils.getBitmap(path, ScreenUtils.getInstance(ActivityTips.this).getWidth());
		
		if(maoBmp!=null){
			setBackground(layoutView,maoBmp);
			if(img_before!=null)
				img_before.getBackground().setAlpha(100);
		}else{
			Lg.error("没办法把图片转成bitmap:"+path);
		}
		
	}
	
	private void setBackground(final View layoutView,Bitmap maoBmp){
		// Blur radius 12. The result replaces the decoded bitmap, and a null result leaves the
		// background unchanged.
		maoBmp = BlurUtil.fastblur(ActivityTips.this, maoBmp, 12);
		if(maoBmp==null){Lg.error("BlurUtil.fastblur 处理图片后为null！！！！！！！！！");return;}
		
		
		@SuppressWarnings("deprecation")
		final Drawable d = new BitmapDrawable(maoBmp);
		// Posting runs the background change on the UI thread through the view's message queue.
		layoutView.post(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				layoutView.setBackgroundDrawable(d);
			}

		});
	}


	@Override
	public void onClick(View view) {
		// Every registered click target (the backdrop, the small image and the call button) closes
		// the tip.
		isRuning = false;
		finish();
	}
	
	
	private boolean isEmpty(String str){
		// Treats null, the empty string and the literal "null" in any letter case as empty.
		return str==null||"".equals(str)||"null".equalsIgnoreCase(str);
	}
	
	@Override
	public void onDestroy() {
		// Clear the flag (only if this instance set it) and free the downloaded bitmap before the activity is torn down.
		if(ownsRuning){
			isRuning = false;
		}
		freeeUserImg();
		super.onDestroy();
	}

	ImageDownladUtils downImg;
	
	private void loadSmallImg(ImageView view,String txtMsg,String img){
		if(downImg==null){
			// The target size is three fifths of the screen width, so 1080 pixels gives 648. The
			// downloader is created once and then reused.
			int size = (int)(ScreenUtils.getInstance(ActivityTips.this).getWidth()*3.0/5);
			downImg = new ImageDownladUtils(ActivityTips.this);
			downImg.setImageSize(size);
			downImg.setImageCircle(false);
		}
		loadAndShowImage(img,txtMsg,view);
	}
	
	//释放存在于手机中的图片
	public void freeeUserImg(){
		if(downImg!=null)
			downImg.freeBmp();
	}
	
	//加载提示图片，成功则显示图片，否则显示文字
	public void loadAndShowImage(String imageUrl,final String msgTxt,final ImageView imageView) {
		// The text shows while the download runs, and it comes back if the download fails or
		// yields no bitmap.
		txt_msg.setText(msgTxt);
		downImg.downloadImage(imageUrl, new ImageDownladUtils.onImageLoaderListener() {
			@Override
			public void onImageLoader(Bitmap bitmap) {
				if (imageView != null) {
					if(bitmap!=null){
						try{
							imageView.setImageBitmap(bitmap);
							imageView.setVisibility(View.VISIBLE);
							// On success the small box's background is removed and the text
							// cleared, so only the picture shows.
							findViewById(ResUtils.getId(ActivityTips.this, "layout_small_bg")).setBackgroundDrawable(null);
							txt_msg.setText("");
						}catch(Exception e){
							Lg.error(e);
							txt_msg.setText(msgTxt);
						}
					}else{
						txt_msg.setText(msgTxt);
					}
				}
			}
		});
	}
	
	private TextView txt_msg;

	private void autoHide(){
	}

}
