/*
 * Records voice clips and uploads them as audio chat messages, reporting each stage to an
 * ICallbackAudio. The constructor calls initConfig only when RECORD_AUDIO is granted, and a
 * finished recording flows into sendFileToServer. That method builds a JSON message, announces it
 * through onBeforeSend with a millisecond-timestamp id, and then posts the file with
 * AsyncHttpClient. Upload progress goes to onUploadProcess and the outcome to onAfterSend, both
 * carrying the same id so the caller can match them. On success the message is rebuilt around the
 * file name taken from the server response.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.torvero.yst.api.Const;
import com.torvero.yst.asyncHttp.AsyncHttpClient;
import com.torvero.yst.asyncHttp.AsyncHttpResponseHandler;
import com.torvero.yst.asyncHttp.RequestParams;
import com.torvero.yst.utils.FileUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.audio.AudioRecordUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送声音
 * 
 */
public class AudioSoundChat {

	/**
	 * When the permission check fails, only an error is logged, so audioAnimal and audioRec stay
	 * null and no recorder is set up by this constructor.
	 */
	public AudioSoundChat(Activity context, ICallbackAudio callback) {
		this.context = context;
		this.callback = callback;

		//验证录音权限
		int hasPerm = context.checkPermission(android.Manifest.permission.RECORD_AUDIO,
				android.os.Process.myPid(), android.os.Process.myUid());
		if (hasPerm == PackageManager.PERMISSION_GRANTED) {
			this.initConfig();
		} else {
			Lg.error("deney");
		}
	}

	/**
	 * 是否频繁点击
	 *
	 * @return
	 */
	private static long lastClickTime;
	/**
	 * Returns true for a call within 2000 ms of the last accepted call, and updates lastClickTime
	 * only when it returns false, so a burst of taps is measured from its first accepted tap. For
	 * example, accepted at 10000, a call at 11500 returns true, and a call at 12000 returns false
	 * and becomes the new reference. A zero or negative gap also returns false. lastClickTime is
	 * static, so this is shared by every instance.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	Activity			context;
	AudioRecordAnimal	audioAnimal;
	AudioRecordUtils	audioRec;

	/**
	 * Creates the recording animation and the recorder and links them. The recorder's success
	 * callback passes the file path and duration straight to sendFileToServer, and its failure
	 * callback shows a permission hint.
	 */
	public void initConfig() {
		audioAnimal = new AudioRecordAnimal(context);
		audioRec = new AudioRecordUtils(context, new AudioRecordUtils.AudioCallback() {
			@Override
			public void onSucess(String name, String filePath, int times) {
				// 录音成功后上传文件
				sendFileToServer(filePath, times);

			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailed() {
				ToastUtils.show(context, "录音失败，可能是程序的录音权限被禁。请在手机授权管理打开程序的录音权限。");
			}
		});
		audioAnimal.setAudioRecord(audioRec);
	}

	/**
	 * 发送声音到服务
	 * 
	 * @param file
	 * @param soundTime
	 */
	public void sendFileToServer(final String file, final int soundTime) {
		// Going offline ends the send before any callback fires, so neither onBeforeSend nor
		// onAfterSend is called in that case.
		if (!NetUtils.getInstance(context).isNetworkConnected()) {
			ToastUtils.show(context, "无网络连接");
			return;
		}

		// The millisecond timestamp is the key that ties onBeforeSend, onUploadProcess and
		// onAfterSend for this upload together.
		final String msgId = System.currentTimeMillis() + "";

		// The local message names the local path. For example, /sdcard/a.mp3 with 5 seconds gives
		// {"audio":{"fileName":"/sdcard/a.mp3","times": 5}}.
		final String msg = String.format("{\"audio\":{\"fileName\":\"%s\",\"times\": %s}}", file, soundTime);

		if (callback != null) {
			callback.onBeforeSend(msgId, msg, new File(file), soundTime);
		} else
			error("callback is null!");

		// 上传
		doSendImageWithThread(msgId, FileUtils.getShortName(file), new File(file), msg, soundTime);

	}

	/**
	 * Posts the file as a multipart form whose fields come from Const and are marked with type
	 * audio and format mp3. Results arrive later on the handler's callbacks, not on return.
	 */
	protected void doSendImageWithThread(final String msgId, final String vimageFile, final File file,
			final String msg, final int soundTime) {
		// A missing or zero-length file is reported through onAfterSend as a failure with the
		// original msg, and no request is made.
		if (file.exists() && file.length() > 0) {
		} else {
			error("文件不存在:" + vimageFile);
			callback.onAfterSend(msgId, msg, file, soundTime, false);
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		try {
			// The put call can throw FileNotFoundException if the file vanished after the check,
			// which is reported the same way as a missing file.
			params.put("fileData", file);
		} catch (FileNotFoundException e) {
			callback.onAfterSend(msgId, msg, file, soundTime, false);
			return;
		}
		params.put("action", "file");
		params.put("viIden", Const.vilden);
		params.put("comId", Const.comId);
		params.put("guestId", Const.sta_userNo);
		// actionTime is sent in whole seconds since the epoch, not milliseconds.
		params.put("actionTime", System.currentTimeMillis() / 1000 + "");

		// 声音上传
		params.put("type", "audio");
		params.put("format", "mp3");

		client.post(Const.m_url_file_upload, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				// An empty body stays "", which getFileName turns into null, so the send is
				// reported as failed.
				String resp = "";
				if (responseBody != null) {
					resp = new String(responseBody);
				}
				debug(resp);

				// On success the message is rebuilt with the server's file name. If the response
				// cannot be read, serverFile is null and the original message is reported as failed.
				String serverFile = getFileName(resp);
				if (serverFile == null) {
					if (callback != null) {
						callback.onAfterSend(msgId, msg, file, soundTime, false);
					}
					return;
				}

				String msgAfter = String.format("{\"audio\":{\"fileName\":\"%s\",\"times\": %s}}", serverFile, soundTime);

				if (callback != null) {
					callback.onAfterSend(msgId, msgAfter, file, soundTime, true);
				}

			}

			@Override
			public void onRetry(int retryNo) {
				super.onRetry(retryNo);
				error(retryNo + "-------返回重试次数---------");
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

				super.onProgress(bytesWritten, totalSize);
				Log.d("上传 Progress>>>>>", bytesWritten + " / " + totalSize);
				// The percentage is derived from the bytes written over the total size. For
				// example, 512 of 2048 bytes gives (0.25 * 100) cast to 25.
				callback.onUploadProcess(msgId, vimageFile, file, (int) ((bytesWritten * 1.0 / totalSize) * 100));

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error(vimageFile + "上传失败!");
				error.printStackTrace();
				String resp = "";
				if (responseBody != null) {
					resp = new String(responseBody);
				}
				debug(resp);

				if (callback != null) {
					callback.onAfterSend(msgId, msg, file, soundTime,
							false);
				}
			}
		});
	}

	/**
	 * Expects a top-level object whose status field is parsed again as JSON, since optString
	 * returns nested object text. The name comes from data only when status.succeed is "1". For
	 * example, {"status":{"succeed":"1"},"data":"x.mp3"} returns "x.mp3". A missing status yields
	 * "", whose parsing throws and ends in null. A missing data field yields "" rather than null.
	 */
	protected String getFileName(String resp) {
		if (resp == null || resp.length() == 0) {
			return null;
		}
		try {
			JSONObject jObj = new JSONObject(resp);
			JSONObject status = new JSONObject(jObj.optString("status"));
			if ("1".equals(status.optString("succeed"))) {
				return getData(jObj);
			} else
				error(status.optString("error_desc"));
		} catch (JSONException e) {
			error(e);
		}

		return null;
	}

	private String getData(JSONObject obj) {
		String datas = obj.optString("data");
		return datas;
	}

	protected void debug(String string) {
		Lg.debug(string);
	}

	protected void info(String string) {
		Lg.info(string);
	}

	protected void error(String string) {
		Lg.error(string);
	}

	protected void error(Exception e) {
		Lg.error(e);
	}

	public interface ICallbackAudio {
		/**
		 * 发送前
		 * 
		 * @param file
		 *            --文件位置
		 * @param soundTime
		 *            --秒时间
		 */
		public void onBeforeSend(String msgId, String fileAbspath, File file, int soundTime);

		/**
		 * 进度条
		 * 
		 * @param msgId
		 * @param vimageFile
		 * @param file
		 * @param i
		 *            ---0-100
		 */
		public void onUploadProcess(String msgId, String vimageFile, File file, int i);

		/**
		 * 发送后 (response resp)
		 * 
		 * @param msgId
		 *            --msgId
		 * @param msg
		 *            --协议
		 * @param file
		 *            --上传的文件
		 * @param soundTime
		 *            --时间
		 * @param succeed
		 *            --上传结果
		 */
		public void onAfterSend(String msgId, String msg, File file, int soundTime, boolean succeed);
	}

	ICallbackAudio	callback;

}
