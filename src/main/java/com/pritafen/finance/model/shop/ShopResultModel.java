/*
 * Read-only page of goods: three paging counters and the items for this page, each of type T.
 */
package com.pritafen.finance.model.shop;

import java.util.List;

/**
 * 商品列表的一页：分页计数加 goods_list。
 */
public class ShopResultModel<T> {
    private int per_page;
    private int pagesize;
    private int total_rows;
    /**
     * ArticleResultModel extends this class unchanged, so changing these fields or getters also
     * changes article pages.
     */
    private List<T> goods_list;

    public int getPer_page() {
        return per_page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getTotal_rows() {
        return total_rows;
    }

    /**
     * Returns the stored list itself, or null when absent; callers must null-check before use.
     */
    public List<T> getGoods_list() {
        return goods_list;
    }

    @Override
    public String toString() {
        return "ShopResultModel{" +
                "per_page=" + per_page +
                ", pagesize=" + pagesize +
                ", total_rows=" + total_rows +
                ", goods_list=" + goods_list +
                '}';
    }
}
