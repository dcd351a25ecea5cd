/*
 * Builds an answer sheet from a JSON sheet and a question count passed in the intent. It sorts the
 * answered items by question number and freezes them into a JSON string for submission. It then
 * lays out one cell per question in a five-column grid, with answered cells filled in. Pressing
 * commit posts that string with the sheet's sid, sort and whenTime. The success callback closes
 * the options screen and this one and opens the grade screen with mode "1". initViews must run
 * before initDatas, because the adapter is built from the list that initViews fills.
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

import com.orhanobut.logger.Logger;
import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.B6_DatikaAdapter;
import com.torvero.lzzs.base.BaseActivity;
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
public class B6_DatikaActivity extends BaseActivity {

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
    private B6_DatikaAdapter b6_datikaAdapter;
    /**
     * Read from the "size" extra. allAnswersList is given exactly this many entries, numbered 1 to
     * size.
     */
    private int size;
    private SheetBean sheetBean;
    private String sid;
    private String sort;
    private String whenTime;
    private String jsonString;
    /**
     * Built once in initViews and sent unchanged on every commit, so answers changed after this
     * screen opens are not included.
     */
    private String daanJsonString;

    /**
     * One entry per question, where question n sits at index n - 1. This index rule is what lets
     * initViews place each answer directly.
     */
    private List<AnswersBean> allAnswersList;

    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_b6_datika;
    }

    @Override
    protected void initViews() {
        // Bundle.getInt returns 0 when "size" is absent, which gives an empty grid. The commit
        // check then passes only if there are no answers either.
        jsonString = getIntent().getExtras().getString("jsonString");//json type
        size = getIntent().getExtras().getInt("size");//题目总数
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


        // Each answered item becomes an object with cid, number and answer. The array keeps the
        // list's order. A JSONException skips only that item.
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
        // Creates a placeholder for every question with an empty answer, so unanswered questions
        // still get a grid cell.
        for (int i = 0; i < size; i++) {
            AnswersBean answersBean=new AnswersBean();
            answersBean.setNumber((i+1)+"");
            answersBean.setAnswer("");
            allAnswersList.add(answersBean);
        }
        // Question number n is written to index n - 1. For example, number "4" fills
        // allAnswersList.get(3). A number below 1 or above size throws IndexOutOfBoundsException.
        for (int i = 0; i < sheetBean.getAnswers().size(); i ++) {
            allAnswersList.get(Integer.parseInt(sheetBean.getAnswers().get(i).getNumber())-1).setAnswer(sheetBean.getAnswers().get(i).getAnswer());
        }

        //初始化标题栏
        headerImgLeft.setImageResource(R.mipmap.head_left_del);
        headerTvRight.setVisibility(View.VISIBLE);
        headerTvCenter.setText("答题卡");

    }




    @Override
    protected void initDatas() {
        b6_datikaAdapter = new B6_DatikaAdapter(this, allAnswersList);
        // Five cells per row. For example, 23 questions give four full rows and a fifth row with
        // three cells.
        mSrv.setLayoutManager(new GridLayoutManager(this, 5));
        // Pull-to-refresh and load-more are turned off because the whole list is built locally at
        // once.
        mSrv.setRefreshEnabled(false);
        mSrv.setLoadMoreEnabled(false);
        mSrv.setAdapter(b6_datikaAdapter);

    }

    /**
     * The server's msg is toasted and the loading dialog dismissed before the api code is checked.
     * If msg is missing, only the toast is skipped.
     */
    @Override
    protected void success(JSONObject object, String apiCode, boolean isRefresh) {
        try {
            DialogUtils.showLongToast(B6_DatikaActivity.this, object.getString("msg"));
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
                    // Closes the options screen and this sheet before opening the grade screen.
                    // "1" is the mode value this screen passes; the B7 sheet passes "2".
                    AppManager.getInstance().killActivity(B3_DatiOptionsActivity.class,B6_DatikaActivity.class);
                    UIController.toB7_GradeActivity(this, dataList,count,correct,whenTime,sheetid,"1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String apiCode, String errorMsg, JSONObject object) {

        // Shows the error and closes the dialog opened at commit, so the user can try again.
        DialogUtils.showLongToast(B6_DatikaActivity.this, errorMsg);
        dismiss();
    }

    @OnClick({R.id.header_iv_left, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.commit:
                // The answered count equals the question count only when every question has an
                // answer. For example, 18 answers for 20 questions shows the unfinished message
                // and sends nothing.
                if(sheetBean.getAnswers().size()!=allAnswersList.size()){
                    DialogUtils.showLongToast(this,getString(R.string.weiwancheng));
                }else {
                    Logger.i(daanJsonString);
                    // The dialog stays up until success or fail calls dismiss.
                    showDialog(getResources().getString(R.string.loading));
                    HttpHelper.sheet(daanJsonString,sid,sort,whenTime,this,this);
                }

                break;
        }
    }
    void swap(int i, int j){

    }
}
