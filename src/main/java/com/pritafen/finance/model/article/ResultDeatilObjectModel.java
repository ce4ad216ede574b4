/*
 * Generic response envelope for paged lists. data is a DetailResultModel<T>, so items come from
 * getData().getTitle_list(), with T fixed by the caller's declared type.
 */
package com.pritafen.finance.model.article;

import com.pritafen.finance.model.ResultMsgModel;

public class ResultDeatilObjectModel<T> {
    /**
     * As a primitive int, status reads 0 when never set, which callers cannot tell apart from a
     * real 0.
     */
    private int status;
    private ResultMsgModel msg;
    private DetailResultModel<T> data;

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

    public DetailResultModel<T> getData() {
        return data;
    }

    public void setData(DetailResultModel<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResultDeatilObjectModel{" +
                "status=" + status +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }
}
