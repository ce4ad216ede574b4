/*
 * Serializable holder for one article's fields, all kept as strings. TitleModel wraps one of
 * these, and toString prints every field in quotes.
 */
package com.pritafen.finance.model.article;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class shape, so adding or removing
 * fields stops older serialized objects from being read back.
 */
public class ArticleModel implements Serializable {
    /**
     * The id is a String, not a number, so equality checks must use equals rather than numeric
     * comparison.
     */
    private String title_id;
    private String title_image;
    private String title_author;
    private String title_title;
    private String title_desc;
    /**
     * The add time is also a raw string, so sorting or formatting it needs parsing first.
     */
    private String title_add_time;
    private String title_url; //  新闻连接
    /**
     * Stored separately from title_url, so the sharing link may differ from the news link.
     */
    private String share_url;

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

    public String getTitle_url() {
        return title_url;
    }

    public void setTitle_url(String title_url) {
        this.title_url = title_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Unset fields print as null inside quotes, for example title_id='null'.
     */
    @Override
    public String toString() {
        return "ArticleModel{" +
                "title_id='" + title_id + '\'' +
                ", title_image='" + title_image + '\'' +
                ", title_author='" + title_author + '\'' +
                ", title_title='" + title_title + '\'' +
                ", title_desc='" + title_desc + '\'' +
                ", title_add_time='" + title_add_time + '\'' +
                ", title_url='" + title_url + '\'' +
                ", share_url='" + share_url + '\'' +
                '}';
    }
}
