/*
 * Validates mobile numbers against one anchored regular expression.
 */
package com.pritafen.finance.utils.baseUtils;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RegexUtils {

    /**
     * 手机号（精确）：1 开头的 11 位数字
     */
    private static final String REGEX_MOBILE_EXACT = "^1\\d{10}$";

    public static boolean isMobileExact(CharSequence input) {
        // matches requires the whole input to fit, so 10 or 12 digits fail. Null returns false
        // before any matching.
        return input != null && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }
}
