/*
 * OkHttp interceptor that keeps a session cookie: when Constants holds a cookie for the current
 * activity it is sent as a Cookie header, and otherwise the response's Set-Cookie headers are
 * saved through Constants for later requests.
 */
package com.lanmero.aiqing.robot.network;

import android.text.TextUtils;

import com.lanmero.aiqing.robot.AppManager;
import com.lanmero.aiqing.robot.constant.Constants;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    Logger logger = Logger.getLogger(CookieInterceptor.class.getSimpleName());
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();//原请求对象
        logger.info("Cookie:"+ Constants.getCookie(AppManager.getAppManager().currentActivity()));
        Response response = null;
        Request request = null;
        if(!TextUtils.isEmpty(Constants.getCookie(AppManager.getAppManager().currentActivity()))){
            //如果拿到了Cookie就加入头部中
            request = original.newBuilder().addHeader("Cookie", Constants.getCookie(AppManager.getAppManager().currentActivity())).build();
            response = chain.proceed(request);
        }else{
            response = chain.proceed(original);
            // Each Set-Cookie value keeps only the part before its first semicolon; for example,
            // a=1; Path=/ stores a=1. Every non-empty part is stored in turn, and with no such
            // header nothing is stored.
            List<String> list = response.headers("Set-Cookie");
            for(String str : list){
                String cookie = str.split(";")[0];
                logger.info("cookie:" + cookie);
                if(!TextUtils.isEmpty(cookie)){
                    Constants.setCooike(cookie);//存储请求头的信息
                }
            }
        }
        return response;
    }
}
