/*
 * Binds PdfWebViewActivity's pdfView field to the required view with id pdfView, and clears the
 * field again on unbind.
 */
package com.torvero.lzzs.util.webview;

import android.view.View;

import butterknife.ButterKnife;

import com.joanzapata.pdfview.PDFView;
import com.torvero.lzzs.R;

public class PdfWebViewActivity$$ViewBinder<T extends PdfWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails, naming the field in its message, if the layout lacks this view.
    view = finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfView, "field 'pdfView'");
  }

  @Override public void unbind(T target) {
    target.pdfView = null;
  }
}
