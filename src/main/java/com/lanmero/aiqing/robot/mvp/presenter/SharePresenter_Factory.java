/*
 * Builds a SharePresenter for dependency injection by pulling one ServiceWapApi and one Context
 * from the injected providers on each get call. The static create method only wraps the two
 * providers in a new factory.
 */
package com.lanmero.aiqing.robot.mvp.presenter;

import android.content.Context;

import com.lanmero.aiqing.robot.api.ServiceWapApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharePresenter_Factory implements Factory<SharePresenter> {

    private final Provider<ServiceWapApi> wapAPIProvider;
    private final Provider<Context> contextProvider;

    public SharePresenter_Factory(Provider<ServiceWapApi> wapAPIProvider, Provider<Context> contextProvider) {
        assert wapAPIProvider != null;
        this.wapAPIProvider = wapAPIProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharePresenter get() {
        // Each call asks both providers afresh, so the presenter gets whatever instances the
        // providers hand out at that moment.
        return new SharePresenter(wapAPIProvider.get(), contextProvider.get());

    }

    public static Factory<SharePresenter> create(Provider<ServiceWapApi> wapAPIProvider, Provider<Context> contextProvider) {
        return new SharePresenter_Factory(wapAPIProvider, contextProvider);
    }
}
