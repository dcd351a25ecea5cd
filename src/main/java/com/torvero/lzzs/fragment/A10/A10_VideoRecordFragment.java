/*
 * Shows a paged list of recorded videos in a pull-to-refresh recycler view, with row taps opening
 * playback and a per-row delete action. Every request goes through HttpHelper with this fragment
 * as callback, and the replies return to success or fail keyed by request path. The fields page,
 * refresh, load and index are shared between the listeners that start requests and the callbacks
 * that handle the replies, so each callback reads the state its request set. onStart always
 * reloads from page 1, so the list is rebuilt each time the fragment becomes visible again.
 */
package com.torvero.lzzs.fragment.A10;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.A10_RecordAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.RecordBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseAdapter;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class A10_VideoRecordFragment extends BaseFragment{
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;

    /**
     * Position of the row whose delete was confirmed; the /Course/del success branch removes the
     * row at this position.
     */
    private int index;
    /**
     * Page number sent with the next recordList request: reset to 1 by onStart and by refresh, and
     * raised by one on each load-more.
     */
    private int page=1;
    /**
     * refresh and load are set to 1 by pull-to-refresh and load-more, so success and fail know
     * which indicator to stop. A parsed list response or a failed request resets them to 0.
     */
    private int refresh=0;
    private int load=0;

    private List<RecordBean> list;
    private A10_RecordAdapter a10_recordAdapter;
    /**
     * Host prefix taken from the fileHost field of each list reply and handed to the player
     * together with the tapped record.
     */
    private String videoUrl;
    /**
     * The delete confirmation popup; it is kept so the success and fail callbacks can close it.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getResource() {
        return R.layout.fragment_a10_video_record;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting from page 1 makes the success handler clear the old rows before adding the
        // fresh ones.
        page=1;
        // The loading dialog opened here is closed by dismiss at the start of success or fail.
        showDialog(getResources().getString(R.string.loading));
        HttpHelper.recordList("10",page+"",this,this);

    }

    @Override
    protected void initData() {
        list=new ArrayList<>();
        a10_recordAdapter=new A10_RecordAdapter(getActivity(),list);
        mSrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSrv.setAdapter(a10_recordAdapter);
        mSrv.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                refresh=1;
                HttpHelper.recordList("10",page+"",A10_VideoRecordFragment.this,A10_VideoRecordFragment.this);


            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent, so after the first page a
                // load-more asks for page 2, then 3, and so on.
                page++;
                load=1;
                HttpHelper.recordList("10",page+"",A10_VideoRecordFragment.this,A10_VideoRecordFragment.this);
            }
        });

        a10_recordAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // The record's cid and the record itself come from the list at the tapped
                // position, and the current videoUrl is passed along with them.
                UIController.toA6_PalyActivity(getActivity(),list.get(position).getCid(),
                        list.get(position),videoUrl);
            }
        });

        a10_recordAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, final int position) {
                // Only taps on the child view with id del are handled; taps on any other child
                // view do nothing.
                if (view.getId()==R.id.del){
                    popupWindow = DialogUtils.toastPopupWindow(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first listener only closes the popup without sending a request.
                            popupWindow.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is stored before the request so the reply handler knows
                            // which row to remove.
                            index=position;
                            showDialog(getResources().getString(R.string.loading));
                            HttpHelper.del(list.get(position).getCid(),list.get(position).getVid(),A10_VideoRecordFragment.this,A10_VideoRecordFragment.this);
                        }
                    });

                }
            }
        });

    }

    @Override
    protected void success(JSONObject object, String path, boolean flag) {
        dismiss();
        switch (path){
            case "/Course/recordList":
                try {
                    // On page 1, the old rows are cleared before new ones are added, so a refresh
                    // replaces the list instead of appending duplicates.
                    if (page==1) {
                        list.clear();
                        a10_recordAdapter.notifyDataSetChanged();
                    }
                    videoUrl=object.getString("fileHost");
                    // The data field is parsed into RecordBean objects; an empty result means the
                    // server has no more records for this page.
                    List<RecordBean> list1 = ParseUtils.parseJsonArray(object.getString("data"), RecordBean.class);
                    if (!ValidationUtils.isEmpty(list1)){
                        list.addAll(list1);
                        a10_recordAdapter.notifyDataSetChanged();
                        if (load==1) mSrv.completeLoadMore();
                    }else {
                        // An empty page during load-more marks the list as having no more data;
                        // after a refresh an empty page simply leaves the list empty.
                        if (load==1) mSrv.setNoMore(true);
                    }

                    if (refresh==1) mSrv.completeRefresh();
                    // Both flags are reset after each parsed list reply, so the next reply is not
                    // treated as a refresh or load-more unless a listener sets the flag again.
                    load=0;
                    refresh=0;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // The server's msg is shown before the row is removed; if msg is missing, the toast is
            // skipped but the row is still removed.
            case "/Course/del":
                try {
                    DialogUtils.showLongToast(getActivity(),object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                popupWindow.dismiss();
                // The row at the stored index is removed from the list and the adapter is told
                // that its data changed.
                list.remove(index);
                a10_recordAdapter.notifyDataSetChanged();

                break;

        }

    }

    @Override
    protected void fail(String code, String msg, JSONObject object) {
        dismiss();
        // The popup is only non-null once a delete has been asked for, so the check avoids closing
        // a popup that was never created.
        if (popupWindow!=null)
        popupWindow.dismiss();
        // A failed refresh only stops the refresh indicator, and a failed load-more marks the list
        // as having no more data; the error message is shown only when the failed request was
        // neither of these.
        if (refresh==1){
            mSrv.completeRefresh();
            refresh=0;
        }else if (load==1){
            mSrv.setNoMore(true);
            load=0;
        }else
        DialogUtils.showLongToast(getActivity(),msg);
    }
}
