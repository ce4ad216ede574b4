/*
 * Generic response envelope whose data is an ArticleResultModel<T>, with the same status and msg
 * fields as the other envelopes here.
 */
package com.pritafen.finance.model.article;

import com.pritafen.finance.model.ResultMsgModel;

public class ResultArticleObjectModel<T> {
    private int status;
    private ResultMsgModel msg;
    private ArticleResultModel<T> data;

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

    public ArticleResultModel<T> getData() {
        return data;
    }

    public void setData(ArticleResultModel<T> data) {
        this.data = data;
    }

    /**
     * The label printed is ResultObjectModel, not this class's name, so log searches must use that
     * text. msg is wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "ResultObjectModel{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
