/*
 * Shows the explanation of one favourite question and lets the user toggle its favourite state.
 * initViews reads the category and question id from the intent and requests the detail, using the
 * English endpoint for category "2" and the general one otherwise. success parses the detail, sets
 * the heart icon and typeTi from is_collect, and places one of three explanation fragments in
 * R.id.jiexi_fragment. Toggling calls collect; when that succeeds, the heart and typeTi flip and
 * the favourite screens held in static fields of D17_Collect_Details_Activity and
 * D17_CollectActivity are recreated.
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
import com.torvero.lzzs.bean.PapersBean;
import com.torvero.lzzs.fragment.B3_DetiOptions.B17_EnglishJiexiFragment;
import com.torvero.lzzs.fragment.B3_DetiOptions.B30_WriteFragment;
import com.torvero.lzzs.fragment.B3_DetiOptions.B8_JiexiFragment;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  英语解析，数学等其他题型的解析，写作的解析
 */
public class D17_Ti_CollectActivity extends BaseActivity {
    private List<Fragment> fragmentList;
    private PageFragmentAdapter adapter = null;
    /**
     * Each fragment is created lazily, so a repeated detail response reuses the existing fragment
     * instead of adding another one.
     */
    private Fragment oneFragment, threeFragment,twoFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    @Bind(R.id.option)
    LinearLayout option;
    @Bind(R.id.img_center)
    ImageView img_center;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.option_collect)
    ImageView option_collect;
    private String sheetid;
    private String tid;
    private EnglishPaperBean englishPaperBean;
    private List<EnglishPaperBean> englishPaperBeanList;
    private String leibie;
    private PapersBean papersBean;
    private JiexiBean jiexiBean;
    /**
     * True while the question is a favourite. It is set from is_collect when the detail loads and
     * flipped after each successful collect call.
     */
    private boolean typeTi;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d13_error_ti_options_dan;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {

        option_collect.setVisibility(View.VISIBLE);//显示收藏按钮
        option.setVisibility(View.GONE);
        img_center.setVisibility(View.GONE);
        leibie = getIntent().getExtras().getString("leibie");
        sheetid = getIntent().getExtras().getString("sheetid");
        tid = getIntent().getExtras().getString("tid");
        fragmentList = new ArrayList<Fragment>();
        showDialog(getResources().getString(R.string.loading));
        // Every value except "2", including "4" and unknown codes, uses collectDetail. success
        // later singles out writing by its category.
        switch (leibie) {
            case "4":
                HttpHelper.collectDetail(tid, this, this);//写作
                break;
            case "2":
                HttpHelper.engCollectDetail( tid, this, this);//英语
                break;
            case "1":
                HttpHelper.collectDetail( tid, this, this);//数学
                break;
            default:
                HttpHelper.collectDetail( tid, this, this);//分类(1:数学,2:英语,3:逻辑,4:写作,5:综合能力)
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject jsonObject, String method, boolean isMock) {
        // A fresh transaction begins on every response. Only the detail cases add, show and commit
        // a fragment.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (method) {
            // The icon is set to the opposite of the current typeTi before typeTi flips. For
            // example, typeTi false shows the selected heart and then becomes true.
            case "/Writting/collect":
                if (!typeTi) {
                    option_collect.setImageResource(R.mipmap.a2_heart_sel);
                } else {
                    option_collect.setImageResource(R.mipmap.a2_heart_nor);
                }
                typeTi = !typeTi;
                // Each static handle is checked for null before its screen is recreated, so the
                // list reloads and reflects the changed favourite state.
                if (D17_Collect_Details_Activity.d17Activity != null) {
                    D17_Collect_Details_Activity.d17Activity.recreate();
                }
                if (D17_CollectActivity.d17Collect != null) {
                    D17_CollectActivity.d17Collect.recreate();
                }
                break;

            case "/Member/engCollectDetail":
                try {
                    englishPaperBean = ParseUtils.parseJsonObject(jsonObject.getString("data"), EnglishPaperBean.class);
                    // is_collect equal to "1" means the question is a favourite; any other value
                    // shows the empty heart. equals is called on the field itself, so the field
                    // must be present.
                    if (englishPaperBean.getIs_collect().equals("1")) {
                        option_collect.setImageResource(R.mipmap.a2_heart_sel);
                        typeTi = true;
                    } else {
                        option_collect.setImageResource(R.mipmap.a2_heart_nor);
                        typeTi = false;
                    }

                    // The new fragment receives the parsed bean under key "fragment" and an empty
                    // "page" string.
                    if (twoFragment == null) {
                        twoFragment = new B17_EnglishJiexiFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("fragment", englishPaperBean);
                        bundle2.putString("page", "");
                        twoFragment.setArguments(bundle2);
                        fragmentTransaction.add(R.id.jiexi_fragment, twoFragment);
                    }
                    fragmentTransaction.show(twoFragment);
                    // commitAllowingStateLoss lets the commit proceed even after the activity
                    // state has been saved, but that change may then be lost on restore.
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/Member/collectDetail":
                try {
                    // On the general endpoint, category "4" is parsed as PapersBean and shown in
                    // B30_WriteFragment. Every other category is parsed as JiexiBean and shown in
                    // B8_JiexiFragment.
                    if (!leibie.equals("4")) {
                        jiexiBean = ParseUtils.parseJsonObject(jsonObject.getString("data"), JiexiBean.class);
                        if (jiexiBean.getIs_collect().equals("1")) {
                            option_collect.setImageResource(R.mipmap.a2_heart_sel);
                            typeTi = true;
                        } else {
                            option_collect.setImageResource(R.mipmap.a2_heart_nor);
                            typeTi = false;
                        }
                        if (oneFragment == null) {
                            oneFragment = new B8_JiexiFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("fragment", jiexiBean);
                            bundle.putString("page", "");
                            oneFragment.setArguments(bundle);
                            fragmentTransaction.add(R.id.jiexi_fragment, oneFragment);
                        }
                        fragmentTransaction.show(oneFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        papersBean = ParseUtils.parseJsonObject(jsonObject.getString("data"), PapersBean.class);
                        if (papersBean.getIs_collect().equals("1")) {
                            option_collect.setImageResource(R.mipmap.a2_heart_sel);
                            typeTi = true;
                        } else {
                            option_collect.setImageResource(R.mipmap.a2_heart_nor);
                            typeTi = false;
                        }
                        if (threeFragment == null) {
                            threeFragment = new B30_WriteFragment();
                            Bundle bundle3 = new Bundle();
                            bundle3.putSerializable("fragment", papersBean);
                            bundle3.putString("page", "");
                            threeFragment.setArguments(bundle3);
                            fragmentTransaction.add(R.id.jiexi_fragment, threeFragment);
                        }
                        fragmentTransaction.show(threeFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
        }
        // dismiss also runs after the collect response, even though toggling opened no dialog.
        dismiss();
    }

    @Override
    protected void fail(String method, String msg, JSONObject jsonObject) {
        dismiss();
        // Failures show the server message as a toast. A failed collect call leaves the heart icon
        // and typeTi unchanged.
        DialogUtils.showLongToast(this, msg);
    }

    @OnClick({R.id.header_iv_left, R.id.option_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.option_collect:
                // Only the category and question id are sent here. The new state is applied later,
                // in the /Writting/collect branch of success.
                HttpHelper.collect(leibie, tid, this, this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the UMeng share SDK so its share flows receive their
        // results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
