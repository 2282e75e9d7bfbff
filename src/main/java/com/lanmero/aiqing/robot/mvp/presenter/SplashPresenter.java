/*
 * Drives the splash screen: it starts analytics with the app channel, asks the server for update
 * info, then tells the attached view either to offer an update or to go on to the main screen.
 * Every callback uses the view set by attachView, so attachView must come before
 * checkUpdateVersion. The request and any follow-up timer share one CompositeSubscription, which
 * detachView clears before dropping the view, so no callback reaches a null view after detaching.
 */
package com.lanmero.aiqing.robot.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.lanmero.aiqing.robot.api.ServiceWapApi;
import com.lanmero.aiqing.robot.bean.ReturnDO;
import com.lanmero.aiqing.robot.bean.UpdateInfo;
import com.lanmero.aiqing.robot.injector.PerActivity;
import com.lanmero.aiqing.robot.mvp.view.SplashContract;
import com.lanmero.aiqing.robot.util.ChannelUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@PerActivity
public class SplashPresenter implements SplashContract.Presenter {

    private Context mContext;
    private SplashContract.View mSplashView;
    /**
     * Minimum splash time in milliseconds; only the unsuccessful-reply and error paths wait it
     * out.
     */
    private Long SHOW_TIME_MIN = 2000L; // 显示闪屏时间2秒
    private ServiceWapApi wapAPI;
    /**
     * The update request and the wait after it, released with the view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public SplashPresenter(Context mContext, ServiceWapApi wapAPI) {
        this.mContext = mContext;
        this.wapAPI = wapAPI;
    }

    @Override
    public void initUmeng() {
        // The analytics config takes the context, the fixed key shown here and the channel
        // ChannelUtils returns for this context.
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(mContext, "1", ChannelUtils.getChannel(mContext));
        MobclickAgent.startWithConfigure(config);
    }

    @Override
    public void checkUpdateVersion() {
        // Taken before the request so the elapsed time includes the network wait.
        final long startTime = System.currentTimeMillis(); // 记录开始时间
        mSubscriptions.add(wapAPI.appUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<UpdateInfo>>() {
                    @Override
                    public void call(ReturnDO<UpdateInfo> reply) {
                        Log.i("TAG", "param:" + JSON.toJSONString(reply));
                        // A successful reply with no data opens the main screen at once without
                        // padding; a successful reply with data asks the view to show the update
                        // instead.
                        if (reply != null && reply.isSuccess()) {
                            Log.i("TAG","获取新版本");
                            if (reply.getData() == null) {
                                mSplashView.showMainUi();
                            } else {
                                mSplashView.showUpdate(reply.getData());
                            }
                        } else {
                            // Only the unsuccessful-reply path pads the delay; for example, a
                            // reply after 500 ms waits 1500 ms more, so the splash lasts at least 2000
                            // ms.
                            long loadingTime = System.currentTimeMillis() - startTime; // 获取加载数据花费的时间
                            // 补足时间 on a timer, so the main thread stays free meanwhile
                            mSubscriptions.add(Observable.timer(Math.max(SHOW_TIME_MIN - loadingTime, 0), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            mSplashView.showMainUi();
                                        }
                                    }));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors pad the same way as unsuccessful replies; for example, a failure
                        // after 2500 ms gives max(2000 - 2500, 0) = 0, so the main screen opens
                        // right away.
                        long loadingTime = System.currentTimeMillis() - startTime; // 获取加载数据花费的时间
                        // 补足时间 on a timer, so the main thread stays free meanwhile
                        mSubscriptions.add(Observable.timer(Math.max(SHOW_TIME_MIN - loadingTime, 0), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        mSplashView.showMainUi();
                                    }
                                }));
                    }
                }));
    }

    @Override
    public void attachView(@NonNull SplashContract.View view) {
        this.mSplashView = view;
    }

    @Override
    public void detachView() {
        // Clearing unsubscribes the pending request and timer yet keeps the composite usable, so
        // the presenter can be attached and check again.
        mSubscriptions.clear();
        this.mSplashView = null;
    }
}
