/*
 * Resets a password by phone number. The screen loads area codes into a spinner, asks the server
 * to text a code to the phone, then submits phone, new password, area code and SMS code through
 * regUser. Each request is an Rx observable delivered on the main thread, and every outcome ends
 * in a toast; only a successful submit closes the screen. The spinner and areaCodes are filled
 * together, so a spinner position indexes the matching code.
 */
package com.lanmero.aiqing.robot.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanmero.aiqing.robot.R;
import com.lanmero.aiqing.robot.api.ServiceWapApi;
import com.lanmero.aiqing.robot.bean.PhoneAreaCode;
import com.lanmero.aiqing.robot.bean.RegUser;
import com.lanmero.aiqing.robot.bean.ReturnDO;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Sets a new password for the phone handed in: area code, SMS code, then the password.
 */
public class GetPwdActivity extends BaseActivity {
    /**
     * Taken from the application graph in initInjector, which runs before initUiAndListener uses
     * it.
     */
    private ServiceWapApi wapAPI;
    /**
     * Kept parallel to areaAdapter's rows: entry i is the code behind spinner row i.
     */
    private final List<PhoneAreaCode> areaCodes = new ArrayList<>();
    private ArrayAdapter<String> areaAdapter;
    private Spinner areaCode;
    private EditText phone;
    private EditText smsCode;
    private EditText password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_pwd;
    }

    @Override
    public void initInjector() {
        wapAPI = getApplicationComponent().getServiceWapApi();
    }

    @Override
    public void initUiAndListener() {
        areaCode = (Spinner) findViewById(R.id.area_code);
        phone = (EditText) findViewById(R.id.phone);
        smsCode = (EditText) findViewById(R.id.sms_code);
        password = (EditText) findViewById(R.id.password);
        // Prefilled from the caller's "phone" extra; a missing extra leaves the field empty.
        phone.setText(getIntent().getStringExtra("phone"));
        areaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        areaCode.setAdapter(areaAdapter);
        // Runs once per screen. Until it succeeds the spinner is empty, and a submit sends an
        // empty area code.
        wapAPI.countryCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<List<PhoneAreaCode>>>() {
                    @Override
                    public void call(ReturnDO<List<PhoneAreaCode>> codes) {
                        if (codes != null && codes.isSuccess()) {
                            // Each code is added to the list and to the adapter in the same step,
                            // which keeps the two indexes aligned. A telAreaCode of 86, for
                            // example, gives the row the suffix " +86".
                            for (PhoneAreaCode code : codes.getData()) {
                                areaCodes.add(code);
                                areaAdapter.add(code.getCnName() + " +" + code.getTelAreaCode());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage("获取区号失败");
                    }
                });
        findViewById(R.id.send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is typed at the moment, without the area code. On a refusal, the
                // server's message is shown as given.
                wapAPI.sendPhonecode(phone.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ReturnDO>() {
                            @Override
                            public void call(ReturnDO result) {
                                showMessage(result.isSuccess() ? "验证码已发送" : result.getErrorMessage());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showMessage("发送验证码失败");
                            }
                        });
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItemPosition is -1 when nothing is selected, and the list may be
                // shorter if loading failed. Out-of-range positions therefore send an empty
                // country instead of throwing.
                int area = areaCode.getSelectedItemPosition();
                String country = area < 0 || area >= areaCodes.size() ? "" : areaCodes.get(area).getTelAreaCode();
                wapAPI.regUser(phone.getText().toString(), password.getText().toString(), country, smsCode.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ReturnDO<RegUser>>() {
                            @Override
                            public void call(ReturnDO<RegUser> result) {
                                // Only success finishes the screen; a refusal keeps the input so
                                // the user can try again.
                                if (result.isSuccess()) {
                                    showMessage("密码设置成功");
                                    finish();
                                } else {
                                    showMessage(result.getErrorMessage());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showMessage("设置密码失败");
                            }
                        });
            }
        });
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
