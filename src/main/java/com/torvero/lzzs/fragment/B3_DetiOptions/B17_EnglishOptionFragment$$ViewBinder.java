/*
 * Connects a B17_EnglishOptionFragment to the views of its inflated layout and later releases
 * them. bind looks up each view by its id in source through the finder, which requires the view to
 * exist, casts it to the target field's type and stores it. The leibie and type_fl views also get
 * debouncing click listeners that forward to the target's onClick. unbind clears every field that
 * bind set, so bind must run before these fields are read, and unbind once they are no longer
 * needed.
 */
package com.torvero.lzzs.fragment.B3_DetiOptions;

import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class B17_EnglishOptionFragment$$ViewBinder<T extends B17_EnglishOptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    // The description names both the field and the click handler, so an error for a missing view
    // reports everything that depends on it; the same view object then receives the listener
    // below.
    view = finder.findRequiredView(source, R.id.leibie, "field 'leibie' and method 'onClick'");
    target.leibie = finder.castView(view, R.id.leibie, "field 'leibie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // jiantou is declared as a plain View, so no cast step is needed.
    target.jiantou = finder.findRequiredView(source, R.id.jiantou, "field 'jiantou'");
    view = finder.findRequiredView(source, R.id.type_fl, "field 'type_fl' and method 'onClick'");
    target.type_fl = finder.castView(view, R.id.type_fl, "field 'type_fl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dati_ll, "field 'dati_ll'");
    target.dati_ll = finder.castView(view, R.id.dati_ll, "field 'dati_ll'");
    view = finder.findRequiredView(source, R.id.mEpan, "field 'mEpan'");
    target.mEpan = finder.castView(view, R.id.mEpan, "field 'mEpan'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.duoxuanti, "field 'duoxuanti'");
    target.duoxuanti = finder.castView(view, R.id.duoxuanti, "field 'duoxuanti'");
    view = finder.findRequiredView(source, R.id.dati_mSrv, "field 'dati_mSrv'");
    target.dati_mSrv = finder.castView(view, R.id.dati_mSrv, "field 'dati_mSrv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field lets the views be released while the fragment object itself lives on.
    target.type = null;
    target.leibie = null;
    target.jiantou = null;
    target.type_fl = null;
    target.dati_ll = null;
    target.mEpan = null;
    target.webview = null;
    target.duoxuanti = null;
    target.dati_mSrv = null;
  }
}
