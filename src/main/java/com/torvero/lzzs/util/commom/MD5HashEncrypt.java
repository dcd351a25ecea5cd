package com.torvero.lzzs.util.commom;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * Description:MD5散列加密算法
 */

public class MD5HashEncrypt {

    /**
     * 加密
     * @param from
     * @return
     */
    public static String md5Java(String from) {
        String md5 = null;
        try
        {
            //Create MessageDigest object for MD5
            MessageDigest digest = MessageDigest.getInstance("MD5");

            //Digest the UTF-8 bytes of the input string
            byte[] hash = digest.digest(from.getBytes("UTF-8"));

            //Converts message digest value in base 16 (hex)
            StringBuilder builder = new StringBuilder(2 * hash.length);
            for (int i = 0; i < hash.length; i++) {
                // & 0xff turns a signed byte such as -1 into 255, so the result is "ff". %02x
                // zero-pads, so 0x0a becomes "0a".
                builder.append(String.format("%02x", hash[i] & 0xff));
            }
            md5 = builder.toString();
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
        }
        return md5;
    }
}
