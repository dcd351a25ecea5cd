/*
 * Binds the views of A16_GuideRegisterActivity by id into its fields and attaches debounced click
 * listeners that forward to its onClick method. Eight fields are filled, and four ids are made
 * clickable: get_code, wpwd, header_iv_left and btn. A required view that is missing raises an
 * error named by the quoted description, so the layout must contain each id. unbind clears the
 * eight fields.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class A16_GuideRegisterActivity$$ViewBinder<T extends A16_GuideRegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.headerTvCenter = finder.castView(finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'"), R.id.header_tv_center, "field 'headerTvCenter'");
        target.yaoqingren = finder.castView(finder.findRequiredView(source, R.id.yaoqingren, "field 'yaoqingren'"), R.id.yaoqingren, "field 'yaoqingren'");
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
        // get_code is both a field, which the countdown task updates, and a click target, so it is
        // looked up once for both.
        view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onClick'");
        target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
        // wpwd is kept as a field because onClick swaps its icon when the password visibility
        // toggles.
        view = finder.findRequiredView(source, R.id.wpwd, "field 'wpwd' and method 'onClick'");
        target.wpwd = finder.castView(view, R.id.wpwd, "field 'wpwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cb = finder.castView(finder.findRequiredView(source, R.id.cb, "field 'cb'"), R.id.cb, "field 'cb'");
        // header_iv_left and btn are wired for clicks only and have no fields, so unbind skips
        // them.
        view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field set in bind; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.headerTvCenter = null;
        target.yaoqingren = null;
        target.etPhone = null;
        target.etCode = null;
        target.getCode = null;
        target.etPwd = null;
        target.wpwd = null;
        target.cb = null;
    }
}
