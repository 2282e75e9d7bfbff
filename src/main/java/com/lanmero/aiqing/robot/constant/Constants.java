/*
 * Shared static values for the app, including a cookie cached in a static field and loaded lazily,
 * and a login flag that any code can set.
 */
package com.lanmero.aiqing.robot.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanmero.aiqing.robot.util.StringUtils;

public class Constants {
    public static final String THREAD_TYPE_NEW = "";
    public static final String THREAD_TYPE_HOT = "";
    public static final String UPDATE_URL = "http://update.app.example/update.json";
    public static String sid = "";
    private static String Cookie = "";

    public static String getCookie(Context context) {
        // Reads the JUID entry from the private COOKIE preferences only when StringUtils.isEmpty
        // rejects the cached value, so a value set through setCooike is kept and later calls skip
        // the disk.
        if (StringUtils.isEmpty(Cookie)) {
            SharedPreferences spUser = context.getSharedPreferences("COOKIE", Context.MODE_PRIVATE);
            Cookie = spUser.getString("JUID", null);
            // Logs only whether the cookie is null and masks its value.
            Log.i("TAG", "CC cookie:" + (Cookie == null ? "null" : "***"));
        }
        return Cookie;

    }

    public static void setCooike(String cookies) {
        Constants.Cookie = cookies;
    }


    public static boolean isLogin = false;


}
