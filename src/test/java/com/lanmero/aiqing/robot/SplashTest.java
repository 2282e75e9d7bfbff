/*
 * Checks the launch path: the application setup, the update check the splash screen makes, and
 * where the splash routes next, to the guide on a first start and to main after that. Most tests
 * set the update entry of the test data, start the app with app.start and follow it with taps and
 * answers. The last group builds a SplashActivity directly and holds its io work on a test
 * scheduler. Those tests check that leaving the splash early starts no activity and reports no
 * crash.
 */
package com.lanmero.aiqing.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanmero.aiqing.robot.activity.GuideActivity;
import com.lanmero.aiqing.robot.activity.MainActivity;
import com.lanmero.aiqing.robot.activity.SplashActivity;
import com.lanmero.aiqing.robot.run.AppDriver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

public class SplashTest extends AppTest {

    @Test
    public void startBuildsTheAppAndOpensTheSplash() {
        // Raising versionCode to 2 makes the update check offer an update, on the premise that the
        // app's own version number is lower.
        data.getJSONObject("update").put("versionCode", 2);
        app.start();
        assertTrue(app.top() instanceof SplashActivity);
        assertTrue(ImageLoader.getInstance().isInited());
        // Push registration must have produced a non-empty token, and it must equal the push
        // agent's stored id.
        assertFalse(MyApplication._deviceToken.isEmpty());
        assertEquals(PushAgent.getInstance(context()).getRegistrationId(), MyApplication._deviceToken);
    }

    @Test
    public void newerVersionIsOfferedAndTheDownloadOpens() {
        data.getJSONObject("update").put("versionCode", 2);
        app.start();
        assertTrue(AppDriver.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(data.getJSONObject("update").getString("updateInfo")));
        // Tapping the update button sends a view intent for the update URL out of the app.
        app.tap("去更新");
        Intent download = app.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(data.getJSONObject("update").getString("updateUrl"), download.getDataString());
        // Coming back from the download with result 0 and no data must leave no activity open.
        app.answer(0, null);
        assertEquals(null, app.top());
    }

    @Test
    public void ignoringTheUpdateGoesOnToTheGuide() {
        data.getJSONObject("update").put("versionCode", 2);
        // Ignoring the offer goes on as if there had been no update.
        app.start().tap("忽略");
        assertTrue(app.top() instanceof GuideActivity);
    }

    @Test
    public void noUpdateOpensTheGuideOnTheFirstStart() {
        app.start();
        assertTrue(app.top() instanceof GuideActivity);
    }

    @Test
    public void laterStartOpensMainAndTheSplashClosesWhenItReturns() {
        // openMain has already passed the splash; backing out of main must close the splash as
        // well, leaving nothing open.
        openMain();
        app.back();
        assertEquals(null, app.top());
    }

    @Test
    public void failedUpdateReplyStillRoutesOn() {
        // Removing the update entry makes the update reply fail; openMain must still reach main,
        // and the finally block puts the entry back either way.
        Object update = data.remove("update");
        try {
            openMain();
        } finally {
            data.put("update", update);
        }
    }

    /**
     * The user leaves the splash, as back does, before or after the update reply has come; then
     * the app runs on until its waits are over, and nothing may open or crash for the splash that
     * has gone.
     */
    private void leaveAndAssertNothingFollows(boolean afterTheReply) {
        TestScheduler network = new TestScheduler(); // the request goes out when the test lets it
        // Every io scheduler the app asks for becomes the test scheduler, so nothing queued on it
        // runs until triggerActions.
        RxJavaHooks.setOnIOScheduler(io -> network);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler system = Thread.currentThread().getUncaughtExceptionHandler();
        // Crashes reaching this thread's uncaught handler are collected instead, so the test can
        // assert afterwards that none came.
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            if (afterTheReply) {
                network.triggerActions();
                shadowOf(Looper.getMainLooper()).idle(); // the reply is handled, the clock stands still
            }
            // The user leaves first, then the activity runs through the rest of its lifecycle to
            // destroy.
            splash.get().onBackPressed();
            splash.pause().stop().destroy();
            // Any io work still held back runs now, after the splash is destroyed, and its reply
            // must find nothing to act on.
            network.triggerActions();
            // Advancing the main looper three seconds lets any delayed step of the splash fire, so
            // a late start would show up below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(new ArrayList<Throwable>(), crashes);
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
        } finally {
            // The handler and the io hook are put back even when an assertion fails, so later
            // tests run with the normal ones.
            Thread.currentThread().setUncaughtExceptionHandler(system);
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    @Test
    public void leavingBeforeTheUpdateReplyOpensNothing() {
        leaveAndAssertNothingFollows(false);
    }

    @Test
    public void failedUpdateReplyLeavesTheSplashFreeToLeaveDuringItsMinimumTime() {
        // Here the update reply fails and the user leaves after it came, while the splash is still
        // waiting out its minimum time.
        Object update = data.remove("update");
        try {
            leaveAndAssertNothingFollows(true);
        } finally {
            data.put("update", update);
        }
    }

    @Test
    public void leavingTheGuideRecordsItAndOpensMain() {
        // The guide's start button must open main and record in the account preferences that the
        // first start is done. init? turns false; its default here is true, so a missing write
        // fails the check.
        app.start().tap("立即体验");
        assertTrue(app.top() instanceof MainActivity);
        assertFalse(context().getSharedPreferences("account", Context.MODE_PRIVATE).getBoolean("init?", true));
    }
}
