/*
 * Holds a single null-or-blank string test.
 */
package com.pritafen.finance.utils.baseUtils;

/**
 * 通用判断工具
 */
public class CommentUtil {

    /**
     * null、空串或只有空白时返回 true
     */
    public static boolean isEmpty(String str) {
        // trim strips only characters up to U+0020, so a full-width space still counts as content.
        return str == null || str.trim().length() == 0;
    }
}
