// Stand-in for XBanner (com.stx.xhb.xbanner) in this project, not the vendor's code.
// A banner: a ViewPager with one ImageView per model, filled by the adapter's loadBanner, and a row of
// page points; a tap on a page calls onItemClick. Tips (captions) are not shown.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private final List<ImageView> pages = new ArrayList<>();
    private final List<View> points = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout pointsRow;
    private boolean pointsVisible = true;
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    /** Builds one page per model; tips may be null. */
    public void setData(List<String> models, List<String> tips) {
        if (pager != null) {
            removeView(pager);
        }
        if (pointsRow != null) {
            removeView(pointsRow);
        }
        pages.clear();
        points.clear();
        int count = models == null ? 0 : models.size();
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            pages.add(page);
        }

        pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markPoint(position);
            }
        });
        addView(pager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pointsRow = new LinearLayout(getContext());
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            pointsRow.addView(point, lp);
            points.add(point);
        }
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rowParams.bottomMargin = size;
        addView(pointsRow, rowParams);
        pointsRow.setVisibility(pointsVisible && count > 1 ? VISIBLE : GONE);
        markPoint(0);

        loadPages();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        loadPages();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setPointsIsVisible(boolean visible) {
        pointsVisible = visible;
        if (pointsRow != null) {
            pointsRow.setVisibility(visible && points.size() > 1 ? VISIBLE : GONE);
        }
    }

    private void loadPages() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            adapter.loadBanner(this, pages.get(i), i);
        }
    }

    private void markPoint(int selected) {
        for (int i = 0; i < points.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.argb(128, 255, 255, 255));
            points.get(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
