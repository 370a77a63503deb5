/*
 * Tests the T2 partner's points features: scanning QR codes and barcodes, entering serials by
 * hand, the points history and its detail screen, and redeeming in the points mall. Scanning tests
 * push a decoded code into the scanner activity's own detector processor by reflection, so the
 * app's detection handling runs without a camera. Each screen change is checked by next(), which
 * awaits the started intent, asserts its class and opens it. Tests change the backend's profile,
 * user and ledger tables before the first screen loads, then check the screens and the rows in
 * t2ScannedSerials, t2PointsLedger and t2Redemptions.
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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.user_interface.my_points.MyPointsActivity;
import com.fensatec.cp_connect.user_interface.my_points.MyPointsActivityFromProfile;
import com.fensatec.cp_connect.user_interface.my_points.point_details.MyPointsDetailsActivity;
import com.fensatec.cp_connect.user_interface.points_mall.PointsMallActivity;
import com.fensatec.cp_connect.user_interface.points_mall.PointsMallDetailsActivity;
import com.fensatec.cp_connect.user_interface.scanner.BarCodeReaderActivity;
import com.fensatec.cp_connect.user_interface.scanner.ScanManualActivity;
import com.fensatec.cp_connect.user_interface.scanner.ScanQrCodeBarCodeActivity;
import com.fensatec.cp_connect.user_interface.scanner.SuccessUploadSerialModelActivity;
import com.fensatec.cp_connect.user_interface.scanner.scan_type.ScanTypeActivity;
import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.StandInTest;
import com.fensatec.partnerportat2.R;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.YearMonth;

/** Scanning for points, the points history and the points mall of a T2 partner, walked from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class T2PointsTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // The cart is a static list of the app; a test that opened an item must not leave it to the next one.
        PointsMallActivity.redeamCartModelArrayList.clear();
    }

    /**
     * The QR scanner, as the dashboard's scan button opens it (doWork); the button lets the user in once
     * the profile refresh (api/T2User/get, served with the T2 home) reports scanning allowed.
     */
    private static Activity qrScanner() throws Exception {
        Activity d = t2Dashboard();
        // The scanner is opened from an intent built on the dashboard, not by clicking the scan
        // button.
        return AppTestSupport.open(new Intent(d, ScanQrCodeBarCodeActivity.class));
    }

    /** Hands a decoded code to the screen's own detector processor, as the camera would. */
    @SuppressWarnings("unchecked")
    private static void cameraSees(Activity scanner, String value) throws Exception {
        // Reads the activity's private barcodeDetector field; if the class has no such field,
        // getDeclaredField throws NoSuchFieldException.
        Field f = scanner.getClass().getDeclaredField("barcodeDetector");
        f.setAccessible(true);
        Object detector = f.get(scanner);
        Detector.Processor<Barcode> processor = null;
        // Looks through Detector's own fields for one of Processor type and keeps the last match;
        // if none matches, processor stays null and receiveDetections throws a
        // NullPointerException.
        for (Field p : Detector.class.getDeclaredFields()) {
            if (Detector.Processor.class.isAssignableFrom(p.getType())) {
                p.setAccessible(true);
                processor = (Detector.Processor<Barcode>) p.get(detector);
            }
        }
        // The same text is used as raw and display value, so the result does not depend on which
        // of the two the screen reads.
        Barcode code = new Barcode();
        code.rawValue = value;
        code.displayValue = value;
        SparseArray<Barcode> items = new SparseArray<>();
        items.append(0, code);
        // A single barcode, under key 0, is delivered with empty frame metadata and the detector
        // marked operational.
        processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
        // Idling the main looper runs the work the processor posted, such as starting the next
        // screen, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Awaits the next started intent, fails with the source screen's name if there is none, checks
     * its class and then opens it, returning the new activity.
     */
    private static Activity next(Activity from, Class<?> expected) throws Exception {
        Intent i = AppTestSupport.awaitNextActivity(from);
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return AppTestSupport.open(i);
    }

    private static Activity clickThrough(Activity from, int id, Class<?> expected) throws Exception {
        from.findViewById(id).performClick();
        return next(from, expected);
    }

    /**
     * Measures the list at exactly 1080 by 4000 and lays it out, so rows down to the tallest
     * position used here get bound holders.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(Activity a, int rvId, int position) {
        return laidOut(a, rvId).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity a, int rvId) {
        RecyclerView rv = a.findViewById(rvId);
        // Gives -1 while no adapter is attached, so "> 0" polls can tell a list that has not
        // loaded from an empty one.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        // Trimmed, so surrounding whitespace in the layout text does not affect the comparisons.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    private static String latestToast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the text from the toast's own view by R.id.toast_text; gives null when no toast
        // has been shown.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString().trim();
    }

    private boolean scanned(String serial) {
        for (JsonElement e : backend.table("t2ScannedSerials")) {
            JsonObject r = e.getAsJsonObject();
            // Matches on both the serial and user 201, so a record stored for another user does
            // not count.
            if (r.get("serial").getAsString().equals(serial) && r.get("userid").getAsInt() == 201) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void scanningAQrCodeEarnsPointsForNewSerialsAndRefusesOnesScannedBefore() throws Exception {
        Activity scanner = qrScanner();
        // One QR code holding three serials separated by carriage returns; after the detection the
        // scanner finishes and the scan-type screen lists all three.
        cameraSees(scanner, "2405100001\r2405100002\r2301000001");
        assertTrue(scanner.isFinishing());
        Activity scanType = next(scanner, ScanTypeActivity.class);
        assertEquals(3, count(scanType, R.id.rcvSerialnumber));

        Activity result = clickThrough(scanType, R.id.btn_submit, SuccessUploadSerialModelActivity.class);
        // The ledger holds 4 entries beforehand, so the credits are entries 4 and 5; entry 5 is 50
        // points for the second serial, and 50 + 50 gives the 100 shown.
        assertEquals("100 Point(s) added successfully", text(result, R.id.textview_scanned_points));
        assertEquals("Model Number:(CAM-D200)", text(result, R.id.textview_scanned_model_number));
        assertEquals(3, count(result, R.id.rcv_scanned_serialnumber));
        // The third serial was scanned before, so the result lists it with the server's reason and
        // no points.
        View refused = row(result, R.id.rcv_scanned_serialnumber, 2);
        assertEquals("2301000001", text(refused, R.id.serial_number));
        assertEquals("Serial number already scanned", text(refused, R.id.reson));
        assertTrue(scanned("2405100001") && scanned("2405100002"));
        JsonObject credit = backend.table("t2PointsLedger").get(5).getAsJsonObject();
        assertEquals("CAM-D200$2405100002", credit.get("pointsidname").getAsString());
        assertEquals(50, credit.get("points").getAsInt());
    }

    // A code whose serials were all scanned before earns nothing
    @Test
    public void scanningOnlySerialsScannedBeforeShowsWhyAndStays() throws Exception {
        Activity scanner = qrScanner();
        cameraSees(scanner, "2301000001");
        Activity scanType = next(scanner, ScanTypeActivity.class);
        scanType.findViewById(R.id.btn_submit).performClick();
        // The toast joins the serial and the reason with a colon, and the scan-type screen starts
        // no result screen.
        until("the refusal", () -> "2301000001: Serial number already scanned".equals(latestToast()));
        assertNull(shadowOf(scanType).getNextStartedActivity());
        // The ledger still has its 4 entries, so nothing was credited.
        assertEquals(4, backend.table("t2PointsLedger").size());
    }

    @Test
    public void scanningADateCodedBarcodeEarnsPointsAndIgnoresCodesOutsideTheYymmRule() throws Exception {
        Activity reader = clickThrough(qrScanner(), R.id.tab_barcode, BarCodeReaderActivity.class);
        // 1913 lies outside the yymm rule named by the test, so the reader ignores the code: no
        // screen starts and the reader stays open.
        cameraSees(reader, "SN 1913-0001-77");
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertFalse(reader.isFinishing());
        cameraSees(reader, "SN 2403-0001-77");
        Activity scanType = next(reader, ScanTypeActivity.class);
        // The accepted code is shown without its prefix, spaces and dashes: SN 2403-0001-77
        // becomes 2403000177.
        assertEquals("2403000177", text(scanType, R.id.text_view_scanned_serial_no));

        Activity result = clickThrough(scanType, R.id.btn_submit, SuccessUploadSerialModelActivity.class);
        assertEquals("120 Point(s) added successfully", text(result, R.id.textview_scanned_points));
        assertEquals("Model Number:(NVR-8CH)", text(result, R.id.textview_scanned_model_number));
        assertTrue(scanned("2403000177"));
    }

    @Test
    public void enteringASerialByHandEarnsPoints() throws Exception {
        Activity reader = clickThrough(qrScanner(), R.id.tab_barcode, BarCodeReaderActivity.class);
        // From the barcode reader, the manual link opens the hand-entry screen.
        Activity manual = clickThrough(reader, R.id.layout_manually, ScanManualActivity.class);
        ((EditText) manual.findViewById(R.id.text_input_serial_number)).setText("2301000009");
        Activity result = clickThrough(manual, R.id.btn_submit, SuccessUploadSerialModelActivity.class);
        assertEquals("30 Point(s) added successfully", text(result, R.id.textview_scanned_points));
        assertEquals("Model Number:(CAM-B100)", text(result, R.id.textview_scanned_model_number));
        assertTrue(scanned("2301000009"));
    }

    // A serial entered by hand after the access token went stale: the app refreshes it and sends the serial again
    @Test
    public void enteringASerialWithAStaleTokenRefreshesAndEarnsPoints() throws Exception {
        Activity reader = clickThrough(qrScanner(), R.id.tab_barcode, BarCodeReaderActivity.class);
        Activity manual = clickThrough(reader, R.id.layout_manually, ScanManualActivity.class);
        ((EditText) manual.findViewById(R.id.text_input_serial_number)).setText("2405100001");
        // The tokens are expired only after the serial is typed, so the submit is the first
        // request to meet the stale token.
        backend.expireTokens();
        Activity result = clickThrough(manual, R.id.btn_submit, SuccessUploadSerialModelActivity.class);
        assertEquals("50 Point(s) added successfully", text(result, R.id.textview_scanned_points));
    }

    // An unknown serial
    @Test
    public void enteringAnUnknownSerialIsRefused() throws Exception {
        Activity reader = clickThrough(qrScanner(), R.id.tab_barcode, BarCodeReaderActivity.class);
        Activity manual = clickThrough(reader, R.id.layout_manually, ScanManualActivity.class);
        ((EditText) manual.findViewById(R.id.text_input_serial_number)).setText("9999");
        manual.findViewById(R.id.btn_submit).performClick();
        // An unknown serial is refused with a toast built from the serial and the server's reason,
        // and no result screen is started.
        until("the refusal", () -> "9999: Invalid serial number".equals(latestToast()));
        assertNull(shadowOf(manual).getNextStartedActivity());
    }

    private static Activity myPointsFromProfile() throws Exception {
        Activity d = t2Dashboard();
        ((TabLayout) d.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // lilay_my_points only exists once tab 2's layout is shown, so the test waits for it
        // before clicking.
        until("the profile tab", () -> d.findViewById(R.id.lilay_my_points) != null);
        Activity points = clickThrough(d, R.id.lilay_my_points, MyPointsActivityFromProfile.class);
        // The test waits for both the balance and at least one history row, since they may arrive
        // separately.
        until("the balance and history", () -> text(points, R.id.tv_total_points).length() > 0 && count(points, R.id.rcv_my_points) > 0);
        return points;
    }

    /** Adds a points entry (id 5) for user 201 to the stand-in's ledger and returns it. */
    private JsonObject ledgerEntry(int points, int type, String typeName, String idName, String created, String expires) {
        // The id is always 5; each test that seeds an entry calls this method once.
        JsonObject entry = new JsonObject();
        entry.addProperty("id", 5);
        entry.addProperty("userid", 201);
        entry.addProperty("points", points);
        entry.addProperty("pointstype", type);
        entry.addProperty("pointstypename", typeName);
        entry.addProperty("pointsidname", idName);
        entry.addProperty("createddatetime", created);
        entry.addProperty("expiredate", expires);
        backend.table("t2PointsLedger").add(entry);
        return entry;
    }

    @Test
    public void myPointsShowsBalanceExpiringAndExpiredPointsAndHistory() throws Exception {
        // The entry expires at the end of the current month, so these 50 points count as expiring
        // this month; the balance goes from 12,450 to 12,500.
        ledgerEntry(50, 1, "Refer a Friend", "Omega Traders", "2025-12-01T10:00:00", YearMonth.now().atEndOfMonth() + "T23:59:59")
                .addProperty("code", "BETA201");

        Activity points = myPointsFromProfile();
        assertEquals("12,500", text(points, R.id.tv_total_points));
        assertEquals("50 Point(s) will expire by end of this month.", text(points, R.id.tv_expire_points));
        // Five history rows: the new entry is row 0, shown as + 50, ahead of the four already in
        // the ledger.
        assertEquals(5, count(points, R.id.rcv_my_points));
        assertEquals("+ 50", text(row(points, R.id.rcv_my_points, 0), R.id.tv_points));
        View redemption = row(points, R.id.rcv_my_points, 1);
        assertEquals("Redemption", text(redemption, R.id.tv_points_type));
        assertEquals("- 100", text(redemption, R.id.tv_points));
        assertEquals("+ 500", text(row(points, R.id.rcv_my_points, 2), R.id.tv_points));
        // The expected date goes through the same conversion the app uses, so the check holds in
        // any time zone.
        assertEquals(Utility.convertUTCToLocalTime("2030-06-30T23:59:59"), text(row(points, R.id.rcv_my_points, 2), R.id.tv_expire_date));

        // The expired points link opens a popup whose sub text gives the expired total, 200.
        points.findViewById(R.id.tv_expired_points).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("200", ((TextView) popup.findViewById(R.id.sub_text)).getText().toString());
    }

    @Test
    public void onePointsTransactionShowsTheScannedProduct() throws Exception {
        Activity points = myPointsFromProfile();
        // Without a seeded entry, row 1 is a 500-point credit from a product scan, not the
        // redemption seen in the test above.
        row(points, R.id.rcv_my_points, 1).findViewById(R.id.lialy_main).performClick();
        Activity detail = next(points, MyPointsDetailsActivity.class);
        assertEquals("500", text(detail, R.id.tv_points));
        assertEquals("Point(s) Credited", text(detail, R.id.pointsTypeLbl));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lilay_scan_type_section).getVisibility());
        assertEquals("Product Scan", text(detail, R.id.tv_scan_type_source));
        assertEquals("CAM-B100", text(detail, R.id.tv_scan_model_number));
        assertEquals("2301000001", text(detail, R.id.tv_scan_device_s_no));
    }

    // A scan bonus (type 7) shows its scan date, not its points
    @Test
    public void aScanBonusShowsItsScanDateNotItsPoints() throws Exception {
        // A type 7 entry whose id name joins the serial and the model with a dollar sign; as the
        // newest entry it becomes row 0.
        ledgerEntry(75, 7, "Scan Bonus", "2405100001$CAM-D200", "2025-08-01T10:00:00", "2030-08-31T23:59:59");

        Activity points = myPointsFromProfile();
        row(points, R.id.rcv_my_points, 0).findViewById(R.id.lialy_main).performClick();
        Activity detail = next(points, MyPointsDetailsActivity.class);
        assertEquals(Utility.convertUTCToLocalTime("2025-08-01T10:00:00"), text(detail, R.id.tv_scan_date));
    }

    private static Activity pointsMall() throws Exception {
        Activity d = t2Dashboard();
        // The test waits for the home tiles before clicking, since img_redeempoints is not there
        // right away.
        until("the home tiles", () -> d.findViewById(R.id.img_redeempoints) != null);
        Activity mall = clickThrough(d, R.id.img_redeempoints, PointsMallActivity.class);
        // As with the history, the balance and the catalogue are awaited together, since they may
        // load separately.
        until("the balance and catalogue", () -> text(mall, R.id.tv_total_points).length() > 0 && count(mall, R.id.rcv_points_mall) > 0);
        return mall;
    }

    @Test
    public void pointsMallListsTheCatalogueWithTheBalance() throws Exception {
        Activity mall = pointsMall();
        assertEquals("12,450", text(mall, R.id.tv_total_points));
        // Three catalogue items: row 0 costs 300 and can be redeemed, row 2 is out of stock.
        assertEquals(3, count(mall, R.id.rcv_points_mall));
        View speaker = row(mall, R.id.rcv_points_mall, 0);
        assertEquals("Bluetooth Speaker", text(speaker, R.id.tv_item_name));
        assertEquals("300", text(speaker, R.id.tv_points));
        assertEquals("Redeem", text(speaker, R.id.tv_in_stack));
        assertEquals("Out of Stock", text(row(mall, R.id.rcv_points_mall, 2), R.id.tv_in_stack));
        // The history link in the mall opens MyPointsActivity, not the profile's variant.
        clickThrough(mall, R.id.tv_points_history, MyPointsActivity.class);
    }

    /** A partner who has given their PAN and verified their e-mail; the dashboard's profile refresh (api/T2User/get) stores both. */
    private void profileHasPanAndVerifiedEmail() {
        // These rows are changed before any screen opens, so the profile the dashboard loads
        // already carries the PAN and the verified e-mail.
        for (JsonElement e : backend.table("t2profiles")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == 201) {
                e.getAsJsonObject().addProperty("pannumber", "ABCDE1234F");
                e.getAsJsonObject().addProperty("pannumberimage", "pan201.jpg");
            }
        }
        for (JsonElement e : backend.table("users")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == 201) {
                e.getAsJsonObject().addProperty("isemailverify", true);
            }
        }
    }

    private static Activity item(Activity mall, int position) throws Exception {
        // Opens the catalogue item at this position and waits until its available points are
        // filled in.
        row(mall, R.id.rcv_points_mall, position).findViewById(R.id.lilay_main).performClick();
        Activity detail = next(mall, PointsMallDetailsActivity.class);
        until("the available points", () -> text(detail, R.id.tv_available_points).length() > 0);
        return detail;
    }

    @Test
    public void redeemingAnItemPlacesTheOrderAndTakesThePoints() throws Exception {
        profileHasPanAndVerifiedEmail();
        Activity mall = pointsMall();
        Activity detail = item(mall, 0);
        assertEquals("Available Point(s): 12450", text(detail, R.id.tv_available_points));
        // Minus at a quantity of 1 only shows the minimum-quantity toast; plus then takes the
        // quantity to 2, and 2 × 300 gives the 600 shown.
        detail.findViewById(R.id.re_lay_minus).performClick();
        assertEquals(detail.getString(R.string.you_should_enter_minimum_one_qty), latestToast());
        detail.findViewById(R.id.re_lay_plus).performClick();
        assertEquals("2", text(detail, R.id.tv_qty_count));
        assertEquals("600", text(detail, R.id.tv_points_bottom));
        detail.findViewById(R.id.re_lay_redeam).performClick();
        until("the order", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.header_text) != null);
        Dialog placed = ShadowDialog.getLatestDialog();
        assertEquals("Order Placed", ((TextView) placed.findViewById(R.id.header_text)).getText().toString());
        assertEquals("600  Points redeemed, order R2", ((TextView) placed.findViewById(R.id.sub_text)).getText().toString());
        // One redemption exists beforehand, so the new order is at index 1 and the server numbers
        // it R2.
        JsonObject order = backend.table("t2Redemptions").get(1).getAsJsonObject();
        assertEquals(1, order.get("catalogueid").getAsInt());
        assertEquals(2, order.get("quantity").getAsInt());
        assertEquals(600, order.get("points").getAsInt());
        // The balance is read again after the order: 12450 - 600 = 11850.
        until("the new balance", () -> text(detail, R.id.tv_available_points).equals("Available Point(s): 11850"));

        // OK on the order dialog closes the detail screen.
        placed.findViewById(R.id.ok).performClick();
        assertTrue(detail.isFinishing());
    }

    // The balance does not cover the item
    @Test
    public void redeemingMoreThanTheBalanceIsRefused() throws Exception {
        profileHasPanAndVerifiedEmail();
        Activity mall = pointsMall();
        Activity detail = item(mall, 1);
        // Item 1 costs more than the 12450 available, so redeeming is refused with a toast and
        // t2Redemptions keeps its single entry.
        detail.findViewById(R.id.re_lay_redeam).performClick();
        assertEquals(detail.getString(R.string.you_have_insufficient_points), latestToast());
        assertEquals(1, backend.table("t2Redemptions").size());
    }

    // No PAN and an unverified e-mail send the partner to the profile first
    @Test
    public void redeemingWithoutPanAsksForItFirst() throws Exception {
        Activity detail = item(pointsMall(), 0);
        // Without the profile changes, the redeem click shows a dialog asking for the PAN and a
        // verified e-mail, and no order is stored.
        detail.findViewById(R.id.re_lay_redeam).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.enter_pancard_no_and_verify_email),
                shadowOf(dialog).getMessage().toString());
        assertEquals(1, backend.table("t2Redemptions").size());
    }
}
