/*
 * Drives the RMA screens under Robolectric against the inherited backend, which is started freshly
 * seeded before each test, and checks both what the screens show and what the backend tables hold
 * afterwards. A typical test opens the RMA dashboard, clicks through to a list screen, waits for
 * its RecyclerView to get an adapter and be laid out, ticks rows or types into fields, submits,
 * dismisses the success popup and then reads the stored tag back with tag(backend, id). Many tests
 * change backend tables before or during a flow (allowed pickup days, statuses, extra tag copies)
 * to steer which branch the app takes. Toast and dialog checks read Robolectric's latest-shown
 * shadows, so a step that must see a fresh toast resets them first.
 */
package com.fensatec.rma;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.StandInTest;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.dispatch_in_transit.DispatchInTransitActivity;
import com.fensatec.rma.dispatch_in_transit_details.DispatchInTransitDetailsActivity;
import com.fensatec.rma.handover_pending.HandOverPendingSubmitActivity;
import com.fensatec.rma.handover_pending.HandoverPendingActivity;
import com.fensatec.rma.handover_pending.RMAHandoverPendingSelectCustomerActivity;
import com.fensatec.rma.pending_for_rma.PendingForRmaActivity;
import com.fensatec.rma.pending_for_rma.PendingForRmaSecondStepActivity;
import com.fensatec.rma.pending_for_rma.PendingForRmaThirdStepActivity;
import com.fensatec.rma.received_rma_item_details.ReceivedRMAItemDetailsActivity;
import com.fensatec.rma.return_receive.RMAReturnReceiveActivity;
import com.fensatec.rma.rma_status.StatusReceivedRMAActivity;
import com.fensatec.rma.rma_status.StatusShortItemActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.IntConsumer;

/** RMA: pending for RMA, dispatch, return receive, handover and the status lists, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RmaFlowTest extends StandInTest {

    /** Waits for the screen's list and binds its rows. */
    private static RecyclerView list(Activity a, int id) throws InterruptedException {
        // The caller must pass the id of a RecyclerView on this screen; the cast is implicit
        // through findViewById's generic return.
        RecyclerView rv = a.findViewById(id);
        // The screen sets its adapter on its own schedule, so this waits for it rather than
        // reading the list straight after the activity opens.
        until(() -> rv.getAdapter() != null);
        // Measures and lays the list out at a fixed 1080 by 4000 pixel size by hand, because
        // Robolectric does not run a real layout pass; only rows that fit in this area get view
        // holders bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Without this layout call, findViewHolderForAdapterPosition in row() would find no
        // holders and return null.
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * Precondition: position i must be currently bound, as after list() or laidOut(); otherwise
     * the holder lookup yields null and the .itemView access throws a NullPointerException.
     */
    private static View row(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Succeeds only once the latest dialog is showing and contains the rma_sub_text view, which
     * tells the app's message popup apart from other dialogs such as date or time pickers.
     */
    private static void awaitPopup(String message) throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rma_sub_text) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        // Fails the test when the popup's message differs from the expected text, so callers pass
        // the exact success string from resources.
        assertEquals(message, ((TextView) popup.findViewById(R.id.rma_sub_text)).getText().toString());
        // Pressing OK is what makes the app finish its screens; the tests check isFinishing() only
        // after this.
        popup.findViewById(R.id.rma_ok).performClick();
        // Runs the main-looper work queued by the OK click so finishes and follow-up requests have
        // happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses Locale.ENGLISH on purpose so the day name matches the backend's allowedDays text
     * whatever the device locale is; for example a Monday gives "Monday" even under a French
     * default.
     */
    private static String weekday(LocalDate day) {
        return day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    /**
     * Writes allowedDays into the first rmaTransport row only; the pickup-day check in step one
     * reads this value, so tests set it before opening the pending list.
     */
    private void pickupDays(String days) {
        backend.table("rmaTransport").get(0).getAsJsonObject().addProperty("allowedDays", days);
    }

    private PendingForRmaActivity pendingForRma(RMADashboardActivity d) throws Exception {
        // click() returns the Intent the click started, which open() turns into a running
        // activity; the cast assumes the pending-for-RMA tile opens that screen.
        return (PendingForRmaActivity) AppTestSupport.open(click(d, d.findViewById(R.id.lilay_pending_for_rma)));
    }

    /** Ticks the first pending order and goes on to step 2, pickup being allowed today. */
    private PendingForRmaSecondStepActivity secondStep() throws Exception {
        // Today's weekday is allowed, so step one lets the flow move on to step two instead of
        // showing the pickup-days note.
        pickupDays(weekday(LocalDate.now()));
        PendingForRmaActivity first = pendingForRma(rmaDashboard());
        ((CheckBox) row(list(first, R.id.rcv_pending_for_rma), 0).findViewById(R.id.checkBox)).setChecked(true);
        // Clicking Next with a ticked row is what starts step two; awaitNextActivity then yields
        // the Intent it started.
        first.findViewById(R.id.btn_next).performClick();
        return (PendingForRmaSecondStepActivity) AppTestSupport.open(AppTestSupport.awaitNextActivity(first));
    }

    /** Shows the list one row high and scrolls it row by row, so its rows are reused for other items. */
    private static void rowByRow(RecyclerView rv, int rowHeight, IntConsumer atRow) {
        // getItemCount() is re-read each pass; the tests never change the list while scrolling, so
        // the bound stays fixed.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Moves position i into view so the one-row layout binds it.
            rv.scrollToPosition(i);
            // With the list only one row high, each pass rebinds the same holder to the next item,
            // which is what exposes state kept on holders instead of on items.
            laidOut(rv, 1080, rowHeight);
            // atRow gets the adapter position; row(rv, i) is bound at this point and can be read
            // or edited.
            atRow.accept(i);
        }
    }

    /**
     * Checks that a tick belongs to the order and not to the recycled row view.
     */
    @Test
    public void tickedOrderStaysTickedWhenItsRowIsReused() throws Exception {
        // Adds five copies of tag TG0901 as TG0902 to TG0906 with orders ORD0902 to ORD0906,
        // giving six pending orders so scrolling a one-row list must reuse holders.
        for (int i = 2; i <= 6; i++) {
            // deepCopy keeps the seeded TG0901 unchanged when the copy's TagId and order_no are
            // overwritten.
            JsonObject t = tag(backend, "TG0901").deepCopy();
            t.addProperty("TagId", "TG090" + i);
            t.addProperty("order_no", "ORD090" + i);
            backend.table("rmaTags").add(t);
        }
        // The added tags must already be in the table here, because the pending list is loaded
        // when this screen opens.
        PendingForRmaActivity first = pendingForRma(rmaDashboard());
        RecyclerView rv = list(first, R.id.rcv_pending_for_rma);
        ((CheckBox) row(rv, 0).findViewById(R.id.checkBox)).setChecked(true);
        // The empty callback only scrolls; the point is that row 0's holder gets rebound to later
        // orders on the way down.
        rowByRow(rv, row(rv, 0).getHeight(), i -> { });
        // Back at position 0, laidOut rebinds the first order so its tick can be read again.
        rv.scrollToPosition(0);
        assertTrue("ORD0901 is still ticked", ((CheckBox) row(laidOut(rv), 0).findViewById(R.id.checkBox)).isChecked());
    }

    /**
     * Checks that dimensions typed into one package row stay with that package after its holder is
     * reused.
     */
    @Test
    public void eachPackageKeepsItsOwnDimensionsWhenRowsAreReused() throws Exception {
        PendingForRmaSecondStepActivity second = secondStep();
        // The pickup date is always tomorrow, so it is never in the past whatever time the test
        // runs.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Calls the pickers' listener methods directly; month is passed zero-based as
        // DatePickerDialog reports it, so the month value minus one is sent.
        second.onDateSet(null, tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        // Sets a 15:30 pickup time.
        second.onTimeSet(null, 15, 30);
        // Five packages, the most step two accepts, so the third step lists five rows to scroll
        // through.
        type(second, R.id.no_of_package, "5");
        type(second, R.id.text_dc_no, "DC-903");
        type(second, R.id.text_declared_value, "15000");
        PendingForRmaThirdStepActivity third = (PendingForRmaThirdStepActivity) AppTestSupport.open(click(second, second.findViewById(R.id.btn_next)));
        RecyclerView packages = list(third, R.id.rcv_package);
        // Row i gets 10 + i in all four fields, so the five packages hold 10, 11, 12, 13 and 14,
        // and any mix-up between holders shows as a wrong value.
        rowByRow(packages, row(packages, 0).getHeight(), i -> {
            for (int id : new int[]{R.id.text_input_weight, R.id.text_input_length, R.id.text_input_width, R.id.text_input_height}) {
                ((TextView) row(packages, i).findViewById(id)).setText(String.valueOf(10 + i));
            }
        });
        third.findViewById(R.id.btn_submit).performClick();
        // Submit succeeds only if every row was filled, since the success message is asserted.
        awaitPopup(third.getString(R.string.success_rma_saved_msg));
        // Dimensions is read in submit order, so entry i must carry the weight typed for package
        // i.
        JsonArray dims = tag(backend, "TG0901").getAsJsonArray("Dimensions");
        for (int i = 0; i < 5; i++) {
            assertEquals(String.valueOf(10 + i), dims.get(i).getAsJsonObject().get("actual_weight").getAsString());
        }
    }

    /**
     * Checks that the time picker opens at the current local hour when that hour is in the
     * afternoon.
     */
    @Test
    public void pickupTimeStartsAtTheCurrentAfternoonHour() throws Exception {
        PendingForRmaSecondStepActivity second = secondStep();
        // Keeps the real default zone to restore it, so the fake zone set below does not leak into
        // other tests.
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is 14:xx now
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        // Only the date selection and the time picker opening need the shifted zone, so it is
        // restored right after.
        try {
            // Computed after the zone change, so "tomorrow" is counted in the 14:xx zone.
            LocalDate tomorrow = LocalDate.now().plusDays(1);
            // Setting the date makes a TimePickerDialog the latest dialog; pressing its positive
            // button accepts the hour it opened at.
            second.onDateSet(null, tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
            ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } finally {
            // Restored in finally so a failed click still leaves the JVM zone as it was.
            TimeZone.setDefault(zone);
        }
        // An hour of 14 is shown with a " PM" suffix; the message is the shown text itself, to
        // make a failure readable.
        assertTrue(text(second, R.id.date_time), text(second, R.id.date_time).endsWith(" PM"));
    }

    /**
     * End-to-end pickup flow: pending order, step two with the courier details, step three with
     * package sizes, and then the in-transit list.
     */
    @Test
    public void pendingOrderIsPickedUpAsAnRmaWithPackageDimensions() throws Exception {
        // A comma-separated list that includes today, so matching must find today's name within a
        // list, not just compare whole strings.
        pickupDays("Sunday," + weekday(LocalDate.now()));
        RMADashboardActivity d = rmaDashboard();
        PendingForRmaActivity first = pendingForRma(d);
        RecyclerView rv = list(first, R.id.rcv_pending_for_rma);
        // Exactly one pending order is seeded.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("ORD0901", text(row(rv, 0), R.id.rma_order_number));
        assertEquals("1", text(row(rv, 0), R.id.rma_quantity));
        ((CheckBox) row(rv, 0).findViewById(R.id.checkBox)).setChecked(true);

        // Step two opens only if pickup is allowed today; the assertNotNull below fails otherwise.
        first.findViewById(R.id.btn_next).performClick();
        Intent next = AppTestSupport.awaitNextActivity(first);
        assertNotNull("pickup is allowed today, so step 2 opens", next);
        PendingForRmaSecondStepActivity second = (PendingForRmaSecondStepActivity) AppTestSupport.open(next);
        assertEquals("BlueLine Couriers", text(second, R.id.courier_name));
        assertEquals("Unit 4, Marol Road, Andheri East, Mumbai 400069", text(second, R.id.repair_location));
        // With the seeded transport the button reads "Next", meaning a third step follows; compare
        // the own-courier case where it reads "Submit".
        assertEquals("Next", text(second, R.id.btn_next));
        // the pickup date and time come from the app's pickers
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Tomorrow's date with a zero-based month, followed by a 15:30 time, which later shows in
        // the stored PickupDate.
        second.onDateSet(null, tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        second.onTimeSet(null, 15, 30);
        ((TextView) second.findViewById(R.id.no_of_package)).setText("6");
        ((TextView) second.findViewById(R.id.text_dc_no)).setText("DC-901");
        ((TextView) second.findViewById(R.id.text_declared_value)).setText("12000");
        ((TextView) second.findViewById(R.id.edt_remarks)).setText("Handle with care");
        // Six packages are refused: nothing starts, so click returns null, and the toast below
        // gives the limit of five.
        assertEquals(null, click(second, second.findViewById(R.id.btn_next)));
        assertEquals(second.getString(R.string.box_number_should_not_be_more_than_five), ShadowToast.getTextOfLatestToast());
        ((TextView) second.findViewById(R.id.no_of_package)).setText("2");

        // With two packages the third step opens and lists two rows.
        PendingForRmaThirdStepActivity third = (PendingForRmaThirdStepActivity) AppTestSupport.open(click(second, second.findViewById(R.id.btn_next)));
        RecyclerView packages = list(third, R.id.rcv_package);
        assertEquals(2, packages.getAdapter().getItemCount());
        // Box labels are one-based, so the row at position 1 reads "#2".
        assertEquals("#2", text(row(packages, 1), R.id.box_no));
        // Package i gets weight 4 + i, so the second package weighs 5, and every package is 40 by
        // 30 by 20.
        for (int i = 0; i < 2; i++) {
            ((TextView) row(packages, i).findViewById(R.id.text_input_weight)).setText(String.valueOf(4 + i));
            ((TextView) row(packages, i).findViewById(R.id.text_input_length)).setText("40");
            ((TextView) row(packages, i).findViewById(R.id.text_input_width)).setText("30");
            ((TextView) row(packages, i).findViewById(R.id.text_input_height)).setText("20");
        }
        // Submit, then the success popup; dismissing it finishes all three steps.
        third.findViewById(R.id.btn_submit).performClick();
        awaitPopup(third.getString(R.string.success_rma_saved_msg));
        // All three steps finish after the popup, which returns the user past the whole flow.
        assertTrue(third.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());

        // The stored tag shows what the app sent: status, box count, DC number, remarks and pickup
        // time.
        JsonObject stored = tag(backend, "TG0901");
        assertEquals("DISPATCHED", stored.get("status").getAsString());
        assertEquals("2", stored.get("NumOfBoxes").getAsString());
        assertEquals("DC-901", stored.get("DCNo").getAsString());
        assertEquals("Handle with care", stored.get("Remarks").getAsString());
        // The date part is built from unpadded numbers, so a pickup on the 5th of March reads
        // year-3-5 followed by ", 15:30"; only the start is compared.
        assertTrue(stored.get("PickupDate").getAsString().startsWith(tomorrow.getYear() + "-" + tomorrow.getMonthValue() + "-" + tomorrow.getDayOfMonth() + ", 15:30"));
        JsonArray dims = stored.getAsJsonArray("Dimensions");
        assertEquals(2, dims.size());
        // Index 1 is the second package: weight 4 + 1 = 5; its width is stored under the key
        // "breadth".
        assertEquals("5", dims.get(1).getAsJsonObject().get("actual_weight").getAsString());
        assertEquals("30", dims.get(1).getAsJsonObject().get("breadth").getAsString());

        // the order has left the pending list and the new RMA is in transit
        resume(d);
        // After resume the dashboard reloads; with no orders left pending it hides the
        // pending-for-RMA section.
        until(() -> d.findViewById(R.id.relLayoutPendingForRma).getVisibility() == View.GONE);
        DispatchInTransitActivity transit = (DispatchInTransitActivity) AppTestSupport.open(click(d, d.findViewById(R.id.rellay_dispatch)));
        RecyclerView rmas = list(transit, R.id.rcv_dispatch_in_transit);
        // The seeded RMA0601 plus the RMA just created; their order in the list is not assumed.
        assertEquals(2, rmas.getAdapter().getItemCount());
        String shown = text(row(rmas, 0), R.id.tv_rma_no) + "," + text(row(rmas, 1), R.id.tv_rma_no);
        // Both row numbers are joined and searched, so the check holds whichever row comes first;
        // the new number is read from the stored tag.
        assertTrue(shown, shown.contains(stored.get("RmaNo").getAsString()) && shown.contains("RMA0601"));
    }

    /**
     * Own-courier path: with PickupbyAIL set to "No", step two submits directly and needs a docket
     * number.
     */
    @Test
    public void pendingOrderSentByOwnCourierIsSavedFromStepTwo() throws Exception {
        pickupDays(weekday(LocalDate.now()));
        // Changes the same first transport row that pickupDays edits.
        backend.table("rmaTransport").get(0).getAsJsonObject().addProperty("PickupbyAIL", "No");
        PendingForRmaActivity first = pendingForRma(rmaDashboard());
        RecyclerView rv = list(first, R.id.rcv_pending_for_rma);
        ((CheckBox) row(rv, 0).findViewById(R.id.checkBox)).setChecked(true);
        first.findViewById(R.id.btn_next).performClick();
        PendingForRmaSecondStepActivity second = (PendingForRmaSecondStepActivity) AppTestSupport.open(AppTestSupport.awaitNextActivity(first));
        // Without pickup by the carrier, step two's button reads "Submit" and no third step
        // follows.
        assertEquals("Submit", text(second, R.id.btn_next));
        // The docket reference field is shown only on this path.
        assertEquals(View.VISIBLE, second.findViewById(R.id.lilay_docket_refno).getVisibility());
        second.findViewById(R.id.btn_next).performClick();
        // Submitting with an empty docket number is refused with a toast; nothing is saved at this
        // point.
        assertEquals(second.getString(R.string.please_enter_docket_number), ShadowToast.getTextOfLatestToast());
        ((TextView) second.findViewById(R.id.docket_ref_no)).setText("BL-88123");
        ((TextView) second.findViewById(R.id.dispatchBy)).setText("Suresh");
        ((TextView) second.findViewById(R.id.text_dc_no)).setText("DC-902");
        ((TextView) second.findViewById(R.id.text_declared_value)).setText("9000");
        // Now all required fields are filled, so the save goes through and the success popup
        // follows.
        second.findViewById(R.id.btn_next).performClick();
        awaitPopup(second.getString(R.string.success_rma_saved_msg));
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
        JsonObject stored = tag(backend, "TG0901");
        assertEquals("DISPATCHED", stored.get("status").getAsString());
        assertEquals("BL-88123", stored.get("DocketRefNo").getAsString());
        assertEquals("Suresh", stored.get("DispatchBy").getAsString());
        // The app records this path's dispatch mode as "By Courier".
        assertEquals("By Courier", stored.get("DispatchMode").getAsString());
    }

    /**
     * Runs with the device resources and default locale set to French, where weekday names differ
     * from the backend's English ones.
     */
    @Test
    @Config(qualifiers = "fr")
    public void pickupDayIsMatchedOnADeviceInAnotherLanguage() throws Exception {
        assertEquals("fr", Locale.getDefault().getLanguage());
        // secondStep() casts the next activity to step two, so reaching it proves today's day
        // matched under French.
        assertNotNull(secondStep());
    }

    /**
     * Checks both refusals in step one: no ticked order, then a ticked order on a day without
     * pickups.
     */
    @Test
    public void pendingForRmaNeedsASelectedOrderAndAPickupDay() throws Exception {
        // Only tomorrow is allowed, so today never matches.
        pickupDays(weekday(LocalDate.now().plusDays(1)));
        PendingForRmaActivity first = pendingForRma(rmaDashboard());
        RecyclerView rv = list(first, R.id.rcv_pending_for_rma);
        // Nothing ticked: Next starts nothing and a toast explains.
        assertEquals(null, click(first, first.findViewById(R.id.btn_next)));
        assertEquals(first.getString(R.string.please_select_at_least_one_order), ShadowToast.getTextOfLatestToast());

        ((CheckBox) first.findViewById(R.id.checkBoxAll)).setChecked(true);
        // With all rows ticked the day check runs and shows a dialog carrying the
        // rma_sub_text_note view.
        first.findViewById(R.id.btn_next).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rma_sub_text_note) != null);
        assertEquals("Pickups run on Monday and Thursday only",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rma_sub_text_note)).getText().toString());
        // The refusal dialog opens in place of step two, and the tag stays at ORDERED below.
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        assertEquals("ORDERED", tag(backend, "TG0901").get("status").getAsString());
    }

    @Test
    public void pendingForRmaOrderShowsItsRequests() throws Exception {
        PendingForRmaActivity first = pendingForRma(rmaDashboard());
        RecyclerView rv = list(first, R.id.rcv_pending_for_rma);
        // The order details icon carries the order number in the "key_order_no" extra.
        Intent next = click(first, row(rv, 0).findViewById(R.id.rma_order_details));
        assertEquals("ORD0901", next.getStringExtra("key_order_no"));
        Activity details = AppTestSupport.open(next);
        assertEquals("ORD0901", text(details, R.id.tv_order_no));
        // The details list shows the order's requests, one seeded tag here.
        RecyclerView tags = list(details, R.id.rcv_rma_order_details);
        assertEquals(1, tags.getAdapter().getItemCount());
        assertEquals("TG0901", text(row(tags, 0), R.id.tv_req_no));
        assertEquals("Harbor Hotels", text(row(tags, 0), R.id.tv_customer_name));
        assertEquals("16 Channel NVR", text(row(tags, 0), R.id.tv_product_name));
    }

    @Test
    public void handoverPendingItemShowsItsDetails() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        // The handover-pending tile opens a customer picker first.
        RMAHandoverPendingSelectCustomerActivity customers = (RMAHandoverPendingSelectCustomerActivity)
                AppTestSupport.open(click(d, d.findViewById(R.id.hand_over_pending)));
        RecyclerView rv = list(customers, R.id.rcv_customer);
        // The first customer row leads to that customer's pending items.
        HandoverPendingActivity items = (HandoverPendingActivity) AppTestSupport.open(click(customers, row(rv, 0).findViewById(R.id.customer_row)));
        RecyclerView itemList = list(items, R.id.rcv_PendingItems);
        // The details icon passes the tag number in the "key_tag_no" extra.
        Intent next = click(items, row(itemList, 0).findViewById(R.id.ivDetails));
        assertEquals("TG0701", next.getStringExtra("key_tag_no"));
        Activity details = AppTestSupport.open(next);
        // Waits for the loaded order number, because the details arrive after the screen opens.
        until(() -> text(details, R.id.tv_order_no).length() > 0);
        assertEquals("TG0701", text(details, R.id.tv_req_no));
        assertEquals("ORD0701", text(details, R.id.tv_order_no));
        assertEquals("Harbor Hotels", text(details, R.id.tv_customer));
        assertEquals("Housing cracked", text(details, R.id.tv_fault_desc));
    }

    @Test
    public void inTransitRmaShowsItsItemsAndDispatchInfo() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        DispatchInTransitActivity transit = (DispatchInTransitActivity) AppTestSupport.open(click(d, d.findViewById(R.id.rellay_dispatch)));
        RecyclerView rv = list(transit, R.id.rcv_dispatch_in_transit);
        // One RMA is seeded as in transit.
        assertEquals(1, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("RMA0601", text(first, R.id.tv_rma_no));
        assertEquals("BlueLine Couriers", text(first, R.id.tv_courier));
        // The row shows the RMA's item count, two here, which the details list below matches.
        assertEquals("2", text(first, R.id.tv_total_item));
        assertEquals("PK0601", text(first, R.id.tv_pickuprefno));

        // The details intent carries the RMA number under RMAConstant.KEY_RMA_NO.
        Intent next = click(transit, first.findViewById(R.id.layout_details));
        assertEquals("RMA0601", next.getStringExtra(RMAConstant.KEY_RMA_NO));
        DispatchInTransitDetailsActivity details = (DispatchInTransitDetailsActivity) AppTestSupport.open(next);
        RecyclerView items = list(details, R.id.rcv_transitdetails);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("RMA0601", text(details, R.id.tv_rma_id));
        // Opens the dispatched-info sheet as a fragment; idling lets the fragment transaction run.
        details.findViewById(R.id.btn_dispatchedInfo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is taken to be the last fragment the manager holds.
        View sheet = details.getSupportFragmentManager().getFragments().get(details.getSupportFragmentManager().getFragments().size() - 1).getView();
        assertEquals("DC-601", text(sheet, R.id.tv_dc_no));
        assertEquals("Pickup by AIL (byroad)", text(sheet, R.id.tv_dispatchedmode));
    }

    /**
     * Checks that only ticked returned items move to handover pending and that the dashboard count
     * follows.
     */
    @Test
    public void returnedItemsAreReceivedInBulkAndWaitForHandover() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        RMAReturnReceiveActivity receive = (RMAReturnReceiveActivity) AppTestSupport.open(click(d, d.findViewById(R.id.rellay_return_recieve)));
        RecyclerView rv = list(receive, R.id.rcv_return_receive);
        // Two returned tags are seeded, TG0501 and TG0502.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("TG0501", text(row(rv, 0), R.id.rma_request_number));
        assertEquals("2026-12-08", text(row(rv, 0), R.id.rma_return_receive_date));
        assertEquals("NV16X0099", text(row(rv, 1), R.id.return_receive_serial_number));
        ((CheckBox) row(rv, 1).findViewById(R.id.return_receive_checkBox)).setChecked(true);

        // Only the second row is ticked, so only TG0502 is received.
        receive.findViewById(R.id.btn_next).performClick();
        awaitPopup(receive.getString(R.string.success_return_receive_saved_msg));
        assertTrue(receive.isFinishing());
        // The received item moves to HANDOVER_PENDING while the unticked TG0501 stays RETURNED.
        assertEquals("HANDOVER_PENDING", tag(backend, "TG0502").get("status").getAsString());
        assertEquals("RETURNED", tag(backend, "TG0501").get("status").getAsString());
        resume(d);
        // The dashboard count reaches 2 after resume, which is the seeded pending item plus
        // TG0502.
        until(() -> text(d, R.id.tv_handover_pending_count).equals("2"));
    }

    /**
     * Checks that a selection follows its item when the one-row list scrolls and reuses the
     * holder.
     */
    @Test
    public void returnSelectionStaysWithItsItemWhenTheListScrolls() throws Exception {
        // Adds six copies of TG0502 as TG0503 to TG0508, so eight returned items are listed.
        for (int i = 3; i <= 8; i++) {
            JsonObject copy = tag(backend, "TG0502").deepCopy();
            copy.addProperty("TagId", "TG050" + i);
            backend.table("rmaTags").add(copy);
        }
        RMADashboardActivity d = rmaDashboard();
        RMAReturnReceiveActivity receive = (RMAReturnReceiveActivity) AppTestSupport.open(click(d, d.findViewById(R.id.rellay_return_recieve)));
        RecyclerView rv = list(receive, R.id.rcv_return_receive);
        ((CheckBox) row(rv, 0).findViewById(R.id.return_receive_checkBox)).setChecked(true);
        // one row high: scrolling down binds the first row's holder to later, unselected items
        int height = row(rv, 0).getHeight();
        // Lays the list out one row high so only one holder is in view.
        laidOut(rv, 1080, height);
        // Eight scrolls of one row each move past every later item, rebinding the first holder to
        // unticked ones.
        for (int i = 0; i < 8; i++) {
            rv.scrollBy(0, height);
        }
        receive.findViewById(R.id.btn_next).performClick();
        awaitPopup(receive.getString(R.string.success_return_receive_saved_msg));
        // The ticked first item is received even after its holder showed other items.
        assertEquals("HANDOVER_PENDING", tag(backend, "TG0501").get("status").getAsString());
        // TG0505, one of the items the holder showed while scrolling, stays unreceived.
        assertEquals("RETURNED", tag(backend, "TG0505").get("status").getAsString());
    }

    @Test
    public void oneReturnedTagIsReceivedFromItsDetails() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        RMAReturnReceiveActivity receive = (RMAReturnReceiveActivity) AppTestSupport.open(click(d, d.findViewById(R.id.rellay_return_recieve)));
        RecyclerView rv = list(receive, R.id.rcv_return_receive);
        // The detail icon passes the tag id under RMAConstant.KEY_RMA_TAG_ID.
        Intent next = click(receive, row(rv, 0).findViewById(R.id.rma_return_receive_detail));
        assertEquals("TG0501", next.getStringExtra(RMAConstant.KEY_RMA_TAG_ID));
        Activity details = AppTestSupport.open(next);
        // The customer name fills in after the details load, so the test waits for it.
        until(() -> text(details, R.id.tv_customer).length() > 0);
        assertEquals("Lotus Clinic", text(details, R.id.tv_customer));
        assertEquals("RMA0501", text(details, R.id.tv_rma_no));
        assertEquals("BL-77001", text(details, R.id.tv_ref_docket));
        // Receiving from the details screen acts on this one tag only.
        details.findViewById(R.id.btn_return_receive).performClick();
        awaitPopup(details.getString(R.string.success_return_receive_saved_msg));
        assertEquals("HANDOVER_PENDING", tag(backend, "TG0501").get("status").getAsString());
    }

    /**
     * Checks that the save is refused when an item was received elsewhere after the list loaded.
     */
    @Test
    public void itemReceivedMeanwhileElsewhereIsRefused() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        RMAReturnReceiveActivity receive = (RMAReturnReceiveActivity) AppTestSupport.open(click(d, d.findViewById(R.id.rellay_return_recieve)));
        RecyclerView rv = list(receive, R.id.rcv_return_receive);
        ((CheckBox) receive.findViewById(R.id.checkBoxSelectall)).setChecked(true);
        // Changed after Select all but before Next, so the app still sends TG0502 as if it were
        // returned.
        tag(backend, "TG0502").addProperty("status", "HANDOVER_PENDING");
        receive.findViewById(R.id.btn_next).performClick();
        // The backend's refusal is shown as a toast; until waits because the reply comes after the
        // click.
        until(() -> "Only items returned by the service centre can be received".equals(ShadowToast.getTextOfLatestToast()));
        // The whole request is refused: TG0501, also selected, is not received.
        assertEquals("RETURNED", tag(backend, "TG0501").get("status").getAsString());
    }

    /**
     * Full hand-delivery handover: pick customer, tick item, enter recipient and contact number,
     * submit.
     */
    @Test
    public void pendingItemsAreHandedOverToTheCustomerByHand() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        RMAHandoverPendingSelectCustomerActivity customers = (RMAHandoverPendingSelectCustomerActivity)
                AppTestSupport.open(click(d, d.findViewById(R.id.hand_over_pending)));
        RecyclerView rv = list(customers, R.id.rcv_customer);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Harbor Hotels", text(row(rv, 0), R.id.tv_cust_name));
        Intent next = click(customers, row(rv, 0).findViewById(R.id.customer_row));
        // The customer row passes the customer id "501" in the "KEY_CUSTOMER_ID" extra.
        assertEquals("501", next.getStringExtra("KEY_CUSTOMER_ID"));

        HandoverPendingActivity items = (HandoverPendingActivity) AppTestSupport.open(next);
        RecyclerView itemList = list(items, R.id.rcv_PendingItems);
        assertEquals(1, itemList.getAdapter().getItemCount());
        assertEquals("TG0701", text(row(itemList, 0), R.id.req_number));
        // With no item ticked, handover starts nothing.
        assertEquals(null, click(items, items.findViewById(R.id.btn_handover)));
        ((CheckBox) row(itemList, 0).findViewById(R.id.checkBox)).setChecked(true);

        HandOverPendingSubmitActivity submit = (HandOverPendingSubmitActivity) AppTestSupport.open(click(items, items.findViewById(R.id.btn_handover)));
        assertEquals("Harbor Hotels", text(submit, R.id.tv_customer));
        assertEquals("Marine Drive", text(submit, R.id.tv_address));
        // Chooses hand delivery, which uses the recipient name and contact number fields below.
        submit.findViewById(R.id.layout_by_hande).performClick();
        ((TextView) submit.findViewById(R.id.handoverto)).setText("Anil Rao");
        ((TextView) submit.findViewById(R.id.text_contactno)).setText("98200");
        // Five digits are refused; the toast asks for a 10-digit number.
        submit.findViewById(R.id.btn_submit).performClick();
        assertEquals(submit.getString(R.string.please_enter_10_digits_contact_number), ShadowToast.getTextOfLatestToast());
        ((TextView) submit.findViewById(R.id.text_contactno)).setText("9820000999");
        // Ten digits pass, so the save happens and the success popup follows.
        submit.findViewById(R.id.btn_submit).performClick();
        awaitPopup(submit.getString(R.string.success_handover_saved_msg));
        // Both the submit screen and the item list finish after the popup.
        assertTrue(submit.isFinishing());
        assertTrue(items.isFinishing());

        JsonObject stored = tag(backend, "TG0701");
        assertEquals("HANDED_OVER", stored.get("status").getAsString());
        assertEquals("By Hand", stored.get("HandoverMode").getAsString());
        assertEquals("Anil Rao", stored.get("HandoverTo").getAsString());
        // The contact number is stored as the handover reference.
        assertEquals("9820000999", stored.get("HandoverRefNo").getAsString());
        resume(d);
        // With its only item handed over, the dashboard's pending count drops to 0 after resume.
        until(() -> text(d, R.id.tv_handover_pending_count).equals("0"));
    }

    /**
     * Checks the item list when the chosen customer's items were handed over after the customer
     * list loaded.
     */
    @Test
    public void customerWhoseItemsWentMeanwhileShowsNoItems() throws Exception {
        // Moving TG0501 to HANDOVER_PENDING adds a second customer to the picker, shown in row 1.
        tag(backend, "TG0501").addProperty("status", "HANDOVER_PENDING");
        RMADashboardActivity d = rmaDashboard();
        RMAHandoverPendingSelectCustomerActivity customers = (RMAHandoverPendingSelectCustomerActivity)
                AppTestSupport.open(click(d, d.findViewById(R.id.hand_over_pending)));
        RecyclerView rv = list(customers, R.id.rcv_customer);
        assertEquals("Lotus Clinic", text(row(rv, 1), R.id.tv_cust_name));
        // Lotus Clinic's only item is handed over elsewhere while this list is open
        tag(backend, "TG0501").addProperty("status", "HANDED_OVER");
        // Clears earlier toasts so the wait below only sees one raised by opening this customer.
        ShadowToast.reset();
        // Opening the customer whose item went away should end with the "No record found" toast.
        HandoverPendingActivity items = (HandoverPendingActivity) AppTestSupport.open(click(customers, row(rv, 1).findViewById(R.id.customer_row)));
        until(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) items.findViewById(R.id.checkBoxAll)).setChecked(true);
        ((CheckBox) items.findViewById(R.id.checkBoxAll)).setChecked(false);

        // Ticking and unticking Select all on the empty list must not break it before the picks
        // below.
        RecyclerView itemList = items.findViewById(R.id.rcv_PendingItems);
        // Pick 0 reopens the first customer through the in-screen picker and waits for its one
        // item; pick 1 switches back to the emptied customer and waits for a toast.
        for (int pick : new int[]{0, 1}) {
            // Reset each pass so the wait for pick 1 sees a toast from that pick only.
            ShadowToast.reset();
            items.findViewById(R.id.inputCustomerName).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The picker dialog's list is laid out by hand so its rows have holders to click.
            row(laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_customerlist)), pick).findViewById(R.id.customer_row).performClick();
            until(() -> pick == 0 ? count(itemList) == 1 : ShadowToast.getTextOfLatestToast() != null);
        }
        // The emptied customer again reports no records.
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        // The earlier customer's item must not linger in the list after switching to a customer
        // with none.
        assertTrue("Harbor Hotels' items are no longer shown", count(itemList) <= 0);
    }

    @Test
    public void damagedItemsListShowsTheReceiveDatesAndRmaNumber() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        // The damaged-item button passes "Damaged Item" in the "status_item_type" extra.
        Intent next = click(d, d.findViewById(R.id.btn_status_damaged_item));
        assertEquals("Damaged Item", next.getStringExtra("status_item_type"));
        StatusShortItemActivity status = (StatusShortItemActivity) AppTestSupport.open(next);
        RecyclerView rv = list(status, R.id.status_item_rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Only TG0802 is seeded as damaged, in RMA0801.
        assertEquals("TG0802", text(row(rv, 0), R.id.rma_request_number));
        assertEquals("RMA0801", text(row(rv, 0), R.id.rma_status_no));
        assertEquals("Damaged Item", text(status, R.id.tv_status_item_label));
        // The from and to dates are filled from the server's result, both the same day here.
        assertEquals("2026-11-12", text(status, R.id.from_date_time));
        assertEquals("2026-11-12", text(status, R.id.to_date_time));

        // a search needs the RMA number; an RMA without damaged items lists nothing
        status.findViewById(R.id.search_short_item).performClick();
        // Searching with an empty RMA number is refused with a toast.
        assertEquals("Please Enter RMA No.", ShadowToast.getTextOfLatestToast());
        ((TextView) status.findViewById(R.id.input_rma_number)).setText("RMA0701");
        status.findViewById(R.id.search_short_item).performClick();
        // RMA0701 holds no damaged items, so the search reports no records.
        until(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a status list whose first load finds nothing, runs meanwhile, then searches RMA0801 by number. */
    private RecyclerView searchedAfterAnEmptyFirstLoad(int button, Runnable meanwhile) throws Exception {
        // The button id picks which status list opens; the same search path is used by two status
        // screens.
        RMADashboardActivity d = rmaDashboard();
        Activity status = AppTestSupport.open(click(d, d.findViewById(button)));
        // Waits for the empty first load's toast; the from date stays empty because nothing came
        // back to fill it.
        until(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(status, R.id.from_date_time));
        // Backend changes made here happen after the first load, so only the search can see them.
        meanwhile.run();
        ((TextView) status.findViewById(R.id.input_rma_number)).setText("RMA0801");
        // The search must work even though the first load left the date fields empty.
        status.findViewById(R.id.search_short_item).performClick();
        return list(status, R.id.status_item_rv);
    }

    @Test
    public void mismatchedItemsAreSearchedByNumberAfterAnEmptyFirstLoad() throws Exception {
        // a mismatch in RMA0801 is recorded meanwhile; a search by the number finds it
        RecyclerView rv = searchedAfterAnEmptyFirstLoad(R.id.btn_status_mismatched_item,
                () -> tag(backend, "TG0802").addProperty("status", "MISMATCH"));
        assertEquals("TG0802", text(row(rv, 0), R.id.rma_request_number));
    }

    @Test
    public void endDatePickerStartsAtTheFromDateTheServerFilled() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        StatusShortItemActivity status = (StatusShortItemActivity) AppTestSupport.open(click(d, d.findViewById(R.id.btn_status_damaged_item)));
        list(status, R.id.status_item_rv);
        assertEquals("2026-11-12", text(status, R.id.from_date_time));
        // Clicking the to-date field opens a DatePickerDialog whose minimum date should be the
        // from date.
        status.findViewById(R.id.to_date_time).performClick();
        long min = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate();
        // The picker's minimum is in epoch milliseconds and is turned back into a calendar day in
        // the system zone for comparison.
        assertEquals(LocalDate.of(2026, 11, 12), Instant.ofEpochMilli(min).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    @Test
    public void receivedRmasAreSearchedByNumberAfterAnEmptyFirstLoad() throws Exception {
        // Removing every ReceiveDate makes the first load of received RMAs empty.
        backend.table("rmaTags").forEach(e -> e.getAsJsonObject().remove("ReceiveDate"));
        // RMA0801 is received meanwhile; a search by the number finds it
        RecyclerView rv = searchedAfterAnEmptyFirstLoad(R.id.btn_status_received_rma,
                () -> tag(backend, "TG0801").addProperty("ReceiveDate", "2026-11-12"));
        assertEquals("RMA0801", text(row(rv, 0), R.id.rma_request_number));
    }

    @Test
    public void receivedRmasListLeadsToTheirItems() throws Exception {
        RMADashboardActivity d = rmaDashboard();
        StatusReceivedRMAActivity received = (StatusReceivedRMAActivity) AppTestSupport.open(click(d, d.findViewById(R.id.btn_status_received_rma)));
        RecyclerView rv = list(received, R.id.status_item_rv);
        // Three received RMAs are seeded; their order is not assumed.
        assertEquals(3, rv.getAdapter().getItemCount());
        // The shown date range is taken from the server's result.
        assertEquals("2026-10-25", text(received, R.id.from_date_time));
        assertEquals("2026-11-16", text(received, R.id.to_date_time));
        // Finds RMA0801's row by scanning; at ends as the index of the matching row.
        int at = -1;
        for (int i = 0; i < 3; i++) {
            at = text(row(rv, i), R.id.rma_request_number).equals("RMA0801") ? i : at;
        }
        // RMA0801 has two received items, which the details list below confirms.
        assertEquals("2", text(row(rv, at), R.id.received_rma_total_item_number));

        Intent next = click(received, row(rv, at).findViewById(R.id.rma_receive_detail));
        // The detail icon passes the RMA number in the "key_rma_number" extra.
        assertEquals("RMA0801", next.getStringExtra("key_rma_number"));
        ReceivedRMAItemDetailsActivity details = (ReceivedRMAItemDetailsActivity) AppTestSupport.open(next);
        RecyclerView items = list(details, R.id.rcv_receivermadetails);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("RMA0801", text(details, R.id.tv_rma_id));
    }
}
