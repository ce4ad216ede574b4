/*
 * Generic response envelope whose data is a ResultTypeModel<T>, so the list is read through
 * getData().getNav_cate_arr(), with T chosen by the caller's declared type.
 */
package com.pritafen.finance.model.article;

import com.pritafen.finance.model.ResultMsgModel;

public class TypeObjectModel<T> {
    private int status;
    private ResultMsgModel msg;
    /**
     * Null until set, as is the list inside it, so both levels need a check before use.
     */
    private ResultTypeModel<T> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultMsgModel getMsg() {
        return msg;
    }

    public void setMsg(ResultMsgModel msg) {
        this.msg = msg;
    }

    public ResultTypeModel<T> getData() {
        return data;
    }

    public void setData(ResultTypeModel<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TypeObjectModel{" +
                "status=" + status +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }
}
