package com.lanmero.aiqing.robot;

import android.content.Context;

import com.lanmero.aiqing.robot.api.ServiceWapApi;
import com.lanmero.aiqing.robot.mvp.model.ApiModule;
import com.lanmero.aiqing.robot.mvp.model.ApplicationModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application-wide graph; its provision methods are what the activity components borrow.
 */
@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class})
public interface ApplicationComponent {

    Context getContext();

    ServiceWapApi getServiceWapApi();
}
