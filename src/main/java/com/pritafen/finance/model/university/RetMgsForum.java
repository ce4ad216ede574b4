/*
 * Holds a paged server reply: an int status, a ResultMsgModel message, and a DataBean with paging
 * counts, type and id fields and a generic list of entries of type T. ForumBean is a flat record
 * of strings for one entry, made up of a title, an image, a video URL and an add time. The outer
 * class and DataBean are plain getter and setter holders. DataBean.clear drops only the list.
 */
package com.pritafen.finance.model.university;

import com.pritafen.finance.model.ResultMsgModel;

import java.io.Serializable;
import java.util.List;

public class RetMgsForum<T> {

    private int status;

    private ResultMsgModel msg;

    /**
     * Null until setData is called; getData returns it as is, so callers reading nested fields
     * must check it first.
     */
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
        // msg and data print through their own toString; DataBean does not override toString, so
        // data shows in the default class-and-hash form.
        return "ResultObjectModel{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public void clear() {
    }

    public static class DataBean<T> {

        private int total_rows;
        private int per_page;
        /**
         * Kept as a String, unlike the int per_page beside it, so any arithmetic with it needs an
         * explicit parse.
         */
        private String pagesize;
        private int goods_type;
        private int info_type;
        private int info_id;
        /**
         * Element type follows the outer T; the list is null before setTitle_list and again after
         * clear().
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

        public int getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public int getInfo_type() {
            return info_type;
        }

        public void setInfo_type(int info_type) {
            this.info_type = info_type;
        }

        public int getInfo_id() {
            return info_id;
        }

        public void setInfo_id(int info_id) {
            this.info_id = info_id;
        }

        public void clear() {
            // Only the list reference is dropped: total_rows, per_page and the ids keep their
            // values, so a cleared bean still reports the old counts.
            title_list = null;
        }
    }


    /**
     * Only this nested type implements Serializable, so entries can go through Java serialization
     * while the envelope and DataBean cannot.
     */
    public static class ForumBean implements Serializable {

        /**
         * Every field is a String, including the id and the add time, so no number or date parsing
         * happens here.
         */
        private String title_id;
        private String title_image;
        private String title_title;
        private String title_video_url;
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

        public String getTitle_title() {
            return title_title;
        }

        public void setTitle_title(String title_title) {
            this.title_title = title_title;
        }

        public String getTitle_video_url() {
            return title_video_url;
        }

        public void setTitle_video_url(String title_video_url) {
            this.title_video_url = title_video_url;
        }

        public String getTitle_add_time() {
            return title_add_time;
        }

        public void setTitle_add_time(String title_add_time) {
            this.title_add_time = title_add_time;
        }
    }

}
