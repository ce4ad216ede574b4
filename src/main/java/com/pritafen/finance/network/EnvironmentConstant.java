/*
 * Holds the API base URL used by RequestManger and the request-signing secret.
 */
package com.pritafen.finance.network;

public class EnvironmentConstant {
    /**
     * 获取资源URL
     */
    public static final String BASE_RES_URL = "https://www.finance-api.example/index.php/";
    public static final String SECRET = "YOUR_API_SECRET";
}
