package com.lanmero.aiqing.robot;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lanmero.aiqing.robot.activity.MainActivity;
import com.lanmero.aiqing.robot.constant.Constants;
import com.lanmero.aiqing.robot.run.AppDriver;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopstub.ShopServer;

/**
 * Runs the app from its launcher activity against one server stand-in for the whole run; each
 * test starts logged out, with no update on offer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static JSONObject data;
    protected static ShopServer server;
    protected AppDriver app;

    @Before
    public void resetSession() {
        if (server == null) {
            data = ShopServer.loadData();
            server = ShopServer.start(0, data);
            System.setProperty("shop.server", server.baseUrl());
        }
        data.getJSONObject("update").put("versionCode", 1);
        Constants.sid = "";
        Constants.isLogin = false;
        Constants.setCooike("");
        app = new AppDriver(System.out);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A later start: past the guide, straight to the main screen.
     */
    protected MainActivity openMain() {
        context().getSharedPreferences("account", Context.MODE_PRIVATE).edit().putBoolean("init?", false).commit();
        app.start();
        assertTrue(app.top() instanceof MainActivity);
        return (MainActivity) app.top();
    }
}
