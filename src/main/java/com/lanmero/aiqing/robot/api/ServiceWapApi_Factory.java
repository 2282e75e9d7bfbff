/*
 * Dagger factory that gives each injection a new ServiceWapApi from the provided Context, while
 * those instances share one static HTTP client.
 */
package com.lanmero.aiqing.robot.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceWapApi_Factory implements Factory<ServiceWapApi> {
    private final Provider<Context> contextProvider;

    public ServiceWapApi_Factory(Provider<Context> contextProvider) {
        // The assert runs only when the JVM has assertions enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ServiceWapApi get() {
        return new ServiceWapApi(contextProvider.get());
    }

    public static Factory<ServiceWapApi> create(Provider<Context> contextProvider) {
        return new ServiceWapApi_Factory(contextProvider);
    }
}
