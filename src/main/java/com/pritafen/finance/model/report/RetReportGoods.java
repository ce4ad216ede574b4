/*
 * Response holder with an int status that reads 0 when unset, plus an empty Serializable nested
 * type.
 */
package com.pritafen.finance.model.report;

import java.io.Serializable;

/**
 * 报告商品列表的返回，外层结构同 RetImportance；调用方只读取 status。
 */
public class RetReportGoods<T> {
    private int status;

    public int getStatus() {
        return status;
    }

    /**
     * 报告分类条目；调用方尚未读取其中任何字段。
     */
    public static class CategoryBean implements Serializable {
    }
}
