/*
 * Supplies SplashPresenter instances to the injector, each built from the Context and
 * ServiceWapApi its two providers return at that moment; the static create method only wraps the
 * providers in a new factory.
 */
package com.lanmero.aiqing.robot.mvp.presenter;

import android.content.Context;

import com.lanmero.aiqing.robot.api.ServiceWapApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {

    private final Provider<Context> mContextProvider;
    private final Provider<ServiceWapApi> wapAPIProvider;

    /**
     * Context comes first here, matching the SplashPresenter constructor.
     */
    public SplashPresenter_Factory(Provider<Context> mContextProvider, Provider<ServiceWapApi> wapAPIProvider) {
        assert mContextProvider != null;
        this.mContextProvider = mContextProvider;
        assert wapAPIProvider != null;
        this.wapAPIProvider = wapAPIProvider;
    }

    @Override
    public SplashPresenter get() {
        return new SplashPresenter(mContextProvider.get(), wapAPIProvider.get());
    }

    public static Factory<SplashPresenter> create(Provider<Context> mContextProvider, Provider<ServiceWapApi> wapAPIProvider) {
        return new SplashPresenter_Factory(mContextProvider, wapAPIProvider);
    }
}
