/*
 * Defines the payment-order screen's view and presenter: the presenter loads products for a
 * merchant and platform, fetches a coin-to-coin rate, places an order and loads order details,
 * while each view method receives one of those results.
 */
package com.lanmero.aiqing.robot.mvp.view;

import com.lanmero.aiqing.robot.bean.PayOrderBean;
import com.lanmero.aiqing.robot.bean.Product;
import com.lanmero.aiqing.robot.bean.ReturnDO;
import com.lanmero.aiqing.robot.mvp.presenter.BasePresenter;
import com.lanmero.aiqing.robot.view.BaseView;

import java.util.List;

public interface GatePayOrderContract {
    interface View extends BaseView {

        void showProductList(ReturnDO<List<Product>> result);

        void showPayOrder(ReturnDO<String> result);

        void showCoinRate(Double coinRate);

        void showOrderInfo(PayOrderBean payOrderBean);
    }

    interface Presenter extends BasePresenter<GatePayOrderContract.View> {

        void getProducts(String mchId,String platCode);

        void getPayCoinRate(String frontCoinId, String toCoinId);

        /**
         * Every order detail, amounts included, is passed as a string.
         */
        void payOrderByClient(String productType,String productId, String buyAmount, String orderType, String productNumber, String tranId, String frontCoinId, String toCoinId);

         void getOrderInfo(String orderId);
    }
}
