package com.torvero.lzzs.down;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Single entry to FileDownloader (set up in MyApplication): downloads one file to a path and
 * reports to a FileDownLoaderCallBack on the main thread.
 */
public class FileDownloaderManager {
    private static FileDownloaderManager instance;

    private FileDownloaderManager() {
    }

    public static synchronized FileDownloaderManager getInstance() {
        if (instance == null) {
            instance = new FileDownloaderManager();
        }
        return instance;
    }

    /**
     * A download is written to a temporary file and renamed when it completes, so this is true
     * only for finished files.
     */
    public boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    public void startDownLoadFileSingle(String url, String path, final FileDownLoaderCallBack callBack) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callBack.downLoadProgress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        callBack.downLoadComplated(task);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        callBack.downLoadError(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }
}
