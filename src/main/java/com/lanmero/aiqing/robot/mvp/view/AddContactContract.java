/*
 * Pairs the add-contact screen with its presenter: the presenter queries a user's contact list and
 * sends friend additions, and the view renders the list and the server result.
 */
package com.lanmero.aiqing.robot.mvp.view;

import com.lanmero.aiqing.robot.bean.ContactListItem;
import com.lanmero.aiqing.robot.bean.ReturnDO;
import com.lanmero.aiqing.robot.mvp.presenter.BasePresenter;
import com.lanmero.aiqing.robot.view.BaseView;

import java.util.List;

public interface AddContactContract {

    interface View extends BaseView {

        void showListPage(List<ContactListItem> contactList);

        void showAddResult(ReturnDO result);

    }


    interface Presenter extends BasePresenter<AddContactContract.View> {

        void queryContractList(String userId);

        void addUserFriend(String friendId);

    }
}
