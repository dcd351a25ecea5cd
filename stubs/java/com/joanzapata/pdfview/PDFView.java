// Stand-in for android-pdfview (com.joanzapata.pdfview) in this project, not the vendor's code.
// Opens a PDF from a file or an asset without drawing it: load() checks the document is there, counts its
// pages with PdfRenderer where that works (else 1), then reports loadComplete and the default page on the main thread.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends View {
    private static final String TAG = "PDFView";

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(null, assetName);
    }

    public class Configurator {
        private final File file;
        private final String assetName;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file, String assetName) {
            this.file = file;
            this.assetName = assetName;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        /** Nothing is drawn, so the listener is never called. */
        public Configurator onDraw(OnDrawListener listener) {
            return this;
        }

        public Configurator showMinimap(boolean show) {
            return this;
        }

        public Configurator swipeVertical(boolean vertical) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public void load() {
            final int pageCount;
            try {
                pageCount = file != null ? countPages(file) : countAssetPages(assetName);
            } catch (IOException e) {
                Log.e(TAG, "cannot open " + (file != null ? file : assetName), e);
                return;
            }
            final int page = Math.min(Math.max(defaultPage, 1), pageCount);
            final OnLoadCompleteListener loadListener = onLoadCompleteListener;
            final OnPageChangeListener pageListener = onPageChangeListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (loadListener != null) {
                        loadListener.loadComplete(pageCount);
                    }
                    if (pageListener != null) {
                        pageListener.onPageChanged(page, pageCount);
                    }
                }
            });
        }
    }

    private int countAssetPages(String assetName) throws IOException {
        File copy = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
        try {
            InputStream in = getContext().getAssets().open(assetName);
            try {
                OutputStream out = new FileOutputStream(copy);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return countPages(copy);
        } finally {
            copy.delete();
        }
    }

    private static int countPages(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("no such file");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 1;
        }
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            PdfRenderer renderer = new PdfRenderer(fd);
            try {
                return Math.max(renderer.getPageCount(), 1);
            } finally {
                renderer.close();
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.w(TAG, "page count not readable, taking 1: " + e);
            return 1;
        } finally {
            fd.close();
        }
    }
}
