/*
 * Share screen contract: the presenter loads products for a merchant and platform code and fetches
 * share details for a product id and type, handing each result to the matching view method.
 */
package com.lanmero.aiqing.robot.mvp.view;

import com.lanmero.aiqing.robot.bean.Product;
import com.lanmero.aiqing.robot.bean.ReturnDO;
import com.lanmero.aiqing.robot.bean.ShareInfo;
import com.lanmero.aiqing.robot.mvp.presenter.BasePresenter;
import com.lanmero.aiqing.robot.view.BaseView;

import java.util.List;

public interface ShareContact {

    interface View extends BaseView {

        void showProductList(ReturnDO<List<Product>> result);

        void shareInfo(ShareInfo result);

    }


    interface Presenter extends BasePresenter<com.lanmero.aiqing.robot.mvp.view.ShareContact.View> {

        void getProducts(String mchId,String platCode);

        void getShareInfo(String pId, String type);
    }
}
