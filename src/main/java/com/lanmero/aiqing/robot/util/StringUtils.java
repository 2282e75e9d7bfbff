package com.lanmero.aiqing.robot.util;

public class StringUtils {

    /**
     * True for null and for the empty string; blanks count as text.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
