/*
 * Supplies one shared RequestService bound to EnvironmentConstant's base URL, and builds a request
 * signature from a parameter map. getServiceInstance stores its map in a static field and then
 * returns the lazily created service. addRequestHeader reads that field later, so the map stored
 * last is the one that gets signed. sortSignValue turns the map into the ordered string that the
 * signature hashes.
 */
package com.pritafen.finance.network;

import android.util.Base64;

import com.google.gson.Gson;
import com.pritafen.finance.utils.network.RequestUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public class RequestManger extends CommonRequestManager<RequestService> {

    private static volatile RequestManger sInstance;

    /**
     * Overwritten on each getServiceInstance call, so concurrent callers with different maps can
     * sign with each other's parameters.
     */
    private static Map<String, Object> mParamsHeadMap;

    /**
     * 获取RequestManger的实例
     *
     * @return this
     */
    public static RequestManger getInstance() {
        // Double-checked locking: the volatile sInstance lets the unlocked first check see a fully
        // built instance.
        if (sInstance == null) {
            synchronized (RequestManger.class) {
                if (sInstance == null) {
                    sInstance = new RequestManger();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取Service实例
     *
     * @return Service
     */
    public static RequestService getServiceInstance(Map<String, Object> pareamsMap) {
        mParamsHeadMap = pareamsMap;
        return getInstance().getService();
    }

    /**
     * 设置请求为缓存，获取可Retrofit的实例
     *
     * @return Retrofit
     */
    public static RequestService getCacheServiceInstance() {
        return getInstance().getCacheService();
    }

    @Override
    protected String getBaseUrl() {
        return EnvironmentConstant.BASE_RES_URL;
    }

    @Override
    protected Class<RequestService> getServiceClass() {
        return RequestService.class;
    }


    /**
     * 添加Request请求头
     *
     * @param requestBuild requestBuild
     */
    @Override
    protected void addRequestHeader(Request.Builder requestBuild) {
        super.addRequestHeader(requestBuild);
        String mDataStr = sortSignValue(mParamsHeadMap);
        String secret = EnvironmentConstant.SECRET;
        String randomString = RequestUtils.getRandomString();
        String timeStamp = RequestUtils.getTimestamp() + "";
        // The sorted params, secret, timestamp and random string are joined by '&'; an empty map
        // makes the string start with '&'. The result is hashed by MD5Util.md5Encrypt32Upper.
        String s = mDataStr + "&" + secret + "&" + timeStamp + "&" + randomString;
        String sign = MD5Util.md5Encrypt32Upper(s);
        List<Map<String, String>> listParm = new ArrayList<>();
        Map<String, String> mapParm = new HashMap<>();
        mapParm.put("rand", randomString);
        mapParm.put("timestamp", timeStamp);
        mapParm.put("sign", sign);
        // One map wrapped in a one-element list, so the JSON is an array holding a single object.
        listParm.add(mapParm);
        Gson gson = new Gson();
        String jsonString = gson.toJson(listParm);
        Base64.encodeToString(jsonString.getBytes(), Base64.DEFAULT);
    }


    /**
     * 将参数由小到大排序拼接成String
     *
     * @param parmMap
     * @return
     */
    public static String sortSignValue(Map parmMap) {
        if (parmMap == null || parmMap.isEmpty()) {
            return "";
        }
        // 拿到参数Map中的key集合
        Set keySet = parmMap.keySet();
        // 定义一个元素为String的ArrayList集合, 用于存储参数Map中的key
        List<String> keyList = new ArrayList<String>(keySet);
        // 对List集合中的元素进行排序, 调用的是字符串的排序算法, 字母在前, 汉字在后
        Collections.sort(keyList);
        StringBuilder sb = new StringBuilder();
        for (String key : keyList) {
            // Values are appended through their toString. A key that is not a String throws
            // ClassCastException during sorting or iteration.
            Object value = parmMap.get(key);
            if (value == null) {
                value = "";//解决空值也会进行签名的问题
            }
            // 往拼接字符串中添加key
            if (sb.length() > 0) {
                // Example: {b=2, a=null} sorts to a, b and gives "a=&b=2"; '&' goes only between
                // pairs.
                sb.append("&").append(key).append("=").append(value);
            } else {
                sb.append(key).append("=").append(value);
            }
        }
        return sb.toString();
    }
}
