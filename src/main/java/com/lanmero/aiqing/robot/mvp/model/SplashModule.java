/*
 * Dagger module holding a SplashActivity reference; it declares no provider methods.
 */
package com.lanmero.aiqing.robot.mvp.model;

import com.lanmero.aiqing.robot.activity.SplashActivity;

import dagger.Module;

@Module
public class SplashModule {
    private SplashActivity mActivity;

    public SplashModule(SplashActivity activity) {
        mActivity = activity;
    }
}
