/*
 * Adds a "load more" footer to a ListView and runs a three-state machine (normal, loading, over)
 * for paging. Loading starts when the footer is clicked, or when scrolling stops with the footer
 * as the last visible row and mAutoLoadMore is on. Then callback.onLoadMore runs, and the caller
 * must report back with onEndCurent for more pages or onEndAll when done.
 */
package com.torvero.android.yst.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ToastUtils;

public class ListViewLoadMoreUtils implements AbsListView.OnScrollListener {

	// 是否点击加载的状态
	private enum DListViewLoadingMore {
		LV_NORMAL, LV_LOADING, LV_OVER
	}

	// 是否点击加载更多的状态，由onEndCurent() 和 onEndAll()更新
	DListViewLoadingMore mLoadingMoreState = DListViewLoadingMore.LV_NORMAL;

	// 上次最后一个条目索引
	private int mLastItemIndex;
	// 是否自动加载更多
	public boolean mAutoLoadMore = true;

	Context context = null;
	ListView mListView = null;
	BaseAdapter mAdapter = null;

	IListViewLoadMoreCallback callback = null;

	public ListViewLoadMoreUtils(Context context, ListView lv, BaseAdapter adapter, IListViewLoadMoreCallback callback) {
		this.context = context;
		this.mListView = lv;
		this.mAdapter = adapter;
		this.callback = callback;
		initView();
		// Set after initView so that the footer is already attached when scroll events begin.
		mListView.setOnScrollListener(this);
	}

	// 加载更多布局
	private View mMoreView;

	// 加载更多布局按钮
	private View layout_load_more;
	private TextView tv_load_more;
	private ProgressBar pb_load_progress;

	private void initView() {
		mMoreView = LayoutInflater.from(context).inflate(ResUtils.getLayoutId(context, "yst_bar_load_more"), null);

		try {
			layout_load_more = mMoreView.findViewById(ResUtils.getId(context, "layout_load_more"));
			tv_load_more = (TextView) mMoreView.findViewById(ResUtils.getId(context, "tv_load_more"));
			pb_load_progress = (ProgressBar) mMoreView.findViewById(ResUtils.getId(context, "pb_load_progress"));
			// The button starts hidden and appears only when the state changes to normal or
			// loading.
			layout_load_more.setVisibility(View.GONE);
			if (layout_load_more == null || tv_load_more == null || pb_load_progress == null) {
				throw new Exception("layout_load_more id is not exists!");
			}

		} catch (Exception e) {
			Lg.error(e);
			ToastUtils.show(context, "yst_bar_load_more.xml 资源缺失!");
		}

		layout_load_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMore();
			}
		});

		// Added after the adapter's rows, so the footer's position equals mAdapter.getCount().
		mListView.addFooterView(mMoreView);
	}

	/**
	 * 当前批次加载完成，有后续批次
	 */
	public void onEndCurent() {
		updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
	}

	/**
	 * 全部加载完成
	 */
	public void onEndAll() {
		debug("____全部加载完成");
		updateLoadMoreViewState(DListViewLoadingMore.LV_OVER);
		if (mMoreView != null) {
			// Once the footer is removed, the last row index can no longer reach the adapter
			// count, so scrolling stops triggering loads.
			mListView.removeFooterView(mMoreView);
			mMoreView = null;
			debug(">>>>>成功移除页脚>>>>>");
		}

	}

	private void loadMore() {

		// The loading state blocks a second onLoadMore until the caller ends the current batch.
		if (mLoadingMoreState == DListViewLoadingMore.LV_NORMAL) {
			updateLoadMoreViewState(DListViewLoadingMore.LV_LOADING);
			// 加载下一页
			callback.onLoadMore();
		} else if (mLoadingMoreState == DListViewLoadingMore.LV_LOADING) {
			Lg.error("还没加载完成,怎么又加载更多呢,检查代码逻辑是否正常!");
		} else {
			// 已经看完所有数据
			if (mMoreView != null) {
				Lg.error("你都设置了没更多数据了哦,为何没异常页脚,检查代码逻辑是否正常!");
			}
		}

	}

	/**
	 * 刷新ListView底部页脚加载更多提示
	 */
	private void updateLoadMoreViewState(DListViewLoadingMore state) {
		switch (state) {
		case LV_NORMAL:
			tv_load_more.setText("查看更多");
			pb_load_progress.setVisibility(View.GONE);
			layout_load_more.setVisibility(View.VISIBLE);
			break;
		case LV_LOADING:// 点击加载，隐藏加载按钮，显示加载中提示
			tv_load_more.setText("加载中...");
			pb_load_progress.setVisibility(View.VISIBLE);
			layout_load_more.setVisibility(View.VISIBLE);
			break;
		case LV_OVER:
			tv_load_more.setText("加载完毕");
			pb_load_progress.setVisibility(View.GONE);
			layout_load_more.setVisibility(View.GONE);
			break;

		}
		this.mLoadingMoreState = state;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Index of the last visible row. Example: the first row is 12 and 9 rows show, giving 20,
		// which is the footer when the adapter holds 20 items.
		mLastItemIndex = firstVisibleItem + visibleItemCount - 1;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemIndex == mAdapter.getCount()) {
			if (null != callback && mAutoLoadMore) {
				loadMore();
			}
		}
	}

	public interface IListViewLoadMoreCallback {
		public void onLoadMore();
	}

	private void debug(String msg) {
		Lg.debug(msg);
	}

}
