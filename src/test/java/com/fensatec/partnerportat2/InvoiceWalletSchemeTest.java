/*
 * Robolectric tests that drive a T1 partner's invoice, wallet and scheme screens end to end
 * against the tables held in the inherited backend field. Each test logs in and reaches its screen
 * by clicking real views. The private helpers build on one another: myAccount opens the account
 * screen from the drawer, myInvoices and filteredWallet start from it, and schemeTabs goes to the
 * scheme lists from the dashboard. Screens the user comes back to after a filter are built through
 * an ActivityController, so a test can pause the list while the filter screen is open and resume
 * it afterwards. Assertions read rendered text and app-wide statics on MyApplication, so they
 * depend on the seeded rows: four invoices, three wallet entries, and two active schemes plus one
 * expired one.
 */
package com.fensatec.partnerportat2;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.activity.FilterMyInvoice;
import com.fensatec.partnerportat2.activity.FilterMyWallet;
import com.fensatec.partnerportat2.activity.InvoiceRemarksActivity;
import com.fensatec.partnerportat2.activity.MyAccount;
import com.fensatec.partnerportat2.activity.MyInvoice;
import com.fensatec.partnerportat2.activity.MyInvoiceDetails;
import com.fensatec.partnerportat2.activity.MyInvoiceRemark;
import com.fensatec.partnerportat2.activity.MyWallet;
import com.fensatec.partnerportat2.activity.ProductCartActivity;
import com.fensatec.partnerportat2.activity.SchemeDetail;
import com.fensatec.partnerportat2.activity.SchemeProductWiseActivity;
import com.fensatec.partnerportat2.activity.SchemeTabActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Invoices, wallet and schemes of a T1 partner, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceWalletSchemeTest extends StandInTest {

    /** Logs in as the T1 partner and opens My Account from the Dashboard's drawer. */
    private Activity myAccount() throws Exception {
        // loginAs hands back the dashboard of the logged-in T1 user. The drawer is then opened
        // without animation so that its entries can be clicked at once.
        Activity dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The click only records a started intent on the shadow. Nothing runs until
        // AppTestSupport.open turns that intent into the screen used from here on.
        dashboard.findViewById(R.id.my_account).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        // Checking the target class first makes a wrong menu route fail here, rather than later as
        // a cast error or a missing view.
        assertEquals(MyAccount.class.getName(), next.getComponent().getClassName());
        return AppTestSupport.open(next);
    }

    /** Logs in as the T1 partner and opens the Dashboard's schemes, once the active ones are listed. */
    private Activity schemeTabs() throws Exception {
        Activity dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        dashboard.findViewById(R.id.schemaLayout_dash).performClick();
        Activity tabs = AppTestSupport.open(shadowOf(dashboard).getNextStartedActivity());
        // The active list is filled after the screen opens, so callers may only index its rows
        // once it has an adapter.
        until(() -> ((RecyclerView) tabs.findViewById(R.id.rcv_scheme_active)).getAdapter() != null);
        return tabs;
    }

    /** Opens My Invoice from My Account and waits for the list. */
    private Activity myInvoices() throws Exception {
        Activity account = myAccount();
        account.findViewById(R.id.my_invoice_menu).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(MyInvoice.class.getName(), next.getComponent().getClassName());
        final Activity invoices = AppTestSupport.open(next);
        final RecyclerView rv = invoices.findViewById(R.id.my_orderRecycler);
        // The invoice list gets its adapter only once the invoices have loaded, so a non-null
        // adapter is the signal that rows can be read.
        until(() -> rv.getAdapter() != null);
        return invoices;
    }

    /** Opens a screen keeping its controller, for screens the user comes back to (after a filter). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> controller(Intent intent) throws Exception {
        // The activity class is resolved from the intent's component name, and the cast is
        // unchecked. The caller's declared type must match that name, or a ClassCastException
        // surfaces where the caller assigns get().
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the screen through create, start and resume. Returning the controller
        // rather than the activity lets a test call pause and resume on it later.
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void invoicesAreListedSearchedAndReordered() throws Exception {
        Activity invoices = myInvoices();
        RecyclerView rv = invoices.findViewById(R.id.my_orderRecycler);

        // The count text and the number of laid-out rows must agree: four seeded invoices, all of
        // them listed.
        assertEquals("We found 4 invoice(s)", text(invoices, R.id.wefound));
        // This counts child views rather than adapter items, so it checks that all four rows are
        // actually bound to views.
        assertEquals(4, laidOut(rv).getChildCount());
        View first = row(rv, 0);
        assertEquals("Invoice Generated", text(first, R.id.my_order_status));
        assertEquals("ORD-5001", text(first, R.id.order_no));
        // The first row is INV-1001. Its amount below works out as 2 × 12,500 = 25,000, less 5 %
        // (1,250) = 23,750, less 100 = 23,650, plus 4,275 = 27,925. It is shown with the rupee
        // sign, a space, grouping commas and two decimals.
        assertEquals("INV-1001", text(first, R.id.sap_order_no));
        // 2 x 12,500 less 5 % discount, less 100 CDC, plus 4,275 GST
        assertEquals("\u20B9 27,925.00", text(first, R.id.amount));

        // The search icon is clicked before typing. The query is in lower case while the invoice
        // number is upper case, so the match must ignore case to leave exactly one row.
        invoices.findViewById(R.id.product_search_main).performClick();
        ((EditText) invoices.findViewById(R.id.search_text)).setText("inv-1002");
        // Idling the main looper runs any posted filtering work before the adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        View found = row(rv, 0);
        assertEquals("Dispatched", text(found, R.id.my_order_status));

        // The cart icon is clicked on row 0 of the filtered list. The statics checked below must
        // then name the searched invoice INV-1002, not INV-1001, which sat at position 0 before
        // the search.
        found.findViewById(R.id.my_order_cart).performClick();
        Intent cart = shadowOf(invoices).getNextStartedActivity();
        assertEquals(ProductCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("_myinvoice", cart.getStringExtra("KEY_FROM"));
        assertEquals("INV-1002", MyApplication.INVOICEID);
        // Besides the invoice id, the app stores a numeric status for the chosen invoice, and the
        // test expects it to be 4 for this dispatched one.
        assertEquals(4, MyApplication.OrderStatus);
    }

    @Test
    public void invoiceDetailsShowAddressesAmountsItemsAndHistory() throws Exception {
        Activity invoices = myInvoices();
        RecyclerView rv = invoices.findViewById(R.id.my_orderRecycler);
        // Row 1 of the unfiltered list is INV-1002, the invoice whose details are checked below.
        row(rv, 1).findViewById(R.id.my_order_view).performClick();
        // The view click fills InvoiceRemarksArray before the details screen starts. Its two
        // entries are what the history dialog at the end lists.
        assertEquals(2, MyApplication.InvoiceRemarksArray.length());
        Intent next = shadowOf(invoices).getNextStartedActivity();
        assertEquals(MyInvoiceDetails.class.getName(), next.getComponent().getClassName());

        final Activity details = AppTestSupport.open(next);
        final RecyclerView items = details.findViewById(R.id.myorder_detailRecycler);
        until(() -> items.getAdapter() != null);
        assertEquals("INV-1002", text(details, R.id.invoice_no));
        assertEquals("ORD-5002", text(details, R.id.order_id));
        assertEquals("Dispatched", text(details, R.id.status));
        assertEquals("Shipping to Alpha Distributors, 9800000101", text(details, R.id.shipp_name));
        // The two spaces are part of the expected text, so a change to how the plant label is
        // joined breaks this assertion.
        assertEquals("Plant  Chakan Plant", text(details, R.id.p_name));
        assertEquals("22 Nov 2026", text(details, R.id.dispatch_date));
        // gross 15,800 + 12,500; discount 1,250; wallet 1,500; TOD 200; GST 4,600
        assertEquals("\u20B9 28,300.00", text(details, R.id.order_id_price));
        // The total below follows from the figures: 28,300 − 1,250 − 1,500 − 200 + 4,600 = 29,950.
        // The discount alone carries a leading minus and a space before the rupee sign.
        assertEquals("- \u20B9 1,250.00", text(details, R.id.dicount));
        assertEquals("\u20B9 29,950.00", text(details, R.id.total_amount));
        // The two item rows correspond to the two gross amounts, 15,800 and 12,500.
        assertEquals(2, laidOut(items).getChildCount());

        details.findViewById(R.id.view_process_history).performClick();
        // getLatestDialog returns the dialog shown last, which must be the history dialog opened
        // by the click just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        RecyclerView history = dialog.findViewById(R.id.remarkRecycler);
        // The two history rows match the remarks array filled when the row was clicked in the
        // list.
        assertEquals(2, history.getAdapter().getItemCount());
    }

    @Test
    public void walletShowsTotalsAndEntries() throws Exception {
        Activity account = myAccount();
        account.findViewById(R.id.my_wallet_menu).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(MyWallet.class.getName(), next.getComponent().getClassName());
        final Activity wallet = AppTestSupport.open(next);
        final RecyclerView entries = wallet.findViewById(R.id.my_walletRecycler);
        // The wallet list is read only after its adapter exists, since the entries arrive after
        // the screen opens.
        until(() -> entries.getAdapter() != null);

        // newest first: the adjustment, then the two rewards
        assertEquals(3, laidOut(entries).getChildCount());
        // Row 0 is the newest entry, the adjustment. Its amount uses "- ₹" with no space after the
        // sign, unlike the tiles below, which put a space after the rupee sign.
        View adjustment = row(entries, 0);
        assertEquals("Adjustment", text(adjustment, R.id.type_myWallet));
        assertEquals("- \u20B91,500.00", text(adjustment, R.id.amount));
        assertEquals("Wallet", text(adjustment, R.id.adjustment));
        // The adjustment refers to INV-1002, whose details screen shows the same 1,500 taken from
        // the wallet.
        assertEquals("INV-1002", text(adjustment, R.id.ref_invoiceNo));
        // Row 2 is the older 5,000 reward. For the rewards tile to reach 7,500, the other reward
        // row must carry 2,500.
        View reward = row(entries, 2);
        assertEquals("+ \u20B95,000.00", text(reward, R.id.amount));
        assertEquals("PoE Bonus Points", text(reward, R.id.adjustment));

        RecyclerView tiles = wallet.findViewById(R.id.headRecyclerWallet);
        // The header tiles have their own adapter with three items, and the first and third are
        // checked.
        assertEquals(3, tiles.getAdapter().getItemCount());
        View rewards = row(tiles, 0);
        assertEquals("Total Rewards", text(rewards, R.id.name));
        assertEquals("\u20B9 7,500.00", text(rewards, R.id.count));
        // The third tile may not have a view yet in the horizontal strip. Scrolling to it first
        // lets row() find a bound view.
        tiles.scrollToPosition(2);
        View balance = row(tiles, 2);
        assertEquals("Total Balance", text(balance, R.id.name));
        // The balance follows from the other figures: 7,500 in rewards less the 1,500 adjustment
        // gives 6,000.
        assertEquals("\u20B9 6,000.00", text(balance, R.id.count));
    }

    @Test
    public void schemesAreListedByValidityAndShowTheirDetails() throws Exception {
        Activity dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        dashboard.findViewById(R.id.schemaLayout_dash).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SchemeTabActivity.class.getName(), next.getComponent().getClassName());
        Activity tabs = AppTestSupport.open(next);
        final RecyclerView active = tabs.findViewById(R.id.rcv_scheme_active);
        final RecyclerView expired = tabs.findViewById(R.id.rcv_scheme_expire);
        // The active and expired lists may fill at different times, so the wait needs both
        // adapters before either is counted.
        until(() -> active.getAdapter() != null && expired.getAdapter() != null);

        assertEquals(2, active.getAdapter().getItemCount());
        assertEquals(1, expired.getAdapter().getItemCount());
        // The single expired scheme goes to the expire list and the two current ones to the active
        // list, so the split depends on each scheme's validity.
        assertEquals("Summer Bonanza", text(row(expired, 0), R.id.title));
        View season = row(active, 0);
        assertEquals("Switch Season Offer", text(season, R.id.title));
        assertEquals("Quantity slab", text(season, R.id.name));
        // The period is formatted as day, month abbreviation and year, joined by " To ".
        assertEquals("01 Dec 2026 To 31 Jan 2099", text(season, R.id.date_scheme));

        // The click is made on the row's schemaLayout, not on the row itself, and it opens the
        // detail screen for that scheme.
        season.findViewById(R.id.schemaLayout).performClick();
        next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SchemeDetail.class.getName(), next.getComponent().getClassName());
        final Activity detail = AppTestSupport.open(next);
        // The title is filled only once the detail has loaded, so an empty title means the load
        // has not finished yet.
        until(() -> text(detail, R.id.title).length() > 0);
        assertEquals("Switch Season Offer", text(detail, R.id.title));
        assertEquals("50.00 Units", text(detail, R.id.targetvalue));
        assertEquals("01 Dec 2026 To 31 Jan 2099", text(detail, R.id.time_period));
        // For a scheme still in its period, the scheme_valid view is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.scheme_valid).getVisibility());
        // The detail load stores the scheme's two slabs in a static list on MyApplication, shared
        // across screens.
        assertEquals(2, MyApplication.schemeSlabListModelArrayList.size());
        final RecyclerView products = detail.findViewById(R.id.scheme_productRecycler);
        until(() -> products.getAdapter() != null);
        // The product list fills separately from the title, so it gets its own wait before its two
        // items are counted.
        assertEquals(2, products.getAdapter().getItemCount());
    }

    @Test
    public void invoicesAreFilteredByStatusAndDateAndTheFilterIsCancelled() throws Exception {
        Activity account = myAccount();
        account.findViewById(R.id.my_invoice_menu).performClick();
        // The list is kept as a controller so it can be paused while the filter screen is in front
        // and resumed afterwards.
        ActivityController<MyInvoice> list = controller(shadowOf(account).getNextStartedActivity());
        final MyInvoice invoices = list.get();
        final RecyclerView rv = invoices.findViewById(R.id.my_orderRecycler);
        until(() -> rv.getAdapter() != null);

        // status "Dispatched" from the Status dropdown
        invoices.findViewById(R.id.filter_icon).performClick();
        Intent next = shadowOf(invoices).getNextStartedActivity();
        assertEquals(FilterMyInvoice.class.getName(), next.getComponent().getClassName());
        // The list is paused before the filter screen is built, so the resume after apply is the
        // point where the filtered list is expected.
        list.pause();
        Activity filter = AppTestSupport.open(next);
        filter.findViewById(R.id.country).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // The status dropdown is a dialog holding a ListView. Position 2, the third option, is
        // clicked through performItemClick with a bound view, which selects "Dispatched".
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);
        assertEquals("Dispatched", text(filter, R.id.country));
        filter.findViewById(R.id.apply).performClick();
        // Apply must finish the filter screen. The chosen status reaches the list only after the
        // resume that follows.
        assertTrue(filter.isFinishing());
        list.resume();
        // Only INV-1002 has the dispatched status, so the list shrinks from four rows to one.
        until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("We found 1 invoice(s)", text(invoices, R.id.wefound));
        assertEquals("INV-1002", text(row(rv, 0), R.id.sap_order_no));
        // The active status is shown on the list screen as a filter label.
        assertEquals("Dispatched", text(invoices, R.id.filter_status));

        // cancel clears the filter and the whole list comes back
        invoices.findViewById(R.id.filter_icon).performClick();
        list.pause();
        filter = AppTestSupport.open(shadowOf(invoices).getNextStartedActivity());
        // Cancel on the filter screen clears the filter rather than keeping the earlier status.
        filter.findViewById(R.id.cancel).performClick();
        list.resume();
        until(() -> rv.getAdapter().getItemCount() == 4);
        // With no filter left, the whole filter bar is hidden, not just its labels.
        assertEquals(View.GONE, invoices.findViewById(R.id.lay_filter).getVisibility());

        // billing dates from 1 to 30 November 2026
        invoices.findViewById(R.id.filter_icon).performClick();
        list.pause();
        filter = AppTestSupport.open(shadowOf(invoices).getNextStartedActivity());
        filter.findViewById(R.id.start_date).performClick();
        // The month argument is zero-based, as the label asserted below shows month 11 for the
        // value 10.
        pickDate(2026, 10, 1);
        filter.findViewById(R.id.end_date).performClick();
        pickDate(2026, 10, 30);
        filter.findViewById(R.id.apply).performClick();
        list.resume();
        // Only two of the four invoices fall inside the chosen range. They keep the order they had
        // in the unfiltered list.
        until(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("11/1/2026 To 11/30/2026", text(invoices, R.id.filter_date));
        assertEquals("INV-1001", text(row(rv, 0), R.id.sap_order_no));
        assertEquals("INV-1002", text(row(rv, 1), R.id.sap_order_no));
    }

    @Test
    public void statusHistoryShowsTheInvoicePickedAfterASearch() throws Exception {
        Activity invoices = myInvoices();
        RecyclerView rv = invoices.findViewById(R.id.my_orderRecycler);
        ((EditText) invoices.findViewById(R.id.search_text)).setText("ORD-5003");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        // The info icon on the single remaining row opens the status history of that row's
        // invoice.
        row(rv, 0).findViewById(R.id.my_order_info).performClick();
        Intent next = shadowOf(invoices).getNextStartedActivity();
        assertEquals(MyInvoiceRemark.class.getName(), next.getComponent().getClassName());

        Activity history = AppTestSupport.open(next);
        assertEquals("INV-1003", text(history, R.id.invoice_no));
        // The order id and the sales-order number share one view, separated by " / ".
        assertEquals("ORD-5003 / SO-88003", text(history, R.id.order_id));
        assertEquals("R. Patil", text(history, R.id.received_by));
        assertEquals("06 Oct 2026", text(history, R.id.delivery_date));
        RecyclerView remarks = history.findViewById(R.id.remarkRecycler);
        assertEquals(3, laidOut(remarks).getChildCount());
        // The third remark is the delivery step, and the title must match the app's text exactly.
        assertEquals("Delievered", text(row(remarks, 2), R.id.title));
        assertEquals("Received by R. Patil", text(row(remarks, 2), R.id.name));
    }

    @Test
    public void invoiceRemarksAreRead() throws Exception {
        Activity invoices = myInvoices();
        RecyclerView rv = invoices.findViewById(R.id.my_orderRecycler);
        // The remarks icon on row 1 is checked against INV-1002. The invoice number travels as an
        // intent extra here, not through the MyApplication statics.
        row(rv, 1).findViewById(R.id.my_invoice_remarks).performClick();
        Intent next = shadowOf(invoices).getNextStartedActivity();
        assertEquals(InvoiceRemarksActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("INV-1002", next.getStringExtra("key_invoice_no"));

        final Activity remarks = AppTestSupport.open(next);
        final RecyclerView list = remarks.findViewById(R.id.rcv_invoice_remark);
        // The remark rows load after the screen opens, so the list is read only once it has an
        // adapter.
        until(() -> list.getAdapter() != null);
        assertEquals("INV-1002", text(remarks, R.id.tv_invoice_no));
        assertEquals("Dispatched", text(remarks, R.id.tv_invoice_status));
        assertEquals(2, laidOut(list).getChildCount());
        // Row 0 holds the request and row 1 the reply, so the order of the remarks is part of the
        // check.
        assertEquals("Please share the docket copy", text(row(list, 0), R.id.tv_order_process_remark));
        assertEquals("Docket copy mailed", text(row(list, 1), R.id.tv_order_process_remark));
    }

    /** Opens My Wallet from My Account (3 entries), filters it by a scheme row and a type row, and returns it resumed. */
    private MyWallet filteredWallet(int schemeRow, String scheme, int typeRow, String type) throws Exception {
        Activity account = myAccount();
        account.findViewById(R.id.my_wallet_menu).performClick();
        ActivityController<MyWallet> screen = controller(shadowOf(account).getNextStartedActivity());
        final MyWallet wallet = screen.get();
        final RecyclerView entries = wallet.findViewById(R.id.my_walletRecycler);
        // The wait needs all three entries, not just an adapter. The filter's effect is then
        // measured against the full list.
        until(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 3);

        wallet.findViewById(R.id.filter_icon).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(FilterMyWallet.class.getName(), next.getComponent().getClassName());
        // The wallet is paused while the filter screen is in front, so the later resume matches
        // returning from it.
        screen.pause();
        final Activity filter = AppTestSupport.open(next);
        final RecyclerView schemes = filter.findViewById(R.id.scheme_recy);
        until(() -> schemes.getAdapter() != null);
        // The scheme choices load into their own list, so it is waited on before the three options
        // are counted.
        assertEquals(3, schemes.getAdapter().getItemCount());
        // The scheme header is clicked before a row is taken, and the chosen row's radio label
        // must equal the expected scheme name.
        filter.findViewById(R.id.scheme).performClick();
        View schemeChoice = row(schemes, schemeRow);
        assertEquals(scheme, text(schemeChoice, R.id.radio_button));
        schemeChoice.findViewById(R.id.radio_button).performClick();
        filter.findViewById(R.id.type).performClick();
        // The type rows are chosen by index, just like the scheme rows. The caller's expected
        // label guards against an index that no longer points at that type.
        View typeChoice = row(filter.findViewById(R.id.type_recy), typeRow);
        assertEquals(type, text(typeChoice, R.id.radio_button));
        typeChoice.findViewById(R.id.radio_button).performClick();
        filter.findViewById(R.id.apply).performClick();
        // The wallet is returned right after resume, without a wait. Each caller waits for its own
        // end state, a one-row list or the no-data panel.
        screen.resume();
        return wallet;
    }

    @Test
    public void walletIsFilteredBySchemeAndType() throws Exception {
        final MyWallet wallet = filteredWallet(1, "PoE Bonus Points", 1, "Reward");
        final RecyclerView entries = wallet.findViewById(R.id.my_walletRecycler);

        until(() -> entries.getAdapter().getItemCount() == 1);
        // The badge counts the active filters, two here: one scheme and one type.
        assertEquals("2", text(wallet, R.id.filter_badge));
        assertEquals("PoE Bonus Points", text(wallet, R.id.tv_filter_scheme));
        assertEquals("Reward", text(wallet, R.id.tv_filter_type));
        // Of the three entries, only the 5,000 reward belongs to that scheme and has the Reward
        // type.
        assertEquals("+ \u20B95,000.00", text(row(entries, 0), R.id.amount));
    }

    @Test
    public void walletFilterWithNoMatchingRowsShowsNoOldRows() throws Exception {
        // the PoE scheme has no adjustment entry
        final MyWallet wallet = filteredWallet(1, "PoE Bonus Points", 2, "Adjustment");
        final RecyclerView entries = wallet.findViewById(R.id.my_walletRecycler);

        // An empty result is signalled by the no-data panel becoming visible, which is what the
        // wait watches.
        until(() -> wallet.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("2", text(wallet, R.id.filter_badge));
        // The test accepts either no adapter or an empty one, but not the three earlier entries
        // left behind the panel.
        assertTrue("old rows still listed under the no-data panel",
                entries.getAdapter() == null || entries.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aStaleTokenIsRefreshedAndTheInvoicesStillLoad() throws Exception {
        Activity account = myAccount();
        // The tokens are expired after the account screen is open, so the invoice request is the
        // first call made with a stale token.
        backend.expireTokens();
        account.findViewById(R.id.my_invoice_menu).performClick();
        final Activity invoices = AppTestSupport.open(shadowOf(account).getNextStartedActivity());
        final RecyclerView rv = invoices.findViewById(R.id.my_orderRecycler);
        until(() -> rv.getAdapter() != null);
        // All four invoices must arrive even though the first attempt used the expired token.
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    @Test
    public void aFilterMatchingNoInvoiceShowsNoInvoiceFound() throws Exception {
        Activity account = myAccount();
        account.findViewById(R.id.my_invoice_menu).performClick();
        ActivityController<MyInvoice> list = controller(shadowOf(account).getNextStartedActivity());
        final MyInvoice invoices = list.get();
        // The same controller pattern as the status filter is used, so the list can be paused and
        // resumed around the filter.
        until(() -> ((RecyclerView) invoices.findViewById(R.id.my_orderRecycler)).getAdapter() != null);

        invoices.findViewById(R.id.filter_icon).performClick();
        list.pause();
        Activity filter = AppTestSupport.open(shadowOf(invoices).getNextStartedActivity());
        filter.findViewById(R.id.start_date).performClick();
        // Month 0 is the first month. No seeded invoice is billed in this range, so the filter
        // leaves nothing.
        pickDate(2026, 0, 1);
        filter.findViewById(R.id.end_date).performClick();
        pickDate(2026, 0, 31);
        filter.findViewById(R.id.apply).performClick();
        list.resume();
        final View noData = invoices.findViewById(R.id.no_data);
        until(() -> noData.getVisibility() == View.VISIBLE);
        // The empty state shows its own message and a Refresh button in place of the rows.
        assertEquals("No Invoice found", text(invoices, R.id.sub_text));
        assertEquals("Refresh", text(invoices, R.id.button_no));
    }

    @Test
    public void aSchemeProductIsAddedToTheCart() throws Exception {
        Activity tabs = schemeTabs();
        View active = tabs.findViewById(R.id.rcv_scheme_active);
        row(active, 0).findViewById(R.id.schemaLayout).performClick();
        final Activity detail = AppTestSupport.open(shadowOf(tabs).getNextStartedActivity());
        final RecyclerView products = detail.findViewById(R.id.scheme_productRecycler);
        until(() -> products.getAdapter() != null);
        // The shared cart list is cleared first, so the later size of exactly one counts only this
        // add.
        MyApplication.globalCartModelArrayList.clear();
        // The backend cart row count is recorded before the click. The new row can then be found
        // at that index.
        int before = backend.table("cartItems").size();

        View fibreSwitch = row(products, 1);
        fibreSwitch.findViewById(R.id.imagecart_slab).performClick();
        // Both the backend table and the app's cart list must grow. The app's list is waited on
        // separately because it may update after the request returns.
        until(() -> backend.table("cartItems").size() == before + 1);
        until(() -> MyApplication.globalCartModelArrayList.size() == 1);
        JsonObject line = backend.table("cartItems").get(before).getAsJsonObject();
        // The stored cart line belongs to user 101, the T1 login, and names product 1003 from row
        // 1 of the scheme's products.
        assertEquals(101, line.get("userid").getAsInt());
        assertEquals(1003, line.get("productid").getAsInt());
        assertEquals(detail.getString(R.string.product_addedd_success), ShadowToast.getTextOfLatestToast());
        // The local cart entry keeps the scheme's id as a string, 501 for the first active scheme.
        assertEquals("501", MyApplication.globalCartModelArrayList.get(0).get_schemeId());

        // the same product again is refused by the app without a request
        fibreSwitch.findViewById(R.id.imagecart_slab).performClick();
        // The repeat click is refused with the already-in-cart toast.
        assertEquals(detail.getString(R.string.alraedy_item_available_in_cart), ShadowToast.getTextOfLatestToast());
        // The backend count stays at one more than before, which shows that no second add request
        // was made.
        assertEquals(before + 1, backend.table("cartItems").size());
    }

    @Test
    public void aSchemeDetailTheServerFailsOnIsNotRequestedAgainWithNewTokens() throws Exception {
        Activity tabs = schemeTabs();
        View active = tabs.findViewById(R.id.rcv_scheme_active);
        // a scheme without its slabs in the store: the server answers its details with 500
        for (JsonElement e : backend.table("schemeCatalog")) {
            // The slabs are removed from every catalog entry, so whichever scheme the first row
            // opens has none.
            e.getAsJsonObject().remove("slabs");
        }
        // The token is read before opening the detail, so any refresh during the failed load would
        // show up as a different value.
        String token = MyApplication.getSaveString("token", tabs);
        row(active, 0).findViewById(R.id.schemaLayout).performClick();
        Activity detail = AppTestSupport.open(shadowOf(tabs).getNextStartedActivity());
        AppTestSupport.settle();
        // An unchanged token means the failed detail request did not lead to a token refresh.
        assertEquals(token, MyApplication.getSaveString("token", detail));
        // With the load failed, the title stays empty instead of showing the scheme's name.
        assertEquals("", text(detail, R.id.title));
    }

    @Test
    public void theSchemesBoundToACartProductAreListedAndOpen() throws Exception {
        Activity dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        // The screen is opened directly with an explicit intent rather than from the cart. The
        // product id is passed as a string extra.
        Intent intent = new Intent(dashboard, SchemeProductWiseActivity.class);
        intent.putExtra("KEY_PRODID", "1001");
        final Activity schemes = AppTestSupport.open(intent);
        final RecyclerView list = schemes.findViewById(R.id.schemeRecyclerView);
        until(() -> list.getAdapter() != null);
        // Two schemes are bound to product 1001, and the PoE scheme is the second row.
        assertEquals(2, laidOut(list).getChildCount());
        View poe = row(list, 1);
        assertEquals("PoE Bonus Points", text(poe, R.id.title));
        poe.findViewById(R.id.schemaLayout).performClick();
        Intent next = shadowOf(schemes).getNextStartedActivity();
        assertEquals(SchemeDetail.class.getName(), next.getComponent().getClassName());
        // The click stores the chosen scheme's id in a static before the detail starts. The detail
        // screen then shows that scheme's title.
        assertEquals(502, MyApplication.SchemeID);
        final Activity detail = AppTestSupport.open(next);
        until(() -> text(detail, R.id.title).length() > 0);
        assertEquals("PoE Bonus Points", text(detail, R.id.title));
    }
}
