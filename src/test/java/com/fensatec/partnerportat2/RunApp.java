package com.fensatec.partnerportat2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fensatec.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user would: the backend stand-in on a loopback port, the three base URLs
 * pointed at it, then the manifest's launcher SplashActivity under Robolectric. Prints each screen
 * (activity and visible texts). With -Dapp.login and -Dapp.password it logs in on the login screen.
 * Run: mvn -q test-compile exec:exec@run-app [-Dapp.login=... -Dapp.password=...]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        BackendStandIn backend = AppTestSupport.startBackend();
        try {
            Activity screen = AppTestSupport.launch();
            print(screen);
            String login = System.getProperty("app.login", "");
            if (!login.isEmpty() && screen.findViewById(R.id.loginBtn) != null) {
                ((EditText) screen.findViewById(R.id.email)).setText(login);
                ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("app.password", ""));
                screen.findViewById(R.id.loginBtn).performClick();
                Intent next = AppTestSupport.awaitNextActivity(screen);
                if (next != null) {
                    print(AppTestSupport.open(next));
                } else {
                    System.out.println("(still on " + screen.getClass().getSimpleName() + ")");
                }
            }
        } finally {
            backend.stop();
        }
    }

    private static void print(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + a.getClass().getName());
        texts(a.getWindow().getDecorView());
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                System.out.println("  " + t);
            } else if (h != null && h.length() > 0) {
                System.out.println("  [" + h + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
