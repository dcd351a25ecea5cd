/*
 * Lists YuanxiaoBean news items through SuperBaseDragAdapter. Each row shows a Glide-loaded
 * picture, the title and a formatted add time, and a tap opens the item's content in a web view
 * titled "资讯".
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.YuanxiaoBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;
import com.torvero.lzzs.util.commom.CommonFunction;

import java.util.List;

public class F4_ZixunAdapter extends SuperBaseDragAdapter<YuanxiaoBean> {
    private List<YuanxiaoBean> data;
    private Context context;

    public F4_ZixunAdapter(Context context, List<YuanxiaoBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final YuanxiaoBean item, int position) {
        ImageView imageView = holder.getView(R.id.img);
        // Unlike the school adapter, the picture value is loaded as given, with no host prefix;
        // zw_video is the placeholder.
        Glide.with(context).load(item.getPicture()).asBitmap().placeholder(R.mipmap.zw_video).into(imageView);
        // getAddTime() is handed to CommonFunction.getTime with a dot-separated date pattern,
        // followed by three spaces and hours:minutes.
        holder.setText(R.id.title, item.getTitle()).setText(R.id.time, CommonFunction.getTime(item.getAddTime(), "yyyy.MM.dd   HH:mm"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web view title is the fixed "资讯" rather than the item's own title.
                UIController.toWebviewActivity(context, "资讯", "", item.getContent(), 2);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, YuanxiaoBean bean) {
        return R.layout.item_f2_zixun;
    }
}
