/*
 * Stand-in for Baidu location's point of interest (an outside SDK that can't be had here); this
 * stand-in reports none.
 */
package com.baidu.location;

public class Poi {
}
