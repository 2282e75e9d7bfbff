/*
 * Declares no fields or methods, so it adds no behaviour.
 */
package com.lanmero.aiqing.robot.mvp.presenter;

public class MenuPresenter {
}
