/*
 * Checks what the shop and prize list rows display. Also checks that the share presenter passes
 * both successful replies to its view and shows a toast when a lookup fails. Rows are rendered
 * straight from each adapter and read with the driver's text reader. Each expected list is
 * therefore exactly the visible, non-empty texts in tree order.
 */
package com.lanmero.aiqing.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.lanmero.aiqing.robot.adapter.LuckInfoAdapter;
import com.lanmero.aiqing.robot.adapter.ShopAdapter;
import com.lanmero.aiqing.robot.bean.ActivityLog;
import com.lanmero.aiqing.robot.bean.Product;
import com.lanmero.aiqing.robot.bean.ReturnDO;
import com.lanmero.aiqing.robot.bean.ShareInfo;
import com.lanmero.aiqing.robot.bean.ShopInfo;
import com.lanmero.aiqing.robot.mvp.presenter.SharePresenter;
import com.lanmero.aiqing.robot.mvp.view.ShareContact;
import com.lanmero.aiqing.robot.run.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListsTest extends AppTest {

    /**
     * Asks for each row with no view to reuse and a fresh parent, so every row is inflated anew.
     * The result holds one list of texts per adapter position.
     */
    private static List<List<String>> rows(ArrayAdapter<?> adapter, Activity activity) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(AppDriver.texts(adapter.getView(i, null, new LinearLayout(activity))));
        }
        return rows;
    }

    @Test
    public void shopAndPrizeRowsShowTheirItems() {
        Activity activity = openMain();
        ShopInfo east = new ShopInfo();
        east.setCorpName("Corp");
        east.setShopName("East");
        east.setShopAddr("1 Road");
        east.setShopTel("555");
        ShopInfo west = new ShopInfo();
        // West sets only its shop name, so its other fields stay null. The assertion below expects
        // its row to show nothing but the name in brackets.
        west.setShopName("West");
        List<List<String>> shops = rows(new ShopAdapter(activity, Arrays.asList(east, west)), activity);
        assertEquals(Arrays.asList("Corp", "(East)", "1 Road", "555"), shops.get(0));
        assertEquals(Arrays.asList("(West)"), shops.get(1));

        ActivityLog prize = new ActivityLog();
        prize.setProductName("Cup");
        prize.setAddTime("2026-12-01");
        prize.setPayProductShort("Gold");
        prize.setPayAmount("20");
        prize.setLogStatus("sent");
        // The blank second entry only has to produce a row; its texts are not checked.
        List<List<String>> prizes = rows(new LuckInfoAdapter(activity, Arrays.asList(prize, new ActivityLog())), activity);
        assertEquals(Arrays.asList("Cup", "中奖时间:2026-12-01", "Gold/20", "sent"), prizes.get(0));
        assertEquals(2, prizes.size());
    }

    @Test
    public void sharePresenterFetchesDetailsAndProductsForItsView() {
        openMain();
        final List<Object> shown = new ArrayList<>();
        SharePresenter presenter = new SharePresenter(getApplicationComponent().getServiceWapApi(), context());
        presenter.attachView(new ShareContact.View() {
            public void showProductList(ReturnDO<List<Product>> result) {
                shown.add(result.getData());
            }

            public void shareInfo(ShareInfo result) {
                shown.add(result);
            }

            public void showProgress() {
            }

            public void hideProgress() {
            }

            public void netWorkError() {
            }
        });
        // Three requests. Two are answered with data; the one for id 9999 is expected to end in a
        // toast, not a view call, so it adds nothing to shown.
        presenter.getShareInfo("1001", "stubprod");
        presenter.getProducts("M001", "P01");
        presenter.getShareInfo("9999", "stubprod");
        app.settle();
        // Replies can arrive in either order, so the two results are told apart by type, not by
        // position.
        assertEquals(2, shown.size());
        ShareInfo info = (ShareInfo) (shown.get(0) instanceof ShareInfo ? shown.get(0) : shown.get(1));
        List<Product> products = (List<Product>) (shown.get(0) instanceof List ? shown.get(0) : shown.get(1));
        assertEquals("Stub product share", info.getShareTitle());
        assertEquals("Stub Product Two", products.get(1).getProductName());
        assertTrue(ShadowToast.showedToast("获取分享基本信息失败"));
    }

    /**
     * Casts the application context to the app's own application class to reach its component.
     */
    private static ApplicationComponent getApplicationComponent() {
        return ((MyApplication) context()).getApplicationComponent();
    }
}
