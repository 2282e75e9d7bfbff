/*
 * Ties the main screen's view to a presenter that loads totals, menus and banners, posts comments
 * and text, uploads images, builds a payment string for an order and checks permissions. Each load
 * call pairs with a view method that receives its result, such as getMenus with setMenus and
 * getBanner with initBannerList.
 */
package com.lanmero.aiqing.robot.mvp.view;

import com.lanmero.aiqing.robot.bean.Banner;
import com.lanmero.aiqing.robot.bean.MenuInfo;
import com.lanmero.aiqing.robot.bean.TotalVol;
import com.lanmero.aiqing.robot.mvp.presenter.BasePresenter;
import com.lanmero.aiqing.robot.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface MainContract {

    interface View extends BaseView{
        void setTotleVol(List<TotalVol> totalVols);
        void showLoading();
        void hideLoading();
        void toWxPay(String msg);
        void saveHeader();
        void showUpload(String path);
        void setMenus(List<MenuInfo> menus);
        void postSuccess();
        void initBannerList(List<Banner> banners);
    }

    interface Presenter extends BasePresenter<MainContract.View> {
        void getTotalVal();
        void comment(String rank,String feedBack,String vId,String weight);
        void buildWxStr(String orderId);
        /**
         * The head image is sent as the file at this path.
         */
        void updateHead(String filePath);
        /**
         * Several image paths go in one call, unlike updateHead, which takes a single file.
         */
        void updateImage(List<String> paths);
        void post(String title, String text, String id);
        void getMenus();
        void getBanner();

        void checkPermission(int requestCode, String opsRequest, String deniedRequest);

        void parse(ArrayList<String> mResult);
    }
}
