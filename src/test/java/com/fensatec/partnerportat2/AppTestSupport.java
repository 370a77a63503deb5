package com.fensatec.partnerportat2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fensatec.backend.BackendStandIn;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.partnerportat2.activity.SplashActivity;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Joins the app to the backend stand-in and walks it from its launcher, as a user would. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in and points the three base URLs (settings of the app) at it. */
    public static BackendStandIn startBackend() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        API.BASEURL = backend.baseUrl();
        API.BASEURL_WEB_VIEW = backend.baseUrl() + "web/";
        ConstKey.BASE_URL = backend.baseUrl();
        ConstKey.BASE_URL_FOR_CALCULATER = backend.baseUrl();
        RMAConstant.BASE_URL = backend.baseUrl();
        return backend;
    }

    /** Opens the launcher with its permissions granted and returns the screen it routes to. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return open(awaitNextActivity(splash));
    }

    /** From the start, logs in on the login screen and returns the screen the app lands on. */
    public static Activity loginAs(String login, String password) throws Exception {
        Activity screen = launch();
        ((EditText) screen.findViewById(R.id.email)).setText(login);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.loginBtn).performClick();
        return open(awaitNextActivity(screen));
    }

    /** Creates and shows the activity an intent names, as the system would. */
    public static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Idles the main looper until the activity starts another one (or about 10 s pass). */
    public static Intent awaitNextActivity(Activity from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Idles the main looper while the stand-in answers, for a bounded time. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
