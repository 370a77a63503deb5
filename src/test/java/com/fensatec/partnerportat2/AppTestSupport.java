package com.fensatec.partnerportat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.backend.BackendStandIn;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.cp_connect.user_interface.support.SupportActivity;
import com.fensatec.rma.RMADashboardActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.partnerportat2.activity.SplashActivity;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        // Each test is a fresh start of the app: drop the dialogs a previous test's screens left in the app's statics.
        for (Class<?> c : new Class<?>[]{MyApplication.class, com.fensatec.cp_connect.common.Progress.class,
                com.fensatec.partnerportat2.common.DialogCreater.class, RMAConstant.class}) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && android.app.Dialog.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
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

    /** Idles the main looper until the condition holds (the stand-in answered), failing after about 10 s. */
    public static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Idles the main looper until the condition holds (the stand-in answered), failing after about 10 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        until("the stand-in's answer", done);
    }

    /** Measures and lays a RecyclerView out at 1080 x 4000 so its rows are bound, and returns it. */
    public static RecyclerView laidOut(View v) {
        return laidOut(v, 1080, 4000);
    }

    /** Measures and lays a RecyclerView out at the given size so its rows are bound, and returns it. */
    public static RecyclerView laidOut(View v, int width, int height) {
        RecyclerView rv = (RecyclerView) v;
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, width, height);
        return rv;
    }

    /** The bound item view at the position of a RecyclerView laid out at 1080 x 4000. */
    public static View row(View rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The item count of a RecyclerView's adapter, or -1 while it has none. */
    public static int count(View rv) {
        RecyclerView r = (RecyclerView) rv;
        return r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    /** The text of the TextView with the id in the activity. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id below the view. */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Makes Robolectric's media store write what the app saves at the row into the file its DATA
     * column names; the holder gets that file once written.
     */
    public static File[] savedToDataFile(ContentResolver media, Uri row) {
        File[] saved = new File[1];
        shadowOf(media).registerOutputStreamSupplier(row, () -> new ByteArrayOutputStream() {
            @Override
            public void close() throws IOException {
                try (Cursor c = media.query(row, null, null, null, null)) {
                    c.moveToFirst();
                    saved[0] = new File(c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                    saved[0].getParentFile().mkdirs();
                    Files.write(saved[0].toPath(), toByteArray());
                }
            }
        });
        return saved;
    }

    /** Types a value into the text field with the id in the activity. */
    public static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Clicks a view and opens the screen it starts (failing when none starts). */
    public static Activity clickThrough(Activity from, View v) throws Exception {
        v.performClick();
        Intent next = awaitNextActivity(from);
        assertNotNull("no screen started", next);
        return open(next);
    }

    /** Clicks the view with the id and opens the screen it starts (failing when none starts). */
    public static Activity clickThrough(Activity from, int id) throws Exception {
        return clickThrough(from, from.findViewById(id));
    }

    /** Clicks a view, idles the main looper for 200 ms and returns the activity it started (or null). */
    public static Intent click(Activity a, View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(a).getNextStartedActivity();
    }

    /** Text of the app's own toast layout (Utility.fun_displayToast). */
    public static String appToast() {
        Toast t = ShadowToast.getLatestToast();
        return ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString().trim();
    }

    /** The last download the activity enqueued with the DownloadManager (failing when none). */
    public static DownloadManager.Request lastDownload(Activity a) {
        org.robolectric.shadows.ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        assertTrue("nothing enqueued", dm.getRequestCount() > 0);
        return dm.getRequest(dm.getRequestCount() - 1);
    }

    /** Re-runs the activity's onResume, as when the user comes back to it. */
    public static void resume(Activity a) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** Logs in as the T2 partner and returns the T2 dashboard it lands on. */
    public static Activity t2Dashboard() throws Exception {
        Activity a = loginAs("t2@partner.test", "Loyal@123");
        assertTrue(a instanceof T2DashboardActivity);
        return a;
    }

    /** Logs in as the T2 partner and opens the support hub from the home tile. */
    public static SupportActivity supportHub() throws Exception {
        Activity home = loginAs("t2@partner.test", "Loyal@123");
        until(() -> home.findViewById(R.id.rel_lay_pointmall) != null);
        return (SupportActivity) open(click(home, home.findViewById(R.id.rel_lay_pointmall)));
    }

    /** From the start: T2 login, support hub, RMA row; the RMA dashboard once its counts arrived. */
    public static RMADashboardActivity rmaDashboard() throws Exception {
        SupportActivity support = supportHub();
        support.findViewById(R.id.li_lay_rma_reservation).performClick();
        Intent next = awaitNextActivity(support);
        assertNotNull("the RMA login did not open the dashboard", next);
        RMADashboardActivity d = (RMADashboardActivity) open(next);
        // the layout's counts start at "0"; the seeded short item shows once the stand-in answered
        until(() -> !text(d, R.id.tv_short_item_count).equals("0"));
        return d;
    }

    /** Sets the date in the latest date picker dialog and confirms it with its positive button. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a four-digit OTP into the four boxes of an OTP sheet, one digit a box. */
    public static void typeOtp(View sheet, String otp) {
        int[] boxes = {R.id.ed_otp_one, R.id.ed_otp_two, R.id.ed_otp_three, R.id.ed_otp_four};
        assertEquals(boxes.length, otp.length());
        for (int i = 0; i < boxes.length; i++) {
            ((TextView) sheet.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    /** Walks the location picker from its first screen: country, state, city, then the pin code. */
    public static void pickLocation(Intent start, String country, String state, String city, String pin) throws Exception {
        Activity countries = open(start);
        until("the countries", () -> count(countries.findViewById(R.id.rcv_country_list)) > 0);
        clickRow(countries.findViewById(R.id.rcv_country_list), country);
        Activity states = open(awaitNextActivity(countries));
        until("the states", () -> count(states.findViewById(R.id.rcv_state_list)) > 0);
        clickRow(states.findViewById(R.id.rcv_state_list), state);
        Activity cities = open(awaitNextActivity(states));
        until("the cities", () -> count(cities.findViewById(R.id.rcv_city_list)) > 0);
        clickRow(cities.findViewById(R.id.rcv_city_list), city);
        Activity pinCode = open(awaitNextActivity(cities));
        type(pinCode, R.id.edt_pincode, pin);
        pinCode.findViewById(R.id.btn_done).performClick();
        assertTrue(pinCode.isFinishing());
        assertTrue(countries.isFinishing() && states.isFinishing() && cities.isFinishing());
    }

    /** Lays the list out so its rows bind, then clicks (rel_lay_main of) the row showing the given text. */
    public static void clickRow(View list, String label) {
        RecyclerView rv = laidOut(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (containsText(row, label)) {
                row.findViewById(R.id.rel_lay_main).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row " + label + " among " + rv.getChildCount());
    }

    /** Whether the view, or a view below it, is a TextView showing exactly the label. */
    public static boolean containsText(View v, String label) {
        if (v instanceof TextView) {
            return label.equals(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (containsText(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The stand-in's stored users row with the user id, or null. */
    public static JsonObject user(BackendStandIn backend, int userId) {
        for (JsonElement e : backend.table("users")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stand-in's stored rmaTags row with the tag id, or null. */
    public static JsonObject tag(BackendStandIn backend, String tagId) {
        for (JsonElement e : backend.table("rmaTags")) {
            if (e.getAsJsonObject().get("TagId").getAsString().equals(tagId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The text a page at the URL serves (what a WebView would show). */
    public static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream();
             java.util.Scanner sc = new java.util.Scanner(in, "UTF-8")) {
            return sc.useDelimiter("\\A").next();
        }
    }
}
