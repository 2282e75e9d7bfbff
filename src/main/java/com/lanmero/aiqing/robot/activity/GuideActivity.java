/*
 * Shown on first run. Tapping enter stores "init?" as false in the "account" preferences, opens
 * MainActivity and finishes, so pressing back does not return here.
 */
package com.lanmero.aiqing.robot.activity;

import android.content.Intent;
import android.view.View;

import com.lanmero.aiqing.robot.R;

/**
 * The first-run screen; leaving it records that it was seen, in the preferences the splash reads.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initUiAndListener() {
        findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                getSharedPreferences("account", MODE_PRIVATE).edit().putBoolean("init?", false).apply();
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
