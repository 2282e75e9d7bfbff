/*
 * Reads the build channel name from the app's manifest meta-data.
 */
package com.lanmero.aiqing.robot.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {

    /**
     * The build channel from the manifest's UMENG_CHANNEL meta-data, or "" when it has none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The meta-data bundle and the key can each be absent. Either case, like a failed
            // package lookup, falls through to the empty string.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
