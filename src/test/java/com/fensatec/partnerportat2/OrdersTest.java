/*
 * Drives the partner app's order screens under Robolectric, beginning each test from a fresh login
 * and moving between screens by clicking the views a user would click. Each test then checks the
 * text shown and the rows the backend holds. fromMyAccount and next open whatever activity the
 * previous screen started, and laidOut measures and lays out a list so its rows exist as child
 * views. Loading is asynchronous, so each test waits with until before reading a list. Rows are
 * read by child index, which equals adapter position only while the list is unscrolled and tall
 * enough for every row.
 */
package com.fensatec.partnerportat2;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.partnerportat2.activity.ApprovedItemDetailsActivity;
import com.fensatec.partnerportat2.activity.Dashboard;
import com.fensatec.partnerportat2.activity.FilterMyOrder;
import com.fensatec.partnerportat2.activity.MyOrder;
import com.fensatec.partnerportat2.activity.MyOrderDetails;
import com.fensatec.partnerportat2.activity.MyOrderOrderDetailsSchemeListActivity;
import com.fensatec.partnerportat2.activity.ProductCartActivity;
import com.fensatec.partnerportat2.activity.SplitItemActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order screens of a T1 partner, walked from the login as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrdersTest extends StandInTest {

    /**
     * Screen returned by the login in setUp; every navigation helper starts from it.
     */
    private Activity dashboard;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test starts from a newly logged-in dashboard rather than
        // from screens another test left open.
        dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
    }

    /** Dashboard drawer → My Account → the given menu entry; returns the screen it opens. */
    private Activity fromMyAccount(int menuId) throws Exception {
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened first, with animation off, so the My Account entry is already laid
        // out and takes the click at once.
        dashboard.findViewById(R.id.my_account).performClick();
        // Each hop waits for the intent the current screen started and opens it, so clicks on the
        // result reach a live activity.
        Activity account = AppTestSupport.open(AppTestSupport.awaitNextActivity(dashboard));
        account.findViewById(menuId).performClick();
        return AppTestSupport.open(AppTestSupport.awaitNextActivity(account));
    }

    /** Opens the screen the given one started last. */
    private static Activity next(Activity from) throws Exception {
        // Fails or blocks inside awaitNextActivity if the click did not start an activity, so a
        // wrong row index shows up here.
        return AppTestSupport.open(AppTestSupport.awaitNextActivity(from));
    }

    /** Lays a list out so its rows are bound, and returns it. */
    private static RecyclerView laidOut(View root, int id) {
        // A Robolectric window is not laid out by itself, so the list has no child rows until it
        // is measured and laid out explicitly.
        RecyclerView rv = root.findViewById(id);
        // EXACTLY specs force a 1080 by 6000 box; 6000 is tall enough that every row of the short
        // lists here is bound at once, so child index equals adapter position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    private static RecyclerView laidOut(Activity screen, int id) {
        // Searches from the decor view so ids inside the activity's whole window are found.
        return laidOut(screen.getWindow().getDecorView(), id);
    }

    private static int rows(Activity screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        // Returns 0 while no adapter is attached yet, so it is safe to poll inside until before
        // the screen has loaded.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The stand-in's stored row of a table with the given purchase order id. */
    private JsonObject stored(String table, int purchaseOrderId) {
        // Linear scan returning the first row whose purchaseorderId matches, or null when none
        // does; callers chain on the result directly.
        for (int i = 0; i < backend.table(table).size(); i++) {
            JsonObject o = backend.table(table).get(i).getAsJsonObject();
            if (o.get("purchaseorderId").getAsInt() == purchaseOrderId) {
                return o;
            }
        }
        return null;
    }

    /** My Account → "Order Processed": all statuses, newest first. */
    private Activity allProcessedOrders() throws Exception {
        // Opens the list unfiltered, so rows are PO-2001 at index 1 and PO-1980 at index 2, as the
        // tests below assert.
        Activity orders = fromMyAccount(R.id.order_processed_menu);
        // Waits for the first row to arrive, because the orders are fetched after the screen is
        // created.
        until(() -> rows(orders, R.id.my_orderRecycler) > 0);
        return orders;
    }

    /** On the "My Order" tab screen, shows the given tab and returns its view once its list loaded. */
    private View orderTab(Activity tabs, int position, int listId) throws InterruptedException {
        ((ViewPager) tabs.findViewById(R.id.viewpager_my_order)).setCurrentItem(position, false);
        // The fragment of a page may not have its view yet after setCurrentItem, so the wait needs
        // both the view and at least one loaded row.
        until(() -> tabView(tabs, listId) != null && rows(tabs, listId) > 0);
        return tabView(tabs, listId);
    }

    private static View tabView(Activity tabs, int listId) {
        // The tab fragments each hold their own list, so the view is found by asking each attached
        // fragment whether its view contains listId; the first match wins.
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(listId) != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Order Processed → the row of order PO-2001 (in process) → its details. */
    private Activity detailsOfInProcessOrder() throws Exception {
        Activity orders = allProcessedOrders();
        // Child 1 of the unfiltered list is expected to be the in-process order, and the next
        // assertion guards that index before clicking.
        View row = laidOut(orders, R.id.my_orderRecycler).getChildAt(1);
        assertEquals("PO-2001 / REQ-0990", text(row, R.id.order_no));
        row.findViewById(R.id.my_order_view).performClick();
        Activity details = next(orders);
        // The details screen loads its item lines separately, so later reads wait until that list
        // has rows.
        until(() -> rows(details, R.id.myorder_detailRecycler) > 0);
        return details;
    }

    @Test
    public void orderRequestsInTabs() throws Exception {
        Activity tabs = fromMyAccount(R.id.my_order_menu);
        View requested = orderTab(tabs, 0, R.id.rcv_order_requested);
        RecyclerView rv = laidOut(requested, R.id.rcv_order_requested);
        // Tab 0 lists the requested orders: two records, with REQ-1002 on top.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("We found 2 record(s)", text(requested, R.id.tv_wefound));
        assertEquals("REQ-1002", text(rv.getChildAt(0), R.id.tv_request_no));
        assertEquals("₹ 5,000.00", text(rv.getChildAt(0), R.id.tv_net_amount));

        ((EditText) requested.findViewById(R.id.search_text)).setText("1001");
        until(() -> rv.getAdapter().getItemCount() == 1);

        // Tab 2 is the completed tab, with its own list id and its own count text.
        View completed = orderTab(tabs, 2, R.id.rcv_completed);
        assertEquals("We found 1 record(s)", text(completed, R.id.tv_wefound));
        assertEquals("REQ-0980", text(laidOut(completed, R.id.rcv_completed).getChildAt(0), R.id.tv_request_no));
    }

    @Test
    public void processedOrdersByTileStatusThenFilteredByStatusAndDate() throws Exception {
        ((Dashboard) dashboard).callOrderProcessPage(1);
        // The dashboard's intent is built through an ActivityController instead of open, so the
        // test keeps the controller and can pause and resume the list after the filter screen
        // finishes.
        ActivityController<MyOrder> list = Robolectric.buildActivity(MyOrder.class, AppTestSupport.awaitNextActivity(dashboard)).setup();
        MyOrder orders = list.get();
        until(() -> rows(orders, R.id.my_orderRecycler) > 0);
        // Tile 1 selects the in-process status, so only one order is listed.
        assertEquals("We found 1 In-Process Orders", text(orders, R.id.wefound));
        View row = laidOut(orders, R.id.my_orderRecycler).getChildAt(0);
        assertEquals("PO-2001 / REQ-0990", text(row, R.id.order_no));
        assertEquals("SO-88001", text(row, R.id.sap_order_no));

        orders.findViewById(R.id.filter_icon).performClick();
        Activity filter = next(orders);
        // Clicking the status and date headers is what exposes the radio group and the date fields
        // on the filter screen.
        filter.findViewById(R.id.status).performClick();
        ((RadioGroup) filter.findViewById(R.id.rg)).check(R.id.rejected);
        filter.findViewById(R.id.date).performClick();
        filter.findViewById(R.id.start_date).performClick();
        // The end date is asserted as text after picking; the month shown is one higher than the
        // month passed to pickDate.
        pickDate(2026, 10, 1);
        filter.findViewById(R.id.end_date).performClick();
        pickDate(2026, 10, 30);
        assertEquals("11/30/2026", text(filter, R.id.end_date));
        filter.findViewById(R.id.apply).performClick();
        // Apply finishes the filter screen, so the list has to pick up the saved filter on its
        // own.
        assertTrue(filter.isFinishing());

        // Pausing and resuming the list is what makes it reload with the saved filter; the wait
        // ends when the count text names the new status.
        list.pause().resume();
        until(() -> text(orders, R.id.wefound).contains("Completed"));
        assertEquals("We found 1 Completed Orders", text(orders, R.id.wefound));
        assertEquals("11/1/2026 To 11/30/2026", text(orders, R.id.filter_date));
        // The badge counts active filters: one for status, one for the date range.
        assertEquals("2", text(orders, R.id.filter_badge));
        RecyclerView rv = laidOut(orders, R.id.my_orderRecycler);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("PO-1980 / REQ-0980", text(rv.getChildAt(0), R.id.order_no));

        // Reopened, the filter screen restores the saved status and dates.
        Activity again = Robolectric.buildActivity(FilterMyOrder.class).setup().get();
        // A newly built filter screen has no intent extras, so the checked button and start date
        // can only come from the stored filter.
        assertEquals(R.id.rejected, ((RadioGroup) again.findViewById(R.id.rg)).getCheckedRadioButtonId());
        assertEquals("11/1/2026", text(again, R.id.start_date));
    }

    @Test
    public void rejectPartOfARequestedOrderWithARemark() throws Exception {
        Activity tabs = fromMyAccount(R.id.my_order_menu);
        RecyclerView requests = laidOut(orderTab(tabs, 0, R.id.rcv_order_requested), R.id.rcv_order_requested);
        assertEquals("REQ-1001", text(requests.getChildAt(1), R.id.tv_request_no));
        // Child 1 of the requested tab is REQ-1001, checked just above before its accept/reject
        // button is clicked.
        requests.getChildAt(1).findViewById(R.id.accept_reject).performClick();
        Activity details = next(tabs);
        until(() -> rows(details, R.id.order_requested_detailRecycler) > 0);
        assertEquals("REQ-1001", text(details, R.id.tv_request_no));
        assertEquals("CPO-778", text(details, R.id.tvCustPoNo));
        RecyclerView items = laidOut(details, R.id.order_requested_detailRecycler);
        assertEquals(2, items.getAdapter().getItemCount());
        View meter = items.getChildAt(0);
        assertEquals("CP-100", text(meter, R.id.tv_model_name));
        // This line has 10 pending; rejecting 3 leaves 7, which is what the backend is expected to
        // store after submit.
        assertEquals("10", text(meter, R.id.tv_pending_qty));
        ((EditText) meter.findViewById(R.id.edtQty)).setText("3");
        ((EditText) details.findViewById(R.id.edt_remark)).setText("Only 7 meters needed");
        details.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after a successful update, so waiting on isFinishing also waits
        // for the request to complete.
        until(details::isFinishing);

        assertEquals("Order has been successfully updated.", ShadowToast.getTextOfLatestToast());
        // Reads the stored order back and takes its first line, the one whose quantity was edited.
        JsonObject line = stored("orderRequests", 5001).getAsJsonArray("purchaseorderitems").get(0).getAsJsonObject();
        assertEquals(3, line.get("rejectedqty").getAsInt());
        assertEquals(7, line.get("pendingQty").getAsInt());
        // The newest remark is the last row of the table, and it must carry the text typed and the
        // order's purchase order id.
        JsonObject remark = backend.table("orderRemarks").get(backend.table("orderRemarks").size() - 1).getAsJsonObject();
        assertEquals("Only 7 meters needed", remark.get("remark").getAsString());
        assertEquals(5001, remark.get("purchaseorderId").getAsInt());
    }

    @Test
    public void referenceOrdersOfAnInProcessRequest() throws Exception {
        Activity tabs = fromMyAccount(R.id.my_order_menu);
        // Tab 1 is the in-process tab, whose first row is REQ-0990.
        View inProcess = orderTab(tabs, 1, R.id.rcv_inprocess);
        View row = laidOut(inProcess, R.id.rcv_inprocess).getChildAt(0);
        assertEquals("REQ-0990", text(row, R.id.tv_request_no));
        // Clicking the request number, not the whole row, opens the reference orders of that
        // request.
        row.findViewById(R.id.tv_request_no).performClick();
        Activity references = next(tabs);
        until(() -> rows(references, R.id.rcv_refrence_list) > 0);
        assertEquals("REQ-0990", text(references, R.id.tv_request_no));
        assertEquals("We found 2 order", text(references, R.id.tv_wefound));
        RecyclerView rv = laidOut(references, R.id.rcv_refrence_list);
        assertEquals("PO-2001", text(rv.getChildAt(0), R.id.tv_order_no));
        // The second reference order has no SAP number yet, so its cell shows N/A.
        assertEquals("N/A", text(rv.getChildAt(1), R.id.tv_sap_order_no));

        rv.getChildAt(1).findViewById(R.id.reference_list_view).performClick();
        // Only the intent is checked here; the details activity is not opened.
        Intent details = AppTestSupport.awaitNextActivity(references);
        assertEquals(MyOrderDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("_fromreferenceList", details.getStringExtra("KEY_FROM"));
        // Clicking a reference row also sets the shared purchase order id that the details screen
        // reads.
        assertEquals(7002, MyApplication.PurchaseOrderId);
    }

    @Test
    public void orderDetailsAndPriceBreakdown() throws Exception {
        Activity details = detailsOfInProcessOrder();
        assertEquals("PO-2001 / REQ-0990", text(details, R.id.order_id));
        assertEquals("Shipping to Alpha Distributors - Sunil Patil", text(details, R.id.shipp_name));
        assertEquals("SO-88001", text(details, R.id.sap_order_no));
        assertEquals("In Process", text(details, R.id.order_status));
        // Worked check: 8,000 gross less 500 discount and 60 TOD gives 7,440 net; less 100 CDC,
        // plus 1,314 GST and 8 TCS gives the 8,662 total.
        assertEquals("₹ 8,000.00", text(details, R.id.order_id_price));
        assertEquals("- ₹ 500.00", text(details, R.id.dicount));
        assertEquals("- ₹ 60.00", text(details, R.id.tod_amnt));
        assertEquals("₹ 7,440.00", text(details, R.id.net_amt));
        assertEquals("- ₹ 100.00", text(details, R.id.cdc_amount));
        assertEquals("+ ₹ 1314.00", text(details, R.id.gst_amount));
        assertEquals("+ ₹ 8.00", text(details, R.id.total_tcs));
        assertEquals("₹ 8,662.00", text(details, R.id.total_amount));
        assertEquals(2, rows(details, R.id.myorder_detailRecycler));
    }

    @Test
    public void statusHistoryOfAnOrder() throws Exception {
        Activity orders = allProcessedOrders();
        // Child 2 is the completed order PO-1980; its info button opens the status history.
        laidOut(orders, R.id.my_orderRecycler).getChildAt(2).findViewById(R.id.my_order_info).performClick();
        Activity history = next(orders);
        until(() -> rows(history, R.id.remarkRecycler) > 0);
        assertEquals("PO-1980", text(history, R.id.order_no));
        assertEquals("Completed", text(history, R.id.my_order_status));
        RecyclerView rv = laidOut(history, R.id.remarkRecycler);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The history lists three steps, and the last row is the delivered step.
        assertEquals("Delivered", text(rv.getChildAt(2), R.id.name));
    }

    @Test
    public void remarksOfAnOrder() throws Exception {
        Activity orders = allProcessedOrders();
        // Child 1 is the in-process order; its remarks button opens the process remarks for its
        // request.
        laidOut(orders, R.id.my_orderRecycler).getChildAt(1).findViewById(R.id.my_order_remarks).performClick();
        Activity remarks = next(orders);
        until(() -> rows(remarks, R.id.rcv_order_process_remark) > 0);
        assertEquals("REQ-0990", text(remarks, R.id.tv_request_no));
        assertEquals("In Process", text(remarks, R.id.tv_order_status));
        RecyclerView rv = laidOut(remarks, R.id.rcv_order_process_remark);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Split across two plants", text(rv.getChildAt(0), R.id.tv_order_process_remark));
    }

    @Test
    public void reorderAnEarlierOrderIntoTheCart() throws Exception {
        Activity orders = allProcessedOrders();
        View completed = laidOut(orders, R.id.my_orderRecycler).getChildAt(2);
        assertEquals("PO-1980 / REQ-0980", text(completed, R.id.order_no));
        // The cart button of a completed order re-orders its lines; the intent is checked before
        // the cart is opened.
        completed.findViewById(R.id.my_order_cart).performClick();
        Intent next = AppTestSupport.awaitNextActivity(orders);
        assertEquals(ProductCartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("_myorder", next.getStringExtra("KEY_FROM"));
        Activity cart = AppTestSupport.open(next);
        until(() -> rows(cart, R.id.cartRecyclerView) > 0);

        RecyclerView lines = laidOut(cart, R.id.cartRecyclerView);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("CP-300", text(lines.getChildAt(0), R.id.model_name_cart));
        // Both re-ordered lines are held in the app's cart list.
        assertEquals(2, MyApplication.globalCartModelArrayList.size());
        // the stand-in's cart keeps the line the user had saved before (products.json) beside the two
        assertEquals(3, backend.table("cartItems").size());
        // Index 1 is the first re-ordered line, right after the line already in the cart; it
        // belongs to user 101.
        JsonObject first = backend.table("cartItems").get(1).getAsJsonObject();
        assertEquals(101, first.get("userid").getAsInt());
        assertEquals(13, first.get("productid").getAsInt());
        assertEquals(3, first.get("quantity").getAsInt());
    }

    /** Whether the stand-in's cart of the T1 partner holds a line of the product. */
    private boolean inCart(int productId) {
        // Matches on both user 101 and the product, so lines of other users in the same table do
        // not count.
        for (int i = 0; i < backend.table("cartItems").size(); i++) {
            JsonObject o = backend.table("cartItems").get(i).getAsJsonObject();
            if (o.get("userid").getAsInt() == 101 && o.get("productid").getAsInt() == productId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reorderedCartIsNotPostedAgainWhenTheCartResumes() throws Exception {
        Activity orders = allProcessedOrders();
        laidOut(orders, R.id.my_orderRecycler).getChildAt(2).findViewById(R.id.my_order_cart).performClick();
        Activity cart = next(orders);
        // Waits for both the two listed lines and the backend row of product 13, so the delete
        // below acts on a line that has already been posted.
        until(() -> rows(cart, R.id.cartRecyclerView) == 2 && inCart(13));

        View line = laidOut(cart, R.id.cartRecyclerView).getChildAt(0);
        assertEquals("CP-300", text(line, R.id.model_name_cart));
        line.findViewById(R.id.delete_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the backend row is gone and the list shows one line before the cart is
        // resumed.
        until(() -> !inCart(13) && rows(cart, R.id.cartRecyclerView) == 1);

        // back on the cart (e.g. from the order summary): it reloads the server cart only
        RecyclerView.Adapter<?> before = ((RecyclerView) cart.findViewById(R.id.cartRecyclerView)).getAdapter();
        AppTestSupport.resume(cart);
        until(() -> ((RecyclerView) cart.findViewById(R.id.cartRecyclerView)).getAdapter() != before);
        assertFalse("the deleted re-order line was posted to the cart again", inCart(13));
        RecyclerView lines = laidOut(cart, R.id.cartRecyclerView);
        // Every remaining row is checked, not just the first, since the deleted line could come
        // back at any position.
        for (int i = 0; i < lines.getChildCount(); i++) {
            assertFalse("the cart lists the deleted line", "CP-300".equals(text(lines.getChildAt(i), R.id.model_name_cart)));
        }
    }

    @Test
    public void schemesOfAnOrderedItem() throws Exception {
        Activity details = detailsOfInProcessOrder();
        // Child 1 of the details list is the item whose type cell reads Scheme/Promo; clicking
        // that cell opens its scheme list.
        View switchRow = laidOut(details, R.id.myorder_detailRecycler).getChildAt(1);
        assertEquals("Scheme/Promo", text(switchRow, R.id.type_cart));
        switchRow.findViewById(R.id.type_cart).performClick();
        Intent next = AppTestSupport.awaitNextActivity(details);
        assertEquals(MyOrderOrderDetailsSchemeListActivity.class.getName(), next.getComponent().getClassName());
        Activity schemes = AppTestSupport.open(next);
        RecyclerView rv = laidOut(schemes, R.id.rcv_myorder_order_details_scheme);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Volume scheme", text(rv.getChildAt(0), R.id.title));
        assertEquals("Festive 2% extra", text(rv.getChildAt(1), R.id.name));
    }

    @Test
    public void splitItemsAndQuantityApprovalOfAnOrderLine() throws Exception {
        Activity details = detailsOfInProcessOrder();
        View meterRow = laidOut(details, R.id.myorder_detailRecycler).getChildAt(0);
        assertEquals(View.VISIBLE, meterRow.findViewById(R.id.view_item_details).getVisibility());
        meterRow.findViewById(R.id.tvViewItemsdetails).performClick();
        Intent next = AppTestSupport.awaitNextActivity(details);
        assertEquals(SplitItemActivity.class.getName(), next.getComponent().getClassName());
        Activity split = AppTestSupport.open(next);
        assertEquals("PO-2001 / REQ-0990", text(split, R.id.tv_order_number));
        assertEquals("₹ 6,000.00", text(split, R.id.tv_gross_amts));
        RecyclerView rv = laidOut(split, R.id.split_itemRecycler);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Pune Plant", text(rv.getChildAt(0), R.id.tvPlantName));
        // 4,000 gross less the 200 discount
        assertEquals("₹ 3,800.00", text(rv.getChildAt(0), R.id.tvAmtAfterDisc));

        // Clicking the item code of a split row opens its approval quantities.
        rv.getChildAt(0).findViewById(R.id.tvItemCode).performClick();
        Intent approvals = AppTestSupport.awaitNextActivity(split);
        assertEquals(ApprovedItemDetailsActivity.class.getName(), approvals.getComponent().getClassName());
        Activity approved = AppTestSupport.open(approvals);
        assertEquals("CP-100-A", text(approved, R.id.tv_item_code));
        assertEquals("4", text(approved, R.id.tv_qty_order));
        assertEquals("3", text(approved, R.id.tv_qty_approved));
        // 4 ordered less 3 approved leaves 1 pending or cancelled.
        assertEquals("1", text(approved, R.id.tv_qty_pending_cancelled));
    }

    @Test
    public void emptyRemarkIsRefusedAndNothingIsStored() throws Exception {
        Activity tabs = fromMyAccount(R.id.my_order_menu);
        RecyclerView requests = laidOut(orderTab(tabs, 0, R.id.rcv_order_requested), R.id.rcv_order_requested);
        requests.getChildAt(1).findViewById(R.id.accept_reject).performClick();
        Activity details = next(tabs);
        until(() -> rows(details, R.id.order_requested_detailRecycler) > 0);
        ((EditText) laidOut(details, R.id.order_requested_detailRecycler).getChildAt(0).findViewById(R.id.edtQty)).setText("2");
        details.findViewById(R.id.btn_submit).performClick();
        // Nothing finishes on refusal, so the test settles pending work instead of waiting for a
        // condition.
        AppTestSupport.settle();

        assertEquals("Please enter remark.", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        // The line's rejected quantity is still 0, so nothing was sent.
        assertEquals(0, stored("orderRequests", 5001).getAsJsonArray("purchaseorderitems").get(0).getAsJsonObject()
                .get("rejectedqty").getAsInt());
        // The remarks table keeps its size of 3, so no remark row was appended.
        assertEquals(3, backend.table("orderRemarks").size());
    }

    @Test
    public void rejectQuantitiesStayWithTheirLinesWhenRowsAreReused() throws Exception {
        // a longer order, so its rows scroll and their views are reused for other lines
        JsonArray lines = stored("orderRequests", 5001).getAsJsonArray("purchaseorderitems");
        // The order's lines are extended before any screen opens, so the loaded order has 2 plus
        // 6, that is 8 lines, with the last at position 7.
        for (int i = 0; i < 6; i++) {
            // Each added line is a deep copy with its own detail and product ids, so the copies
            // are separate lines rather than shared objects.
            JsonObject line = lines.get(0).getAsJsonObject().deepCopy();
            line.addProperty("purchaseorderdetailsId", 90 + i);
            line.addProperty("productid", 90 + i);
            lines.add(line);
        }
        Activity tabs = fromMyAccount(R.id.my_order_menu);
        RecyclerView requests = laidOut(orderTab(tabs, 0, R.id.rcv_order_requested), R.id.rcv_order_requested);
        requests.getChildAt(1).findViewById(R.id.accept_reject).performClick();
        Activity details = next(tabs);
        until(() -> rows(details, R.id.order_requested_detailRecycler) > 0);
        RecyclerView items = laidOut(details, R.id.order_requested_detailRecycler);
        // Laying the list out again only one row tall means a single row is visible and views get
        // recycled while scrolling.
        int rowHeight = items.getChildAt(0).getHeight();
        AppTestSupport.laidOut(items, 1080, rowHeight);
        ((EditText) items.getChildAt(0).findViewById(R.id.edtQty)).setText("3");
        // Scrolling one row height 7 times, one less than the 8 lines, brings position 7 into
        // view.
        for (int i = 1; i < lines.size(); i++) {
            items.scrollBy(0, rowHeight);
        }
        View last = items.getChildAt(items.getChildCount() - 1);
        assertEquals(7, items.getChildAdapterPosition(last));
        assertEquals("", text(last, R.id.edtQty));
        ((EditText) last.findViewById(R.id.edtQty)).setText("1");
        ((EditText) details.findViewById(R.id.edt_remark)).setText("Short of two lines");
        details.findViewById(R.id.btn_submit).performClick();
        until(details::isFinishing);

        for (int i = 0; i < lines.size(); i++) {
            assertEquals("line " + i, i == 0 ? 3 : i == 7 ? 1 : 0,
                    lines.get(i).getAsJsonObject().get("rejectedqty").getAsInt());
        }
    }

    @Test
    public void staleTokenIsRefreshedAndTheOrdersStillLoad() throws Exception {
        // The saved token is read first so the test can prove afterwards that it was replaced.
        String before = MyApplication.getSaveString("token", MyApplication.getInstance());
        // Expiring the tokens makes the next order request fail authentication, so the orders load
        // only if the app refreshes its token and retries.
        backend.expireTokens();
        Activity orders = allProcessedOrders();
        assertEquals("We found 4 Orders", text(orders, R.id.wefound));
        assertFalse(before.equals(MyApplication.getSaveString("token", MyApplication.getInstance())));
        // No toast means the refresh happened without showing the user an error.
        assertNull(ShadowToast.getLatestToast());
    }
}
