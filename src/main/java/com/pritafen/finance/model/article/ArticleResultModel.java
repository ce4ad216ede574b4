package com.pritafen.finance.model.article;

import com.pritafen.finance.model.shop.ShopResultModel;

/**
 * 文章列表的分页数据：与商城列表同一格式（per_page、pagesize、total_rows、goods_list）
 */
public class ArticleResultModel<T> extends ShopResultModel<T> {
}
