/*
 * Plain mutable holder for a user's profile, account and login bookkeeping, with one getter and
 * one setter per field. The snake_case field names carry over into the accessors, for example
 * getUser_id for user_id. Every field except the two binding statuses is a String, so ids, counts
 * and times are kept as text and must be parsed by whoever reads them. Setters store exactly what
 * they are given, with no checks, trimming or copying.
 */
package com.pritafen.finance.model;

/**
 * 用户信息。user_code 是登录后请求头 USER_CODE 的值
 */
public class User {
    /**
     * The id is a String, so compare ids with equals, not ==.
     */
    private String user_id;
    private String user_code;
    private String user_name;
    private String user_nickname;
    private String user_sex;
    private String user_brief;
    private String user_phone;
    private String user_email;
    private String user_address;
    private String user_password;
    private String user_status;
    /**
     * The registration IP is text, for example a dotted IPv4 string; no format check is done.
     */
    private String user_reg_ip;
    /**
     * Both times stay as the raw strings that were set; no date parsing happens in this class.
     */
    private String user_reg_time;
    private String user_login_time;
    /**
     * The login count is a String as well, so arithmetic needs Integer.parseInt and a guard
     * against null or non-numeric text.
     */
    private String user_login_num;
    private String user_type;
    private String user_right;
    private String user_resource;
    /**
     * The image address is stored and returned exactly as given; nothing here checks that it is a
     * valid URL.
     */
    private String user_img_url;
    /**
     * The binding statuses are ints, so an absent value reads as 0 rather than null, and 0 cannot
     * be told apart from never set.
     */
    private int weixin_bind_status;
    private int qq_bind_status;

    public String getUser_id() {
        return user_id;
    }

    /**
     * Like every setter here, this one accepts null or empty values and stores them unchanged.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_brief() {
        return user_brief;
    }

    public void setUser_brief(String user_brief) {
        this.user_brief = user_brief;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getUser_reg_ip() {
        return user_reg_ip;
    }

    public void setUser_reg_ip(String user_reg_ip) {
        this.user_reg_ip = user_reg_ip;
    }

    public String getUser_reg_time() {
        return user_reg_time;
    }

    public void setUser_reg_time(String user_reg_time) {
        this.user_reg_time = user_reg_time;
    }

    public String getUser_login_time() {
        return user_login_time;
    }

    public void setUser_login_time(String user_login_time) {
        this.user_login_time = user_login_time;
    }

    public String getUser_login_num() {
        return user_login_num;
    }

    public void setUser_login_num(String user_login_num) {
        this.user_login_num = user_login_num;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_right() {
        return user_right;
    }

    public void setUser_right(String user_right) {
        this.user_right = user_right;
    }

    public String getUser_resource() {
        return user_resource;
    }

    public void setUser_resource(String user_resource) {
        this.user_resource = user_resource;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public int getWeixin_bind_status() {
        return weixin_bind_status;
    }

    public void setWeixin_bind_status(int weixin_bind_status) {
        this.weixin_bind_status = weixin_bind_status;
    }

    public int getQq_bind_status() {
        return qq_bind_status;
    }

    public void setQq_bind_status(int qq_bind_status) {
        this.qq_bind_status = qq_bind_status;
    }
}
