/*
 * Connects a B3_DetiOptionFragment to its layout: bind looks up the dati_mSrv list and the webview
 * in source by id and casts each into the target's field, and unbind sets both fields back to null
 * so the views are no longer held.
 */
package com.torvero.lzzs.fragment.B3_DetiOptions;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class B3_DetiOptionFragment$$ViewBinder<T extends B3_DetiOptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dati_mSrv, "field 'dati_mSrv'");
    target.dati_mSrv = finder.castView(view, R.id.dati_mSrv, "field 'dati_mSrv'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.dati_mSrv = null;
    target.webview = null;
  }
}
