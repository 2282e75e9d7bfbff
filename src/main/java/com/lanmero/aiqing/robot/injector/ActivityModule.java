package com.lanmero.aiqing.robot.injector;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the activity given at construction, one per activity component.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @PerActivity
    @Provides
    public Activity provideActivity() {
        return mActivity;
    }
}
