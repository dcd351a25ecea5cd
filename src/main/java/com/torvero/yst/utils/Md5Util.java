package com.torvero.yst.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class Md5Util {

    /** 32位小写的MD5. */
    public static String getMD5Str(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(value.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
