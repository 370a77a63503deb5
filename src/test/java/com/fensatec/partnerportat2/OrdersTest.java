package com.fensatec.partnerportat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.backend.BackendStandIn;
import com.fensatec.partnerportat2.activity.Dashboard;
import com.fensatec.partnerportat2.activity.MyOrder;
import com.fensatec.partnerportat2.activity.FilterMyOrder;
import com.fensatec.partnerportat2.activity.ProductCartActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/** The order screens of a T1 partner, walked from the login as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrdersTest {

    private BackendStandIn backend;
    private Activity dashboard;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        dashboard = AppTestSupport.loginAs("t1@partner.example", "Partner@123");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Dashboard drawer → My Account → the given menu entry; returns the screen it opens. */
    private Activity fromMyAccount(int menuId) throws Exception {
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        dashboard.findViewById(R.id.my_account).performClick();
        Activity account = AppTestSupport.open(AppTestSupport.awaitNextActivity(dashboard));
        account.findViewById(menuId).performClick();
        return AppTestSupport.open(AppTestSupport.awaitNextActivity(account));
    }

    /** Lays a list out so its rows are bound, and returns it. */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static RecyclerView laidOut(Activity screen, int id) {
        return laidOut(screen.getWindow().getDecorView(), id);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void j35_orderRequestsInTabs() throws Exception {
        Activity tabs = fromMyAccount(R.id.my_order_menu);
        AppTestSupport.settle();
        View requested = ((FragmentActivity) tabs).getSupportFragmentManager().getFragments().get(0).getView();
        assertNotNull(requested);
        RecyclerView rv = laidOut(requested, R.id.rcv_order_requested);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("We found 2 record(s)", text(requested, R.id.tv_wefound));
        assertEquals("REQ-1002", text(rv.getChildAt(0), R.id.tv_request_no));
    }

    /** The stand-in's stored row of a table with the given purchase order id. */
    private JsonObject stored(String table, int purchaseOrderId) {
        for (JsonElement e : backend.table(table)) {
            if (e.getAsJsonObject().get("purchaseorderId").getAsInt() == purchaseOrderId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens the processed-order list as My Account's "Order Processed" does (all statuses). */
    private Activity allProcessedOrders() throws Exception {
        Activity orders = fromMyAccount(R.id.order_processed_menu);
        AppTestSupport.settle();
        return orders;
    }

    @Test
    public void j36_j39_processedOrdersByTileStatusThenFilteredByStatusAndDate() throws Exception {
        ((Dashboard) dashboard).callOrderProcessPage(1);
        Intent tile = AppTestSupport.awaitNextActivity(dashboard);
        ActivityController<MyOrder> list = Robolectric.buildActivity(MyOrder.class, tile).setup();
        AppTestSupport.settle();
        MyOrder orders = list.get();
        assertEquals("We found 1 In-Process Orders", text(orders, R.id.wefound));
        RecyclerView rv = laidOut(orders, R.id.my_orderRecycler);
        assertEquals("PO-2001 / REQ-0990", text(rv.getChildAt(0), R.id.order_no));
        assertEquals("SO-88001", text(rv.getChildAt(0), R.id.sap_order_no));

        orders.findViewById(R.id.filter_icon).performClick();
        Activity f = AppTestSupport.open(shadowOf(orders).getNextStartedActivity());
        AppTestSupport.settle();
        f.findViewById(R.id.status).performClick();
        ((RadioGroup) f.findViewById(R.id.rg)).check(R.id.rejected);
        f.findViewById(R.id.date).performClick();
        f.findViewById(R.id.start_date).performClick();
        pickDate(2026, 10, 1);
        assertEquals("11/1/2026", text(f, R.id.start_date));
        f.findViewById(R.id.end_date).performClick();
        pickDate(2026, 10, 30);
        assertEquals("11/30/2026", text(f, R.id.end_date));
        f.findViewById(R.id.apply).performClick();
        assertTrue(f.isFinishing());

        list.pause().resume();
        AppTestSupport.settle();
        assertEquals("We found 1 Completed Orders", text(orders, R.id.wefound));
        assertEquals("11/1/2026 To 11/30/2026", text(orders, R.id.filter_date));
        assertEquals("2", text(orders, R.id.filter_badge));
        rv = laidOut(orders, R.id.my_orderRecycler);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("PO-1980 / REQ-0980", text(rv.getChildAt(0), R.id.order_no));

        // Reopened, the filter screen shows the saved status checked again.
        Activity again = Robolectric.buildActivity(FilterMyOrder.class).setup().get();
        assertEquals(R.id.rejected, ((RadioGroup) again.findViewById(R.id.rg)).getCheckedRadioButtonId());
        assertEquals("11/1/2026", text(again, R.id.start_date));
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j37_rejectPartOfARequestedOrderWithARemark() throws Exception {
        Activity tabs = fromMyAccount(R.id.my_order_menu);
        AppTestSupport.settle();
        View requested = ((FragmentActivity) tabs).getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = laidOut(requested, R.id.rcv_order_requested);
        assertEquals("REQ-1001", text(rows.getChildAt(1), R.id.tv_request_no));
        rows.getChildAt(1).findViewById(R.id.accept_reject).performClick();
        Activity details = AppTestSupport.open(AppTestSupport.awaitNextActivity(tabs));
        AppTestSupport.settle();
        assertEquals("REQ-1001", text(details, R.id.tv_request_no));
        assertEquals("CPO-778", text(details, R.id.tvCustPoNo));
        RecyclerView items = laidOut(details, R.id.order_requested_detailRecycler);
        assertEquals(2, items.getAdapter().getItemCount());
        View meter = items.getChildAt(0);
        assertEquals("CP-100", text(meter, R.id.tv_model_name));
        assertEquals("10", text(meter, R.id.tv_pending_qty));
        ((EditText) meter.findViewById(R.id.edtQty)).setText("3");
        ((EditText) details.findViewById(R.id.edt_remark)).setText("Only 7 meters needed");
        details.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.settle();

        assertEquals("Order has been successfully updated.", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        JsonObject order = stored("orderRequests", 5001);
        JsonObject line = order.getAsJsonArray("purchaseorderitems").get(0).getAsJsonObject();
        assertEquals(3, line.get("rejectedqty").getAsInt());
        assertEquals(7, line.get("pendingQty").getAsInt());
        JsonObject remark = backend.table("orderRemarks").get(backend.table("orderRemarks").size() - 1).getAsJsonObject();
        assertEquals("Only 7 meters needed", remark.get("remark").getAsString());
        assertEquals(5001, remark.get("purchaseorderId").getAsInt());
    }

    @Test
    public void j40_orderDetailsAndPriceBreakdown() throws Exception {
        Activity orders = allProcessedOrders();
        assertEquals("We found 4 Orders", text(orders, R.id.wefound));
        RecyclerView rv = laidOut(orders, R.id.my_orderRecycler);
        assertEquals("PO-2001 / REQ-0990", text(rv.getChildAt(1), R.id.order_no));
        rv.getChildAt(1).findViewById(R.id.my_order_view).performClick();
        Activity details = AppTestSupport.open(AppTestSupport.awaitNextActivity(orders));
        AppTestSupport.settle();
        assertEquals("PO-2001 / REQ-0990", text(details, R.id.order_id));
        assertEquals("Shipping to Alpha Distributors - Sunil Patil", text(details, R.id.shipp_name));
        assertEquals("SO-88001", text(details, R.id.sap_order_no));
        assertEquals("In Process", text(details, R.id.order_status));
        assertEquals("\u20b9 8,000.00", text(details, R.id.order_id_price));
        assertEquals("- \u20b9 500.00", text(details, R.id.dicount));
        assertEquals("- \u20b9 60.00", text(details, R.id.tod_amnt));
        assertEquals("\u20b9 7,440.00", text(details, R.id.net_amt));
        assertEquals("- \u20b9 100.00", text(details, R.id.cdc_amount));
        assertEquals("+ \u20b9 1314.00", text(details, R.id.gst_amount));
        assertEquals("+ \u20b9 8.00", text(details, R.id.total_tcs));
        assertEquals("\u20b9 8,662.00", text(details, R.id.total_amount));
        assertEquals(2, laidOut(details, R.id.myorder_detailRecycler).getAdapter().getItemCount());
    }

    @Test
    public void j43_reorderAnEarlierOrderIntoTheCart() throws Exception {
        Activity orders = allProcessedOrders();
        RecyclerView rv = laidOut(orders, R.id.my_orderRecycler);
        View completed = rv.getChildAt(2);
        assertEquals("PO-1980 / REQ-0980", text(completed, R.id.order_no));
        completed.findViewById(R.id.my_order_cart).performClick();
        Intent next = AppTestSupport.awaitNextActivity(orders);
        assertEquals(ProductCartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("_myorder", next.getStringExtra("KEY_FROM"));
        Activity cart = AppTestSupport.open(next);
        AppTestSupport.settle();

        RecyclerView lines = laidOut(cart, R.id.cartRecyclerView);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("CP-300", text(lines.getChildAt(0), R.id.model_name_cart));
        assertEquals(2, MyApplication.globalCartModelArrayList.size());
        assertEquals(2, backend.table("cart").size());
        JsonObject first = backend.table("cart").get(0).getAsJsonObject();
        assertEquals(101, first.get("userid").getAsInt());
        assertEquals(13, first.get("productid").getAsInt());
        assertEquals(3, first.get("quantity").getAsInt());
    }
}
