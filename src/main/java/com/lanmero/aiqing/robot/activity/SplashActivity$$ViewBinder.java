/*
 * Binds the splash FrameLayout field of a SplashActivity; findRequiredView fails when R.id.splash
 * is absent from the layout, and unbind clears the reference.
 */
package com.lanmero.aiqing.robot.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lanmero.aiqing.robot.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.splash, "field 'splash'");
    target.splash = (FrameLayout) finder.castView(view, R.id.splash, "field 'splash'");
  }

  @Override public void unbind(T target) {
    target.splash = null;
  }
}
