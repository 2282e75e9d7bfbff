/*
 * Callbacks a UI layer implements to show or hide loading and to report that the network is
 * unavailable.
 */
package com.lanmero.aiqing.robot.view;

public interface BaseView<T> {
    /**
     * 在ui层中获取loading
     */
    void showProgress();

    /**
     * 在ui层中隐藏loading
     */
    void hideProgress();

    /**
     * 网络不可用
     */
    void netWorkError();
}
