/*
 * Friend-request screen contract: the presenter lists user applications and answers one by user,
 * accept status and application id, while the view shows the list and the reply.
 */
package com.lanmero.aiqing.robot.mvp.view;

import com.lanmero.aiqing.robot.bean.ApplyUserMsg;
import com.lanmero.aiqing.robot.bean.ReturnDO;
import com.lanmero.aiqing.robot.mvp.presenter.BasePresenter;
import com.lanmero.aiqing.robot.view.BaseView;

import java.util.List;

public interface UserAddListContract {

    interface View extends BaseView {

        void showListPage(List<ApplyUserMsg> applyUsers);

        void showDealResult(ReturnDO<String> result);

    }


    interface Presenter extends BasePresenter<UserAddListContract.View> {

        void getUserApplyUserList();

        void dealUserApply(String userId, String acceptStatus, String applyId);

    }
}
