/*
 * Drives the app under Robolectric as a stack of activity controllers, with the last entry as the
 * visible screen. Each public action works on the top screen and then calls settle. settle keeps
 * idling the main looper and running step. step turns newly started intents into opened screens or
 * outside requests, closes finishing screens, and prints new dialogs, toasts and page loads. Call
 * start before the other actions: top is null on an empty stack.
 */
package com.lanmero.aiqing.robot.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the part of Android's activity manager under Robolectric: opens the app's launcher
 * activity, opens each screen that a screen starts, hands results back when one closes, and
 * prints each screen, dialog, toast, page load and outside request as it happens.
 */
public class AppDriver {
    private final PrintStream out;
    /**
     * Open screens, bottom first. open appends and close removes by index, so the last entry is
     * the one top returns.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Requests for screens outside the app (camera, gallery, browser, share sheet, dialer...).
     */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * The last dialog, toast and page printed. step compares dialogs and toasts by identity and
     * pages by equality, so each is printed once. The page is shared across screens, so a new
     * screen loading the same address prints nothing.
     */
    private Dialog shownDialog;
    private Toast shownToast;
    private String shownPage;

    /**
     * One open activity, with the intent that started it and the screen that started it. close
     * sends the result to caller, using intent as the request. caller is null for the launcher
     * screen.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Screen caller;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Screen caller) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
        }
    }

    public AppDriver(PrintStream out) {
        this.out = out;
    }

    /**
     * Opens the manifest's launcher activity, as the home screen does.
     */
    public AppDriver start() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // open needs the intent's explicit component to find the activity class.
        open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg), null);
        return settle();
    }

    /**
     * Returns null on an empty stack. tap, type, back and answer dereference it, so they need a
     * started driver.
     */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * Runs the app until it is quiet: the main thread's work, the replies of the server and the
     * screens that open and close on the way.
     */
    public AppDriver settle() {
        // Two clocks bound the loop. It ends after 500 ms of real time with no change from step,
        // or after 20 s in total. Example: step reports a change at 300 ms, quiet restarts there,
        // and the loop ends no earlier than 800 ms.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
            // Each pass moves virtual time 100 ms so delayed main-thread posts fire. The 20 ms
            // real sleep below gives other threads, such as network replies, time to post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    /**
     * One observation pass. Returns true when anything opened, closed or was printed, and that is
     * what keeps settle from treating the app as quiet.
     */
    private boolean step() {
        boolean changed = false;
        if (stack.isEmpty()) {
            return false;
        }
        Screen from = stack.get(stack.size() - 1);
        Activity activity = from.controller.get();
        List<Intent> started = new ArrayList<>();
        // Only the top screen's queue is drained. Draining empties it, so no intent is handled
        // twice.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(0, next); // Robolectric hands the latest out first
        }
        // After the reversal the oldest intent comes first, so when one screen starts two, the
        // second ends up on top. An intent with no explicit component, or for another package, is
        // recorded as an outside request.
        for (Intent next : started) {
            ComponentName component = next.getComponent();
            if (component != null && component.getPackageName().equals(activity.getPackageName())) {
                open(next, from);
            } else {
                outside.add(next);
                out.println("-> outside the app: " + next + (next.getExtras() == null ? "" : " " + next.getExtras()));
            }
            changed = true;
        }
        // Walks down from the top so that removing index i leaves the indices still to visit
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.controller.get().isFinishing()) {
                close(i);
                changed = true;
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so one shown and dismissed within a single
        // pass is never printed.
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            out.println("-- dialog: " + texts(dialog.getWindow().getDecorView()));
            changed = true;
        }
        Toast toast = ShadowToast.getLatestToast();
        // Toasts are compared by instance only; a toast does not have to be showing to be
        // reported.
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        if (top() != null) {
            // Only the first WebView in the top screen's visible tree is checked.
            WebView web = findWebView(top().getWindow().getDecorView());
            String page = web == null ? null : shadowOf(web).getLastLoadedUrl();
            if (page != null && !page.equals(shownPage)) {
                shownPage = page;
                out.println("-- page: " + page);
                changed = true;
            }
        }
        return changed;
    }

    private void open(Intent intent, Screen caller) {
        // The old top is paused and stopped before the new screen is built. close resumes it
        // later.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        try {
            // Needs an explicit component. A class that cannot be found becomes an
            // IllegalStateException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the new activity through create, start and resume with this intent.
            stack.add(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, caller));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        printScreen();
    }

    /**
     * Tears the screen down fully, then hands its result code and data to the caller.
     */
    private void close(int index) {
        Screen screen = stack.remove(index);
        Activity activity = screen.controller.get();
        screen.controller.pause().stop().destroy();
        out.println("<- closed " + activity.getClass().getSimpleName());
        Screen caller = screen.caller;
        // The caller may already be closed when several screens finish in one pass; the result is
        // then dropped.
        if (caller != null && stack.contains(caller)) {
            try {
                shadowOf(caller.controller.get()).receiveResult(screen.intent, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a result: nothing goes back
            }
        }
        // After the removal, index equals the size only if the closed screen was the top. In that
        // case the new top at index - 1 returns through restart and resume. Example: with three
        // screens, close(2) leaves size 2 and resumes screen 1; close(1) also leaves size 2 and
        // resumes nothing.
        if (index == stack.size() && !stack.isEmpty()) {
            stack.get(index - 1).controller.restart().resume();
            printScreen();
        }
    }

    /**
     * Answers the latest outside request, as the camera, gallery or another app would.
     */
    public AppDriver answer(int resultCode, Intent data) {
        // Consumes the newest outside request, so answers pair with requests last in, first out.
        // An empty list throws IndexOutOfBoundsException. The result goes to whichever screen is
        // on top now.
        shadowOf(top()).receiveResult(outside.remove(outside.size() - 1), resultCode, data);
        return settle();
    }

    /**
     * Clicks the visible view, dialog button or dialog item that shows this text.
     */
    public AppDriver tap(String text) {
        // A showing dialog is searched first and wins over the screen below it. If the text is not
        // in the dialog, the screen is searched.
        if (shownDialog != null && shownDialog.isShowing()) {
            View view = find(shownDialog.getWindow().getDecorView(), text);
            if (view != null) {
                tapView(view);
                return settle();
            }
        }
        View view = find(top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new IllegalArgumentException("nothing shows \"" + text + "\"");
        }
        tapView(view);
        return settle();
    }

    private static void tapView(View view) {
        // A list row is clicked through its ListView so the item listener gets the row's position
        // and id.
        if (view.getParent() instanceof ListView) {
            ListView list = (ListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /**
     * Types into the field whose hint is this.
     */
    public AppDriver type(String hint, String text) {
        for (View view : views(top().getWindow().getDecorView())) {
            // The hint is compared as a string, so a field with no hint matches only the text
            // null. The first visible match in tree order wins. This action does not settle; the
            // next action that settles runs whatever the change posted.
            if (view instanceof EditText && hint.contentEquals(String.valueOf(((EditText) view).getHint()))) {
                ((EditText) view).setText(text);
                return this;
            }
        }
        throw new IllegalArgumentException("no field \"" + hint + "\"");
    }

    public AppDriver back() {
        // Goes through the activity's own back handling. If that finishes the activity, settle
        // closes it and resumes the screen below.
        top().onBackPressed();
        return settle();
    }

    private void printScreen() {
        Activity activity = top();
        out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }

    /**
     * The texts that the screen shows, buttons in brackets and empty fields by their hint.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            // Branch order matters: EditText and Button are both TextViews, so they are tested
            // first. A filled EditText reaches the last branch and adds its text, and an empty
            // plain TextView adds nothing.
            if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
                texts.add("<" + ((EditText) view).getHint() + ">");
            } else if (view instanceof Button) {
                texts.add("[" + ((Button) view).getText() + "]");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static View find(View root, String text) {
        for (View view : views(root)) {
            // Exact, case-sensitive match against any visible TextView, including buttons and
            // filled fields. The first one in depth-first order wins.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    private static WebView findWebView(View root) {
        for (View view : views(root)) {
            if (view instanceof WebView) {
                return (WebView) view;
            }
        }
        return null;
    }

    private static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so hidden texts are neither printed
        // nor tappable.
        if (root.getVisibility() != View.VISIBLE) {
            return views;
        }
        views.add(root);
        // A WebView's own children are skipped; its content is reported through its loaded address
        // instead.
        if (root instanceof ViewGroup && !(root instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }
}
