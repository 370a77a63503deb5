/*
 * Robolectric tests that drive the partner app's RMA screens end to end: they sign in, open the
 * RMA dashboard, fill in request forms, pick from lists and confirm popups. All requests go to a
 * backend whose JSON tables (backend.table) the tests edit before a screen loads and read
 * afterwards to check what was stored. State is shared through those tables, the values saved by
 * SessionManager, and static fields on RMAConstant such as BASE_URL, stateCode,
 * newRequestSelectedCustomerId and arrayListFilterResponse. Because screens load asynchronously,
 * each check on loaded data first waits with until(). After changing data behind an open
 * dashboard, a test calls resume(d) so the dashboard loads its counts again.
 */
package com.fensatec.rma;

import static com.fensatec.partnerportat2.AppTestSupport.*;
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

import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.support.SupportActivity;
import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.StandInTest;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.Dashboard;
import com.fensatec.partnerportat2.activity.MyAccount;
import com.fensatec.rma.create_rma.NewRequestActivity;
import com.fensatec.rma.rma_team.RMATeamActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Locale;

/** RMA: entering RMA from T2 and T1, the RMA dashboard and new requests, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RmaRequestTest extends StandInTest {

    /**
     * Entering RMA from the support hub as T2 must put the login type in the dashboard's intent
     * and leave the RMA user code, a token and the repair location in the saved session; the
     * header shows the partner's name.
     */
    @Test
    public void t2EntersRmaThroughTheSupportHub() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        assertEquals("T2", d.getIntent().getStringExtra("LOGIN_TYPE_USER"));
        assertEquals("CP0201", SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, d));
        // Only checks that some token was saved; its value is not fixed here, and a later test
        // overwrites it to force a refusal.
        assertFalse(SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, d).isEmpty());
        assertEquals("Mumbai Service Centre", SessionManager.getSaveString(RMAConstant.KEY_RMA_REPAIR_LOCATION, d));
        assertEquals("Beta Security", text(d, R.id.tv_username));
    }

    /**
     * T1 reaches RMA another way: drawer, then My Account, then My Team. The team screen is
     * checked only through the intent it is started with.
     */
    @Test
    public void t1OpensMyTeamThroughMyAccount() throws Exception {
        Dashboard d = (Dashboard) AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        DrawerLayout drawer = d.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation (false), then idles the looper for 100 ms so the
        // drawer settles before its My Account item is clicked.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MyAccount account = (MyAccount) AppTestSupport.open(click(d, d.findViewById(R.id.my_account)));
        account.findViewById(R.id.layout_my_team).performClick();
        // assertNotNull guards the getComponent call below if no activity was started.
        Intent next = AppTestSupport.awaitNextActivity(account);
        assertNotNull(next);
        assertEquals(RMATeamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T1", next.getStringExtra("login_type"));
        // The RMA user code and sub-user name must already be in the session when the team screen
        // starts, so MyAccount saves them before it starts that screen.
        assertEquals("DP0101", SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, account));
        assertEquals("Alpha Distributors", SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_NAME, account));
    }

    /**
     * Checks the dashboard's seeded counts, its time-of-day greeting, and the notice shown when
     * today is not a pickup day.
     */
    @Test
    public void dashboardShowsCountsGreetingAndPickupDays() throws Exception {
        // today is not a pickup day, so the notice shows
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        // Tomorrow's weekday always differs from today's, so allowing only that day makes today a
        // non-pickup day. Names are built with Locale.ENGLISH to match the day names stored in the
        // backend.
        String other = LocalDate.now().plusDays(1).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        // The first transport row is edited in place before the dashboard opens, so the very first
        // load sees the changed days.
        backend.table("rmaTransport").get(0).getAsJsonObject().addProperty("allowedDays", other);
        RMADashboardActivity d = rmaDashboard();

        // The counts follow the seeded request tags; for example, the two tags pending for order
        // are TG1001 and TG1002, which later tests save and cancel.
        assertEquals("2", text(d, R.id.tv_pending_for_order));
        assertEquals("1", text(d, R.id.tv_pending_for_rma));
        assertEquals("1", text(d, R.id.tv_short_item_count));
        assertEquals("1", text(d, R.id.tv_damaged_item_count));
        assertEquals("0", text(d, R.id.tv_mismatch_item_count));
        assertEquals("1", text(d, R.id.tv_handover_pending_count));
        assertEquals("0", text(d, R.id.tv_recieved_rma_count));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Same hour bands the greeting uses: before 12 is morning, before 16 afternoon, before 21
        // evening, otherwise night. For example, at hour 15 the test expects R.string.g_afternoon.
        int greeting = hour < 12 ? R.string.g_morning : hour < 16 ? R.string.g_afternoon : hour < 21 ? R.string.g_evening : R.string.g_night;
        assertEquals(d.getString(greeting), text(d, R.id.tv_welcome_msg));
        // The notice text is set only after the pickup-day request returns, so it is polled. The
        // full text is the resource message, a space, then the allowed days.
        until(() -> text(d, R.id.tv_not_allowed_msg).endsWith(other));
        assertEquals(d.getString(R.string.you_are_not_allowed_to_create_rma) + " " + other, text(d, R.id.tv_not_allowed_msg));
        assertEquals(View.VISIBLE, d.findViewById(R.id.lilay_not_allowed_sec).getVisibility());
        assertFalse(today.equals(other));

        // click returns the intent the tap started; here it is only inspected, and the screen is
        // not opened.
        Intent next = click(d, d.findViewById(R.id.lilay_pending_order));
        assertEquals(com.fensatec.rma.pending_for_order.RMAPendingForOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    /** On a device in French, the server's English pickup days still match today. */
    @Test
    @Config(qualifiers = "fr")
    public void pickupDayNoticeShowsAgainWhenTodayIsNoLongerAllowed() throws Exception {
        // The device runs with the fr qualifier, but day names are still built in English, as the
        // server sends them, so matching today must not depend on the device locale.
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        String other = LocalDate.now().plusDays(1).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        JsonObject transport = backend.table("rmaTransport").get(0).getAsJsonObject();
        // With today allowed, the notice must stay hidden even though its text is still filled in.
        transport.addProperty("allowedDays", today);
        RMADashboardActivity d = rmaDashboard();
        // Waiting on the text proves the pickup-day answer was handled before the visibility is
        // read.
        until(() -> text(d, R.id.tv_not_allowed_msg).endsWith(today));
        assertEquals(View.GONE, d.findViewById(R.id.lilay_not_allowed_sec).getVisibility());

        // the pickup days change while the user is on another screen; back on the dashboard the notice shows
        transport.addProperty("allowedDays", other);
        // resume re-runs the dashboard's resume path, which has to fetch pickup days again instead
        // of keeping the first answer.
        resume(d);
        until(() -> text(d, R.id.tv_not_allowed_msg).endsWith(other));
        assertEquals(View.VISIBLE, d.findViewById(R.id.lilay_not_allowed_sec).getVisibility());
    }

    /** Binds the list's rows and clicks the given view of row i. */
    private static void clickRow(RecyclerView rv, int i, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the list
        // is laid out first; i must be a row that fits on screen.
        laidOut(rv);
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, such as opening a dialog or finishing
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses OK on the newest dialog. Callers first wait until that dialog has an rma_ok button,
     * because otherwise findViewById returns null here.
     */
    private static void clickPopupOk() {
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.rma_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The new-request form, opened from the dashboard's New Request tile.
     */
    private NewRequestActivity newRequest(RMADashboardActivity d) throws Exception {
        return (NewRequestActivity) AppTestSupport.open(click(d, d.findViewById(R.id.lilay_new_request)));
    }

    /** Opens the customer list from the request and picks the customer named. */
    private void pickCustomer(NewRequestActivity form, String name) throws Exception {
        // The customer list is opened from the form's customer field, so the picked customer is
        // returned to that form.
        com.fensatec.rma.select_customer.CustomerListActivity list = (com.fensatec.rma.select_customer.CustomerListActivity)
                AppTestSupport.open(click(form, form.findViewById(R.id.text_input_customer_name)));
        RecyclerView rv = list.findViewById(R.id.rcv_customer);
        until(() -> rv.getAdapter() != null);
        laidOut(rv);
        // Counts only the customers whose usercode is CP0201, the T2 user's code, proving that the
        // list shows just that user's customers.
        int mine = 0;
        for (JsonElement e : backend.table("rmaCustomers")) {
            mine += e.getAsJsonObject().get("usercode").getAsString().equals("CP0201") ? 1 : 0;
        }
        assertEquals(mine, rv.getAdapter().getItemCount());
        // Only rows that are currently laid out are searched. If no row matches the name, nothing
        // is clicked and the isFinishing assert fails.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_cust_id)).getText().toString().equals(name)) {
                row.findViewById(R.id.layout_main_customer_row).performClick();
            }
        }
        // Picking a row must close the list so the choice goes back to the form.
        assertTrue(list.isFinishing());
    }

    /**
     * Builds a full request without a serial number and checks both the stored tag and the
     * dashboard count that rises with it.
     */
    @Test
    public void newRequestWithPickedCustomerAndProductIsStoredAndCounted() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        NewRequestActivity form = newRequest(d);
        pickCustomer(form, "Lotus Clinic");
        // The customer field shows the name, the contact number and the email, joined with ", ".
        assertEquals("Lotus Clinic, 9820000502, admin@lotus.test", text(form, R.id.text_input_customer_name));

        // The product list, searched on the screen
        com.fensatec.rma.material.RMASelectMaterailActivity products = (com.fensatec.rma.material.RMASelectMaterailActivity)
                AppTestSupport.open(click(form, form.findViewById(R.id.text_input_material)));
        RecyclerView rv = products.findViewById(R.id.rcv_materail);
        until(() -> rv.getAdapter() != null);
        // Before any search, every product in the table is listed.
        assertEquals(backend.table("rmaProducts").size(), rv.getAdapter().getItemCount());
        ((TextView) products.findViewById(R.id.edt_search_materail)).setText("dome");
        laidOut(rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        clickRow(rv, 0, R.id.layout_main_materail_row);
        assertEquals("2MP Dome Camera", text(form, R.id.text_input_material));

        // Chooses the no branch of the serial question, which needs no lookup; the scan tests take
        // layout_yes instead.
        form.findViewById(R.id.layout_no).performClick();
        ((TextView) form.findViewById(R.id.edt_fault_description)).setText("Lens fogged");
        ((TextView) form.findViewById(R.id.text_input_prod_access_details)).setText("Bracket");
        // before any serial lookup the form takes one fault photo, which goes up as base64 text
        assertTrue(form.findViewById(R.id.choose_fault_image_yes).isShown());
        // The out-of-warranty image section stays hidden until a looked-up serial calls for it.
        assertEquals(View.GONE, form.findViewById(R.id.layout_image_no_sec).getVisibility());
        takePhoto(form, R.id.choose_fault_image_yes);
        assertTrue(form.findViewById(R.id.img_fault_yes).isShown());

        // Submitting opens a popup asynchronously, so the test polls until a dialog with an OK
        // button exists.
        form.findViewById(R.id.layout_add_newreqest).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rma_ok) != null);
        assertEquals(form.getString(R.string.success_request_add_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rma_sub_text)).getText().toString());
        clickPopupOk();
        assertTrue(form.isFinishing());

        // The newest tag is the last row in the table.
        JsonObject stored = backend.table("rmaTags").get(backend.table("rmaTags").size() - 1).getAsJsonObject();
        // Every field is checked against what was picked or typed, and a new request starts in the
        // PENDING_ORDER status.
        assertEquals("502", stored.get("customer_id").getAsString());
        assertEquals("CAM-DOME-2MP", stored.get("itemcode").getAsString());
        assertEquals("Lens fogged", stored.get("FaultDescription").getAsString());
        assertEquals("Bracket", stored.get("accessory").getAsString());
        assertEquals("PENDING_ORDER", stored.get("status").getAsString());
        // The MIME decoder accepts line breaks inside the base64 text, which a plain decoder would
        // reject.
        byte[] jpeg = java.util.Base64.getMimeDecoder().decode(stored.get("faultimage").getAsString());
        // A JPEG file starts with the bytes FF D8, so the photo was compressed as JPEG before
        // upload.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // The dashboard reloads on resume, and the pending-for-order count goes from 2 to 3.
        resume(d);
        until(() -> text(d, R.id.tv_pending_for_order).equals("3"));
    }

    /** Takes a photo with the camera from the chooser that the given view opens. */
    private static void takePhoto(NewRequestActivity form, int id) {
        // The clicked view opens a chooser dialog; idling lets it appear before it is read.
        form.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 of the chooser must be the camera, as the ACTION_IMAGE_CAPTURE assert below
        // confirms.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 64×48 bitmap is returned in the "data" extra, where a camera capture without an output
        // file puts its thumbnail.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /**
     * A serial whose warranty has run out switches the form to the out-of-warranty section, which
     * needs both a fault photo and an invoice photo.
     */
    @Test
    public void outOfWarrantySerialTakesAFaultAndAnInvoicePhoto() throws Exception {
        NewRequestActivity form = newRequest(rmaDashboard());
        form.findViewById(R.id.layout_yes).performClick();
        com.fensatec.rma.scan_serial_number.RMAScanSerialNumberActivity scanner =
                (com.fensatec.rma.scan_serial_number.RMAScanSerialNumberActivity) AppTestSupport.open(click(form, form.findViewById(R.id.ivOpenScanner)));
        // handleResult is called directly with a decoded result, so no camera frame is needed.
        scanner.handleResult(new com.google.zxing.Result("SNDOME00456", null, null, com.google.zxing.BarcodeFormat.CODE_128));
        // The section changes only after the serial lookup returns, so the test polls.
        until(() -> form.findViewById(R.id.layout_image_no_sec).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.layout_image_yes_sec).getVisibility());
        takePhoto(form, R.id.add_fault_image_no);
        assertTrue(form.findViewById(R.id.img_addfault_no).isShown());
        takePhoto(form, R.id.add_invoice_image_no);
        assertTrue(form.findViewById(R.id.img_addinvoice_no).isShown());
    }

    /**
     * A scanned serial fills the serial field at once, and the product and warranty after the
     * lookup returns.
     */
    @Test
    public void scannedSerialIsLookedUpAndFillsTheProductAndWarranty() throws Exception {
        NewRequestActivity form = newRequest(rmaDashboard());
        form.findViewById(R.id.layout_yes).performClick();
        Intent scan = click(form, form.findViewById(R.id.ivOpenScanner));
        // The scanner is told where it was opened from through key_from.
        assertEquals("New Request", scan.getStringExtra("key_from"));
        com.fensatec.rma.scan_serial_number.RMAScanSerialNumberActivity scanner =
                (com.fensatec.rma.scan_serial_number.RMAScanSerialNumberActivity) AppTestSupport.open(scan);
        scanner.handleResult(new com.google.zxing.Result("SN8CH000123", null, null, com.google.zxing.BarcodeFormat.CODE_128));
        // The scanner closes itself as soon as it has one result.
        assertTrue(scanner.isFinishing());
        assertEquals("SN8CH000123", text(form, R.id.text_input_serialno));
        // The product name is filled in asynchronously by the lookup, so the test polls until the
        // field is not empty.
        until(() -> text(form, R.id.text_input_material).length() > 0);
        assertEquals("8 Channel DVR", text(form, R.id.text_input_material));
        assertEquals("In warranty till 31-Mar-2027", text(form, R.id.tv_warranty_no));
        // An in-warranty serial keeps the in-warranty photo section and hides the other.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_image_yes_sec).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.layout_image_no_sec).getVisibility());
        // the looked-up product can no longer be replaced from the list
        assertEquals(null, click(form, form.findViewById(R.id.text_input_material)));
    }

    /**
     * A new customer's city and state are filled from the PIN code; the customer is then stored,
     * selected on the form, and keeps its id when picked again from the list.
     */
    @Test
    public void addedCustomerGetsCityAndStateFromThePinCodeAndIsSelected() throws Exception {
        NewRequestActivity form = newRequest(rmaDashboard());
        com.fensatec.rma.add_customer.RMAAddCustomerActivity add = (com.fensatec.rma.add_customer.RMAAddCustomerActivity)
                AppTestSupport.open(click(form, form.findViewById(R.id.relay_add_customer)));
        ((TextView) add.findViewById(R.id.text_input_customer_name)).setText("Sunrise School");
        ((TextView) add.findViewById(R.id.text_input_email)).setText("office@sunrise.in");
        ((TextView) add.findViewById(R.id.text_input_contact_no)).setText("9820000777");
        ((TextView) add.findViewById(R.id.text_input_address)).setText("Link Road");
        ((TextView) add.findViewById(R.id.text_input_pincode)).setText("400069");
        // The PIN lookup runs after the text changes and fills the city when it returns.
        until(() -> text(add, R.id.text_input_city).length() > 0);
        assertEquals("Mumbai", text(add, R.id.text_input_city));
        assertEquals("Maharashtra", text(add, R.id.text_input_state));
        // the state comes from the PIN code now, so the list does not open
        assertEquals(null, click(add, add.findViewById(R.id.text_input_state)));

        // Adding the customer closes the screen and shows a confirmation toast.
        add.findViewById(R.id.btnAddCustomer).performClick();
        until(add::isFinishing);
        assertEquals("Customer added successfully", ShadowToast.getTextOfLatestToast());
        JsonObject stored = backend.table("rmaCustomers").get(backend.table("rmaCustomers").size() - 1).getAsJsonObject();
        assertEquals("Sunrise School", stored.get("name").getAsString());
        assertEquals("Mumbai", stored.get("city").getAsString());
        // The new customer is selected on the form at once, in the same format as a picked
        // customer.
        assertEquals("Sunrise School, 9820000777, office@sunrise.in", text(form, R.id.text_input_customer_name));

        // the new customer is in the list afterwards, and picking it keeps its stored id
        pickCustomer(form, "Sunrise School");
        // The static newRequestSelectedCustomerId holds the picked customer's id, which must match
        // the id stored in the table.
        assertEquals(stored.get("id").getAsString(), RMAConstant.newRequestSelectedCustomerId);
    }

    /**
     * A PIN that the lookup does not know leaves the state to be chosen by hand from the state
     * list.
     */
    @Test
    public void unknownPinCodeLeavesTheStateToBePickedFromTheList() throws Exception {
        NewRequestActivity form = newRequest(rmaDashboard());
        com.fensatec.rma.add_customer.RMAAddCustomerActivity add = (com.fensatec.rma.add_customer.RMAAddCustomerActivity)
                AppTestSupport.open(click(form, form.findViewById(R.id.relay_add_customer)));
        ((TextView) add.findViewById(R.id.text_input_pincode)).setText("999999");
        // The failed lookup only shows a toast, so the test waits for that exact text.
        until(() -> "Invalid pincode 999999".equals(ShadowToast.getTextOfLatestToast()));
        com.fensatec.rma.rma_state.RMAStateListActivity states = (com.fensatec.rma.rma_state.RMAStateListActivity)
                AppTestSupport.open(click(add, add.findViewById(R.id.text_input_state)));
        RecyclerView rv = states.findViewById(R.id.rcv_state);
        until(() -> rv.getAdapter() != null);
        // The state list shows every row of the states table.
        assertEquals(backend.table("rmaStates").size(), rv.getAdapter().getItemCount());
        // Row 1 is the second state in the list; picking it fills the field and sets the static
        // stateCode.
        clickRow(rv, 1, R.id.layout_main_state_row);
        assertEquals("Karnataka", text(add, R.id.text_input_state));
        assertEquals("29", RMAConstant.stateCode);
    }

    /**
     * Changing a PIN whose first lookup worked, when the second lookup fails, must clear the city
     * and state the first lookup filled.
     */
    @Test
    public void changedPinWhoseLookupFailsDropsTheEarlierCityAndState() throws Exception {
        NewRequestActivity form = newRequest(rmaDashboard());
        com.fensatec.rma.add_customer.RMAAddCustomerActivity add = (com.fensatec.rma.add_customer.RMAAddCustomerActivity)
                AppTestSupport.open(click(form, form.findViewById(R.id.relay_add_customer)));
        // type (from AppTestSupport) enters the PIN so that the lookup starts.
        type(add, R.id.text_input_pincode, "400069");
        until(() -> text(add, R.id.text_input_city).length() > 0);
        // the lookup of the changed pin fails: the server answers it with an error
        RMAConstant.BASE_URL = backend.baseUrl() + "down/";
        // Recording the toast count first lets the wait below notice the toast raised by the
        // failure.
        int toasts = ShadowToast.shownToastCount();
        type(add, R.id.text_input_pincode, "560001");
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("", text(add, R.id.text_input_city));
        assertEquals("", text(add, R.id.text_input_state));
        // With the lookup failed, the city is editable again so it can be typed in by hand.
        assertTrue(add.findViewById(R.id.text_input_city).isFocusableInTouchMode());
    }

    /**
     * Checking a serial from the dashboard shows its product, warranty and location in a bottom
     * sheet.
     */
    @Test
    public void warrantyOfAScannedSerialShowsInTheBottomSheet() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        com.fensatec.rma.warranty_check.WarrantyCheckActivity check = (com.fensatec.rma.warranty_check.WarrantyCheckActivity)
                AppTestSupport.open(click(d, d.findViewById(R.id.rellay_warranty_check)));
        check.handleResult(new com.google.zxing.Result("SNDOME00456", null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        // The sheet is found by its fragment tag; idling afterwards lets its view be created and
        // filled before it is read.
        until(() -> check.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") != null);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = check.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet").getView();
        assertEquals("SNDOME00456", ((TextView) sheet.findViewById(R.id.serial_no)).getText().toString());
        assertEquals("2MP Dome Camera", ((TextView) sheet.findViewById(R.id.materail)).getText().toString());
        assertEquals("Warranty expired on 15-Jan-2025", ((TextView) sheet.findViewById(R.id.warrant_details)).getText().toString());
        assertEquals("Pune", ((TextView) sheet.findViewById(R.id.location)).getText().toString());
    }

    /**
     * Opens the pending-for-order list and waits until it is loaded and laid out, so callers can
     * use its rows directly.
     */
    private com.fensatec.rma.pending_for_order.RMAPendingForOrderActivity pendingForOrder(RMADashboardActivity d) throws Exception {
        com.fensatec.rma.pending_for_order.RMAPendingForOrderActivity p = (com.fensatec.rma.pending_for_order.RMAPendingForOrderActivity)
                AppTestSupport.open(click(d, d.findViewById(R.id.lilay_pending_order)));
        RecyclerView rv = p.findViewById(R.id.rcv_pending_for_order);
        until(() -> rv.getAdapter() != null);
        laidOut(rv);
        return p;
    }

    /**
     * Saving the pending list puts every pending tag under one order number and empties the
     * pending count.
     */
    @Test
    public void pendingRequestsAreSavedAsOneOrder() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        com.fensatec.rma.pending_for_order.RMAPendingForOrderActivity p = pendingForOrder(d);
        RecyclerView rv = p.findViewById(R.id.rcv_pending_for_order);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("TG1001", ((TextView) first.findViewById(R.id.tv_req_no)).getText().toString());
        assertEquals("Harbor Hotels", ((TextView) first.findViewById(R.id.tv_pending_order_customer)).getText().toString());

        // Save, wait for the success popup, then confirm it; confirming closes the list.
        p.findViewById(R.id.btn_save_order).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rma_ok) != null);
        clickPopupOk();
        assertTrue(p.isFinishing());
        // TG1002 must carry the same order number as TG1001.
        String order = tag(backend, "TG1001").get("order_no").getAsString();
        assertEquals("ORDERED", tag(backend, "TG1001").get("status").getAsString());
        assertEquals(order, tag(backend, "TG1002").get("order_no").getAsString());

        resume(d);
        until(() -> text(d, R.id.tv_pending_for_order).equals("0"));
        // The pending-for-RMA count goes from 1 to 2 once the saved order is added.
        assertEquals("2", text(d, R.id.tv_pending_for_rma));
        // With nothing pending, the section is hidden; tapping its tile only shows a no-record
        // toast and starts nothing.
        assertEquals(View.GONE, d.findViewById(R.id.relLayoutPendingForOrder).getVisibility());
        d.findViewById(R.id.lilay_pending_order).performClick();
        assertEquals(d.getString(R.string.no_record_available), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(d).getNextStartedActivity());
    }

    /**
     * Cancelling a pending request needs a remark; the tag is then marked cancelled and drops out
     * of the list.
     */
    @Test
    public void pendingRequestIsCancelledWithARemark() throws Exception {
        com.fensatec.rma.pending_for_order.RMAPendingForOrderActivity p = pendingForOrder(rmaDashboard());
        RecyclerView rv = p.findViewById(R.id.rcv_pending_for_order);
        // Row 1 is TG1002, the second pending tag.
        clickRow(rv, 1, R.id.layout_cancel_request);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("TG1002", ((TextView) popup.findViewById(R.id.tv_rma_req_no)).getText().toString());
        // Confirming with no remark is refused with a toast, and the popup stays open.
        popup.findViewById(R.id.rma_yes).performClick();
        assertEquals(p.getString(R.string.please_enter_remarks), ShadowToast.getTextOfLatestToast());
        ((TextView) popup.findViewById(R.id.edt_rma_cancel_remark)).setText("Customer withdrew");
        popup.findViewById(R.id.rma_yes).performClick();
        // The success popup is a new dialog, so the wait needs a dialog other than the cancel
        // popup that has an OK button.
        until(() -> ShadowDialog.getLatestDialog() != popup && ShadowDialog.getLatestDialog().findViewById(R.id.rma_ok) != null);
        assertEquals(p.getString(R.string.success_request_cancel_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rma_sub_text)).getText().toString());
        clickPopupOk();
        // The list shrinks from 2 rows to 1.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("CANCELLED", tag(backend, "TG1002").get("status").getAsString());
        assertEquals("Customer withdrew", tag(backend, "TG1002").get("cancel_remark").getAsString());
    }

    /**
     * Once the portal password has changed, the RMA login run from the support hub must fail with
     * a toast, and the RMA dashboard must not start.
     */
    @Test
    public void wrongPortalPasswordIsRefusedByTheRmaLogin() throws Exception {
        SupportActivity support = supportHub();
        for (JsonElement e : backend.table("users")) {
            // The password is changed after the hub is open, so the app still signs in to RMA with
            // the old one.
            if (e.getAsJsonObject().get("userid").getAsInt() == 201) {
                e.getAsJsonObject().addProperty("password", "Changed@1");
            }
        }
        support.findViewById(R.id.li_lay_rma_reservation).performClick();
        until(() -> "Invalid user id or password".equals(ShadowToast.getTextOfLatestToast()));
        // No activity may start after the refused login.
        assertEquals(null, shadowOf(support).getNextStartedActivity());
    }

    /** Types the serial and taps the arrow at the field's right end. */
    private static void typeSerialAndTapArrow(NewRequestActivity form, String serial) {
        TextView field = form.findViewById(R.id.text_input_serialno);
        field.setText(serial);
        // An ACTION_UP one pixel inside the field's right edge hits the arrow icon; the touch
        // handler checks where the touch lands, not a click.
        android.view.MotionEvent up = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, field.getRight() - 1, 1, 0);
        field.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the form's own rules (a customer is required, the serial must be long enough, an
     * unknown serial is reported) and that a token the server refuses stops the customer list from
     * loading.
     */
    @Test
    public void staleRmaTokenIsRefusedAndSerialRulesAreChecked() throws Exception {
        NewRequestActivity form = newRequest(rmaDashboard());
        form.findViewById(R.id.layout_yes).performClick();
        form.findViewById(R.id.layout_add_newreqest).performClick();
        // With no customer picked, submitting stops at the first rule.
        assertEquals(form.getString(R.string.please_select_customer), ShadowToast.getTextOfLatestToast());
        typeSerialAndTapArrow(form, "SN12");
        // "SN12" is too short and is refused on the device, before any request is sent.
        assertEquals(form.getString(R.string.serial_no_should_be_six_digits), ShadowToast.getTextOfLatestToast());
        typeSerialAndTapArrow(form, "SN0000000");
        // "SN0000000" passes the length rule but the server does not know it.
        until(() -> "Serial number SN0000000 not found".equals(ShadowToast.getTextOfLatestToast()));

        // Replacing the saved token makes the next RMA request fail as if the session had expired.
        SessionManager.saveString(RMAConstant.KEY_RMA_TOKEN, "stale", form);
        com.fensatec.rma.select_customer.CustomerListActivity list = (com.fensatec.rma.select_customer.CustomerListActivity)
                AppTestSupport.open(click(form, form.findViewById(R.id.text_input_customer_name)));
        until(() -> "Invalid token, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the list never gets an adapter.
        assertEquals(null, ((RecyclerView) list.findViewById(R.id.rcv_customer)).getAdapter());
    }

    /** In the cancel popup: types the remark, confirms and closes the success popup. */
    private static void cancelWithRemark(String tagId, String remark) throws InterruptedException {
        // Expects the cancel popup to be the newest dialog and to name the given tag before the
        // remark is typed.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(tagId, ((TextView) popup.findViewById(R.id.tv_rma_req_no)).getText().toString());
        ((TextView) popup.findViewById(R.id.edt_rma_cancel_remark)).setText(remark);
        popup.findViewById(R.id.rma_yes).performClick();
        // Waits for the success popup, which is a new dialog, then confirms it.
        until(() -> ShadowDialog.getLatestDialog() != popup && ShadowDialog.getLatestDialog().findViewById(R.id.rma_ok) != null);
        clickPopupOk();
    }

    /**
     * Cancels a tag from an order's details and a short-item tag from the status screen, then
     * checks that the dashboard counts fall.
     */
    @Test
    public void orderedAndShortItemTagsAreCancelledFromTheirScreens() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        // the order's details, from the pending-for-RMA list
        com.fensatec.rma.pending_for_rma.PendingForRmaActivity orders = (com.fensatec.rma.pending_for_rma.PendingForRmaActivity)
                AppTestSupport.open(click(d, d.findViewById(R.id.lilay_pending_for_rma)));
        RecyclerView rv = orders.findViewById(R.id.rcv_pending_for_rma);
        until(() -> rv.getAdapter() != null);
        laidOut(rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The details screen is started with the order number, so the intent is read before the
        // screen is opened.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rma_order_details).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals("ORD0901", next.getStringExtra("key_order_no"));
        com.fensatec.rma.pending_for_rma_order_details.PendingForRmaOrderDetailsActivity details =
                (com.fensatec.rma.pending_for_rma_order_details.PendingForRmaOrderDetailsActivity) AppTestSupport.open(next);
        RecyclerView tags = details.findViewById(R.id.rcv_rma_order_details);
        until(() -> tags.getAdapter() != null);
        clickRow(tags, 0, R.id.layout_cancel_request);
        cancelWithRemark("TG0901", "Duplicate order");
        // Cancelling the only tag of the order closes the details screen.
        assertTrue(details.isFinishing());
        assertEquals("CANCELLED", tag(backend, "TG0901").get("status").getAsString());

        // the short items received
        Intent shortItems = click(d, d.findViewById(R.id.btn_status_short_item_activity));
        // The short-item status screen, opened from its dashboard button.
        com.fensatec.rma.rma_status.StatusShortItemActivity status =
                (com.fensatec.rma.rma_status.StatusShortItemActivity) AppTestSupport.open(shortItems);
        RecyclerView items = status.findViewById(R.id.status_item_rv);
        until(() -> items.getAdapter() != null);
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("2026-11-12", text(status, R.id.from_date_time));
        // Row 0 is the only short item, tag TG0801.
        clickRow(items, 0, R.id.rma_cancel_request);
        cancelWithRemark("TG0801", "Box never shipped");
        // After the cancel, the status screen finishes and starts itself again, which reloads the
        // list.
        assertTrue(status.isFinishing());
        assertEquals(com.fensatec.rma.rma_status.StatusShortItemActivity.class.getName(),
                shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        assertEquals("CANCELLED", tag(backend, "TG0801").get("status").getAsString());
        assertEquals("Box never shipped", tag(backend, "TG0801").get("cancel_remark").getAsString());

        // Both counts fall to 0 on resume, because the order's only tag and the only short item
        // are now cancelled.
        resume(d);
        until(() -> text(d, R.id.tv_short_item_count).equals("0"));
        assertEquals("0", text(d, R.id.tv_pending_for_rma));
    }

    /**
     * The report's filter needs a customer; the filtered rows then allow a cancel that also
     * empties the static result list.
     */
    @Test
    public void reportOfACustomersPendingRequestsOffersTheCancel() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        com.fensatec.rma.rma_filter.RMAFilterResponseActivity report = (com.fensatec.rma.rma_filter.RMAFilterResponseActivity)
                AppTestSupport.open(click(d, d.findViewById(R.id.reports_main_layout)));
        com.fensatec.rma.rma_filter.RMAFilterReportsActivity filter = (com.fensatec.rma.rma_filter.RMAFilterReportsActivity)
                AppTestSupport.open(click(report, report.findViewById(R.id.layout_filter_icon)));
        RecyclerView customers = filter.findViewById(R.id.rcv_customer_filter);
        until(() -> customers.getAdapter() != null);
        filter.findViewById(R.id.ll_btn_apply).performClick();
        // Apply with no customer picked is refused with a toast.
        assertEquals("Please Select Customer.", ShadowToast.getTextOfLatestToast());
        // Picks the first customer, then the first status, which gives one pending-for-order
        // request.
        clickRow(customers, 0, R.id.layout_customer_item);
        RecyclerView statuses = filter.findViewById(R.id.rcv_status_filter);
        until(() -> statuses.getAdapter() != null);
        clickRow(statuses, 0, R.id.layout_status_item);
        filter.findViewById(R.id.ll_btn_apply).performClick();
        // A valid filter closes the filter screen, and the report shows the result.
        assertTrue(filter.isFinishing());

        RecyclerView rows = report.findViewById(R.id.rcv_filter_response);
        until(() -> rows.getAdapter() != null);
        laidOut(rows);
        // Harbor Hotels has one request pending for order
        assertEquals(1, rows.getAdapter().getItemCount());
        // The one matching request is TG1001.
        assertEquals("TG1001", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_req_no)).getText().toString());
        clickRow(rows, 0, R.id.layout_cancel_request);
        cancelWithRemark("TG1001", "Repaired on site");
        // RMAConstant.arrayListFilterResponse, the static list behind the report, loses the
        // cancelled row and is now empty.
        assertEquals(0, RMAConstant.arrayListFilterResponse.size());
        assertEquals("CANCELLED", tag(backend, "TG1001").get("status").getAsString());
    }
}
