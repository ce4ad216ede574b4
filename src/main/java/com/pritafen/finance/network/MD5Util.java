/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 uppercase hex
 * digits; a null input throws.
 */
package com.pritafen.finance.network;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Util {

    /**
     * 32位大写 MD5（UTF-8 编码）
     */
    public static String md5Encrypt32Upper(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a negative byte such as -1 into 255, so the output is FF and not a
                // sign-extended value; the 02 width pads 10 to 0A.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
