/*
 * Dagger Factory that creates a new LoginPresenter on every get call, using the current values
 * from the ServiceWapApi and Context providers; keeping one instance per activity is left to the
 * component that wraps it.
 */
package com.lanmero.aiqing.robot.mvp.presenter;

import android.content.Context;

import com.lanmero.aiqing.robot.api.ServiceWapApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final Provider<ServiceWapApi> wapAPIProvider;
    private final Provider<Context> contextProvider;

    public LoginPresenter_Factory(
            Provider<ServiceWapApi> wapAPIProvider, Provider<Context> contextProvider) {
        // These checks run only when assertions are enabled.
        assert wapAPIProvider != null;
        this.wapAPIProvider = wapAPIProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public LoginPresenter get() {
        return new LoginPresenter(wapAPIProvider.get(), contextProvider.get());
    }

    /**
     * Static create method that does the same as the constructor.
     */
    public static Factory<LoginPresenter> create(
            Provider<ServiceWapApi> wapAPIProvider, Provider<Context> contextProvider) {
        return new LoginPresenter_Factory(wapAPIProvider, contextProvider);
    }
}
