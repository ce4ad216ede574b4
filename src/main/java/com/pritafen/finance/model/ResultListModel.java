/*
 * Read-only response envelope holding a numeric status, a message object and a list payload of T.
 * With no setters or constructor arguments, the fields keep their defaults of 0 and null unless
 * they are set reflectively.
 */
package com.pritafen.finance.model;

import java.util.List;

/**
 * Response wrapper whose payload is a list of T.
 */
public class ResultListModel<T> {
    private int status;
    private ResultMsgModel msg;
    private List<T> data;

    public int getStatus() {
        return status;
    }

    public ResultMsgModel getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResultListModel{" +
                "status=" + status +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }
}
