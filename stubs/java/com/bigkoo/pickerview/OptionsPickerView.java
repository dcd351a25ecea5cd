// Stand-in for Android-PickerView (com.bigkoo.pickerview) in this project, not the vendor's code.
// A one-level options picker as a dialog: a title bar with cancel and submit, the options as radio buttons;
// submit calls onOptionsSelect(chosen index, 0, 0, submit view). Linkage and cyclic wheels do not apply to one level.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

public class OptionsPickerView {
    private final Builder builder;
    private List<String> options;
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public void setPicker(List<String> options) {
        this.options = options;
    }

    public void show() {
        final Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = barText(builder.cancelText, builder.subCalSize, builder.cancelColor);
        TextView title = barText(builder.titleText, builder.titleSize, builder.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(builder.submitText, builder.subCalSize, builder.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        final RadioGroup group = new RadioGroup(context);
        group.setPadding(pad, 0, pad, pad);
        int count = options == null ? 0 : options.size();
        for (int i = 0; i < count; i++) {
            RadioButton option = new RadioButton(context);
            option.setId(i + 1);
            option.setText(options.get(i));
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            option.setLineSpacing(0, builder.lineSpacingMultiplier);
            if (builder.typeface != null) {
                option.setTypeface(builder.typeface);
            }
            group.addView(option);
        }
        if (builder.selectOption >= 0 && builder.selectOption < count) {
            group.check(builder.selectOption + 1);
        }
        root.addView(group);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int chosen = group.getCheckedRadioButtonId() - 1;
                if (chosen < 0) {
                    return;
                }
                dialog.dismiss();
                builder.listener.onOptionsSelect(chosen, 0, 0, v);
            }
        });

        dialog.setContentView(root);
        dialog.show();
    }

    private TextView barText(String text, int sizeSp, int color) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * builder.context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private Typeface typeface;
        private float lineSpacingMultiplier = 1f;
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private String titleText = "";
        private int subCalSize = 15;
        private int titleSize = 18;
        private int titleColor = Color.BLACK;
        private int submitColor = Color.BLACK;
        private int cancelColor = Color.BLACK;
        private int contentTextSize = 15;
        private int selectOption;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            lineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setSubCalSize(int sizeSp) {
            subCalSize = sizeSp;
            return this;
        }

        public Builder setTitleSize(int sizeSp) {
            titleSize = sizeSp;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setContentTextSize(int sizeSp) {
            contentTextSize = sizeSp;
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        public Builder setSelectOptions(int option1) {
            selectOption = option1;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
