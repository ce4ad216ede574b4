/*
 * Volley error that ListStringRequest returns for the reply code "10000"; the no-arg constructor
 * uses a fixed message.
 */
package com.pritafen.finance.download.volley;

import com.android.volley.VolleyError;

/**
 * 自定义登录超时异常
 */

public class LoginTimeOutException extends VolleyError {
    public LoginTimeOutException() {
        this("login time out");
    }

    public LoginTimeOutException(String msg) {
        super(msg);
    }
}
