/*
 * Read-only pair of prompt strings with a toString that quotes each one. A field that was never
 * set prints as null inside the quotes.
 */
package com.pritafen.finance.model;

/**
 * 返回信息：成功或失败时服务器给出的提示文字
 */
public class ResultMsgModel {
    private String success;
    private String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ResultMsgModel{" +
                "success='" + success + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
