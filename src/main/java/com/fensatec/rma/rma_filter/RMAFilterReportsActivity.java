/*
 * Builds the filter set for an RMA report screen: the user picks one customer, then optionally a
 * serial number, a request number and an RMA number, and must have a status. Each choice is a row
 * from a list fetched by an HTTP POST. Each pick is upserted into the shared list
 * RMAConstant.arrayListFilterItem, shown as a removable row of selected filters, and mirrored into
 * local strings and the isXAdd flags. Picking a customer drops the other picks and reloads the
 * serial, request, RMA and status lists. Apply validates the selection, passes the flags and the
 * shared list to RMAFilterResponseActivity through its static instance, and closes. Cancel and
 * "clear all" empty the shared state.
 */
package com.fensatec.rma.rma_filter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_filter.adapters.FilterSelectionItemAdapter;
import com.fensatec.rma.rma_filter.adapters.RmaFilterCustomerListAdapter;
import com.fensatec.rma.rma_filter.adapters.RmaFilterRMANumberListAdapter;
import com.fensatec.rma.rma_filter.adapters.RmaFilterRequestNumberListAdapter;
import com.fensatec.rma.rma_filter.adapters.RmaFilterSerialNumberListAdapter;
import com.fensatec.rma.rma_filter.adapters.RmaFilterStatusListAdapter;
import com.fensatec.rma.rma_filter.customer_filter_model.Listdate;
import com.fensatec.rma.rma_filter.filter_Item_selection_model.FilterItemModel;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.fensatec.rma.scan_serial_number.RMAScanSerialNumberActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-screen state lives in the fields below. The chosen filters live in RMAConstant, so they
 * outlive this activity and are restored by initView when the screen is opened again.
 */
public class RMAFilterReportsActivity extends AppCompatActivity {


    /**
     * Tab labels for the five filter categories. Every tab handler paints the active tab red_color
     * and the other four text_color_code, so exactly one label is highlighted after any tab click.
     */
    TextView customer_name_list, serial_number_list, request_number_list, rma_number_list, status_list;
    /**
     * Panels for the category lists. The tab handlers make one of the five list panels VISIBLE and
     * set the other four to GONE.
     */
    LinearLayout ll_customer_layout, ll_serial_number_layout, ll_request_number_layout, ll_rma_number_layout;
    LinearLayout ll_filter_status_layout, top_selected_filter_layout, ll_apply_cancel, ll_filter_selection_layout, ll_capsule_layout;
    /**
     * List adapters. Each is rebuilt on every successful load of its list and stays null until
     * that first load; cancelFilterItem calls notifyDataSetChanged on them.
     */
    RmaFilterCustomerListAdapter rmaFilterCustomerListAdapter;
    RmaFilterSerialNumberListAdapter rmaFilterSerialNumberListAdapter;
    RmaFilterRequestNumberListAdapter rmaFilterRequestNumberListAdapter;
    RmaFilterRMANumberListAdapter rmaFilterRMANumberListAdapter;
    RmaFilterStatusListAdapter rmaFilterStatusListAdapter;
    /**
     * Adapter for the horizontal row of selected filters; setDataFilterItemRV replaces it after
     * every change to the shared filter list.
     */
    FilterSelectionItemAdapter filterSelectionItemAdapter;
    /**
     * Search inputs. Only the customer input filters locally; the serial, request and RMA inputs
     * send their text as the "query" field of a server request.
     */
    EditText customer_search_query, serial_number_search_query, request_search_query, rma_search_query;
    ImageView customer_search_data, serial_number_search_data, request_search_data, rma_search_data,scan_serialno,filter_back_select;
    TextView clear_all_filter;
    /**
     * Empty-state views shown in place of a list when the server reports failure or returns no
     * rows. The status list has no such view, and neither does the customer list.
     */
    View no_record_customer, no_record_serial_no, no_record_req_no, no_record_rma_no;
    RecyclerView rcv_customer_filter, rcv_serial_filter, rcv_request_filter, rcv_rma_number_filter, rcv_status_filter, filter_item_rv;
    RelativeLayout ll_btn_apply, btn_cancel, ll_filter_toolbar;

    /**
     * Session values read in onCreate; usercode and token go into the body of every request this
     * screen sends.
     */
    String usercode, subuserid, token;

    /**
     * Scratch models reused by the response loops. Each iteration assigns a fresh instance before
     * adding it, so the list entries are distinct objects.
     */
    Listdate resp_data_model;
    com.fensatec.rma.rma_filter.serial_number_filter_model.Listdate serial_number_data_model;
    com.fensatec.rma.rma_filter.request_filter_model.Listdate request_number_data_model;
    com.fensatec.rma.rma_filter.rma_filter_model.Listdate rma_no_data_model;
    com.fensatec.rma.rma_filter.status_filter_model.Listdate status_data_model;
    /**
     * Backing lists for the adapters. Each is replaced with a new empty ArrayList at the start of
     * its request, before the response arrives.
     */
    ArrayList<Listdate> arrayListCustomerFilter;
    ArrayList<com.fensatec.rma.rma_filter.serial_number_filter_model.Listdate> arrayListSerialNumber;
    ArrayList<com.fensatec.rma.rma_filter.request_filter_model.Listdate> arrayListRequestNumber;
    ArrayList<com.fensatec.rma.rma_filter.rma_filter_model.Listdate> arrayListRMANumber;
    ArrayList<com.fensatec.rma.rma_filter.status_filter_model.Listdate> arrayListStatusCategory;

    /**
     * Static handle to the live screen so other classes can reach it, for example to call the
     * public setScannedSerialno. It is set in onCreate and cleared in onDestroy.
     */
    public static RMAFilterReportsActivity rmaFilterReportsActivity;


    RecyclerView.LayoutManager RecyclerViewLayoutManager;

    /**
     * Horizontal manager for the selected-filter row; each list RecyclerView gets its own vertical
     * manager in initView.
     */
    LinearLayoutManager horizontalLayout;

    /**
     * Local copies of the chosen values; "" means nothing is chosen in that category. Each holds
     * the value that the matching FilterItemModel stores through setCustomerId, which is the
     * customer id, serial number, request tag, RMA number or status code.
     */
    String CustomerId = "", SerialNo = "", RequestNo = "", RmaNo = "", RequestStatus = "";

    /**
     * True when the category's entry is in the shared filter list. The flags pick between append
     * and replace in the select methods, relax the Apply checks, and are passed to callFilterAPI.
     */
    public boolean isCustomerAdd = false, isSerialAdd = false, isRequestAdd = false, isRmaAdd = false, isStatusTypeAdd = false;
    /**
     * Most recent selected-filter model built by one of the select methods.
     */
    FilterItemModel filterItemModel;

    public RMAFilterReportsActivity() {
    }

    /**
     * Setup order matters: the session values must be loaded before any request body is built, and
     * initView must run before searchCustomer, which attaches to customer_search_query found in
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_rma);

        Utility.changeStatusBarColorRMA(this);

        // Registers this instance as the static handle; onDestroy clears it only if it still
        // points here.
        rmaFilterReportsActivity = this;
        // Credentials come from saved session storage, not from the intent.
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, this);
        subuserid = SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID, this);

        // Reset first. getBooleanExtra returns the default false for any missing extra, so a
        // caller that sends no extras starts with all five flags false.
        isCustomerAdd = false;
        isSerialAdd = false;
        isRequestAdd = false;
        isRmaAdd = false;
        isStatusTypeAdd = false;

        // A caller can mark categories as already added, for example a report screen reopening the
        // filter with a selection in place.
        Intent intent_filter = getIntent();
        isCustomerAdd = intent_filter.getBooleanExtra("isCustomerAdd",false);
        isSerialAdd = intent_filter.getBooleanExtra("isSerialAdd",false);
        isRequestAdd = intent_filter.getBooleanExtra("isRequestAdd",false);
        isRmaAdd = intent_filter.getBooleanExtra("isRmaAdd",false);
        isStatusTypeAdd = intent_filter.getBooleanExtra("isStatusTypeAdd",false);

        // initView can start the serial, request and RMA requests itself if a saved selection
        // exists, before the customer and status requests below.
        initView();
        searchCustomer();
        // The customer request shows the loader. The status list needs no customer, so it loads
        // right away as well.
        callRmaFilterCustomerName();
        getStatusCategoryList();
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps an older instance, destroyed after a newer one has registered
        // (as with the relaunch in clearAllData), from nulling the newer handle.
        if (rmaFilterReportsActivity == this) {
            rmaFilterReportsActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Looks up all views, wires every click and text listener, and restores a saved selection from
     * RMAConstant.arrayListFilterItem. It must run before any request, because the responses write
     * into the views found here.
     */
    private void initView() {
        scan_serialno = findViewById(R.id.scan_serialno);
        filter_back_select = findViewById(R.id.filter_back_select);
        filter_back_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the scan screen tagged with key_from. A scanned value is fed back through the
        // public setScannedSerialno, which fills the serial search box and queries it.
        scan_serialno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_scan_serialno = new Intent(RMAFilterReportsActivity.this, RMAScanSerialNumberActivity.class);
                intent_scan_serialno.putExtra("key_from","Filter Scan Serial No");
                startActivity(intent_scan_serialno);
            }
        });
        customer_name_list = findViewById(R.id.customer_name_list);
        serial_number_list = findViewById(R.id.serial_number_list);
        request_number_list = findViewById(R.id.request_number_list);
        rma_number_list = findViewById(R.id.rma_number_list);
        status_list = findViewById(R.id.status_list);

        // Initial state: the customer tab is highlighted, using the same colour scheme as the tab
        // click handlers below.
        customer_name_list.setTextColor(getResources().getColor(R.color.red_color));
        serial_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
        request_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
        rma_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
        status_list.setTextColor(getResources().getColor(R.color.text_color_code));

        ll_customer_layout = findViewById(R.id.ll_customer_layout);
        ll_serial_number_layout = findViewById(R.id.ll_serial_number_layout);
        ll_request_number_layout = findViewById(R.id.ll_request_number_layout);
        ll_rma_number_layout = findViewById(R.id.ll_rma_number_layout);
        ll_customer_layout = findViewById(R.id.ll_customer_layout);
        ll_filter_status_layout = findViewById(R.id.ll_filter_status_layout);
        ll_btn_apply = findViewById(R.id.ll_btn_apply);
        btn_cancel = findViewById(R.id.btn_cancel);


        top_selected_filter_layout = findViewById(R.id.top_selected_filter_layout);

        rcv_customer_filter = findViewById(R.id.rcv_customer_filter);
        rcv_serial_filter = findViewById(R.id.rcv_serial_filter);
        rcv_request_filter = findViewById(R.id.rcv_request_filter);
        rcv_rma_number_filter = findViewById(R.id.rcv_rma_number_filter);
        rcv_status_filter = findViewById(R.id.rcv_status_filter);
        filter_item_rv = findViewById(R.id.filter_item_rv);

        RecyclerViewLayoutManager = new LinearLayoutManager(this);
        horizontalLayout
                = new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false);
        // Selected filters scroll sideways as chips; the fixed reverseLayout false keeps them in
        // list order left to right.
        filter_item_rv.setLayoutManager(horizontalLayout);

        customer_search_query = findViewById(R.id.customer_search_query);
        serial_number_search_query = findViewById(R.id.serial_number_search_query);
        request_search_query = findViewById(R.id.request_search_query);
        rma_search_query = findViewById(R.id.rma_search_query);

        customer_search_data = findViewById(R.id.customer_search_data);
        serial_number_search_data = findViewById(R.id.serial_number_search_data);
        request_search_data = findViewById(R.id.request_search_data);
        rma_search_data = findViewById(R.id.rma_search_data);

        clear_all_filter = findViewById(R.id.clear_all_filter);
        ll_filter_toolbar = findViewById(R.id.ll_filter_toolbar);

        ll_filter_selection_layout = findViewById(R.id.ll_filter_selection_layout);
        ll_apply_cancel = findViewById(R.id.ll_apply_cancel);

        // Every category list gets its own vertical LinearLayoutManager, because a layout manager
        // can be attached to only one RecyclerView.
        rcv_customer_filter.setLayoutManager(new LinearLayoutManager(RMAFilterReportsActivity.this));
        rcv_serial_filter.setLayoutManager(new LinearLayoutManager(RMAFilterReportsActivity.this));
        rcv_request_filter.setLayoutManager(new LinearLayoutManager(RMAFilterReportsActivity.this));
        rcv_rma_number_filter.setLayoutManager(new LinearLayoutManager(RMAFilterReportsActivity.this));
        rcv_status_filter.setLayoutManager(new LinearLayoutManager(RMAFilterReportsActivity.this));

        no_record_customer = findViewById(R.id.no_record_customer);
        no_record_serial_no = findViewById(R.id.no_record_serial_no);
        no_record_req_no = findViewById(R.id.no_record_req_no);
        no_record_rma_no = findViewById(R.id.no_record_rma_no);
        // Typing does not query the server; a search runs only from the search button. When the
        // box becomes empty, for example after deleting "123456" one character at a time, the last
        // change triggers an unfiltered reload for the current CustomerId.
        serial_number_search_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Reload the full list once the query is cleared.
                if(s.toString().isEmpty()) {
                    getSerialNumberList("", CustomerId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same clearing rule as the serial box: an empty request box reloads the full request list
        // for the current customer.
        request_search_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Reload the full list once the query is cleared.
                if(s.toString().isEmpty()) {
                    getRequestNumberList("", CustomerId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same clearing rule: an empty RMA box reloads the full RMA list for the current customer.
        rma_search_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Reload the full list once the query is cleared.
                if(s.toString().isEmpty()) {
                    getRMANumberList("", CustomerId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A non-empty shared list means filters were chosen on an earlier visit, so the chip row
        // is shown and the local values are rebuilt from it.
        if(RMAConstant.arrayListFilterItem.size() != 0) {
            top_selected_filter_layout.setVisibility(View.VISIBLE);

            setDataFilterItemRV(RMAConstant.arrayListFilterItem);

            // Each category is matched by its label string; these labels must stay identical to
            // the ones set in the select methods. If a category appeared twice, the later entry's
            // value would win.
            for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {

                if(RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("Customer")) {
                    CustomerId = RMAConstant.arrayListFilterItem.get(i).getCustomerId();
                }

                if(RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("SerialNo.")) {
                    SerialNo = RMAConstant.arrayListFilterItem.get(i).getCustomerId();
                }

                if(RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("Request No.")) {
                    RequestNo = RMAConstant.arrayListFilterItem.get(i).getCustomerId();
                }

                if(RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("RMA No.")) {
                    RmaNo = RMAConstant.arrayListFilterItem.get(i).getCustomerId();
                }

                if(RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("Status")) {
                    RequestStatus = RMAConstant.arrayListFilterItem.get(i).getCustomerId();
                }
            }

            // Dependent lists are reloaded for the restored customer. Without a Customer entry
            // CustomerId stays "" and the requests send an empty CustomerId.
            getSerialNumberList("", CustomerId); //Serial
            getRequestNumberList("", CustomerId); //Request
            getRMANumberList("", CustomerId); // RMA

        }else {
            top_selected_filter_layout.setVisibility(View.GONE);
        }

        //If it clear all filter then Customer layout will be selected.
        clear_all_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearAllData already finishes and relaunches this screen; the customer request
                // below is issued after that call returns.
                clearAllData();
                callRmaFilterCustomerName();
            }
        });

        // Apply requires a customer and a status, each satisfied either by a local value or by the
        // matching flag, so flags passed in the intent let a preset selection through. It then
        // requires connectivity.
        ll_btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check condition for before call filter API.
                if(CustomerId.isEmpty() && !isCustomerAdd) {

                    MyApplication.showRedColorToast("Please Select Customer.");

                }else if(RequestStatus.isEmpty() && !isStatusTypeAdd) {

                    MyApplication.showRedColorToast("Please Select Required Status.");

                }else if(!MyApplication.isConnectingToInternet(RMAFilterReportsActivity.this)) {

                    MyApplication.showRedColorToast(getString(R.string.no_internet_sub));

                }else {

                    // Apply the filter on the Response Activity.
                    if (RMAFilterResponseActivity.filterResponseActivity != null) {
                        // Hands over the flags and the shared list, not the local strings. If the
                        // response screen is not alive, nothing is applied, but this screen still
                        // closes.
                        RMAFilterResponseActivity.filterResponseActivity.callFilterAPI(isCustomerAdd,isSerialAdd,isRequestAdd,isRmaAdd,
                                isStatusTypeAdd,RMAConstant.arrayListFilterItem);
                    }

                    finish();
                }
            }
        });

        //Filter Cancelled method.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared selection is emptied before closing, so a later visit starts with no
                // restored filters.
                clearAllData();
                finish();
            }
        });

        //Customer search button only checks for an empty query.
        customer_search_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This handler only reports an empty box, with both a styled toast and a plain
                // Toast. Customer filtering itself happens on each keystroke through
                // searchCustomer.
                if(customer_search_query.getText().toString().isEmpty()) {

                    MyApplication.showRedColorToast("Please Enter Customer Detail!");
                    Toast.makeText(RMAFilterReportsActivity.this, "Please Enter Customer Detail.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //Search serial number Data From API
        serial_number_search_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box or fewer than six characters is rejected: "12345" (length 5) shows
                // the at-least-6 message, while "123456" is sent. The length is counted in
                // characters, not only digits.
                if(serial_number_search_query.getText().toString().isEmpty()) {

                    MyApplication.showRedColorToast("Please Enter Correct Serial No!");

                }else if(serial_number_search_query.getText().toString().length() < 6) {

                    MyApplication.showRedColorToast("Please Enter at least 6 digit!");

                }else {

                    // The search is scoped to the current CustomerId, which the tab guard keeps
                    // non-empty when this panel was opened through its tab.
                    getSerialNumberList(serial_number_search_query.getText().toString(), CustomerId);
                }
            }
        });

        //Search Request number Data from API
        request_search_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(request_search_query.getText().toString().isEmpty()) {

                    MyApplication.showRedColorToast("Please Enter Correct Request No!");

                }else {
                    // Unlike the serial search, any non-empty request text is sent, with no
                    // minimum length.
                    getRequestNumberList(request_search_query.getText().toString(), CustomerId);
                }
            }
        });

        //Search RMA number from API
        rma_search_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rma_search_query.getText().toString().isEmpty()) {

                    MyApplication.showRedColorToast("Please Enter Correct RMA No!");

                }else {
                    // Any non-empty RMA text is sent, scoped to the current customer.
                    getRMANumberList(rma_search_query.getText().toString(), CustomerId);
                }
            }
        });


        // The customer tab has no guard, so it is always reachable. It also reveals the whole
        // selection area, which the other tabs leave as it is.
        customer_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_filter_selection_layout.setVisibility(View.VISIBLE);

                ll_customer_layout.setVisibility(View.VISIBLE);
                ll_serial_number_layout.setVisibility(View.GONE);
                ll_request_number_layout.setVisibility(View.GONE);
                ll_rma_number_layout.setVisibility(View.GONE);
                ll_filter_status_layout.setVisibility(View.GONE);

                customer_name_list.setTextColor(getResources().getColor(R.color.red_color));
                serial_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                request_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                rma_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                status_list.setTextColor(getResources().getColor(R.color.text_color_code));

            }
        });

        // The other four tabs stay locked until a customer is chosen: with CustomerId "" the tap
        // only shows a message and the panels stay as they were.
        serial_number_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(CustomerId.isEmpty()) {

                    MyApplication.showRedColorToast("Please Select Customer First.");

                }else {

                    ll_serial_number_layout.setVisibility(View.VISIBLE);

                    ll_customer_layout.setVisibility(View.GONE);

                    ll_request_number_layout.setVisibility(View.GONE);

                    ll_rma_number_layout.setVisibility(View.GONE);

                    ll_filter_status_layout.setVisibility(View.GONE);

                    // CustomerId is re-read from the shared list; the last Customer entry wins,
                    // and if there is none the current value is kept.
                    for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {
                        if (RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("Customer")) {
                            CustomerId = RMAConstant.arrayListFilterItem.get(i).getCustomerId();
                        }
                    }

                    customer_name_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    serial_number_list.setTextColor(getResources().getColor(R.color.red_color));
                    request_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    rma_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    status_list.setTextColor(getResources().getColor(R.color.text_color_code));

                }
            }
        });

        // Same customer guard and panel switch as the serial tab, for request numbers.
        request_number_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(CustomerId.isEmpty()) {

                    MyApplication.showRedColorToast("Please Select Customer First.");

                }else {

                    ll_request_number_layout.setVisibility(View.VISIBLE);

                    ll_serial_number_layout.setVisibility(View.GONE);

                    ll_customer_layout.setVisibility(View.GONE);

                    ll_rma_number_layout.setVisibility(View.GONE);

                    ll_filter_status_layout.setVisibility(View.GONE);

                    customer_name_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    serial_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    request_number_list.setTextColor(getResources().getColor(R.color.red_color));
                    rma_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    status_list.setTextColor(getResources().getColor(R.color.text_color_code));
                }
            }
        });

        // Same customer guard and panel switch, for RMA numbers.
        rma_number_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(CustomerId.isEmpty()) {

                    MyApplication.showRedColorToast("Please Select Customer First.");

                }else {

                    ll_rma_number_layout.setVisibility(View.VISIBLE);

                    ll_request_number_layout.setVisibility(View.GONE);

                    ll_serial_number_layout.setVisibility(View.GONE);

                    ll_customer_layout.setVisibility(View.GONE);

                    ll_filter_status_layout.setVisibility(View.GONE);

                    customer_name_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    serial_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    request_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    rma_number_list.setTextColor(getResources().getColor(R.color.red_color));
                    status_list.setTextColor(getResources().getColor(R.color.text_color_code));
                }
            }
        });


        // Status is also locked behind a customer even though its list is loaded without one.
        status_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(CustomerId.isEmpty()) {

                    MyApplication.showRedColorToast("Please Select Customer First.");

                }else {

                    ll_filter_status_layout.setVisibility(View.VISIBLE);

                    ll_rma_number_layout.setVisibility(View.GONE);

                    ll_request_number_layout.setVisibility(View.GONE);

                    ll_serial_number_layout.setVisibility(View.GONE);

                    ll_customer_layout.setVisibility(View.GONE);

                    customer_name_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    serial_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    request_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    rma_number_list.setTextColor(getResources().getColor(R.color.text_color_code));
                    status_list.setTextColor(getResources().getColor(R.color.red_color));
                }
            }
        });
    }

    /**
     * Serial Number Category List
     * url = CPPartner/GetSerialSearchList
     */
    private void getSerialNumberList(String SerialNo, String CustomerId) {
        // Posts the customer id and a search text and lists the serial numbers returned; an empty
        // query asks for the unfiltered list. Tapping a row records the serial number and adds it
        // as a filter.
        arrayListSerialNumber = new ArrayList<>();

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            // Appending "" turns the value into a String for the JSON body; a null would be sent
            // as the text "null".
            jsonObject.put("CustomerId", CustomerId + "");
            jsonObject.put("query", SerialNo + "");


            System.out.println("Serial No. Request Data -> CustomerId: " + CustomerId + ", query: " + SerialNo);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // All five loaders in this class share this request chain; the analytics listener is a
        // no-op and the tag is the same for every request.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetSerialSearchList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM).build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // hideLoader runs on every response, including ones from requests that did
                        // not show a loader. The first response to arrive can therefore hide the
                        // loader shown by callRmaFilterCustomerName.
                        MyApplication.hideLoader();
                        System.out.println("Serial Number List response--->" + response);
                        try {

                            // A missing "retstatus" or "Listdate" leads to a NullPointerException,
                            // which the catch below reports; the views are left as they were.
                            JSONObject object = response.optJSONObject("retstatus");

                            // optInt returns 0 for a missing "success" key, so a status block
                            // without it is treated as failure and its message is shown.
                            if (object.optInt("success") == 1) {

                                JSONArray jsonArray = response.optJSONArray("Listdate");

                                // On success with an empty array the list is hidden and the
                                // no-record view shown, so no earlier rows stay on screen.
                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        serial_number_data_model = new com.fensatec.rma.rma_filter.serial_number_filter_model.Listdate();

                                        JSONObject jobj = jsonArray.getJSONObject(i);

                                        // optString returns "" for a missing "SerialNo", so such a
                                        // row is listed with an empty label rather than skipped.
                                        serial_number_data_model.setSerialno(jobj.optString("SerialNo"));

                                        arrayListSerialNumber.add(serial_number_data_model);
                                    }

                                    System.out.println("Serial Number List  --->"+arrayListSerialNumber.size());

                                    rcv_serial_filter.setVisibility(View.VISIBLE);
                                    no_record_serial_no.setVisibility(View.GONE);

                                    // A new adapter is built for each response. On a row tap the
                                    // shared RMAConstant.filterSerialNo is written before
                                    // selectedSerialNumberItem updates the chip list and the local
                                    // SerialNo.
                                    rmaFilterSerialNumberListAdapter = new RmaFilterSerialNumberListAdapter(arrayListSerialNumber, new RmaFilterSerialNumberListAdapter.CustomerFilterItemSelector() {
                                        @Override
                                        public void onItemSelect(com.fensatec.rma.rma_filter.serial_number_filter_model.Listdate listdate) {
                                            // Serial number item selected from the list
                                            RMAConstant.filterSerialNo = listdate.getSerialno();
                                            selectedSerialNumberItem(listdate);
                                        }
                                    }, RMAFilterReportsActivity.this);

                                    rcv_serial_filter.setAdapter(rmaFilterSerialNumberListAdapter);

                                } else {
                                    rcv_serial_filter.setVisibility(View.GONE);
                                    no_record_serial_no.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rcv_serial_filter.setVisibility(View.GONE);
                                no_record_serial_no.setVisibility(View.VISIBLE);

                                // On failure the list is hidden and the server's message is shown;
                                // optString gives "" if there is no message.
                                MyApplication.showRedColorToast(object.optString("message"));

                            }

                        } catch (Exception e) {
                            // Covers the missing "retstatus" or "Listdate" case described above,
                            // as well as JSON errors in a row.
                            e.printStackTrace();
                            MyApplication.showRedColorToast("Unable to load serial numbers");

                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        System.out.println("Serial Number Error" + error.getErrorDetail());
                        System.out.println(error.getErrorDetail());//displays error.
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();

                        MyApplication.showToast(error.getErrorBody());

                    }
                });
    }

    /**
     * Request Number Category List
     * url = CPPartner/GetRequestNoList
     */
    private void getRequestNumberList(String RequestNo, String CustomerId) {
        // Same flow as the serial list, against the request-number endpoint; the query is any
        // non-empty text, or "" for the full list.
        arrayListRequestNumber = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            jsonObject.put("query", RequestNo + "");
            jsonObject.put("CustomerId", CustomerId + "");


            System.out.println("Request No. Request Data -> CustomerId: " + CustomerId + ", query: " + RequestNo);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetRequestNoList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM).build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Request Number List response--->" + response);
                        try {

                            // A missing "retstatus" or "Listdate" throws here in the same way as
                            // in the serial list and ends in the catch message below.
                            JSONObject object = response.optJSONObject("retstatus");

                            if (object.optInt("success") == 1) {

                                JSONArray jsonArray = response.optJSONArray("Listdate");

                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        request_number_data_model = new com.fensatec.rma.rma_filter.request_filter_model.Listdate();

                                        JSONObject jobj = jsonArray.getJSONObject(i);

                                        // TagNo is the value shown, selected and sent as the
                                        // filter. Sno is parsed too, and optInt gives 0 when it is
                                        // missing.
                                        request_number_data_model.setTagNo(jobj.optString("TagNo"));
                                        request_number_data_model.setSno(jobj.optInt("Sno"));

                                        arrayListRequestNumber.add(request_number_data_model);
                                    }
                                    rcv_request_filter.setVisibility(View.VISIBLE);
                                    no_record_req_no.setVisibility(View.GONE);

                                    rmaFilterRequestNumberListAdapter = new RmaFilterRequestNumberListAdapter(arrayListRequestNumber, new RmaFilterRequestNumberListAdapter.CustomerFilterItemSelector() {
                                        @Override
                                        public void onItemSelect(com.fensatec.rma.rma_filter.request_filter_model.Listdate listdate) {
                                            // Request number item selected from the list
                                            RMAConstant.filterReqNo = listdate.getTagNo();
                                            // RMAConstant.filterReqNo is written first;
                                            // selectedRequestNumberItem then upserts the "Request
                                            // No." chip and sets RequestNo.
                                            selectedRequestNumberItem(listdate);

                                        }
                                    }, RMAFilterReportsActivity.this);

                                    rcv_request_filter.setAdapter(rmaFilterRequestNumberListAdapter);

                                } else {
                                    // Success with zero rows hides the list and shows the
                                    // no-record view, so rows from an earlier search do not stay
                                    // on screen.
                                    rcv_request_filter.setVisibility(View.GONE);
                                    no_record_req_no.setVisibility(View.VISIBLE);
                                }
                            } else {

                                rcv_request_filter.setVisibility(View.GONE);
                                no_record_req_no.setVisibility(View.VISIBLE);

                                MyApplication.showRedColorToast(object.optString("message"));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            MyApplication.showRedColorToast("Unable to load request numbers");

                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        System.out.println(error.getErrorDetail());//displays error.
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();

                        MyApplication.showToast(error.getErrorBody());

                    }
                });
    }

    /**
     * RMA Number Category List
     * url = CPPartner/GetRmaNoList
     */
    private void getRMANumberList(String RMANumber, String customerId) {
        // Same flow as the serial list, against the RMA-number endpoint; the parameter is named
        // customerId here but carries the same CustomerId.
        arrayListRMANumber = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            jsonObject.put("query", RMANumber + "");
            jsonObject.put("CustomerId", customerId + "");

            System.out.println("RMA Number Request Data -> CustomerId: " + customerId + ", query: " + RMANumber);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetRmaNoList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM).build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("RMA Number List response--->" + response);
                        try {

                            JSONObject object = response.optJSONObject("retstatus");

                            if (object.optInt("success") == 1) {

                                JSONArray jsonArray = response.optJSONArray("Listdate");

                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        rma_no_data_model = new com.fensatec.rma.rma_filter.rma_filter_model.Listdate();

                                        JSONObject jobj = jsonArray.getJSONObject(i);

                                        // The server key is "RmaNo"; its text becomes both the row
                                        // label and the stored filter value.
                                        rma_no_data_model.setRmaNumber(jobj.optString("RmaNo"));
                                        rma_no_data_model.setSno(jobj.optInt("Sno"));

                                        arrayListRMANumber.add(rma_no_data_model);
                                    }
                                    rcv_rma_number_filter.setVisibility(View.VISIBLE);
                                    no_record_rma_no.setVisibility(View.GONE);

                                    rmaFilterRMANumberListAdapter = new RmaFilterRMANumberListAdapter(arrayListRMANumber, new RmaFilterRMANumberListAdapter.CustomerFilterItemSelector() {
                                        @Override
                                        public void onItemSelect(com.fensatec.rma.rma_filter.rma_filter_model.Listdate listdate) {
                                            // RMA number item selected from the list
                                            RMAConstant.filterRMANo = listdate.getRmaNumber();
                                            // RMAConstant.filterRMANo is written before
                                            // selectedRMAItem updates the chip list and RmaNo.
                                            selectedRMAItem(listdate);

                                        }
                                    }, RMAFilterReportsActivity.this);

                                    rcv_rma_number_filter.setAdapter(rmaFilterRMANumberListAdapter);

                                } else {
                                    rcv_rma_number_filter.setVisibility(View.GONE);
                                    no_record_rma_no.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rcv_rma_number_filter.setVisibility(View.GONE);
                                no_record_rma_no.setVisibility(View.VISIBLE);

                                MyApplication.showRedColorToast(object.optString("message"));

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            MyApplication.showRedColorToast("Unable to load RMA numbers");

                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        System.out.println(error.getErrorDetail());//displays error.
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();

                        MyApplication.showToast(error.getErrorBody());

                    }
                });
    }

    /**
     * Status Category List
     * url = CPPartner/GetReportStatusList
     */
    private void getStatusCategoryList() {
        // Posts only username and token, so the status list does not depend on the customer. It
        // runs in onCreate and again on every customer pick.
        arrayListStatusCategory = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("username", usercode);
            jsonObject.put("token", token);

            System.out.println("Short Item Request Data  -> username: " + usercode);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetReportStatusList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Status Category List response--->" + response);
                        try {

                            JSONObject object = response.optJSONObject("retstatus");

                            if (object.optInt("success") == 1) {

                                JSONArray jsonArray = response.optJSONArray("Listdate");

                                // With an empty array nothing on screen changes; the status list
                                // has no empty-state view, and an earlier adapter stays attached.
                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        status_data_model = new com.fensatec.rma.rma_filter.status_filter_model.Listdate();

                                        JSONObject jobj = jsonArray.getJSONObject(i);

                                        status_data_model.setStatusCode(jobj.optString("StatusCode"));
                                        // The code is what gets stored and sent as the filter; the
                                        // description is what the chip shows, as set in
                                        // selectedStatusItem.
                                        status_data_model.setStatusDescription(jobj.optString("StatusDescription"));

                                        arrayListStatusCategory.add(status_data_model);

                                    }

                                    rmaFilterStatusListAdapter = new RmaFilterStatusListAdapter(arrayListStatusCategory, new RmaFilterStatusListAdapter.CustomerFilterItemSelector() {
                                        @Override
                                        public void onItemSelect(com.fensatec.rma.rma_filter.status_filter_model.Listdate listdate) {
                                            // Status item selected from the list
                                            RMAConstant.filterStatusCode = listdate.getStatusCode();
                                            // RMAConstant.filterStatusCode is written before
                                            // selectedStatusItem sets RequestStatus, which
                                            // satisfies Apply's status check.
                                            selectedStatusItem(listdate);
                                        }
                                    }, RMAFilterReportsActivity.this);

                                    rcv_status_filter.setAdapter(rmaFilterStatusListAdapter);

                                }
                            } else {

                                MyApplication.showRedColorToast(object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyApplication.showRedColorToast("Unable to load status list");

                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        System.out.println(error.getErrorDetail());//displays error.
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();

                        MyApplication.showToast(error.getErrorBody());

                    }
                });
    }

    /**
     * Customer Method Call for Customer List.
     * url = CPPartner/GetCustomerList
     */

    private void callRmaFilterCustomerName() {
        // This is the only loader in the class that shows the progress dialog; every response and
        // error handler hides it.
        arrayListCustomerFilter = new ArrayList<>();
        MyApplication.showloader(this,  "Please wait getting customer list!");

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("username", usercode);
            jsonObject.put("token", token);

            System.out.println("Short Item Request Data  -> username: " + usercode);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetCustomerList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        try {

                            JSONObject object = response.optJSONObject("retstatus");

                            if (object.optInt("success") == 1) {

                                JSONArray jsonArray = response.optJSONArray("Listdate");

                                // An empty customer array leaves rmaFilterCustomerListAdapter
                                // unset, which is why filter() checks it for null before use.
                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        resp_data_model = new Listdate();

                                        JSONObject jobj = jsonArray.getJSONObject(i);

                                        // name, ContactNo and EmailId are the fields that filter()
                                        // searches; id becomes CustomerId when the row is picked.
                                        // optString makes each "" when absent, so filter() never
                                        // meets null from here.
                                        resp_data_model.setName(jobj.optString("name"));
                                        resp_data_model.setContactNo(jobj.optString("ContactNo"));
                                        resp_data_model.setEmailId(jobj.optString("EmailId"));
                                        resp_data_model.setId(jobj.optString("id"));

                                        arrayListCustomerFilter.add(resp_data_model);

                                    }

                                    rmaFilterCustomerListAdapter = new RmaFilterCustomerListAdapter(arrayListCustomerFilter, new RmaFilterCustomerListAdapter.CustomerFilterItemSelector() {
                                        @Override
                                        public void onItemSelect(Listdate listdate) {
                                            // Customer Item Selected as a list
                                            selectedCustomerItem(listdate);
                                            // Unlike the other lists, the shared id is written
                                            // after selectedCustomerItem has already reset state
                                            // and started the dependent reloads.
                                            RMAConstant.filterCustomerId = listdate.getId();
                                        }
                                    }, RMAFilterReportsActivity.this);

                                    rcv_customer_filter.setAdapter(rmaFilterCustomerListAdapter);

                                }
                            } else {

                                MyApplication.showRedColorToast(object.optString("message"));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            MyApplication.showRedColorToast("Unable to load customer list");

                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        System.out.println(error.getErrorDetail());//displays error.
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();

                        MyApplication.showToast(error.getErrorBody());

                    }
                });
    }

    //While Selected Customer Item as a list.
    public void selectedCustomerItem(Listdate listdate) {

        // A new customer invalidates every other choice, so the other four flags and local values
        // are cleared. Of the shared RMAConstant values only filterStatusCode is reset here, to
        // "0"; filterSerialNo, filterReqNo and filterRMANo keep their last values.
        isSerialAdd = false;
        isRequestAdd  = false;
        isRmaAdd  = false;
        isStatusTypeAdd  = false;
        SerialNo = "";
        RequestNo = "";
        RmaNo = "";
        RequestStatus = "";
        RMAConstant.filterStatusCode = "0";

        // CustomerId must be set before the reloads below, which read it as an argument.
        CustomerId = listdate.getId();

        // Reload the dependent lists for the selected customer.
        getSerialNumberList("", CustomerId);
        getRequestNumberList("", CustomerId);
        getRMANumberList("", CustomerId);
        // The status list is requested again even though it does not depend on the customer.
        getStatusCategoryList();

        top_selected_filter_layout.setVisibility(View.VISIBLE);

        // For a customer chip, setCustomerId holds the customer's id and setFilterName holds the
        // display name.
        filterItemModel = new FilterItemModel(); // Model
        filterItemModel.setFilterCategory("Customer");
        filterItemModel.setFilterName(listdate.getName());
        filterItemModel.setCustomerId(listdate.getId());

        // Upsert into the shared list. Example: for [Status] with isCustomerAdd false, pass 0
        // appends the chip, giving [Status, Customer], and sets the flag. Pass 1 finds the
        // Customer entry, rewrites it, and removeIf leaves [Customer], which ends the loop. With
        // the flag already true, the existing Customer entry is replaced and then pruned the same
        // way.
        if (RMAConstant.arrayListFilterItem.size() == 0) {
             RMAConstant.arrayListFilterItem.add(filterItemModel);
            isCustomerAdd = true;

        } else {
            for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {

                if (isCustomerAdd) {
                    if (RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("Customer")) {
                        RMAConstant.arrayListFilterItem.set(i, filterItemModel);
                        // removeIf keeps only entries labelled Customer, which matches the reset
                        // of the other flags and values above. The lambda's parameter hides the
                        // field of the same name.
                        RMAConstant.arrayListFilterItem.removeIf(new Predicate<FilterItemModel>() {
                            @Override
                            public boolean test(FilterItemModel filterItemModel) {
                                return (!filterItemModel.getFilterCategory().equalsIgnoreCase("Customer"));
                            }
                        });
                    }
                } else {
                     RMAConstant.arrayListFilterItem.add(filterItemModel);
                    isCustomerAdd = true;
                }

            }
        }
        // The chip row is rebuilt from the trimmed shared list.
        setDataFilterItemRV(RMAConstant.arrayListFilterItem);
    }

    //While Selected Serial Number Item as a list.
    public void selectedSerialNumberItem(com.fensatec.rma.rma_filter.serial_number_filter_model.Listdate listdate) {
        // For non-customer chips the id slot carries the chosen value itself; here both name and
        // id are the serial number.
        filterItemModel = new FilterItemModel(); // Model
        filterItemModel.setFilterName(listdate.getSerialno());
        filterItemModel.setFilterCategory("SerialNo.");
        filterItemModel.setCustomerId(listdate.getSerialno());

        // Append or replace by flag. Example: [Customer] with isSerialAdd false appends on pass 0,
        // giving [Customer, SerialNo.], and sets the flag. Pass 1 then rewrites that new entry
        // with the same model, and the list keeps one serial chip. Nothing else is removed.
        if (RMAConstant.arrayListFilterItem.size() == 0) {
             RMAConstant.arrayListFilterItem.add(filterItemModel);
            isSerialAdd = true;

        } else {
            for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {

                if (isSerialAdd) {
                    if (RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("SerialNo.")) {
                        RMAConstant.arrayListFilterItem.set(i, filterItemModel);
                    }
                } else {
                     RMAConstant.arrayListFilterItem.add(filterItemModel);
                    isSerialAdd = true;
                }

            }
        }

        // SerialNo is read back from the shared list, not from listdate, so it reflects the entry
        // that ended up stored.
        for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {

            if(RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("SerialNo.")) {
               SerialNo = RMAConstant.arrayListFilterItem.get(i).getCustomerId();
            }
        }

        setDataFilterItemRV(RMAConstant.arrayListFilterItem);
    }

    //While Selected Request Number Item as a list.
    public void selectedRequestNumberItem(com.fensatec.rma.rma_filter.request_filter_model.Listdate listdate) {
        // Same append-or-replace rule as the serial chip, under the label "Request No."; the tag
        // number is both name and stored value.
        filterItemModel = new FilterItemModel(); // Model
        filterItemModel.setFilterName(listdate.getTagNo());
        filterItemModel.setFilterCategory("Request No.");
        filterItemModel.setCustomerId(listdate.getTagNo());

        if (RMAConstant.arrayListFilterItem.size() == 0) {
             RMAConstant.arrayListFilterItem.add(filterItemModel);

            isRequestAdd = true;
        } else {
            for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {

                if (isRequestAdd) {
                    if (RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("Request No.")) {
                        RMAConstant.arrayListFilterItem.set(i, filterItemModel);
                    }
                } else {
                     RMAConstant.arrayListFilterItem.add(filterItemModel);
                    isRequestAdd = true;
                }

            }
        }

        // RequestNo is taken from the stored chip, the last "Request No." entry if several exist.
        for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {

            if(RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("Request No.")) {
               RequestNo = RMAConstant.arrayListFilterItem.get(i).getCustomerId();
            }
        }

        setDataFilterItemRV(RMAConstant.arrayListFilterItem);
    }

    //While Selected RMA Number Item as a list.
    public void selectedRMAItem(com.fensatec.rma.rma_filter.rma_filter_model.Listdate listdate) {
        // Same append-or-replace rule under the label "RMA No."; the RMA number is both name and
        // stored value.
        filterItemModel = new FilterItemModel(); // Model
        filterItemModel.setFilterName(listdate.getRmaNumber());
        filterItemModel.setFilterCategory("RMA No.");
        filterItemModel.setCustomerId(listdate.getRmaNumber());

        if (RMAConstant.arrayListFilterItem.size() == 0) {
             RMAConstant.arrayListFilterItem.add(filterItemModel);
            isRmaAdd = true;
        } else {
            for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {

                if (isRmaAdd) {
                    if (RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("RMA No.")) {
                        RMAConstant.arrayListFilterItem.set(i, filterItemModel);
                    }
                } else {
                     RMAConstant.arrayListFilterItem.add(filterItemModel);
                    isRmaAdd = true;
                }
            }
        }

        for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {

            if(RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("RMA No.")) {
               RmaNo = RMAConstant.arrayListFilterItem.get(i).getCustomerId();
            }
        }

        setDataFilterItemRV(RMAConstant.arrayListFilterItem);
    }

    //While Selected Request Status Item as a list.
    public void selectedStatusItem(com.fensatec.rma.rma_filter.status_filter_model.Listdate listdate) {
        // The status chip shows the description but stores the status code, and that code becomes
        // RequestStatus.
        filterItemModel = new FilterItemModel(); // Model
        filterItemModel.setFilterName(listdate.getStatusDescription());
        filterItemModel.setFilterCategory("Status");
        filterItemModel.setCustomerId(listdate.getStatusCode());

        if (RMAConstant.arrayListFilterItem.size() == 0) {
             RMAConstant.arrayListFilterItem.add(filterItemModel);
            isStatusTypeAdd = true;
        } else {
            for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {

                if (isStatusTypeAdd) {
                    if (RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("Status")) {
                        RMAConstant.arrayListFilterItem.set(i, filterItemModel);
                    }
                } else {
                     RMAConstant.arrayListFilterItem.add(filterItemModel);
                    isStatusTypeAdd = true;
                }
            }
        }

        // RequestStatus taken from the stored chip is what the Apply check reads.
        for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {

            if(RMAConstant.arrayListFilterItem.get(i).getFilterCategory().equalsIgnoreCase("Status")) {
               RequestStatus = RMAConstant.arrayListFilterItem.get(i).getCustomerId();
            }
        }

        setDataFilterItemRV(RMAConstant.arrayListFilterItem);
    }

    //Shows the selected filters; each one can be cancelled from this list.
    private void setDataFilterItemRV(List<FilterItemModel> arrayListFilterItem) {

        // Builds a new chip adapter over the shared list itself, so chip removals made in
        // cancelFilterItem act on the same list the adapter shows.
        System.out.println("Filter List data : "+arrayListFilterItem.size());

        // The chip adapter's remove callback goes to cancelFilterItem, with the tapped chip's
        // model.
        filterSelectionItemAdapter = new FilterSelectionItemAdapter(arrayListFilterItem, new FilterSelectionItemAdapter.RemoveFilterItem() {
            @Override
            public void cancelFilterItem(FilterItemModel filterModel) {
                RMAFilterReportsActivity.this.cancelFilterItem(filterModel);
            }
        }, RMAFilterReportsActivity.this);

        filter_item_rv.setAdapter(filterSelectionItemAdapter);
    }

    //Removes a selected filter; cancelling the customer clears all filters.
    public void cancelFilterItem(FilterItemModel filterItemModel) {

        // The loop condition uses the shared list's size, but each pass tests the category of the
        // passed chip, not of entry i. Cancelling the customer clears the list, so the loop stops
        // after one pass. For other categories the first pass removes the chip and later passes
        // find no further equal entry unless duplicates exist.
        System.out.println("Filter Category List Size :"+RMAConstant.arrayListFilterItem.size());

        for (int i = 0; i < RMAConstant.arrayListFilterItem.size(); i++) {

            if(filterItemModel.getFilterCategory().equalsIgnoreCase("Customer")) {

                System.out.println("Cancel Filter Category is :"+filterItemModel.getFilterCategory());

                // Cancelling the customer resets the shared list and every RMAConstant filter
                // value to "0". The isXAdd flags and local values of the other categories are not
                // reset in this branch.
                CustomerId = "";
                isCustomerAdd = false;
                top_selected_filter_layout.setVisibility(View.GONE);

                 RMAConstant.arrayListFilterItem.clear();

                RMAConstant.filterCustomerId = "0";
                RMAConstant.filterSerialNo = "0";
                RMAConstant.filterReqNo = "0";
                RMAConstant.filterRMANo = "0";
                RMAConstant.filterStatusCode = "0";
                // Redraws customer rows; this adapter exists only after a customer list load has
                // returned rows.
                rmaFilterCustomerListAdapter.notifyDataSetChanged();
            }

            if(filterItemModel.getFilterCategory().equalsIgnoreCase("SerialNo.")) {

                System.out.println("Cancel Filter Category is :"+filterItemModel.getFilterCategory());

                 // Each single-category cancel clears its local value, its shared RMAConstant
                 // value and its flag, so the next pick of that category is appended again.
                 SerialNo = "";
                RMAConstant.filterSerialNo = "0";
                isSerialAdd = false;
                // List.remove(Object) deletes the first entry equal to the given chip; with no
                // equals override in FilterItemModel that means the same instance.
                RMAConstant.arrayListFilterItem.remove(filterItemModel);

                rmaFilterSerialNumberListAdapter.notifyDataSetChanged();
            }

            if(filterItemModel.getFilterCategory().equalsIgnoreCase("Request No.")) {

                System.out.println("Cancel Filter Category is :"+filterItemModel.getFilterCategory());

                RequestNo = "";
                RMAConstant.filterReqNo = "0";
                isRequestAdd = false;
                RMAConstant.arrayListFilterItem.remove(filterItemModel);

                // Refreshes the request rows; like the other list adapters it is set only after
                // its list has loaded rows.
                rmaFilterRequestNumberListAdapter.notifyDataSetChanged();
            }

            if(filterItemModel.getFilterCategory().equalsIgnoreCase("RMA No.")) {

                System.out.println("Cancel Filter Category is :"+filterItemModel.getFilterCategory());

                RmaNo = "";
                RMAConstant.filterRMANo = "0";
                isRmaAdd = false;
                RMAConstant.arrayListFilterItem.remove(filterItemModel);

                rmaFilterRMANumberListAdapter.notifyDataSetChanged();
            }

            if(filterItemModel.getFilterCategory().equalsIgnoreCase("Status")) {

                System.out.println("Cancel Filter Category is :"+filterItemModel.getFilterCategory());

                // Clearing RequestStatus and the flag means Apply will ask for a status again
                // until one is picked.
                RequestStatus = "";
                RMAConstant.filterStatusCode = "0";
                isStatusTypeAdd = false;
                RMAConstant.arrayListFilterItem.remove(filterItemModel);

                rmaFilterStatusListAdapter.notifyDataSetChanged();
            }

        }

    }

    //Clear All filter here.
    private void clearAllData() {
        // Resets every flag, local value and shared RMAConstant value, then restarts the screen.
        RMAConstant.arrayListFilterItem.clear();
        isCustomerAdd = false;
        isSerialAdd = false;
        isRequestAdd = false;
        isRmaAdd = false;
        isStatusTypeAdd = false;
        CustomerId = "";
        SerialNo = "";
        RequestNo = "";
        RmaNo = "";
        RequestStatus = "";
        top_selected_filter_layout.setVisibility(View.GONE);


        // "0" is the reset value used for every shared filter field, both here and when the
        // customer chip is cancelled.
        RMAConstant.filterCustomerId = "0";
        RMAConstant.filterSerialNo = "0";
        RMAConstant.filterReqNo = "0";
        RMAConstant.filterRMANo = "0";
        RMAConstant.filterStatusCode = "0";

        //Restart the screen so all lists are loaded again.
        finish();
        // Zero animations on both finish and start make the restart look like an in-place refresh.
        // The relaunch reuses getIntent(), so onCreate reads the same boolean extras again.
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }



    /**
     * Keeps customers whose name, contact number or email contains the query, ignoring case. An
     * empty query matches every entry, because contains("") is always true. Until a successful
     * customer load has created rmaFilterCustomerListAdapter, typing does nothing.
     */
    void filter(String text) {
        if (rmaFilterCustomerListAdapter == null) return;
        // Both sides are lowercased, so the query "AB" becomes "ab" and matches a name such as
        // "Abc", a contact number containing "ab", or an email containing "Ab".
        String query = text.toLowerCase();
        List<Listdate> temp = new ArrayList<>();
        // The loop always scans the full loaded list, not the last filtered result, so deleting
        // characters widens the matches again.
        for (Listdate d : arrayListCustomerFilter) {
            if (d.getName().toLowerCase().contains(query)|| d.getContactNo().toLowerCase().contains(query)||d.getEmailId().toLowerCase().contains(query)) {
                temp.add(d);
            }
        }
        //update recyclerview
        rmaFilterCustomerListAdapter.updateList(temp);
    }

    /**
     * Every keystroke in the customer box re-filters the loaded list locally; no request is sent.
     */
    private void searchCustomer() {
        customer_search_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * setText fires the serial box watcher, which reloads only on empty text. The explicit request
     * below then searches the scanned value without the six-character rule enforced by the search
     * button.
     */
    public void setScannedSerialno(String serialno) {
        serial_number_search_query.setText(serialno);
        getSerialNumberList(serial_number_search_query.getText().toString(), CustomerId);
    }

    /**
     * Registers another clear-to-reload watcher on the serial box in addition to the one set in
     * initView; each registered watcher sends its own reload when the box is emptied.
     */
    void getSerialPreviousList() {
        serial_number_search_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Reload the full list once the query is cleared.
                if(s.toString().length()==0) {
                    getSerialNumberList("", CustomerId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
