// Stand-in for android-pdfview (com.joanzapata.pdfview) in this project, not the vendor's code.
// Told the page shown (1-based) and the page count.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
