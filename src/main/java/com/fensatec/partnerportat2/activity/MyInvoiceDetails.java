/*
 * Shows the details of one invoice. On creation the screen requests the invoice view for the saved
 * user id and MyApplication.INVOICEID. The response is stored in MyApplication's shared static
 * model and item list, and the screen's text views are filled with addresses, derived totals and
 * status-dependent sections. Toolbar icons open notifications or the cart depending on whether
 * MyApplication's shared notification and cart lists are empty. A 401 failure refreshes the token
 * and repeats the same request. The process history dialog lists MyApplication.InvoiceRemarksArray
 * through a remarks adapter.
 */
package com.fensatec.partnerportat2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.MyInvoiceDetailsProductAdapter;
import com.fensatec.partnerportat2.adapters.ShowRemarksInvoiceAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.CustomerInvoiceItemModel;
import com.fensatec.partnerportat2.model.CutomerInvoiveAddressModel;
import com.fensatec.partnerportat2.model.GlobalCartModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that loads one invoice from the server and lays out its header, addresses, price
 * breakdown, items and remarks dialog.
 */
public class MyInvoiceDetails extends AppCompatActivity {


    /**
     * Holds the most recently created instance until it is destroyed. The remarks adapter and the
     * process history dialog are handed this reference; the product adapter gets MyInvoiceDetails.this.
     */
    public static MyInvoiceDetails myOrder;
    /**
     * Price-breakdown labels, filled in the success callback of apiCall from the shared address
     * model and the totals derived there.
     */
    private TextView order_id_price, dicount, wallet_amnt, net_amt, cdc_amount;
    private TextView taxable_amt, gst_amount, tod_amnt, total_tcs, total_amount;
    private LinearLayout billing_add_myorder, plant_add_myorder;
    private TextView b_name, b_add, p_name, p_add;
    private TextView view_process_history, view_billing_add;
    public TextView oder_again;
    private RecyclerView myorder_detailRecycler;
    private TextView bottom_view_price, total_bottom_amt;
    private TextView order_id, sap_order_no, order_date, billing_date;
    private TextView shipp_name, shipp_add, invoice_no, dispatch_date;
    private TextView docket_no, courier, mode_of_transport, delivery_date;
    private TextView received_by, status, amount_including_GST;
    private ImageButton img_status;
    /**
     * Product list adapter, created only when the invoice has at least one item.
     */
    private MyInvoiceDetailsProductAdapter myOrderDetailsProductAdapter;
    /**
     * Remarks adapter, rebuilt each time the process history dialog opens with a non-empty remarks
     * array.
     */
    private ShowRemarksInvoiceAdapter showRemarksAdapter;
    /**
     * Totals derived from the shared address model in the success callback; each starts at 0 and
     * keeps the last computed value.
     */
    double totalnetamount = 0;
    double totaltaxableamount = 0;
    double totalamount = 0;
    double totalamountincludingGST = 0;
    double totalTODiscount = 0;
    Toolbar toolbar;
    ImageButton left_icon, right_icon;
    TextView cart_badge_count, filter_badge_noti;
    /**
     * The process history dialog currently built, kept so a new opening can dismiss the previous
     * one first.
     */
    AlertDialog alertDialog;
    /**
     * Sections whose visibility depends on the invoice status handled in setData.
     */
    LinearLayout liLyDocketSec, liLyModeOfTransSec, liLayStatusCancel, liLayRecivedSec;
    TextView tvDispatchDtLabel, tvStatusCancel,statusInvGen,statusInvGenLbl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setLeftMenu and getIds look views up, or every
        // findViewById returns null.
        setContentView(R.layout.my_invoice_details);
        // Holds this instance until it is destroyed; the product adapter reaches this screen
        // through it.
        myOrder = this;
        // getIds must run before apiCall because the response handler writes straight into the
        // view fields it assigns; unassigned fields would throw on the first setText.
        setLeftMenu();
        getIds();
        apiCall();

    }

    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);

        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        // The badge is only made visible and given a count when there are notifications; otherwise
        // it keeps the visibility set in the layout.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        }
        cart_badge_count = findViewById(R.id.cart_badge_count);
        // getQuanityCount fills the badge text with the number of cart entries.
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();
        }
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notification screen only when the shared notification list has
                // entries; otherwise a toast is shown and nothing starts.
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent i = new Intent(getApplicationContext(), Notification.class);
                    startActivity(i);
                } else {
                    MyApplication.showToast("No Notification Found");
                }

            }
        });

        shipp_name = findViewById(R.id.shipp_name);
        shipp_add = findViewById(R.id.shipp_add);
        order_id = findViewById(R.id.order_id);
        sap_order_no = findViewById(R.id.sap_order_no);
        invoice_no = findViewById(R.id.invoice_no);
        order_date = findViewById(R.id.order_date);
        billing_date = findViewById(R.id.billing_date);
        dispatch_date = findViewById(R.id.dispatch_date);
        docket_no = findViewById(R.id.docket_no);
        courier = findViewById(R.id.courier);
        mode_of_transport = findViewById(R.id.mode_of_transport);
        delivery_date = findViewById(R.id.delivery_date);
        received_by = findViewById(R.id.received_by);
        status = findViewById(R.id.status);
        tod_amnt = findViewById(R.id.tod_amnt);

        order_id_price = findViewById(R.id.order_id_price);
        dicount = findViewById(R.id.dicount);
        wallet_amnt = findViewById(R.id.wallet_amnt);
        net_amt = findViewById(R.id.net_amt);
        cdc_amount = findViewById(R.id.cdc_amount);
        taxable_amt = findViewById(R.id.taxable_amt);
        gst_amount = findViewById(R.id.gst_amount);
        total_amount = findViewById(R.id.total_amount);
        billing_add_myorder = findViewById(R.id.billing_add_myorder);
        b_name = findViewById(R.id.b_name);
        b_add = findViewById(R.id.b_add);
        plant_add_myorder = findViewById(R.id.plant_add_myorder);
        p_name = findViewById(R.id.p_name);
        p_add = findViewById(R.id.p_add);
        billing_add_myorder = findViewById(R.id.billing_add_myorder);
        view_process_history = findViewById(R.id.view_process_history);
        view_billing_add = findViewById(R.id.view_billing_add);
        total_bottom_amt = findViewById(R.id.total_bottom_amt);
        bottom_view_price = findViewById(R.id.bottom_view_price);
        oder_again = findViewById(R.id.oder_again);
        tvDispatchDtLabel = findViewById(R.id.tvDispatchDtLabel);
        liLyDocketSec = findViewById(R.id.liLyDocketSec);
        liLyModeOfTransSec = findViewById(R.id.liLyModeOfTransSec);
        liLayStatusCancel = findViewById(R.id.liLayStatusCancel);
        liLayRecivedSec = findViewById(R.id.liLayRecivedSec);
        tvStatusCancel = findViewById(R.id.tvStatusCancel);
        statusInvGen = findViewById(R.id.statusInvGen);
        statusInvGenLbl = findViewById(R.id.statusInvGenLbl);

        // Refreshes the cart badge, then opens the cart with KEY_FROM set to "_myinvoice" so the
        // cart screen can tell where it was opened from.
        oder_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getQuanityCount();
                Intent intent = new Intent(MyInvoiceDetails.this, ProductCartActivity.class);
                intent.putExtra("KEY_FROM", "_myinvoice");
                startActivity(intent);
            }
        });
        bottom_view_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getY is the label's offset inside its parent, so scrolling to that y brings the
                // price section to the top when the label sits directly in the scroll content.
                NestedScrollView nestedScrollView = findViewById(R.id.ns);
                TextView textView = findViewById(R.id.price_view);
                int y = (int) textView.getY();
                nestedScrollView.scrollTo(0, y);

            }
        });
        view_billing_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link's own text is the toggle state. "View…" shows both address blocks and
                // switches the text to "Hide…", and any other text hides them again.
                if (view_billing_add.getText().toString().trim().equalsIgnoreCase("View Billing & Plant Address")) {
                    billing_add_myorder.setVisibility(View.VISIBLE);
                    plant_add_myorder.setVisibility(View.VISIBLE);
                    view_billing_add.setText("Hide Billing & Plant Address");
                } else {
                    billing_add_myorder.setVisibility(View.GONE);
                    plant_add_myorder.setVisibility(View.GONE);
                    view_billing_add.setText("View Billing & Plant Address");
                }
            }
        });
        view_process_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the static instance. processHistoryDialog does nothing if that reference
                // has already been cleared in onDestroy.
                processHistoryDialog(myOrder);
            }
        });
        total_tcs = findViewById(R.id.total_tcs);
        amount_including_GST = findViewById(R.id.amount_including_GST);
        myorder_detailRecycler = findViewById(R.id.myorder_detailRecycler);

        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty shared cart sends the user to the empty-cart screen instead of the
                // cart.
                if (MyApplication.globalCartModelArrayList.size() > 0) {
                    Intent intent = new Intent(MyInvoiceDetails.this, ProductCartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyInvoiceDetails.this, EmptyCartActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Uses the custom toolbar as the action bar, hides the default title in favour of the
     * toolbar_title text, and shows a back arrow with the app's own icon. Tapping the arrow
     * reaches onSupportNavigateUp.
     */
    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView toolbar_text = toolbar.findViewById(R.id.toolbar_title);
        toolbar_text.setText("Invoice Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);

    }


    /**
     * Opens the scheme list screen, using the static instance rather than this as the Intent
     * context.
     */
    public void callschemeDetails() {

        Intent intent = new Intent(myOrder, MyOrderOrderDetailsSchemeListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not wipe the reference held by a newer one.
        if (myOrder == this) {
            myOrder = null;
        }
    }

    /**
     * Fills the order numbers, shipping fields, dates and status sections from the
     * customerInvoicedata object. A null object leaves the screen unchanged. Any exception, such
     * as a missing or non-numeric invoicestatus, is caught and printed, and every step after the
     * failing one is skipped.
     */
    public void setData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                order_id.setText(jsonObject.optString("ordernumber"));
                sap_order_no.setText(jsonObject.optString("sapordernumber"));
                invoice_no.setText(jsonObject.optString("invoiceNumber"));
                // optString returns "" for a missing key and the text "null" for a JSON null. The
                // check therefore only filters out JSON null, and the label keeps its layout text
                // in that case.
                if (jsonObject.optString("reciveby") != null && !jsonObject.optString("reciveby").equalsIgnoreCase("null")) {
                    received_by.setText(jsonObject.optString("reciveby"));
                }
                if (jsonObject.optString("docketNo") != null && !jsonObject.optString("docketNo").equalsIgnoreCase("null")) {
                    docket_no.setText(jsonObject.optString("docketNo"));
                }
                if (jsonObject.optString("courier") != null && !jsonObject.optString("courier").equalsIgnoreCase("null")) {
                    courier.setText(jsonObject.optString("courier"));
                }
                if (jsonObject.optString("modeOfTransaport") != null && !jsonObject.optString("modeOfTransaport").equalsIgnoreCase("null")) {
                    mode_of_transport.setText(jsonObject.optString("modeOfTransaport"));
                }
                status.setText(jsonObject.optString("invoicestatusname"));
                tvStatusCancel.setText(jsonObject.optString("invoicestatusname"));
                // getInt throws when invoicestatus is missing or not a number. In that case the
                // three status labels above are already set, but the colours, sections and dates
                // below are left untouched.
                int invoicestatus = jsonObject.getInt("invoicestatus");
                statusInvGen.setText(jsonObject.optString("invoicestatusname"));
                // Status 1: green status text, the invoice-generated label shown, and the dispatch
                // date and received-by section hidden.
                if (invoicestatus == 1) {
                    status.setTextColor(getColor(R.color.approve_text));
                    tvStatusCancel.setTextColor(getColor(R.color.approve_text));
                    statusInvGen.setTextColor(getColor(R.color.approve_text));
                    tvDispatchDtLabel.setText("Dispatch Date");
                    liLayStatusCancel.setVisibility(View.GONE);
                    statusInvGenLbl.setVisibility(View.VISIBLE);
                    statusInvGen.setVisibility(View.VISIBLE);
                    tvDispatchDtLabel.setVisibility(View.GONE);
                    dispatch_date.setVisibility(View.GONE);
                    liLayRecivedSec.setVisibility(View.GONE);
                }
                // Status 2: green status text, cancel section hidden. It is also the only status
                // that shows docket and transport details further down.
                if (invoicestatus == 2) {
                    status.setTextColor(getColor(R.color.approve_text));
                    tvStatusCancel.setTextColor(getColor(R.color.approve_text));
                    statusInvGen.setTextColor(getColor(R.color.approve_text));
                    tvDispatchDtLabel.setText("Dispatch Date");
                    liLayStatusCancel.setVisibility(View.GONE);
                }
                // Status 3: red text, the dispatch slot relabelled "Cancel Date" and coloured red,
                // the cancel section shown and the received-by section hidden.
                if (invoicestatus == 3)
                {
                    status.setTextColor(getColor(R.color.rejected_text));
                    tvStatusCancel.setTextColor(getColor(R.color.rejected_text));
                    statusInvGen.setTextColor(getColor(R.color.rejected_text));
                    dispatch_date.setTextColor(getColor(R.color.rejected_text));
                    tvDispatchDtLabel.setText("Cancel Date");
                    liLayStatusCancel.setVisibility(View.VISIBLE);
                    liLayRecivedSec.setVisibility(View.GONE);
                    dispatch_date.setText(MyApplication.convertIsoDatetoSpecificFormat(jsonObject.optString("canceldate")));
                }
                // Status 4: its own colour, cancel section shown, received-by hidden. Values
                // outside 1 to 4 keep the layout's default visibilities except for the docket and
                // transport sections below.
                if (invoicestatus == 4)
                {
                    status.setTextColor(getColor(R.color.invoice_processed_text));
                    tvStatusCancel.setTextColor(getColor(R.color.invoice_processed_text));
                    statusInvGen.setTextColor(getColor(R.color.invoice_processed_text));
                    tvDispatchDtLabel.setText("Dispatch Date");
                    liLayStatusCancel.setVisibility(View.VISIBLE);
                    liLayRecivedSec.setVisibility(View.GONE);
                }
                // Docket and mode-of-transport rows are visible only for status 2 and hidden for
                // every other value.
                if (invoicestatus == 2) {
                    liLyDocketSec.setVisibility(View.VISIBLE);
                    liLyModeOfTransSec.setVisibility(View.VISIBLE);
                } else {
                    liLyDocketSec.setVisibility(View.GONE);
                    liLyModeOfTransSec.setVisibility(View.GONE);
                }

                // optString never returns null, so each of these date branches always runs, and a
                // missing key passes "" to the converter.
                if (jsonObject.optString("orderdate") != null) {
                    String orderDatestr = MyApplication.convertIsoDatetoSpecificFormat(jsonObject.optString("orderdate"));
                    order_date.setText(orderDatestr);
                }
                if (jsonObject.optString("billingdate") != null) {
                    String billingDates = MyApplication.convertIsoDatetoSpecificFormat(jsonObject.optString("billingdate"));
                    billing_date.setText(billingDates);
                }
                // For status 3 this overwrites the cancel date written above with dispatchDate,
                // which is why the cancel date is set again below.
                if (jsonObject.optString("dispatchDate") != null) {
                    String dispatchDate = MyApplication.convertIsoDatetoSpecificFormat(jsonObject.optString("dispatchDate"));
                    dispatch_date.setText(dispatchDate);
                }
                if (jsonObject.optString("deliveryDate") != null) {
                    String deliveryDate = MyApplication.convertIsoDatetoSpecificFormat(jsonObject.optString("deliveryDate"));
                    delivery_date.setText(deliveryDate);

                }
                // Runs after the dispatch date is written so that, for cancelled invoices, the
                // dispatch slot ends up holding the cancel date.
                if (invoicestatus == 3) {
                    String cancelDate = MyApplication.convertIsoDatetoSpecificFormat(jsonObject.optString("canceldate"));
                    dispatch_date.setText(cancelDate);
                    System.out.println("---------------------");
                    System.out.println("Cancel date------------->" + jsonObject.optString("canceldate"));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar back arrow like the system back button, and returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * Shows the loader, then requests the invoice view for the saved userId and
     * MyApplication.INVOICEID. The loader is hidden in both callbacks.
     */
    private void apiCall() {
        MyApplication.showloader(this, "Geeting My Order List Please Wait...");
        API.GET("api/Invoice/GetInvoiceView?userid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()) + "&invoicenumber=" + MyApplication.INVOICEID, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject object) {
                MyApplication.hideLoader();
                // Only the first element of the response array is read. An empty array leaves the
                // screen and shared data unchanged.
                JSONArray jsonArray = object.optJSONArray("response");
                if (jsonArray.length() > 0) {
                    JSONObject customerInvoiceAddressInvoiceobj = jsonArray.optJSONObject(0).optJSONObject("customerInvoiceAddress");
                    JSONObject customerInvoicedataObj = jsonArray.optJSONObject(0).optJSONObject("customerInvoicedata");
                    // Replaces the shared address model with this invoice's amounts and addresses.
                    // optDouble yields NaN for a missing numeric key, and that NaN then carries
                    // into every total computed from it.
                    MyApplication.cutomerInvoiveAddressModel = new CutomerInvoiveAddressModel(customerInvoiceAddressInvoiceobj.optDouble("grossamount"), customerInvoiceAddressInvoiceobj.optDouble("discountamount"),
                            customerInvoiceAddressInvoiceobj.optDouble("adjestamount"), customerInvoiceAddressInvoiceobj.optDouble("netamount"), customerInvoiceAddressInvoiceobj.optDouble("gstpercentage"),
                            customerInvoiceAddressInvoiceobj.optDouble("totalamount"), customerInvoiceAddressInvoiceobj.optDouble("cdcamount"), customerInvoiceAddressInvoiceobj.optDouble("tcsamount"),
                            customerInvoiceAddressInvoiceobj.optString("baddressname"), customerInvoiceAddressInvoiceobj.optString("baddresscontact"), customerInvoiceAddressInvoiceobj.optString("baddress"),
                            customerInvoiceAddressInvoiceobj.optString("bcountry"), customerInvoiceAddressInvoiceobj.optString("bstate"), customerInvoiceAddressInvoiceobj.optString("bcity"),
                            customerInvoiceAddressInvoiceobj.optString("bpincode"),
                            customerInvoiceAddressInvoiceobj.optString("saddressname"), customerInvoiceAddressInvoiceobj.optString("saddresscontact"), customerInvoiceAddressInvoiceobj.optString("saddress"),
                            customerInvoiceAddressInvoiceobj.optString("scountry"), customerInvoiceAddressInvoiceobj.optString("sstate"), customerInvoiceAddressInvoiceobj.optString("scity"),
                            customerInvoiceAddressInvoiceobj.optString("spincode"), customerInvoiceAddressInvoiceobj.optString("plantaddress"), customerInvoiceAddressInvoiceobj.optString("plantname"),
                            customerInvoiceAddressInvoiceobj.optString("plantcountry"), customerInvoiceAddressInvoiceobj.optString("plantstate"), customerInvoiceAddressInvoiceobj.optString("plantcity"),
                            customerInvoiceAddressInvoiceobj.optString("plantpincode"), customerInvoiceAddressInvoiceobj.optDouble("todamount"));
                    shipp_name.setText("Shipping to " + MyApplication.cutomerInvoiveAddressModel.saddressname + ", " + MyApplication.cutomerInvoiveAddressModel.saddresscontact);
                    // Shipping address parts are joined with commas, with a double comma after the
                    // street line, and an empty part still leaves its separator.
                    shipp_add.setText(MyApplication.cutomerInvoiveAddressModel.saddress + ",," + MyApplication.cutomerInvoiveAddressModel.scity + "," + MyApplication.cutomerInvoiveAddressModel.sstate
                            + "," + MyApplication.cutomerInvoiveAddressModel.scountry + "," + MyApplication.cutomerInvoiveAddressModel.spincode);
                    b_name.setText("Billing to " + MyApplication.cutomerInvoiveAddressModel.baddressname + ", " + MyApplication.cutomerInvoiveAddressModel.baddresscontact);
                    b_add.setText(MyApplication.cutomerInvoiveAddressModel.baddress + "," + MyApplication.cutomerInvoiveAddressModel.bcity + "," +
                            MyApplication.cutomerInvoiveAddressModel.bstate + "," + MyApplication.cutomerInvoiveAddressModel.bcountry + "," +
                            MyApplication.cutomerInvoiveAddressModel.bpincode);
                    // Plant name is prefixed with "Plant" and two spaces.
                    p_name.setText("Plant" + "  " + MyApplication.cutomerInvoiveAddressModel.plantname);
                    p_add.setText(MyApplication.cutomerInvoiveAddressModel.plantaddress + "," + MyApplication.cutomerInvoiveAddressModel.plantcity +
                            "," + MyApplication.cutomerInvoiveAddressModel.plantstate + "," + MyApplication.cutomerInvoiveAddressModel.plantcountry + "," +
                            MyApplication.cutomerInvoiveAddressModel.plantpincode);
                    JSONArray customerInvoiceItemArray = jsonArray.optJSONObject(0).optJSONArray("customerInvoiceItem");
                    // Worked example: gross 1000, discount 50, wallet adjustment 20, TOD 30 gives
                    // net 900. With a CDC amount of 10, taxable is 890.
                    totalnetamount = (MyApplication.cutomerInvoiveAddressModel.grossamount - MyApplication.cutomerInvoiveAddressModel.discountamount - MyApplication.cutomerInvoiveAddressModel.adjestamount-MyApplication.cutomerInvoiveAddressModel.todamount);
                    totaltaxableamount = (MyApplication.cutomerInvoiveAddressModel.grossamount - MyApplication.cutomerInvoiveAddressModel.discountamount - MyApplication.cutomerInvoiveAddressModel.adjestamount-MyApplication.cutomerInvoiveAddressModel.cdcamount-MyApplication.cutomerInvoiveAddressModel.todamount);
                    // Continuing the example: gstpercentage is used as an amount here, and is also
                    // shown as an amount with a ₹ prefix. With it at 160.2 and TCS at 1, the total
                    // is 1000 - (50+20+30+10) + 160.2 + 1 = 1051.2 and the GST-inclusive amount is
                    // 890 + 160.2 = 1050.2.
                    totalamount = (MyApplication.cutomerInvoiveAddressModel.grossamount - (MyApplication.cutomerInvoiveAddressModel.discountamount + MyApplication.cutomerInvoiveAddressModel.adjestamount+ MyApplication.cutomerInvoiveAddressModel.todamount + MyApplication.cutomerInvoiveAddressModel.cdcamount) + MyApplication.cutomerInvoiveAddressModel.gstpercentage + MyApplication.cutomerInvoiveAddressModel.tcsamount);
                    totalamountincludingGST = totaltaxableamount + MyApplication.cutomerInvoiveAddressModel.gstpercentage;
                    // The shared item list is cleared before refilling, so a repeated request,
                    // such as the retry after a 401, does not duplicate items.
                    MyApplication.customerInvoiceItemModels.clear();
                    // Items are appended in response order, so index j of the shared list matches
                    // index j of the JSON array.
                    for (int j = 0; j < customerInvoiceItemArray.length(); j++) {
                        JSONObject customerInvoiceItemobj = customerInvoiceItemArray.optJSONObject(j);
                        MyApplication.customerInvoiceItemModels.add(new CustomerInvoiceItemModel(customerInvoiceItemobj.optString("itemcode"), customerInvoiceItemobj.optString("type"),
                                customerInvoiceItemobj.optDouble("price"), customerInvoiceItemobj.optInt("quantity"), customerInvoiceItemobj.optDouble("grossamount"),
                                customerInvoiceItemobj.optDouble("discountamount"), customerInvoiceItemobj.optDouble("netamount"), customerInvoiceItemobj.optDouble("tcsamount"),
                                customerInvoiceItemobj.optDouble("discount"), customerInvoiceItemobj.optString("modelnumber"), customerInvoiceItemobj.optString("shortdescription"),
                                customerInvoiceItemobj.optString("shortimage"), customerInvoiceItemobj.optString("shortimagepath")));
                        CustomerInvoiceItemModel customerInvoiceItemModel = MyApplication.customerInvoiceItemModels.get(j);
                    }
                    // Deductions get a "- ₹ " prefix and additions a "+ ₹ " prefix, so the
                    // breakdown reads top to bottom as gross minus deductions plus taxes.
                    order_id_price.setText("₹ " + MyApplication.getFormatedAmount(MyApplication.cutomerInvoiveAddressModel.getGrossamount()));
                    dicount.setText("- ₹ " + MyApplication.getFormatedAmount(MyApplication.cutomerInvoiveAddressModel.getDiscountamount()));
                    wallet_amnt.setText("- ₹ " + MyApplication.getFormatedAmount(MyApplication.cutomerInvoiveAddressModel.getAdjestamount()));
                    // TOD, CDC, GST and TCS amounts are formatted with String.format to two
                    // decimals in the default locale, not through getFormatedAmount like the other
                    // figures.
                    tod_amnt.setText("- ₹ " + String.format("%.2f", MyApplication.cutomerInvoiveAddressModel.getTodamount()));
                    net_amt.setText("₹ " + MyApplication.getFormatedAmount(totalnetamount));
                    cdc_amount.setText("- ₹ " + String.format("%.2f", MyApplication.cutomerInvoiveAddressModel.getCdcamount()));
                    taxable_amt.setText("₹ " + MyApplication.getFormatedAmount(totaltaxableamount));
                    gst_amount.setText("+ ₹ " + String.format("%.2f", MyApplication.cutomerInvoiveAddressModel.getGstpercentage()));
                    total_amount.setText("₹ " + MyApplication.getFormatedAmount(totalamount));
                    total_tcs.setText("+ ₹ " + String.format("%.2f", MyApplication.cutomerInvoiveAddressModel.getTcsamount()));
                    amount_including_GST.setText("₹ " + MyApplication.getFormatedAmount(totalamountincludingGST));
                    // The bottom bar repeats the grand total; tapping it scrolls to the breakdown.
                    total_bottom_amt.setText("₹ " + MyApplication.getFormatedAmount(totalamount));
                    // The adapter is created only when items exist, so an invoice without items
                    // leaves the list without an adapter.
                    if (MyApplication.customerInvoiceItemModels.size() > 0) {
                        myOrderDetailsProductAdapter = new MyInvoiceDetailsProductAdapter(MyInvoiceDetails.this);
                        myorder_detailRecycler.setAdapter(myOrderDetailsProductAdapter);
                        myorder_detailRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                    }
                    // Header fields and status are filled last. A missing customerInvoicedata
                    // object arrives as null and setData then changes nothing.
                    setData(customerInvoicedataObj);


                }
            }

            @Override
            public void failure(String errorMessage) {
                MyApplication.hideLoader();
                // Only a "401" error is handled. A successful token refresh repeats the whole
                // request, which shows the loader again, and a failed refresh goes to login. Other
                // errors only hide the loader.
                if (errorMessage.equalsIgnoreCase("401")) {
                    boolean value = MyApplication.getInstance().callRefreshTokenApi();
                    if (value) {
                        apiCall();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });

    }

    /**
     * Builds and shows the process history popup. A null activity shows nothing, and any dialog
     * opened earlier is dismissed first so only one is on screen.
     */
    public void processHistoryDialog(Activity activity) {
        if (activity != null) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // A theme id of 0 makes the builder use the context's default alert dialog theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, 0);
            View view = activity.getLayoutInflater().inflate(R.layout.process_history_pop, null);
            builder.setView(view);
            alertDialog = builder.create();
            alertDialog.setCancelable(true);

            // The window exists once create has been called, so its background, size and position
            // can be set before show.
            Window window = alertDialog.getWindow();

            // A transparent window background lets the popup layout's own shape show, and the
            // wrap-content size keeps the window no larger than that layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            RecyclerView remarkRecycler = view.findViewById(R.id.remarkRecycler);
            ImageView imgClose = view.findViewById(R.id.imgClose);
            Button ok = view.findViewById(R.id.ok);
            // The remarks list gets an adapter only when the shared remarks array has entries;
            // otherwise the popup shows an empty list.
            if (MyApplication.InvoiceRemarksArray.length() > 0) {
                showRemarksAdapter = new ShowRemarksInvoiceAdapter(myOrder);
                remarkRecycler.setAdapter(showRemarksAdapter);
                remarkRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            }

            // Both the OK button and the close icon only dismiss the dialog.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();


        }
    }

    /**
     * Requests the purchase order items of MyApplication.INVOICEID and appends each one to the
     * shared cart list. getJSONObject and getJSONArray throw on a missing key, and the catch below
     * swallows that, leaving whatever was added so far.
     */
    private void callItemListApi() {
        API.GET("api/MyOrder/GetInvoiceItemDetail?InvoiceNumber=" + MyApplication.INVOICEID, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responseObj) {
                MyApplication.hideLoader();
                try {
                    JSONArray manager_resources = responseObj.optJSONArray("response");
                    if (manager_resources != null && manager_resources.length() > 0) {
                        JSONArray itemLIst = manager_resources.getJSONObject(0).getJSONArray("purchaseorderitems");
                        if (itemLIst != null && itemLIst.length() > 0) {
                            for (int i = 0; i < itemLIst.length(); i++) {
                                System.out.println(" item-->" + i);
                                JSONObject jsonObject = itemLIst.getJSONObject(i);
                                System.out.println("Product Id--->" + jsonObject.optInt("productid"));
                                System.out.println("Product Price--->" + jsonObject.optDouble("price"));
                                System.out.println("Product Model Number--->" + jsonObject.optString("modelnumber"));
                                System.out.println("Product Short Description--->" + jsonObject.optString("shortdescription"));
                                System.out.println("Product Short Image--->" + jsonObject.optString("shortimage"));
                                System.out.println("Product Short Image Path--->" + jsonObject.optString("shortimagepath"));
                                System.out.println("Product Quantity--->" + jsonObject.optInt("quantity"));
                                System.out.println("Product Scheme id--->" + jsonObject.optInt("schemidfor"));
                                System.out.println("Product Type--->" + jsonObject.optString("producttype"));
                                // Items are appended without clearing the cart, so existing
                                // entries stay and repeated calls add the same products again.
                                // schemidfor is passed on as a string.
                                MyApplication.globalCartModelArrayList.add(new GlobalCartModel(jsonObject.optInt("productid"), jsonObject.optDouble("price"), jsonObject.optString("modelnumber"), jsonObject.optString("shortdescription"),
                                        jsonObject.optString("shortimage"), jsonObject.optString("shortimagepath"), jsonObject.optInt("quantity"), jsonObject.optString("schemidfor"), jsonObject.optString("producttype")));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void failure(String errortype) {
                MyApplication.hideLoader();
                // A failure here is only printed, with no token refresh or retry.
                System.out.println("Token expred error code-->" + errortype);


            }
        });
    }

    /**
     * Sets the cart badge to the number of entries in the shared cart list rather than the sum of
     * their quantities, and hides it when the list is empty.
     */
    private void getQuanityCount() {
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
            System.out.println(0);
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }
}
