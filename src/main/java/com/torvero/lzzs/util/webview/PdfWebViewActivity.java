/*
 * Opens a PDF from a local file and shows it in a PDFView bound by Butter Knife. initViews reads
 * the "web_url" extra as a file path and hands the file to displayFromFile, which sets the viewer
 * to start on page 1, turn pages by horizontal swipe and report back to this activity. Page
 * changes are echoed as a short toast, while the load, draw and request callbacks do nothing.
 */
package com.torvero.lzzs.util.webview;

import android.graphics.Canvas;
import android.widget.Toast;

import butterknife.Bind;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;

import java.io.File;

import org.json.JSONObject;

public class PdfWebViewActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {
    @Bind(R.id.pdfView)
    PDFView pdfView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pdf_web_view;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        // Requires the launching intent to carry extras; the value is treated as a filesystem
        // path, not a web address.
        File file = new File(getIntent().getExtras().getString("web_url"));
        displayFromFile(file);
    }

    @Override
    protected void initDatas() {
    }

    /**
     * Same viewer setup as displayFromFile, but it reads the PDF from the app's assets.
     */
    private void displayFromAssets(String assetFileName) {
        pdfView.fromAsset(assetFileName)
                .defaultPage(1)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .showMinimap(false)
                .swipeVertical(false)
                .enableSwipe(true)
                .load();
    }

    private void displayFromFile(File file) {
        pdfView.fromFile(file)
                .defaultPage(1)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .showMinimap(false)
                .swipeVertical(false)
                .enableSwipe(true)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Shows, for example, "3/12" for page 3 of 12.
        Toast.makeText(this, page + "/" + pageCount, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadComplete(int numpage) {
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pagewidth, float pageheight, int displayPage) {

    }

    @Override
    protected void success(JSONObject jsonObject, String type, boolean falg) {

    }

    @Override
    protected void fail(String result, String type, JSONObject jsonObject) {

    }
}
