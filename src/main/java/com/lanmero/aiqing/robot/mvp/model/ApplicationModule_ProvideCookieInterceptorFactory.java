/*
 * Dagger Factory that builds a CookieInterceptor by passing a freshly fetched UserStorage to
 * ApplicationModule.provideCookieInterceptor, and keeps no instance of its own between calls.
 */
package com.lanmero.aiqing.robot.mvp.model;

import com.lanmero.aiqing.robot.network.CookieInterceptor;
import com.lanmero.aiqing.robot.network.UserStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCookieInterceptorFactory implements Factory<CookieInterceptor> {
    private final ApplicationModule module;

    private final Provider<UserStorage> mUserStorageProvider;

    public ApplicationModule_ProvideCookieInterceptorFactory(
            ApplicationModule module, Provider<UserStorage> mUserStorageProvider) {
        // These null checks run only when JVM assertions are enabled; otherwise a null input fails
        // later, inside get.
        assert module != null;
        this.module = module;
        assert mUserStorageProvider != null;
        this.mUserStorageProvider = mUserStorageProvider;
    }

    @Override
    public CookieInterceptor get() {
        CookieInterceptor provided = module.provideCookieInterceptor(mUserStorageProvider.get());
        // Makes sure the provider method never yields null, turning a null result into a
        // NullPointerException at the call site.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry point that does the same as calling the constructor.
     */
    public static Factory<CookieInterceptor> create(
            ApplicationModule module, Provider<UserStorage> mUserStorageProvider) {
        return new ApplicationModule_ProvideCookieInterceptorFactory(module, mUserStorageProvider);
    }
}
