/*
 * Connects an F6_SearchActivity to its layout. bind finds the search field, the clear icon, the
 * clear container and the cancel text by id, fails if any is missing, and stores each in the
 * activity's fields. The clear container and the cancel text each get a debouncing listener that
 * passes the tapped view to onClick(View), which tells them apart by id. unbind nulls all four
 * fields but leaves the listeners in place.
 */
package com.torvero.lzzs.activity.F_mokuai;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class F6_SearchActivity$$ViewBinder<T extends F6_SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.guanbi, "field 'guanbi'");
    target.guanbi = finder.castView(view, R.id.guanbi, "field 'guanbi'");
    // The view found here is both stored as ll_cancel and given the click listener.
    view = finder.findRequiredView(source, R.id.ll_cancel, "field 'll_cancel' and method 'onClick'");
    target.ll_cancel = finder.castView(view, R.id.ll_cancel, "field 'll_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.guanbi = null;
    target.ll_cancel = null;
    target.tvCancel = null;
  }
}
