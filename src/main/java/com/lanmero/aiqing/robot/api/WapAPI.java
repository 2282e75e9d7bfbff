/*
 * Declares the shop server's endpoints for Retrofit, which ServiceWapApi turns into a proxy; every
 * endpoint is a POST returning an RxJava Observable. Most endpoints with arguments send a raw Map
 * as the JSON body. The two uploads are multipart, login is form-encoded and checkMobile puts its
 * argument in the query string. Replies mostly arrive wrapped in ReturnDO, while the paged lists
 * use PageData.
 */
package com.lanmero.aiqing.robot.api;

import com.lanmero.aiqing.robot.bean.ActivityLog;
import com.lanmero.aiqing.robot.bean.ApplyUserMsg;
import com.lanmero.aiqing.robot.bean.Banner;
import com.lanmero.aiqing.robot.bean.ContactListItem;
import com.lanmero.aiqing.robot.bean.LoginUser;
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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface WapAPI {


    /**
     * 首页banner
     *
     * @return
     */
    @POST("/app/banners")
    Observable<ReturnDO<List<Banner>>> getBanners();

    /**
     * 全网24小时成交额
     *
     * @return
     */
    @POST("/app/h24TotalVolume")
    Observable<ReturnDO<List<TotalVol>>> h24TotalVolume();


    /**
     * 获取菜单
     *
     * @return
     */
    @POST("/app/menus")
    Observable<ReturnDO<List<MenuInfo>>> menuList();

    /**
     * 检查更新
     *
     * @param params
     * @return
     */
    @POST("/app/checkUpdate.shtml")
    Observable<ReturnDO<UpdateInfo>> appUpdate(@Body Map params);

    /**
     * 发送验证码
     *
     * @param params
     * @return
     */
    @POST("/generalApp/sendPhonecode.shtml")
    Observable<ReturnDO> sendPhonecode(@Body Map params);

    /**
     * The body carries loginname, password, country and code as built by regUser.
     */
    @POST("/generalApp/register.shtml")
    Observable<ReturnDO<RegUser>> register(@Body Map params);

    /**
     * This is the only path without a leading slash, so Retrofit resolves it relative to the base
     * URL's path. Paths starting with "/" replace any path in the base URL. The two forms differ
     * only when shop.server names a base URL with a path.
     */
    @POST("generalApp/countryCode.shtml")
    Observable<ReturnDO<List<PhoneAreaCode>>> countryCode();

    /**
     * 商家
     *
     * @param params
     * @return
     */
    @POST("/app/getMchInfo")
    Observable<ReturnDO<MchInfo>> getMchInfo(@Body Map params);

    /**
     * 费率
     *
     * @param params
     * @return
     */
    @POST("/app/payRate")
    Observable<ReturnDO<Double>> payRate(@Body Map params);

    /**
     * 下单
     *
     * @param params
     * @return
     */

    @POST("/app/payOrder.shtml")
    Observable<ReturnDO<String>> payOrder(@Body Map params);


    /**
     * Takes the same fields as payOrder plus orderNo and tradePlatformId.
     */
    @POST("/app/payOrderByClient.shtml")
    Observable<ReturnDO<String>> payOrderByClient(@Body Map params);


    /**
     * 订单详情
     *
     * @param params
     * @return
     */

    @POST("/app/orderInfo.shtml")
    Observable<ReturnDO<PayOrderBean>> orderInfo(@Body Map params);

    /**
     * The body carries sid, mchId and tradePlatformId, and the reply is the product list for that
     * merchant.
     */
    @POST("/app/getProducts")
    Observable<ReturnDO<List<Product>>> products(@Body Map params);


    /**
     * The reply is parsed straight into PageData, not into ReturnDO, so callers read paging fields
     * instead of a ReturnDO wrapper.
     */
    @POST("/app/localShop")
    Observable<PageData<ShopInfo>> localShops(@Body Map params);

    @POST("/app/plats")
    Observable<ReturnDO<List<Platform>>> plats();

    @POST("/generalApp/phonelogin.shtml")
    Observable<ReturnDO<LoginUser>> phonelogin(@Body Map params);

    @POST("/app/getUserInfo")
    Observable<ReturnDO<UserInfo>> getUserInfo(@Body Map params);


    @POST("/app/getTransURL")
    Observable<ReturnDO<String>> getTransURL(@Body Map params);

    /**
     * Also returns PageData directly, like localShops.
     */
    @POST("/app/luckList")
    Observable<PageData<ActivityLog>> getLuckList(@Body Map params);

    @POST("/app/contactList")
    Observable<ReturnDO<List<ContactListItem>>> contactList(@Body Map params);

    @POST("/app/findFriends")
    Observable<ReturnDO<List<ContactListItem>>> findFriends(@Body Map params);


    @POST("/app/addFriends")
    Observable<ReturnDO<String>> addFriends(@Body Map params);


    @POST("/app/dealUserApply")
    Observable<ReturnDO<String>> dealUserApply(@Body Map params);


    /**
     * The reply holds a single Integer count rather than a list.
     */
    @POST("/app/checkAddUserCount")
    Observable<ReturnDO<Integer>> userAddCount(@Body Map params);


    @POST("/app/getAddUserList")
    Observable<ReturnDO<List<ApplyUserMsg>>> userAddList(@Body Map params);


    @POST("/app/getShareInfo")
    Observable<ReturnDO<ShareInfo>> getShareInfo(@Body Map params);


    @POST("/app/updateAddress")
    Observable<ReturnDO<Integer>> updateAddress(@Body Map params);

    /**
     * Each Part in the list goes into the request as built, so the part names come from the
     * caller, here "fileUrl".
     */
    @Multipart
    @POST("/image/addImage.shtml")
    Observable<ReturnDO<String>> uploadImag(@Part List<MultipartBody.Part> file);

    @POST("/app/buildWxPayStr.shtml")
    Observable<ReturnDO<String>> buildWxPayStr(@Body Map params);


    /**
     * Takes exactly one part; ServiceWapApi names it "file".
     */
    @Multipart
    @POST("/user/saveHeaderin.shtml")
    Observable<ReturnDO<String>> saveHeader(@Part MultipartBody.Part file);

    /**
     * The three field names are fixed here. Values are URL-encoded into the form body rather than
     * serialized as JSON.
     */
    @FormUrlEncoded
    @POST("/comm/dologin.shtml")
    Observable<ReturnDO<String>> login(@Field("loginPwd") String loginPwd, @Field("loginName") String loginName, @Field("loginMode") String loginMode);

    /**
     * Carries loginName as a URL query parameter, so the POST sends no Map body.
     */
    @POST("/comm/checkMobile.shtml")
    Observable<ReturnDO<String>> checkMobile(@Query("loginName") String loginName);
}
