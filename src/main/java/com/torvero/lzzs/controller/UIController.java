package com.torvero.lzzs.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvero.lzzs.activity.A_mokuai.A11_CourseActivity;
import com.torvero.lzzs.activity.A_mokuai.A14_ApplyActivity;
import com.torvero.lzzs.activity.A_mokuai.A4_PayActivity;
import com.torvero.lzzs.activity.A_mokuai.A6_PalyActivity;
import com.torvero.lzzs.activity.B_mokuai.B2_Do_MathActivity;
import com.torvero.lzzs.activity.B_mokuai.B30_WriteOptionsActivity;
import com.torvero.lzzs.activity.B_mokuai.B3_DatiOptionsActivity;
import com.torvero.lzzs.activity.B_mokuai.B6_DatikaActivity;
import com.torvero.lzzs.activity.B_mokuai.B7_DatikaActivity;
import com.torvero.lzzs.activity.B_mokuai.B7_GradeActivity;
import com.torvero.lzzs.activity.B_mokuai.B8_JieXiActivity;
import com.torvero.lzzs.activity.C_mokuai.C2_ReciteActivity;
import com.torvero.lzzs.activity.C_mokuai.C3_Word_ExplainActivity;
import com.torvero.lzzs.activity.C_mokuai.C4_NoteActivity;
import com.torvero.lzzs.activity.C_mokuai.C7_NewWordBookActivity;
import com.torvero.lzzs.activity.D_mokuai.D10_DoingRecordActivity;
import com.torvero.lzzs.activity.D_mokuai.D10_Doing_DetailsActivity;
import com.torvero.lzzs.activity.D_mokuai.D12_D14_D15_ErrorActivity;
import com.torvero.lzzs.activity.D_mokuai.D13_ErrorTiDanActivity;
import com.torvero.lzzs.activity.D_mokuai.D17_Collect_Details_Activity;
import com.torvero.lzzs.activity.D_mokuai.D17_Ti_CollectActivity;
import com.torvero.lzzs.activity.E_mokuai.E2_RegisterActivity;
import com.torvero.lzzs.activity.F_mokuai.F6_SearchActivity;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.bean.CourseBean;
import com.torvero.lzzs.bean.PaperBean;
import com.torvero.lzzs.bean.RecordBean;
import com.torvero.lzzs.bean.WanchengDateBean;
import com.torvero.lzzs.util.webview.PdfWebViewActivity;
import com.torvero.lzzs.util.webview.WebviewActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Opens the app's screens with the extras each one reads.
 */
public class UIController {

    public static void toOtherActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /**
     * code 1 shows the share icon; the page shows url, or content as HTML when url is empty.
     */
    public static void toWebviewActivity(Context context, String title, String url, String content, int code) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        intent.putExtra("content", content);
        intent.putExtra("code", code);
        start(context, intent);
    }

    /**
     * path is a local PDF file.
     */
    public static void toPdfWebViewActivity(Context context, String path) {
        Intent intent = new Intent(context, PdfWebViewActivity.class);
        intent.putExtra("web_url", path);
        start(context, intent);
    }

    /**
     * code 1 searches courses, 2 papers, 3 schools.
     */
    public static void toF6_SearchActivity(Context context, int code) {
        Intent intent = new Intent(context, F6_SearchActivity.class);
        intent.putExtra("code", code);
        start(context, intent);
    }

    /**
     * list: courses already found (a search), or null to load the subject's courses.
     */
    public static void toA11_CourseActivity(Context context, String course, List<CourseBean> list) {
        Intent intent = new Intent(context, A11_CourseActivity.class);
        intent.putExtra("course", course);
        intent.putExtra("list", (Serializable) list);
        start(context, intent);
    }

    public static void toA14_ApplyActivity(Context context, String id) {
        Intent intent = new Intent(context, A14_ApplyActivity.class);
        intent.putExtra("id", id);
        start(context, intent);
    }

    public static void toA4_PayActivity(Context context, String cid, String vid, String title, String content, String price, String img) {
        Intent intent = new Intent(context, A4_PayActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("vid", vid);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("price", price);
        intent.putExtra("img", img);
        start(context, intent);
    }

    /**
     * recordBean and videoUrl resume a watched video; null and "" open the course.
     */
    public static void toA6_PalyActivity(Context context, String id, RecordBean recordBean, String videoUrl) {
        Intent intent = new Intent(context, A6_PalyActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("recordBean", recordBean);
        intent.putExtra("videoUrl", videoUrl);
        start(context, intent);
    }

    /**
     * list and fenshu: papers already found (a search) and a score; null and "" to load them.
     */
    public static void toB2_Do_MathActivity(Context context, String course, List<PaperBean> list, String fenshu) {
        Intent intent = new Intent(context, B2_Do_MathActivity.class);
        intent.putExtra("course", course);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("fenshu", fenshu);
        start(context, intent);
    }

    public static void toB3_DatiOptionsActivity(Context context, String pid, String sort) {
        Intent intent = new Intent(context, B3_DatiOptionsActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("sort", sort);
        start(context, intent);
    }

    public static void toB30_WriteOptionsActivity(Context context, String pid, String sort) {
        Intent intent = new Intent(context, B30_WriteOptionsActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("sort", sort);
        start(context, intent);
    }

    public static void toB6_DatikaActivity(Context context, String jsonString, int size) {
        Intent intent = new Intent(context, B6_DatikaActivity.class);
        intent.putExtra("jsonString", jsonString);
        intent.putExtra("size", size);
        start(context, intent);
    }

    public static void toB7_DatikaActivity(Context context, String jsonString, int size, List<AllBean> list) {
        Intent intent = new Intent(context, B7_DatikaActivity.class);
        intent.putExtra("jsonString", jsonString);
        intent.putExtra("size", size);
        intent.putExtra("list", (Serializable) list);
        start(context, intent);
    }

    public static void toB7_GradeActivity(Context context, List<WanchengDateBean> list, String count, String correct, String whenTime, String sheetid, String leibie) {
        Intent intent = new Intent(context, B7_GradeActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("count", count);
        intent.putExtra("correct", correct);
        intent.putExtra("whenTime", whenTime);
        intent.putExtra("sheetid", sheetid);
        intent.putExtra("leibie", leibie);
        start(context, intent);
    }

    public static void toB8_JieXiActivity(Context context, String sheetid, String judge, String leibie) {
        Intent intent = new Intent(context, B8_JieXiActivity.class);
        intent.putExtra("sheetid", sheetid);
        intent.putExtra("judge", judge);
        intent.putExtra("leibie", leibie);
        start(context, intent);
    }

    public static void toC2_ReciteActivity(Context context, int code) {
        Intent intent = new Intent(context, C2_ReciteActivity.class);
        intent.putExtra("code", code);
        start(context, intent);
    }

    public static void toC3_Word_ExplainActivity(Context context, String wid, String title, int code, int code1) {
        Intent intent = new Intent(context, C3_Word_ExplainActivity.class);
        intent.putExtra("wid", wid);
        intent.putExtra("title", title);
        intent.putExtra("code", code);
        intent.putExtra("code1", code1);
        start(context, intent);
    }

    public static void toC4_NoteActivity(Context context, String wid) {
        Intent intent = new Intent(context, C4_NoteActivity.class);
        intent.putExtra("wid", wid);
        start(context, intent);
    }

    /**
     * code 1 new words, 2 mastered words.
     */
    public static void toC7_NewWordBookActivity(Context context, int code) {
        Intent intent = new Intent(context, C7_NewWordBookActivity.class);
        intent.putExtra("code", code);
        start(context, intent);
    }

    /**
     * code 1 practice records, 2 wrong-answer book.
     */
    public static void toD10_DoingRecordActivity(Context context, int code) {
        Intent intent = new Intent(context, D10_DoingRecordActivity.class);
        intent.putExtra("code", code);
        start(context, intent);
    }

    public static void toD10_Doing_DetailsActivity(Context context, String course) {
        Intent intent = new Intent(context, D10_Doing_DetailsActivity.class);
        intent.putExtra("course", course);
        start(context, intent);
    }

    /**
     * The target reads id as "sort".
     */
    public static void toD12_D14_D15_ErrorActivity(Context context, String id) {
        Intent intent = new Intent(context, D12_D14_D15_ErrorActivity.class);
        intent.putExtra("sort", id);
        start(context, intent);
    }

    public static void toD13_ErrorTiDanActivity(Context context, String sheetid, String tid, String leibie) {
        Intent intent = new Intent(context, D13_ErrorTiDanActivity.class);
        intent.putExtra("sheetid", sheetid);
        intent.putExtra("tid", tid);
        intent.putExtra("leibie", leibie);
        start(context, intent);
    }

    /**
     * The target reads id as "sort".
     */
    public static void toD17_Collect_Details_Activity(Context context, String id) {
        Intent intent = new Intent(context, D17_Collect_Details_Activity.class);
        intent.putExtra("sort", id);
        start(context, intent);
    }

    public static void toD17_Ti_CollectActivity(Context context, String tid, String leibie) {
        Intent intent = new Intent(context, D17_Ti_CollectActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("leibie", leibie);
        start(context, intent);
    }

    /**
     * code 1 register, 2 forgotten password.
     */
    public static void toE2_RegisterActivity(Context context, int code) {
        Intent intent = new Intent(context, E2_RegisterActivity.class);
        intent.putExtra("code", code);
        start(context, intent);
    }

    /**
     * A context that is not an Activity (an adapter's application context) needs a new task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
