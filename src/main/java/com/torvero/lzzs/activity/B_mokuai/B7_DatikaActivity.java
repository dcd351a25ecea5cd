/*
 * Shows an answer sheet in which each question also carries a page number taken from a serialized
 * list passed in the intent. It reads the sheet JSON and the question count, sorts the answered
 * items by question number, and serializes them once for submission. It then fills a five-column
 * grid through its own adapter while reusing the other sheet's layout. Commit posts the answers;
 * on success it closes the options screen and itself and opens the grade screen with mode "2".
 * initViews must precede initDatas, which wraps allAnswersList in the adapter.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.B7_DatikaAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.bean.AnswersBean;
import com.torvero.lzzs.bean.SheetBean;
import com.torvero.lzzs.bean.WanchengDateBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.AppManager;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题卡
 */
public class B7_DatikaActivity extends BaseActivity {

    @Bind(R.id.header_img_left)
    ImageView headerImgLeft;
    @Bind(R.id.header_iv_left)
    FrameLayout headerIvLeft;
    @Bind(R.id.header_tv_left)
    TextView headerTvLeft;
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.header_tv_right)
    TextView headerTvRight;
    @Bind(R.id.fucha)
    TextView fucha;
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    private B7_DatikaAdapter b6_datikaAdapter;
    /**
     * Taken from the "size" extra. Sets how many grid entries exist and how many pageList items
     * are read.
     */
    private int size;
    private SheetBean sheetBean;
    private String sid;
    private String sort;
    private String whenTime;
    private String jsonString;
    /**
     * Fixed in initViews. Every commit sends this same string.
     */
    private String daanJsonString;
    /**
     * Holds question n at index n - 1 for questions 1 to size, each with a page and possibly an
     * empty answer.
     */
    private List<AnswersBean> allAnswersList;

    /**
     * Must hold at least size items, because entry i supplies the page for question i + 1.
     */
    private List<AllBean> pageList;

    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_b6_datika;
    }

    @Override
    protected void initViews() {
        jsonString = getIntent().getExtras().getString("jsonString");//json type
        size = getIntent().getExtras().getInt("size");//题目总数
        // The "list" extra is cast without a check. A missing extra leaves pageList null, and the
        // page loop then fails.
        pageList = (List<AllBean>) getIntent().getExtras().getSerializable("list");
        allAnswersList = new ArrayList<>();
        sheetBean = ParseUtils.parseJsonObject(jsonString, SheetBean.class);
        sid=sheetBean.getSid();
        sort=sheetBean.getSort();
        whenTime=sheetBean.getWhenTime();


        JSONArray car_array = new JSONArray();
        List ans = sheetBean.getAnswers();
        //排序
        for (int i = 0; i < ans.size() - 1; i ++){//十个数排九次
            for (int j = 1; j<ans.size()-i; j++){
                if (Integer.parseInt(((AnswersBean) ans.get(j - 1)).getNumber()) >  Integer.parseInt(((AnswersBean) ans.get(j)).getNumber())) {
                    AnswersBean temp = null;
                    temp = (AnswersBean) ans.get(j - 1);
                    ans.set(j - 1, ans.get(j));
                    ans.set(j, temp);
                }
            }
        }


        // Serializes cid, number and answer for each answered item in sorted order. An item whose
        // put fails is left out, and the rest are kept.
        for (int i = 0; i < sheetBean.getAnswers().size(); i ++) {
            Log.e("12212112 ",sheetBean.getAnswers().get(i).getCid());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cid", sheetBean.getAnswers().get(i).getCid());
                jsonObject.put("number", sheetBean.getAnswers().get(i).getNumber());
                jsonObject.put("answer", sheetBean.getAnswers().get(i).getAnswer());
                car_array.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        daanJsonString = car_array.toString();
        Log.e("initViews-----!: ", car_array.toString());
        headerTvRight.setText(CommonFunction.getTime(sheetBean.getWhenTime(),"mm:ss"));
        // Builds every question slot with an empty answer so unanswered questions also appear.
        for (int i = 0; i < size; i++) {
            AnswersBean answersBean=new AnswersBean();
            answersBean.setNumber((i+1)+"");
            answersBean.setAnswer("");
            // The page shown is the pageList number plus one. For example, pageList.get(0) with
            // number "0" gives question 1 the page "1".
            answersBean.setPage((Integer.parseInt(pageList.get(i).getNumber())+1)+"");
            allAnswersList.add(answersBean);
        }
        Log.e("initViewscjcjcjc: ",sheetBean.getAnswers().toString() );
        for (int i = 0; i < sheetBean.getAnswers().size(); i ++) {
            // Places each answer at index number - 1. For example, number "7" updates
            // allAnswersList.get(6). Numbers outside 1 to size throw IndexOutOfBoundsException.
            allAnswersList.get(Integer.parseInt(sheetBean.getAnswers().get(i).getNumber())-1).setAnswer(sheetBean.getAnswers().get(i).getAnswer());
        }

        //初始化标题栏
        headerImgLeft.setImageResource(R.mipmap.head_left_del);
        headerTvRight.setVisibility(View.VISIBLE);
        headerTvCenter.setText("答题卡");

    }


    @Override
    protected void initDatas() {
        b6_datikaAdapter = new B7_DatikaAdapter(this, allAnswersList);
        // Five columns per row. For example, 12 questions give rows of 5, 5 and 2.
        mSrv.setLayoutManager(new GridLayoutManager(this, 5));
        // Refresh and load-more are disabled because the sheet is built entirely from intent data.
        mSrv.setRefreshEnabled(false);
        mSrv.setLoadMoreEnabled(false);
        mSrv.setAdapter(b6_datikaAdapter);

    }

    /**
     * The msg toast and dismiss happen before the api code is checked. A missing msg skips only
     * the toast, so the dialog still closes.
     */
    @Override
    protected void success(JSONObject object, String apiCode, boolean isRefresh) {
        try {
            DialogUtils.showLongToast(B7_DatikaActivity.this, object.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dismiss();
        switch (apiCode) {
            case "/Writting/sheet":
                try {
                    List<WanchengDateBean> dataList = ParseUtils.parseJsonArray(object.getString("data"), WanchengDateBean.class);
                    String count= object.getString("count");
                    String correct= object.getString("correct");
                    String whenTime= object.getString("whenTime");
                    String sheetid= object.getString("sheetid");
                    // Closes the options screen and this sheet so back from the grade screen does
                    // not return here. "2" is this screen's mode value.
                    AppManager.getInstance().killActivity(B3_DatiOptionsActivity.class,B7_DatikaActivity.class);
                    UIController.toB7_GradeActivity(this, dataList,count,correct,whenTime,sheetid,"2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String apiCode, String errorMsg, JSONObject object) {

        // Shows the error text and hides the loading dialog. The sheet stays open for another try.
        DialogUtils.showLongToast(B7_DatikaActivity.this, errorMsg);
        dismiss();
    }

    @OnClick({R.id.header_iv_left, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.commit:
                // Submits only when every question has an answer. For example, 9 answers for 10
                // questions shows the unfinished message.
                if(sheetBean.getAnswers().size()!=allAnswersList.size()){
                    DialogUtils.showLongToast(this,getString(R.string.weiwancheng));
                }else {
                    // The dialog is shown before the request and is closed by success or fail.
                    showDialog(getResources().getString(R.string.loading));
                    Log.e("onClicksfnjdnsjf: ",daanJsonString );
                    HttpHelper.sheet(daanJsonString,sid,sort,whenTime,this,this);
                }

                break;
        }
    }
}
