package com.lanmero.aiqing.robot.bean;

/**
 * Reply data that no screen reads yet.
 */
public class ContactListItem {
}
