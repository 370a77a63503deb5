/*
 * Drives the app's T2 partner project and bundle-invoice screens under Robolectric, starting from
 * a logged-in dashboard. Each test checks both what the screens show and what the backend tables
 * hold afterwards. Private helpers build the route to each screen: the dashboard, then either the
 * project list or the profile tab and its invoice list. Other helpers answer popups, fake the
 * camera and the media store, and read uploaded blobs back through the blob account the app stored
 * in ConstKey. Tests that create or edit records read the stored rows with stored() and compare
 * uploaded blob bytes with the pictures the app saved in the media store.
 */
package com.fensatec.cp_connect;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.bundle_invoice.BundleInvoiceActivity;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.MyProjectListActivity;
import com.fensatec.cp_connect.user_interface.my_project.project_details.MyProjectDetailActivity;
import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.StandInTest;
import com.fensatec.partnerportat2.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;

/** A T2 partner's projects and bundle invoices against the backend stand-in, from the login. */
@RunWith(RobolectricTestRunner.class)
public class T2ProjectTest extends StandInTest {

    /** Logs in as the T2 partner and waits for the dashboard's profile (the feature flags). */
    private static Activity dashboard() throws Exception {
        Activity a = t2Dashboard();
        // A non-empty contact name is the sign that the dashboard's profile answer has arrived.
        // Callers click tiles only after this wait.
        until("the dashboard's profile", () -> text(a, R.id.tv_contactPersonname).length() > 0);
        return a;
    }

    /** The dashboard's PROFILE tab once its own profile fetch arrived. */
    private static Activity profileTab(Activity a) throws Exception {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The null check comes first because the tab's layout may not be inflated yet. Matching
        // the company name shows the tab's own fetch filled it, not merely that the view exists.
        until("the profile tab", () -> a.findViewById(R.id.tvCompanyName) != null
                && "Beta Security".equals(text(a, R.id.tvCompanyName)));
        return a;
    }

    /**
     * Opens the project list from the dashboard tile and waits for both projects the backend holds
     * for this partner. Tests then address rows 0 and 1 directly.
     */
    private static Activity myProjects() throws Exception {
        Activity home = dashboard();
        Activity projects = clickThrough(home, home.findViewById(R.id.rel_lay_my_project));
        // Fails if the tile opened anything other than the list screen, for example when a gate
        // dialog is shown instead.
        assertTrue(projects instanceof MyProjectListActivity);
        until("the projects", () -> count(projects.findViewById(R.id.rcv_project_list)) == 2);
        return projects;
    }

    /**
     * Reaches the bundle-invoice list through the profile tab's entry. It waits only for at least
     * one row, and the tests check the exact count on the count label.
     */
    private static Activity myInvoices() throws Exception {
        Activity profile = profileTab(dashboard());
        Activity invoices = clickThrough(profile, profile.findViewById(R.id.lilay_bundle_invoice));
        assertTrue(invoices instanceof BundleInvoiceActivity);
        until("the invoices", () -> count(invoices.findViewById(R.id.rcv_bundle_list)) > 0);
        return invoices;
    }

    /** Answers the app's confirm popup (Utility's popups) with its OK button. */
    private static void confirm() {
        // Idling first lets the click that posted the popup actually show it before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The OK button is looked up inside the popup's own layout, so this works only for popups
        // that contain R.id.ok.
        popup.findViewById(R.id.ok).performClick();
        // A second idle runs whatever the OK handler queued, such as the network call or the start
        // of the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text of the latest popup, or null when it has no such view (the progress dialog). */
    private static String popupText(int id) {
        // Dialog.findViewById returns null when the layout lacks the id. That lets until()
        // conditions poll safely while a progress dialog is still the latest dialog.
        TextView t = ShadowDialog.getLatestDialog().findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** Reopens a screen after another one on top of it closed. */
    private static void backTo(Activity a) {
        // Pausing and then resuming on the main thread makes the screen run its resume path again.
        // The tests rely on that path refetching the list after a screen on top of it finished.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        });
    }

    /**
     * The device's media store keeps the n-th picture the app saves in the file it names for it (Robolectric's store
     * names the file but fails to write through its own descriptor).
     */
    private static void mediaStoreWrites(int n) {
        // This is the store's image URI with id n appended. Tests register ids 1 and 2 before
        // taking photos so that the first and second saved pictures are captured.
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, n);
        // The supplier is called when the app opens an output stream on that URI. The bytes then
        // go to a real file instead of the store's own descriptor.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
            try {
                // The target path comes from the row's DATA column, so the write lands exactly
                // where savedPicture later reads from.
                File f = savedPicture(n);
                f.getParentFile().mkdirs();
                return new FileOutputStream(f);
            } catch (IOException e) {
                // A Supplier cannot throw checked exceptions, so the IOException is rethrown
                // unchecked.
                throw new UncheckedIOException(e);
            }
        });
    }

    /** The file of the n-th picture the app saved in the device's media store. */
    private static File savedPicture(int n) {
        android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, n), null, null, null, null);
        // Both asserts fail if the app has not yet inserted picture n. Calling this before the
        // photo is taken is therefore an error.
        assertNotNull(c);
        assertTrue(c.moveToFirst());
        File f = new File(c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
        // The cursor is closed before returning, so each call leaves no open query behind.
        c.close();
        return f;
    }

    /** Takes a photo with the camera from the screen's "Add Photo!" picker (the camera hands back its thumbnail). */
    private static void takePhoto(Activity a, int addPhotoId) {
        a.findViewById(addPhotoId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 of the "Add Photo!" list is the camera entry, which the next assertion on
        // ACTION_IMAGE_CAPTURE confirms.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The result carries a 40x25 bitmap under the "data" extra, the same form a camera uses
        // for its thumbnail. The app is expected to save that bitmap through the media store.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888)));
        // Idling runs the app's result handling, which saves the picture, before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a day in the date picker the field opens. */
    private static void pickDate(Activity a, int fieldId, int year, int month, int day) {
        a.findViewById(fieldId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if the field opens anything other than a DatePickerDialog.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based. For example, pickDate(..., 2027, 0, 15) is stored as
        // 2027-01-15, and (2026, 11, 5) becomes December 5.
        picker.updateDate(year, month, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen got the blob service's account (api/T2User/AzureSettings). */
    private static void awaitBlobAccount() throws InterruptedException {
        // The app fills the account-name constant asynchronously. Uploads need it to carry a
        // BlobEndpoint= part, so the screen's fetch must have completed before a photo is
        // submitted.
        until("the blob account", () -> ConstKey.AZURE_ACCOUNT_NAME != null && ConstKey.AZURE_ACCOUNT_NAME.contains("BlobEndpoint="));
    }

    /** The blob service's account the stand-in hands out, as the app received it. */
    private static CloudStorageAccount blobAccount() throws Exception {
        // The received account name already contains a BlobEndpoint= segment, so splicing it in
        // after AccountName= gives parse the endpoint along with the key.
        return CloudStorageAccount.parse("DefaultEndpointsProtocol=http;AccountName=" + ConstKey.AZURE_ACCOUNT_NAME
                + ";AccountKey=" + ConstKey.AZURE_ACCOUNT_KEY);
    }

    /** Waits for the blob the app uploads in the background and returns its bytes. */
    private static byte[] uploaded(String container, String name) throws Exception {
        // Building these references makes no network call. The blob is only queried when exists()
        // is polled below.
        CloudBlockBlob blob = blobAccount().createCloudBlobClient().getContainerReference(container).getBlockBlobReference(name);
        until("the uploaded blob " + name, () -> {
            try {
                // exists() throws a checked exception, which the polling lambda cannot declare, so
                // it is wrapped.
                return blob.exists();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The bytes are read through fetch, the same path the download tests use, so upload and
        // download are compared the same way.
        return fetch(blob.getUri().toString());
    }

    /** Fetches a URL of the blob service (as the download manager would, with the account's key). */
    private static byte[] fetch(String url) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The blob is addressed by its full URL, signed with the account's shared-key credentials,
        // and downloaded into the buffer.
        new CloudBlockBlob(new URI(url), blobAccount().getCredentials()).download(out);
        return out.toByteArray();
    }

    /**
     * Scans a backend table for the row whose integer id field equals id, and returns null when
     * none matches. Deleted rows are still found, because deletion only sets their isdeleted flag.
     */
    private JsonObject stored(String table, String idKey, int id) {
        for (JsonElement e : backend.table(table)) {
            if (e.getAsJsonObject().get(idKey).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // The project list, then a project's details and its invoice download
    @Test
    public void myProjectsAndAProjectsDetails() throws Exception {
        Activity projects = myProjects();
        RecyclerView list = projects.findViewById(R.id.rcv_project_list);
        // The count label shows the number of projects the backend returned for this partner.
        assertEquals("2", text(projects, R.id.tv_project_count));
        assertEquals("School campus cameras", text(row(list, 0), R.id.tv_project_name));
        View mall = row(list, 1);
        assertEquals("Mall CCTV upgrade", text(mall, R.id.tv_project_name));
        // The amount is shown with its currency and thousands grouping, for example 250000 as "INR
        // 250,000.00".
        assertEquals("INR 250,000.00", text(mall, R.id.tv_project_amount));

        // Tapping a row's main layout opens that project's detail screen.
        Activity detail = clickThrough(projects, mall.findViewById(R.id.lilay_main_layout));
        assertTrue(detail instanceof MyProjectDetailActivity);
        assertEquals("Mall CCTV upgrade", text(detail, R.id.tv_project_name));
        assertEquals("City Mall", text(detail, R.id.tex_input_end_user));
        assertEquals("Pune, Maharashtra, India, 411001", text(detail, R.id.tex_input_location));
        assertEquals("Retail", text(detail, R.id.tex_input_industry));
        assertEquals("PO-7781", text(detail, R.id.tex_input_invoice_po_number));
        // The "others" block is hidden for this project.
        assertEquals(View.GONE, detail.findViewById(R.id.othersLayout).getVisibility());

        detail.findViewById(R.id.img_download_invoice_po).performClick();
        assertEquals("File is downloading", ShadowToast.getTextOfLatestToast());
        // The download is handed to the download manager with the project's stored PO file URL.
        assertEquals("https://files.partner.example/projects/po-7781.jpg", shadowOf(lastDownload(detail)).getUri().toString());
    }

    // A project deleted from its details
    @Test
    public void deleteAProject() throws Exception {
        Activity projects = myProjects();
        // Row 0 is "School campus cameras", which is project 5002 in the backend.
        Activity detail = clickThrough(projects, row(projects.findViewById(R.id.rcv_project_list), 0).findViewById(R.id.lilay_main_layout));
        assertEquals("School campus cameras", text(detail, R.id.tv_project_name));
        detail.findViewById(R.id.img_delete_proj).performClick();
        confirm();
        // Until the answer arrives, the latest dialog is the progress dialog, so popupText returns
        // null and the condition keeps polling.
        until("the success popup", () -> "Success".equals(popupText(R.id.header_text)));
        assertEquals("Project deleted successfully", popupText(R.id.sub_text));
        // Pressing OK on the success popup is what closes the detail screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(detail.isFinishing());
        // The row stays in the table. Deletion sets isdeleted and records the logged-in partner's
        // user id, 201, as the updater.
        JsonObject row = stored("t2Projects", "projectid", 5002);
        assertTrue(row.get("isdeleted").getAsBoolean());
        assertEquals(201, row.get("updatedbyid").getAsInt());

        // After the detail closes, the list refetches and drops to one row.
        backTo(projects);
        until("the list without it", () -> count(projects.findViewById(R.id.rcv_project_list)) == 1);
        assertEquals("Mall CCTV upgrade", text(row(projects.findViewById(R.id.rcv_project_list), 0), R.id.tv_project_name));
    }

    // Adding a project, then downloading the new project's invoice from its details
    @Test
    public void addAProjectInTwoStepsWithItsPhotos() throws Exception {
        Activity projects = myProjects();
        // Ids 1 and 2 are registered up front, for the project photo and then the invoice photo,
        // in the order the photos are taken.
        mediaStoreWrites(1);
        mediaStoreWrites(2);
        Activity first = clickThrough(projects, projects.findViewById(R.id.rel_add_project));
        // The add screen fetches the blob account itself, and the photos can only be uploaded once
        // it is present.
        awaitBlobAccount();
        AppTestSupport.settle();
        type(first, R.id.tex_input_project_name, "Airport parking cameras");
        type(first, R.id.tex_input_end_user, "City Airport");
        first.findViewById(R.id.tex_input_location).performClick();
        // The location field opens a separate picker screen. After it closes, backTo resumes the
        // first screen so the chosen place is shown.
        pickLocation(AppTestSupport.awaitNextActivity(first), "India", "Maharashtra", "Pune", "411014");
        backTo(first);
        assertTrue(text(first, R.id.tex_input_location).contains("Pune"));
        first.findViewById(R.id.text_input_industry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The industry choices appear in a dialog's list. The seller list further down reuses the
        // same view id.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_industry_list), "Logistics");
        assertEquals("Logistics", text(first, R.id.text_input_industry));
        // A zero-based month of 0 with day 15 is stored below as 2027-01-15T00:00:00.
        pickDate(first, R.id.tex_input_sign_date, 2027, 0, 15);
        type(first, R.id.edt_project_desc, "Parking and gate coverage");
        takePhoto(first, R.id.tv_add_project_photo);
        // "Next" opens a second screen, so the form spans two activities. The second screen again
        // waits for its own blob account.
        Activity second = clickThrough(first, first.findViewById(R.id.btn_add_project_next));
        awaitBlobAccount();
        AppTestSupport.settle();

        type(second, R.id.tex_input_project_amount, "150000");
        type(second, R.id.tex_input_address, "Airport Road 5");
        second.findViewById(R.id.text_input_sellor_vendor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_industry_list), "West Vendors");
        type(second, R.id.tex_input_invoice_po_number, "PO-8100");
        type(second, R.id.tex_input_inv_amt, "90000");
        takePhoto(second, R.id.tv_add_invoice_photo);
        // the blob service refuses the photos (a wrong account key): no project refers to them
        String key = ConstKey.AZURE_ACCOUNT_KEY;
        // Replacing the received key makes the blob service reject the upload, and the submit must
        // then end with the failure toast.
        ConstKey.AZURE_ACCOUNT_KEY = "d3Jvbmcta2V5";
        second.findViewById(R.id.btn_project_submit).performClick();
        until("the refusal", () -> second.getString(R.string.unable_to_create_project_please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        // No project 5005 exists after the refusal, so a failed photo upload creates no project
        // record.
        assertNull(stored("t2Projects", "projectid", 5005));
        // Restoring the received key lets the second submit upload the photos and create the
        // project.
        ConstKey.AZURE_ACCOUNT_KEY = key;
        second.findViewById(R.id.btn_project_submit).performClick();
        until("the created project", second::isFinishing);
        assertEquals("Project has been created successfully", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes both steps of the form, not only the screen that was
        // submitted.
        assertTrue(first.isFinishing());

        // 5005 is the id the backend gives the next project created here.
        JsonObject created = stored("t2Projects", "projectid", 5005);
        assertEquals(201, created.get("userid").getAsInt());
        assertEquals("Airport parking cameras", created.get("projectname").getAsString());
        assertEquals("City Airport", created.get("enduser").getAsString());
        assertEquals("Logistics", created.get("industryname").getAsString());
        assertEquals("West Vendors", created.get("sellervendorname").getAsString());
        // The picked date is stored at midnight.
        assertEquals("2027-01-15T00:00:00", created.get("estsigndate").getAsString());
        assertEquals("Pune", created.get("cityname").getAsString());
        assertEquals("411014", created.get("pincode").getAsString());
        assertEquals(150000, created.get("projectamount").getAsDouble(), 0);
        assertEquals(90000, created.get("invoiceamount").getAsDouble(), 0);
        String projectPhoto = created.get("projectimage").getAsString();
        String invoicePhoto = created.get("invoiceimage").getAsString();
        // Only the suffix is checked because the rest of the blob name varies. The stored value is
        // the blob name inside the t2projectimage container.
        assertTrue(projectPhoto, projectPhoto.endsWith("-projectphoto.jpg"));
        assertTrue(invoicePhoto, invoicePhoto.endsWith("-invoice.jpg"));
        // The blob's bytes must equal picture 1, which the app saved in the media store when the
        // project photo was taken.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(savedPicture(1).toPath()), uploaded("t2projectimage", projectPhoto)));
        byte[] invoiceBytes = Files.readAllBytes(savedPicture(2).toPath());
        assertTrue(java.util.Arrays.equals(invoiceBytes, uploaded("t2projectimage", invoicePhoto)));

        backTo(projects);
        // The new project appears as row 0 of the refreshed list, which now has three rows.
        until("the list with it", () -> count(projects.findViewById(R.id.rcv_project_list)) == 3);
        View newest = row(projects.findViewById(R.id.rcv_project_list), 0);
        assertEquals("Airport parking cameras", text(newest, R.id.tv_project_name));
        Activity detail = clickThrough(projects, newest.findViewById(R.id.lilay_main_layout));
        assertEquals("Logistics", text(detail, R.id.tex_input_industry));
        detail.findViewById(R.id.img_download_invoice_po).performClick();
        String url = shadowOf(lastDownload(detail)).getUri().toString();
        // The new project's invoice link serves the same bytes as the uploaded invoice photo.
        assertTrue(java.util.Arrays.equals(invoiceBytes, fetch(url)));
    }

    /**
     * Edits project 5001 through its detail screen, replaces only the invoice photo, and checks
     * that untouched fields keep their stored values.
     */
    @Test
    public void editAProjectWithANewInvoicePhoto() throws Exception {
        Activity projects = myProjects();
        mediaStoreWrites(1);
        Activity detail = clickThrough(projects, row(projects.findViewById(R.id.rcv_project_list), 1).findViewById(R.id.lilay_main_layout));
        // Editing asks for confirmation first, and only OK opens the edit screen.
        detail.findViewById(R.id.img_edit_proj).performClick();
        confirm();
        Activity edit = AppTestSupport.open(AppTestSupport.awaitNextActivity(detail));
        awaitBlobAccount();
        // The seller spinner is filled from a network answer. Reading its selection before the
        // adapter exists would fail.
        until("the sellers", () -> ((android.widget.Spinner) edit.findViewById(R.id.spinner_sellor_vendor)).getAdapter() != null);
        assertEquals("Mall CCTV upgrade", text(edit, R.id.tex_input_project_name));
        assertEquals("Retail", text(edit, R.id.text_input_industry));
        assertEquals("PO-7781", text(edit, R.id.tex_input_invoice_po_number));
        assertEquals("Prime Distributors", ((android.widget.Spinner) edit.findViewById(R.id.spinner_sellor_vendor)).getSelectedItem().toString());

        type(edit, R.id.tex_input_project_name, "Mall CCTV upgrade phase 2");
        // Unlike the add flow, "Next" here reveals the second section within the same screen.
        edit.findViewById(R.id.btn_edit_project_next).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.li_lay_proj_sec_sec).getVisibility());
        type(edit, R.id.tex_input_project_amount, "260000");
        type(edit, R.id.tex_input_inv_amt, "275000");
        edit.findViewById(R.id.btn_edit_project_save).performClick();
        // The invoice amount 275000 is greater than the project amount 260000, so saving is
        // refused with this toast.
        assertEquals("Invoice amount cannot be greater than project amount", appToast());
        // 185000 does not exceed 260000, so this amount passes the check.
        type(edit, R.id.tex_input_inv_amt, "185000");
        takePhoto(edit, R.id.tv_add_invoice_photo);
        edit.findViewById(R.id.btn_edit_project_save).performClick();
        until("the update answer", edit::isFinishing);
        assertEquals("Project has been updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());

        JsonObject row = stored("t2Projects", "projectid", 5001);
        assertEquals("Mall CCTV upgrade phase 2", row.get("projectname").getAsString());
        assertEquals(260000, row.get("projectamount").getAsDouble(), 0);
        assertEquals(185000, row.get("invoiceamount").getAsDouble(), 0);
        assertEquals("Prime Distributors", row.get("sellervendorname").getAsString());
        // The sign date and city were not edited, so they keep the values the project already had.
        assertEquals("2026-11-30T00:00:00", row.get("estsigndate").getAsString());
        assertEquals("Pune", row.get("cityname").getAsString());
        // The project photo was not retaken, so its stored name stays as it was. Only invoiceimage
        // gets a new blob name.
        assertEquals("mall.jpg", row.get("projectimage").getAsString());
        String invoicePhoto = row.get("invoiceimage").getAsString();
        assertTrue(invoicePhoto, invoicePhoto.endsWith("-invoice.jpg"));
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(savedPicture(1).toPath()), uploaded("t2projectimage", invoicePhoto)));
        assertEquals(201, row.get("updatedbyid").getAsInt());

        backTo(projects);
        // The list keeps two rows, and row 1 shows the new name.
        until("the renamed project", () -> count(projects.findViewById(R.id.rcv_project_list)) == 2
                && "Mall CCTV upgrade phase 2".equals(text(row(projects.findViewById(R.id.rcv_project_list), 1), R.id.tv_project_name)));
    }

    /**
     * Checks the invoice list rows, an invoice's status history dialog, and the download of an
     * approved invoice's attachment.
     */
    @Test
    public void myBundleInvoicesStatusHistoryAndDownload() throws Exception {
        Activity invoices = myInvoices();
        assertEquals("2", text(invoices, R.id.tv_bundle_list_count));
        RecyclerView list = invoices.findViewById(R.id.rcv_bundle_list);
        // Row 0 is the newer invoice, INV-1002, which is still Submitted. Row 1 is INV-1001.
        View newest = row(list, 0);
        assertEquals("INV-1002", text(newest, R.id.tv_invoice_no));
        assertEquals("Submitted", text(newest, R.id.status));
        View approved = row(list, 1);
        assertEquals("INV-1001", text(approved, R.id.tv_invoice_no));
        assertEquals("INR 125,000.00", text(approved, R.id.tv_inv_amt));
        assertEquals("12", text(approved, R.id.tv_qty));
        assertEquals("Approved", text(approved, R.id.status));

        // Tapping the status area opens a dialog listing the invoice's status changes.
        approved.findViewById(R.id.layoutStatus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog history = ShadowDialog.getLatestDialog();
        assertTrue(history.isShowing());
        assertEquals("( INV-1001 )", ((TextView) history.findViewById(R.id.invNo)).getText().toString());
        RecyclerView statuses = history.findViewById(R.id.recyclerViewStatus);
        // The history holds two entries, with Submitted listed before Approved.
        assertEquals(2, count(statuses));
        assertEquals("Submitted", text(row(statuses, 0), R.id.invoiceStatus));
        assertEquals("Approved", text(row(statuses, 1), R.id.invoiceStatus));
        history.findViewById(R.id.imgClose).performClick();

        // The download area reveals the row's action section with its edit, delete and download
        // entries, as the visibility check shows.
        approved.findViewById(R.id.rel_lay_download).performClick();
        assertEquals(View.VISIBLE, approved.findViewById(R.id.rellay_edit_del_sections).getVisibility());
        approved.findViewById(R.id.relay_download_invoice).performClick();
        assertEquals("File is downloading", ShadowToast.getTextOfLatestToast());
        // The row's attachment is requested from its stored file URL.
        assertEquals("https://files.partner.example/bundleinvoices/INV-1001.pdf", shadowOf(lastDownload(invoices)).getUri().toString());
    }

    /**
     * Deletes invoice 8002 from the list and checks how the screen reopens and that the row is
     * soft-deleted.
     */
    @Test
    public void deleteABundleInvoice() throws Exception {
        Activity invoices = myInvoices();
        View newest = row(invoices.findViewById(R.id.rcv_bundle_list), 0);
        newest.findViewById(R.id.rel_lay_download).performClick();
        newest.findViewById(R.id.relay_delete_invoice).performClick();
        confirm();
        // After deletion the list screen starts a new BundleInvoiceActivity and finishes itself,
        // instead of refreshing in place.
        Intent restarted = AppTestSupport.awaitNextActivity(invoices);
        assertEquals(BundleInvoiceActivity.class.getName(), restarted.getComponent().getClassName());
        assertTrue(invoices.isFinishing());
        assertEquals("Invoice Deleted successfully", appToast());
        // The backend row remains, flagged with isdeleted.
        assertTrue(stored("t2BundleInvoices", "id", 8002).get("isdeleted").getAsBoolean());

        // The restarted list is opened from its intent and shows only INV-1001.
        Activity again = AppTestSupport.open(restarted);
        until("the remaining invoice", () -> "1".equals(text(again, R.id.tv_bundle_list_count)));
        assertEquals("INV-1001", text(row(again.findViewById(R.id.rcv_bundle_list), 0), R.id.tv_invoice_no));
    }

    // Uploading a bundle invoice, then downloading what was uploaded from the list
    @Test
    public void uploadABundleInvoiceWithItsPhoto() throws Exception {
        Activity invoices = myInvoices();
        Activity add = clickThrough(invoices, invoices.findViewById(R.id.btn_add_bundle_invoice));
        awaitBlobAccount();
        mediaStoreWrites(1);
        type(add, R.id.text_input_invoice_number, "INV-1003");
        type(add, R.id.text_input_rd_name, "West Vendors");
        // Month 11 is December. The field shows "2026-12-5" without padding the day, while the
        // stored date below is 2026-12-05T00:00:00.
        pickDate(add, R.id.text_input_invoice_date, 2026, 11, 5);
        assertEquals("2026-12-5", text(add, R.id.text_input_invoice_date));
        type(add, R.id.text_input_invoice_amount, "64000.5");
        type(add, R.id.text_input_bundle_model_qty, "7");
        add.findViewById(R.id.btn_submit_invoice).performClick();
        // Submitting without a photo is refused before any request is made.
        assertEquals("Please attach invoice photo", appToast());

        takePhoto(add, R.id.tv_add_invoice_photo);
        File photo = savedPicture(1);
        // A non-empty file shows that the app wrote the camera picture through the stream
        // registered for id 1.
        assertTrue(photo.length() > 0);
        add.findViewById(R.id.btn_submit_invoice).performClick();
        until("the created invoice", add::isFinishing);
        assertEquals("Invoice has been added successfully", ShadowToast.getTextOfLatestToast());
        JsonObject created = stored("t2BundleInvoices", "id", 8005);
        assertEquals(201, created.get("userid").getAsInt());
        assertEquals("INV-1003", created.get("invoiceno").getAsString());
        assertEquals("2026-12-05T00:00:00", created.get("invoicedate").getAsString());
        // The decimal part of 64000.5 survives into the stored amount.
        assertEquals(64000.5, created.get("invoiceamount").getAsDouble(), 0);
        assertEquals(7, created.get("bundlemodelqty").getAsInt());
        String attachment = created.get("attachment").getAsString();
        assertTrue(attachment, attachment.endsWith("-invoice.jpg"));
        // Invoice attachments go to the t2invoiceimage container, separate from the project
        // photos.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(photo.toPath()), uploaded("t2invoiceimage", attachment)));

        backTo(invoices);
        until("the list with it", () -> "3".equals(text(invoices, R.id.tv_bundle_list_count)));
        View newest = row(invoices.findViewById(R.id.rcv_bundle_list), 0);
        assertEquals("INV-1003", text(newest, R.id.tv_invoice_no));
        assertEquals("Submitted", text(newest, R.id.status));
        newest.findViewById(R.id.rel_lay_download).performClick();
        newest.findViewById(R.id.relay_download_invoice).performClick();
        String url = shadowOf(lastDownload(invoices)).getUri().toString();
        // The list's download URL ends with the container and the attachment name, so it points at
        // the uploaded blob.
        assertTrue(url, url.endsWith("/t2invoiceimage/" + attachment));
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(photo.toPath()), fetch(url)));
    }

    /**
     * Edits invoice 8001 without a new photo and checks that the date and the attachment are kept.
     */
    @Test
    public void editABundleInvoice() throws Exception {
        Activity invoices = myInvoices();
        View invoice = row(invoices.findViewById(R.id.rcv_bundle_list), 1);
        invoice.findViewById(R.id.rel_lay_download).performClick();
        invoice.findViewById(R.id.relay_edit_invoice).performClick();
        confirm();
        Activity edit = AppTestSupport.open(AppTestSupport.awaitNextActivity(invoices));
        assertEquals("INV-1001", text(edit, R.id.text_input_invoice_number));
        assertEquals("Prime Distributors", text(edit, R.id.text_input_rd_name));
        assertEquals("12", text(edit, R.id.text_input_bundle_model_qty));
        // The existing attachment's name is shown, and it is stored unchanged below because no new
        // photo is taken.
        assertEquals("INV-1001.pdf", text(edit, R.id.tv_image_name));

        type(edit, R.id.text_input_invoice_amount, "126500");
        type(edit, R.id.text_input_bundle_model_qty, "13");
        edit.findViewById(R.id.btn_submit_invoice).performClick();
        until("the edit answer", edit::isFinishing);
        assertEquals("Invoice edited successfully", appToast());
        JsonObject row = stored("t2BundleInvoices", "id", 8001);
        assertEquals(126500, row.get("invoiceamount").getAsDouble(), 0);
        assertEquals(13, row.get("bundlemodelqty").getAsInt());
        // The date field was not touched, so the stored date is the invoice's existing one.
        assertEquals("2026-11-05T00:00:00", row.get("invoicedate").getAsString());
        assertEquals("INV-1001.pdf", row.get("attachment").getAsString());
        assertEquals(201, row.get("updatedbyid").getAsInt());

        backTo(invoices);
        // The list still has two rows, and row 1 now shows quantity 13.
        until("the edited row", () -> count(invoices.findViewById(R.id.rcv_bundle_list)) == 2
                && "13".equals(text(row(invoices.findViewById(R.id.rcv_bundle_list), 1), R.id.tv_qty)));
    }

    // A stale token: the project list refreshes it and loads.
    @Test
    public void projectListRefreshesAStaleToken() throws Exception {
        Activity home = dashboard();
        // Tokens expire after login, so the list screen's first call meets a stale token.
        backend.expireTokens();
        Activity projects = clickThrough(home, home.findViewById(R.id.rel_lay_my_project));
        // Both rows appearing shows the list call recovered after the token problem instead of
        // stopping.
        until("the projects after the refresh", () -> count(projects.findViewById(R.id.rcv_project_list)) == 2);
        assertEquals("School campus cameras", text(row(projects.findViewById(R.id.rcv_project_list), 0), R.id.tv_project_name));
    }

    // Gates: projects and invoices the server does not allow for the partner show its message instead of the screen.
    @Test
    public void projectsAndInvoicesNotAllowedShowTheServersMessage() throws Exception {
        // The flags and messages are set on the partner's profile row before dashboard() logs in,
        // so they are in place when the profile is fetched.
        JsonObject settings = stored("t2profiles", "userid", 201);
        settings.addProperty("isprojectallowed", false);
        settings.addProperty("isprojectmsg", "Projects open once your GST number is verified");
        settings.addProperty("isinvoiceallowed", false);
        settings.addProperty("isinvoicemsg", "Bundle invoices are paused for your account");
        Activity home = dashboard();
        // The project message must be in the session before the tile is tapped, so the test waits
        // for the profile answer to store it.
        until("the flags", () -> !SessionManager.getSaveString(ConstKey.PROJECT_NOT_ALLOWED_MSG, home).isEmpty());

        home.findViewById(R.id.rel_lay_my_project).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The alert shows the server's message for projects.
        assertEquals("Projects open once your GST number is verified",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No screen was started, so the gate blocked navigation.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // The gate alert is dismissed so the next lookup finds the invoice gate's alert, not this
        // one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        Activity profile = profileTab(home);
        // Settling after the profile tab loads lets pending work finish before the invoice entry
        // is tapped.
        AppTestSupport.settle();
        profile.findViewById(R.id.lilay_bundle_invoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bundle invoices are paused for your account",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // As with projects, the invoice gate shows its own message and starts no screen.
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }
}
