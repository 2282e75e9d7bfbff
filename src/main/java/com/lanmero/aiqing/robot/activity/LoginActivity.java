/*
 * Screen half of a presenter-driven login: the injected LoginPresenter receives the typed
 * credentials and calls back into this view. A successful login reaches loadUserInfo, which
 * records the session and returns RESULT_OK to the caller. The forgotten-password button lets the
 * presenter check the number, then opens GetPwdActivity through toGetPwd.
 */
package com.lanmero.aiqing.robot.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanmero.aiqing.robot.R;
import com.lanmero.aiqing.robot.constant.Constants;
import com.lanmero.aiqing.robot.mvp.presenter.LoginPresenter;
import com.lanmero.aiqing.robot.mvp.view.ILoginView;

import javax.inject.Inject;

/**
 * Logs in with phone and password; a right login stores the session and returns to the caller.
 */
public class LoginActivity extends BaseActivity implements ILoginView.View {
    /**
     * Filled by getActivityComponent().inject in initInjector, which BaseActivity runs before
     * initUiAndListener attaches the view.
     */
    @Inject
    LoginPresenter mPresenter;

    private EditText phone;
    private EditText password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initUiAndListener() {
        mPresenter.attachView(this);
        phone = (EditText) findViewById(R.id.phone);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.login(phone.getText().toString(), password.getText().toString());
            }
        });
        findViewById(R.id.forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.checkMobile(phone.getText().toString());
            }
        });
    }

    /**
     * The reply's data is the session id: it becomes the page suffix and the stored cookie.
     */
    @Override
    public void loadUserInfo(String message) {
        // For a session value abc, pages get the suffix "?sid=abc" and the cookie becomes
        // "JUID=abc". The cookie is both saved under "JUID" in the "COOKIE" preferences and passed
        // to Constants.setCooike.
        Constants.sid = "?sid=" + message;
        Constants.isLogin = true;
        String cookie = "JUID=" + message;
        getSharedPreferences("COOKIE", MODE_PRIVATE).edit().putString("JUID", cookie).apply();
        Constants.setCooike(cookie);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void toGetPwd(boolean isUpdate, String phone) {
        // The phone typed on this screen prefills the reset form.
        startActivity(new Intent(this, GetPwdActivity.class).putExtra("phone", phone).putExtra("isUpdate", isUpdate));
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void netWorkError() {
    }
}
