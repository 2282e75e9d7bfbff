/*
 * Template for every screen: onCreate fixes the setup order, and subclasses supply the layout id,
 * the injection step and the UI step. Views are bound before initInjector and initUiAndListener
 * run, so both steps may touch views. Injection comes before UI setup, so injected presenters
 * exist when listeners are wired. Subclasses also get helpers to build their Dagger component and
 * to show a two-button confirm dialog.
 */
package com.lanmero.aiqing.robot.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lanmero.aiqing.robot.AppManager;
import com.lanmero.aiqing.robot.ApplicationComponent;
import com.lanmero.aiqing.robot.MyApplication;
import com.lanmero.aiqing.robot.injector.ActivityModule;
import com.lanmero.aiqing.robot.injector.FragmentModule;
import com.lanmero.aiqing.robot.injector.component.ActivityComponent;
import com.lanmero.aiqing.robot.injector.component.DaggerActivityComponent;

import butterknife.ButterKnife;

/**
 * Every screen: registers with AppManager, shows its layout, binds its views, injects itself and
 * then sets up its UI, in that order.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed first, so AppManager.currentActivity already returns this screen during the
        // subclass setup steps.
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initInjector();
        initUiAndListener();
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate in reverse order: the views are unbound, then the screen leaves the
        // stack before the platform tears it down.
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    public abstract void initInjector();

    public abstract void initUiAndListener();

    protected ApplicationComponent getApplicationComponent() {
        return ((MyApplication) getApplication()).getApplicationComponent();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    /**
     * This screen's component; no fragment is involved, so the fragment module holds null.
     */
    protected ActivityComponent getActivityComponent() {
        // Each call builds a new component with its own instances, so a screen should call this
        // once, from initInjector.
        return DaggerActivityComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .fragmentModule(new FragmentModule(null))
                .build();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * A dialog with the message and two buttons, closed only by them.
     */
    public void confirm(Context context, String message, String okText, String cancelText,
                        DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .show();
    }
}
