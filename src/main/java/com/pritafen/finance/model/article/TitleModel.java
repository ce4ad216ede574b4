/*
 * Wrapper holding one ArticleModel under title, used as ResultArticleModel's data. getTitle
 * returns null until set.
 */
package com.pritafen.finance.model.article;

public class TitleModel {
    private ArticleModel title;

    public ArticleModel getTitle() {
        return title;
    }

    public void setTitle(ArticleModel title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "TitleModel{" +
                "title=" + title +
                '}';
    }
}
