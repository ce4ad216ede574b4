/*
 * Holds a banner-list reply: an int status, a ResultMsgModel message, and a DataBean carrying a
 * list of T plus one time string. All state is plain fields set and read through accessors with no
 * checks, so any field may be null or zero until it is set. BannerBean is a separate Serializable
 * record of string fields, and nothing in the code ties it to T.
 */
package com.pritafen.finance.model.home;

import com.pritafen.finance.model.ResultMsgModel;

import java.io.Serializable;
import java.util.List;

public class RetBanner<T> {
    /**
     * status is a primitive, so an unset value reads as 0 rather than null.
     */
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
     * msg is wrapped in single quotes, and a null msg or data prints as null. DataBean does not
     * override toString, so data prints as its class name and hash, not the list contents.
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
     * banner_arr is stored by reference, so changes made through the list returned by
     * getBanner_arr show up in this object as well.
     */
    public static class DataBean<T> {
        private List<T> banner_arr;
        /**
         * title_add_time is kept as raw text, and no date parsing or format check happens here.
         */
        private String title_add_time;

        public List<T> getBanner_arr() {
            return banner_arr;
        }

        public void setBanner_arr(List<T> banner_arr) {
            this.banner_arr = banner_arr;
        }

        public String getTitle_add_time() {
            return title_add_time;
        }

        public void setTitle_add_time(String title_add_time) {
            this.title_add_time = title_add_time;
        }
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes it, and earlier serialized copies can then no longer be read.
     */
    public static class BannerBean implements Serializable {
        private String banner_id;
        private String banner_name;
        private String banner_href;
        private String banner_image;
        private String banner_code;
        private String banner_type;
        private String banner_sign;
        private String banner_sign_id;
        private String banner_add_time;

        public String getBanner_id() {
            return banner_id;
        }

        public void setBanner_id(String banner_id) {
            this.banner_id = banner_id;
        }

        public String getBanner_name() {
            return banner_name;
        }

        public void setBanner_name(String banner_name) {
            this.banner_name = banner_name;
        }

        public String getBanner_href() {
            return banner_href;
        }

        public void setBanner_href(String banner_href) {
            this.banner_href = banner_href;
        }

        public String getBanner_image() {
            return banner_image;
        }

        public void setBanner_image(String banner_image) {
            this.banner_image = banner_image;
        }

        public String getBanner_code() {
            return banner_code;
        }

        public void setBanner_code(String banner_code) {
            this.banner_code = banner_code;
        }

        public String getBanner_type() {
            return banner_type;
        }

        public void setBanner_type(String banner_type) {
            this.banner_type = banner_type;
        }

        public String getBanner_sign() {
            return banner_sign;
        }

        public void setBanner_sign(String banner_sign) {
            this.banner_sign = banner_sign;
        }

        public String getBanner_sign_id() {
            return banner_sign_id;
        }

        public void setBanner_sign_id(String banner_sign_id) {
            this.banner_sign_id = banner_sign_id;
        }

        public String getBanner_add_time() {
            return banner_add_time;
        }

        public void setBanner_add_time(String banner_add_time) {
            this.banner_add_time = banner_add_time;
        }

        /**
         * banner_image_url is declared after the accessors but is an ordinary field of the same
         * bean. Setting it does not change banner_image, and setting banner_image does not change
         * it.
         */
        private String banner_image_url;

        public String getBanner_image_url() {
            return banner_image_url;
        }

        public void setBanner_image_url(String banner_image_url) {
            this.banner_image_url = banner_image_url;
        }
    }
}
