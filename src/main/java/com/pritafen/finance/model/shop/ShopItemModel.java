/*
 * Holds one goods record as twenty-one string fields, each with a getter and setter, plus a
 * toString that prints them all. Nothing is validated or converted, so ids, prices, times and
 * statuses stay as the raw text they were set to, and any field may be null.
 */
package com.pritafen.finance.model.shop;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it and stops earlier serialized copies of this class from loading.
 */
public class ShopItemModel implements Serializable {
    private String goods_id;
    private String goods_sn;
    private String goods_name;
    private String goods_brief;
    private String goods_image;
    private String goods_image_group;
    private String category_id;
    private String nav_id;
    private String goods_type;
    private String goods_type_id;
    /**
     * Both prices are strings, so no rounding or currency handling happens here. A caller that
     * compares or adds them must parse them first and may meet null or non-numeric text.
     */
    private String goods_price;
    private String goods_promote_price;
    /**
     * The promotion window is two independent strings. This class checks neither that the start
     * precedes the end nor that the promote price applies only inside the window.
     */
    private String goods_promote_start_time;
    private String goods_promote_end_time;
    private String goods_list;
    private String goods_read;
    private String goods_activity;
    private String goods_remark;
    /**
     * goods_status is text, so any status test a caller makes is a string comparison.
     */
    private String goods_status;
    private String goods_code;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getGoods_brief() {
        return goods_brief;
    }

    public void setGoods_brief(String goods_brief) {
        this.goods_brief = goods_brief;
    }

    public String getGoods_image_group() {
        return goods_image_group;
    }

    public void setGoods_image_group(String goods_image_group) {
        this.goods_image_group = goods_image_group;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getNav_id() {
        return nav_id;
    }

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public String getGoods_promote_price() {
        return goods_promote_price;
    }

    public void setGoods_promote_price(String goods_promote_price) {
        this.goods_promote_price = goods_promote_price;
    }

    public String getGoods_promote_start_time() {
        return goods_promote_start_time;
    }

    public void setGoods_promote_start_time(String goods_promote_start_time) {
        this.goods_promote_start_time = goods_promote_start_time;
    }

    public String getGoods_promote_end_time() {
        return goods_promote_end_time;
    }

    public void setGoods_promote_end_time(String goods_promote_end_time) {
        this.goods_promote_end_time = goods_promote_end_time;
    }

    public String getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(String goods_list) {
        this.goods_list = goods_list;
    }

    public String getGoods_read() {
        return goods_read;
    }

    public void setGoods_read(String goods_read) {
        this.goods_read = goods_read;
    }

    public String getGoods_activity() {
        return goods_activity;
    }

    public void setGoods_activity(String goods_activity) {
        this.goods_activity = goods_activity;
    }

    public String getGoods_remark() {
        return goods_remark;
    }

    public void setGoods_remark(String goods_remark) {
        this.goods_remark = goods_remark;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    /**
     * goods_add_time is declared below its accessors, and that placement changes neither how it is
     * stored nor where it is printed.
     */
    public String getGoods_add_time() {
        return goods_add_time;
    }

    public void setGoods_add_time(String goods_add_time) {
        this.goods_add_time = goods_add_time;
    }

    private String goods_add_time;

    /**
     * Every field is printed in declaration order, ending with goods_add_time, and each value is
     * wrapped in single quotes. A null field prints as 'null', so this output cannot tell an unset
     * value from the literal text "null".
     */
    @Override
    public String toString() {
        return "ShopItemModel{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_sn='" + goods_sn + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_brief='" + goods_brief + '\'' +
                ", goods_image='" + goods_image + '\'' +
                ", goods_image_group='" + goods_image_group + '\'' +
                ", category_id='" + category_id + '\'' +
                ", nav_id='" + nav_id + '\'' +
                ", goods_type='" + goods_type + '\'' +
                ", goods_type_id='" + goods_type_id + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", goods_promote_price='" + goods_promote_price + '\'' +
                ", goods_promote_start_time='" + goods_promote_start_time + '\'' +
                ", goods_promote_end_time='" + goods_promote_end_time + '\'' +
                ", goods_list='" + goods_list + '\'' +
                ", goods_read='" + goods_read + '\'' +
                ", goods_activity='" + goods_activity + '\'' +
                ", goods_remark='" + goods_remark + '\'' +
                ", goods_status='" + goods_status + '\'' +
                ", goods_code='" + goods_code + '\'' +
                ", goods_add_time='" + goods_add_time + '\'' +
                '}';
    }
}
