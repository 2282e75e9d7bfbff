package com.lanmero.aiqing.robot.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * @Description: Fragment级的@Scope 可在不同的Fragment中使用
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
