/*
 * Dagger module that gives a ServiceWapApi built from the injected Context, one shared instance
 * per singleton component.
 */
package com.lanmero.aiqing.robot.mvp.model;

import android.content.Context;

import com.lanmero.aiqing.robot.api.ServiceWapApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApiModule {
    @Provides @Singleton public ServiceWapApi provideWapApi(Context mContext) {
        return new ServiceWapApi(mContext);
    }
}
