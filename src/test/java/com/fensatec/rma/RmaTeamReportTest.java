/*
 * Drives the RMA screens of the partner app under Robolectric against a backend whose JSON tables
 * the tests read and edit directly. The screens covered are the filtered reports list and its
 * fault document, the T1 team list with adding and deleting members, the RMA profile and logout,
 * the reservation web page, and password change. Each test reaches its screen through clicks from
 * login or the RMA dashboard, and waits with until for lists to fill or toasts to appear. Local
 * helpers fetch served content over HTTP, find a bound RecyclerView row by its shown text, and
 * look up a backend row by one key, so each test can check both the screen and the stored data
 * afterwards.
 */
package com.fensatec.rma;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.rms_rerservation.RMAReservationActivity;
import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.StandInTest;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.Dashboard;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.fensatec.partnerportat2.activity.MyAccount;
import com.fensatec.rma.rma_change_pwd.RMAChangePasswordActivity;
import com.fensatec.rma.rma_filter.RMAFilterReportsActivity;
import com.fensatec.rma.rma_filter.RMAFilterResponseActivity;
import com.fensatec.rma.rma_team.RMATeamActivity;
import com.fensatec.rma.rma_team_add.RMAAddNewTeamMemberActivity;
import com.fensatec.rma.rma_user_profile.RMAUserProfileActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;

/** RMA: reports with filters, team, change password, profile and documents, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RmaTeamReportTest extends StandInTest {

    /**
     * Fetches url and returns its body, failing unless the status is 200 and the content type
     * starts with type. The body is read byte by byte and decoded as ISO-8859-1, which maps each
     * byte to exactly one char, so calling getBytes("ISO-8859-1") on the result gives back the
     * original bytes unchanged, even for binary content such as an image.
     */
    private static String fetch(String url, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith(type));
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) != -1; ) {
                got.write(b);
            }
        }
        // ISO-8859-1 rather than UTF-8 keeps bytes above 0x7F intact; a UTF-8 decode would turn
        // invalid sequences into replacement chars and break the byte comparison in the fault
        // document test.
        return got.toString("ISO-8859-1");
    }

    /** The bound row of rv whose text view id shows the given text. */
    private static View row(RecyclerView rv, int id, String shown) {
        laidOut(rv);
        // Only children currently attached to rv are searched, so a row that is not bound at the
        // moment is reported as missing even if the adapter holds it.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            // Children without a view of that id are skipped rather than failing, and the first
            // exact text match wins when two rows show the same text.
            if (t != null && t.getText().toString().equals(shown)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    /**
     * Returns the first row of the backend table whose key, read as a string, equals value, or
     * null when no row matches. The result is the live row object, so edits to it change what the
     * backend serves.
     */
    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : backend.table(table)) {
            // Rows lacking the key are skipped, so a table with mixed row shapes can still be
            // searched without a NullPointerException.
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** From the start: T1 login, drawer, My Account, My Team; the team screen once its list arrived. */
    private ActivityController<RMATeamActivity> t1Team() throws Exception {
        Dashboard d = (Dashboard) AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        DrawerLayout drawer = d.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, and the looper is then advanced by 100 ms so the
        // posted open work runs before the My Account item is clicked.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MyAccount account = (MyAccount) AppTestSupport.open(click(d, d.findViewById(R.id.my_account)));
        account.findViewById(R.id.layout_my_team).performClick();
        // My Team is started by the account screen itself, so the started Intent is taken from
        // that screen and then built into a controller by hand.
        Intent next = AppTestSupport.awaitNextActivity(account);
        assertNotNull(next);
        // Keeping the ActivityController, not just the activity, lets a caller later drive pause
        // and resume on the same team screen.
        ActivityController<RMATeamActivity> team = Robolectric.buildActivity(RMATeamActivity.class, next).setup();
        RecyclerView rv = team.get().findViewById(R.id.rcv_team);
        until(() -> count(rv) >= 0);
        return team;
    }

    /** Dashboard reports tile, filter screen: customer Harbor Hotels and status "Pending for order" applied. */
    private RMAFilterResponseActivity pendingReportOfHarborHotels() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        // Before any filter is applied the report screen shows its no-record layout, which the
        // next line asserts.
        RMAFilterResponseActivity report = (RMAFilterResponseActivity) AppTestSupport.open(click(d, d.findViewById(R.id.reports_main_layout)));
        assertEquals(View.VISIBLE, report.findViewById(R.id.lilay_filter_response_no_record).getVisibility());
        RMAFilterReportsActivity filter = (RMAFilterReportsActivity) AppTestSupport.open(click(report, report.findViewById(R.id.layout_filter_icon)));
        RecyclerView customers = filter.findViewById(R.id.rcv_customer_filter);
        // The customer list is expected to hold exactly two customers before one is picked by its
        // shown name.
        until(() -> count(customers) == 2);
        row(customers, R.id.customer_name, "Harbor Hotels").findViewById(R.id.layout_customer_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.status_list).performClick();
        RecyclerView statuses = filter.findViewById(R.id.rcv_status_filter);
        // The status list must show one row per row of the rmaReportStatus table, so adding a
        // status to that table changes this wait.
        until(() -> count(statuses) == backend.table("rmaReportStatus").size());
        row(statuses, R.id.status_description, "Pending for order").findViewById(R.id.layout_status_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.ll_btn_apply).performClick();
        // Apply must close the filter screen; the latest toast text is passed as the failure
        // message so a validation refusal shows why.
        assertTrue(ShadowToast.getTextOfLatestToast(), filter.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = report.findViewById(R.id.rcv_filter_response);
        until(() -> count(rows) > 0);
        return report;
    }

    @Test
    public void reportsTileFiltersByCustomerAndStatus() throws Exception {
        RMAFilterResponseActivity report = pendingReportOfHarborHotels();
        RecyclerView rows = report.findViewById(R.id.rcv_filter_response);
        // Harbor Hotels (501) has one tag pending for order in the store: TG1001
        assertEquals(1, count(rows));
        assertNotNull(row(rows, R.id.tv_req_no, "TG1001"));
        // Once rows arrive, the no-record layout must be hidden again.
        assertEquals(View.GONE, report.findViewById(R.id.lilay_filter_response_no_record).getVisibility());
    }

    @Test
    public void reportRowOpensTheStoredFaultDocument() throws Exception {
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // The fault image is stored as Base64 on the live TG1001 row before the report is opened,
        // so the document the row links to is served from exactly these bytes.
        find("rmaTags", "TagId", "TG1001").addProperty("faultimage", Base64.getEncoder().encodeToString(image));
        RMAFilterResponseActivity report = pendingReportOfHarborHotels();
        RecyclerView rows = report.findViewById(R.id.rcv_filter_response);
        View r = row(rows, R.id.tv_req_no, "TG1001");
        // no invoice was stored, so only the fault document label opens something
        assertNull(click(report, r.findViewById(R.id.tv_warranty_download_lbl)));
        Intent view = click(report, r.findViewById(R.id.tv_fault_desc_lbl));
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The document is fetched from the ACTION_VIEW Intent's data URL, must be served as
        // image/jpeg, and its decoded body must equal the stored bytes.
        assertArrayEquals(image, fetch(view.getDataString(), "image/jpeg").getBytes("ISO-8859-1"));
    }

    @Test
    public void t1TeamListsAndAddsAMember() throws Exception {
        ActivityController<RMATeamActivity> screen = t1Team();
        RMATeamActivity team = screen.get();
        RecyclerView rv = team.findViewById(R.id.rcv_team);
        // The T1 team starts with a single member, Anil Rao.
        assertEquals(1, count(rv));
        assertNotNull(row(rv, R.id.tv_member_name, "Anil Rao"));

        RMAAddNewTeamMemberActivity add = (RMAAddNewTeamMemberActivity) AppTestSupport.open(click(team, team.findViewById(R.id.btn_add_new)));
        type(add, R.id.input_name, "Kiran Joshi");
        type(add, R.id.input_contact_no, "9811100699");
        type(add, R.id.input_designation, "Technician");
        type(add, R.id.input_email, "kiran@alpha.test");
        type(add, R.id.input_password, "Kiran@123");
        type(add, R.id.input_cnfpassword, "Kiran@123");
        add.findViewById(R.id.btnSave).performClick();
        // The wait stops on either outcome, finishing or a toast, so a refusal does not hang the
        // test; the next assertion then tells the two apart.
        until(() -> add.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), add.isFinishing());
        assertEquals("Team member has been added successfully", ShadowToast.getTextOfLatestToast());

        // The new member is located by email in t2SubUsers; the checks below require the
        // parentuserid of 101 and rmasync set to true on that row.
        JsonObject member = find("t2SubUsers", "email", "kiran@alpha.test");
        assertEquals(101, member.get("parentuserid").getAsInt());
        assertTrue(member.get("rmasync").getAsBoolean());
        // The matching rmaPartners row is linked through sub_user_id equal to the member's userid,
        // and its usercode must equal the member's rmacode, so the two tables stay
        // cross-referenced.
        JsonObject partner = find("rmaPartners", "sub_user_id", member.get("userid").getAsString());
        assertEquals(partner.get("usercode").getAsString(), member.get("rmacode").getAsString());
        assertEquals("Kiran Joshi", partner.get("sub_user_name").getAsString());

        // back on the team screen the list reloads with the new member
        screen.pause().resume();
        // After the reload the list must hold two rows, the original member and Kiran Joshi.
        until(() -> count(rv) == 2);
        assertNotNull(row(rv, R.id.tv_member_name, "Kiran Joshi"));
    }

    @Test
    public void memberWithARegisteredEmailIsRefused() throws Exception {
        RMATeamActivity team = t1Team().get();
        RMAAddNewTeamMemberActivity add = (RMAAddNewTeamMemberActivity) AppTestSupport.open(click(team, team.findViewById(R.id.btn_add_new)));
        type(add, R.id.input_name, "Second Anil");
        type(add, R.id.input_contact_no, "9811100698");
        type(add, R.id.input_designation, "Technician");
        type(add, R.id.input_email, "t2@partner.test");
        type(add, R.id.input_password, "Kiran@123");
        type(add, R.id.input_cnfpassword, "Kiran@123");
        // The first t2SubUsers row is given this email after the form is filled but before Save,
        // so the duplicate check only sees it when the save request is made.
        backend.table("t2SubUsers").get(0).getAsJsonObject().addProperty("email", "t2@partner.test");
        add.findViewById(R.id.btnSave).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Refusal is reported by toast and the add screen stays open for correction.
        assertEquals("Email id t2@partner.test is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Table sizes are unchanged at three sub users and two partners, proving the refused save
        // wrote nothing to either table.
        assertEquals(3, backend.table("t2SubUsers").size());
        assertEquals(2, backend.table("rmaPartners").size());
    }

    @Test
    public void t1TeamDeletesAMemberAfterConfirmation() throws Exception {
        RMATeamActivity team = t1Team().get();
        RecyclerView rv = team.findViewById(R.id.rcv_team);
        row(rv, R.id.tv_member_name, "Anil Rao").findViewById(R.id.img_delete_member).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The confirmation text must name the member inside parentheses followed by a full stop
        // before OK is pressed.
        assertTrue(((TextView) popup.findViewById(R.id.rma_sub_text)).getText().toString().contains("(Anil Rao)."));
        popup.findViewById(R.id.rma_ok).performClick();
        // Both conditions are required together: the backend row with userid 611 must be gone and
        // the team screen must show its empty state.
        until(() -> find("t2SubUsers", "userid", "611") == null && team.findViewById(R.id.no_record_found).getVisibility() == View.VISIBLE);
        // With the only member deleted, the record list layout is hidden.
        assertEquals(View.GONE, team.findViewById(R.id.record_found).getVisibility());
    }

    @Test
    public void t1TeamDeletesAMemberAfterTheTokenExpired() throws Exception {
        RMATeamActivity team = t1Team().get();
        RecyclerView rv = team.findViewById(R.id.rcv_team);
        // Tokens are expired after the list has loaded, so only the delete request meets the
        // expired token; the test still expects the row to be removed and the empty state to
        // appear.
        backend.expireTokens();
        row(rv, R.id.tv_member_name, "Anil Rao").findViewById(R.id.img_delete_member).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rma_ok).performClick();
        until(() -> find("t2SubUsers", "userid", "611") == null && team.findViewById(R.id.no_record_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rmaProfileShowsTheRmaSession() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        RMAUserProfileActivity profile = (RMAUserProfileActivity) AppTestSupport.open(click(d, d.findViewById(R.id.img_user_profile)));
        // The profile values must match the RMA session of the logged-in dashboard user, including
        // the repair location, address, pickup flag and courier.
        assertEquals("Beta Security", text(profile, R.id.user_name));
        assertEquals("Mumbai Service Centre", text(profile, R.id.repair_location));
        assertEquals("Unit 4, Marol Road, Andheri East, Mumbai 400069", text(profile, R.id.repair_address));
        assertEquals("Yes", text(profile, R.id.pickup_service));
        assertEquals("BlueLine Couriers", text(profile, R.id.courier));
        profile.findViewById(R.id.btnRMAInfo).performClick();
        // Pressing the RMA info button shows the RMA info panel and hides the personal info panel.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layoutRMAInfo).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.layoutPersonalInfo).getVisibility());
    }

    @Test
    public void logoutFromTheRmaProfileAsksThenEndsTheSession() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        RMAUserProfileActivity profile = (RMAUserProfileActivity) AppTestSupport.open(click(d, d.findViewById(R.id.img_user_profile)));
        // Logout goes through two dialogs: a menu whose logout button leads to a confirmation
        // asking whether the user is sure.
        profile.findViewById(R.id.img_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(profile.getString(R.string.are_you_sure_for_logout), ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming finishes both the profile and the dashboard under it and starts the login
        // screen.
        assertTrue(profile.isFinishing());
        assertTrue(d.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The session must be cleared: the login flag reads false and the stored RMA token is
        // empty.
        assertFalse(SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, profile));
        assertEquals("", SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, profile));
    }

    @Test
    public void reservationPageLoadsTheServiceCentresFromTheStandIn() throws Exception {
        // the support row that starts this screen is hidden for every user type; the screen is opened as that row does
        Activity home = AppTestSupport.loginAs("t2@partner.test", "Loyal@123");
        RMAReservationActivity page = (RMAReservationActivity) AppTestSupport.open(new Intent(home, RMAReservationActivity.class));
        WebView web = page.findViewById(R.id.web_view_calculator);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page loads the backend's rma path, and that same URL is fetched below to check the
        // served HTML.
        assertEquals(backend.baseUrl() + "rma", url);
        String html = fetch(url, "text/html");
        // The service centre line joins name, address and pickup days in this exact format, so a
        // change to either the backend data or its layout breaks this check.
        assertTrue(html.contains("Mumbai Service Centre, Unit 4, Marol Road, Andheri East, Mumbai 400069 (pickups: Monday,Thursday)"));
        assertTrue(html.contains("Pune Service Centre"));
        // The back image finishes the page.
        page.findViewById(R.id.img_back).performClick();
        assertTrue(page.isFinishing());
    }

    private RMAChangePasswordActivity changePasswordScreen() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        RMAUserProfileActivity profile = (RMAUserProfileActivity) AppTestSupport.open(click(d, d.findViewById(R.id.img_user_profile)));
        // The change password entry lives in the menu dialog opened from the logout image, so the
        // new screen is taken from the profile's next started activity rather than from click.
        profile.findViewById(R.id.img_logout).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn_change_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (RMAChangePasswordActivity) AppTestSupport.open(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void changePasswordSyncsRmaAndLogsOut() throws Exception {
        RMAChangePasswordActivity screen = changePasswordScreen();
        type(screen, R.id.input_old_password, "Loyal@123");
        type(screen, R.id.input_new_password, "Loyal@456");
        type(screen, R.id.input_cnfpassword, "Loyal@456");
        screen.findViewById(R.id.btnUpdatePwd).performClick();
        // The wait has two stages: first the partner row with usercode CP0201 must gain
        // password_changed_on, then a dialog with an OK button must appear.
        until(() -> find("rmaPartners", "usercode", "CP0201").has("password_changed_on"));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rma_ok) != null);
        // The users row with userid 201 now holds the new password.
        assertEquals("Loyal@456", find("users", "userid", "201").get("password").getAsString());

        // OK on the success dialog logs out: the screen finishes, the login screen starts, and the
        // session flag and RMA token are cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.rma_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, screen));
        assertEquals("", SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, screen));
    }

    @Test
    public void wrongOldPasswordIsRefusedAndNothingChanges() throws Exception {
        RMAChangePasswordActivity screen = changePasswordScreen();
        type(screen, R.id.input_old_password, "Wrong@123");
        type(screen, R.id.input_new_password, "Loyal@456");
        type(screen, R.id.input_cnfpassword, "Loyal@456");
        screen.findViewById(R.id.btnUpdatePwd).performClick();
        // The wait ends only on this exact toast text, and afterwards the stored password must
        // still be the old one with the screen left open.
        until(() -> "Old password is not correct".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Loyal@123", find("users", "userid", "201").get("password").getAsString());
        assertFalse(screen.isFinishing());
    }
}
