/*
 * Empty base type with no fields or behaviour of its own.
 */
package com.lanmero.aiqing.robot.mvp.bean;

public class BaseBean {
}
