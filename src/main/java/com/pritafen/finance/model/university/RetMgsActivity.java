/*
 * Two-level response for the activity list: an int status and a data object whose goods_list holds
 * items of type T. The items sit at getData().getGoods_list(), and each level can be null.
 */
package com.pritafen.finance.model.university;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表的返回，外层结构同 RetMgsForum；T 为 goods_list 的元素类型，例如 ActivityBean。
 */
public class RetMgsActivity<T> {

    private int status;

    private DataBean<T> data;

    public int getStatus() {
        return status;
    }

    public DataBean<T> getData() {
        return data;
    }

    /**
     * Static, so it can be created without an outer RetMgsActivity instance.
     */
    public static class DataBean<T> {

        private List<T> goods_list;

        public List<T> getGoods_list() {
            return goods_list;
        }
    }

    /**
     * 一条活动。goods_activity 依次为日期、费用、地址。
     */
    public static class ActivityBean implements Serializable {

        private String goods_name;
        private String goods_image;
        private List<String> goods_activity;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        /**
         * The list is positional, so check its size before reading index 1 or 2; a shorter list
         * throws IndexOutOfBoundsException.
         */
        public List<String> getGoods_activity() {
            return goods_activity;
        }

        @Override
        public String toString() {
            return "ActivityBean{" +
                    "goods_name='" + goods_name + '\'' +
                    ", goods_image='" + goods_image + '\'' +
                    ", goods_activity=" + goods_activity +
                    '}';
        }
    }

}
