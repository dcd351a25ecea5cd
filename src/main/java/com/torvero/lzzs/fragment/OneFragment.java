/*
 * Builds a home screen: a SuperRecyclerView of courses topped by two header views, a banner with
 * category shortcuts and a loading row. Each onStart resets page to 1 and calls
 * HttpHelper.courseIndex. success handles the "/Course/courseIndex" reply by refilling the banner
 * and the course list, then removing the loading row, while fail turns that row into a
 * tap-to-retry prompt. Pull-to-refresh repeats the same request and load-more is disabled. The
 * fragment is registered with EventBus from initView until onDestroy, and a PayMessage event only
 * stops the refresh indicator.
 */
package com.torvero.lzzs.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.A_mokuai.A25_LiveCenterActivity;
import com.torvero.lzzs.adapter.OneFragemnetAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.BannerBean;
import com.torvero.lzzs.bean.CourseBean1;
import com.torvero.lzzs.bean.PayMessage;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.Srecycleview.recycleview.progressindicator.AVLoadingIndicatorView;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OneFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.oone_mSrv)
    SuperRecyclerView mSrv;
    private OneFragemnetAdapter adapter;
    /**
     * Banner picture paths in banner order; the banner loader reads this list by position, so it
     * must stay in step with the banner list the click listener captures.
     */
    private List<String> imgesUrl;
    private XBanner mBannerNet;
    /**
     * 0 until the banner is first set up in success, then 1; after that, each refill removes the
     * banner's child at index 0 before setting new data.
     */
    private int first = 0;

    /**
     * Cleared and refilled in place rather than replaced, because this same object was handed to
     * the adapter.
     */
    private List<CourseBean1.ListBean> list;
    /**
     * Loading row added as the second header; success removes it and fail reuses its text view as
     * a retry button.
     */
    private View hederView1;
    private TextView tv_no;
    private AVLoadingIndicatorView pb_progress;
    /**
     * Only ever assigned 1 in this class, so the page == 1 branch in success runs on every reply.
     */
    private int page = 1;


    @Override
    protected int getResource() {

        return R.layout.fragment_one;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same object registers twice, so this must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        imgesUrl = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new OneFragemnetAdapter(getActivity(), list, 1);
        mSrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSrv.setAdapter(adapter);

    }


    @Override
    public void onStart() {
        super.onStart();
        page = 1;
        HttpHelper.courseIndex("2", "1", this, this);

    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initData() {
        // Inflated against mSrv's parent with attachToRoot false: layout params come from that
        // parent, but the view is added only through addHeaderView.
        View heder = getLayoutInflater(getArguments()).inflate(R.layout.header_one, (ViewGroup) mSrv.getParent(), false);
        mBannerNet = heder.findViewById(R.id.banner);
        LinearLayout math = heder.findViewById(R.id.math);
        LinearLayout english = heder.findViewById(R.id.english);
        LinearLayout logic = heder.findViewById(R.id.logic);
        LinearLayout writing = heder.findViewById(R.id.writing);
        LinearLayout mianshi = heder.findViewById(R.id.mianshi);
        LinearLayout zonghe = heder.findViewById(R.id.zonghe);
        LinearLayout live = heder.findViewById(R.id.live);
        math.setOnClickListener(this);
        english.setOnClickListener(this);
        logic.setOnClickListener(this);
        writing.setOnClickListener(this);
        mianshi.setOnClickListener(this);
        zonghe.setOnClickListener(this);
        live.setOnClickListener(this);
        // Added before the loading row, so the banner header comes first.
        adapter.addHeaderView(heder);


        hederView1 = getLayoutInflater(getArguments()).inflate(R.layout.item_one_loading, (ViewGroup) mSrv.getParent(), false);
        tv_no = hederView1.findViewById(R.id.tv_no);
        pb_progress = hederView1.findViewById(R.id.pb_progress);
        // The spinner shows until success removes the row or fail hides it.
        pb_progress.setVisibility(View.VISIBLE);
        adapter.addHeaderView(hederView1);
        mSrv.setLoadMoreEnabled(false);
        mSrv.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Repeats the onStart request; page needs no reset here because it is never
                // anything but 1.
                HttpHelper.courseIndex("2", "1", OneFragment.this, OneFragment.this);
            }

            @Override
            public void onLoadMore() {

            }
        });

    }


    @Override
    protected void success(JSONObject object, String type, boolean isLoadMore) {
        switch (type) {
            case "/Course/courseIndex":
                try {
                    if (page == 1) {
                        list.clear();
                        imgesUrl.clear();

                        // This local list shadows the course field list; the banner click listener
                        // captures it, while the course data parsed below goes into the field.
                        final List<BannerBean> list = ParseUtils.parseJsonArray(object.getString("banner"), BannerBean.class);

                        // With an empty banner array, imgesUrl stays empty and setData receives an
                        // empty list.
                        if (!ValidationUtils.isEmpty(list)) {
                            for (int i = 0; i < list.size(); i++) {
                                imgesUrl.add(list.get(i).getPicture());
                            }
                        }


                        // On refills after the first, the banner's first child is removed and its
                        // indicator points are shown again before the new data is set.
                        if (first != 0) {
                            mBannerNet.removeViewAt(0);
                            mBannerNet.setPointsIsVisible(true);
                        }

                        mBannerNet.setData(imgesUrl, null);
                        mBannerNet.setmAdapter(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, View view, int position) {

                                ImageView imageView = (ImageView) view;
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Glide.with(getActivity()).load("http://static.example:8082" + imgesUrl.get(position)).placeholder(R.mipmap.zw750360).into(imageView);
                            }
                        });
                        mBannerNet.setOnItemClickListener(new XBanner.OnItemClickListener() {
                            @Override
                            public void onItemClick(XBanner banner, int position) {
                                // Banner type "1" opens its URL in a web view, "2" opens the apply
                                // screen for its cid only when logged in, and "3" passes its
                                // content instead of a URL; other types do nothing.
                                switch (list.get(position).getType()) {
                                    case "1":
                                        UIController.toWebviewActivity(getActivity(), list.get(position).getTitle(), list.get(position).getUrl(), "", 2);

                                        break;
                                    case "2":
                                        if (CommonFunction.isLogin(getActivity()))
                                            UIController.toA14_ApplyActivity(getActivity(), list.get(position).getCid());

                                        break;
                                    case "3":
                                        UIController.toWebviewActivity(getActivity(), list.get(position).getTitle(), "", list.get(position).getContent(), 2);

                                        break;
                                }

                            }
                        });


                        first = 1;
                    }

                    // Parsed on every reply; a null result or null list adds nothing, but the
                    // adapter is still notified.
                    CourseBean1 data = ParseUtils.parseJsonObject(object.getString("data"), CourseBean1.class);
               // The refresh and load-more indicators are stopped whenever the response parses.
               if (data!=null &&data.getList()!=null){
                   if (data.getList().size() > 0) {
                       list.addAll(data.getList());
                   }
               }
               adapter.notifyDataSetChanged();
               mSrv.completeLoadMore();
               mSrv.completeRefresh();
                    // The loading row is removed only when the whole reply parses; on
                    // JSONException it stays, and fail turns it into the retry prompt.
                    adapter.removeHeaderView(hederView1);


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Notifies the adapter because the list may already have been cleared above,
                    // then hands a fixed message to fail.
                    adapter.notifyDataSetChanged();
                    fail(type, "数据加载失败", object);
                }
                break;
        }
    }

    @Override
    protected void fail(String type, String desc, JSONObject object) {
        mSrv.completeRefresh();
        mSrv.completeLoadMore();
        DialogUtils.showLongToast(getActivity(), desc);
        // Turns the loading row into a retry button; setOnClickListener replaces any earlier
        // listener, so repeated failures leave a single one.
        tv_no.setText("点我刷新");
        pb_progress.setVisibility(View.GONE);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry blanks the text and shows the spinner again before re-requesting; the row
                // stays in the header until a later success removes it.
                page = 1;
                tv_no.setText("");
                pb_progress.setVisibility(View.VISIBLE);
                HttpHelper.courseIndex("2", "1", OneFragment.this, OneFragment.this);

            }
        });
    }


    /**
     * Runs on the main thread for each posted PayMessage; it stops the refresh indicator but does
     * not reload courses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayMessage event) {

        mSrv.completeRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.math:
                // Each category tile opens the course screen with its subject name and null as
                // arguments; the live tile opens the live center instead.
                UIController.toA11_CourseActivity(getActivity(), "数学", null);
                break;
            case R.id.english:

                UIController.toA11_CourseActivity(getActivity(), "英语", null);
                break;
            case R.id.logic:

                UIController.toA11_CourseActivity(getActivity(), "逻辑", null);
                break;
            case R.id.writing:

                UIController.toA11_CourseActivity(getActivity(), "写作", null);
                break;
            case R.id.mianshi:

                UIController.toA11_CourseActivity(getActivity(), "面试", null);
                break;
            case R.id.zonghe:

                UIController.toA11_CourseActivity(getActivity(), "综合", null);
                break;
            case R.id.live:
                UIController.toOtherActivity(getActivity(), A25_LiveCenterActivity.class);

                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so that no further PayMessage events reach this
        // fragment.
        EventBus.getDefault().unregister(this);

    }
}
