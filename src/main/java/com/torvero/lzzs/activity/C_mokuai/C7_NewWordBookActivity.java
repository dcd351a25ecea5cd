/*
 * Shows the user's word list under letter headers, with a side index bar: the new-word list when
 * the launching intent's "code" extra is 1, otherwise the mastered list. initViews picks the mode,
 * requests the list through HttpHelper with this activity as context and callback, and the reply
 * arrives in success or fail. success flattens the grouped response into one row per word, adds
 * one header row per initial letter, sorts the rows and hands them to the side bar and list
 * adapter. The filter popup and the broadcast-driven handler both repeat the request with the
 * shared code and textype fields. The receiver registered in initViews is unregistered in
 * onDestroy.
 */
package com.torvero.lzzs.activity.C_mokuai;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.NewsWordBean;
import com.torvero.lzzs.bean.NewsWordDeailBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.customview.view.MyButton;
import com.torvero.lzzs.util.found.Item;
import com.torvero.lzzs.util.found.ItemAdapter;
import com.torvero.lzzs.util.found.PinYinUtils;
import com.torvero.lzzs.util.found.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C7_NewWordBookActivity extends BaseActivity {

    @Bind(R.id.header_iv_left)
    FrameLayout headerIvLeft;
    @Bind(R.id.header_iv_right)
    ImageView headerIvRight;
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.no_shuju)
    LinearLayout no_shuju;
    @Bind(R.id.all_word)
    TextView allWord;
    /**
     * Total number of words in the last successful reply, summed over all groups; the next button
     * refuses to proceed while it is 0.
     */
    private int wordCount;
    @Bind(R.id.textview)
    TextView textView;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    /**
     * Header and word rows in display order; list positions index straight into it, which the side
     * bar jump and the row click both rely on.
     */
    private ArrayList<Item> itemList = new ArrayList<Item>();//所有的
    /**
     * Distinct uppercase initials, in the order they are first met in the reply rather than
     * sorted; this is what the side bar displays.
     */
    private ArrayList<String> initialList = new ArrayList<String>(); // 首字母
    @Bind(R.id.next)
    MyButton next;

    /**
     * Selected filter, "0" to "5", matching the six popup options. It is sent with every request
     * and picks which option is highlighted.
     */
    private String textype = "0";
    /**
     * 1 for the new-word list, any other value for the mastered list; read once in initViews and
     * consulted on every reload.
     */
    private int code;
    CjReceiver cjReceiver;

    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_c7__new_word_book;

    }

    @Override
    protected void initDatas() {


    }

    @Override
    protected void initViews() {
        // The launching intent must carry extras. A missing "code" key reads as 0 and selects the
        // mastered branch.
        code = getIntent().getExtras().getInt("code");
        showDialog(getResources().getString(R.string.loading));
        if (code == 1) {
            headerTvCenter.setText("生词本");
            CommonFunction.saveLoginInfo(this, "operation", "NO");
            HttpHelper.NewWordsList(textype, this, this);
            headerIvRight.setVisibility(View.VISIBLE);
            headerIvRight.setImageResource(R.mipmap.shaixuan);
        } else {
            headerTvCenter.setText("已掌握");
            CommonFunction.saveLoginInfo(this, "operation", "YES");
            // Only the new-word mode keeps the next button, so reciting can only be started from
            // that list.
            next.setVisibility(View.GONE);
            HttpHelper.RememberWordsList(textype, this, this);
            headerIvRight.setVisibility(View.VISIBLE);
            headerIvRight.setImageResource(R.mipmap.shaixuan);
        }

        // The receiver is given mHandler; a message with arg1 equal to 1 reloads the list with the
        // current filter.
        cjReceiver = new CjReceiver(mHandler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MOVE");

        registerReceiver(cjReceiver, intentFilter);
        // 注册TextView
        sideBar.setShowChooseText(textView);
        // Scrolls to the first row whose content equals the touched letter. After sorting, that
        // row is the letter's header, so the header lands at the top. If no row matches, the list
        // does not move.
        sideBar.setOnTouchingChangedListener(new SideBar.OnTouchingChangedListener() {
            @Override // 传入 索引
            public void onTouchingChanged(String s) {
                Item item = new Item();
                item.setContent(s);
                item.setTitle(true);
                item.setPinyin(s.toLowerCase());
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getContent().equals(s)) {
                        listView.setSelection(i); // 移动
                        return;
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The mode is read again from the intent and matches code. The last argument, 2 or
                // 3, tells the explain screen which list the word came from.
                if (getIntent().getExtras().getInt("code") == 1) {
                    UIController.toC3_Word_ExplainActivity(C7_NewWordBookActivity.this, itemList.get(i).getId(), "", 1, 2);
                } else {
                    UIController.toC3_Word_ExplainActivity(C7_NewWordBookActivity.this, itemList.get(i).getId(), "", 1, 3);
                }
            }
        });
    }

    @Override
    protected void success(JSONObject data, String msg, boolean isJson) {
        // Clearing first makes each reply replace the previous rows instead of appending to them.
        itemList.clear();
        initialList.clear();
        dismiss();
        try {
            List<NewsWordBean> list = ParseUtils.parseJsonArray(data.getString("data"), NewsWordBean.class);
            // For example, groups holding 3 and 2 words give wordCount 5 and the text "共5个单词"; an
            // empty reply shows the no-data layout.
            wordCount = 0;
            for (int i = 0; i < list.size(); i++) {
                wordCount = wordCount + list.get(i).getList().size();
            }
            if (wordCount == 0) {
                no_shuju.setVisibility(View.VISIBLE);
            } else {
                no_shuju.setVisibility(View.GONE);
            }
            allWord.setText("共" + wordCount + "个单词");
            List<Item> mList = new ArrayList<>();
            mList.clear();
            // Flattens the groups into one Item per word, keeping only the id and title.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getList().size(); j++) {
                    Item item = new Item();
                    item.setId(((NewsWordDeailBean) list.get(i).getList().get(j)).getId());
                    item.setContent(((NewsWordDeailBean) list.get(i).getList().get(j)).getTitle());
                    mList.add(item);
                }
            }
            for (Item item : mList) {
                // The first character of the converted string, uppercased, becomes the header
                // letter. A header row is added the first time each letter is seen, so each letter
                // gets exactly one header no matter how many words share it.
                String s = PinYinUtils.convertWordGroup(item.getContent());
                char c = s.toUpperCase().charAt(0); // 大写字母
                Log.e("success: ", "" + c);
                if (!initialList.contains(String.valueOf(c))) {
                    Item l = new Item();
                    l.setContent(String.valueOf(c));
                    l.setTitle(true);
                    l.setPinyin(String.valueOf(c).toLowerCase());
                    itemList.add(l);
                    initialList.add(String.valueOf(c));
                }
                Item l = new Item();
                l.setContent(item.getContent());
                l.setId(item.getId());
                l.setTitle(false);
                // For example, if the converted strings are "ant" and "apple", one header "A" with
                // pinyin "a" is added before "ant". Sorting then gives "a" < "ant" < "apple".
                l.setPinyin(s.toLowerCase());
                itemList.add(l);
            }
            for (String p : initialList) {
                Log.e("cj_: ", p);
            }
            // 按 拼音排序
            Collections.sort(itemList, new Comparator<Item>() {
                // Rows sort by plain String order of their lowercase pinyin. For letter initials,
                // a header's pinyin is the one-letter prefix of its words' pinyin, so each header
                // sorts ahead of its words. A left operand whose pinyin is "#" is placed first.
                @Override
                public int compare(Item lhs, Item rhs) {
                    if (lhs.getPinyin().equals("#")) {
                        return -1;
                    }
                    return lhs.getPinyin().compareTo(rhs.getPinyin());
                }
            });

            // The side bar and the adapter both receive the rebuilt lists only after sorting, so
            // positions found later by the side bar listener match the rows shown.
            sideBar.setData(initialList);
            Log.e("success: ", "" + itemList.size());
            listView.setAdapter(new ItemAdapter(itemList, this));
        } catch (JSONException e) {
            e.printStackTrace();
            // On a malformed reply, the lists stay cleared and a load-failure toast is shown.
            DialogUtils.showLongToast(this, "数据加载失败");
        }
    }

    @Override
    protected void fail(String code, String msg, JSONObject data) {
        // Closes the loading dialog and shows the server message. The lists keep whatever the last
        // successful reply put there.
        dismiss();
        DialogUtils.showLongToast(this, msg);
    }

    @OnClick({R.id.header_iv_left, R.id.next, R.id.header_iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.next:
                // This guard relies on wordCount from the last successful reply, so it blocks
                // reciting while that reply held no words.
                if (wordCount == 0) {
                    DialogUtils.showLongToast(this, "你还未添加生词");
                    return;
                }
                UIController.toC2_ReciteActivity(this, 2);
                break;
            case R.id.header_iv_right:
                pullPopupWindow(view);
                break;
        }
    }

    /**
     * Opens the six-option filter menu below the anchor, 8 times the anchor's width. Passing true
     * makes it focusable, and the transparent background together with outside-touchable lets a
     * tap outside close it. It is shown 40 pixels below the anchor.
     */
    public void pullPopupWindow(View v) {
        final PopupWindow mPopupWindow;
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_option_shaixuan_layout, null);
        mPopupWindow = new PopupWindow(contentView, v.getWidth() * 8, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimationCouti);
        CommonFunction.setAlpha(this, mPopupWindow);
        mPopupWindow.showAsDropDown(v, 0, 40);
        final TextView one = (TextView) contentView.findViewById(R.id.one);
        final TextView two = (TextView) contentView.findViewById(R.id.two);
        final TextView three = (TextView) contentView.findViewById(R.id.three);
        final TextView four = (TextView) contentView.findViewById(R.id.four);
        final TextView five = (TextView) contentView.findViewById(R.id.five);
        final TextView six = (TextView) contentView.findViewById(R.id.six);
        // All options are reset to the normal color before the current textype is marked red, so
        // exactly one option is highlighted. A textype outside "0" to "5" leaves none highlighted.
        resetCorol(one, two, three, four, five, six);
        switch (textype) {
            case "0":
                one.setTextColor(getResources().getColor(R.color.red));
                break;
            case "1":
                two.setTextColor(getResources().getColor(R.color.red));
                break;
            case "2":
                three.setTextColor(getResources().getColor(R.color.red));
                break;
            case "3":
                four.setTextColor(getResources().getColor(R.color.red));
                break;
            case "4":
                five.setTextColor(getResources().getColor(R.color.red));
                break;
            case "5":
                six.setTextColor(getResources().getColor(R.color.red));
                break;
        }
        // Each option stores its filter index, closes the menu and reloads the list in the current
        // mode. The new textype is then used by later reloads too, including those from the
        // handler.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textype = "0";
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.NewWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                } else {
                    HttpHelper.RememberWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                }
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textype = "1";
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.NewWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                } else {
                    HttpHelper.RememberWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                }
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textype = "2";
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.NewWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                } else {
                    HttpHelper.RememberWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                }
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textype = "3";
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.NewWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                } else {
                    HttpHelper.RememberWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                }
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textype = "4";
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.NewWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                } else {
                    HttpHelper.RememberWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                }
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textype = "5";
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.NewWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                } else {
                    HttpHelper.RememberWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                }
            }
        });
    }

    /**
     * Sets all six options back to black2 so the highlight applied afterwards is the only red one.
     */
    private void resetCorol(TextView one, TextView two, TextView three, TextView four, TextView five, TextView six) {
        one.setTextColor(getResources().getColor(R.color.black2));
        two.setTextColor(getResources().getColor(R.color.black2));
        three.setTextColor(getResources().getColor(R.color.black2));
        four.setTextColor(getResources().getColor(R.color.black2));
        five.setTextColor(getResources().getColor(R.color.black2));
        six.setTextColor(getResources().getColor(R.color.black2));
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper.
     * Only arg1 equal to 1 triggers a reload with the current mode and filter; other messages are
     * ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.NewWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                } else {
                    HttpHelper.RememberWordsList(textype, C7_NewWordBookActivity.this, C7_NewWordBookActivity.this);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews, so the receiver does not outlive the
        // activity.
        unregisterReceiver(cjReceiver);
    }
}
