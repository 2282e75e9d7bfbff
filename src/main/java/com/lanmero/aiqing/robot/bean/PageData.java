package com.lanmero.aiqing.robot.bean;

/**
 * A page of list data; no screen reads its members yet.
 */
public class PageData<T> {
}
