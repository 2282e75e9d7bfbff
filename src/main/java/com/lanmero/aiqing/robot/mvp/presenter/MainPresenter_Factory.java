package com.lanmero.aiqing.robot.mvp.presenter;

import android.content.Context;

import com.lanmero.aiqing.robot.api.ServiceWapApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory that creates a new MainPresenter on every get call, using the current values from
 * the ServiceWapApi and Context providers; keeping one instance per activity is left to the
 * component that wraps it.
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {
    private final Provider<ServiceWapApi> wapAPIProvider;
    private final Provider<Context> contextProvider;

    public MainPresenter_Factory(
            Provider<ServiceWapApi> wapAPIProvider, Provider<Context> contextProvider) {
        // These checks run only when assertions are enabled.
        assert wapAPIProvider != null;
        this.wapAPIProvider = wapAPIProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public MainPresenter get() {
        return new MainPresenter(wapAPIProvider.get(), contextProvider.get());
    }

    /**
     * Static create method that does the same as the constructor.
     */
    public static Factory<MainPresenter> create(
            Provider<ServiceWapApi> wapAPIProvider, Provider<Context> contextProvider) {
        return new MainPresenter_Factory(wapAPIProvider, contextProvider);
    }
}
