package com.fensatec.cp_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.backend.BackendStandIn;
import com.fensatec.cp_connect.user_interface.contact_us.ContactUsActivity;
import com.fensatec.cp_connect.user_interface.get_support.GetSupportActivity;
import com.fensatec.cp_connect.user_interface.get_support.GetSupportDetailsActivity;
import com.fensatec.cp_connect.user_interface.get_support.SupportQueryDetailsActivity;
import com.fensatec.cp_connect.user_interface.get_support.add_request.BusinessAndAppAddRequest;
import com.fensatec.cp_connect.user_interface.get_support.add_request.PreSalesAddRequestActivity;
import com.fensatec.cp_connect.user_interface.get_support.add_request.TechnicalSupportAddRequestActivity;
import com.fensatec.cp_connect.user_interface.support.SupportActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.SupportVideoPlayActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.VideoDocumentsActivity;
import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** T2 profile, feedback and support (cp_connect.md J38-J52), walked from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class T2ProfileSupportTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Activity dashboard() throws Exception {
        Activity a = AppTestSupport.loginAs("t2@partner.example", "Loyal@123");
        assertTrue(a instanceof T2DashboardActivity);
        until("the home tiles", () -> a.findViewById(R.id.rel_lay_pointmall) != null);
        return a;
    }

    /** From the home tile to the support hub. */
    private static Activity supportHub() throws Exception {
        Activity hub = clickThrough(dashboard(), R.id.rel_lay_pointmall);
        assertTrue(hub instanceof SupportActivity);
        return hub;
    }

    /** The support request list of one kind (row of GetSupportActivity), loaded. */
    private static Activity requests(int rowId) throws Exception {
        Activity get = clickThrough(supportHub(), R.id.li_lay_getSupport);
        assertTrue(get instanceof GetSupportActivity);
        Activity list = clickThrough(get, rowId);
        assertTrue(list instanceof GetSupportDetailsActivity);
        until("the request list", () -> text(list, R.id.tv_query_request_count).length() > 0);
        return list;
    }

    private static Activity clickThrough(Activity from, int id) throws Exception {
        return clickThrough(from, from.findViewById(id));
    }

    private static Activity clickThrough(Activity from, View v) throws Exception {
        v.performClick();
        Intent next = AppTestSupport.awaitNextActivity(from);
        assertNotNull("no screen started", next);
        return AppTestSupport.open(next);
    }

    /** Idles the main looper until the condition holds (the stand-in answered), for at most about 6 s. */
    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    private static RecyclerView laidOut(View v) {
        RecyclerView rv = (RecyclerView) v;
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 4000);
        return rv;
    }

    private static int count(View rv) {
        return laidOut(rv).getAdapter() == null ? -1 : laidOut(rv).getAdapter().getItemCount();
    }

    private static View row(View rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private JsonObject query(int type, String description) {
        for (JsonElement e : backend.table("t2SupportQueries")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("type").getAsInt() == type && q.get("description").getAsString().equals(description)) {
                return q;
            }
        }
        return null;
    }

    private int marks(String table, int id) {
        int n = 0;
        for (JsonElement e : backend.table(table)) {
            JsonObject r = e.getAsJsonObject();
            n += r.get("idtype").getAsInt() == 4 && r.get("id").getAsInt() == id && r.get("createdbyid").getAsInt() == 201 ? 1 : 0;
        }
        return n;
    }

    /** Submits an add-request form and waits for the success dialog; returns its message. */
    private static String submitted(Activity form) throws InterruptedException {
        form.findViewById(R.id.btn_submit).performClick();
        until("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    // J45
    @Test
    public void supportHubOpensItsScreens() throws Exception {
        Activity hub = supportHub();
        assertFalse("Partner Query".equals(text(hub, R.id.tv_getSupport)));
        hub.findViewById(R.id.li_lay_videos_documnets).performClick();
        assertEquals(VideoDocumentsActivity.class.getName(), AppTestSupport.awaitNextActivity(hub).getComponent().getClassName());
        hub.findViewById(R.id.li_lay_contactus).performClick();
        assertEquals(ContactUsActivity.class.getName(), AppTestSupport.awaitNextActivity(hub).getComponent().getClassName());
        hub.findViewById(R.id.li_lay_getSupport).performClick();
        assertEquals(GetSupportActivity.class.getName(), AppTestSupport.awaitNextActivity(hub).getComponent().getClassName());
        hub.findViewById(R.id.li_lay_rma_reservation).performClick();
        Intent rma = AppTestSupport.awaitNextActivity(hub);
        assertNotNull("the RMA login did not open the RMA module", rma);
        assertEquals("T2", rma.getStringExtra("LOGIN_TYPE_USER"));
    }

    // J46
    @Test
    public void supportVideosAndDocumentsLikeAndFavourite() throws Exception {
        Activity videos = clickThrough(supportHub(), R.id.li_lay_videos_documnets);
        View list = videos.findViewById(R.id.rcv_video_documents);
        until("the videos", () -> count(list) == 2);
        assertEquals("Setting up the NVR", text(row(list, 0), R.id.tv_video_title));

        Activity player = clickThrough(videos, row(list, 0).findViewById(R.id.lilay_video_detail));
        assertTrue(player instanceof SupportVideoPlayActivity);
        assertEquals("Setting up the NVR", text(player, R.id.tv_video_title));
        player.findViewById(R.id.rel_lay_like).performClick();
        until("the like", () -> text(player, R.id.tv_like_count).equals("1"));
        assertEquals(1, marks("t2Likes", 51));

        videos.findViewById(R.id.tab_documents).performClick();
        until("the documents", () -> count(list) == 1);
        assertEquals("NVR user manual", text(row(list, 0), R.id.tv_documents_name));
        row(list, 0).findViewById(R.id.imageview_fav).performClick();
        until("the favourite", () -> text(row(list, 0), R.id.tv_fav_count).equals("1"));
        assertEquals(1, marks("t2Favourites", 61));
    }

    // J47
    @Test
    public void contactUsShowsRepresentativesOfficesCallCentreAndServiceCentres() throws Exception {
        Activity contact = clickThrough(supportHub(), R.id.li_lay_contactus);
        View list = contact.findViewById(R.id.rcv_sales_representative);
        until("the sales representatives", () -> count(list) == 1);
        assertEquals("Sam Patil", text(row(list, 0), R.id.tv_name));
        contact.findViewById(R.id.tab_office).performClick();
        until("the offices", () -> count(list) == 2);
        assertEquals("Head office", text(row(list, 0), R.id.tv_name));
        contact.findViewById(R.id.tab_service).performClick();
        until("the service centres", () -> count(list) == 1);
        assertEquals("Service centre Pune", text(row(list, 0), R.id.tv_name));
    }

    // J48
    @Test
    public void supportRequestsListAndDetails() throws Exception {
        Activity list = requests(R.id.li_lay_business_and_app);
        assertEquals("3", text(list, R.id.tv_query_request_count));
        View rv = list.findViewById(R.id.rcv_query_list);
        until("the rows", () -> count(rv) == 3);
        assertEquals("Close", text(row(rv, 2), R.id.tv_status_name));
        Activity details = clickThrough(list, row(rv, 2).findViewById(R.id.lilay_main_layout));
        assertTrue(details instanceof SupportQueryDetailsActivity);
        assertEquals(list.getString(R.string.business_and_app_title) + " Request Details", text(details, R.id.tv_page_title));
        assertEquals("Cannot change my e-mail", text(details, R.id.tv_description));
    }

    // J49
    @Test
    public void addBusinessAndAppRequest() throws Exception {
        Activity list = requests(R.id.li_lay_business_and_app);
        Activity form = clickThrough(list, R.id.btn_add_request);
        assertTrue(form instanceof BusinessAndAppAddRequest);
        type(form, R.id.tex_input_app_version, "3.2.1");
        type(form, R.id.tex_input_device_model, "Pixel 8");
        type(form, R.id.tex_input_mobile, "9800000201");
        type(form, R.id.edt_desc, "Scanned points do not show");
        assertEquals(form.getString(R.string.query_created_successfully), submitted(form));
        JsonObject q = query(1, "Scanned points do not show");
        assertNotNull(q);
        assertEquals("Pixel 8", q.get("devicemodel").getAsString());
        assertEquals(201, q.get("userid").getAsInt());
    }

    // J50
    @Test
    public void addTechnicalSupportRequest() throws Exception {
        Activity list = requests(R.id.li_lay_technical_support);
        assertEquals("1", text(list, R.id.tv_query_request_count));
        Activity form = clickThrough(list, R.id.btn_add_request);
        assertTrue(form instanceof TechnicalSupportAddRequestActivity);
        type(form, R.id.text_input_dev_s_no, "SN123456");
        type(form, R.id.text_input_model, "NVR-16");
        type(form, R.id.text_input_firmware_version, "2.1");
        type(form, R.id.edt_problem_background, "Reboots at night");
        type(form, R.id.edt_desc, "Recorder restarts every night");
        assertEquals(form.getString(R.string.query_created_successfully), submitted(form));
        JsonObject q = query(3, "Recorder restarts every night");
        assertNotNull(q);
        assertEquals("SN123456", q.get("deviceserialno").getAsString());
        assertEquals("Reboots at night", q.get("problembackgroud").getAsString());
    }

    // J51
    @Test
    public void addPreSalesRequestShowsInTheList() throws Exception {
        Activity list = requests(R.id.li_lay_pre_sales);
        assertEquals("0", text(list, R.id.tv_query_request_count));
        Activity form = clickThrough(list, R.id.btn_add_request);
        assertTrue(form instanceof PreSalesAddRequestActivity);
        type(form, R.id.tex_input_mobile, "9800000201");
        type(form, R.id.edt_desc, "Mall with 40 cameras");
        type(form, R.id.cp_edt_project_requirement, "Cloud recording for 30 days");
        submitted(form);
        JsonObject q = query(2, "Mall with 40 cameras");
        assertEquals("Cloud recording for 30 days", q.get("projectrequirment").getAsString());

        // Back on the list, it loads again (on resume) and shows the new request.
        Activity again = AppTestSupport.open(list.getIntent());
        until("the reloaded list", () -> text(again, R.id.tv_query_request_count).equals("1"));
        View created = row(again.findViewById(R.id.rcv_query_list), 0);
        assertEquals("Mall with 40 cameras", text(created, R.id.tv_app_version));
        assertEquals("Cloud recording for 30 days", text(created, R.id.tv_description));
    }
}
