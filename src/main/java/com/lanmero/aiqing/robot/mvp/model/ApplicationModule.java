/*
 * Dagger module that puts the application context and the cookie interceptor into the graph, both
 * scoped as singletons. The context it hands out is the one given to the constructor.
 */
package com.lanmero.aiqing.robot.mvp.model;

import android.content.Context;

import com.lanmero.aiqing.robot.network.CookieInterceptor;
import com.lanmero.aiqing.robot.network.UserStorage;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application context and the cookie interceptor; its factories are checked in.
 */
@Module
public class ApplicationModule {
    private final Context mContext;

    public ApplicationModule(Context context) {
        mContext = context;
    }

    /**
     * Returns the same stored instance on every call.
     */
    @Provides @Singleton public Context provideContext() {
        return mContext;
    }

    @Provides @Singleton public CookieInterceptor provideCookieInterceptor(UserStorage mUserStorage) {
        return new CookieInterceptor();
    }
}
