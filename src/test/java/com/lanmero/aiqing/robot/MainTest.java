/*
 * Drives the main screen through its JavaScript bridge and checks what reaches the page, the
 * screen or other apps. Each test opens the main activity with openMain, then calls bridge methods
 * directly on the object the WebView exposes under the name "android". It lets the app's queued
 * work run with app.settle. It reads the result from the WebView's last loaded URL, from toasts or
 * from the intents kept in app.outside. Answers from other screens, such as the scanner or the
 * picture picker, are fed back with app.answer.
 */
package com.lanmero.aiqing.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jude.rollviewpager.RollPagerView;
import com.lanmero.aiqing.robot.activity.CaptureActivity;
import com.lanmero.aiqing.robot.activity.MainActivity;
import com.lanmero.aiqing.robot.api.ServiceWapApi;
import com.lanmero.aiqing.robot.run.AppDriver;
import com.lanmero.aiqing.robot.util.WebViewJSCommand;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class MainTest extends AppTest {

    /**
     * Fetches the object the page's script reaches as window.android; the cast holds only while
     * MainActivity registers a WebViewJSCommand under that name.
     */
    private WebViewJSCommand bridge(MainActivity main) {
        return (WebViewJSCommand) shadowOf(main.webView).getJavascriptInterface("android");
    }

    /**
     * The last URL the WebView was asked to load; javascript: URLs count as well, which is how
     * these tests see calls the app makes into the page's script.
     */
    private String page(MainActivity main) {
        return shadowOf(main.webView).getLastLoadedUrl();
    }

    @Test
    public void homeDataFillsBannersVolumesAndMenus() {
        MainActivity main = openMain();
        List<String> texts = AppDriver.texts(main.getWindow().getDecorView());
        // One volume row must appear as a single text, its fields separated by two spaces.
        assertTrue(texts.contains("Stub Platform A  123456.78  1.25"));
        assertTrue(texts.contains("Stub Menu 3"));
        // The grid must hold one cell per menu and the pager one page per banner; 3 and 2 are the
        // counts expected from the test data.
        assertEquals(3, ((GridView) main.findViewById(R.id.menu_grid)).getAdapter().getCount());
        assertEquals(2, ((RollPagerView) main.findViewById(R.id.roll_view_pager)).getViewPager().getAdapter().getCount());
    }

    @Test
    public void failedBannersShowThePresentersToast() {
        // put hands back the old banners value, and the finally block restores it even when
        // openMain throws, so the data leaves this test as it came.
        Object banners = data.put("banners", "not a list");
        try {
            openMain();
        } finally {
            data.put("banners", banners);
        }
        assertTrue(ShadowToast.showedToast("获取Banner数据失败"));
    }

    @Test
    public void sitePageLoadsWithTheBridgeAndReloads() throws Exception {
        MainActivity main = openMain();
        assertEquals(ServiceWapApi.BASE_URL, MainActivity.loadUrl);
        assertEquals(MainActivity.loadUrl, page(main));
        assertTrue(main.webView.getSettings().getJavaScriptEnabled());
        // Blanking the page first makes the later reload visible; without it the last URL would
        // already equal loadUrl.
        main.webView.loadUrl("about:blank");
        // the page's script calls in on the bridge's own thread, which must leave the WebView alone
        Thread bridgeThread = new Thread(() -> bridge(main).reloadpage());
        bridgeThread.start();
        bridgeThread.join();
        // Right after the bridge thread ends the page is still blank, so the reload was only
        // posted from that thread, not done there.
        assertEquals("about:blank", page(main));
        // settle runs the posted work on the main thread, which then loads loadUrl again.
        app.settle();
        assertEquals(MainActivity.loadUrl, page(main));
    }

    @Test
    public void bridgeCallsThatLeaveTheApp() {
        MainActivity main = openMain();
        WebViewJSCommand bridge = bridge(main);
        bridge.shareLink("标题", "文本", "example.com/p");
        bridge.callPhone("10086");
        bridge.openQQ("12345");
        app.settle();
        // The share goes out as a chooser, so the actual send intent sits in its EXTRA_INTENT;
        // outside keeps the order of the calls: share, phone, then QQ.
        Intent share = app.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("文本 http://example.com/p", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("tel:10086", app.outside.get(1).getDataString());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", app.outside.get(2).getDataString());
        assertEquals("2", bridge.getClientType());
        assertEquals(MyApplication._deviceToken, bridge.getDeviceToken());
        // appClear must clear both the WebView's cache and its history.
        bridge.appClear();
        ShadowWebView web = shadowOf(main.webView);
        assertTrue(web.wasClearCacheCalled() && web.wasClearHistoryCalled());
    }

    @Test
    public void scannedCodeBecomesThePage() throws Exception {
        MainActivity main = openMain();
        // toScan opens the capture screen; the test then plays the scanner's answer instead of
        // using a camera.
        bridge(main).toScan();
        app.settle();
        assertTrue(app.top() instanceof CaptureActivity);
        // A 200 by 200 QR code of the target URL becomes a real picture, so the answer carries an
        // image that holds that URL.
        BitMatrix matrix = new QRCodeWriter().encode("http://example.com/scanned", BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i sits at column i % 200 and row i / 200; for example i = 401 is column 1 of
            // row 2. Set modules are opaque black, the rest opaque white.
            pixels[i] = matrix.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        Bitmap picture = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
        // Answering RESULT_OK closes the capture screen, and the main screen must then load the
        // URL read from the picture.
        app.answer(Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertTrue(app.top() instanceof MainActivity);
        assertEquals("http://example.com/scanned", page(main));
    }

    @Test
    public void wxPayBuildsTheRequestOrShowsTheRefusal() {
        MainActivity main = openMain();
        // The first order number is expected to be one the server knows, so the pay request is
        // built and only the WeChat step is refused. The second is not among the orders, so the
        // server's own error text reaches the toast.
        bridge(main).toWxPayByOrderNo("STUB-ORDER-0001");
        app.settle();
        assertEquals("微信未安装或未接受支付请求", ShadowToast.getTextOfLatestToast());
        bridge(main).toWxPayByOrderNo("NO-SUCH-ORDER");
        app.settle();
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Copies the stub server's banner picture into the cache directory and returns a file URI, the
     * form a gallery answer carries. Files.copy throws when the target already exists, so each
     * call within one test needs its own name.
     */
    private Uri picture(String name) throws Exception {
        File file = new File(context().getCacheDir(), name);
        Files.copy(Paths.get("stubs/server/files/banner.png"), file.toPath());
        return Uri.fromFile(file);
    }

    @Test
    public void headPictureIsUploadedAndThePageTold() throws Exception {
        MainActivity main = openMain();
        // Saving a head picture needs a session, so the test first logs in through the login
        // screen that goLogin opens.
        bridge(main).goLogin(ServiceWapApi.BASE_URL);
        app.settle().type("手机号", "13800000001").type("密码", "secret1").tap("登录");
        bridge(main).showPickImage();
        // The picker offers a choice; the album entry sends a pick request out of the app,
        // answered here with a copied picture.
        app.settle().tap("从相册选择");
        app.answer(Activity.RESULT_OK, new Intent().setData(picture("head.png")));
        // Once the upload succeeds, the page is told by a call to its saveHeader function.
        assertEquals("javascript:saveHeader()", page(main));
    }

    @Test
    public void uploadTakesAtMostSizePicturesAndHandsThePathToThePage() throws Exception {
        MainActivity main = openMain();
        // Asks for at most 2 pictures; the outgoing picker intent must allow picking several.
        bridge(main).showUpladImage(2);
        app.settle();
        assertTrue(app.outside.get(0).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Three pictures come back, one more than allowed. The page must get exactly two upload
        // paths joined by one comma, so the third is dropped.
        ClipData clip = ClipData.newRawUri("", picture("a.png"));
        clip.addItem(new ClipData.Item(picture("b.png")));
        clip.addItem(new ClipData.Item(picture("c.png")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        app.answer(Activity.RESULT_OK, picked);
        // Each path is upload/ plus a name free of commas and quotes, the form the server's store
        // method returns.
        assertTrue(page(main).matches("javascript:showUpload\\(\"upload/[^,\"]+,upload/[^,\"]+\"\\)"));
    }

    @Test
    public void locationFixReachesThePage() {
        MainActivity main = openMain();
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on so the location client has an enabled provider to ask.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        bridge(main).startLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        // The simulated fix goes to the listeners registered for GPS; settle then lets the app
        // pass it on to the page.
        shadowOf(manager).simulateLocation(fix);
        app.settle();
        assertTrue(page(main).startsWith("javascript:setLocationInfo({"));
        // The page must get a JSON object holding the latitude and the description of a GPS fix.
        assertTrue(page(main).contains("\"latitude\":31.5") && page(main).contains("\"describe\":\"gps定位成功\""));
    }

    @Test
    public void savedPictureLandsAmongThePictures() throws Exception {
        MainActivity main = openMain();
        // The save finishes at some later point. The loop settles up to 50 times until a toast
        // appears; if none does, the next line throws on null.
        bridge(main).saveImage(server.baseUrl() + "files/banner.png");
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            app.settle();
        }
        String toast = ShadowToast.getTextOfLatestToast().toString();
        assertTrue(toast.startsWith("图片已保存到"));
        // The toast names the saved file after its fixed prefix. The file must sit in the public
        // Pictures directory and hold the same bytes as the served picture.
        File saved = new File(toast.substring("图片已保存到".length()));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/banner.png")), Files.readAllBytes(saved.toPath()));
    }
}
