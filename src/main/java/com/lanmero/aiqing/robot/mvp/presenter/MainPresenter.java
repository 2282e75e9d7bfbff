/*
 * Loads the banner, TotalVol and menu lists, uploads images and a head picture, and fetches a
 * payment string, each through ServiceWapApi. Every request is observed on the Android main thread
 * and ends in one of three ways: success data goes to the matching view method, a failed reply
 * becomes a toast, or a stream error is logged and shown as a toast with a fixed message. The view
 * is stored by attachView and read in each success callback, so it must be attached before any
 * reply arrives. No subscription is kept.
 */
package com.lanmero.aiqing.robot.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.lanmero.aiqing.robot.api.ServiceWapApi;
import com.lanmero.aiqing.robot.bean.Banner;
import com.lanmero.aiqing.robot.bean.MenuInfo;
import com.lanmero.aiqing.robot.bean.ReturnDO;
import com.lanmero.aiqing.robot.bean.TotalVol;
import com.lanmero.aiqing.robot.injector.PerActivity;
import com.lanmero.aiqing.robot.mvp.view.MainContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@PerActivity
public class MainPresenter implements MainContract.Presenter {
    private final ServiceWapApi wapAPI;
    private Context mContext;

    /**
     * The Context is kept for toasts, while ServiceWapApi supplies the Observable behind each
     * request.
     */
    @Inject
    public MainPresenter(ServiceWapApi wapAPI, Context context) {
        this.wapAPI = wapAPI;
        mContext = context;
    }


    @Override
    public void parse(ArrayList<String> paths) {

    }

    @Override
    public void checkPermission(int type, String fid, String tid) {

    }

    @Override
    public void comment(String tid, String fid, String pid, String content) {

    }

    @Override
    public void post(String fid, String content, String title) {

    }

    @Override
    public void getBanner() {
        wapAPI
                .getBanners()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<List<Banner>>>() {
                    @Override
                    public void call(ReturnDO<List<Banner>> banners) {
                        // A null reply and an unsuccessful reply share the failure toast; only a
                        // successful reply reaches initBannerList, with whatever list getData
                        // holds, possibly an empty one.
                        if (banners != null&&banners.isSuccess()) {
                            Log.i("TAG", "获取Banner数据");
                            mMainView.initBannerList(banners.getData());
                        }else{
                            // This text is fixed, unlike the other loaders here, which show the
                            // reply's getMsg.
                            Toast.makeText(mContext,"...获取Banner数据失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Errors raised by the request end the stream here instead of reaching the
                        // reply branch, and they are logged before the toast.
                        Toast.makeText(mContext, "获取Banner数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void getTotalVal() {
        // Fetches the h24TotalVolume list for the view's setTotleVol.
        wapAPI
                .h24TotalVolume()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<List<TotalVol>>>() {
                    @Override
                    public void call(ReturnDO<List<TotalVol>> totalVols) {
                        // A successful reply passes its data list straight to the view, and the
                        // else branch takes the toast text from the reply's getMsg.
                        if (totalVols != null && totalVols.isSuccess()) {
                            Log.i("TAG", "获取行情数据");
                            mMainView.setTotleVol(totalVols.getData());
                        } else {
                            Toast.makeText(mContext, totalVols.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(mContext, "获取行情数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void getMenus() {
        // Follows the same pattern as getTotalVal, for the menu list that goes to setMenus.
        wapAPI
                .menuList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<List<MenuInfo>>>() {
                    @Override
                    public void call(ReturnDO<List<MenuInfo>> menus) {
                        if (menus != null && menus.isSuccess()) {
                            Log.i("TAG", "获取菜单数据");
                            mMainView.setMenus(menus.getData());
                        } else {
                            // The reply text comes from getMsg here, while LoginPresenter reads
                            // getErrorMessage.
                            Toast.makeText(mContext, menus.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Logged, then shown as a toast with a fixed message for the menu failure.
                        Toast.makeText(mContext, "获取菜单数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void updateImage(List<String> filePath) {
        // Sends all the paths in one uploadImag call; the success data, a single string, is logged
        // and passed to showUpload.
        wapAPI
                .uploadImag(filePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<String>>() {
                    @Override
                    public void call(ReturnDO<String> upload) {
                        if (upload != null && upload.isSuccess()) {
                            Log.i("TAG", "上传路径"+upload.getData());
                            mMainView.showUpload(upload.getData());
                        } else {
                            // A failed upload shows the server's getMsg text rather than a fixed
                            // message.
                            Toast.makeText(mContext, upload.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Stream errors end the upload with a fixed message, the same one
                        // updateHead uses.
                        Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void buildWxStr(String orderNo) {
        // Requests the string built for orderNo and passes it unchanged to toWxPay.
        wapAPI
                .buildWxPayStr(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<String>>() {
                    @Override
                    public void call(ReturnDO<String> wxStr) {
                        if (wxStr != null && wxStr.isSuccess()) {
                            Log.i("TAG", "上传路径"+wxStr.getData());
                            mMainView.toWxPay(wxStr.getData());
                        } else {
                            // A failed reply shows the server's message, while stream errors show
                            // a fixed message about the payment parameters.
                            Toast.makeText(mContext, wxStr.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(mContext, "生成支付参数失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void updateHead(String filePath) {
        // Uploads one file path; on success nothing from the reply reaches the view, only a call
        // to saveHeader.
        wapAPI
                .uploadHead(filePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReturnDO<String>>() {
                    @Override
                    public void call(ReturnDO<String> upload) {
                        if (upload != null && upload.isSuccess()) {
                            // saveHeader takes no argument, and the reply data is not read on
                            // success.
                            mMainView.saveHeader();
                        } else {
                            Toast.makeText(mContext, upload.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Uses the same error text as updateImage.
                        Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Set by attachView and read by each success callback above.
     */
    private MainContract.View mMainView;

    @Override
    public void attachView(@NonNull MainContract.View mainView) {
        mMainView = mainView;
    }

    @Override
    public void detachView() {

    }
}
