package com.torvero.yst.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: 日期时间格式 yyyy-MM-dd HH:mm:ss, 日期格式 yyyy-MM-dd.
 */
public class DateUtils {
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String formatDateTime(Date date) {
        return formatDateTime(date, DATE_TIME_FORMAT);
    }

    public static String formatDateTime(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return formatDateTime(date, DATE_FORMAT);
    }

    /** 日期时间, 只有日期部分时按当天0点. */
    public static Date parseDateTime(String value) throws ParseException {
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).parse(value);
        } catch (ParseException e) {
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(value);
        }
    }

    /** 日期部分(时间舍去). */
    public static Date parseDate(String value) throws ParseException {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(value);
    }

    public static Date now() {
        return new Date();
    }

    /** 今天(0点). */
    public static Date date() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date addDate(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    public static Date addSecond(Date date, int seconds) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.SECOND, seconds);
        return c.getTime();
    }

    public static Date getAfterDateByDays(int days) {
        return addDate(now(), days);
    }

    /** d1-d2 的秒数. */
    public static int getDiffSecond(Date d1, Date d2) {
        long diff = (d1.getTime() - d2.getTime()) / 1000;
        // clamped: JustRunUtils compares now with its default 1900-01-01, over 2^31 seconds back
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, diff));
    }

    public static Date convertLongToDate(long millis) {
        return new Date(millis);
    }
}
