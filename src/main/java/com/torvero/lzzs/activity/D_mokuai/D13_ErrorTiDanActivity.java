/*
 * Shows the solution for one wrongly answered question and lets the user toggle its favourite
 * state. initViews reads leibie, sheetid and tid from the intent extras, shows a loading dialog
 * and starts a detail request. The response comes back to success, which branches on the request
 * path: it parses the bean, sets the heart icon and typeTi from is_collect, and shows the matching
 * fragment in jiexi_fragment. A heart tap sends the collect request, and its success flips typeTi
 * and the icon; fail closes the dialog and shows the message as a toast.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.PageFragmentAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.EnglishPaperBean;
import com.torvero.lzzs.bean.JiexiBean;
import com.torvero.lzzs.fragment.B3_DetiOptions.B17_EnglishJiexiFragment;
import com.torvero.lzzs.fragment.B3_DetiOptions.B8_JiexiFragment;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class D13_ErrorTiDanActivity extends BaseActivity {
    @Bind(R.id.option)
    LinearLayout option;
    @Bind(R.id.img_center)
    ImageView img_center;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.option_collect)
    ImageView option_collect;

    private List<Fragment> fragmentList;
    private PageFragmentAdapter adapter = null;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Each fragment is created at most once per activity instance, on the first successful detail
     * response for its type.
     */
    private Fragment oneFragment;
    private Fragment twoFragment;
    private String leibie;
    private String sheetid;
    private String tid;
    /**
     * The favourite state as this screen knows it: it comes from is_collect on load and is negated
     * after each successful collect call, and it decides which heart icon the collect success
     * shows.
     */
    private boolean typeTi;
    private JiexiBean jiexiBean;
    private List<EnglishPaperBean> englishPaperBeanList;
    private EnglishPaperBean englishPaperBean;


    @Override
    protected void beforeView() {

    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_d13_error_ti_options_dan;
    }

    @Override
    protected void initViews() {
        option_collect.setVisibility(View.VISIBLE);
        option.setVisibility(View.GONE);
        img_center.setVisibility(View.GONE);
        // leibie picks the detail request below and is passed again to the collect request in
        // onClick.
        leibie = getIntent().getExtras().getString("leibie");
        sheetid = getIntent().getExtras().getString("sheetid");
        tid = getIntent().getExtras().getString("tid");
        fragmentList = new ArrayList<>();
        // success or fail closes this dialog through dismiss once the request completes.
        showDialog(getResources().getString(R.string.loading));
        // Only "2" selects engWrongDetail; "1" and every other value fall back to wrongDetail.
        switch (leibie) {
            case "1":
                HttpHelper.wrongDetail(sheetid,tid,this,this);
                break;
            case "2":
                HttpHelper.engWrongDetail(sheetid,tid,this,this);

                break;
            default:
                HttpHelper.wrongDetail(sheetid,tid,this,this);

                break;
        }


    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject res, String url, boolean onlyMsg) {
        // A new transaction is started on every success call, and only the two detail branches
        // add, show and commit fragments with it.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (url) {

            case "/Member/wrongDetail":
                try {

                    jiexiBean = ParseUtils.parseJsonObject(res.getString("data"), JiexiBean.class);
                    // Only the exact string "1" counts as collected; any other value shows the
                    // empty heart and sets typeTi to false.
                    if (jiexiBean.getIs_collect().equals("1")){
                        option_collect.setImageResource(R.mipmap.a2_heart_sel);
                        typeTi = true;
                    }else{
                        option_collect.setImageResource(R.mipmap.a2_heart_nor);
                        typeTi = false;
                    }
            // The null check keeps a repeated response from adding a second fragment to the
            // container; later responses only show the existing one.
            if (oneFragment == null) {

                        oneFragment = new B8_JiexiFragment();
                        Bundle b = new Bundle();
                        b.putSerializable("fragment", jiexiBean);
                        b.putString("page", "");
                        oneFragment.setArguments(b);
                        fragmentTransaction.add(R.id.jiexi_fragment, oneFragment);
                    }

                    fragmentTransaction.show(oneFragment);
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // has saved its state, at the cost of the change possibly being lost on
                    // restore.
                    fragmentTransaction.commitAllowingStateLoss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/Member/engWrongDetail":
                try {

                    englishPaperBean = ParseUtils.parseJsonObject(res.getString("data"), EnglishPaperBean.class);
                    if (englishPaperBean.getIs_collect().equals("1")){
                        option_collect.setImageResource(R.mipmap.a2_heart_sel);
                        typeTi = true;
                    }else{
                        option_collect.setImageResource(R.mipmap.a2_heart_nor);
                        typeTi = false;
                    }
                    if (twoFragment == null) {

                        twoFragment = new B17_EnglishJiexiFragment();
                        Bundle b = new Bundle();
                        b.putSerializable("fragment", englishPaperBean);
                        b.putString("page", "");
                        twoFragment.setArguments(b);
                        fragmentTransaction.add(R.id.jiexi_fragment, twoFragment);
                    }

                    fragmentTransaction.show(twoFragment);
                    fragmentTransaction.commitAllowingStateLoss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/Writting/collect":
                // The icon follows the local flag, not the response body: with typeTi false the
                // filled heart is shown and typeTi becomes true, and the next success reverses
                // both.
                if (typeTi == false) {
                    option_collect.setImageResource(R.mipmap.a2_heart_sel);
                } else {
                    option_collect.setImageResource(R.mipmap.a2_heart_nor);
                }
                typeTi = !typeTi;
                break;

        }

        // Runs after every path, including the collect response and unmatched urls.
        dismiss();
    }

    @Override
    protected void fail(String url, String errorMessage, JSONObject data) {
        dismiss();
        DialogUtils.showLongToast(this, errorMessage);
    }


    @OnClick({R.id.header_iv_left, R.id.option_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;

            case R.id.option_collect:
                /*收藏*/
                HttpHelper.collect(leibie,tid,this,this);
                break;
        }
    }

    //友盟分享回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
