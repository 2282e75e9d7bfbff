/*
 * Runs the login and phone-check requests through ServiceWapApi and reports each outcome to the
 * attached view or as a short toast. Replies are observed on the Android main thread, so the
 * callbacks can touch the view and show toasts. attachView must be called before any reply
 * arrives, because the success paths call mMainView directly. No subscription is kept.
 */
package com.lanmero.aiqing.robot.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.lanmero.aiqing.robot.api.ServiceWapApi;
import com.lanmero.aiqing.robot.bean.ReturnDO;
import com.lanmero.aiqing.robot.injector.PerActivity;
import com.lanmero.aiqing.robot.mvp.view.ILoginView;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@PerActivity
public class LoginPresenter implements ILoginView.Presenter {
    private final ServiceWapApi wapAPI;
    private Context mContext;

    @Inject
    public LoginPresenter(ServiceWapApi wapAPI, Context context) {
        this.wapAPI = wapAPI;
        mContext = context;
    }

    @Override
    public void login(final String userName, final String password) {
        wapAPI
                .login(password, userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<String>>() {
                    @Override
                    public void call(ReturnDO<String> reply) {
                        // There are three outcomes: a null reply shows the generic failure toast,
                        // also used for stream errors; a success passes the data string to
                        // loadUserInfo; a reported failure shows the server message.
                        if (reply != null) {
                            if (reply.isSuccess()) {
                                Log.i("TAG", "获取Banner数据");
                                mMainView.loadUserInfo(reply.getData());
                            } else {
                                // Prefixing an empty string turns a null message into the text
                                // "null" rather than passing null to the toast.
                                Toast.makeText(mContext, "" + reply.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "系统登录出现异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error from the request ends the stream; it is logged and shown with
                        // the same text as a null reply.
                        throwable.printStackTrace();
                        Toast.makeText(mContext, "系统登录出现异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void checkMobile(final String phone) {
        wapAPI
                .checkMobile(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<String>>() {
                    @Override
                    public void call(ReturnDO<String> reply) {
                        if (reply != null) {
                            if (reply.isSuccess()) {
                                // On success the view is told to go on with the phone number the
                                // caller passed in, not with a value taken from the reply.
                                mMainView.toGetPwd(true, phone);
                            } else {
                                // This exact server message is matched to show a not-registered
                                // hint; any other failure text is shown as it is.
                                if ("获取用户信息失败".equals(reply.getErrorMessage())) {
                                    Toast.makeText(mContext, "该手机号未注册，请先注册", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "" + reply.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "系统登录出现异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(mContext, "系统登录出现异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Set by attachView and read by the success callbacks.
     */
    private ILoginView.View mMainView;

    @Override
    public void attachView(@NonNull ILoginView.View mainView) {
        mMainView = mainView;
    }

    @Override
    public void detachView() {

    }
}
