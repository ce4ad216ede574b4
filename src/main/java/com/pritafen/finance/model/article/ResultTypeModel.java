/*
 * Generic holder for a single list, nav_cate_arr, used as the data of TypeObjectModel.
 */
package com.pritafen.finance.model.article;

import java.util.List;

public class ResultTypeModel<T> {
    /**
     * Public, so it can also be replaced directly without the setter.
     */
    public List<T> nav_cate_arr;

    public List<T> getNav_cate_arr() {
        return nav_cate_arr;
    }

    public void setNav_cate_arr(List<T> nav_cate_arr) {
        this.nav_cate_arr = nav_cate_arr;
    }

    @Override
    public String toString() {
        return "ResultTypeModel{" +
                "nav_cate_arr=" + nav_cate_arr +
                '}';
    }
}
