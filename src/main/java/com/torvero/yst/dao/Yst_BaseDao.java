/*
 * Runs data-access work that joins a local database table, reached through `db`, with JSON
 * requests to a remote server. A subclass implements `exec()`. `loadData` runs it on a worker
 * thread, uses `mIsBusy` to turn away overlapping runs, and reports the outcome to an
 * `IDaoCallback` through a Handler. Inside `exec`, a subclass can call `postData`, which posts
 * form parameters, parses the JSON reply, and passes its data, status and code to the overridable
 * analyse hooks; any hook that throws makes the load fail. The table helpers build SQL from
 * `mTableName` and `mFields`, and static fields cache device details that `saveLog` attaches to
 * error reports.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.sys.AppConnDao;
import com.torvero.yst.db.DBHelper;
import com.torvero.yst.db.DBManager;
import com.torvero.yst.db.Yst_DbUtil;
import com.torvero.yst.utils.ApkUtils;
import com.torvero.yst.utils.HttpJsonUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.LogPost;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.XmlUtils;
import com.torvero.yst.xmpp.XmppLogin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class Yst_BaseDao {

    public Yst_DbUtil db;
    /**
     * Volatile because the caller's thread reads it and the worker thread clears it; `loadData`
     * rejects a new run while it is true.
     */
    public volatile boolean mIsBusy;

    protected Context context;
    protected String mTableName;
    protected String mFields;
    public static final String base_url = "http://api.service.example/mobileapi.php";
    public static final String CONST_Brand = "brand";
    public static final String CONST_Model = "model";
    public static final String CONST_PhoWidth = "phoWidth";
    public static final String CONST_PhoHeight = "phoHeight";
    /**
     * Static, so every DAO instance shares these values; the getters fill them lazily through
     * `XmlUtils`.
     */
    protected static String mBrand, mModel;
    protected static String mPhoWidth, mPhoHeight;

    public Yst_BaseDao(Context context, String mTableName, String mFields) {
        this.context = context;
        this.mTableName = mTableName;
        this.mFields = mFields;
        this.db = Yst_DbUtil.getInstance();
    }

    /**
     * On success `isOk` is true and `data` is ""; on failure `isOk` is false and `data` holds a
     * message, which is "" when the call was rejected as busy.
     */
    public interface IDaoCallback {
        void exec(boolean isOk, Object data);
    }

    /**
     * Called on a worker thread by `loadData`; any exception thrown here becomes a failure
     * callback carrying a user-facing message.
     */
    public abstract void exec() throws Exception;

    public void loadData(final IDaoCallback callback) {
        debug("___loadData from remote>>>>>" + getClass().getSimpleName());
        // The busy check comes before the network check, so a rejected repeat call never shows the
        // no-network toast.
        if (mIsBusy) {
            error("正在查询中,提交太过频繁!");
            if (callback != null)
                callback.exec(false, "");
            return;
        }
        if (!NetUtils.getInstance(context).isNetworkConnected()) {
            error("无网络连接!");
            if (callback != null)
                callback.exec(false, "无网络连接!");
            ToastUtils.show(context, "无网络连接!");
            return;
        }
        // A no-argument Handler binds to the calling thread's Looper, so the callback runs on that
        // thread, and that thread must have a Looper; `what` 0 means success and `what` 1 carries
        // the message in `obj`.
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (callback != null) {
                    if (message.what > 0)
                        callback.exec(false, message.obj);
                    else
                        callback.exec(true, "");
                }
            }
        };
        // Set before the thread starts, so a second `loadData` made right after this one returns
        // is already rejected.
        mIsBusy = true;
        new Thread() {
            public void run() {
                try {
                    mIsBusy = true;
                    exec();
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    error(e);
                    // The substring tests run in order and the first match picks the text; for
                    // example, a message containing "timed out" becomes the server-timeout text.
                    // An exception that matches none of them passes its `toString()` through
                    // unchanged.
                    String message = e + "";
                    if (e == null)
                        message = "未知异常";
                    else if (message.indexOf("timed out") >= 0)
                        message = "连接服务器超时!";
                    else if (message.indexOf("Timeout") >= 0)
                        message = "连接服务器超时!";
                    else if (message.indexOf("refused") >= 0)
                        message = "连接服务器异常!";
                    else if (message.indexOf("No route") >= 0)
                        message = "网络异常!";
                    else if (message.indexOf("network") >= 0)
                        message = "网络异常!";
                    else if (message.indexOf("网络") >= 0)
                        message = "网络异常!";
                    saveLog(message, e + "");
                    handler.sendMessage(handler.obtainMessage(1, message));
                } finally {
                    // Cleared whether `exec` succeeded or threw, so the next `loadData` is
                    // accepted even after a failure.
                    mIsBusy = false;
                }
            };
        }.start();
    }

    protected void postData(Map<String, String> params) throws Exception {
        postData(params, null);
    }

    protected void postData(Map<String, String> params, String url) throws Exception {
        // Unlike `loadData`, this check throws, so a lost connection inside `exec` reaches the
        // callback as a failure.
        if (!NetUtils.getInstance(context).isNetworkConnected()) {
            error("无网络连接!");
            ToastUtils.show(context, "无网络连接!");
            throw new Exception("无网络连接!");
        }
        // A null or empty url falls back to `base_url`.
        if (url == null || url.length() == 0)
            url = base_url;

        String result = HttpJsonUtils.post(url, params);
        Lg.error(url + params.toString());
        debug("返回结果:" + result);

        if (isNotEmpty(result)) {
            // Turns escaped angle brackets back into literal ones before parsing; neither pattern
            // contains a regex metacharacter, so `replaceAll` acts as a plain replace.
            result = result.replaceAll("&lt;", "<");
            result = result.replaceAll("&gt;", ">");
            JSONObject obj;
            try {
                obj = new JSONObject(result);
            } catch (Exception err) {
                Lg.error("解析JSONObject失败:" + result);
                throw err;
            }
            String data = "";
            String status = "";
            String data_type = "";
            String code = "";
            // Two reply shapes are handled. With a "code" key, both status and code come from
            // "code" and the type from "data_type". Otherwise, with a "data" key, status comes
            // from "status" and the type from "type". A reply with neither key leaves all four
            // strings empty and runs no hook.
            if (obj.has("code")) {
                // `opt` gives null for a missing key, so the string becomes "null", which
                // `isEmpty` counts as empty.
                data = obj.opt("data") + "";
                status = obj.opt("code") + "";
                code = obj.opt("code") + "";
                data_type = obj.opt("data_type") + "";
            } else if (obj.has("data")) {
                data = obj.opt("data") + "";
                status = obj.opt("status") + "";
                if (obj.has("type"))
                    data_type = obj.opt("type") + "";
            }

            debug("return data:" + data);
            // An empty type sends the data to `analyseData`; any other type goes to
            // `analyseTypeData`.
            if (isNotEmpty(data)) {
                if (data_type == null || data_type.length() == 0)
                    try {
                        analyseData(data);
                    } catch (Exception err) {
                        Lg.error("解析错误>>>>>" + data);
                        saveLog("data-解析错误", data + ",  " + url + ", " + params);
                        throw err;
                    }
                else
                    try {
                        analyseTypeData(data_type, data);
                    } catch (Exception err) {
                        Lg.error("解析错误>>>>>" + data);
                        saveLog("data-解析错误", data + ",  " + url + ", " + params);
                        throw err;
                    }
            }
            // Data is analysed before status, so a subclass has already parsed the payload even
            // when the status check then throws.
            if (isNotEmpty(status)) {//有错时状态"0"
                try {
                    analyseStatus(status);
                } catch (Exception err) {
                    Lg.error("解析错误>>>>>" + status);
                    saveLog("status-错误", status + ",  " + url + ", " + params);
                    throw err;
                }
            }
            // In the "code" shape, `status` holds the same value, so `analyseStatus` has already
            // checked it before this hook runs.
            if (isNotEmpty(code)) {
                try {
                    analyseCodeData(code, data_type, data);
                } catch (Exception err) {
                    Lg.error("解析错误>>>>>" + status);
                    saveLog("code-错误", status + ",  " + url + ", " + params);
                    throw err;
                }
            }
        } else {
            // An empty reply is logged and reported but throws nothing, so `loadData` still
            // reports success.
            error("");
            saveLog("返回exception结果: ", result + ",  " + url + ", " + params);
        }
    }

    /**
     * 分析数据(type=="")
     *
     * @param result
     * @throws Exception
     */
    protected void analyseData(String result) throws Exception {
        // The default only logs; subclasses that expect data override it.
        error("____analyseData/请重写数据分析-data:" + result);
    }

    /**
     * 分析数据(type!="")
     *
     * @param type
     * @param data
     * @throws Exception
     */
    protected void analyseTypeData(String type, String data) throws Exception {
        // The default ignores the type and parses the data as untyped.
        analyseData(data);
    }

    /**
     * 分析数据(code!="")
     *
     * @param code
     * @param data
     * @throws Exception
     */
    protected void analyseCodeData(String code, String type, String data) throws Exception {
        // data已在postData中分析
    }

    /**
     * 分析状态
     *
     * @param status
     * @throws Exception
     */
    protected void analyseStatus(String status) throws Exception {//异常:{"succeed":0,"error_code":..,"error_desc":".."}
        // A value that neither starts with "{" nor ends with "}" is treated as a plain code, and
        // only "0" fails. Anything else is parsed as JSON: for example,
        // {"succeed":0,"error_code":500,"error_desc":"x"} throws Exception("x"), while error_code
        // 20404 is let through.
        if (status != null && !status.startsWith("{") && !status.endsWith("}")) {
            Lg.error(status);
            if ("0".equals(status))
                throw new Exception(status);
        } else {
            JSONObject obj = new JSONObject(status);
            String succeed = obj.opt("succeed") + "";
            String error_code = obj.opt("error_code") + "";
            String error_msg = obj.opt("error_desc") + "";
            debug("return succeed:" + succeed + "," + error_code + "," + error_msg);
            if ("0".equals(succeed) && !"20404".equals(error_code))
                throw new Exception(error_msg);//失败
        }
    }

    /**
     * 检查openfire登录成功
     *
     * @throws Exception
     */
    protected void checkLogin() throws Exception {
        // Fails the current operation when the XMPP login id is still empty.
        if (isEmpty(XmppLogin.getInstance(context).getLoginId()))
            throw new Exception("没注册成功!");
    }

    /**
     * 是否注册
     *
     * @return
     */
    protected boolean hasReg() {
        return isNotEmpty(XmppLogin.getInstance(context).getLoginId());
    }

    /**
     * 执行sql
     *
     * @param sql
     * @throws Exception
     */
    protected void execSQL(String sql) throws Exception {
        db.execSQL(sql);
    }

    /**
     * 执行sql
     *
     * @param sql
     * @param mFields
     * @throws Exception
     */
    protected void execSQL(String sql, Object[] mFields) throws Exception {
        db.execSQL(sql, mFields);
    }

    /**
     * 取单值
     *
     * @param sql
     * @return
     */
    public synchronized String getValue(String sql) {
        // Runs `DBManager.initializeInstance` before each query; the method is synchronized, so
        // these calls do not interleave within one DAO instance.
        DBManager.initializeInstance(DBHelper.getHelper(context));
        Object obj = db.getValue(sql);
        // No value (null) is returned as "", so callers can test the result with `isNotEmpty`.
        if (obj != null)
            return obj.toString();
        return "";
    }

    /**
     * 删除表中数据
     */
    public void delete() {
        // Does nothing when the DAO has no table; SQL errors are logged, not thrown.
        if (mTableName == null)
            return;
        String sql = "Delete from " + mTableName;
        try {
            execSQL(sql);
        } catch (Exception err) {
            error(err);
        }
    }

    /**
     * 删除表中数据
     *
     * @param sqlwhere
     */
    public void deleteSqlWhere(String sqlwhere) {
        if (mTableName == null)
            return;
        if (isEmpty(sqlwhere))
            delete();
        else {
            // Adds " and " unless the clause already starts with the word "and"; for example,
            // "id=3" gives "Delete from T Where 1=1  and id=3". `(?s)` lets the pattern match
            // clauses that span several lines.
            if (!sqlwhere.toLowerCase().trim().matches("(?s)and\\b.*"))
                sqlwhere = " and " + sqlwhere;

            String sql = "Delete from " + mTableName + " Where 1=1 " + sqlwhere;
            try {
                execSQL(sql);
            } catch (Exception err) {
                error(err);
            }
        }
    }

    /**
     * 插入数据
     */
    public boolean insert(Object[] mFields) {
        if (mTableName == null)
            return false;
        // One placeholder per listed field; for example, `mFields` "a,b,c" gives "values(?,?,?)".
        // The parameter array must follow the same order.
        String sql = "Insert Into " + mTableName + "(" + this.mFields + ") values(" + getFieldParam(this.mFields) + ")";
        return insert(sql, mFields);
    }

    /**
     * 插入数据
     */
    public boolean insert(String sql, Object[] mFields) {
        try {
            db.execSQL(sql, mFields);
            return true;
        } catch (Exception err) {
            error("____error:" + sql);
            printLn(mFields);
            error(err);
            return false;
        }
    }

    /**
     * Logs each bound value after a failed insert to help match values to placeholders.
     */
    private void printLn(Object[] mFields) {
        int size = mFields.length;
        for (int x = 0; x < size; x++)
            debug(mFields[x] + ", ");
    }

    /**
     * 插入数据-自定义字段
     */
    public boolean insertFieldValue(String mFields, Object[] mParams) {
        // Uses the caller's field list instead of `this.mFields`, so the table can be filled with
        // a subset of its columns.
        String sql = "Insert Into " + mTableName + "(" + mFields + ") values(" + getFieldParam(mFields) + ")";
        try {
            db.execSQL(sql, mParams);
            return true;
        } catch (Exception err) {
            error("____error:" + sql);
            error(err);
            return false;
        }
    }

    /**
     * 选择是否存在
     *
     * @param sqlwhere
     * @return
     */
    protected boolean existsWhere(String sqlwhere, String[] mFields) {
        // `sqlwhere` must not be null here, unlike in the one-argument overload. The result is
        // true when `db.getValue` gives a non-empty value for the query.
        String sql = "Select * from " + mTableName + " where 1=1";
        if (sqlwhere.trim().toLowerCase().matches("(?s)and\\b.*"))
            sql += " " + sqlwhere;
        else
            sql += " and " + sqlwhere;
        Object obj = db.getValue(sql, mFields);
        return (obj != null && obj.toString().length() > 0);
    }

    /**
     * 获列
     *
     * @return
     */
    public ArrayList<HashMap<String, String>> findList() {
        String sql = "Select * from " + mTableName;
        return db.findBySql(sql);
    }

    /**
     * 获列
     *
     * @param sql
     * @return
     */
    public ArrayList<HashMap<String, String>> findList(String sql) {
        return db.findBySql(sql);
    }

    /**
     * 获列
     *
     * @param sqlwhere
     * @return
     */
    public ArrayList<HashMap<String, String>> findListSqlWhere(String sqlwhere) {
        // An empty clause returns the whole table. A clause that starts with "and" gets " 1=1 " in
        // front; for example, "and a=1" gives "Where  1=1 and a=1". Any other clause is used as it
        // stands.
        if (isEmpty(sqlwhere))
            return findList();
        if (sqlwhere.trim().toLowerCase().matches("(?s)and\\b.*"))
            sqlwhere = " 1=1 " + sqlwhere;
        String sql = "Select * from " + mTableName + " Where " + sqlwhere;
        return db.findBySql(sql);
    }

    /**
     * 取json单值
     *
     * @param obj
     * @param name
     * @return
     */
    protected String getJsonValue(JSONObject obj, String name) {
        // Falls back to the upper-case key; for example, {"NAME":"x"} looked up with "name" gives
        // "x". It logs when the key text appears somewhere in the object but not as an exact or
        // upper-case key. The literal "null" is returned as "".
        String ret = obj.optString(name);
        if (isEmpty(ret)) {
            if (obj.has(name.toUpperCase()))
                ret = obj.optString(name.toUpperCase());
            else if (obj.toString().toUpperCase().indexOf(name.toUpperCase()) > -1) {
                error(obj.toString() + " >>>getJsonValue/设计错误,没找到:" + name);
            }
            if ("null".equals(ret))
                return "";
            return ret;
        }
        if ("null".equals(ret))
            return "";
        return ret;
    }

    /**
     * 取参数
     *
     * @param key
     * @param mDefaultValue
     * @return
     */
    protected String getParamFromDB(String key, String mDefaultValue) {
        // A missing key writes the default into `sysParam`, so later reads find a stored row. On a
        // database error the default is returned and nothing is written.
        String sql = "Select value From sysParam Where key=?";
        try {
            Object val = db.getValue(sql, new String[]{key});
            String v;
            if (val != null)
                v = val.toString();
            else {
                saveParamToDB(key, mDefaultValue);
                v = mDefaultValue;
            }
            return v;
        } catch (Exception err) {
            error("错误:" + err.getMessage());
        }
        return mDefaultValue;
    }

    /**
     * 设置参数
     *
     * @param key
     * @param val
     */
    protected void saveParamToDB(String key, String val) {
        // Chooses insert or update depending on whether the key exists. Both statements bind the
        // value first and the key second, so one array serves either one.
        String sql = "Select 1 From sysParam Where key=?";
        try {
            Object found = db.getValue(sql, new String[]{key});
            if (found == null || found.toString().length() == 0)
                sql = "Insert Into sysParam(value,key) values(?,?)";
            else
                sql = "Update sysParam set value=? Where key=?";
            Object[] o = {val, key};
            db.execSQL(sql, o);
            debug(" value=" + val + ",key=" + key);
        } catch (Exception err) {
            error("错误:" + err.getMessage());
        }
    }

    /**
     * 取map值(不区分大小)
     *
     * @param param
     * @param key
     * @return
     */
    protected String optString(Map<String, String> param, String key) {
        // Matches keys without regard to case and stops at the first hit. A missing key gives ""
        // and is logged; a null value becomes the string "null".
        if (key == null)
            return "";
        if (param == null || param.size() == 0)
            return "";
        String val = "";
        boolean hasKey = false;
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (entry.getKey() == null)
                continue;
            String k = entry.getKey().toString();
            if (key.equalsIgnoreCase(k)) {
                hasKey = true;
                val = "" + entry.getValue();
                Lg.debug("    " + k + "=" + val);
                break;
            }
        }
        if (!hasKey)//没找到
            error("__no find key=" + key);
        return val;
    }

    public String getString(Cursor cursor, int columnIndex) {
        return db.getString(cursor, columnIndex);
    }

    public String getString(Cursor cursor, String columnName) {
        return db.getString(cursor, columnName);
    }

    protected String getFieldParam(String str) {
        if (isEmpty(str)) {
            error("mFields is null");
            return "";
        }
        // For example, "a,b" splits into 2 parts and builds ",?,?"; `substring(1)` then drops the
        // leading comma to give "?,?". `split` discards trailing empty parts, so "a,b," also gives
        // 2.
        String[] mFields = str.split(",");
        StringBuilder sb = new StringBuilder();
        for (String s : mFields)
            sb.append(",?");
        return sb.substring(1);
    }

    /**
     * 选择是否存在
     *
     * @param sqlwhere
     * @return
     */
    public boolean existsWhere(String sqlwhere) {
        // Returns false for a null clause. "limit 1" stops the query at the first matching row,
        // and `getValue` maps no row to "", which counts as not existing.
        if (sqlwhere == null)
            return false;
        if (!sqlwhere.toLowerCase().trim().matches("(?s)and\\b.*"))
            sqlwhere = " and " + sqlwhere;
        String sql = "Select 1 from " + mTableName + " where 1=1 " + sqlwhere + " limit 1";
        String obj = getValue(sql);
        return isNotEmpty(obj);
    }

    /**
     * 取用户帐号
     *
     * @return
     */
    protected String getUserNo() {
        // Cached in the static `Const.sta_userNo`. It tries the XMPP login id first, then the
        // stored "openfireId" parameter; if both are empty it stays empty and the lookup is
        // retried on the next call.
        if (isEmpty(Const.sta_userNo)) {
            Const.sta_userNo = XmppLogin.getInstance(context).getLoginId();
            if (isEmpty(Const.sta_userNo))
                Const.sta_userNo = getParamFromDB("openfireId", "");//没取到就取openfireId
            if (isEmpty(Const.sta_userNo))
                error("登录帐号还没始化好，检查是否注册失败了! ");
        }
        return Const.sta_userNo;
    }

    // 我的唯一号
    protected String getMyMD5UID() {
        return Chat_BindDao.getMyMD5UID(context);
    }

    public String getAppName() {
        return ApkUtils.getPackageName(context);
    }

    public String getAppTitile() {
        return getAppName();
    }

    public String getBrand() {
        // When this branch runs, `mBrand` is null or "", and that value is passed as the default.
        if (mBrand == null || "".equals(mBrand))
            mBrand = XmlUtils.getFromXml(context, CONST_Brand, mBrand);
        return mBrand;
    }

    public String getPhoneModel() {
        if (mModel == null || "".equals(mModel))
            mModel = XmlUtils.getFromXml(context, CONST_Model, mModel);
        return mModel;
    }

    public String getPhoneSize() {
        // Reloads both values when either one is missing or "0"; the result is "width,height", for
        // example "0,0" when nothing is stored.
        if (mPhoWidth == null || "".equals(mPhoWidth) || "0".equals(mPhoWidth)
                || mPhoHeight == null || "".equals(mPhoHeight) || "0".equals(mPhoHeight)) {
            mPhoWidth = XmlUtils.getFromXml(context, CONST_PhoWidth, "0");
            mPhoHeight = XmlUtils.getFromXml(context, CONST_PhoHeight, "0");
        }
        return mPhoWidth + "," + mPhoHeight;
    }

    /**
     * 写日志
     *
     * @param title
     * @param msg
     */
    public void saveLog(String title, String msg) {
        String phoInfo = "Version:" + ApkUtils.getAppVersionCode(context) + ","
                + ApkUtils.getAppVersionName(context)
                + ", PhoInfo:" + getBrand() + "," + getPhoneModel() + "," + getPhoneSize();
        AppConnDao appDao = new AppConnDao(context);
        // Titles longer than 30 characters are cut to 30; a null title becomes the text "null".
        if (title != null && title.length() > 30)
            title = title.substring(0, 30);
        else
            title = "" + title;
        LogPost.postMsg(context, title, msg + ", " + phoInfo + ", local:" + appDao.getLastLocation());
    }

    /**
     * encode参数
     *
     * @param s
     * @return
     */
    protected String encode(String s) {
        if (isEmpty(s))
            return "";
        try {
            // URL-encodes as UTF-8 form data; for example, "a b" becomes "a+b". Empty input gives
            // "".
            String ss = URLEncoder.encode(s, "UTF-8");
            return ss;
        } catch (UnsupportedEncodingException err) {
            error(err);
        }
        return "";
    }

    /**
     * 转成整数
     *
     * @param s
     * @return
     */
    protected int strToInt(String s) {
        if (isEmpty(s))
            return 0;
        try {
            // Non-numeric text such as "12a", or a value outside the int range, is logged and
            // gives 0.
            return Integer.valueOf(s);
        } catch (Exception err) {
            Lg.error(err);
        }
        return 0;
    }

    /**
     * s=="" false
     *
     * @param s
     * @return
     */
    protected boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * s=="" true
     *
     * @param s
     * @return
     */
    protected boolean isEmpty(String s) {
        // Whitespace-only text and the literal "null" also count as empty, which matches how
        // `opt(...) + ""` renders missing JSON values in `postData`.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    protected String getMsg(int inRes) {
        return context.getResources().getString(inRes);
    }

    protected void debug(String msg) {
        Lg.debug(getClass().getSimpleName() + ">>>" + msg);
    }

    protected void info(String msg) {
        Lg.info(getClass().getSimpleName() + ">>>" + msg);
    }

    protected void error(String msg) {
        Lg.error(getClass().getSimpleName() + "____" + msg);
    }

    public void error(Exception err) {
        Lg.error(getClass().getSimpleName() + "____" + err);
        Lg.error(err);
    }
}
