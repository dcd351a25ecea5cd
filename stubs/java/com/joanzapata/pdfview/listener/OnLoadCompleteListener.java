// Stand-in for android-pdfview (com.joanzapata.pdfview) in this project, not the vendor's code.
// Told the page count once a document is open.
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
