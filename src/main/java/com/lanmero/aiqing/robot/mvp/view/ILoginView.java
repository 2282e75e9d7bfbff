/*
 * Login screen contract: the presenter logs in by phone and password or checks a mobile number;
 * the view gets a message, or a phone with a flag.
 */
package com.lanmero.aiqing.robot.mvp.view;

import com.lanmero.aiqing.robot.mvp.presenter.BasePresenter;
import com.lanmero.aiqing.robot.view.BaseView;

public interface ILoginView {

    interface View extends BaseView{

        void loadUserInfo(String message);

        void toGetPwd(boolean isUpdate, String phone);
    }

    interface Presenter extends BasePresenter<ILoginView.View> {
        void login(String phone, String password);
        void checkMobile(String mobile);
    }
}
