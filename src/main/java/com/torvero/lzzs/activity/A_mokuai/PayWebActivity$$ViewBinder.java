/*
 * Binds the three views PayWebActivity uses during setup: it looks up each id in the source and
 * casts it into the matching field on the target. bind must run before the activity touches
 * mWebFrame, loadingImage or headerTvCenter. unbind clears the same three fields, so the views are
 * not held after teardown.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;

public class PayWebActivity$$ViewBinder<T extends com.torvero.lzzs.activity.A_mokuai.PayWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks the id this throws, and the quoted text names the field.
    view = finder.findRequiredView(source, R.id.webview_web_frame, "field 'mWebFrame'");
    target.mWebFrame = finder.castView(view, R.id.webview_web_frame, "field 'mWebFrame'");
    view = finder.findRequiredView(source, R.id.loading_image, "field 'loadingImage'");
    target.loadingImage = finder.castView(view, R.id.loading_image, "field 'loadingImage'");
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
  }

  @Override
  public void unbind(T target) {
    target.mWebFrame = null;
    target.loadingImage = null;
    target.headerTvCenter = null;
  }
}
