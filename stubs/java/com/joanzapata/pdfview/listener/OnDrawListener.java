// Stand-in for android-pdfview (com.joanzapata.pdfview) in this project, not the vendor's code.
// Drawing hook over a page; the stand-in draws nothing, so it is never called.
package com.joanzapata.pdfview.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
