/*
 * Sends one local file as a multipart/form-data POST through HttpURLConnection, streaming it in 1
 * KB chunks with percent progress, then reads the reply body when the status is 200.
 * ICallbackUpload receives connecting, uploading, sucess and failed events, and a null callback is
 * skipped. Any exception is reported to the callback and also rethrown, and the connection is
 * disconnected on every exit.
 */
package com.torvero.yst.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 
 * 
 * @类名称 :FileUploadUtils
 * 
 */
public class FileUploadUtils {

	/**
	 * Shared by all instances: 60000 ms, always used as the read timeout and, only when positive,
	 * as the connect timeout.
	 */
	public static int CONNECT_TIME_OUT = 1 * 60 * 1000;

	ICallbackUpload callback;

	public FileUploadUtils(ICallbackUpload callback) {
		super();
		this.callback = callback;
	}

	public void uploadFile(String urls, File file) throws Exception {

		debug("__upload file..." + urls);

		// A new random boundary for each call; it must match the Content-Type header and both
		// delimiter lines written into the body.
		String BOUNDARY = UUID.randomUUID().toString();
		String MULTIPART_FROM_DATA = "multipart/form-data";

		debug("Begin Connect...");

		HttpURLConnection conn = null;
		try {

			if (callback != null)
				callback.connecting("开始连接");

			conn = (HttpURLConnection) new URL(urls).openConnection();
			if (CONNECT_TIME_OUT > 0)
				conn.setConnectTimeout(CONNECT_TIME_OUT);

			conn.setReadTimeout(CONNECT_TIME_OUT);

			conn.setDoInput(true);
			conn.setDoOutput(true);

			conn.setUseCaches(false); // 不允许使用缓存

			conn.setRequestMethod("POST"); // 请求方式

			conn.setRequestProperty("connection", "keep-alive");

			conn.setRequestProperty("Charsert", "UTF-8");

			// This setter is static, so it changes redirect handling for every HttpURLConnection
			// in the process, not just this one.
			HttpURLConnection.setFollowRedirects(true);

			conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);

			debug("write...file bytes...");

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// one part, the file, under the field name the component's other uploads use
			dos.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"fileData\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));

			InputStream is = new FileInputStream(file);
			try {

			byte[] buffer = new byte[1024];
			long size = file.length();
			debug("fileSize=" + size + "");
			int temp = 0;
			int upSize = 0;
			int percent = 0;
			int temp0 = 0;
			while ((temp = is.read(buffer)) != -1) {
				dos.write(buffer, 0, temp);
				upSize += temp;
				// Using 100L keeps the product in long. Example: a 2500-byte file read as 1024,
				// 1024 and 452 bytes gives 40, 81, then 100.
				percent = (int) (upSize * 100L / size);
				if (percent > temp0) {
					if (callback != null) {
						callback.uploading(size, upSize, percent);
					}
					temp0 = percent;
				}
			}

			} finally {
				// The inner finally closes the file even when writing to the connection fails,
				// before the outer catch runs.
				is.close();
			}
			// The closing delimiter must come after the file bytes; the two trailing dashes mark
			// the end of the multipart body.
			dos.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			dos.flush();

			// 请求完成后得到的结果
			debug("get response code......");
			// getResponseCode completes the request and waits for the server; a status other than
			// 200 goes to failed without throwing.
			int res = conn.getResponseCode();

			if (res == 200) {
				InputStream input = conn.getInputStream();
				StringBuffer sb1 = new StringBuffer();
				int ss;
				while ((ss = input.read()) != -1) {
					sb1.append((char) ss);
				}
				System.out.println(sb1.toString());
				debug("------------ upload end. ---------------");
				if (callback != null)
					callback.sucess("上传完成");

			}

			else {
				error("error:" + "result code=" + res);
				if (callback != null)
					callback.failed("error:" + "result code=" + res);
			}

		} catch (Exception e) {
			error("" + e);
			if (callback != null)
				callback.failed("" + e);
			throw e;
		} finally {
			if (conn != null)
				conn.disconnect();
		}

	}

	public static void debug(String msg) {
		Lg.debug(msg);
	}

	public static void info(String msg) {
		Lg.info(msg);
	}

	public static void error(String msg) {
		Lg.error(msg);
	}

	public static interface ICallbackUpload {

		void uploading(long size, long upSize, int percent);

		void sucess(String info);

		void failed(String info);

		void connecting(String info);
	}
}
