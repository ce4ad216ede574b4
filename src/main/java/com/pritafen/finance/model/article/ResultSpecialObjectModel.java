/*
 * Generic response envelope whose data is a SpecialResultModel<T>. It repeats the same status and
 * msg pair as the other Result*Object envelopes.
 */
package com.pritafen.finance.model.article;

import com.pritafen.finance.model.ResultMsgModel;

public class ResultSpecialObjectModel<T> {
    private int status;
    private ResultMsgModel msg;
    private SpecialResultModel<T> data;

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

    public SpecialResultModel<T> getData() {
        return data;
    }

    public void setData(SpecialResultModel<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // msg and data print through their own toString without quotes, unlike ResultModel, which
        // quotes msg.
        return "ResultSpecialObjectModel{" +
                "status=" + status +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }
}
