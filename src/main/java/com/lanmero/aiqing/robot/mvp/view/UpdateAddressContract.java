/*
 * Address edit contract: the presenter sends province, city and detail as one update, and the view
 * shows the server's raw result.
 */
package com.lanmero.aiqing.robot.mvp.view;

import com.lanmero.aiqing.robot.bean.ReturnDO;
import com.lanmero.aiqing.robot.mvp.presenter.BasePresenter;
import com.lanmero.aiqing.robot.view.BaseView;

public interface UpdateAddressContract {

    interface View extends BaseView {

        void showUpdate(ReturnDO result);

    }


    interface Presenter extends BasePresenter<UpdateAddressContract.View> {

        void updateAddress(String province, String city, String detail);

    }
}
