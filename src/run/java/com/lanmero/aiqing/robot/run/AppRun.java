package com.lanmero.aiqing.robot.run;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.lanmero.aiqing.robot.activity.MainActivity;
import com.lanmero.aiqing.robot.util.WebViewJSCommand;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

import shopstub.ShopServer;

/**
 * Starts the shop server stand-in on a loopback port and the app under Robolectric from its
 * launcher activity, then takes a tester's commands, one a line, from the keyboard or from the
 * file that the "commands" property names:
 * <pre>
 * tap TEXT                 click the button, dialog button or list item showing TEXT
 * type HINT TEXT           type TEXT into the field whose hint is HINT
 * js METHOD [ARG...]       the page calls the bridge (WebViewJSCommand) on the main screen
 * picture FILE             the camera or gallery that the app asked for answers with FILE
 * cancel                   the outside screen that the app asked for returns nothing
 * location LAT LNG         the device's GPS reports a fix
 * back | quit
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    public static void main(String[] args) {
        ShopServer server = ShopServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0, ShopServer.loadData());
        System.setProperty("shop.server", server.baseUrl());
        System.out.println("shop server stand-in at " + server.baseUrl());
        Result result = JUnitCore.runClasses(AppRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver(System.out).start();
        String commands = System.getProperty("commands", "");
        BufferedReader in = new BufferedReader(new InputStreamReader(
                commands.isEmpty() ? System.in : new FileInputStream(commands), "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "tap":
                        app.tap(line.trim().substring(4));
                        break;
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "js":
                        callBridge(app, words[1], Arrays.copyOfRange(words, 2, words.length));
                        break;
                    case "picture":
                        app.answer(android.app.Activity.RESULT_OK, picture(new File(words[1])));
                        break;
                    case "cancel":
                        app.answer(android.app.Activity.RESULT_CANCELED, null);
                        break;
                    case "location":
                        Location fix = new Location(LocationManager.GPS_PROVIDER);
                        fix.setLatitude(Double.parseDouble(words[1]));
                        fix.setLongitude(Double.parseDouble(words[2]));
                        fix.setTime(System.currentTimeMillis());
                        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                                .getSystemService(android.content.Context.LOCATION_SERVICE);
                        Shadows.shadowOf(manager).simulateLocation(fix);
                        app.settle();
                        break;
                    case "back":
                        app.back();
                        break;
                    default:
                        app.settle();
                        System.out.println("commands: tap, type, js, picture, cancel, location, back, quit");
                }
            } catch (Exception e) {
                System.out.println("!! " + e);
            }
        }
    }

    /**
     * The answer of a camera (a picture in "data") or of a gallery (the file's address).
     */
    private static Intent picture(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return new Intent().setData(Uri.fromFile(file)).putExtra("data", bitmap);
    }

    private static void callBridge(AppDriver app, String name, String[] args) throws Exception {
        WebViewJSCommand bridge = new WebViewJSCommand((MainActivity) app.top(), new HashMap<String, String>());
        for (Method method : WebViewJSCommand.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(args[i]) : args[i];
                }
                Object result = method.invoke(bridge, values);
                if (result != null) {
                    System.out.println("-- " + name + " returned " + result);
                }
                app.settle();
                return;
            }
        }
        throw new IllegalArgumentException("the bridge has no " + name + " with " + args.length + " arguments");
    }
}
