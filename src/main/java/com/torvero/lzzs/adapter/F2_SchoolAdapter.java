/*
 * Lists YuanxiaoBean schools through SuperBaseDragAdapter. Each row loads the school's picture
 * with Glide, shows its title and profile text, and opens the school's HTML content in a web view
 * when tapped.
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

import java.util.List;

public class F2_SchoolAdapter extends SuperBaseDragAdapter<YuanxiaoBean> {
    private List<YuanxiaoBean> data;
    private Context context;

    public F2_SchoolAdapter(Context context,List<YuanxiaoBean> data) {
        super(context,data);
        this.data=data;
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final YuanxiaoBean item, int position) {
        ImageView imageView=holder.getView(R.id.img);
        // getPicture() is a path that gets prefixed with a fixed media host; zw_head shows until
        // the bitmap loads, and is the placeholder while loading.
        Glide.with(context).load("http://media.example:8082"+item.getPicture()).asBitmap().placeholder(R.mipmap.zw_head).into(imageView);
        holder.setText(R.id.title,item.getTitle()).setText(R.id.content,item.getJianjie());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The school title becomes the page title, and getContent() is passed as the page
                // body.
                UIController.toWebviewActivity(context,item.getTitle(),"",item.getContent(),2);
            }
        });
    }

    /**
     * Each row inflates item_f2_school whatever its position or bean.
     */
    @Override
    protected int getItemViewLayoutId(int position, YuanxiaoBean bean) {
        return R.layout.item_f2_school;
    }
}
