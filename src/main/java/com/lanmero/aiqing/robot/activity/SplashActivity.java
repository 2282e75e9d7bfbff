/*
 * Shows the splash screen, starts the presenter's Umeng setup and update check, then routes the
 * user onward. initUiAndListener attaches this view to the presenter, makes the two presenter
 * calls, and opens the "account" preferences that showMainUi reads later. showUpdate offers a
 * download link, and its ignore button falls back to showMainUi. showMainUi fades the splash in
 * and, when the fade ends, opens either the guide or the main screen for a result.
 * onActivityResult closes the splash when either of those screens, or the download page, returns.
 */
package com.lanmero.aiqing.robot.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.lanmero.aiqing.robot.R;
import com.lanmero.aiqing.robot.bean.UpdateInfo;
import com.lanmero.aiqing.robot.injector.FragmentModule;
import com.lanmero.aiqing.robot.injector.component.DaggerActivityComponent;
import com.lanmero.aiqing.robot.mvp.presenter.SplashPresenter;
import com.lanmero.aiqing.robot.mvp.view.SplashContract;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity implements SplashContract.View {

     @Bind(R.id.splash)
    FrameLayout splash;
    @Inject
    SplashPresenter mPresenter;
    /**
     * Preferences file holding the init flag; opened in initUiAndListener.
     */
    private static final String SP_NAME = "account";
    /**
     * Key of the flag that chooses between guide and main screen.
     */
    private static final String SP_IS_INIT = "init?";
    /**
     * Assigned only in initUiAndListener, so that must run before any fade ends or the read in
     * onAnimationEnd fails.
     */
    SharedPreferences loginManager;

    @Override
    public void showMainUi() {
        //渐变展示启动屏
        AlphaAnimation aa = new AlphaAnimation(0.7f, 1.0f);
        // Fades from 70% to full opacity over 500 ms before routing.
        aa.setDuration(500);
        splash.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A missing key defaults to true, so a fresh install with no stored flag goes to
                // the guide.
                boolean isInit = loginManager.getBoolean(SP_IS_INIT, true);
                Log.i("isInit", isInit + "");
                if (isInit) {
                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                    // Request code 10002 is caught in onActivityResult, which closes the splash
                    // once the guide returns.
                    startActivityForResult(intent, 10002);
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivityForResult(intent, 10001);//启动主界面
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void initInjector() {
        // No fragment is involved here, so the fragment module is built with a null argument only
        // to satisfy the component builder.
        DaggerActivityComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .fragmentModule(new FragmentModule(null))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void netWorkError() {

    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void initUiAndListener() {
        // Attach first so the presenter has a view to call back into when the next two calls
        // report results.
        mPresenter.attachView(this);
        mPresenter.initUmeng();//友盟初始化
        mPresenter.checkUpdateVersion();// 检测是否有新版本可以升级
        loginManager = getSharedPreferences(SP_NAME, MODE_PRIVATE);
    }

    @Override
    public void showUpdate(final UpdateInfo updateInfo) {
        // Positive button opens the download address, negative button continues to the main flow
        // as if no update existed.
        confirm(getActivity(), updateInfo.getUpdateContent(), "去更新", "忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(updateInfo.getDownloadAddr());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // Reuses request code 10001, so coming back from the download page also finishes
                // the splash.
                startActivityForResult(it, 10001); //直接跳转到下载页面
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showMainUi();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A reply or wait still pending must not reach this screen once it has gone.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both known request codes finish the splash; the fall-through into default only breaks,
        // and any other code leaves it open.
        switch (requestCode){
            case 10001:
            case 10002:
                finish();
            default:
                break;
        }
    }

}
