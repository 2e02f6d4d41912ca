/*
 * Checks that a string is a mobile number: "1" followed by exactly ten more digits, matched
 * against the whole string.
 */
package com.dorvolio.doucitybusiness.core.util;

import java.util.regex.Pattern;

/**
 * 账号校验
 */
public class AccountValidatorUtil {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobile(String mobile) {
        return Pattern.matches("^1\\d{10}$", mobile);
    }
}
