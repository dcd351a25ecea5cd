/*
 * Shows note or search-history rows, chosen by the code given at construction. The code stays
 * fixed for the adapter's life, so one instance renders one kind of list. Each bound case fills
 * title, price and time in the item_d12d14d15_error layout, with the time formatted as "MM.dd
 * HH:mm".
 */
package com.torvero.lzzs.adapter;

import android.content.Context;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.ErrorBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.List;

public class D12_D14_D15_ErrorAdapter extends SuperBaseDragAdapter<ErrorBean> {
    private List<ErrorBean> data;
    private Context context;
    /**
     * Read only in convert's switch, where only 1 and 2 have cases.
     */
    private int code;
    /**
     *
     * @param code  1代表笔记2代表搜索记录3代表错题记录
     */
    public D12_D14_D15_ErrorAdapter(Context context, List<ErrorBean> data,int code) {
        super(context, data);
        this.data = data;
        this.code=code;
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, ErrorBean item, int position) {
        // For any code other than 1 or 2, including 3, no view is set, so the row keeps what the
        // layout or an earlier binding left in it.
        switch (code){
            case 1:
                // Notes show the content as the title and the title in the price view.
                holder.setText(R.id.title,item.getContent())
                        .setText(R.id.price,item.getTitle())
                        .setText(R.id.time, CommonFunction.getTime(item.getAddTime(),"MM.dd HH:mm"));

                break;
            case 2:
                // For code 2, an empty theTopic leaves the title blank. Topic "1" or "2" shows the
                // content as title; any other topic shows the article instead.
                if(!ValidationUtils.isEmpty(item.getTheTopic())) {
                    if (item.getTheTopic().equals("1") || item.getTheTopic().equals("2")) {
                        holder.setText(R.id.title, item.getContent())
                                .setText(R.id.price, item.getTitle())
                                .setText(R.id.time, CommonFunction.getTime(item.getAddTime(), "MM.dd HH:mm"));
                    } else {
                        holder.setText(R.id.title, item.getArticle())
                                .setText(R.id.price, item.getTitle())
                                .setText(R.id.time, CommonFunction.getTime(item.getAddTime(), "MM.dd HH:mm"));
                    }
                } else {
                    // Clearing the title explicitly keeps a reused row from showing text left by
                    // an earlier item.
                    holder.setText(R.id.title, "")
                            .setText(R.id.price, item.getTitle())
                            .setText(R.id.time, CommonFunction.getTime(item.getAddTime(), "MM.dd HH:mm"));
                }
                break;
        }
    }
    @Override
    protected int getItemViewLayoutId(int position, ErrorBean bean) {
        return R.layout.item_d12d14d15_error;
    }



}
