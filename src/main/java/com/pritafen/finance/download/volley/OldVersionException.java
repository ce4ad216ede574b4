/*
 * Volley error that carries an upgrade payload next to a prompt text. The prompt is also passed up
 * as the Throwable message, so getMessage and getDescribe return the same string.
 */
package com.pritafen.finance.download.volley;

import com.android.volley.VolleyError;

/**
 * 版本过低异常：data 为升级信息（json），describe 为提示文字
 */
public class OldVersionException extends VolleyError {

    private String data;
    private String describe;

    public OldVersionException(String data, String describe) {
        super(describe);
        this.data = data;
        this.describe = describe;
    }

    public String getData() {
        return data;
    }

    public String getDescribe() {
        return describe;
    }
}
