/*
 * Generic response envelope carrying an int status, a ResultMsgModel message and a payload of type
 * T. The caller's declared T decides how data is typed.
 */
package com.pritafen.finance.model;

import com.pritafen.finance.utils.LogUtil;

public class ResultModel<T> {
    private int status;
    private ResultMsgModel msg;
    private T data;

    private String TAG = "ResultModel";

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResultModel{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
    /**
     * Logs status and message at error level. msg must be set first, since a null msg makes the
     * toString call throw NullPointerException.
     */
    public void print(){
        LogUtil.e(TAG,"status:"+status+","+msg.toString());
    }
}
