/*
 * Splash screen contract: the presenter starts analytics and checks for updates, and the view
 * either offers an update or opens the main screen.
 */
package com.lanmero.aiqing.robot.mvp.view;

import com.lanmero.aiqing.robot.bean.UpdateInfo;
import com.lanmero.aiqing.robot.mvp.presenter.BasePresenter;
import com.lanmero.aiqing.robot.view.BaseView;

public interface SplashContract {
    interface View extends BaseView {
       void showUpdate(UpdateInfo info);

        void showMainUi();
    }

    interface Presenter extends BasePresenter<SplashContract.View> {
        void checkUpdateVersion();

        void initUmeng();
    }
}
