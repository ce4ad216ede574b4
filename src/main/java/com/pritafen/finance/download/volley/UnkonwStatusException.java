package com.pritafen.finance.download.volley;

import com.android.volley.VolleyError;

public class UnkonwStatusException extends VolleyError {

    private String describe;
    private String code;
    private String data;

    /**
     * Creates a new exception with the given message.
     *
     * @param exceptionMessage the message to use for the exception
     */
    public UnkonwStatusException(String exceptionMessage) {
        super(exceptionMessage);

    }

    public UnkonwStatusException(String describe, String code, String data) {
        this(describe);
        this.describe = describe;
        this.code = code;
        this.data = data;

    }

    public String getDescribe() {
        return describe;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
