/*
 * Builds signed request payloads. sortSignValue turns a parameter map into key-sorted "k=v" pairs.
 * getSign appends the secret, a millisecond timestamp and a 4-digit random string, then MD5-hashes
 * the result. rand, timestamp, sign and the original parameters are put into one map, which is
 * written as JSON with Gson and Base64-encoded. getNoDataSign builds the same payload with no
 * parameters. rand and timestamp go both into the hash and into the payload, so the receiver can
 * recompute the hash.
 */
package com.pritafen.finance.utils.network;

import android.util.Base64;

import com.google.gson.Gson;
import com.pritafen.finance.network.MD5Util;
import com.pritafen.finance.utils.LogUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 网络请求工具
 */

public class RequestUtils {
    private static final String TAG = "RequestUtils";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    public static String getRandomString() {
        return getRandom(4);
    }

    /**
     * 获取指定长度的数字字符串
     *
     * @param length 字符串长度
     */
    public static String getRandom(int length) {
        // Digits only, so the result always has exactly length characters and may start with zero,
        // for example "0427". A length of 0 or less gives an empty string.
        String str = "0123456789";
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(); //不用String来构造，防止对象多
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());//产生0-str的长度的一个随机数
            sb.append(str.charAt(number)); //以上一个随机数为位置，取这个str对应的字符
        }
        return sb.toString();
    }


    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * 获得签名数据
     *
     * @param data 请求参数
     * @return Base64编码的json参数
     */
    public static String getSign(Map data) {
        String sortedDataStr = sortSignValue(data);
        String secret = SECRET_KEY;
        String rand = RequestUtils.getRandomString();
        String timeStamp = String.valueOf(RequestUtils.getTimestamp());

        StringBuilder signStr = new StringBuilder();
        if (null != data && !data.isEmpty()) {
            // Example: data {page=1, cat=a} hashes "cat=a&page=1&secret=…&timestamp=T&rand=0427".
            // Empty or null data drops the leading pairs, matching getNoDataSign.
            signStr.append(sortedDataStr + "&secret=" + secret + "&timestamp=" + timeStamp + "&rand=" + rand);
        } else {
            signStr.append("secret=" + secret + "&timestamp=" + timeStamp + "&rand=" + rand);
        }
        LogUtil.d("sortedDataStr=" + sortedDataStr);
        //大写32位
        String sign = MD5Util.md5Encrypt32Upper(signStr.toString());
        //2. 构造请求参数
        List<Map<String, String>> listParm = new ArrayList<>();
        Map<String, String> mapParm = new HashMap<>();
        mapParm.put("rand", rand);
        mapParm.put("timestamp", timeStamp);
        mapParm.put("sign", sign);
        // 加入参数
        if (null != data && !data.isEmpty()) {
            // Added after the signing fields, so a data key named "sign", "rand" or "timestamp"
            // replaces the computed value.
            mapParm.putAll(data);
        }

        listParm.add(mapParm);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(mapParm);
        LogUtil.d("转换成json"+jsonStr);
        //转base64
        String strParm = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
        LogUtil.d("json转成Base64=" + strParm);

        return strParm;
    }

    /**
     * 获取获得空的签名
     */
    public static String getNoDataSign() {
        String secret = SECRET_KEY;
        String rand = RequestUtils.getRandomString();
        String timeStamp = String.valueOf(RequestUtils.getTimestamp());

        StringBuilder signStr = new StringBuilder();
        // Same string as getSign produces for empty data. The two stay interchangeable only while
        // both formats match.
        signStr.append("secret=" + secret + "&timestamp=" + timeStamp + "&rand=" + rand);
        String sign = MD5Util.md5Encrypt32Upper(signStr.toString());
        //2. 构造请求参数
        List<Map<String, String>> listParm = new ArrayList<>();
        Map<String, String> mapParm = new HashMap<>();
        mapParm.put("rand", rand);
        mapParm.put("timestamp", timeStamp);
        mapParm.put("sign", sign);
        listParm.add(mapParm);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(mapParm);
        LogUtil.d("转换成json" + jsonStr);
        //转base64
        String strParm = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);

        LogUtil.d("json转成Base64=" + strParm);

        return strParm;
    }

    /**
     * 根据key值排序返回数据
     *
     * @param data
     */
    public static String sortSignValue(Map data) {
        // Null or empty input gives "", which getSign then leaves out.
        if (null == data || data.isEmpty()) {
            return "";
        }
        Set<String> keySet = data.keySet();
        List<String> keyList = new ArrayList(keySet);
        // Natural String order, case-sensitive, so "B" sorts before "a". Keys must be Strings, or
        // the loop below throws ClassCastException.
        Collections.sort(keyList);
        StringBuilder sbStr = new StringBuilder();
        for (String key : keyList) {
            Object valObj = data.get(key);
            if (null == valObj) {
                // A null value is signed as an empty value, for example "a=&b=2".
                valObj = "";
            }
            if (sbStr.length() > 0) {
                sbStr.append("&");
                sbStr.append(key);
                sbStr.append("=");
                sbStr.append(valObj);
            } else {
                sbStr.append(key);
                sbStr.append("=");
                sbStr.append(valObj);
            }
        }
        return sbStr.toString();
    }
}
