/*
 * Robolectric tests that drive the partner app's T2 dashboard, and in a few cases the T1 dashboard
 * and the RMA module, through the support hub, support request lists and forms, video and document
 * likes, contact lists, profile viewing and editing, OTP changes of mobile number and e-mail,
 * feedback and the offline screen. Navigation helpers build on each other (dashboard, then
 * supportHub, then requests; dashboard, then profileTab, then profileView, then editProfile) and
 * each waits with until for data to appear before returning. Assertions check both the screens and
 * the rows of the inherited backend's tables, found by scans such as query, marks and t2profile.
 * takePhoto needs the app's photo chooser to be the latest dialog, and typeOtp follows otpStep.
 */
package com.fensatec.cp_connect;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.no_internet_connection.NoInternetConnectionActivity;
import com.fensatec.cp_connect.user_interface.apply_feedback.ApplyFeedbackActivity;
import com.fensatec.cp_connect.user_interface.profile_edit.EditProfileActivity;
import com.fensatec.cp_connect.user_interface.view_profile.ProfileViewActivity;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.fensatec.rma.RMADashboardActivity;
import com.google.android.material.tabs.TabLayout;
import com.microsoft.azure.storage.CloudStorageAccount;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.contact_us.ContactUsActivity;
import com.fensatec.cp_connect.user_interface.get_support.GetSupportActivity;
import com.fensatec.cp_connect.user_interface.get_support.GetSupportDetailsActivity;
import com.fensatec.cp_connect.user_interface.get_support.SupportQueryDetailsActivity;
import com.fensatec.cp_connect.user_interface.get_support.add_request.BusinessAndAppAddRequest;
import com.fensatec.cp_connect.user_interface.get_support.add_request.PreSalesAddRequestActivity;
import com.fensatec.cp_connect.user_interface.get_support.add_request.TechnicalSupportAddRequestActivity;
import com.fensatec.cp_connect.user_interface.support.SupportActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.SupportVideoPlayActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.VideoDocumentsActivity;
import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.StandInTest;
import com.fensatec.partnerportat2.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** T2 profile, feedback and support, walked from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class T2ProfileSupportTest extends StandInTest {

    /**
     * Waits for the point mall tile to exist so that callers which click it, such as supportHub,
     * find a view rather than null.
     */
    private static Activity dashboard() throws Exception {
        Activity a = t2Dashboard();
        until("the home tiles", () -> a.findViewById(R.id.rel_lay_pointmall) != null);
        return a;
    }

    /** From the home tile to the support hub. */
    private static Activity supportHub() throws Exception {
        // The point mall tile of the home screen is the way into the support hub; the assertion
        // fails at once if another screen opened.
        Activity hub = clickThrough(dashboard(), R.id.rel_lay_pointmall);
        assertTrue(hub instanceof SupportActivity);
        return hub;
    }

    /** The support request list of one kind (row of GetSupportActivity), loaded. */
    private static Activity requests(int rowId) throws Exception {
        // rowId picks the kind of request list, one of the GetSupportActivity rows (business and
        // app, technical support, pre-sales).
        Activity get = clickThrough(supportHub(), R.id.li_lay_getSupport);
        assertTrue(get instanceof GetSupportActivity);
        Activity list = clickThrough(get, rowId);
        assertTrue(list instanceof GetSupportDetailsActivity);
        // A non-empty request count is taken as the sign that the list has loaded; an empty list
        // still shows "0".
        until("the request list", () -> text(list, R.id.tv_query_request_count).length() > 0);
        return list;
    }

    /** The latest toast's text, also of the app's own toast layout (custom_toast). */
    private static String toast() {
        // The app's custom toast layout puts its text in toast_text, which ShadowToast cannot
        // read; toasts without that view fall back to ShadowToast's own text.
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t != null && t.getView() != null && t.getView().findViewById(R.id.toast_text) != null) {
            return ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A RecyclerView binds rows only once measured and laid out, so an exact 2000 by 4000 pixel
     * size is forced before any row is looked up; a view that is not a RecyclerView fails the
     * cast.
     */
    private static RecyclerView laidOut(View v) {
        RecyclerView rv = (RecyclerView) v;
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 4000);
        return rv;
    }

    private static int count(View rv) {
        // Returns -1 when no adapter is set yet, so until conditions such as count(list) == 2 stay
        // false instead of throwing; the view is laid out twice, once for each call.
        return laidOut(rv).getAdapter() == null ? -1 : laidOut(rv).getAdapter().getItemCount();
    }

    private static View row(View rv, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so
        // asking for a row past the end or below the 4000-pixel area fails with a
        // NullPointerException.
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Finds a stored support query by numeric type and exact description; in these tests type 1 is
     * business and app, 2 pre-sales and 3 technical support. The first match is returned, null if
     * none.
     */
    private JsonObject query(int type, String description) {
        for (JsonElement e : backend.table("t2SupportQueries")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("type").getAsInt() == type && q.get("description").getAsString().equals(description)) {
                return q;
            }
        }
        return null;
    }

    /**
     * Counts the rows of a likes or favourites table that mark item id with idtype 4 and were
     * created by user 201, the T2 user these tests log in as; a result of 1 means exactly one
     * mark, so a duplicate would show as 2.
     */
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
        // The click starts the request; the wait then ends only when the latest dialog is a
        // showing AlertDialog, whose message is returned for the caller to compare.
        form.findViewById(R.id.btn_submit).performClick();
        until("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** The PROFILE tab of the T2 dashboard, once the profile arrived. */
    private static View profileTab(Activity dashboard) throws Exception {
        ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab index 2 is the profile tab; the company name is the last thing to fill in, so both
        // its presence and its text are awaited.
        until("the profile tab", () -> dashboard.findViewById(R.id.tvCompanyName) != null
                && text(dashboard, R.id.tvCompanyName).length() > 0);
        // The profile fragment sits in framelayout; its root view is returned so callers can find
        // the tab's buttons (view all, invite, feedback).
        return ((AppCompatActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
    }

    /**
     * Opens the full profile through the tab's "view all" link and waits until the e-mail field
     * shows the loaded address.
     */
    private static Activity profileView(Activity dashboard) throws Exception {
        Activity view = clickThrough(dashboard, profileTab(dashboard).findViewById(R.id.tv_view_all));
        assertTrue(view instanceof ProfileViewActivity);
        until("the profile", () -> text(view, R.id.tex_input_email).length() > 0);
        return view;
    }

    /**
     * Reaches the edit screen through the profile view, so each call also walks through the
     * profile tab and its waits.
     */
    private static Activity editProfile(Activity dashboard) throws Exception {
        Activity edit = clickThrough(profileView(dashboard), R.id.tv_edit_profile);
        assertTrue(edit instanceof EditProfileActivity);
        until("the profile to edit", () -> text(edit, R.id.tex_input_email).length() > 0);
        return edit;
    }

    /** Taps "Take Photo" in the app's photo chooser and hands the activity the camera's result. */
    private static void takePhoto(Activity a, int color) throws Exception {
        // Precondition: the app's photo chooser must be the latest dialog and an AlertDialog; item
        // 0 is its "Take Photo" entry.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        shadowOf((AlertDialog) chooser).clickOnItem(0);
        // The chooser must have started the camera with startActivityForResult and the image
        // capture action, or this fails.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 64 by 48 bitmap filled with the given colour stands as the camera's thumbnail, which
        // the image capture action returns in the "data" extra.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The media store writes the picture the app saves into the file its DATA column names.
        for (int id = 1; id <= 3; id++) {
            // Media store rows with ids 1 to 3 are each given a data file before the result is
            // delivered, so they are ready when the result handler saves the picture.
            savedToDataFile(a.getContentResolver(), android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
        }
        // Delivers RESULT_OK with the bitmap to the activity's result handling, which is where the
        // app saves and uses the photo.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** Whether the blob service (Azurite) holds the blob, waiting for the app's background upload. */
    private static boolean blobArrives(String container, String name) throws Exception {
        com.microsoft.azure.storage.blob.CloudBlockBlob blob = CloudStorageAccount.parse("DefaultEndpointsProtocol=http;"
                + "AccountName=devstoreaccount1;AccountKey=Eby8vdM02xNOcqFlqUwJPLlmEtlCDXJ1OUzFT50uSRZ6IFsuFq2UVErCz4I6tq/"
                + "K1SZFPTOtr/KBHBeksoGMGw==;BlobEndpoint=http://127.0.0.1:10000/devstoreaccount1")
                .createCloudBlobClient().getContainerReference(container).getBlockBlobReference(name);
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds in all, idling the main looper
        // each round so callbacks the upload posts can run; false lets the caller's assertion
        // report the missing blob.
        for (int i = 0; i < 100; i++) {
            if (blob.exists()) {
                return true;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return false;
    }

    /** Taps the edit icon at the right end of a profile field, as a finger would. */
    private static void tapEndIcon(Activity a, int id) {
        // x is two pixels left of the field's right coordinate and y is 5, so the touch falls at
        // the end where the edit icon sits.
        View field = a.findViewById(id);
        float x = field.getRight() - 2;
        long t = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart form a tap; idling the main looper afterwards lets what the
        // tap posted run, such as showing the sheet that callers look for next.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View sheet(AppCompatActivity a) {
        // The bottom sheet is found by its fragment tag; the assertion fails with "no bottom
        // sheet" when the tap did not open it.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
        assertNotNull("no bottom sheet", f);
        return f.getView();
    }

    /**
     * Returns the first t2profiles row whose userid matches, or null when that user has none.
     */
    private JsonObject t2profile(int id) {
        for (JsonElement e : backend.table("t2profiles")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Picks a feedback type, describes it and sends it; returns the stored feedback. */
    private JsonObject sendFeedback(Activity feedback, String description) throws Exception {
        // Precondition: the screen given must already be the feedback form.
        assertTrue(feedback instanceof ApplyFeedbackActivity);
        // The log the app writes is the file it sends along.
        File log = new File(MyApplication.getParentFile(MyApplication.appInstance), "CPPartner_Log.log");
        if (!log.exists()) {
            try (FileOutputStream out = new FileOutputStream(log)) {
                out.write("app log\n".getBytes("UTF-8"));
            }
        }
        // The click sits inside the condition, so it is repeated each round until a showing dialog
        // holds the feedback type list.
        until("the feedback types", () -> {
            feedback.findViewById(R.id.inputFeedbackType).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.feedbacktype) != null;
        });
        View types = ShadowDialog.getLatestDialog().findViewById(R.id.feedbacktype);
        // Three types are offered; row 1 is "App problem", which is stored as feedbacktypeid 2
        // below.
        assertEquals(3, count(types));
        row(types, 1).findViewById(R.id.mainLayout).performClick();
        assertEquals("App problem", text(feedback, R.id.inputFeedbackType));
        type(feedback, R.id.edtTextDescription, description);
        feedback.findViewById(R.id.submitFeedback).performClick();
        // The form finishing is the sign the send completed; the toast is then checked against the
        // upload string.
        until("the feedback sent", () -> feedback.isFinishing());
        assertEquals(feedback.getString(R.string.feedback_upload), toast().trim());
        JsonObject stored = null;
        // Scans every stored feedback and keeps the last one with the same text, so the
        // description alone identifies it.
        for (JsonElement e : backend.table("t2Feedbacks")) {
            if (e.getAsJsonObject().get("feedback").getAsString().equals(description)) {
                stored = e.getAsJsonObject();
            }
        }
        assertNotNull(stored);
        assertEquals(2, stored.get("feedbacktypeid").getAsInt());
        // The stored filename is also the blob name in the t2logfiles container, which shows the
        // log file was uploaded.
        assertTrue("log file not uploaded", blobArrives("t2logfiles", stored.get("filename").getAsString()));
        return stored;
    }

    @Test
    public void supportHubOpensItsScreens() throws Exception {
        // The hub's heading must not read "Partner Query", the text of a different hub.
        Activity hub = supportHub();
        assertFalse("Partner Query".equals(text(hub, R.id.tv_getSupport)));
        // Each tile is checked only by the class of the activity it starts; the activities are not
        // opened.
        hub.findViewById(R.id.li_lay_videos_documnets).performClick();
        assertEquals(VideoDocumentsActivity.class.getName(), AppTestSupport.awaitNextActivity(hub).getComponent().getClassName());
        hub.findViewById(R.id.li_lay_contactus).performClick();
        assertEquals(ContactUsActivity.class.getName(), AppTestSupport.awaitNextActivity(hub).getComponent().getClassName());
        hub.findViewById(R.id.li_lay_getSupport).performClick();
        assertEquals(GetSupportActivity.class.getName(), AppTestSupport.awaitNextActivity(hub).getComponent().getClassName());
        hub.findViewById(R.id.li_lay_rma_reservation).performClick();
        // The RMA tile's intent must exist and carry LOGIN_TYPE_USER "T2", the user type the RMA
        // module receives.
        Intent rma = AppTestSupport.awaitNextActivity(hub);
        assertNotNull("the RMA login did not open the RMA module", rma);
        assertEquals("T2", rma.getStringExtra("LOGIN_TYPE_USER"));
    }

    @Test
    public void supportVideosAndDocumentsLikeAndFavourite() throws Exception {
        // The one RecyclerView holds videos on the first tab and documents on the second, so list
        // is reused after the tab switch.
        Activity videos = clickThrough(supportHub(), R.id.li_lay_videos_documnets);
        View list = videos.findViewById(R.id.rcv_video_documents);
        until("the videos", () -> count(list) == 2);
        assertEquals("Setting up the NVR", text(row(list, 0), R.id.tv_video_title));

        Activity player = clickThrough(videos, row(list, 0).findViewById(R.id.lilay_video_detail));
        assertTrue(player instanceof SupportVideoPlayActivity);
        assertEquals("Setting up the NVR", text(player, R.id.tv_video_title));
        // Liking video 51 must raise its count to "1" on screen and store exactly one like row by
        // user 201.
        player.findViewById(R.id.rel_lay_like).performClick();
        until("the like", () -> text(player, R.id.tv_like_count).equals("1"));
        assertEquals(1, marks("t2Likes", 51));

        // Switching to documents reloads the same list, which then holds one document; favouriting
        // document 61 gives one row and a count of "1".
        videos.findViewById(R.id.tab_documents).performClick();
        until("the documents", () -> count(list) == 1);
        assertEquals("NVR user manual", text(row(list, 0), R.id.tv_documents_name));
        row(list, 0).findViewById(R.id.imageview_fav).performClick();
        until("the favourite", () -> text(row(list, 0), R.id.tv_fav_count).equals("1"));
        assertEquals(1, marks("t2Favourites", 61));
    }

    @Test
    public void contactUsShowsRepresentativesOfficesCallCentreAndServiceCentres() throws Exception {
        // Representatives, offices and service centres all share rcv_sales_representative; each
        // tab reloads it, giving 1, 2 and 1 rows.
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

    @Test
    public void supportRequestsListAndDetails() throws Exception {
        // The business and app list holds three requests; row 2 is the closed one.
        Activity list = requests(R.id.li_lay_business_and_app);
        assertEquals("3", text(list, R.id.tv_query_request_count));
        View rv = list.findViewById(R.id.rcv_query_list);
        until("the rows", () -> count(rv) == 3);
        assertEquals("Close", text(row(rv, 2), R.id.tv_status_name));
        Activity details = clickThrough(list, row(rv, 2).findViewById(R.id.lilay_main_layout));
        assertTrue(details instanceof SupportQueryDetailsActivity);
        // The details title is the list kind's title string followed by " Request Details".
        assertEquals(list.getString(R.string.business_and_app_title) + " Request Details", text(details, R.id.tv_page_title));
        assertEquals("Cannot change my e-mail", text(details, R.id.tv_description));
    }

    @Test
    public void addBusinessAndAppRequest() throws Exception {
        // A business and app request is stored as type 1 with the device model and user 201.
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

    /** Fills the technical support form with a recorder that restarts every night. */
    private static void fillTechnicalForm(Activity form) {
        type(form, R.id.text_input_dev_s_no, "SN123456");
        type(form, R.id.text_input_model, "NVR-16");
        type(form, R.id.text_input_firmware_version, "2.1");
        type(form, R.id.edt_problem_background, "Reboots at night");
        type(form, R.id.edt_desc, "Recorder restarts every night");
    }

    @Test
    public void addTechnicalSupportRequest() throws Exception {
        // The technical support list holds one request before anything is added.
        Activity list = requests(R.id.li_lay_technical_support);
        assertEquals("1", text(list, R.id.tv_query_request_count));
        Activity form = clickThrough(list, R.id.btn_add_request);
        assertTrue(form instanceof TechnicalSupportAddRequestActivity);
        fillTechnicalForm(form);
        assertEquals(form.getString(R.string.query_created_successfully), submitted(form));
        JsonObject q = query(3, "Recorder restarts every night");
        assertNotNull(q);
        assertEquals("SN123456", q.get("deviceserialno").getAsString());
        assertEquals("Reboots at night", q.get("problembackgroud").getAsString());
    }

    /** A media store that cannot store a picture (a full device): every insert fails. */
    public static class FullMediaStore extends ContentProvider {
        /**
         * onCreate returns true so the provider counts as started.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        /**
         * insert returns null for any URI, which is how a failed save looks to the caller.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    // The photo could not be saved to the media store; the request is still sent
    @Test
    public void technicalRequestIsSentWhenThePhotoCannotBeStored() throws Exception {
        // The form is filled before the provider is replaced, and the photo is taken after, so
        // only saving the photo meets the failing media store.
        Activity form = clickThrough(requests(R.id.li_lay_technical_support), R.id.btn_add_request);
        fillTechnicalForm(form);
        Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
        form.findViewById(R.id.tv_add_document_photo).performClick();
        takePhoto(form, 0xff3366cc);
        assertEquals(form.getString(R.string.query_created_successfully), submitted(form));
        // The request still reaches the backend, with an empty image field.
        assertEquals("", query(3, "Recorder restarts every night").get("image").getAsString());
    }

    @Test
    public void addPreSalesRequestShowsInTheList() throws Exception {
        // The pre-sales list starts empty: its count is "0" and the no-data view is visible.
        Activity list = requests(R.id.li_lay_pre_sales);
        assertEquals("0", text(list, R.id.tv_query_request_count));
        assertEquals(View.VISIBLE, list.findViewById(R.id.relay_no_data).getVisibility());
        Activity form = clickThrough(list, R.id.btn_add_request);
        assertTrue(form instanceof PreSalesAddRequestActivity);
        type(form, R.id.tex_input_mobile, "9800000201");
        type(form, R.id.edt_desc, "Mall with 40 cameras");
        type(form, R.id.cp_edt_project_requirement, "Cloud recording for 30 days");
        // The success message is not compared here; the stored query is checked instead, with its
        // project requirement.
        submitted(form);
        JsonObject q = query(2, "Mall with 40 cameras");
        assertEquals("Cloud recording for 30 days", q.get("projectrequirment").getAsString());

        // Back on the list, it loads again (on resume) and shows the new request.
        Activity again = AppTestSupport.open(list.getIntent());
        // Opening the list's own intent again loads it anew; a count of "1" shows the new request
        // arrived.
        until("the reloaded list", () -> text(again, R.id.tv_query_request_count).equals("1"));
        View created = row(again.findViewById(R.id.rcv_query_list), 0);
        // The row shows the description in tv_app_version and the project requirement in
        // tv_description.
        assertEquals("Mall with 40 cameras", text(created, R.id.tv_app_version));
        assertEquals("Cloud recording for 30 days", text(created, R.id.tv_description));
    }

    @Test
    public void viewMyProfile() throws Exception {
        // The profile view shows the company name, mobile number and e-mail of user 201.
        Activity view = profileView(dashboard());
        assertEquals("Beta Security", text(view, R.id.tex_input_company_name));
        assertEquals("9800000201", text(view, R.id.tex_input_mobile_number));
        assertEquals("t2@partner.test", text(view, R.id.tex_input_email));
    }

    @Test
    public void editMyProfileWithPanPhoto() throws Exception {
        Activity dashboard = dashboard();
        Activity edit = editProfile(dashboard);
        // The company type list has three entries; row 1, "Installer", is stored as companytypeid
        // 2.
        edit.findViewById(R.id.tex_input_company_type).performClick();
        View types = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_company_type);
        assertEquals(3, count(types));
        row(types, 1).findViewById(R.id.rel_lay_main).performClick();
        assertEquals("Installer", text(edit, R.id.tex_input_company_type));
        type(edit, R.id.tex_input_company_name, "Beta Security Pvt");
        type(edit, R.id.tex_contact_person, "Bela Shah");
        type(edit, R.id.tex_address, "14 Market Road");
        edit.findViewById(R.id.tex_location).performClick();
        // The location picker opens as the next activity; pickLocation fills country, state, city
        // and pincode there, and resume brings the edit screen back to read the choice.
        pickLocation(AppTestSupport.awaitNextActivity(edit), "India", "Karnataka", "Bengaluru", "560034");
        resume(edit);
        type(edit, R.id.text_input_panno, "ABCDE1234F");
        // The PAN photo chooser opens from the upload link and takePhoto answers it; the PAN is
        // typed first because the stored photo name includes it.
        edit.findViewById(R.id.tvUploadPanCardPhoto).performClick();
        takePhoto(edit, 0xff3366cc);
        edit.findViewById(R.id.btn_save).performClick();
        // Saving is complete once the latest alert shows the profile-updated message.
        until("the saved profile", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && edit.getString(R.string.profile_updated_successfully).equals(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The company name lands in the user record, while address, pincode and company type land
        // in the T2 profile.
        assertEquals("Beta Security Pvt", user(backend, 201).get("companyname").getAsString());
        JsonObject p = t2profile(201);
        assertEquals("14 Market Road", p.get("address").getAsString());
        assertEquals("560034", p.get("pincode").getAsString());
        assertEquals(2, p.get("companytypeid").getAsInt());
        // The PAN photo name starts with "pan_card_", the PAN and an underscore, and a blob of
        // that name must reach t2pannumberimage.
        String pan = p.get("pannumberimage").getAsString();
        assertTrue(pan, pan.startsWith("pan_card_ABCDE1234F_"));
        assertTrue("PAN photo not uploaded", blobArrives("t2pannumberimage", pan));
    }

    @Test
    public void changeProfilePhoto() throws Exception {
        // The change-picture link opens the photo chooser, answered here with a photo of another
        // colour.
        Activity edit = editProfile(dashboard());
        edit.findViewById(R.id.tv_change_picture).performClick();
        takePhoto(edit, 0xffcc6633);
        // The stand-in stores the photo before it answers; the app's toast comes with the answer.
        until("the photo saved", () -> user(backend, 201).get("userimage").getAsString().endsWith("-user_profile.jpg")
                && edit.getString(R.string.profile_image_update_success_fully).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(edit.getString(R.string.profile_image_update_success_fully), ShadowToast.getTextOfLatestToast());
        // The stored image is a URL; its last path segment is the blob name, for example
        // ".../x-user_profile.jpg" gives "x-user_profile.jpg".
        String url = user(backend, 201).get("userimage").getAsString();
        assertTrue("profile photo not uploaded", blobArrives("t2userimage", url.substring(url.lastIndexOf('/') + 1)));
        // The screen opens again to show the new photo.
        assertEquals(EditProfileActivity.class.getName(), AppTestSupport.awaitNextActivity(edit).getComponent().getClassName());
    }

    /** Taps the field's end icon on the edit screen, enters the new value and sends it: the sheet at its OTP step. */
    private static View otpStep(Activity edit, int fieldId, String value) throws Exception {
        // The sheet uses text_input_email for whichever value it changes, e-mail or mobile number.
        tapEndIcon(edit, fieldId);
        View sheet = sheet((AppCompatActivity) edit);
        ((TextView) sheet.findViewById(R.id.text_input_email)).setText(value);
        sheet.findViewById(R.id.btn_submit).performClick();
        // The OTP step is reached when the verify label shows the value sent.
        until("the OTP step", () -> text(sheet, R.id.tv_verify_otp_email).equals(value));
        return sheet;
    }

    /** The message of the app's alert, once it shows. */
    private static String alertMessage() throws InterruptedException {
        // Waits for a showing alert and returns its message, for checks of success and error
        // texts.
        until("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void changeMobileNumberByOtp() throws Exception {
        // The code typed is the one the backend holds for user 201, so the check succeeds.
        Activity edit = editProfile(dashboard());
        View sheet = otpStep(edit, R.id.tex_input_mobile_number, "9811112222");
        typeOtp(sheet, backend.otpFor(201));
        sheet.findViewById(R.id.btn_email_verify_otp).performClick();
        until("the number changed", () -> "9811112222".equals(user(backend, 201).get("contactnumber").getAsString()));
        assertEquals(edit.getString(R.string.your_mobile_number_has_been_changed_successfully), alertMessage());
        // Confirming the alert leads to the login screen; the e-mail stays as it was.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new number takes effect at the next login.
        Intent next = AppTestSupport.awaitNextActivity(edit);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t2@partner.test", user(backend, 201).get("email").getAsString());
    }

    @Test
    public void changeEmailByOtp() throws Exception {
        // A checked e-mail change also sets isemailverify and leaves the mobile number alone.
        Activity edit = editProfile(dashboard());
        View sheet = otpStep(edit, R.id.tex_input_email, "beta@partner.co");
        typeOtp(sheet, backend.otpFor(201));
        sheet.findViewById(R.id.btn_email_verify_otp).performClick();
        until("the e-mail changed", () -> "beta@partner.co".equals(user(backend, 201).get("email").getAsString()));
        assertTrue(user(backend, 201).get("isemailverify").getAsBoolean());
        assertEquals("9800000201", user(backend, 201).get("contactnumber").getAsString());
        assertEquals(edit.getString(R.string.your_email_address_has_been_verified_successfully), alertMessage());
        // After the alert is confirmed the edit screen reads the profile again and shows the new
        // address.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The profile is read again and shows the new address.
        until("the new e-mail shown", () -> text(edit, R.id.tex_input_email).equals("beta@partner.co"));
    }

    @Test
    public void referAFriendSharesMyCode() throws Exception {
        // The code is read from the profile tab's text between the first '(' and the first ')',
        // for example "(AB12)" gives "AB12".
        Activity dashboard = dashboard();
        View profile = profileTab(dashboard);
        String shown = ((TextView) profile.findViewById(R.id.tv_code)).getText().toString();
        String code = shown.substring(shown.indexOf('(') + 1, shown.indexOf(')'));
        profile.findViewById(R.id.btn_invite).performClick();
        // Invite starts a chooser whose EXTRA_INTENT is the send intent; its text must carry the
        // code and the app's package id.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("reference code (" + code + ")"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.fensatec.partnerportat2"));
    }

    // Feedback from the T2 profile
    @Test
    public void sendFeedbackFromTheProfileTab() throws Exception {
        // Feedback sent from the T2 profile is stored for user 201 with logintype "t2", and its
        // log file name ends with the user and login type.
        Activity dashboard = dashboard();
        Activity feedback = clickThrough(dashboard, profileTab(dashboard).findViewById(R.id.layoutFeedback));
        JsonObject f = sendFeedback(feedback, "The scan button is hard to find");
        assertEquals(201, f.get("createdbyid").getAsInt());
        assertEquals("t2", f.get("logintype").getAsString());
        assertTrue(f.get("filename").getAsString().endsWith("-201-t2-cppartner_logfile.txt"));
    }

    // Feedback from the T1 dashboard's drawer
    @Test
    public void sendFeedbackFromTheT1Dashboard() throws Exception {
        // Logs in as the T1 user instead; the drawer is opened without animation so its feedback
        // item can be clicked at once.
        Activity dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Activity feedback = clickThrough(dashboard, R.id.feedback);
        JsonObject f = sendFeedback(feedback, "Order history loads slowly");
        // T1 feedback is stored for user 101 with logintype "t1".
        assertEquals(101, f.get("createdbyid").getAsInt());
        assertEquals("t1", f.get("logintype").getAsString());
    }

    // Feedback from the RMA profile
    @Test
    public void sendFeedbackFromTheRmaProfile() throws Exception {
        // The RMA module is reached from the support hub, and its profile's logout button shows a
        // dialog with the send-feedback button.
        Activity hub = supportHub();
        Activity rma = clickThrough(hub, R.id.li_lay_rma_reservation);
        assertTrue(rma instanceof RMADashboardActivity);
        Activity rmaProfile = clickThrough(rma, R.id.img_user_profile);
        rmaProfile.findViewById(R.id.img_logout).performClick();
        Activity feedback = clickThrough(rmaProfile, ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_feedback));
        JsonObject f = sendFeedback(feedback, "Pickup date cannot be changed");
        assertEquals(201, f.get("createdbyid").getAsInt());
        // From the RMA module the same user 201 is stored with logintype "sub_user".
        assertEquals("sub_user", f.get("logintype").getAsString());
    }

    @Test
    public void noInternetScreenWhileOffline() throws Exception {
        // The current network is kept so it can be restored later; setting none and broadcasting
        // the change makes the app start the offline screen from the application.
        Activity dashboard = dashboard();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened when the connection dropped", next);
        Activity offline = AppTestSupport.open(next);
        assertTrue(offline instanceof NoInternetConnectionActivity);
        // Back is ignored on the offline screen, which stays open while there is no network.
        offline.onBackPressed();
        assertFalse(offline.isFinishing());

        // Restoring the network and broadcasting again closes the offline screen, while the
        // dashboard under it stays.
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offline.isFinishing());
        assertFalse(dashboard.isFinishing());
    }

    // Rules and error paths

    @Test
    public void feedbackNeedsATypeAndADescription() throws Exception {
        // Without a type the form refuses with the feedback-type toast; with a type but the short
        // text "Slow" it refuses with the description toast.
        Activity dashboard = dashboard();
        Activity feedback = clickThrough(dashboard, profileTab(dashboard).findViewById(R.id.layoutFeedback));
        type(feedback, R.id.edtTextDescription, "Too slow");
        feedback.findViewById(R.id.submitFeedback).performClick();
        assertEquals(feedback.getString(R.string.feedback_type), toast().trim());
        until("the feedback types", () -> {
            feedback.findViewById(R.id.inputFeedbackType).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.feedbacktype) != null;
        });
        row(ShadowDialog.getLatestDialog().findViewById(R.id.feedbacktype), 0).findViewById(R.id.mainLayout).performClick();
        type(feedback, R.id.edtTextDescription, "Slow");
        feedback.findViewById(R.id.submitFeedback).performClick();
        assertEquals(feedback.getString(R.string.enter_descriptions), toast().trim());
        // After everything queued has run, the form is still open and no feedback has been stored.
        AppTestSupport.settle();
        assertFalse(feedback.isFinishing());
        assertEquals(0, backend.table("t2Feedbacks").size());
    }

    @Test
    public void supportRequestNeedsADescription() throws Exception {
        // The description "Bad" is refused with a toast; the table still holds 5 rows, so nothing
        // was added.
        Activity form = clickThrough(requests(R.id.li_lay_technical_support), R.id.btn_add_request);
        type(form, R.id.text_input_dev_s_no, "SN123456");
        type(form, R.id.text_input_model, "NVR-16");
        type(form, R.id.edt_problem_background, "Reboots at night");
        type(form, R.id.edt_desc, "Bad");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.please_provide_descriptions), toast().trim());
        AppTestSupport.settle();
        assertEquals(5, backend.table("t2SupportQueries").size());
    }

    @Test
    public void supportRequestAfterTheTokenExpiredIsSentAgain() throws Exception {
        // Tokens expire after the form is filled, so the submit meets an expired token and must
        // still succeed and store the query.
        Activity form = clickThrough(requests(R.id.li_lay_pre_sales), R.id.btn_add_request);
        type(form, R.id.tex_input_mobile, "9800000201");
        type(form, R.id.edt_desc, "Warehouse with 12 cameras");
        type(form, R.id.cp_edt_project_requirement, "Night vision on all gates");
        backend.expireTokens();
        assertEquals(form.getString(R.string.query_created_successfully), submitted(form));
        assertNotNull(query(2, "Warehouse with 12 cameras"));
    }

    @Test
    public void profileWithAnInvalidPanIsNotSaved() throws Exception {
        // A partner who has given a PAN (the seed's T2 profile of 201 has none since t2profiles was merged).
        t2profile(201).addProperty("pannumber", "ABCDE1234F");
        // The company type is picked and the malformed PAN "ABC123" typed; saving must toast the
        // invalid-PAN string and keep the stored PAN.
        Activity edit = editProfile(dashboard());
        edit.findViewById(R.id.tex_input_company_type).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_company_type), 1).findViewById(R.id.rel_lay_main).performClick();
        type(edit, R.id.text_input_panno, "ABC123");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.enter_valid_pan_card_no), toast().trim());
        AppTestSupport.settle();
        assertEquals("ABCDE1234F", t2profile(201).get("pannumber").getAsString());
    }

    @Test
    public void wrongOtpLeavesTheEmailAsItWas() throws Exception {
        // The code typed is chosen to differ from the real one: "4321" when the real code is
        // "1234", otherwise "1234".
        Activity edit = editProfile(dashboard());
        View sheet = otpStep(edit, R.id.tex_input_email, "beta@partner.co");
        String otp = backend.otpFor(201);
        typeOtp(sheet, otp.equals("1234") ? "4321" : "1234");
        sheet.findViewById(R.id.btn_email_verify_otp).performClick();
        // A wrong code shows "Invalid OTP" and the stored e-mail stays as it was.
        assertEquals("Invalid OTP", alertMessage());
        assertEquals("t2@partner.test", user(backend, 201).get("email").getAsString());
    }

    /** The mobile number sheet closed before each answer: a refused number, a checked code, a request with an expired token. */
    @Test
    public void closingTheMobileNumberSheetBeforeTheAnswerDoesNotCrash() throws Exception {
        // First a number already held by user 202 is sent and the sheet closed before the refusal
        // arrives.
        AppCompatActivity edit = (AppCompatActivity) editProfile(dashboard());
        closeBeforeTheAnswer(edit, "9800000202");
        // a code sent and checked, with the sheet closed before the check's answer
        View sheet = otpStep(edit, R.id.tex_input_mobile_number, "9811110201");
        typeOtp(sheet, backend.otpFor(201));
        sheet.findViewById(R.id.btn_email_verify_otp).performClick();
        // Both the OTP close button and the sheet's close button are pressed before the check
        // answers; the number is still changed on the backend.
        sheet.findViewById(R.id.cross_verify_email_otp_dialog).performClick();
        sheet.findViewById(R.id.cross_change_email).performClick();
        edit.getSupportFragmentManager().executePendingTransactions();
        until("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("9811110201", user(backend, 201).get("contactnumber").getAsString());
        // With tokens expired, a third change is sent and closed early; the stored number must
        // stay at the second one.
        backend.expireTokens();
        closeBeforeTheAnswer(edit, "9822220201");
        assertEquals("9811110201", user(backend, 201).get("contactnumber").getAsString());
    }

    /**
     * Opens the mobile number sheet, sends a number and closes the sheet at once; pending
     * transactions are run so the sheet is gone before the wait for the dialog to close.
     */
    private static void closeBeforeTheAnswer(AppCompatActivity edit, String number) throws Exception {
        tapEndIcon(edit, R.id.tex_input_mobile_number);
        View sheet = sheet(edit);
        ((TextView) sheet.findViewById(R.id.text_input_email)).setText(number);
        sheet.findViewById(R.id.btn_submit).performClick();
        sheet.findViewById(R.id.cross_change_email).performClick();
        edit.getSupportFragmentManager().executePendingTransactions();
        until("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The profile tab left for the home tab while its requests are out, and then they fail. */
    @Test
    public void leavingTheProfileTabBeforeItsRequestsFailDoesNotCrash() throws Exception {
        // BASE_URL is a static field; pointing it at the "down/" path makes the profile tab's
        // requests fail, and it stays so for the rest of this test.
        AppCompatActivity dashboard = (AppCompatActivity) dashboard();
        ConstKey.BASE_URL = backend.baseUrl() + "down/";
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        // Going to tab 0 right after tab 2 leaves the profile while its requests are out; after
        // settling, no company name view exists, so the home tab is showing.
        tabs.getTabAt(0).select();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        AppTestSupport.settle();
        assertNull(dashboard.findViewById(R.id.tvCompanyName));
    }

    @Test
    public void mobileNumberOfAnotherUserIsRefused() throws Exception {
        // Sends the number of user 202 from the mobile number sheet.
        Activity edit = editProfile(dashboard());
        tapEndIcon(edit, R.id.tex_input_mobile_number);
        View sheet = sheet((AppCompatActivity) edit);
        ((TextView) sheet.findViewById(R.id.text_input_email)).setText("9800000202");
        sheet.findViewById(R.id.btn_submit).performClick();
        // toast() is checked for null first, since no toast may exist yet while waiting.
        until("the refusal", () -> "Mobile number is already registered".equals(toast() == null ? null : toast().trim()));
        // The refusal keeps the sheet at its entry section, and the stored number of user 201 is
        // unchanged.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.lilay_verify_email_sec).getVisibility());
        assertEquals("9800000201", user(backend, 201).get("contactnumber").getAsString());
    }
}
