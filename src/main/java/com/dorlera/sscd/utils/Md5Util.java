/*
 * Hashes the string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters. A null input also throws inside the try, so it yields "" like any other failure.
 */
package com.dorlera.sscd.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5，返回32位小写十六进制
 */
public class Md5Util {

    public static String GetMD5Code(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes each byte 0–255, so -1 prints as "ff" and not as a
                // sign-extended value, and %02x pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
