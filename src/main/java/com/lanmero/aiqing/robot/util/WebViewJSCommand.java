/*
 * Exposes Java methods to JavaScript in a WebView through @JavascriptInterface and turns page
 * calls into actions on the app. Some methods act only when the activity passed to the constructor
 * is a MainActivity, and they cast it. Others go through the static MainActivity.mainActivity and
 * depend on that instance being set. startLocation and saveImage check it for null and silently
 * drop any exception. Bridge calls do not arrive on the UI thread, so WebView work is posted with
 * runOnUiThread.
 */
package com.lanmero.aiqing.robot.util;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.umeng.message.PushAgent;
import com.lanmero.aiqing.robot.activity.BaseActivity;
import com.lanmero.aiqing.robot.activity.CaptureActivity;
import com.lanmero.aiqing.robot.activity.MainActivity;

import java.util.Map;

public class WebViewJSCommand {

    private BaseActivity activity;

    Map<String,String> initData;

    public WebViewJSCommand(BaseActivity activity,Map<String,String> initData){
        this.activity = activity;
        this.initData = initData;
    }

    // JS 分享请求方法
    @JavascriptInterface
    public void shareLink(String title,String text,String shareUrl){
        // Any host other than MainActivity makes this call do nothing.
        if(activity instanceof MainActivity){
            Log.i("TAG","title:"+title);
            Log.i("TAG","text:"+text);
            Log.i("TAG","shareUrl:"+shareUrl);
            if(!shareUrl.startsWith("http"))shareUrl = "http://"+shareUrl;
            ((MainActivity) activity).shareInfo(title,text,shareUrl);
        }
    }

    // JS 扫码请求方法
    @JavascriptInterface
    public void toScan(){
        if(activity instanceof MainActivity){
            ((MainActivity) activity).setNeedReload(true);
            // The scan result comes back to the activity's onActivityResult under REQUEST_SCAN;
            // the reload flag is set before launching.
            Intent intentScan = new Intent(activity,CaptureActivity.class);
            activity.startActivityForResult(intentScan,MainActivity.REQUEST_SCAN);
        }
    }

    // js 获取登陆
    @JavascriptInterface
    public void loginData(String sid){
    }

    // js 微信支付提交方法
    @JavascriptInterface
    public void toWxPayByOrderNo(String orderNo){
        if(activity instanceof MainActivity){
            ((MainActivity) activity).getWxPayStr(orderNo);
        }
    }

    // 重新载入方法: the bridge runs on its own thread, the WebView only on the UI thread
    @JavascriptInterface
    public void reloadpage(){
        // Uses the static instance rather than the activity field, so it works whichever activity
        // built this bridge.
        final MainActivity main = MainActivity.mainActivity;
        main.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                main.webView.loadUrl(MainActivity.loadUrl);
            }
        });
    }

    // 弹出选框
    @JavascriptInterface
    public void showPickImage(){
        MainActivity.mainActivity.showSelect();
    }

    // 退出登陆
    @JavascriptInterface
    public void goLogin(String url){
        MainActivity.mainActivity.clearLogin(url);
    }

    // 上传照片
    @JavascriptInterface
    public void showUpladImage(int size){
        MainActivity.mainActivity.selectImage(size);
    }

    @JavascriptInterface
    public void setTitle(String title){
    }

    // 开始定位
    @JavascriptInterface
    public void startLocation(){
        // 开始定位
        try {
            if(MainActivity.mainActivity!=null) MainActivity.mainActivity.startLocation();
        }catch(Exception e){

        }
    }

    @JavascriptInterface
    public String getClientType(){
        // A fixed value returned to the page on every call.
        return "2";
    }

    // 保存照片
    @JavascriptInterface
    public void saveImage(String url){
        try {
            if(MainActivity.mainActivity!=null) MainActivity.mainActivity.saveImage(url);
        }catch(Exception e){

        }
    }

    // 打电话
    @JavascriptInterface
    public void callPhone(String phoneNum){
        // ACTION_DIAL only opens the dialer with the number filled in, and the user must still
        // press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:"+phoneNum);
        intent.setData(data);
        activity.startActivity(intent);
    }

    // 获取推送ID
    @JavascriptInterface
    public String getDeviceToken(){
        // The page gets the Umeng push registration ID for this device.
        return PushAgent.getInstance(activity).getRegistrationId();
    }

    @JavascriptInterface
    public void openQQ(String qqNum){
        String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qqNum;//uin是发送过去的qq号码
        // The QQ number is appended as the uin query value, and the URI is opened by whichever app
        // handles that scheme.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // 清空方法
    @JavascriptInterface
    public void appClear(){
        if(activity instanceof MainActivity){
            ((MainActivity) activity).clear();
        }
    }
}
