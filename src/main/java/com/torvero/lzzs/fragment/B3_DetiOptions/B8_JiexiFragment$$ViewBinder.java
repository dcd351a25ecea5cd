/*
 * Copies views from the inflated layout into the fields of a B8_JiexiFragment and sends clicks on
 * the jiexi_ container to the fragment's onClick. unbind clears those fields again. bind must run
 * before the fragment touches any of these fields. Every field assigned in bind is reset to null
 * in unbind, so the two lists have to be edited together.
 */
package com.torvero.lzzs.fragment.B3_DetiOptions;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class B8_JiexiFragment$$ViewBinder<T extends B8_JiexiFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required: if the id is absent from source the finder throws, using the
        // quoted description in its message. castView then checks the view against the field's
        // declared type.
        target.tv_daan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_daan, "field 'tv_daan'"), R.id.tv_daan, "field 'tv_daan'");
        target.kaodian = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.kaodian, "field 'kaodian'"), R.id.kaodian, "field 'kaodian'");
        target.jiexi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jiexi, "field 'jiexi'"), R.id.jiexi, "field 'jiexi'");
        target.dati_mSrv = (SuperRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.dati_mSrv, "field 'dati_mSrv'"), R.id.dati_mSrv, "field 'dati_mSrv'");
        target.webview = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'");
        target.webview_jiexi = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webview_jiexi, "field 'webview_jiexi'"), R.id.webview_jiexi, "field 'webview_jiexi'");
        target.putongtimu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.putongtimu, "field 'putongtimu'"), R.id.putongtimu, "field 'putongtimu'");
        // The jiexi_ view is fetched once into a local so the same instance serves as both the
        // field value and the click source.
        View view = (View) finder.findRequiredView(source, R.id.jiexi_, "field 'jiexi_' and method 'onClick'");
        target.jiexi_ = (LinearLayout) finder.castView(view, R.id.jiexi_, "field 'jiexi_'");
        // The debouncing listener collapses rapid repeat taps into one, so a single tap toggles
        // the panel only once. target is final so the anonymous class can call back into it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.chakanjiexi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chakanjiexi, "field 'chakanjiexi'"), R.id.chakanjiexi, "field 'chakanjiexi'");
        target.jiantou_jiexi = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.jiantou_jiexi, "field 'jiantou_jiexi'"), R.id.jiantou_jiexi, "field 'jiantou_jiexi'");
        target.jiexi_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jiexi_content, "field 'jiexi_content'"), R.id.jiexi_content, "field 'jiexi_content'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the fragment's references to the view tree, so those
        // views can be collected after unbind.
        target.tv_daan = null;
        target.kaodian = null;
        target.jiexi = null;
        target.dati_mSrv = null;
        target.webview = null;
        target.webview_jiexi = null;
        target.putongtimu = null;
        target.jiexi_ = null;
        target.chakanjiexi = null;
        target.jiantou_jiexi = null;
        target.jiexi_content = null;
    }
}
