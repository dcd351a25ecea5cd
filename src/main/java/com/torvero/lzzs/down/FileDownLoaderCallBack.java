package com.torvero.lzzs.down;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Listener for a FileDownloader task, reporting progress as current and total counts, then
 * completion or an error with its cause.
 */
public interface FileDownLoaderCallBack {
	/**
	 * 下载进度
	 * @param task
	 * @param current
	 * @param total
	 */
    void downLoadProgress(BaseDownloadTask task, int current, int total);
    /**
     * 下载完毕
     * @param task
     */
    void downLoadComplated(BaseDownloadTask task);
    /**
     * 下载错误
     * @param task
     * @param e
     */
    void downLoadError(BaseDownloadTask task, Throwable e);

}
