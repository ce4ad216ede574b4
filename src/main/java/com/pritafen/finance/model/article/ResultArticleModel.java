/*
 * Non-generic response envelope whose data is a TitleModel, so the single article is reached
 * through getData().getTitle(). Its status and msg have the same shape as in ResultModel.
 */
package com.pritafen.finance.model.article;

import com.pritafen.finance.model.ResultMsgModel;

public class ResultArticleModel {
    private int status;
    private ResultMsgModel msg;
    /**
     * Either data or its inner title can be null, so each step of that chain needs a check.
     */
    private TitleModel data;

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

    public TitleModel getData() {
        return data;
    }

    public void setData(TitleModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResultArticleModel{" +
                "status=" + status +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }
}
