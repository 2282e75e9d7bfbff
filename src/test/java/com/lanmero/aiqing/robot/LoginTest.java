package com.lanmero.aiqing.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Spinner;

import com.lanmero.aiqing.robot.activity.GetPwdActivity;
import com.lanmero.aiqing.robot.activity.LoginActivity;
import com.lanmero.aiqing.robot.activity.MainActivity;
import com.lanmero.aiqing.robot.api.ServiceWapApi;
import com.lanmero.aiqing.robot.constant.Constants;
import com.lanmero.aiqing.robot.run.AppDriver;
import com.lanmero.aiqing.robot.util.WebViewJSCommand;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LoginTest extends AppTest {

    /**
     * Logs out from the main screen's page, which opens the login screen.
     */
    private MainActivity logOut(String url) {
        // goLogin is called on the interface the main screen's WebView registered under the name
        // android.
        MainActivity main = openMain();
        ((WebViewJSCommand) shadowOf(main.webView).getJavascriptInterface("android")).goLogin(url);
        app.settle();
        assertTrue(app.top() instanceof LoginActivity);
        return main;
    }

    private AppDriver login(String phone, String password) {
        // Finds the fields by hint and the button by label. tap settles, so the login reply has
        // been handled when this returns.
        return app.type("手机号", phone).type("密码", password).tap("登录");
    }

    @Test
    public void rightLoginStoresTheSessionAndShowsThePageThatAsked() {
        MainActivity main = logOut(ServiceWapApi.BASE_URL + "mine");
        login("13800000001", "secret1");
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(Constants.isLogin);
        assertFalse(server.requests.toString().contains("secret1"));
        // Constants.sid holds a query suffix. Stripping its ?sid= prefix leaves the bare id. That
        // id must match both the JUID cookie saved in the COOKIE preferences and the suffix on the
        // page the main screen reloaded.
        String sid = Constants.sid.substring("?sid=".length());
        assertEquals("JUID=" + sid, context().getSharedPreferences("COOKIE", Context.MODE_PRIVATE).getString("JUID", null));
        assertEquals(ServiceWapApi.BASE_URL + "mine?sid=" + sid, shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logOut(ServiceWapApi.BASE_URL);
        login("13800000001", "wrong");
        assertTrue(app.top() instanceof LoginActivity);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Constants.isLogin);
    }

    @Test
    public void logOutClearsTheSessionFromAllThreePlaces() {
        // Calling goLogin while logged in must clear all three session records: the sid, the login
        // flag and the stored JUID cookie.
        MainActivity main = logOut(ServiceWapApi.BASE_URL);
        login("13800000001", "secret1");
        assertTrue(Constants.isLogin);
        ((WebViewJSCommand) shadowOf(main.webView).getJavascriptInterface("android")).goLogin(ServiceWapApi.BASE_URL);
        app.settle();
        assertTrue(app.top() instanceof LoginActivity);
        assertEquals("", Constants.sid);
        assertFalse(Constants.isLogin);
        assertNull(context().getSharedPreferences("COOKIE", Context.MODE_PRIVATE).getString("JUID", null));
    }

    @Test
    public void forgottenPasswordOpensThePasswordScreenOnlyForARegisteredNumber() {
        logOut(ServiceWapApi.BASE_URL);
        // An unknown number must keep the login screen on top with a not-registered toast. A known
        // number opens the password screen with the number carried over.
        app.type("手机号", "13900000000").tap("忘记密码");
        assertEquals("该手机号未注册，请先注册", ShadowToast.getTextOfLatestToast());
        app.type("手机号", "13800000001").tap("忘记密码");
        assertTrue(app.top() instanceof GetPwdActivity);
        assertTrue(AppDriver.texts(app.top().getWindow().getDecorView()).contains("13800000001"));
    }

    @Test
    public void passwordScreenSetsANewPasswordWithTheSmsCode() {
        logOut(ServiceWapApi.BASE_URL);
        app.type("手机号", "13800000002").tap("忘记密码");
        // The area-code spinner must hold exactly two entries.
        assertEquals(2, ((Spinner) app.top().findViewById(R.id.area_code)).getCount());
        app.tap("获取验证码").type("验证码", "000000").type("新密码", "changed2").tap("提交");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        app.type("验证码", server.smsCode("13800000002")).tap("提交");
        assertTrue(app.top() instanceof LoginActivity);
        // Success returns to the login screen, and the new password must then log in.
        login("13800000002", "changed2");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void firstRepliesCookieIsKeptAndSentLater() throws Exception {
        openMain();
        // Cleared again so the first request has no stored cookie to send.
        Constants.setCooike("");
        List<String> sent = new ArrayList<>();
        HttpServer cookies = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A bare local server records each request's Cookie header and answers with a cookie
        // numbered by the requests seen so far: reply1 for the first request, reply2 for the
        // second.
        cookies.createContext("/", exchange -> {
            sent.add(exchange.getRequestHeaders().getFirst("Cookie"));
            exchange.getResponseHeaders().add("Set-Cookie", "JUID=reply" + sent.size() + "; Path=/");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        cookies.start();
        try {
            // The app's own client, so its cookie handling is what gets exercised.
            OkHttpClient client = ServiceWapApi.getClient();
            String url = "http://127.0.0.1:" + cookies.getAddress().getPort() + "/";
            client.newCall(new Request.Builder().url(url).build()).execute().close();
            client.newCall(new Request.Builder().url(url).build()).execute().close();
        } finally {
            cookies.stop(0);
        }
        // The first request had nothing to send; the second must carry the cookie that the first
        // reply set.
        assertEquals(null, sent.get(0));
        assertEquals("JUID=reply1", sent.get(1));
    }
}
