package com.dev.app.util;

import java.util.regex.Pattern;

/**
 * Input format checks used by the validator rules and screens.
 */
public class AppInputCheckUtil {

    /** Mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isMobileNo(String mobile) {
        return checkRegular("^1[3-9]\\d{9}$", mobile);
    }

    public static boolean isEmail(String email) {
        return checkRegular("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** Digits, optionally with a sign and a decimal part. */
    public static boolean isNumber(String number) {
        return checkRegular("^[-+]?\\d+(\\.\\d+)?$", number);
    }

    /** Text input rule: Chinese characters, letters, digits and underscores only. */
    public static boolean checkInput(String text) {
        return checkRegular("^[\\u4e00-\\u9fa5a-zA-Z0-9_]+$", text);
    }

    /** True when the text holds none of the special characters. */
    public static boolean StringFilter(String text) {
        return text != null && !Pattern.compile(
                "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]").matcher(text).find();
    }

    public static boolean checkRegular(String regular, String content) {
        return content != null && Pattern.matches(regular, content);
    }
}
