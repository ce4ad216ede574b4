/*
 * Generic page of results: a list of T items plus paging counts, a fans string and a concern
 * status. It is used as the data of ResultDeatilObjectModel.
 */
package com.pritafen.finance.model.article;

import java.util.List;

public class DetailResultModel<T> {
    /**
     * Stays null until set, so readers should check it before iterating. The element type follows
     * the T of the enclosing envelope.
     */
    private List<T> title_list;
    /**
     * Primitive ints default to 0 when never set, so a missing count reads as 0 rather than null.
     */
    private int total_rows, per_page, pagesize;
    /**
     * Held as a String, while the counts above are ints.
     */
    private String fans;
    private int user_concern_status;

    public List<T> getTitle_list() {
        return title_list;
    }

    public void setTitle_list(List<T> title_list) {
        this.title_list = title_list;
    }

    public int getTotal_rows() {
        return total_rows;
    }

    public void setTotal_rows(int total_rows) {
        this.total_rows = total_rows;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public int getUser_concern_status() {
        return user_concern_status;
    }

    public void setUser_concern_status(int user_concern_status) {
        this.user_concern_status = user_concern_status;
    }

    @Override
    public String toString() {
        return "DetailResultModel{" +
                "title_list=" + title_list +
                ", total_rows=" + total_rows +
                ", per_page=" + per_page +
                ", pagesize=" + pagesize +
                ", fans='" + fans + '\'' +
                ", user_concern_status=" + user_concern_status +
                '}';
    }
}
