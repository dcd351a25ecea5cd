/*
 * Builds a profile screen: a grid of menu entries plus the user's avatar, nickname, VIP badge and
 * wallet balance. Each onStart calls HttpHelper.myInfo with this fragment as both arguments.
 * success handles the "/Member/myInfo" reply by parsing it into loginBean and filling the header
 * views. Grid taps and the annotated onClick open other screens through UIController, and the VIP
 * entry reads loginBean, so it does nothing until a profile has been parsed. fail shows the error
 * description as a long toast.
 */
package com.torvero.lzzs.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.D_mokuai.D17_CollectActivity;
import com.torvero.lzzs.activity.D_mokuai.D19_PersonInfoActivity;
import com.torvero.lzzs.activity.D_mokuai.D20_FanKuiActivity;
import com.torvero.lzzs.activity.D_mokuai.D22_SettingActivity;
import com.torvero.lzzs.activity.D_mokuai.D25_QianBaoActivity;
import com.torvero.lzzs.activity.D_mokuai.D26_RecommendActivity;
import com.torvero.lzzs.activity.D_mokuai.D2_EditInfoActivity;
import com.torvero.lzzs.activity.D_mokuai.D8_SystemInfoActivity;
import com.torvero.lzzs.activity.D_mokuai.D9_AlreadyBuyActivity;
import com.torvero.lzzs.activity.D_mokuai.VipCenterActivity;
import com.torvero.lzzs.adapter.ItemAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.LoginBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;
import com.torvero.lzzs.util.customview.ImageViewPlus;

import org.json.JSONException;
import org.json.JSONObject;

public class FourFragmen extends BaseFragment {


    @Bind(R.id.tv_qianbao)
    TextView tv_qianbao;
    @Bind(R.id.head)
    ImageViewPlus head;
    @Bind(R.id.type)
    ImageView typeVip;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.gridView)
    GridView gridView;
    /**
     * Supplies the grid cells; the item listener in initData maps cells by position, so the
     * adapter's item order decides which screen each cell opens.
     */
    ItemAdapter adapter;
    @Override
    protected int getResource() {
        return R.layout.fragment_four_new;
    }

    @Override
    protected void initView() {
        adapter = new ItemAdapter(getActivity());
        gridView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // Positions are zero-based; position 9 and any position with no case fall through with no
        // action.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:

                        UIController.toOtherActivity(getActivity(), D9_AlreadyBuyActivity.class);//已购买
                        break;
                    case 1:
                        // Positions 1 and 2 open the same record screen, told apart only by the
                        // int argument 1 or 2.
                        UIController.toD10_DoingRecordActivity(getActivity(), 1);
                        break;
                    case 2:
                        UIController.toD10_DoingRecordActivity(getActivity(), 2);
                        break;
                    case 3:
                        UIController.toOtherActivity(getActivity(), D17_CollectActivity.class);//我的收藏
                        break;
                    case 4:
                        UIController.toOtherActivity(getActivity(), D19_PersonInfoActivity.class);//个性设置
                        break;
                    case 5:
                        UIController.toOtherActivity(getActivity(), D20_FanKuiActivity.class);//意见反馈
                        break;
                    case 6:
                        UIController.toOtherActivity(getActivity(), D22_SettingActivity.class);//系统设置
                        break;
                    case 7:
                        UIController.toWebviewActivity(getActivity(), "在线客服", "http://m.youkeyun.com/?comId=YOUR_COM_ID&type=robot", "", 2);//在线客服
                        break;
                    case 8:
                        // profile not loaded yet
                        if (loginBean == null) {
                            break;
                        }
                        // Falls back to the phone number only when the nickname is null; unlike
                        // success, an empty but non-null nickname is still used here.
                        String name = loginBean.getNickname()!=null ? loginBean.getNickname() :loginBean.getPhone();
                        // Passes the avatar path, the display name, isVip and viptype as extras
                        // keyed header, name, isVip and typeVip.
                        startActivity(new Intent(getActivity(), VipCenterActivity.class).putExtra("header",loginBean.getTheFace()).putExtra("name",name).putExtra("isVip",loginBean.getIsVip()).putExtra("typeVip",loginBean.getViptype()));//vip会员中心
                        break;
                    case 9:

                        break;
                }
            }
        });
    }

    /**
     * Null until a "/Member/myInfo" reply parses; it is set only in success and read by the grid's
     * VIP entry.
     */
    private LoginBean loginBean;

    @Override
    protected void success(JSONObject object, String type, boolean isLoadMore) {
        switch (type) {
            case "/Member/myInfo":
                try {
                    // getString throws JSONException when data is missing; that is caught below,
                    // leaving loginBean and every view as they were.
                    loginBean = ParseUtils.parseJsonObject(object.getString("data"), LoginBean.class);
                    // An empty nickname falls back to the phone stored in login info under
                    // current_user_phone.
                    if (ValidationUtils.isEmpty(loginBean.getNickname())){
                        name.setText(CommonFunction.getLoginInfo(getActivity(), "current_user_phone"));

                    }else {
                        name.setText(loginBean.getNickname());

                    }

                    // Badge by viptype: "3" shows supper_vip and "2" shows ic_1, both made
                    // visible; any other value loads normal_vip, visible only when isVip is "1"
                    // and gone otherwise.
                    if("3".equals(loginBean.getViptype())){
                        typeVip.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(R.mipmap.supper_vip).into(typeVip);
                    }else if("2".equals(loginBean.getViptype())){
                        typeVip.setVisibility(View.VISIBLE);
                        Glide.with(this).load(R.mipmap.ic_1).into(typeVip);
                    }else {
                        Glide.with(this).load(R.mipmap.normal_vip).into(typeVip);
                        if (loginBean.getIsVip().equals("1")) {
                            typeVip.setVisibility(View.VISIBLE);


                        }else{
                            typeVip.setVisibility(View.GONE);

                        }
                    }
                    tv_qianbao.setText(loginBean.getBalance());
                    if (!ValidationUtils.isEmpty(loginBean.getTheFace())){
                        if (loginBean.getTheFace().contains("http")){
                            Glide.with(getActivity())
                                    .load(loginBean.getTheFace())
                                    .asBitmap()
                                    .placeholder(R.mipmap.zw_head)
                                    .error(R.mipmap.d1_headportrait)
                                    .into(head);
                        }else{
                            Glide.with(getActivity())
                                    .load("http://static.example:8082" + loginBean.getTheFace())
                                    .asBitmap()
                                    .placeholder(R.mipmap.zw_head)
                                    .error(R.mipmap.d1_headportrait)
                                    .into(head);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String type, String desc, JSONObject object) {
        // Shown for any failed request type, while success acts only on "/Member/myInfo".
        DialogUtils.showLongToast(getActivity(), desc);


    }

    @OnClick({R.id.qianbao, R.id.rl_to_commend, R.id.info, R.id.head, R.id.edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qianbao:
                UIController.toOtherActivity(getActivity(), D25_QianBaoActivity.class);//钱包
                break;

            case R.id.rl_to_commend:
                UIController.toOtherActivity(getActivity(), D26_RecommendActivity.class);//推荐
                break;

            case R.id.info:
                UIController.toOtherActivity(getActivity(), D8_SystemInfoActivity.class);//系统消息
                break;

            case R.id.edit:
                UIController.toOtherActivity(getActivity(), D2_EditInfoActivity.class);//设置界面信息
                break;
            // The avatar and the edit view open the same edit-info screen.
            case R.id.head:
                UIController.toOtherActivity(getActivity(), D2_EditInfoActivity.class);//设置界面信息
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests the profile on every start, so coming back from another screen fetches it again
        // and redraws the header.
        HttpHelper.myInfo(this, this);

    }
}
