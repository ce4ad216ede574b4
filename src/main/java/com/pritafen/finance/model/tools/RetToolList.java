/*
 * Two-level response for the tool list: a status at the top and a data object that holds the
 * items. Reaching the items takes getData().getTool_arr(), and either step can be null when that
 * field was absent.
 */
package com.pritafen.finance.model.tools;

import java.io.Serializable;
import java.util.List;

/**
 * 工具列表的返回；T 为 tool_arr 的元素类型，例如 ToolArrayBen。
 */
public class RetToolList<T> {

    private int status;

    private DataBean<T> data;

    public int getStatus() {
        return status;
    }

    public DataBean<T> getData() {
        return data;
    }

    /**
     * Static, so it can be created without an outer RetToolList instance.
     */
    public static class DataBean<T> {

        private List<T> tool_arr;

        public List<T> getTool_arr() {
            return tool_arr;
        }
    }

    /**
     * 一个工具按钮。goods_id 为数字字符串；user_pay_status "-1" 没购买过、"1" 已经购买；
     * free_use_status "1" 免费、"2" 测试。
     */
    public static class ToolArrayBen implements Serializable {

        /**
         * The id is text; parse it with Integer.parseInt or Long.parseLong before any arithmetic.
         */
        private String goods_id;
        /**
         * The status flags stay Strings, so compare them as "1".equals(value) to avoid a
         * NullPointerException when a flag is absent.
         */
        private String user_pay_status;
        private String free_use_status;
        private String image;
        private String info_name;
        private String info_url;

        public String getGoods_id() {
            return goods_id;
        }

        public String getUser_pay_status() {
            return user_pay_status;
        }

        public String getFree_use_status() {
            return free_use_status;
        }

        public String getImage() {
            return image;
        }

        public String getInfo_name() {
            return info_name;
        }

        public String getInfo_url() {
            return info_url;
        }

        @Override
        public String toString() {
            return "ToolArrayBen{" +
                    "goods_id='" + goods_id + '\'' +
                    ", user_pay_status='" + user_pay_status + '\'' +
                    ", free_use_status='" + free_use_status + '\'' +
                    ", image='" + image + '\'' +
                    ", info_name='" + info_name + '\'' +
                    ", info_url='" + info_url + '\'' +
                    '}';
        }
    }
}
