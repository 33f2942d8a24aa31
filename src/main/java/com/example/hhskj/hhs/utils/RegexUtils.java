package com.example.hhskj.hhs.utils;

import java.util.regex.Pattern;

/**
 * Checks of typed phone numbers, e-mail addresses and SMS codes; null is never valid.
 */
public class RegexUtils {
    /** A mainland mobile number: 11 digits, 1 then 3 to 9. */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    /** Any 11 digits starting with 1. */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern CHECK_CODE = Pattern.compile("^\\d{6}$");

    public static boolean isMobileNO(String text) {
        return matches(MOBILE_EXACT, text);
    }

    public static boolean isMobileSimple(String text) {
        return matches(MOBILE_SIMPLE, text);
    }

    public static boolean isEmail(String text) {
        return matches(EMAIL, text);
    }

    public static boolean isCheckCode(String text) {
        return matches(CHECK_CODE, text);
    }

    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text).matches();
    }
}
