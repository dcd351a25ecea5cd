package com.torvero.yst.utils;

import java.util.regex.Pattern;

public class ValidateUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 手机号或电话号码(数字, 可带区号的-). */
    private static final Pattern PHONE_OR_NUMBER = Pattern.compile("^\\+?[0-9][0-9-]{4,19}$");

    public static boolean isEmail(String value) {
        return value != null && EMAIL.matcher(value.trim()).matches();
    }

    public static boolean isPhoneOrNumber(String value) {
        return value != null && PHONE_OR_NUMBER.matcher(value.trim()).matches();
    }
}
