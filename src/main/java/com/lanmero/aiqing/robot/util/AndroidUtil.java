package com.lanmero.aiqing.robot.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtil {

    /**
     * The installed package's version code, or 0 when the package can't be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
