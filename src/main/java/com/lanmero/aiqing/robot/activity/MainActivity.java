/*
 * Hosts the main screen: a native header of banners, volumes and menus fed by MainPresenter, above
 * a WebView that shows the site. The page's script calls into this activity through the "android"
 * interface object, and the static mainActivity lets other code reach the live instance. Results
 * for the page go back as script run through callJs. Work that needs another screen, such as the
 * camera, the gallery or login, starts with startActivityForResult and resumes in
 * onActivityResult, switched on the request codes.
 */
package com.lanmero.aiqing.robot.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.jude.rollviewpager.RollPagerView;
import com.lanmero.aiqing.robot.R;
import com.lanmero.aiqing.robot.adapter.MenuAdapter;
import com.lanmero.aiqing.robot.adapter.RollViewpagerAdapter;
import com.lanmero.aiqing.robot.api.ServiceWapApi;
import com.lanmero.aiqing.robot.bean.Banner;
import com.lanmero.aiqing.robot.bean.MenuInfo;
import com.lanmero.aiqing.robot.bean.TotalVol;
import com.lanmero.aiqing.robot.constant.Constants;
import com.lanmero.aiqing.robot.mvp.presenter.MainPresenter;
import com.lanmero.aiqing.robot.mvp.view.MainContract;
import com.lanmero.aiqing.robot.util.MyLocationListener;
import com.lanmero.aiqing.robot.util.WebViewJSCommand;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * The main screen: home data from MainPresenter beside the site page, whose script reaches the
 * app through WebViewJSCommand. Results meant for the page go back through callJs.
 */
public class MainActivity extends BaseActivity implements MainContract.View {
    /**
     * Public, unlike the other request codes, so a scan started elsewhere for this activity can
     * use it.
     */
    public static final int REQUEST_SCAN = 10109;
    private static final int REQUEST_LOGIN = 10110;
    private static final int REQUEST_HEAD_CAMERA = 10111;
    private static final int REQUEST_HEAD_GALLERY = 10112;
    private static final int REQUEST_IMAGES = 10113;

    /**
     * The open main screen, for the page's script.
     */
    public static MainActivity mainActivity;
    /**
     * The page the WebView shows: the site page with the session, a scanned address, or the page
     * that asked for a login.
     */
    public static String loadUrl;

    public WebView webView;
    @Inject
    MainPresenter mPresenter;

    private RollPagerView rollPagerView;
    private LinearLayout totalVolLayout;
    private GridView menuGrid;
    /**
     * Set from outside through setNeedReload. onResume then reloads loadUrl once and clears the
     * flag.
     */
    private boolean needReload;
    /**
     * Upper limit on how many picked images from selectImage's result are handed to the presenter.
     */
    private int imageCount;
    /**
     * The page to show once the login started by clearLogin returns RESULT_OK; the fresh sid is
     * appended at that point.
     */
    private String loginUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initUiAndListener() {
        mainActivity = this;
        rollPagerView = (RollPagerView) findViewById(R.id.roll_view_pager);
        totalVolLayout = (LinearLayout) findViewById(R.id.total_vol);
        menuGrid = (GridView) findViewById(R.id.menu_grid);
        webView = (WebView) findViewById(R.id.web_view);
        // JavaScript must be enabled for the page to call the "android" object registered on the
        // next line.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebViewJSCommand(this, new HashMap<String, String>()), "android");
        // After a login Constants.sid holds "?sid=<value>", and after clearLogin it is empty. The
        // page therefore opens with the session when there is one.
        loadUrl = ServiceWapApi.BASE_URL + Constants.sid;
        webView.loadUrl(loadUrl);

        // Attached before the three requests, so their replies have a view to call back.
        mPresenter.attachView(this);
        mPresenter.getBanner();
        mPresenter.getTotalVal();
        mPresenter.getMenus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            needReload = false;
            webView.loadUrl(loadUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a newer MainActivity set in the meantime
        // keeps its reference.
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    /**
     * Runs a script of the page, on the UI thread.
     */
    private void callJs(final String script) {
        // Methods invoked by page script run on a WebView background thread, and WebView must be
        // driven from the UI thread, so the call is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + script);
            }
        });
    }

    @Override
    public void initBannerList(List<Banner> banners) {
        rollPagerView.setAdapter(new RollViewpagerAdapter(banners));
    }

    @Override
    public void setTotleVol(List<TotalVol> totalVols) {
        // Rebuilt from scratch on each call, so a repeated reply replaces the rows instead of
        // appending to them. An empty list leaves the area blank.
        totalVolLayout.removeAllViews();
        for (TotalVol vol : totalVols) {
            TextView text = new TextView(this);
            // Each line shows the name, then the getH24TotalVolume and getH24UpDownRatio values,
            // joined by two spaces.
            text.setText(vol.getName() + "  " + vol.getH24TotalVolume() + "  " + vol.getH24UpDownRatio());
            totalVolLayout.addView(text);
        }
    }

    @Override
    public void setMenus(List<MenuInfo> menus) {
        menuGrid.setAdapter(new MenuAdapter(this, menus));
    }

    public void shareInfo(String title, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and link travel in one EXTRA_TEXT, separated by a space. The chooser lists every
        // app that accepts plain text.
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        startActivity(Intent.createChooser(intent, title));
    }

    public void getWxPayStr(String orderNo) {
        mPresenter.buildWxStr(orderNo);
    }

    /**
     * Turns the server's pay parameters into WeChat's pay request.
     */
    @Override
    public void toWxPay(String msg) {
        // msg must be a JSON object with the keys read below; a missing key leaves that field
        // null.
        JSONObject json = JSON.parseObject(msg);
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(this, req.appId);
        api.registerApp(req.appId);
        if (!api.sendReq(req)) {
            Toast.makeText(this, "微信未安装或未接受支付请求", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * May be called from page script on a background thread, so the dialog is shown through
     * runOnUiThread.
     */
    public void showSelect() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(MainActivity.this)
                        .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // The camera returns a thumbnail in the "data" extra, which
                                    // the REQUEST_HEAD_CAMERA case turns into head.png.
                                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_HEAD_CAMERA);
                                } else {
                                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_HEAD_GALLERY);
                                }
                            }
                        }).show();
            }
        });
    }

    public void selectImage(int size) {
        imageCount = size;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Multiple selection is requested only when size > 1. A picker may still return more
        // items, and onActivityResult trims them to size.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, size > 1);
        startActivityForResult(intent, REQUEST_IMAGES);
    }

    @Override
    public void saveHeader() {
        callJs("saveHeader()");
    }

    @Override
    public void showUpload(String path) {
        // JSON.toJSONString quotes and escapes the path, so a path like /a/b.png reaches the
        // script as the string literal "/a/b.png".
        callJs("showUpload(" + JSON.toJSONString(path) + ")");
    }

    public void setLocationInfo(String info) {
        // info is spliced in unquoted, so it must already be a valid script expression, such as a
        // JSON object.
        callJs("setLocationInfo(" + info + ")");
    }

    public void startLocation() {
        // Each call builds and starts a fresh client. Passing getApplicationContext keeps the
        // client from holding this activity's context.
        LocationClient client = new LocationClient(getApplicationContext());
        client.registerLocationListener(new MyLocationListener(this));
        client.start();
    }

    /**
     * Fetches the picture off the UI thread and stores it among the device's pictures.
     */
    public void saveImage(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Saves to the public Pictures folder as IMG_<millis>.jpg, so saves made at
                // different moments do not overwrite each other.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                final File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                String message;
                try (InputStream in = new URL(url).openStream()) {
                    // mkdirs runs only after the URL has opened, so a failed download creates
                    // nothing. Any IOException, including a failed write, ends in the failure
                    // toast.
                    dir.mkdirs();
                    copy(in, file);
                    // Scanning the new file makes it appear in gallery apps without waiting for a
                    // media rescan.
                    MediaScannerConnection.scanFile(MainActivity.this, new String[]{file.getPath()}, null, null);
                    message = "图片已保存到" + file.getPath();
                } catch (IOException e) {
                    message = "保存图片失败";
                }
                final String text = message;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }

    public void clear() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The WebView calls are posted to the UI thread, while the image loader caches are
                // cleared on the calling thread.
                webView.clearCache(true);
                webView.clearHistory();
            }
        });
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * Logs out: the session leaves all three places, and the login screen opens; after a login
     * the page shows url.
     */
    public void clearLogin(String url) {
        // Reverses LoginActivity.loadUserInfo step by step, so pages loaded before a new login
        // carry no sid.
        Constants.sid = "";
        Constants.isLogin = false;
        getSharedPreferences("COOKIE", MODE_PRIVATE).edit().remove("JUID").apply();
        Constants.setCooike("");
        loginUrl = url;
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed request is ignored here, so no case below needs to check
        // resultCode.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            switch (requestCode) {
                case REQUEST_SCAN:
                    // Only loadUrl changes here. The WebView shows the new page on its next load
                    // of loadUrl, such as the one in onResume when needReload is set.
                    loadUrl = data.getStringExtra("result");
                    break;
                case REQUEST_LOGIN:
                    // Given a loginUrl p and a new sid "?sid=x", the page reloads as p?sid=x.
                    loadUrl = loginUrl + Constants.sid;
                    webView.loadUrl(loadUrl);
                    break;
                case REQUEST_HEAD_CAMERA:
                    // Always the same file, so each new head picture overwrites the previous one
                    // before upload.
                    File head = new File(getCacheDir(), "head.png");
                    try (OutputStream out = new FileOutputStream(head)) {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    mPresenter.updateHead(head.getPath());
                    break;
                case REQUEST_HEAD_GALLERY:
                    mPresenter.updateHead(copyToCache(data.getData(), 0));
                    break;
                case REQUEST_IMAGES:
                    List<String> paths = new ArrayList<>();
                    ClipData clip = data.getClipData();
                    // A single pick may come back only through getData, with no ClipData, so it is
                    // handled as item 0.
                    if (clip == null) {
                        paths.add(copyToCache(data.getData(), 0));
                    } else {
                        // Stops at imageCount even if the picker returned more. For example, 5
                        // picks with size 3 copy only upload_0 to upload_2.
                        for (int i = 0; i < clip.getItemCount() && i < imageCount; i++) {
                            paths.add(copyToCache(clip.getItemAt(i).getUri(), i));
                        }
                    }
                    mPresenter.updateImage(paths);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    private String copyToCache(Uri uri, int index) throws IOException {
        // The index names the cache file, so upload_0.png is reused by every single pick and by
        // the first of several.
        File file = new File(getCacheDir(), "upload_" + index + ".png");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            copy(in, file);
        }
        return file.getPath();
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void postSuccess() {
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
