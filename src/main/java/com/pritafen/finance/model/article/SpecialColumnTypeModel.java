/*
 * Plain data holder for one column entry: ids, name, brief, image and the user's follow status.
 * All six are stored as strings and printed together by toString.
 */
package com.pritafen.finance.model.article;

//专栏
public class SpecialColumnTypeModel {

    /**
     * Both nav_id and nav_cate_id are strings, so comparisons need equals, not ==.
     */
    private String nav_id;
    private String nav_cate_id;
    private String nav_name;
    private String nav_brief;
    private String nav_image;
    /**
     * Unlike DetailResultModel's int user_concern_status, this status is a String, so it must be
     * checked by string value, not as a number.
     */
    private String user_nav_status; //是否关注

    public String getNav_cate_id() {
        return nav_cate_id;
    }

    public void setNav_cate_id(String nav_cate_id) {
        this.nav_cate_id = nav_cate_id;
    }

    public String getNav_name() {
        return nav_name;
    }

    public void setNav_name(String nav_name) {
        this.nav_name = nav_name;
    }

    public String getNav_brief() {
        return nav_brief;
    }

    public void setNav_brief(String nav_brief) {
        this.nav_brief = nav_brief;
    }

    public String getNav_image() {
        return nav_image;
    }

    public void setNav_image(String nav_image) {
        this.nav_image = nav_image;
    }

    public String getUser_nav_status() {
        return user_nav_status;
    }

    public void setUser_nav_status(String user_nav_status) {
        this.user_nav_status = user_nav_status;
    }

    public String getNav_id() {
        return nav_id;
    }

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }

    /**
     * Unset fields print as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "SpecialColumnTypeModel{" +
                "nav_id='" + nav_id + '\'' +
                ", nav_cate_id='" + nav_cate_id + '\'' +
                ", nav_name='" + nav_name + '\'' +
                ", nav_brief='" + nav_brief + '\'' +
                ", nav_image='" + nav_image + '\'' +
                ", user_nav_status='" + user_nav_status + '\'' +
                '}';
    }
}
