/*
 * Dagger scope annotation used by ActivityComponent and by both presenters marked with it.
 */
package com.lanmero.aiqing.robot.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
