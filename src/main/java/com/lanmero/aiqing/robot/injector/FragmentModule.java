/*
 * Dagger module built around one Fragment instance, which it provides with PerFragment scope to
 * any component that includes the module.
 */
package com.lanmero.aiqing.robot.injector;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private final Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        mFragment = fragment;
    }

    @PerFragment
    @Provides
    public Fragment provideFragment() {
        return mFragment;
    }
}
