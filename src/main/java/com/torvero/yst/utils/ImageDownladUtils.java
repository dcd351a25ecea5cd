/*
 * Loads images by URL or path into ImageViews through three tiers: an LruCache in memory, a file
 * on local storage, and an HTTP download. loadAndShowImage serves memory hits at once; otherwise
 * it tags the view with the URL and calls downloadImage. downloadImage decodes an existing local
 * file on the pool, or hands off to downloadFromUrlOrLocal, which fetches over HTTP, saves the
 * body to the local file and decodes it. Results come back through a Handler bound to the calling
 * thread's Looper. mMemoryCache and mMemoryCacheList hold this instance's bitmaps until freeBmp
 * recycles them; the static mTotList records keys across all instances.
 */
package com.torvero.yst.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 下载网络图片工具类
 */
public class ImageDownladUtils {
    //最大下载线程数
    private static final int MAX_DOWN_THREAD = 3;
    //默认图片
    public int mDefImgId = 0;
    //图片大小
    private int mImageSize = 1280;
    //每张图片打圆角的半径，如果为0，就不处理
    private int mImageRound = 0;
    //是否圆形显示
    private boolean mImageCircle;
    //是否缓存图片
    private boolean mCacheImage = true;
    //是否保存图片到本地
    private boolean mSaveToLocal = true;
    //是否保存图片到全局缓存
    private boolean mUseTotalCache = false;
    //图片下载线程控制
    private ExecutorService mImageThreadPool = null;
    //记录内存缓存中的图片地址
    private List<String> mMemoryCacheList;
    //内存缓存
    private LruCache<String, Bitmap> mMemoryCache;
    //所有下载的缓存
    private static List<String> mTotList;

    //当前的缓存处识别
    private int mCurrentCnt = 0;
    /**
     * Incremented on each construction and copied into mCurrentCnt, which prefixes mTotList keys;
     * for example, instance 2 caching "a.jpg" adds "2___a.jpg".
     */
    private static int mTotCnt = 0;
    //正在下载的图片锁
    private final KeyedLock<String> mDownloading = new KeyedLock<String>();
    //默认图片缓存
    private Bitmap mDefBitmap = null;

    /**
     * Used to resolve local file names and read the default resource; the constructor also casts
     * it to Activity to read the screen width.
     */
    Context context;

    @SuppressWarnings("deprecation")
    public ImageDownladUtils(Context context) {
        this.context = context;
        // The cache budget is one eighth of the maximum heap in bytes; a 64 MiB heap gives 8388608
        // bytes.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int mCacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(mCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measured in bytes to match the byte budget; a 100x200 ARGB_8888 bitmap has 400
                // row bytes, so it counts as 80000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        // Records every key this instance added, so freeBmp can find and recycle them; entries the
        // LruCache evicts on its own are not removed from this list.
        mMemoryCacheList = new ArrayList<String>();
        mTotCnt++;
        Lg.info("Create new Image Index:" + mTotCnt);
        mCurrentCnt = mTotCnt;
        // Created once and shared by every instance, so keys from different instances need the
        // numeric prefix to stay distinct.
        if (mTotList == null) {
            mTotList = Collections.synchronizedList(new ArrayList<String>());
        }

        try {
            // If context is not an Activity, the cast throws and is logged, and mImageSize keeps
            // its default of 1280.
            mImageSize = ScreenUtils.getInstance((Activity) context)
                    .getWidth();
        } catch (Exception e) {
            error(e);
        }
    }

    /**
     * @param 设置图片的大小
     */
    public void setImageSize(int mImageSize) {
        // Passed to ImageFileUtils.getBitmap as the decode target, so it only affects images
        // decoded after this call.
        this.mImageSize = mImageSize;
    }

    /**
     * @param 设置每张图片打圆角的半径，如果为0，就不处理
     */
    public void setImageRound(int mImageRound) {
        // A positive radius wins over setImageCircle, because both decode paths test the radius
        // first.
        this.mImageRound = mImageRound;
    }

    /**
     * @param 设置是否圆形显示图片
     */
    public void setImageCircle(boolean mImageCircle) {
        this.mImageCircle = mImageCircle;
    }

    /**
     * @param 设置是否缓存图片
     */
    public void setCacheImage(boolean mCacheImage) {
        // When false, addBitmapToMemoryCache stores nothing, so every request goes back to the
        // local file or the network.
        this.mCacheImage = mCacheImage;
    }

    /**
     * @param 设置是否保存图片到本地
     */
    public void setSaveToLocal(boolean mSaveToLocal) {
        // Even when false, the download is still written to the file first, because decoding reads
        // from that file; it is deleted afterwards.
        this.mSaveToLocal = mSaveToLocal;
    }

    /**
     * @param 设置共享缓存图片
     */
    public void setUseTotalCache(boolean mUseTotalCache) {
        // Only decides whether new keys are recorded in mTotList; removal in freeBmp happens
        // either way.
        this.mUseTotalCache = mUseTotalCache;
    }

    /*
     * 释放缓存的图片
     */
    public synchronized void freeBmp() {

        //取消下载线程
        cancelTask();
        // cancelTask runs first: it interrupts running tasks and drops queued ones so they add
        // nothing more, and the next load builds a new pool.
        if (mMemoryCache != null) {
            try {
                debug("   freeBmp()>>Current Size=" + mMemoryCache.size() + ",Total Size:" + mTotList.size());
                for (String imgPath : mMemoryCacheList) {
                    debug("______Free Cache:" + imgPath);
                    Bitmap bitmap = mMemoryCache.get(imgPath);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // Callers must not keep drawing these bitmaps after freeBmp, since they
                        // are recycled here.
                        bitmap.recycle();
                    }
                    mMemoryCache.remove(imgPath);

                    //移除全局缓存
                    String key = mCurrentCnt + CONST_SP + imgPath;
                    if (mTotList != null) {
                        mTotList.contains(key);
                        mTotList.remove(key);
                    }
                }
                mMemoryCacheList.clear();
                // The default bitmap may have been cached under failed URLs and recycled in the
                // loop above, so it is cleared to force a fresh read in getDefaultBitmap.
                mDefBitmap = null;
            } catch (Exception e) {
                Lg.error(e);
            }

        }
    }


    /**
     * 初始化线程池
     * 初始化所有的线程池，保持线程池单一实例
     */
    public ExecutorService getThreadPool() {
        // The pool is created lazily with three threads and created again after cancelTask has set
        // the field to null.
        if (mImageThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (mImageThreadPool == null) {
                    mImageThreadPool = Executors.newFixedThreadPool(MAX_DOWN_THREAD);
                }
            }
        }
        return mImageThreadPool;
    }

    /**
     * 添加到内存缓存
     */
    public synchronized void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Only the first bitmap for a key is stored; a later one for the same key is not cached,
        // though the caller still receives it.
        if (mCacheImage) {
            if (key != null && mMemoryCache.get(key) == null) {
                mMemoryCache.put(key, bitmap);
                mMemoryCacheList.add(key);

                if (mUseTotalCache) {
                    mTotList.add(mCurrentCnt + CONST_SP + key);
                }
            }
        }
    }

    /*
     * 从缓存中获取图片
     */
    public Bitmap getBitmapFromMemoryCache(String uri) {
        // Null is answered here because LruCache rejects null keys.
        if (uri == null) return null;
        if (mMemoryCache.get(uri) != null) {
            return mMemoryCache.get(uri);
        }

        return null;
    }

    private static final String CONST_SP = "___";

    /*
     * 从本地加载图片
     */
    private Bitmap loadBitmapFromFile(final String uri) throws Exception {
        // Here uri is the local path produced by getLocalFile, not the remote URL.
        File imgFile = new File(uri);
        if (!imgFile.exists() || !imgFile.isFile()) {
            Lg.error(uri + " is not local file!");
            return null;
        }
        Bitmap bitmap = ImageFileUtils.getBitmap(uri, mImageSize);
        if (bitmap != null) {
            //需要处理图片圆角的情况
            if (mImageRound > 0) {
                // The decoded original is recycled once converted, so only the rounded or circular
                // copy survives.
                Bitmap bitmapRound = BitDrawStreamTools.getInstance().toRoundCorner(bitmap, mImageRound);
                bitmap.recycle();
                return bitmapRound;
            } else if (mImageCircle) {
                Bitmap bitmapRound = BitDrawStreamTools.getInstance().toCircle(bitmap);
                bitmap.recycle();
                return bitmapRound;
            } else {
                return bitmap;
            }
        }
        return null;

    }

    /**
     * 批量加载图片
     */
    public void loadBitmaps(View view, final String[] mImgLs, int startIndex, int count) {
        try {

            // Indices run from startIndex to startIndex+count-1; an index past the array throws,
            // is logged, and stops the batch after the images already started.
            for (int i = startIndex; i < startIndex + count; i++) {
                String imgPath = mImgLs[i];
                // With no view holding this tag the result is null, and the image is still
                // downloaded and cached without being shown.
                ImageView mImg = (ImageView) view.findViewWithTag(imgPath);
                loadAndShowImage(imgPath, mImg);
            }

        } catch (Exception e) {
            error(e);
        }


    }

    /**
     * 加载图片并显示
     * 如果缓存中有，直接加载。如果没有，就先将资源图片的位置加载了，并且直接开线程去加载网络图片
     */
    public void loadAndShowImage(final String imageUrl, final ImageView imageView) {
        loadAndShowImage(imageUrl, imageView, null);
    }

    /**
     * 加载图片并显示
     * 如果缓存中有，直接加载。如果没有，就先将资源图片的位置加载了，并且直接开线程去加载网络图片
     */
    public void loadAndShowImage(final String imageUrl, final ImageView imageView, final onImageLoaderListener listener) {
        //如果没有图片地址，直接返回
        if (imageUrl == null || imageUrl.length() == 0) {
            //设置默认图片
            if (imageView != null) {
                // An empty URL shows the default resource, or clears the image, and the listener
                // is not called.
                if (mDefImgId > 0) {
                    imageView.setImageResource(mDefImgId);
                } else {
                    imageView.setImageDrawable(null);

                }
                imageView.setBackgroundDrawable(null);
            }
            return;
        }
        // On a memory hit the view and listener are served synchronously on the caller's thread.
        if (getBitmapFromMemoryCache(imageUrl) != null) {
            if (imageView != null) {
                imageView.setImageBitmap(getBitmapFromMemoryCache(imageUrl));
            }
            if (listener != null) {
                listener.onImageLoader(getBitmapFromMemoryCache(imageUrl));
            }
        } else {
            if (imageView != null) {
                // The tag marks which URL this view currently expects, so a late result for a
                // reused view can be detected below.
                imageView.setTag(imageUrl);
            }
            //从网络视图上下载图片,如果imageView为空的话，就没有传递过来本次要显示图片的imageView
            downloadImage(imageUrl, new onImageLoaderListener() {
                @Override
                public void onImageLoader(Bitmap bitmap) {
                    Lg.error("imageUrl:" + imageUrl);
                    //图片加载成功
                    if (bitmap != null) {
                        // downloadImage has usually cached this bitmap already; the repeated add
                        // is ignored for an existing key.
                        addBitmapToMemoryCache(imageUrl, bitmap);
                    }

                    if (imageView != null) {
                        // Appending "" turns a null tag into "null", so a view without a tag never
                        // matches and is skipped.
                        String oldImg = imageView.getTag() + "";
                        if (!oldImg.equals(imageUrl)) {
                            //imageView已被用于显示其他图片，跳过
                            Lg.error("  tag不一致，跳过设置,loadAndShowImage/imageUrl<>image/tag");
                        } else {

                            // downloadImage replaces failures with the default bitmap, so null
                            // arrives here only when no default is defined.
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                //设置默认图片
                                if (mDefImgId > 0) {
                                    imageView.setImageResource(mDefImgId);
                                } else {
                                    imageView.setImageDrawable(null);
                                }

                                imageView.setBackgroundDrawable(null);
                            }
                        }

                    } else {
                        //显示图片为空的时候
                        Lg.error("________>>>>imageView is null!!!!!!!!!");
                    }
                    if (listener != null) {
                        listener.onImageLoader(bitmap);
                    }
                }
            });
        }
    }

    /**
     * 从网络或本地下载图片
     */
    public void downloadImage(final String imageUrl, final onImageLoaderListener listener) {
        // A null URL completes at once with null; the listener must be non-null here.
        if (imageUrl == null) {
            Lg.error("url is null!");
            listener.onImageLoader(null);
            return;

        }
        //内存缓存
        if (getBitmapFromMemoryCache(imageUrl) != null) {
            listener.onImageLoader(getBitmapFromMemoryCache(imageUrl));
            return;
        }

        //没有加载过，进行加载
        final String localFile = getLocalFile(imageUrl);
        //创建该文件的父目录
        String dirLocal = FileUtils.getParentRoot(localFile);
        File dirFile = new File(dirLocal);
        if (!dirFile.exists()) {
            // Parent folders are created up front so the later write in saveStreamToLocal finds
            // its directory.
            dirFile.mkdirs();
        }

        File file = new File(localFile);
        //本地文件
        if (file.exists()) {
            //创建一个消息处理器，处理当前要返回的主线程信息
            final Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Success is what 0 with a bitmap; what 0 with a null decode and what 1 after
                    // an exception both fall to the default image.
                    if (msg.obj != null && msg.what == 0) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        listener.onImageLoader(bitmap);
                    } else {
                        Bitmap mDefBmp = getDefaultBitmap();
                        if (mDefBmp == null) {
                            Lg.error("没定义默认图片哦!");
                        } else {
                            // Caching the default under this URL makes later requests hit memory
                            // instead of retrying, until freeBmp clears it.
                            addBitmapToMemoryCache(imageUrl, mDefBmp);
                        }
                        listener.onImageLoader(mDefBmp);
                    }
                }
            };
            //创建一个线程，去加载本地图片
            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Caching from the worker thread relies on addBitmapToMemoryCache being
                        // synchronized.
                        Bitmap bitmap = loadBitmapFromFile(localFile);
                        if (bitmap != null) {
                            //加入内存缓存
                            addBitmapToMemoryCache(imageUrl, bitmap);
                        }
                        Message msg = handler.obtainMessage(0, bitmap);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        error(e);
                        Message msg = handler.obtainMessage(1, e.getMessage());
                        handler.sendMessage(msg);
                    }
                }
            });
        } else {
            // With no local file the image is fetched remotely; this callback already runs on the
            // Handler's thread.
            downloadFromUrlOrLocal(imageUrl, localFile, new onImageLoaderListener() {
                @Override
                public void onImageLoader(Bitmap bitmap) {
                    //下载成功
                    if (bitmap != null) {
                        //将下载的图片加入缓存
                        addBitmapToMemoryCache(imageUrl, bitmap);
                        listener.onImageLoader(bitmap);
                    } else {
                        Bitmap mDefBmp = getDefaultBitmap();
                        if (mDefBmp == null) {
                            Lg.error("没定义默认图片哦!");
                        } else {
                            addBitmapToMemoryCache(imageUrl, mDefBmp);
                        }
                        listener.onImageLoader(mDefBmp);
                    }
                }
            });
        }
    }

    protected Bitmap getDefaultBitmap() {
        // Decoded once and reused; with mDefImgId 0 no default exists and null is returned.
        if (mDefBitmap == null && mDefImgId != 0) {
            mDefBitmap = ImageFileUtils.readBitMap(context, mDefImgId);
        }
        return mDefBitmap;
    }


    /**
     * 从网络下载图片
     */
    private void downloadFromUrlOrLocal(final String imageUrl, final String localFileName, final onImageLoaderListener listener) {
        // A missing local file whose name does not start with "http" (which also admits https)
        // fails at once, on the caller's thread.
        if (imageUrl != null && !imageUrl.toLowerCase().startsWith("http")) {
            listener.onImageLoader(null);
            Lg.error(">>>>>>>>>>>>>>load image failed:" + imageUrl + "," + localFileName);
            return;
        }

        //创建一个消息处理器，处理当前要返回的主线程信息
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.obj != null) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    listener.onImageLoader(bitmap);
                } else {
                    listener.onImageLoader(null);
                }
            }
        };
        //创建一个线程，去加载网络图片
        getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //控制同一个文件的并发，也就是同一个文件同时只能被一个下载
                mDownloading.lock(imageUrl);
                // msg.obj stays null unless a bitmap is produced, which the Handler reports as a
                // null result.
                Message msg = handler.obtainMessage();

                try {
                    //打印下载地址
                    if (imageUrl != null && imageUrl.length() > 80) {
                        debug("       downing..." + imageUrl.substring(imageUrl.length() - 80));
                    } else {
                        debug("       downing..." + imageUrl);
                    }
                    Bitmap bitmap = getBitmapFormUrl(imageUrl, localFileName);

                    if (bitmap != null) {
                        //需要处理图片圆角的情况
                        if (mImageRound > 0) {
                            Bitmap bitmapRound = BitDrawStreamTools.getInstance().toRoundCorner(bitmap, mImageRound);
                            bitmap.recycle();
                            msg.obj = bitmapRound;
                        } else if (mImageCircle) {
                            Bitmap bitmapRound = BitDrawStreamTools.getInstance().toCircle(bitmap);
                            // toCircle can return null here, in which case the uncropped original
                            // is delivered.
                            if (bitmapRound != null) {
                                bitmap.recycle();
                                msg.obj = bitmapRound;
                            } else {
                                msg.obj = bitmap;
                            }

                        } else {
                            msg.obj = bitmap;
                        }

                    } else {
                        Lg.error("____下载失败:" + imageUrl);
                    }

                } finally {
                    mDownloading.unlock(imageUrl);
                }

                // Sent after the lock is released, so the listener never runs while the URL is
                // locked.
                handler.sendMessage(msg);

            }
        });

    }

    private String getLocalFile(String url) {
        return FileUtils.getLocalFileName(context, url);
    }

    //计算bitmap的大小
    public static long getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        // Returns kilobytes, computed in int before widening; 400 row bytes times 200 rows gives
        // 78, while a 10x10 ARGB_8888 bitmap gives 0, which getBitmapFormUrl treats as a failure.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    /**
     * 根据URL下载图片
     */
    public Bitmap getBitmapFormUrl(String url, String localFileName) {
        // 设置连接超时时间30秒和读取超时时间1分钟
        HttpParams params = new BasicHttpParams();
        // Timeouts are in milliseconds: 30 s to connect and 60 s between reads.
        HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);
        HttpClient httpClient = new DefaultHttpClient(params);
        HttpGet request = new HttpGet(url);
        HttpResponse response = null;
        Bitmap bitmap = null;
        try {
            response = httpClient.execute(request);
            // 判断请求是否成功
            if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                HttpEntity entity = response.getEntity();
                // 先将请求到的内容放到缓存实体里
                BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
                // 获取内容
                InputStream inputStream = bufferedEntity.getContent();
                //保存到本地SD卡上
                Lg.debug("save stream to:" + localFileName);
                try {
                    // A failed save is only logged; with no file written, the decode below yields
                    // null.
                    saveStreamToLocal(inputStream, localFileName);
                } catch (Exception ex) {
                    Lg.error("failt to save stream:" + localFileName);
                    error(ex);
                }

                if (new File(localFileName).exists()) {
                    long fileSize = new File(localFileName).length();
                    Lg.debug("down file size:" + fileSize);
                    //文件为0
                    if (fileSize == 0) {
                        Lg.error("文件下载失败，文件大小为0");
                        new File(localFileName).delete();
                        return null;
                    }
                }
                Lg.debug("load image from :" + localFileName);
                bitmap = ImageFileUtils.getBitmap(localFileName, mImageSize);
                if (bitmap == null) {
                    Lg.error("___load bitmap from stream error!!!!!!!!!!!");
                    // An undecodable file is removed for the same reason, so the next request
                    // downloads it again.
                    new File(localFileName).delete();
                } else {
                    long fileSize = getBitmapSize(bitmap);
                    debug("     bitmap size:" + fileSize);
                    if (fileSize <= 0) {
                        Lg.error("下载文件加载后台的Bitmap有问题，bitmap大小为0");
                        new File(localFileName).delete();
                        return null;
                    }
                    // With saving off, the file was only needed for decoding and is removed now.
                    if (!mSaveToLocal) {
                        new File(localFileName).delete();
                    }

                }

            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the caller just receives null.
            Lg.error("___downloadBitmap/err:" + e.toString());
            Lg.error("   " + url);
        } finally {
            // 关闭连接
            httpClient.getConnectionManager().shutdown();
        }
        return bitmap;

    }

    /**
     * Writes the given <code>InputStream</code> into a file.
     *
     * @param inputStream The input stream to write.
     */
    public void saveStreamToLocal(InputStream inputStream, String filePath) throws IOException {

        // The full stream is read before the file is opened, so a read failure throws without
        // creating or truncating the target file.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] datas = bos.toByteArray();
        //　获取一个文件
        File file = new File(filePath);

        //主要功能：将一个二进制流输出到文件
        FileOutputStream fos = new FileOutputStream(file);
        try {
            //写输入流中的数据到文件中
            fos.write(datas);
            fos.flush();
        } finally {
            // Closing in finally releases the file even when the write throws.
            fos.close();
        }

    }

    /*
     * 释放占用资源
     */
    public synchronized void cancelTask() {
        // shutdownNow interrupts running downloads and drops queued tasks, whose listeners are
        // then never called; clearing the field lets getThreadPool create a fresh pool.
        if (mImageThreadPool != null) {
            mImageThreadPool.shutdownNow();
            mImageThreadPool = null;
        }
    }

    /**
     * 监听图片下载，当图片下载完成后
     */
    public interface onImageLoaderListener {
        /**
         * Called with the loaded bitmap, the default bitmap, or null, on the Handler's thread or
         * directly on the caller's thread for cache hits and early failures.
         */
        void onImageLoader(Bitmap bitmap);
    }


    protected void error(Exception ex) {
        Lg.error(ex);
    }

    private void debug(String mMsg) {
        Lg.debug(mMsg);
    }

    //得到大图地址
    public String getBigImage(String small) {
        // Returns the given address unchanged.
        return small;
    }
}
