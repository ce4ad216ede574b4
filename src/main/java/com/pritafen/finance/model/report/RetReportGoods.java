package com.pritafen.finance.model.report;

import com.pritafen.finance.model.ResultMsgModel;

import java.io.Serializable;
import java.util.List;

/**
 * 报告商品列表的返回，外层结构同 RetImportance；T 为 goods_list 的元素类型。
 */
public class RetReportGoods<T> {
    private int status;
    private ResultMsgModel msg;
    private DataBean<T> data;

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

    public DataBean<T> getData() {
        return data;
    }

    public void setData(DataBean<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RetReportGoods{" +
                "status=" + status +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }

    public static class DataBean<T> {
        private List<T> goods_list;

        public List<T> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<T> goods_list) {
            this.goods_list = goods_list;
        }
    }

    /**
     * 报告分类条目；调用方尚未读取其中任何字段。
     */
    public static class CategoryBean implements Serializable {
    }
}
