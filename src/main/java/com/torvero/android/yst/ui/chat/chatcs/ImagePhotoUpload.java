/*
 * Sends a chat attachment to the upload endpoint: a picture chosen from the gallery, a photo taken
 * with the camera, a video, or a file passed in directly. Each capture path makes a time-based
 * message id, reports onBeforeSend, and hands the file to doSendImageWithThread. That method
 * builds a multipart post with fixed identity fields from Const and a type/format pair, then
 * reports progress and the final result through the ICallbackChat given to the constructor.
 * getFileName reads the server's JSON reply to extract the uploaded file's url.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.app.Activity;
import android.util.Log;

import com.torvero.yst.api.Const;
import com.torvero.yst.asyncHttp.AsyncHttpClient;
import com.torvero.yst.asyncHttp.AsyncHttpResponseHandler;
import com.torvero.yst.asyncHttp.RequestParams;
import com.torvero.yst.utils.FileUtils;
import com.torvero.yst.utils.ImagePhotoCommon;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.takePhoImg.TakePhoImg;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePhotoUpload  {

	TakePhoImg mTakePhoImg;
	Activity self;
	Activity context;
	ICallbackChat callback;
	/**
	 * onBeforeSend always passes a null url. onAfterSend receives the value from getFileName,
	 * and isSucess is false whenever that is null.
	 */
	public interface ICallbackChat{
		public void onUploadProcess(String msgId,String url, File img,int progress);
		public void onBeforeSend(String msgId,String url, String filePath, File img);
		public void onAfterSend(String msgId,String url, String filePath, File img,
			boolean isSucess);
	}

	/**
	 * Both context and self hold the same activity; ImagePhotoCommon is built from self and
	 * TakePhoImg from context.
	 */
	public ImagePhotoUpload(final Activity context,ICallbackChat callback) {
		this.context = context;
		this.self = context;
		this.callback = callback;
		
		
	}
	
	/**
	 * 保存图片时的大小
	 */
	public int mImageSize = 720;
	public boolean mUseCrop = false;
	/**
	 * 选择已有的图片
	 * @param mPath
	 * @param saveFile
	 */
	public void doTakeImage(final String mPath,final File saveFile){
		// Each call replaces mTakePhoImg with a new picker whose callback only handles
		// onSelectImage. A zero-length file is logged and dropped, so no callback fires for it.
		mTakePhoImg = new TakePhoImg(context, new TakePhoImg.ITakePhoImg(){
			@Override
			public void onTakePhoto(File imageFile, String path) { }
			@Override
			public void onSelectImage(File imageFile, String path) {
				debug(imageFile.getAbsoluteFile().toString()
						+",图片大小:"+imageFile.length()/1024.0+"k");
				String temp_path =imageFile.getAbsolutePath(); 
				info(temp_path);
				if(imageFile.length()==0){
					Lg.error("图片异常");
					return;
				}
				// The id is the current time in milliseconds as a string, so the UI can match
				// later progress and onAfterSend calls to the placeholder created in onBeforeSend.
				String msgId = ""+System.currentTimeMillis();
				callback.onBeforeSend(msgId,null,temp_path, imageFile);
				
				// Flag 0 forces the upload to be typed as an image, whatever the file's extension.
				doSendImageWithThread(msgId,temp_path,imageFile, temp_path,0);
			}
			
			@Override
			public void onFailed(String responseString) {
				error(responseString);
			}
		});
		// mImageSize is copied at call time, so changing it later has no effect on a picker
		// already created.
		mTakePhoImg.mImageSize =mImageSize;
		mTakePhoImg.setQuality(90);
		mTakePhoImg.selectImage(saveFile);
	}
	
	/**
	 * 拍照
	 * @param mPath
	 * @param saveFile
	 */
	public void doTakePhoto(final String mPath,final File saveFile){
		mTakePhoImg = new TakePhoImg(context, new TakePhoImg.ITakePhoImg(){
			@Override
			public void onSelectImage(File imageFile, String path) { }
			@Override
			public void onTakePhoto(File imageFile, String path) {
				debug(imageFile.getAbsoluteFile().toString()
						+",图片大小:"+imageFile.length()/1024.0+"k");
				String temp_path =imageFile.getAbsolutePath(); 
				info(temp_path);
				if(imageFile.length()==0){
					Lg.error("图片异常");
					return;
				}
				String msgId = ""+System.currentTimeMillis();
				callback.onBeforeSend(msgId,null,temp_path, imageFile);
				doSendImageWithThread(msgId,temp_path,imageFile, temp_path,0);
			}
			
			@Override
			public void onFailed(String responseString) {
				error(responseString);
			}
		});
		mTakePhoImg.mImageSize =mImageSize;
		// Photos are saved at quality 100, while gallery picks use 90.
		mTakePhoImg.setQuality(100);
		mTakePhoImg.takePhoto(saveFile);

	}
	
	
	
	
	ImagePhotoCommon phoTool;
	
	public void doTakeVideo(final String mPath,final File saveFile){
		phoTool = new ImagePhotoCommon(self,new ImagePhotoCommon.PhoImgCallback() {
			@Override
			public void exec(String tempCameraPath, String fileResult) {
				//更新提交  
				info(fileResult);
				// The File sent is built from tempCameraPath, while the path reported to callbacks
				// and used for typing is fileResult; flag 1 makes the upload a video unless
				// fileResult ends in an image extension.
				File file =new File(tempCameraPath);
				String msgId = ""+System.currentTimeMillis();
				callback.onBeforeSend(msgId,null, fileResult, file);
				
				doSendImageWithThread(msgId,fileResult,file, fileResult,1);
			}
		});
		phoTool.getVideo(mPath,saveFile);
	}
	
	
	
	
	/**
	 * 直接上传文件
	 * @param file
	 */
	public void uploadFileToServer(File file){
		// Only the short name of the path is passed on, and flag -1 means the type comes from that
		// name's extension alone. Nothing is uploaded for a missing or empty file or when callback
		// is null, and onBeforeSend is never called on this path.
		String path = FileUtils.getShortName(file.getAbsolutePath());
		if(file.exists() && file.length()>0){
			String msgId = ""+System.currentTimeMillis();
			if(callback!=null){
				doSendImageWithThread(msgId, path, file, path,-1);
			}
		}
	}
	
    protected void doSendImageWithThread(final String msgId, final String imageFile,final File file,final String filePath, int is_video_or_audio) {

    	// A missing or empty file skips the request and reports onAfterSend with a null url and
    	// false.
    	if(file.exists() && file.length()>0){
	        AsyncHttpClient client = new AsyncHttpClient();
	        RequestParams params = new RequestParams();
	        try {
				params.put("fileData", file);
			} catch (FileNotFoundException e) {
				callback.onAfterSend(msgId,null, imageFile, file, false);
				return ;
			}
	        params.put("action", "file");
	        params.put("viIden", Const.vilden);
	        params.put("comId", Const.comId);
	        params.put("guestId", Const.sta_userNo);
	        // actionTime is in seconds, e.g. 1700000000123 ms becomes "1700000000".
	        params.put("actionTime", ""+System.currentTimeMillis()/1000);
	        
	        // The branches are tested in order, so the image test wins ties. A name ending ".jpg"
	        // is an image even with flag 1. With flag -1, "clip.mp4" becomes video, and
	        // "notes.txt" falls to the last branch and fails at once.
	        if(is_video_or_audio==0 || imageFile.endsWith(".jpg")
	        		|| imageFile.endsWith(".png") || imageFile.endsWith(".jpeg")){
	        	params.put("type", "image");
	        	params.put("format", "jpg");
	        }else if(is_video_or_audio==1 || imageFile.endsWith(".mp4")){
	        	params.put("type", "video");
	        	params.put("format", "mp4");
	        }else if(is_video_or_audio==2 || imageFile.endsWith(".mp3")){
	        	params.put("type", "audio");
	        	params.put("format", "mp3");
	        	error("设计错误:音频文件在类： AudioSoundChat.java!");
	        }else{
	        	error("文件类型有问题，未知类型!");
				callback.onAfterSend(msgId,getFileName(imageFile), imageFile, file, false);
				return ;
	        }
	        
	        debug("上传文件  "+Const.m_url_file_upload);
	        debug(""+params);
	        
	        client.post(Const.m_url_file_upload, params, new AsyncHttpResponseHandler() {
	            @Override
	            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	        		String responseString ="";
	                if(responseBody!=null)
	                	responseString = new String(responseBody);
	                
	                debug(responseString);
	                
	                // A body whose status reports failure gives a null url, reported as failed.
	                String url = getFileName(responseString);
	                callback.onAfterSend(msgId, url, imageFile, file, url != null);
	            }
	
	            @Override
	            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					error(imageFile + "上传失败!");
					error.printStackTrace();

	        		String responseString ="";
	                if(responseBody!=null)
	                	responseString = new String(responseBody);
	                debug(responseString);
					// Any transport failure is reported as unsuccessful, though the url may still
					// be parsed from an error body.
					callback.onAfterSend(msgId,getFileName(responseString), imageFile, file, false);
	            }
	            @Override
	            	public void onProgress(int bytesWritten, int totalSize) {
	            		super.onProgress(bytesWritten, totalSize);
	            		Log.d("上传 Progress>>>>>", bytesWritten + " / " + totalSize);
	            		// Percentage of bytes sent, e.g. 512 of 2048 bytes gives 512*1.0/2048*100
	            		// = 25.
	            		callback.onUploadProcess(msgId, imageFile, file,(int)(bytesWritten*1.0/totalSize*100));
	            	}
	            @Override
	            	public void onRetry(int retryNo) {
	            		super.onRetry(retryNo);
	            		error(retryNo + "-------返回重试次数---------");
	            	}
	        });
    	}else{
    		error("文件不存在:"+imageFile);
			callback.onAfterSend(msgId,null, imageFile, file, false);
    	}
    }

	/**
	 * The reply must be a JSON object whose "status" value is itself JSON object text with
	 * "succeed" equal to "1". If status is missing, optString gives "", new JSONObject("") throws,
	 * and the result is null. Any other succeed value logs error_desc and also returns null.
	 */
	protected String getFileName(String responseString) {
		if(responseString==null || responseString.length()==0){
			return null;
			}
		try {
			JSONObject bo = new JSONObject(responseString);
			String status = bo.optString("status");
			JSONObject statuObj = new JSONObject(status);
			String isSucess = statuObj.optString("succeed");
			
			if("1".equals(isSucess)){
				String data = getData(bo);
				return data; 
			}else{
				String error_desc = statuObj.optString("error_desc");
				error(error_desc);
				return null;
			}
		} catch (JSONException e) {
			error(e);
		}
	    return null;
	}
	/**
	 * optString returns "" when "data" is absent, so a successful status with no data yields ""
	 * rather than null, and onAfterSend still reports success.
	 */
	private String getData(JSONObject bo) {
		String data = bo.optString("data");
		return data;
	}
	/**
	 * Writes to standard output as well as to Lg.
	 */
	protected void debug(String msg){
		System.out.println(msg);
		Lg.debug(msg);
	}
	protected void info(String msg){
		Lg.info(msg);
	}
	protected void error(String msg){
		Lg.error(msg);
	}
	protected void error(Exception e){
		Lg.error(e);
	}
}
