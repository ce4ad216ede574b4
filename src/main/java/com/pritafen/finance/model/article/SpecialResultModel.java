/*
 * Its shape matches ShopResultModel except that the items are named nav_list instead of
 * goods_list, so the two cannot stand in for each other.
 */
package com.pritafen.finance.model.article;

import java.util.List;

/**
 * 专栏列表的一页：分页计数加 nav_list。
 */
public class SpecialResultModel<T> {
    private int per_page;
    private int pagesize;
    private int total_rows;
    private List<T> nav_list;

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
     * Returns the stored list itself, or null when the page had none; check it before iterating.
     */
    public List<T> getNav_list() {
        return nav_list;
    }

    @Override
    public String toString() {
        return "SpecialResultModel{" +
                "per_page=" + per_page +
                ", pagesize=" + pagesize +
                ", total_rows=" + total_rows +
                ", nav_list=" + nav_list +
                '}';
    }
}
