/*
 * Wraps Android SharedPreferences so callers can read and write string values by key in named
 * preference files. Every write goes through an Editor and ends with commit(), which writes to
 * disk on the calling thread before it returns. The saveData and getData overloads without a file
 * name share one fixed file, "shared_file". The overloads that take a name or mode let
 * CommonFunction keep login values in USER_LOGIN_FILE_NAME. Reads return "" for a missing key
 * unless the caller passes a default.
 */
package com.torvero.lzzs.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtils {

    public static final String LOCAL_LANGUAGE="local_language";
    public static final String CURRENT_USER_UID="current_user_uid";//用户id
    public static final String CURRENT_USER_NAME="current_user_name";//用户名称
    public static final String CURRENT_USER_PWD="current_user_password";
    public static final String CURRENT_USER_PHONE="current_user_phone";
    public static final String CURRENT_USER_PHOTO="current_user_photo";
    public static final String OPERATION="operation";//运营商信息
    public static final String IDENTIFIER ="identifier";//第三方登录ID
    public static final String ACCTYPE="acctype";//第三方登录icon
    public static final String IS_ZUOTI="is_zuoti";//是否做题
    public static final String IS_VIP="is_vip";//是否vip
    public static final String CURRENT_ACCESS_TOKEN="access_token";
    public static final String IS_LOGIN="is_login";
    public static final String IS_OPENEMOJI="yes";
    public static final String USERSIG="usersig";
    public static final String SDKAPPID="sdkAppId";
    public static final String THEFACE="theFace";
    public static final String LASTLOGINTIME="lastLoginTime";
    public static final String NOWLOGINTIME="nowLoginTime";
    public static final String LOGINNUM="loginNum";
    public static final String ZITITYPE="zititype";
    public static final String ENGLISH="english";
    public static final String SIMPLIFIED_CHINESE="simplified_chinese";
    /**
     * Unlike the key constants above, this is a file name passed as sharedPrefsFileName;
     * CommonFunction reads, writes and clears its login values in this file.
     */
    public static final String USER_LOGIN_FILE_NAME= "user_login_file";//用户基本信息（包含用户id，等级）

    /**
     * 用于存储用户当前的结婚时间，
     */
    public static final String USER_TIME_WEDDING = "user_time_wedding";

    /**
     * 获取SharedPreferences
     * @param context
     * @param sharedPrefsFileName
     * @param modle
     * @return
     */
    public static SharedPreferences getSharedPreferences(Context context,String sharedPrefsFileName,int modle){
        // modle is handed straight to Context.getSharedPreferences as its mode; the callers shown
        // pass 0 or Context.MODE_PRIVATE.
        return context.getSharedPreferences(sharedPrefsFileName,modle);
    }

    /**
     * Writes every entry of Datas as a string through one editor and one commit, so the values
     * reach the file together. An empty map returns before the file is opened, and a null map
     * fails at size().
     */
    public static void saveDatasInSharedPreferences(Context context,String sharedPrefsFileName,int modle,Map<String,String> Datas){
        if (Datas.size()==0) return;
        SharedPreferences sharedPreferences =getSharedPreferences(context,sharedPrefsFileName,modle);
        if (sharedPreferences == null) return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<Map.Entry<String,String>> entries=Datas.entrySet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()){
            Map.Entry<String,String> entry = (Map.Entry<String, String>) iterator.next();
            editor.putString(entry.getKey(),entry.getValue());
        }
        // commit() returns whether the write succeeded; the result is not checked here, so a
        // failed write goes unreported.
        editor.commit();
    }

    /**
     *删除存储信息
     * @param context
     * @param sharedPrefsFileName
     * @param modle
     */
    public static void removeDatasFromSharedPreferences(Context context,String sharedPrefsFileName,int modle){
        // Clears every key in the named file, not only selected ones.
        SharedPreferences sharedPreferences =getSharedPreferences(context,sharedPrefsFileName,modle);
        if (sharedPreferences == null) return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns "" for a key missing from the file; the overload below lets the caller choose that
     * default instead.
     */
    public static String getDatasFromSharedPreferences(Context context,String sharedPrefsFileName,int modle,String key){
        SharedPreferences sharedPreferences =getSharedPreferences(context,sharedPrefsFileName,modle);
        return sharedPreferences.getString(key,"");
    }
 public static String getDatasFromSharedPreferences(Context context,String sharedPrefsFileName,int modle,String key,String val){
        SharedPreferences sharedPreferences =getSharedPreferences(context,sharedPrefsFileName,modle);
        return sharedPreferences.getString(key,val);
    }


    /**
     * Stores one value in the fixed file "shared_file" in private mode; getData(context, key)
     * reads from the same file, so the two work as a pair.
     */
    public static void saveData(Context context, String key, String value) {
        SharedPreferences sp = getSharedPreferences(context, "shared_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        editor.putString(key, value);
        editor.commit();//提交修改
    }
    /**
     * Same as above but in the named file; saveLoginInfo calls this with USER_LOGIN_FILE_NAME,
     * matching getLoginInfo's read of that file.
     */
    public static void saveData(Context context, String key, String value,String fileName) {
        SharedPreferences sp = getSharedPreferences(context, fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        editor.putString(key, value);
        editor.commit();//提交修改
    }

    /**
     * Reads from "shared_file", the file written by the three-argument saveData; configLanguage
     * and getLanguageVersion read LOCAL_LANGUAGE through here.
     */
    public static String getData(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context, "shared_file", Context.MODE_PRIVATE);
        return sp.getString(key, "");//取不到数据时返回空字符串
    }
    public static String getData(Context context, String key,String fileName) {
        SharedPreferences sp = getSharedPreferences(context, fileName, Context.MODE_PRIVATE);
        return sp.getString(key, "");//取不到数据时返回空字符串
    }



}
