/*
 * Fetches share details and a product list through ServiceWapApi and delivers them to the attached
 * view on the Android main thread. Each request's subscription is added to one
 * CompositeSubscription, so detachView can unsubscribe every pending request at once and then drop
 * the view reference. Because clear leaves the composite usable, the presenter can be attached and
 * used again after detaching.
 */
package com.lanmero.aiqing.robot.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.lanmero.aiqing.robot.api.ServiceWapApi;
import com.lanmero.aiqing.robot.bean.Product;
import com.lanmero.aiqing.robot.bean.ReturnDO;
import com.lanmero.aiqing.robot.bean.ShareInfo;
import com.lanmero.aiqing.robot.mvp.view.ShareContact;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SharePresenter implements ShareContact.Presenter {
    private final ServiceWapApi wapAPI;
    private Context mContext;
    /**
     * Requests still pending, released with the view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * The Context is used only for toasts.
     */
    @Inject
    public SharePresenter(ServiceWapApi wapAPI, Context context) {
        this.wapAPI = wapAPI;
        mContext = context;
    }

    @Override
    public void getShareInfo(String val, String productShort) {
        // Adding the subscription lets detachView cancel this request if it has not finished.
        mSubscriptions.add(wapAPI
                .getShareInfo(val, productShort)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<ShareInfo>>() {
                    @Override
                    public void call(ReturnDO<ShareInfo> reply) {
                        // A success passes the ShareInfo to the view, while a failed reply and a
                        // stream error share one toast text.
                        if (reply.isSuccess()) {
                            mMainView.shareInfo(reply.getData());
                        }else{
                            Toast.makeText(mContext, "获取分享基本信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(mContext, "获取分享基本信息失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    public void getProducts(String mchId, String platCode) {
        mSubscriptions.add(wapAPI
                .getProducts(mchId, platCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<List<Product>>>() {
                    @Override
                    public void call(ReturnDO<List<Product>> products) {
                        // The whole reply, success flag included, goes to showProductList, so the
                        // view decides how to handle failures.
                        mMainView.showProductList(products);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Only stream errors produce a toast in this request.
                        Toast.makeText(mContext, "查询支付币种信息失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Set by attachView; detachView clears it.
     */
    private ShareContact.View mMainView;

    @Override
    public void attachView(@NonNull ShareContact.View mainView) {
        mMainView = mainView;
    }

    @Override
    public void detachView() {
        // Unsubscribing before clearing the view stops pending requests from delivering to it.
        mSubscriptions.clear();
        mMainView = null;
    }
}
