/*
 * Runs once per process, before any activity. It builds the Dagger application graph that every
 * screen later reaches through getApplicationComponent, initialises the shared image loader with
 * default settings, and starts push registration, whose token arrives later in _deviceToken.
 */
package com.lanmero.aiqing.robot;

import android.app.Application;

import com.lanmero.aiqing.robot.mvp.model.ApiModule;
import com.lanmero.aiqing.robot.mvp.model.ApplicationModule;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Builds the application graph, the image loader and the push registration before any screen.
 */
public class MyApplication extends Application {

    /**
     * Push registration id, sent to the server with the user info.
     */
    public static String _deviceToken;

    /**
     * Built in onCreate and never replaced. BaseActivity casts getApplication() to this class to
     * fetch it, so the app must run with this class as its application.
     */
    private ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule())
                .build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Set on a later callback, after onCreate has returned. Until then _deviceToken
                // stays null, and if registration fails it is never set.
                _deviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }
}
