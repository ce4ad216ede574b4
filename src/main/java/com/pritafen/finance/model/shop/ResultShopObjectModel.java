/*
 * Wraps a shop reply as an int status, a ResultMsgModel message and a ShopResultModel of T, using
 * unchecked accessors. toString builds one line that quotes msg and prints data through its own
 * toString.
 */
package com.pritafen.finance.model.shop;

import com.pritafen.finance.model.ResultMsgModel;

public class ResultShopObjectModel<T> {
    private int status;
    private ResultMsgModel msg;
    private ShopResultModel<T> data;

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

    public ShopResultModel<T> getData() {
        return data;
    }

    public void setData(ShopResultModel<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResultObjectModel{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
