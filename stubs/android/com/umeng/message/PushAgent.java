/*
 * Stand-in for Umeng push (an outside service that can't be had here): registering gives this
 * install a registration id of its own, kept in the app's preferences.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private final SharedPreferences preferences;

    private PushAgent(Context context) {
        preferences = context.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context.getApplicationContext());
    }

    public void register(IUmengRegisterCallback callback) {
        if (getRegistrationId().isEmpty()) {
            preferences.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        callback.onSuccess(getRegistrationId());
    }

    public String getRegistrationId() {
        return preferences.getString("registration_id", "");
    }
}
