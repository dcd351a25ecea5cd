/*
 * Row adapter for AllBean items using the item_d9_already_buy layout; convert reads no field of
 * the item, so every row shows the layout as inflated.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class D9_AlreadyBuyAdapter extends SuperBaseDragAdapter<AllBean> {
    private List<AllBean> data;
    private Context context;

    public D9_AlreadyBuyAdapter(Context context, List<AllBean> data) {
        super(context, data);
        this.data=data;
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, AllBean item, int position) {
        ImageView emojiImg = (ImageView) holder.getView(R.id.emoji_img);

    }

    @Override
    protected int getItemViewLayoutId(int position, AllBean bean) {
        // The layout must define emoji_img, since convert fetches it by that id and casts it to
        // ImageView.
        return R.layout.item_d9_already_buy;
    }



}
