package com.fensatec.rma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.backend.BackendStandIn;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.support.SupportActivity;
import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.Dashboard;
import com.fensatec.partnerportat2.activity.MyAccount;
import com.fensatec.rma.rma_team.RMATeamActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** RMA J1-J10: entering RMA from T2 and T1, the RMA dashboard and new requests, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RmaRequestTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the screen did not get the stand-in's answer", condition.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity a, View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(a).getNextStartedActivity();
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    private JsonObject tag(String tagId) {
        for (JsonElement e : backend.table("rmaTags")) {
            if (e.getAsJsonObject().get("TagId").getAsString().equals(tagId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Logs in as the T2 partner and opens the support hub from the home tab. */
    private SupportActivity supportHub() throws Exception {
        Activity home = AppTestSupport.loginAs("t2@partner.example", "Loyal@123");
        until(() -> home.findViewById(R.id.rel_lay_pointmall) != null);
        return (SupportActivity) AppTestSupport.open(click(home, home.findViewById(R.id.rel_lay_pointmall)));
    }

    /** From the start: T2 login, support hub, RMA row; the RMA dashboard once its counts arrived. */
    private RMADashboardActivity rmaDashboard() throws Exception {
        SupportActivity support = supportHub();
        support.findViewById(R.id.li_lay_rma_reservation).performClick();
        Intent next = AppTestSupport.awaitNextActivity(support);
        assertNotNull("the RMA login did not open the dashboard", next);
        RMADashboardActivity d = (RMADashboardActivity) AppTestSupport.open(next);
        until(() -> text(d, R.id.tv_short_item_count).length() > 0);
        return d;
    }

    @Test
    public void t2EntersRmaThroughTheSupportHub() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        assertEquals("T2", d.getIntent().getStringExtra("LOGIN_TYPE_USER"));
        assertEquals("CP0201", SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, d));
        assertFalse(SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, d).isEmpty());
        assertEquals("Mumbai Service Centre", SessionManager.getSaveString(RMAConstant.KEY_RMA_REPAIR_LOCATION, d));
        assertEquals("Beta Security", text(d, R.id.tv_username));
    }

    @Test
    public void t1OpensMyTeamThroughMyAccount() throws Exception {
        Dashboard d = (Dashboard) AppTestSupport.loginAs("t1@partner.example", "Partner@123");
        DrawerLayout drawer = d.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MyAccount account = (MyAccount) AppTestSupport.open(click(d, d.findViewById(R.id.my_account)));
        account.findViewById(R.id.layout_my_team).performClick();
        Intent next = AppTestSupport.awaitNextActivity(account);
        assertNotNull(next);
        assertEquals(RMATeamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T1", next.getStringExtra("login_type"));
        assertEquals("DP0101", SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, account));
        assertEquals("Alpha Distributors", SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_NAME, account));
    }

    @Test
    public void dashboardShowsCountsGreetingAndPickupDays() throws Exception {
        // today is not a pickup day, so the notice shows
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());
        String other = LocalDate.now().plusDays(1).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());
        backend.table("rmaTransport").get(0).getAsJsonObject().addProperty("allowedDays", other);
        RMADashboardActivity d = rmaDashboard();

        assertEquals("2", text(d, R.id.tv_pending_for_order));
        assertEquals("1", text(d, R.id.tv_pending_for_rma));
        assertEquals("1", text(d, R.id.tv_short_item_count));
        assertEquals("1", text(d, R.id.tv_damaged_item_count));
        assertEquals("0", text(d, R.id.tv_mismatch_item_count));
        assertEquals("1", text(d, R.id.tv_handover_pending_count));
        assertEquals("0", text(d, R.id.tv_recieved_rma_count));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int greeting = hour < 12 ? R.string.g_morning : hour < 16 ? R.string.g_afternoon : hour < 21 ? R.string.g_evening : R.string.g_night;
        assertEquals(d.getString(greeting), text(d, R.id.tv_welcome_msg));
        until(() -> text(d, R.id.tv_not_allowed_msg).endsWith(other));
        assertEquals(d.getString(R.string.you_are_not_allowed_to_create_rma) + " " + other, text(d, R.id.tv_not_allowed_msg));
        assertEquals(View.VISIBLE, d.findViewById(R.id.lilay_not_allowed_sec).getVisibility());
        assertFalse(today.equals(other));

        Intent next = click(d, d.findViewById(R.id.lilay_pending_order));
        assertEquals(com.fensatec.rma.pending_for_order.RMAPendingForOrderActivity.class.getName(), next.getComponent().getClassName());
    }
}
