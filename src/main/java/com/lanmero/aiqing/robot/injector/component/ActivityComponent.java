/*
 * Dagger component with PerActivity scope that draws on ApplicationComponent and on the activity
 * and fragment modules to fill the @Inject members of the splash, login and main activities.
 */
package com.lanmero.aiqing.robot.injector.component;

import android.app.Activity;

import com.lanmero.aiqing.robot.ApplicationComponent;
import com.lanmero.aiqing.robot.activity.LoginActivity;
import com.lanmero.aiqing.robot.activity.MainActivity;
import com.lanmero.aiqing.robot.activity.SplashActivity;
import com.lanmero.aiqing.robot.injector.ActivityModule;
import com.lanmero.aiqing.robot.injector.FragmentModule;
import com.lanmero.aiqing.robot.injector.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class,
        modules = {ActivityModule.class, FragmentModule.class})
public interface ActivityComponent {

    void inject(SplashActivity activity);

    void inject(LoginActivity activity);

    void inject(MainActivity activity);

    // Provision method that lets dependent code read the Activity binding held in this graph.
    Activity getActivity();
}
