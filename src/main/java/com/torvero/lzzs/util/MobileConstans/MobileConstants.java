/*
 * Holds the shared key strings that other code uses for request parameters, response fields and
 * extras, plus a success code and a failure message. Each value is the exact text sent or looked
 * up, so changing a value changes which key is matched, while renaming a constant only affects
 * Java code. Several constants share one value, so either name reaches the same key.
 */
package com.torvero.lzzs.util.MobileConstans;

public class MobileConstants {
    /**
     * Keys for a web page's address and title, kept as a pair.
     */
    public static final String WEBVIEW_URL = "web_url";
    public static final String WEBVIEW_TITLE = "web_title";

    /**
     * Numeric success code, unlike FAIL, which is a message string rather than a code.
     */
    public static final int SUCCESS=1;
    /**
     * User-facing failure text, shown as is.
     */
    public static final String FAIL="网络连接失败";

    //请求参数
    public static final String MOBILE_VALUE = "value";
    /**
     * CODE, MSG and STATUS are field names, so their spelling has to match the other side exactly.
     */
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String STATUS = "status";
    public static final String TYPE = "type";
    /*点击item操作标示*/
    public static final String OPERATION = "operation";

    /*主页轮播*/
    public static final String BANNER = "banner";
    //图片
    public static final String PICTURE = "picture";

    //教材
    public static final String COURSE = "course";
    //课程
    public static final String COURSEID = "id";

    //问答
    public static final String ANSWERS = "answers";

    //一级分类
    public static final String ONESORT = "oneSort";

    //排序
    public static final String SORT = "sort";

    //请求参数
    public static final String TOKEN = "token";
    /**
     * TOKEN and UID are sent together as request parameters.
     */
    public static final String UID = "uid";

    /**
     * Marks which third-party login is in use, QQ or WeChat.
     */
    public static final String QQOAUTH = "qqOauth";//qq授权登录
    public static final String WXOAUTH = "wxOauth";//微信授权登录

    public static final String PASSWORD = "password";
    public static final String CONTENT = "content";
    public static final String SHEETID = "sheetid";
    public static final String CORRECT = "correct";
    public static final String NAME = "name";
    public static final String PHONE = "phone";
    public static final String FRAGMENT = "fragment";

    public static final String INFO = "info";
    public static final String REGION = "region";
    public static final String WHENTIME = "whenTime";
    public static final String PAYMETHOD = "payMethod";
    public static final String JUDGE = "judge";
    public static final String DAAN="daan";

    public static final String PASSOLD = "passold";

    public static final String PASS1 = "pass1";

    public static final String PASS2 = "pass2";

    public static final String CODE1 = "code1";
    public static final String WID = "wid";
    public static final String TIAOZHUAN = "tiaozhuan";
    public static final String LEIBIE = "leibie";

    public static final String PID = "pid";
    public static final String TITLE = "title";
    public static final String KEYWORDS = "keywords";
    public static final String JIANJIE = "jianjie";
    public static final String TIMU = "timu";
    public static final String TID = "tid";
    public static final String NICKNAME = "nickname";

    public static final String URL = "url";

    /**
     * Two separate paging keys exist: "cPage" and "page" are different strings and cannot be
     * swapped.
     */
    public static final String CPAGE = "cPage";


    public static final String PAGE = "page";

    public static final String FENSHU = "fenshu";

    public static final String SIZE = "size";

    public static final String IMG = "img";

    public static final String DATA = "data";

    public static final String LIST = "list";

    public static final String ALLBUY = "allBuy";

    public static final String COUNT = "count";

    /**
     * Same value as COURSEID, so both constants read and write the same "id" key.
     */
    public static final String ID = "id";
    public static final String CID = "cid";

    public static final String IS_USE = "is_use";

    public static final String VIDEOURL = "videoUrl";

    public static final String MYPROGRESS = "myprogress";

    public static final String LIVE_TYPE = "live_type";

    public static final String SECOND = "second";

    public static final String IS_COLLECT = "is_collect";

    public static final String NOTE = "note";

    public static final String RECORBEAN = "recordBean";

    public static final String V_CHN = "v_vhn";

    public static final String V_EN = "v_en";

    public static final String JSONSTRING = "jsonString";

    /**
     * Key for the page length, separate from SIZE ("size").
     */
    public static final String PAGESIZE = "pageSize";
    public static final String SID = "sid";
    public static final String VID = "vid";

    public static final String PRICE = "price";
}
