/*
 * Wraps the shop server's HTTP endpoints in methods that return RxJava Observables. Each method
 * builds a parameter map or multipart parts, passes it to the Retrofit proxy for WapAPI, and moves
 * the call onto the io scheduler. The OkHttp client and the proxy are static: the first
 * constructed instance builds them and every later instance shares them, so the timeouts, logging
 * and cookie interceptor apply to all requests. Many calls add the session id read from
 * Constants.sid. The per-instance Context is used only to read the app version code.
 */
package com.lanmero.aiqing.robot.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanmero.aiqing.robot.MyApplication;
import com.lanmero.aiqing.robot.bean.ActivityLog;
import com.lanmero.aiqing.robot.bean.ApplyUserMsg;
import com.lanmero.aiqing.robot.bean.Banner;
import com.lanmero.aiqing.robot.bean.ContactListItem;
import com.lanmero.aiqing.robot.bean.MchInfo;
import com.lanmero.aiqing.robot.bean.MenuInfo;
import com.lanmero.aiqing.robot.bean.PageData;
import com.lanmero.aiqing.robot.bean.PayOrderBean;
import com.lanmero.aiqing.robot.bean.PhoneAreaCode;
import com.lanmero.aiqing.robot.bean.Platform;
import com.lanmero.aiqing.robot.bean.Product;
import com.lanmero.aiqing.robot.bean.RegUser;
import com.lanmero.aiqing.robot.bean.ReturnDO;
import com.lanmero.aiqing.robot.bean.ShareInfo;
import com.lanmero.aiqing.robot.bean.ShopInfo;
import com.lanmero.aiqing.robot.bean.TotalVol;
import com.lanmero.aiqing.robot.bean.UpdateInfo;
import com.lanmero.aiqing.robot.bean.UserInfo;
import com.lanmero.aiqing.robot.constant.Constants;
import com.lanmero.aiqing.robot.injector.retrofit.FastJsonConverterFactory;
import com.lanmero.aiqing.robot.network.CookieInterceptor;
import com.lanmero.aiqing.robot.util.AndroidUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ServiceWapApi {
    /**
     * The shop server; the "shop.server" setting points it elsewhere, such as at this machine.
     */
    public static final String BASE_URL = System.getProperty("shop.server", "https://wap.shop.example/");

    /**
     * Read only by appUpdate, to look up the installed version code.
     */
    private Context mContext;

    /**
     * Shared Retrofit proxy for WapAPI. It stays null until the first constructor call, and every
     * wrapper method below dereferences it.
     */
    private static WapAPI wapAPI;
    private static OkHttpClient okHttpClient = null;

    /**
     * Every upload is labelled image/png, whatever the file actually holds.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    @Inject
    public ServiceWapApi(Context context) {
        mContext = context;
        // The null checks mean only the first instance builds the client and proxy. Later
        // instances reuse them, so a client built afterwards by getClient never reaches the shared
        // proxy.
        if (null == okHttpClient) {
            okHttpClient = getClient();
        }
        if (null == wapAPI) {
            // The FastJson converter turns Map bodies into JSON and parses the replies. The RxJava
            // adapter lets WapAPI methods return Observables instead of Calls.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
            wapAPI = retrofit.create(WapAPI.class);
        }
    }

    /**
     * Builds a fresh client on each call, with 40-second connect and read timeouts. Only the
     * constructor caches the result.
     */
    public static OkHttpClient getClient() {

        /**
         * 这里设置超时的的时间
         */
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(40000, TimeUnit.MILLISECONDS)
                .readTimeout(40000, TimeUnit.MILLISECONDS);
        //打开调试接口，显示日志
        if (Log.isLoggable("TAG", Log.DEBUG)) {
            // Added only when the "TAG" log tag is loggable at DEBUG. BODY level logs headers and
            // full request and response bodies.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Added before the cookie interceptor, so it wraps it. It logs the request before
            // CookieInterceptor runs and the response after CookieInterceptor returns.
            builder.addInterceptor(logging);
        }
        /**
         * 如需Cookie就在这里做处理
         */
        builder.addInterceptor(new CookieInterceptor());

        return builder.build();
    }

    public Observable<ReturnDO<List<Banner>>> getBanners() {
        // Retrofit Observables are cold: nothing is sent until someone subscribes. subscribeOn
        // then runs the HTTP call on an io thread, and callers pick their own observeOn thread.
        // Every wrapper below follows this pattern.
        return wapAPI.getBanners().subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<List<TotalVol>>> h24TotalVolume() {
        return wapAPI.h24TotalVolume().subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<List<MenuInfo>>> menuList() {
        return wapAPI.menuList().subscribeOn(Schedulers.io());
    }


    public Observable<ReturnDO<UpdateInfo>> appUpdate() {
        Map param = new HashMap();
        // versionNum is sent as a string. For example, version code 12 becomes "12" after the "" +
        // concatenation.
        param.put("appType", "1");
        param.put("versionNum", "" + AndroidUtil.getAppVersionCode(mContext));
        // Logs the request map as JSON at info level on every update check.
        Log.i("TAG", "param:" + JSON.toJSONString(param));
        return wapAPI.appUpdate(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO> sendPhonecode(String mobilePhone) {
        Map param = new HashMap();
        param.put("mobilePhone", mobilePhone);
        return wapAPI.sendPhonecode(param).subscribeOn(Schedulers.io());
    }


    public Observable<ReturnDO<RegUser>> regUser(String loginname, String password, String country, String code) {
        Map param = new HashMap();
        param.put("loginname", loginname);
        param.put("password", password);
        param.put("country", country);
        param.put("code", code);
        return wapAPI.register(param).subscribeOn(Schedulers.io());
    }


    public Observable<ReturnDO<List<PhoneAreaCode>>> countryCode() {

        return wapAPI.countryCode().subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<Double>> payRate(String productCode, String platCode) {
        Map param = new HashMap();
        param.put("productCode", productCode);
        // Sends Constants.sid with any literal "?sid=null" text removed; a value without that text
        // goes unchanged. The later sid-bearing methods repeat this, except payOrder, which takes
        // sid from its caller, and payOrderClient, which sends Constants.sid as it is.
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        param.put("tradePlatformId", platCode);
        return wapAPI.payRate(param).subscribeOn(Schedulers.io());
    }

    /**
     * Every argument goes into the body exactly as given, including the sid, which the caller
     * supplies here.
     */
    public Observable<ReturnDO<String>> payOrder(String merchantCode, String productCode, String passwd,
                                                 String payMoney, String sid, String partnerShopId, String payAmount, String ppcode) {
        Map param = new HashMap();
        param.put("merchantCode", merchantCode);
        param.put("productCode", productCode);
        param.put("passwd", passwd);
        param.put("payMoney", payMoney);
        param.put("sid", sid);
        param.put("partnerShopId", partnerShopId);
        param.put("payAmount", payAmount);
        param.put("ppcode", ppcode);
        return wapAPI.payOrder(param).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike payOrder, this call also carries orderNo and tradePlatformId and reads sid from
     * Constants.
     */
    public Observable<ReturnDO<String>> payOrderClient(String orderNo, String merchantCode, String productCode,
                                                       String passwd, String payMoney, String payAmount, String ppcode,String platCode) {
        Map param = new HashMap();
        param.put("merchantCode", merchantCode);
        param.put("productCode", productCode);
        param.put("orderNo", orderNo);
        param.put("passwd", passwd);
        param.put("payMoney", payMoney);
        param.put("sid", Constants.sid);
        param.put("payAmount", payAmount);
        param.put("ppcode", ppcode);
        param.put("tradePlatformId", platCode);
        return wapAPI.payOrderByClient(param).subscribeOn(Schedulers.io());
    }


    public Observable<ReturnDO<PayOrderBean>> orderInfo(String orderNo) {
        Map param = new HashMap();
        param.put("orderNo", orderNo);
        return wapAPI.orderInfo(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<MchInfo>> getMch(String merchantCode) {
        Map param = new HashMap();
        param.put("merchantCode", merchantCode);
        return wapAPI.getMchInfo(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<List<Product>>> getProducts(String mchId, String platCode) {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        param.put("mchId", mchId);
        param.put("tradePlatformId", platCode);
        return wapAPI.products(param).subscribeOn(Schedulers.io());
    }

    public Observable<PageData<ShopInfo>> localShops(String pager) {
        Map param = new HashMap();
        param.put("page", pager);
        // page keeps the caller's string while rows is the Integer 15. The JSON body therefore
        // holds a string page and the number 15 for rows, fixing the page size at 15.
        param.put("rows", 15);
        return wapAPI.localShops(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<List<Platform>>> plats() {
        return wapAPI.plats().subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<UserInfo>> getUserInfo() {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        // The device token comes from the application's static field, sent with a fixed clientType
        // of "1".
        param.put("deviceToken", MyApplication._deviceToken);
        param.put("clientType", "1");
        return wapAPI.getUserInfo(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<String>> getTransURL() {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        return wapAPI.getTransURL(param).subscribeOn(Schedulers.io());
    }

    public Observable<PageData<ActivityLog>> luckList() {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        return wapAPI.getLuckList(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<List<ContactListItem>>> contactList() {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        return wapAPI.contactList(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<List<ContactListItem>>> findFriends(String keyWord) {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        param.put("keyWord", keyWord);
        return wapAPI.findFriends(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<String>> addFriends(String friendId) {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        param.put("friendId", friendId);

        return wapAPI.addFriends(param).subscribeOn(Schedulers.io());
    }


    public Observable<ReturnDO<Integer>> userAddCount() {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        return wapAPI.userAddCount(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<List<ApplyUserMsg>>> userAddList() {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        return wapAPI.userAddList(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<String>> dealUserApply(String userId, String status, String msg) {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        param.put("userId", userId);
        param.put("status", status);
        param.put("msg", msg);
        return wapAPI.dealUserApply(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<ShareInfo>> getShareInfo(String val, String productShort) {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        // shareId is always "1"; only shareShort and shareVal vary with the arguments.
        param.put("shareId", "1");
        param.put("shareShort", productShort);
        param.put("shareVal", val);
        return wapAPI.getShareInfo(param).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<Integer>> updateAddress(String userName, String phone, String address) {
        Map param = new HashMap();
        param.put("sid", Constants.sid.replace("?sid=null", ""));
        param.put("address", address);
        param.put("userName", userName);
        param.put("phone", phone);
        return wapAPI.updateAddress(param).subscribeOn(Schedulers.io());
    }

    /**
     * Each path becomes one part named "fileUrl", with the file's own name as the filename, and
     * all parts go in a single request. OkHttp reads a file only when the body is written, so a
     * bad path surfaces as an error on the Observable.
     */
    public Observable<ReturnDO<String>> uploadImag(List<String> files) {
        List<MultipartBody.Part> listFile = new ArrayList<>();
        for (String filePath : files) {
            File file = new File(filePath);
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("fileUrl", file.getName(), requestBody);
            listFile.add(body);
        }
        Log.i("TAG", "上传....");
        return wapAPI.uploadImag(listFile).subscribeOn(Schedulers.io());
    }


    public Observable<ReturnDO<String>> buildWxPayStr(String orderNo) {
        Map param = new HashMap();
        param.put("orderNo", orderNo);
        return wapAPI.buildWxPayStr(param).subscribeOn(Schedulers.io());
    }


    /**
     * Sends one part named "file", unlike uploadImag's "fileUrl".
     */
    public Observable<ReturnDO<String>> uploadHead(String filePath) {
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        return wapAPI.saveHeader(body).subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<String>> login(String loginPwd, String loginName) {
        // Sent form-encoded rather than as JSON, with loginMode fixed to "1".
        return wapAPI.login(loginPwd, loginName, "1").subscribeOn(Schedulers.io());
    }

    public Observable<ReturnDO<String>> checkMobile(String loginName) {
        // loginName travels in the query string of the POST, not in the body.
        return wapAPI.checkMobile(loginName).subscribeOn(Schedulers.io());
    }



}
