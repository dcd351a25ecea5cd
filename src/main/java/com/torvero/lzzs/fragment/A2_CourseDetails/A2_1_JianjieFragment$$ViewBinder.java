/*
 * Connects the seven text views of A2_1_JianjieFragment: bind finds each id in the source, casts
 * it to TextView and stores it in the field of the same name, and unbind sets all seven fields
 * back to null.
 */
package com.torvero.lzzs.fragment.A2_CourseDetails;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;

public class A2_1_JianjieFragment$$ViewBinder<T extends com.torvero.lzzs.fragment.A2_CourseDetails.A2_1_JianjieFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused to hold each found view only until it is cast.
    View view;
    // Each lookup is required, so a layout lacking one of these ids stops binding at that field,
    // with the quoted name in the error.
    view = (View) finder.findRequiredView(source, R.id.one_content, "field 'oneContent'");
    target.oneContent = (TextView) finder.castView(view, R.id.one_content, "field 'oneContent'");
    view = (View) finder.findRequiredView(source, R.id.new_price, "field 'new_price'");
    target.new_price = (TextView) finder.castView(view, R.id.new_price, "field 'new_price'");
    view = (View) finder.findRequiredView(source, R.id.old_price, "field 'old_price'");
    target.old_price = (TextView) finder.castView(view, R.id.old_price, "field 'old_price'");
    view = (View) finder.findRequiredView(source, R.id.one_time, "field 'oneTime'");
    target.oneTime = (TextView) finder.castView(view, R.id.one_time, "field 'oneTime'");
    view = (View) finder.findRequiredView(source, R.id.one_shiyongrenqun, "field 'oneShiyongrenqun'");
    target.oneShiyongrenqun = (TextView) finder.castView(view, R.id.one_shiyongrenqun, "field 'oneShiyongrenqun'");
    view = (View) finder.findRequiredView(source, R.id.one_jiangshijianjie, "field 'oneJiangshijianjie'");
    target.oneJiangshijianjie = (TextView) finder.castView(view, R.id.one_jiangshijianjie, "field 'oneJiangshijianjie'");
    view = (View) finder.findRequiredView(source, R.id.one_kechengneirong, "field 'oneKechengneirong'");
    target.oneKechengneirong = (TextView) finder.castView(view, R.id.one_kechengneirong, "field 'oneKechengneirong'");
  }

  /**
   * After this the fragment holds no reference to these views and any use of the fields sees null.
   */
  @Override public void unbind(T target) {
    target.oneContent = null;
    target.new_price = null;
    target.old_price = null;
    target.oneTime = null;
    target.oneShiyongrenqun = null;
    target.oneJiangshijianjie = null;
    target.oneKechengneirong = null;
  }
}
