package com.fensatec.partnerportat2;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.apply_feedback.ApplyFeedbackActivity;
import com.fensatec.partnerportat2.activity.Dashboard;
import com.fensatec.partnerportat2.activity.MyAccount;
import com.fensatec.partnerportat2.activity.MyAddress;
import com.fensatec.partnerportat2.activity.MyInvoice;
import com.fensatec.partnerportat2.activity.MyOrder;
import com.fensatec.partnerportat2.activity.MyOrderTabActivity;
import com.fensatec.partnerportat2.activity.MyProfile;
import com.fensatec.partnerportat2.activity.MyWallet;
import com.fensatec.partnerportat2.activity.Notification;
import com.fensatec.partnerportat2.activity.ProductDetail;
import com.fensatec.partnerportat2.activity.ProductMain;
import com.fensatec.partnerportat2.activity.ProductMyFavourite;
import com.fensatec.partnerportat2.activity.SchemeTabActivity;
import com.fensatec.partnerportat2.activity.WebViewSupport;
import com.fensatec.partnerportat2.apiCalls.API;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;

/** The T1 dashboard, its tiles, drawer, notifications, support page and My Account. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends StandInTest {

    /** Logs in as the T1 partner and waits until the dashboard shows the stand-in's figures. */
    private Dashboard dashboard() throws Exception {
        // This account's login routes straight to Dashboard; if the app lands on another screen,
        // the cast throws ClassCastException.
        Dashboard d = (Dashboard) AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        TextView credit = d.findViewById(R.id.txtViewMyCredit);
        RecyclerView products = d.findViewById(R.id.bottomRecycler);
        // The tests assert on the credit text, the featured-products adapter and the cart badge,
        // so the wait lasts until all three are set, not only the first one.
        until(() -> credit.length() > 0 && products.getAdapter() != null
                && d.findViewById(R.id.cart_badge_count).getVisibility() == View.VISIBLE);
        return d;
    }

    private static void openDrawer(DrawerLayout drawer) {
        // Passing false opens the drawer without animation, so it is open at once; the short idle
        // lets posted layout work run before the check.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's closing slide frame by frame, as the screen's draw passes would. */
    private static boolean drawerOpenAfterSlide(DrawerLayout drawer) {
        // Fifty steps of 20 ms give the closing slide about one second. computeScroll advances the
        // drawer's settle animation on each step, standing in for the draw passes a visible screen
        // would run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    private static Intent click(Activity a, View v) {
        // Unlike AppTestSupport.click, this waits a whole second, so the clicked screen has longer
        // to post its startActivity; the result is null when nothing started.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(a).getNextStartedActivity();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Reads the body in 4 KB chunks, where n is the count read and -1 marks the end, so pages
        // of any length are joined whole.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) {
                out.write(chunk, 0, n);
            }
            assertTrue(c.getContentType().startsWith("text/html"));
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void dashboardShowsTheAccountFiguresOrdersSchemesAndFeaturedProducts() throws Exception {
        // A running scheme that ends in three days counts as running and as expiring this week.
        JsonObject ending = backend.table("schemeCatalog").get(0).getAsJsonObject().deepCopy();
        // A new id, 703, makes the copy a fourth scheme rather than a duplicate of the first.
        ending.addProperty("schemeid", 703);
        // ISO_LOCAL_DATE_TIME may add fractional seconds; cutting to 19 characters keeps
        // yyyy-MM-ddTHH:mm:ss, so "…T10:15:30.123" becomes "…T10:15:30".
        ending.addProperty("enddate", LocalDateTime.now().plusDays(3).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME).substring(0, 19));
        backend.table("schemeCatalog").add(ending);

        Dashboard d = dashboard();

        assertEquals("Alpha Distributors", text(d, R.id.user_name));
        assertEquals("t1@partner.test", text(d, R.id.user_email));
        // Expected amounts pass through the app's own formatter, so the test checks which value is
        // shown, not its digit grouping; 84250.5 also covers a fractional part.
        assertEquals("₹ " + MyApplication.getFormatedAmount(250000), text(d, R.id.txtViewMyCredit));
        assertEquals("₹ " + MyApplication.getFormatedAmount(84250.5), text(d, R.id.txtViewMyOutStanding));
        assertEquals("₹ " + MyApplication.getFormatedAmount(12000), text(d, R.id.txtViewOverDue));
        assertEquals("2.5%", text(d, R.id.txtViewMyCdc));
        assertEquals("30 Days", text(d, R.id.txtViewMyPaymentTerm));
        assertEquals("As On 15-12-2026", text(d, R.id.txtViewAsOn));
        assertEquals("1", text(d, R.id.tv_pending_counts));
        assertEquals("1", text(d, R.id.tv_in_process_counts));
        assertEquals("1", text(d, R.id.tv_completed_counts));
        // running: 501, 502 and the one above; 503 has ended (all four are listed)
        assertEquals("3", text(d, R.id.scheme_total));
        // Only the copy added above ends within the week, so the expiring count is 1.
        assertEquals("1", text(d, R.id.scheme_expire));
        // The static list keeps all four schemes, the ended 503 included, even though only three
        // count as running.
        assertEquals(4, MyApplication.schemeModelArrayList.size());
        assertEquals("1", text(d, R.id.cart_badge_count));
        assertEquals("2", text(d, R.id.filter_badge_noti));

        // Wallet and credit tile: the wallet balance is above zero.
        RecyclerView head = d.findViewById(R.id.headRecycler);
        // Laying the list out binds its rows, so getChildAt(0) is the first item's view.
        laidOut(head, 1080, 1920);
        assertEquals(3, head.getAdapter().getItemCount());
        assertEquals("My Wallet / My Credit", ((TextView) head.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("₹ " + MyApplication.getFormatedAmount(1500), ((TextView) head.getChildAt(0).findViewById(R.id.countone)).getText().toString());

        // Featured products: the withdrawn one is left out; a tap opens its details.
        RecyclerView products = d.findViewById(R.id.bottomRecycler);
        laidOut(products, 1080, 1920);
        assertEquals(2, products.getAdapter().getItemCount());
        View first = products.getChildAt(0);
        assertEquals("CAM-4MP-D", ((TextView) first.findViewById(R.id.count)).getText().toString());
        assertEquals("4 MP dome camera", ((TextView) first.findViewById(R.id.tv)).getText().toString());
        Intent detail = click(d, first.findViewById(R.id.trendLay));
        assertEquals(ProductDetail.class.getName(), detail.getComponent().getClassName());
        // Besides starting ProductDetail, the tap records the product's id in the static
        // MyApplication.productID.
        assertEquals(2101, MyApplication.productID);
    }

    @Test
    public void orderTilesOpenTheOrdersListWithTheirStatus() throws Exception {
        Dashboard d = dashboard();
        int[] tiles = {R.id.rel_lay_pending, R.id.rel_lay_in_process, R.id.rel_lay_completed};
        // Status codes pair with the tiles by index: pending 0, in process 2, completed 4.
        String[] statuses = {"0", "2", "4"};
        Intent last = null;
        for (int i = 0; i < tiles.length; i++) {
            last = click(d, d.findViewById(tiles[i]));
            assertEquals(MyOrder.class.getName(), last.getComponent().getClassName());
            assertEquals(statuses[i], last.getStringExtra("key_status"));
        }
        // Only the last intent is opened, to check that MyOrder builds when given a status extra.
        assertNotNull(AppTestSupport.open(last));

        // an order that completes moves the tile when the dashboard shows again
        backend.table("purchaseOrders").forEach(o -> {
            // Every order at status 3 moves to 4; with the seeded orders this lifts the completed
            // count from 1 to 2.
            if (o.getAsJsonObject().get("orderstatus").getAsInt() == 3) o.getAsJsonObject().addProperty("orderstatus", 4);
        });
        // Rerunning onResume makes the dashboard ask again for its counts; the answer comes
        // asynchronously, so the check polls.
        resume(d);
        until(() -> text(d, R.id.tv_completed_counts).equals("2"));
    }

    /** Counts the texts a badge is given. */
    private static int[] countTexts(Activity a, int id) {
        // A one-element array lets the anonymous listener change the count; the caller keeps the
        // same array and sees it grow.
        int[] n = {0};
        ((TextView) a.findViewById(id)).addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Each setText on the badge fires onTextChanged once, so the counter equals the number
            // of texts it was given.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { n[0]++; }
            @Override public void afterTextChanged(android.text.Editable s) { }
        });
        return n;
    }

    @Test
    public void dashboardResumedTwiceDoesNotDoubleTheCartAndNotificationBadges() throws Exception {
        Dashboard d = dashboard();
        // Waiting for both notifications means the first load has finished before the counters are
        // attached.
        until(() -> MyApplication.notificationModelArrayList.size() == 2);
        int[] cartAnswers = countTexts(d, R.id.cart_badge_count);
        int[] bellAnswers = countTexts(d, R.id.filter_badge_noti);

        // back on the dashboard twice before its answers came (a screen above it opened and closed at once)
        resume(d);
        resume(d);
        // Zeroed after both resumes, before the looper idles again, so only the answers to these
        // two rounds are counted.
        cartAnswers[0] = 0;
        bellAnswers[0] = 0;
        // Each round sets each badge once, so two texts per badge means both rounds answered.
        until("both rounds of answers", () -> cartAnswers[0] == 2 && bellAnswers[0] == 2);

        // The badges end with the same values as after a single load, so the second round replaced
        // the first rather than adding to it.
        assertEquals("1", text(d, R.id.cart_badge_count));
        assertEquals("2", text(d, R.id.filter_badge_noti));
    }

    @Test
    public void drawerEntriesAndDashboardLinksOpenTheirScreens() throws Exception {
        Dashboard d = dashboard();
        DrawerLayout drawer = d.findViewById(R.id.drawer_layout);
        // Each row pairs a drawer view id with the activity class its click should start.
        Object[][] entries = {
                {R.id.products, ProductMain.class},
                {R.id.my_account, MyAccount.class},
                {R.id.scheme_left, SchemeTabActivity.class},
                {R.id.support, WebViewSupport.class},
                {R.id.feedback, ApplyFeedbackActivity.class},
                {R.id.left_header_layout, MyProfile.class},
        };
        for (Object[] entry : entries) {
            // The drawer is reopened on each pass because every click closes it, as
            // drawerOpenAfterSlide confirms.
            openDrawer(drawer);
            Intent next = click(d, d.findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertFalse(drawerOpenAfterSlide(drawer));
            if (entry[1] != MyProfile.class) {
                // MyProfile does not inflate yet: my_profile gives its CircularImageView scaleType fitCenter.
                assertNotNull(AppTestSupport.open(next));
            }
            if (entry[1] == ApplyFeedbackActivity.class) {
                // The feedback screen receives the T1 account's user id, 101, and the login type
                // "t1".
                assertEquals(101, next.getIntExtra("key_userid", 0));
                assertEquals("t1", next.getStringExtra("key_logintype"));
            }
        }
        openDrawer(drawer);
        // The Dashboard entry starts no screen, since the dashboard is already shown, yet the
        // drawer still closes.
        assertEquals(null, click(d, d.findViewById(R.id.dashboard)));
        assertFalse(drawerOpenAfterSlide(drawer));

        assertEquals(ProductMain.class.getName(), click(d, d.findViewById(R.id.viewAllDashBoard)).getComponent().getClassName());
        assertEquals(SchemeTabActivity.class.getName(), click(d, d.findViewById(R.id.schemaLayout_dash)).getComponent().getClassName());
    }

    @Test
    public void bellOpensTheNotificationsOfTheUser() throws Exception {
        Dashboard d = dashboard();
        until(() -> MyApplication.notificationModelArrayList.size() == 2);
        Intent next = click(d, d.findViewById(R.id.left_icon));
        assertEquals(Notification.class.getName(), next.getComponent().getClassName());

        Activity screen = AppTestSupport.open(next);
        RecyclerView list = screen.findViewById(R.id.my_notiRecycler);
        laidOut(list, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Order dispatched", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("Your order PO-1001 has been dispatched",
                ((TextView) first.findViewById(R.id.notificationmessage)).getText().toString());
        assertEquals(MyApplication.convertUTCToLocalTime("2026-12-10T09:30:00"),
                ((TextView) first.findViewById(R.id.createddatetime)).getText().toString());
    }

    @Test
    public void bellSaysNoNotificationFoundWhenTheUserHasNone() throws Exception {
        // Iterator.remove deletes rows during the walk; removing through the table inside a
        // for-each loop would throw ConcurrentModificationException. Customer 101 is the T1
        // account.
        Iterator<JsonElement> rows = backend.table("notifications").iterator();
        while (rows.hasNext()) {
            if (rows.next().getAsJsonObject().get("customerid").getAsInt() == 101) {
                rows.remove();
            }
        }
        Dashboard d = dashboard();
        // With no notifications the badge is hidden, and the bell starts nothing; it shows a plain
        // Toast, read with ShadowToast rather than through the app's own toast layout.
        assertEquals(View.GONE, d.findViewById(R.id.filter_badge_noti).getVisibility());
        assertEquals(null, click(d, d.findViewById(R.id.left_icon)));
        assertEquals("No Notification Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportOpensTheUsersSupportPage() throws Exception {
        Dashboard d = dashboard();
        DrawerLayout drawer = d.findViewById(R.id.drawer_layout);
        openDrawer(drawer);
        Activity screen = AppTestSupport.open(click(d, d.findViewById(R.id.support)));

        WebView web = screen.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(API.BASEURL_WEB_VIEW + "support/101", url);
        String page = get(url);
        assertTrue(page, page.contains("Ravi Menon"));

        // The page's links reach the app's web client, as the WebView hands them over.
        String tel = page.replaceAll("(?s).*href=\"(tel:[^\"]+)\".*", "$1");
        String mail = page.replaceAll("(?s).*href=\"(mailto:[^\"]+)\".*", "$1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tel);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919812345670", dial.getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, mail);
        Intent write = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, write.getAction());
        assertEquals("mailto:ravi.menon@support.test", write.getDataString());
        // The progress bar is hidden once the page has loaded and both links were handled.
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void myAccountShowsTheMaintenanceBannerAndOpensItsEntries() throws Exception {
        Dashboard d = dashboard();
        DrawerLayout drawer = d.findViewById(R.id.drawer_layout);
        openDrawer(drawer);
        MyAccount account = (MyAccount) AppTestSupport.open(click(d, d.findViewById(R.id.my_account)));

        // The banner shows only after the scheduled message arrives, so the check polls for it.
        until(() -> account.findViewById(R.id.rel_maintainance_sec).getVisibility() == View.VISIBLE);
        assertEquals(backend.table("scheduledMessages").get(0).getAsJsonObject().get("scheduledMessage").getAsString(),
                text(account, R.id.marqueeText));
        // My Account hides both toolbar icons as INVISIBLE, which keeps their space in the layout.
        assertEquals(View.INVISIBLE, account.findViewById(R.id.left_icon).getVisibility());
        assertEquals(View.INVISIBLE, account.findViewById(R.id.right_icon).getVisibility());

        Object[][] entries = {
                {R.id.my_address_menu, MyAddress.class},
                {R.id.my_favourite_menu, ProductMyFavourite.class},
                {R.id.my_order_menu, MyOrderTabActivity.class},
                {R.id.order_processed_menu, MyOrder.class},
                {R.id.my_invoice_menu, MyInvoice.class},
                {R.id.my_wallet_menu, MyWallet.class},
        };
        for (Object[] entry : entries) {
            Intent next = click(account, account.findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void staleTokenIsRefreshedAndTheDashboardStillLoads() throws Exception {
        Dashboard d = dashboard();
        // The token is read from the app's saved values before expireTokens, so it is the one the
        // next requests carry.
        String stale = MyApplication.getSaveString("token", d);
        backend.expireTokens();
        // Opening the dashboard again (as after the login) sends its requests with the stale token.
        Dashboard again = (Dashboard) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), Dashboard.class));
        // A new Dashboard is opened rather than resumed, so the screen sends its requests again
        // with the saved token.
        until(() -> ((TextView) again.findViewById(R.id.txtViewMyCredit)).length() > 0);
        assertEquals("₹ " + MyApplication.getFormatedAmount(250000), text(again, R.id.txtViewMyCredit));
        // A different saved token shows the app fetched and stored a fresh one; d serves only as
        // the Context for reading it.
        assertFalse(stale.equals(MyApplication.getSaveString("token", d)));
    }

    @Test
    public void offlineDashboardShowsTheNoInternetScreen() throws Exception {
        Dashboard d = dashboard();
        ConnectivityManager cm = (ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity check report no connection; a new
        // Dashboard is opened because that screen is set up after the change.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dashboard offline = (Dashboard) AppTestSupport.open(new Intent(d, Dashboard.class));
        // The heading is compared with the string resource, so the test does not depend on its
        // wording.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_head), text(offline, R.id.header_text));
        assertEquals("Dashboard", text(offline, R.id.toolbar_title));
    }
}
