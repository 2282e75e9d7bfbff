/*
 * Stand-in for Baidu location's listener (an outside SDK that can't be had here).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
