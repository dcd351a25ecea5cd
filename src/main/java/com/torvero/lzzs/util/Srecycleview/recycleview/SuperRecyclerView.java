package com.torvero.lzzs.util.Srecycleview.recycleview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvero.lzzs.util.Srecycleview.recycleview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

/**
 * RecyclerView with a pull-to-refresh header above the rows and a load-more footer below them.
 * The adapter given to setAdapter is wrapped so both can be shown; the adapter still sees its own
 * positions.
 */
public class SuperRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = -1;
    private static final int TYPE_LOAD_MORE_FOOTER = -2;
    /**
     * A finger drag of 3 px pulls the header down by 1 px.
     */
    private static final float DRAG_RATE = 3f;

    private final RefreshHeader refreshHeader;
    private final LoadMoreFooter loadMoreFooter;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        loadMoreFooter = new LoadMoreFooter(context);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        if (!enabled) {
            refreshHeader.reset();
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
            loadMoreFooter.setState(LoadMoreFooter.STATE_HIDDEN);
        }
    }

    /**
     * Ends a refresh started by a pull or by autoRefresh. A refreshed list can load more again, so
     * the no-more state is cleared.
     */
    public void completeRefresh() {
        refreshHeader.refreshComplete();
        setNoMore(false);
    }

    public void completeLoadMore() {
        loadingMore = false;
        loadMoreFooter.setState(noMore ? LoadMoreFooter.STATE_NO_MORE : LoadMoreFooter.STATE_HIDDEN);
    }

    /**
     * true ends the current load and shows the end-of-list footer; no further loads start until
     * setNoMore(false) or completeRefresh.
     */
    public void setNoMore(boolean noMore) {
        this.loadingMore = false;
        this.noMore = noMore;
        loadMoreFooter.setState(noMore ? LoadMoreFooter.STATE_NO_MORE : LoadMoreFooter.STATE_HIDDEN);
    }

    /**
     * Shows the refreshing header at the top and calls onRefresh, as if the user had pulled.
     */
    public void autoRefresh() {
        if (!refreshEnabled || loadingListener == null || refreshHeader.state == RefreshHeader.STATE_REFRESHING) {
            return;
        }
        scrollToPosition(0);
        refreshHeader.startRefresh();
        loadingListener.onRefresh();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpanSizeLookup();
    }

    /**
     * On a grid the refresh header and the footer each take a whole row.
     */
    private void applySpanSizeLookup() {
        final LayoutManager layout = getLayoutManager();
        if (!(layout instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layout;
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (wrapAdapter != null && wrapAdapter.isRefreshOrFooter(position)) {
                    return grid.getSpanCount();
                }
                return 1;
            }
        });
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (canPullRefresh() && isOnTop()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.state < RefreshHeader.STATE_REFRESHING) {
                        // The pull moves the header, not the rows.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (canPullRefresh() && isOnTop() && refreshHeader.releaseAction()) {
                    loadingListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean canPullRefresh() {
        return refreshEnabled && loadingListener != null && !loadingMore;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadMoreEnabled || loadingMore || noMore
                || refreshHeader.state >= RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layout = getLayoutManager();
        if (!(layout instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        int itemCount = layout.getItemCount();
        // The last row (or the footer) is on screen and the rows do not all fit, so the user has
        // scrolled to the end of a longer list.
        if (layout.getChildCount() > 0 && lastVisible >= itemCount - 2 && itemCount > layout.getChildCount()) {
            loadingMore = true;
            loadMoreFooter.setState(LoadMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Refresh header whose height follows the pull; its text tells the user what releasing does.
     */
    private class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        private final int contentHeight;
        private final TextView textView;
        private final AVLoadingIndicatorView indicator;
        private ValueAnimator heightAnimator;
        int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            contentHeight = dp(60);
            setOrientation(VERTICAL);
            setGravity(Gravity.BOTTOM);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            indicator = new AVLoadingIndicatorView(context);
            indicator.setVisibility(GONE);
            content.addView(indicator, new LinearLayout.LayoutParams(dp(30), dp(30)));
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xFF999999);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = dp(8);
            content.addView(textView, textParams);
            addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
            setState(STATE_NORMAL);
        }

        void setState(int newState) {
            state = newState;
            indicator.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
            switch (newState) {
                case STATE_RELEASE_TO_REFRESH:
                    textView.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    textView.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    textView.setText("刷新完成");
                    break;
                default:
                    textView.setText("下拉刷新");
                    break;
            }
        }

        int getVisibleHeight() {
            ViewGroup.LayoutParams params = getLayoutParams();
            return params == null ? 0 : params.height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            params.height = Math.max(0, height);
            setLayoutParams(params);
        }

        void onMove(float delta) {
            if (state == STATE_DONE || (getVisibleHeight() <= 0 && delta <= 0)) {
                return;
            }
            cancelAnimation();
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state < STATE_REFRESHING) {
                setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        /**
         * Called when the finger lifts; returns true when the pull was far enough to start a
         * refresh.
         */
        boolean releaseAction() {
            boolean startRefresh = false;
            if (state == STATE_RELEASE_TO_REFRESH && getVisibleHeight() > contentHeight) {
                setState(STATE_REFRESHING);
                startRefresh = true;
            }
            if (state == STATE_REFRESHING) {
                animateHeightTo(contentHeight, null);
            } else if (state != STATE_DONE) {
                animateHeightTo(0, null);
            }
            return startRefresh;
        }

        void startRefresh() {
            setState(STATE_REFRESHING);
            animateHeightTo(contentHeight, null);
        }

        void refreshComplete() {
            if (state != STATE_REFRESHING) {
                if (getVisibleHeight() > 0 && state != STATE_DONE) {
                    animateHeightTo(0, null);
                }
                return;
            }
            setState(STATE_DONE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state != STATE_DONE) {
                        return;
                    }
                    animateHeightTo(0, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (state == STATE_DONE) {
                                setState(STATE_NORMAL);
                            }
                        }
                    });
                }
            }, 200);
        }

        void reset() {
            cancelAnimation();
            setVisibleHeight(0);
            setState(STATE_NORMAL);
        }

        private void animateHeightTo(int height, Animator.AnimatorListener listener) {
            cancelAnimation();
            heightAnimator = ValueAnimator.ofInt(getVisibleHeight(), height);
            heightAnimator.setDuration(300);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((int) animation.getAnimatedValue());
                }
            });
            if (listener != null) {
                heightAnimator.addListener(listener);
            }
            heightAnimator.start();
        }

        private void cancelAnimation() {
            if (heightAnimator != null) {
                heightAnimator.cancel();
                heightAnimator = null;
            }
        }
    }

    /**
     * Footer below the last row: hidden, "loading" while onLoadMore runs, or the end-of-list text.
     */
    private class LoadMoreFooter extends LinearLayout {
        static final int STATE_HIDDEN = 0;
        static final int STATE_LOADING = 1;
        static final int STATE_NO_MORE = 2;

        private final AVLoadingIndicatorView indicator;
        private final TextView textView;
        private final int height;

        LoadMoreFooter(Context context) {
            super(context);
            height = dp(50);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            indicator = new AVLoadingIndicatorView(context);
            addView(indicator, new LinearLayout.LayoutParams(dp(30), dp(30)));
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xFF999999);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = dp(8);
            addView(textView, textParams);
            setState(STATE_HIDDEN);
        }

        void setState(int state) {
            switch (state) {
                case STATE_LOADING:
                    indicator.setVisibility(VISIBLE);
                    textView.setText("正在加载...");
                    show(true);
                    break;
                case STATE_NO_MORE:
                    indicator.setVisibility(GONE);
                    textView.setText("没有更多了");
                    show(true);
                    break;
                default:
                    show(false);
                    break;
            }
        }

        /**
         * RecyclerView keeps space for a GONE row, so a hidden footer also gets zero height.
         */
        private void show(boolean visible) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = visible ? height : 0;
            setLayoutParams(params);
            setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Puts the refresh header before and the footer after the rows of the wrapped adapter, and
     * passes the wrapped adapter's change notifications on with the header's offset.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
                }
            }
        };

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        boolean isRefreshOrFooter(int position) {
            return position == 0 || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(refreshHeader);
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new SimpleViewHolder(loadMoreFooter);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isRefreshOrFooter(position)) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isRefreshOrFooter(position)) {
                adapter.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        private boolean isWrapped(ViewHolder holder) {
            int type = holder.getItemViewType();
            return type != TYPE_REFRESH_HEADER && type != TYPE_LOAD_MORE_FOOTER;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (isWrapped(holder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (isWrapped(holder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (isWrapped(holder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(recyclerView);
            applySpanSizeLookup();
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.unregisterAdapterDataObserver(observer);
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
