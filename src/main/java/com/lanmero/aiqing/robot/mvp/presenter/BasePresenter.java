/*
 * Presenter contract that pairs attachView, which receives a non-null BaseView subtype, with
 * detachView.
 */
package com.lanmero.aiqing.robot.mvp.presenter;

import android.support.annotation.NonNull;

import com.lanmero.aiqing.robot.view.BaseView;

public interface BasePresenter<T extends BaseView> {
    void attachView(@NonNull T mainView);

    void detachView();
}
