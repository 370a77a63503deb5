/*
 * Robolectric tests that log in through AppTestSupport, click from the dashboard or support screen
 * into each sales-person screen, and check the views against rows held by the inherited backend.
 * Screens load asynchronously, so checks on loaded data first wait with until(). Dialogs are
 * settled by idling the main looper before ShadowDialog.getLatestDialog() is read. Some tests
 * change backend state mid-flow, by removing a row or expiring tokens, to drive the error and
 * refresh paths.
 */
package com.fensatec.cp_connect;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fensatec.cp_connect.sales_person.partner_profile.PartnerProfileActivity;
import com.fensatec.cp_connect.sales_person.partner_project.PartnerProjectActivity;
import com.fensatec.cp_connect.sales_person.partner_project.PartnerProjectDetailsActivity;
import com.fensatec.cp_connect.sales_person.partner_query.PartnerQueryActivity;
import com.fensatec.cp_connect.sales_person.partner_query.PartnerQueryDetailActivity;
import com.fensatec.cp_connect.sales_person.partners_list.PartnerListActivity;
import com.fensatec.cp_connect.sales_person.sp_bundle.SalesPersonBundleActivity;
import com.fensatec.cp_connect.user_interface.support.SupportActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.StandInTest;
import com.fensatec.partnerportat2.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sales person's screens (partners, their projects, support queries and bundle invoices), walked from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SalesPersonTest extends StandInTest {

    /** Logs in as the sales person and opens the PROFILE tab once its profile (feature flags) arrived. */
    private static Activity profileTab() throws Exception {
        // The sales account must land on the T2 dashboard for the tab and view lookups below to
        // resolve.
        Activity a = AppTestSupport.loginAs("sales@partner.test", "Sales@123");
        assertTrue(a instanceof T2DashboardActivity);
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The tab content arrives after the select, so the wait checks both that the view exists
        // and that the account's company name has been filled in.
        until("the profile tab", () -> a.findViewById(R.id.tvCompanyName) != null
                && "Sales Person One".equals(text(a, R.id.tvCompanyName)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lilay_sp_partners).getVisibility());
        return a;
    }

    /** Opens the partner picker and picks the partner at the position. */
    private static void pickPartner(Activity a, int pickerId, int position) {
        // The click opens the picker dialog asynchronously; idling the main looper lets it show
        // before the latest dialog is fetched.
        a.findViewById(pickerId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        row(picker.findViewById(R.id.rcv_partnerList), position).findViewById(R.id.rel_lay_main).performClick();
        // This second idle lets the pick run and start the reload that callers then wait for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first object in the named table whose id equals the given one, or null if none
     * matches; callers read fields off it directly.
     */
    private JsonObject stored(String table, int id) {
        for (JsonElement e : backend.table(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void partnerProjectsAndProjectDetails() throws Exception {
        Activity profile = profileTab();
        assertEquals("Project", text(profile, R.id.tv_my_projet_title));
        Activity projects = clickThrough(profile, profile.findViewById(R.id.lilay_my_project));
        assertTrue(projects instanceof PartnerProjectActivity);
        RecyclerView list = projects.findViewById(R.id.rcv_project_list);
        // The list fills after a network reply, so its count is polled before any row is read.
        until("the first partner's projects", () -> count(list) == 2);
        assertEquals("Beta Security", text(projects, R.id.tv_project_name));
        assertEquals("We found 2 Project of ", text(projects, R.id.tv_we_found));
        assertEquals("School campus cameras", text(row(list, 0), R.id.tv_project_name));
        // Rows show amounts grouped with two decimals, for example 250,000.00. The details screen
        // below shows the project amount unformatted as 315000.5 and the invoice amount grouped
        // again, so each screen's format is checked where it is used.
        assertEquals("INR 250,000.00", text(row(list, 1), R.id.tv_project_amount));

        // Position 1 reloads projects for another partner. The wait is on the new count of 1,
        // because the old list of 2 stays on screen until the reply arrives.
        pickPartner(projects, R.id.rel_change_partner, 1);
        until("the picked partner's projects", () -> count(projects.findViewById(R.id.rcv_project_list)) == 1);
        assertEquals("Delta Cameras", text(projects, R.id.tv_project_name));
        // The row is fetched again after the reload, since views read before it may have been
        // recycled.
        View project = row(projects.findViewById(R.id.rcv_project_list), 0);
        assertEquals("Hospital surveillance", text(project, R.id.tv_project_name));

        Activity details = clickThrough(projects, project.findViewById(R.id.lilay_main_layout));
        assertTrue(details instanceof PartnerProjectDetailsActivity);
        assertEquals("Hospital surveillance", text(details, R.id.tv_project_name));
        assertEquals("INR 315000.5", text(details, R.id.tv_project_amt));
        assertEquals("Care Hospital", text(details, R.id.tex_input_end_user));
        assertEquals("India, Gujarat, Surat, 395003", text(details, R.id.tex_input_location));
        assertEquals("Healthcare", text(details, R.id.tex_input_industry));
        assertEquals("West Vendors", text(details, R.id.tex_input_sellor_vendor_name));
        assertEquals("PO-9001", text(details, R.id.tex_input_invoice_po_number));
        assertEquals("300,000.00", text(details, R.id.tex_input_invoice_amount));
    }

    @Test
    public void partnerQueriesByTypeSortedByStatus() throws Exception {
        Activity home = AppTestSupport.loginAs("sales@partner.test", "Sales@123");
        // For the sales person, the dashboard's rel_lay_pointmall entry leads to the support
        // screen, whose getSupport option opens the partner queries.
        Activity support = clickThrough(home, home.findViewById(R.id.rel_lay_pointmall));
        assertTrue(support instanceof SupportActivity);
        assertEquals("Partner Query", text(support, R.id.tv_getSupport));
        Activity queries = clickThrough(support, support.findViewById(R.id.li_lay_getSupport));
        assertTrue(queries instanceof PartnerQueryActivity);
        RecyclerView list = queries.findViewById(R.id.rcv_query_list);
        // The default view lists all three business and app queries of the first partner, open and
        // closed together.
        until("all business & app queries of the first partner", () -> count(list) == 3);
        assertEquals("Beta Security", text(queries, R.id.tv_partner_name));
        assertEquals("Scanner does not open", text(row(list, 0), R.id.tv_description));

        // The sort dialog filters by status: Closed leaves the one closed query and Open leaves
        // the other two, so 1 + 2 accounts for the 3 shown before.
        queries.findViewById(R.id.tv_sort_by).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sortBy = ShadowDialog.getLatestDialog();
        sortBy.findViewById(R.id.li_layout_closed).performClick();
        until("the closed queries", () -> count(queries.findViewById(R.id.rcv_query_list)) == 1);
        View closed = row(queries.findViewById(R.id.rcv_query_list), 0);
        assertEquals("Cannot change my e-mail", text(closed, R.id.tv_description));
        assertEquals("Close", text(closed, R.id.tv_status_name));

        queries.findViewById(R.id.tv_sort_by).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.li_layout_open).performClick();
        until("the open queries", () -> count(queries.findViewById(R.id.rcv_query_list)) == 2);

        // Switching to technical support keeps the Open choice, so that type's one open query is
        // shown, and its version field holds a serial number.
        queries.findViewById(R.id.tab_technical_support).performClick();
        until("the open technical support queries", () -> count(queries.findViewById(R.id.rcv_query_list)) == 1);
        View tech = row(queries.findViewById(R.id.rcv_query_list), 0);
        assertEquals("SN-554433", text(tech, R.id.tv_app_version));
        assertEquals("Open", text(tech, R.id.tv_status_name));
    }

    @Test
    public void readAndCloseAPartnersQuery() throws Exception {
        Activity home = AppTestSupport.loginAs("sales@partner.test", "Sales@123");
        Activity support = clickThrough(home, home.findViewById(R.id.rel_lay_pointmall));
        Activity queries = clickThrough(support, support.findViewById(R.id.li_lay_getSupport));
        until("the queries", () -> count(queries.findViewById(R.id.rcv_query_list)) == 3);
        // Row 1 is used because it is open and can be closed; the reload at the end checks this
        // same position.
        View open = row(queries.findViewById(R.id.rcv_query_list), 1);
        assertEquals("Points not credited for invoice INV-1001", text(open, R.id.tv_description));

        Activity detail = clickThrough(queries, open.findViewById(R.id.lilay_main_layout));
        assertTrue(detail instanceof PartnerQueryDetailActivity);
        assertEquals("Business & App Request Details", text(detail, R.id.tv_page_Title));
        assertEquals("Beta Security", text(detail, R.id.tv_partner_name));
        assertEquals("Open", text(detail, R.id.tv_status_name));
        assertEquals("Points not credited for invoice INV-1001", text(detail, R.id.tv_description));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lilay_business_and_app_details).getVisibility());

        // lastDownload returns the DownloadManager.Request the click enqueued, and its URI must be
        // the query's attachment.
        detail.findViewById(R.id.btn_download).performClick();
        assertEquals("https://files.partner.example/support/points-screen.png",
                shadowOf(lastDownload(detail)).getUri().toString());

        // Closing asks for confirmation. After OK, the screen finishes once the backend answers,
        // so the wait keys on isFinishing instead of a fixed delay.
        detail.findViewById(R.id.btn_close_request).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        until("the close answer", detail::isFinishing);
        assertEquals("Your request has been successfully closed", appToast());
        // Reads the stored query back to confirm the close wrote status 1, the remark and the
        // sales person's id 301 as the updater.
        JsonObject row = stored("t2SupportQueries", 7001);
        assertEquals(1, row.get("status").getAsInt());
        assertEquals("close", row.get("remark").getAsString());
        assertEquals(301, row.get("updatedbyid").getAsInt());

        // Back on the list, it reloads and shows the query closed.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // Pause then resume, run on the main thread, give the list the lifecycle calls it gets
            // when the detail screen closes over it.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(queries);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(queries);
        });
        // The wait needs both the count and the new status on row 1, since the count is already 3
        // before the reload arrives.
        until("the reloaded list", () -> count(queries.findViewById(R.id.rcv_query_list)) == 3
                && "Close".equals(text(row(queries.findViewById(R.id.rcv_query_list), 1), R.id.tv_status_name)));
    }

    @Test
    public void myPartnersAndAPartnersProfile() throws Exception {
        Activity profile = profileTab();
        Activity partners = clickThrough(profile, R.id.lilay_sp_partners);
        assertTrue(partners instanceof PartnerListActivity);
        until("the partners", () -> count(partners.findViewById(R.id.rcv_partner_list)) == 3);
        // Row 1 is kept so this same view can be clicked to open that partner's profile.
        View delta = row(partners.findViewById(R.id.rcv_partner_list), 1);
        assertEquals("Delta Cameras", text(delta, R.id.cp_tv_partner_company));
        assertEquals("Meera Shah", text(delta, R.id.cp_tv_partner_contact));
        assertEquals("9800000401", text(delta, R.id.cp_tv_partner_mobile));

        Activity partner = clickThrough(partners, delta.findViewById(R.id.cp_lilay_partner_row));
        assertTrue(partner instanceof PartnerProfileActivity);
        // The profile loads after the screen opens, so the wait is on the company name before the
        // other fields are read.
        until("the partner's profile", () -> "Delta Cameras".equals(text(partner, R.id.tv_company_name)));
        assertEquals("System Integrator", text(partner, R.id.tex_input_company_type));
        assertEquals("delta@partner.test", text(partner, R.id.tex_input_email));
        assertEquals("Meera Shah", text(partner, R.id.tex_contact_person));
        assertEquals("India, Gujarat, Surat, 395003", text(partner, R.id.tex_location));
        assertEquals("Director", text(partner, R.id.tex_jobtitle));
        assertEquals("24AAAAD0000D1Z5", text(partner, R.id.text_input_gstin));
    }

    // A partner removed after the list loaded.
    @Test
    public void partnerRemovedAfterTheListShowsAnEmptyProfile() throws Exception {
        Activity profile = profileTab();
        Activity partners = clickThrough(profile, R.id.lilay_sp_partners);
        until("the partners", () -> count(partners.findViewById(R.id.rcv_partner_list)) == 3);
        View delta = row(partners.findViewById(R.id.rcv_partner_list), 1);
        // Removes the first stored partner after the list has loaded and asserts its user id is
        // 401. The rows on screen are not refreshed, so the later click can ask for a partner the
        // backend no longer holds.
        assertEquals(401, backend.table("spPartners").remove(0).getAsJsonObject().get("userid").getAsInt());

        Activity partner = clickThrough(partners, delta.findViewById(R.id.cp_lilay_partner_row));
        // The wait ends when the loading dialog closes, which marks the profile answer as handled.
        until("the profile answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Pins the outcome: the screen stays open with an empty company name instead of closing.
        assertFalse(partner.isFinishing());
        assertEquals("", text(partner, R.id.tv_company_name));
    }

    @Test
    public void partnersBundleInvoicesAndDownload() throws Exception {
        Activity profile = profileTab();
        Activity bundles = clickThrough(profile, profile.findViewById(R.id.lilay_bundle_invoice));
        assertTrue(bundles instanceof SalesPersonBundleActivity);
        // The count view holds text, so the wait compares the string "2" for the first partner's
        // two invoices.
        until("the first partner's invoices", () -> "2".equals(text(bundles, R.id.tv_bundle_list_count)));
        assertEquals("Beta Security", text(bundles, R.id.tv_partner_name));
        View newest = row(bundles.findViewById(R.id.rcv_bundle_list), 0);
        assertEquals("INV-1002", text(newest, R.id.tv_invoice_no));
        assertEquals("48,250.75", text(newest, R.id.tv_inv_amt));

        // An invoice without an attachment has nothing to download.
        newest.findViewById(R.id.rel_lay_download).performClick();
        assertEquals("File is not available.", appToast());

        // Position 1 reloads invoices for another partner; the wait is on the count text changing
        // from "2" to "1".
        pickPartner(bundles, R.id.rel_change_partner, 1);
        until("the picked partner's invoices", () -> "1".equals(text(bundles, R.id.tv_bundle_list_count)));
        assertEquals("Delta Cameras", text(bundles, R.id.tv_partner_name));
        View invoice = row(bundles.findViewById(R.id.rcv_bundle_list), 0);
        assertEquals("INV-2001", text(invoice, R.id.tv_invoice_no));
        assertEquals("West Vendors", text(invoice, R.id.tv_user_name));
        assertEquals("30", text(invoice, R.id.tv_qty));

        invoice.findViewById(R.id.rel_lay_download).performClick();
        // The request enqueued with DownloadManager must point at this invoice's file.
        DownloadManager.Request request = lastDownload(bundles);
        assertEquals("https://files.partner.example/bundleinvoices/INV-2001.pdf", shadowOf(request).getUri().toString());
        assertEquals("File is downloading", ShadowToast.getTextOfLatestToast());
    }

    // A partner without invoices: the empty state.
    @Test
    public void partnerWithoutInvoicesShowsNoRecord() throws Exception {
        Activity profile = profileTab();
        Activity bundles = clickThrough(profile, profile.findViewById(R.id.lilay_bundle_invoice));
        // Picking only after the first load has shown "2" means that load has already finished, so
        // the "0" below belongs to the picked partner.
        until("the first partner's invoices", () -> "2".equals(text(bundles, R.id.tv_bundle_list_count)));
        pickPartner(bundles, R.id.rel_change_partner, 2);
        until("the empty list", () -> "0".equals(text(bundles, R.id.tv_bundle_list_count)));
        assertEquals("Epsilon Vision", text(bundles, R.id.tv_partner_name));
        // With zero invoices, the empty-state layout is shown and the list is gone, so both
        // visibilities are asserted.
        assertEquals(View.VISIBLE, bundles.findViewById(R.id.lilay_no_record_found).getVisibility());
        assertEquals(View.GONE, bundles.findViewById(R.id.rcv_bundle_list).getVisibility());
    }

    // A stale token: the partner list refreshes it and loads.
    @Test
    public void partnerListRefreshesAStaleToken() throws Exception {
        Activity profile = profileTab();
        // Tokens expire after the profile has loaded, so the partner list's first request meets a
        // stale token, and only a refresh followed by a retry yields the three rows.
        backend.expireTokens();
        Activity partners = clickThrough(profile, R.id.lilay_sp_partners);
        until("the partners after the refresh", () -> count(partners.findViewById(R.id.rcv_partner_list)) == 3);
        assertEquals("Beta Security", text(row(partners.findViewById(R.id.rcv_partner_list), 0), R.id.cp_tv_partner_company));
    }
}
