/*
 * Receives WeChat callbacks through Umeng's WXCallbackActivity, adding nothing itself.
 */
package com.lanmero.aiqing.robot.activity;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
