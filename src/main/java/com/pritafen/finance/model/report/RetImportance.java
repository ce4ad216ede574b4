/*
 * Holds a paged list reply: an int status, a ResultMsgModel message, and a DataBean with paging
 * numbers and a list of T. TitleBean is a separate Serializable record of string fields for one
 * entry. Every field is set and read through unchecked accessors, so values stay null or 0 until
 * they are set.
 */
package com.pritafen.finance.model.report;

import com.pritafen.finance.model.ResultMsgModel;

import java.io.Serializable;
import java.util.List;

public class RetImportance<T> {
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

    /**
     * msg is quoted. data prints through DataBean's inherited Object toString, which shows its
     * class and hash rather than the paging values or the list.
     */
    @Override
    public String toString() {
        return "ResultObjectModel{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public void clear() {

    }


    /**
     * total_rows and per_page are ints that read 0 when unset, while pagesize is kept as text. No
     * relation among the three is checked or computed here.
     */
    public static class DataBean<T> {
        private int total_rows;
        private int per_page;
        private String pagesize;
        /**
         * title_list is stored by reference, so edits made through the list returned by
         * getTitle_list change this object's data too.
         */
        private List<T> title_list;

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

        public String getPagesize() {
            return pagesize;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }
    }

    /**
     * No serialVersionUID is declared, so any change to these fields alters the computed one.
     * Earlier serialized copies can then no longer be read.
     */
    public static class TitleBean implements Serializable {
        private String title_id;
        private String title_image;
        private String title_author;
        private String title_title;
        private String title_desc;
        /**
         * title_add_time is plain text, with no date parsing or format check.
         */
        private String title_add_time;

        public String getTitle_id() {
            return title_id;
        }

        public void setTitle_id(String title_id) {
            this.title_id = title_id;
        }

        public String getTitle_image() {
            return title_image;
        }

        public void setTitle_image(String title_image) {
            this.title_image = title_image;
        }

        public String getTitle_author() {
            return title_author;
        }

        public void setTitle_author(String title_author) {
            this.title_author = title_author;
        }

        public String getTitle_title() {
            return title_title;
        }

        public void setTitle_title(String title_title) {
            this.title_title = title_title;
        }

        public String getTitle_desc() {
            return title_desc;
        }

        public void setTitle_desc(String title_desc) {
            this.title_desc = title_desc;
        }

        public String getTitle_add_time() {
            return title_add_time;
        }

        public void setTitle_add_time(String title_add_time) {
            this.title_add_time = title_add_time;
        }
    }
}
