/*
 * Shows the signed-in customer's orders from the GetSearchOrderList endpoint, with optional
 * status, date-range and model-number filters, a text search, and badges for notifications and
 * cart entries. onCreate binds the views through setLeftMenu and getIds and reads the requested
 * status from the intent. It calls apiCall only when MyApplication.fIlterModelArrayList is empty;
 * onResume then either builds a filtered request from that list or, when
 * MyApplication.IsOrderClearFilter is set, reloads every status. On a non-empty reply, both
 * loaders refill MyApplication.myOrderModelArrayList and attach a new MyOrderAdapter; otherwise
 * callNodata shows the no-order panel. The lists kept in MyApplication are the state this screen
 * shares with others, and the static myOrder field points at the live instance.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.MyOrderAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.FIlterModel;
import com.fensatec.partnerportat2.model.GlobalCartModel;
import com.fensatec.partnerportat2.model.MyOrderModel;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrder extends AppCompatActivity {
    /**
     * Prefix for the Log4j line written when the screen opens.
     */
    private static final String TAG = "T1 MyOrder ";
    ImageButton left_icon, right_icon;
    /**
     * Toolbar badge showing how many entries MyApplication.notificationModelArrayList holds;
     * getIds makes it visible only when that list is non-empty.
     */
    TextView filter_badge_noti;
    /**
     * Set in onCreate to the instance that last ran onCreate, and cleared when that instance is
     * destroyed.
     */
    public static MyOrder myOrder;
    /**
     * Null until a load succeeds, so the search listeners check for null and do nothing before
     * then. Each successful load replaces it with a new adapter.
     */
    private MyOrderAdapter myOrderAdapter;
    /**
     * no_data is the panel that callNodata fills in; lay_filter is the row of active filter values
     * that onResume shows or hides.
     */
    private LinearLayout lay_filter, filter_model_lay, filter_date_lay, no_data;
    private TextView filter_model_no, filter_date, filter_badge;
    TextView cart_badge_count;
    /**
     * lay_weFound holds the result count and sLay holds the search box. The search button shows
     * sLay and the clear drawable brings lay_weFound back, so one of the two is visible at a time.
     */
    private LinearLayout lay_weFound, sLay;
    public EditText search_text;
    private RecyclerView my_orderRecycler;
    ImageButton filter_icon;
    private TextView wefound;
    private ImageButton product_search_main;
    Toolbar toolbar;
    /**
     * Status code that apiCall sends. Null (no key_status extra) and "All" both become 100; any
     * other value is sent unchanged.
     */
    String orderStatusCode = null;
    /**
     * Word inserted into apiCall's "We found N ... Orders" label. onResume empties it when filters
     * are stored, because apiCallFilter builds its own label from the status.
     */
    String _titleText = "";
    Logger log = Log4jHelper.getLogger("MyOrder");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order);
        // Set before apiCall so code reaching this screen through this field finds this instance.
        myOrder = this;
        // setLeftMenu and getIds must follow setContentView because both look views up in
        // my_order. getIntentData must run before apiCall so orderStatusCode is set when the URL
        // is built.
        setLeftMenu();
        getIds();
        getIntentData();
        log.info(TAG +"Open" );
        // With stored filters, onResume runs right after this and starts apiCallFilter instead.
        if (MyApplication.fIlterModelArrayList.size() == 0) {
            apiCall();
        }

    }

    /**
     * Maps key_status to a label: "0" gives Pending, "2" In-Process and "4" Completed. Any other
     * code gets an empty label, but apiCall still sends the raw code. Without the extra, both
     * fields keep their defaults (null and empty).
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("key_status")) {
                orderStatusCode = intent.getStringExtra("key_status");
                if (orderStatusCode.equalsIgnoreCase("0")) {
                    _titleText = "Pending";
                } else if (orderStatusCode.equalsIgnoreCase("2")) {
                    _titleText = "In-Process";

                } else if (orderStatusCode.equalsIgnoreCase("4")) {
                    _titleText = "Completed";
                } else
                    _titleText = "";
            }
        }
    }

    /**
     * Binds every view field of my_order and attaches the click, touch and text listeners.
     * onResume calls it again after rebuilding the layout, which gives the new views fresh
     * listeners.
     */
    private void getIds() {
        filter_model_no = (TextView) findViewById(R.id.filter_model_no);
        filter_date = (TextView) findViewById(R.id.filter_date);
        lay_filter = (LinearLayout) findViewById(R.id.lay_filter);
        filter_model_lay = (LinearLayout) findViewById(R.id.filter_model_lay);
        filter_date_lay = (LinearLayout) findViewById(R.id.filter_date_lay);
        left_icon = findViewById(R.id.left_icon);
        no_data = findViewById(R.id.no_data);
        right_icon = findViewById(R.id.right_icon);
        //notification
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        // The badge text is the number of stored notifications; 3 entries give "3". With no
        // entries the badge keeps the visibility set in the layout.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        }
        //product cart
        cart_badge_count = findViewById(R.id.cart_badge_count);
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
        }
        // With cart entries present, getQuanityCount writes their count into the badge.
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();
        }


        // Opens the Notification screen only when stored notifications exist; otherwise it shows a
        // toast and stays here.
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(intent);

                } else {
                    MyApplication.showToast("No Notification Found");
                }

            }
        });
        filter_icon = (ImageButton) findViewById(R.id.filter_icon);
        filter_badge = (TextView) findViewById(R.id.filter_badge);
        // Hidden until onResume finds stored filters and writes how many were applied.
        filter_badge.setVisibility(View.GONE);
        wefound = (TextView) findViewById(R.id.wefound);
        product_search_main = (ImageButton) findViewById(R.id.product_search_main);
        my_orderRecycler = (RecyclerView) findViewById(R.id.my_orderRecycler);
        lay_weFound = findViewById(R.id.lay_weFound);
        //Searching
        sLay = findViewById(R.id.sLay);
        search_text = (EditText) findViewById(R.id.search_text);
        // Swaps the count row for the search box. The clear drawable handled below swaps them
        // back.
        product_search_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay_weFound.setVisibility(View.GONE);
                sLay.setVisibility(View.VISIBLE);
            }
        });
        filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFilter();
            }
        });

        // Catches taps on the clear icon at the right end of the search field.
        search_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // touch on the right-hand (clear) drawable of the search field
                    if (event.getX() >= (search_text.getWidth() - search_text.getCompoundDrawables()[2].getBounds().width())) {
                        // Passes an empty query to the adapter's filter and shows the count row
                        // again. Returning true consumes the touch so the field does not also
                        // react to it.
                        if (myOrderAdapter != null)
                            myOrderAdapter.getFilter().filter("");
                        lay_weFound.setVisibility(View.VISIBLE);
                        sLay.setVisibility(View.GONE);
                        return true;
                    }
                }
                // Other touches return false so the EditText still handles focus and cursor
                // placement itself.
                return false;
            }
        });

        // Sends the whole current text to the adapter's filter on each edit. onTextChanged and
        // afterTextChanged both pass the same text, so each edit reaches the filter twice.
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (myOrderAdapter != null)
                    myOrderAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (myOrderAdapter != null)
                    myOrderAdapter.getFilter().filter(editable.toString());

            }
        });

        // Opens the cart screen when the shared cart list has entries, and the empty-cart screen
        // otherwise. The choice is made on each click, so items added while on this screen are
        // taken into account.
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.globalCartModelArrayList.size() > 0) {
                    Intent intent = new Intent(MyOrder.this, ProductCartActivity.class);
                    // Sets KEY_FROM to "_myorder", the same extra that createOrderAgain sends.
                    intent.putExtra("KEY_FROM", "_myorder");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyOrder.this, EmptyCartActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sets up the toolbar as the action bar with a back arrow. The visible title comes from the
     * toolbar's own toolbar_title view, so the built-in title is hidden.
     */
    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText("Order Processed");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up navigation enabled here is handled in onSupportNavigateUp, which behaves like the
        // back button.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }


    /**
     * Runs after onCreate as well. With stored filters, only apiCallFilter loads the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // With a connection the order list loads; without one the whole screen switches to the
        // offline layout.
        if (MyApplication.isConnectingToInternet(getApplicationContext()) == true) {
            // If the offline layout replaced the order layout earlier, rebuild it and its view
            // bindings, and load as onCreate does.
            if (my_orderRecycler != findViewById(R.id.my_orderRecycler)) {
                setContentView(R.layout.my_order);
                setLeftMenu();
                getIds();
                // When filters are stored, the block below loads the list instead, so apiCall is
                // skipped here to avoid sending two requests.
                if (MyApplication.fIlterModelArrayList.size() == 0) {
                    apiCall();
                }
            }
            // Builds the request from the stored filter entries. Each entry has a key (Status,
            // Date or ModelNo) and a display value.
            if (MyApplication.fIlterModelArrayList.size() > 0) {
                System.out.println("Filter avialable---");
                _titleText = "";
                String date = "";
                String todate = "";
                String modelno = "";
                // 100 is the request value for every status; it is used when no Status entry
                // exists.
                String status = "100";

                int i;
                // applyFilter counts the entries with a recognised key; a Status entry plus a
                // ModelNo entry give a badge of "2". Entries with other keys are skipped and not
                // counted.
                int applyFilter = 0;
                for (i = 0; i < MyApplication.fIlterModelArrayList.size(); i++) {
                    FIlterModel fldata = MyApplication.fIlterModelArrayList.get(i);
                    // The label checks below are separate ifs, but each compares against a
                    // different label, so at most one matches. An unrecognised label leaves status
                    // at its earlier value.
                    if (fldata.getKey().equalsIgnoreCase("Status")) {
                        applyFilter++;
                        if (fldata.getValue().equalsIgnoreCase("All Order")) {
                            status = "100";
                        } if (fldata.getValue().equalsIgnoreCase("Pending")) {
                            status = "0";
                        } if (fldata.getValue().equalsIgnoreCase("In Process")) {
                            status = "2";
                        } if (fldata.getValue().equalsIgnoreCase("Invoice Processed")) {
                            status = "3";
                        } if (fldata.getValue().equalsIgnoreCase("Completed")) {
                            status = "4";
                        }

                    } else if (fldata.getKey().equalsIgnoreCase("Date")) {
                        filter_date.setText(fldata.getValue());
                        filter_date.setVisibility(View.VISIBLE);
                        applyFilter++;
                        // The value must contain " To ": "A To B" gives date "A" and todate "B".
                        // Both halves go into the query as they are.
                        String[] separated = fldata.getValue().split(" To ");
                        date = separated[0];
                        todate = separated[1];
                        System.out.println("DATe " + date + "  " + todate);
                    } else if (fldata.getKey().equalsIgnoreCase("ModelNo")) {
                        applyFilter++;
                        modelno = (fldata.getValue());
                        filter_model_no.setText(fldata.getValue());
                        filter_model_no.setVisibility(View.VISIBLE);
                        System.out.println("Selected Model number-->" +modelno);

                    }
                }
                // The badge and the filter row are shown together with the applied count.
                filter_badge.setText("" + applyFilter);
                lay_filter.setVisibility(View.VISIBLE);
                filter_badge.setVisibility(View.VISIBLE);
                System.out.println("DATA " + date + "  " + todate + "  " + status + "  " + modelno);
                // Runs on every resume while filters remain stored, so coming back from any screen
                // this one opened reloads the filtered list.
                apiCallFilter(status, date, todate, modelno);
            } else {
                System.out.println("MyApplication.IsOrderClearFilter ->"+MyApplication.IsOrderClearFilter);
                // The flag is set outside this class. When it is true, the list reloads once for
                // every status.
                if (MyApplication.IsOrderClearFilter) {
                    System.out.println("Filter Not avialable if---");
                    // Setting "All" makes apiCall request status 100 whatever key_status asked
                    // for. Resetting the flag afterwards stops later resumes from reloading again.
                    orderStatusCode = "All";
                    apiCall();
                    MyApplication.IsOrderClearFilter = false;
                }
                // With no stored filters, the filter row and its badge are hidden, including after
                // filters are cleared.
                lay_filter.setVisibility(View.GONE);
                filter_badge.setVisibility(View.GONE);
            }
        } else {
            // Offline: the whole content view is replaced. The fields bound in getIds refer to views
            // that are off screen until a later resume with a connection rebuilds them. Retry
            // finishes and restarts this activity with the same intent so onCreate rebuilds
            // everything and re-reads key_status.
            setContentView(R.layout.no_data_internet);
            // These views exist only in no_data_internet and are set up fresh on each offline
            // resume.
            TextView headtext = findViewById(R.id.header_text);
            TextView subtext = findViewById(R.id.sub_text);
            TextView buttontext = findViewById(R.id.button_no);
            ImageButton image = findViewById(R.id.image);
            headtext.setText(R.string.no_internet_head);
            subtext.setText(R.string.no_internet_sub);
            buttontext.setText(R.string.no_internet_btn);
            image.setBackgroundResource(R.mipmap.no_internet);
            // Only the title text of the offline layout's toolbar is set here; setLeftMenu is not
            // run for it.
            toolbar = findViewById(R.id.toolbar_main);
            TextView textView = toolbar.findViewById(R.id.toolbar_title);
            textView.setText("My order");

            buttontext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    startActivity(getIntent());
                }
            });
        }
        // Runs on every resume, online or offline, so the badge reflects the shared cart list
        // after returning from another screen.
        getQuanityCount();

    }

    /**
     * Opens the filter screen. When it closes, onResume reads MyApplication.fIlterModelArrayList
     * and reloads to match.
     */
    public void callFilter() {
        Intent intent = new Intent(this, FilterMyOrder.class);
        startActivity(intent);
    }

    public void callShowRemarks() {
        Intent intent = new Intent(this, MyOrderRemark.class);
        startActivity(intent);
    }

    public void callShowOrderDetails(int pos) {
        Intent intent = new Intent(this, MyOrderDetails.class);
        startActivity(intent);

    }

    /**
     * Prints the order fields and starts OrderProcessRemarksActivity with them as extras.
     * key_from_page is set to "orderProcessPage", and the order id and status code are sent as
     * ints.
     */
    public void callorderRemarks(int purchaseorderId, String requestpurchaseorder, int orderstatus, String orderstatusname, String orderdate, String amounts) {
        System.out.println("Purchase Order Id-->" + purchaseorderId);
        System.out.println("request Purchase Order-->" + requestpurchaseorder);
        System.out.println("Order Status Code-->" + orderstatus);
        System.out.println("Order Status name-->" + orderstatusname);
        System.out.println("Order Date-->" + orderdate);
        System.out.println("Amounts-->" + amounts);

        Intent intent = new Intent(this, OrderProcessRemarksActivity.class);
        intent.putExtra("key_from_page", "orderProcessPage");
        intent.putExtra("key_order_id", purchaseorderId);
        intent.putExtra("key_order_requestmo", requestpurchaseorder);
        intent.putExtra("key_request_date", orderdate);
        intent.putExtra("key_amounts", amounts);
        intent.putExtra("key_order_status_code", orderstatus);
        intent.putExtra("key_order_status_name", orderstatusname);
        startActivity(intent);
    }

    /**
     * Opens the cart screen with the same KEY_FROM extra the cart icon uses; it adds no items
     * itself.
     */
    public void createOrderAgain(String order, int pos) {

        Intent intent = new Intent(this, ProductCartActivity.class);
        intent.putExtra("KEY_FROM", "_myorder");
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here. A newer instance whose
        // onCreate already ran must not lose its reference when an older one is destroyed.
        if (myOrder == this) {
            myOrder = null;
        }
        super.onDestroy();
    }

    /**
     * Fills the no_data panel for the "no orders" case and makes it visible. Its views are looked
     * up by id in the current content view, and its button goes to ProductMain and closes this
     * screen.
     */
    public void callNodata() {
        no_data.setVisibility(View.VISIBLE);
        TextView headtext = findViewById(R.id.header_text);
        TextView subtext = findViewById(R.id.sub_text);
        TextView buttontext = findViewById(R.id.button_no);
        ImageButton image = findViewById(R.id.image);
        image.setBackgroundResource(R.mipmap.no_order);
        headtext.setText("No Order!");
        subtext.setText("Go find the product you like");
        buttontext.setText("Continue Shopping");
        buttontext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyOrder.this, ProductMain.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Loads orders for orderStatusCode with no date or model filter. A loader stays on screen
     * until either callback hides it.
     */
    private void apiCall() {

        MyApplication.showloader(MyOrder.this, "Geeting My Order List Please Wait...");
        String apiUrl = "";

        // All three branches build the same query and differ only in orderstatus. With userId 7
        // and code "2" the path is
        // "...customerid=7&orderstatus=2&fromdate=&todate=&modelnumber=&isDeletedRequired=false".
        // Both "All" and null become 100.
        if (orderStatusCode != null && !orderStatusCode.isEmpty()) {
            if (orderStatusCode.equalsIgnoreCase("All")) {
                apiUrl = "api/MyOrder/GetSearchOrderList?customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()) + "&orderstatus=" + 100 +
                        "&fromdate=" + "" + "&todate=" + "" + "&modelnumber=" + "" + "&isDeletedRequired=" + false;
            } else {
                apiUrl = "api/MyOrder/GetSearchOrderList?customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()) + "&orderstatus=" + orderStatusCode +
                        "&fromdate=" + "" + "&todate=" + "" + "&modelnumber=" + "" + "&isDeletedRequired=" + false;
            }
        } else {
            apiUrl = "api/MyOrder/GetSearchOrderList?customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()) + "&orderstatus=" + 100 +
                    "&fromdate=" + "" + "&todate=" + "" + "&modelnumber=" + "" + "&isDeletedRequired=" + false;
        }
        System.out.println("apiUrl-------->" + apiUrl);

        API.GET(apiUrl, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject object) {
                MyApplication.hideLoader();

                // optJSONArray returns null when "response" is missing or is not an array. A
                // missing array and an empty one both lead to callNodata.
                JSONArray array = object.optJSONArray("response");
                if (array != null && array.length() > 0) {
                    // The shared list is cleared only once results arrive, so an empty or failed
                    // reply leaves its earlier contents in place.
                    MyApplication.myOrderModelArrayList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject c = array.optJSONObject(i);
                        // Missing fields get org.json defaults: 0 from optInt, "" from optString,
                        // NaN from optDouble and false from optBoolean.
                        MyApplication.myOrderModelArrayList.add(new MyOrderModel(
                                c.optInt("purchaseorderId"),
                                c.optString("ordernumber"),
                                c.optString("orderdate"),
                                c.optInt("customerId"),
                                c.optString("companyname"),
                                c.optString("phonenumber"),
                                c.optString("mobile"),
                                c.optString("email"),
                                c.optInt("addressId"),
                                c.optString("customerordernumber"),
                                c.optString("customerorderdate"),
                                c.optString("sapordernumber"),
                                c.optDouble("grossamount"),
                                c.optDouble("discountamount"),
                                c.optDouble("adjestamount"),
                                c.optDouble("netamount"),
                                c.optDouble("gstpercentage"),
                                c.optDouble("gstamount"),
                                c.optDouble("totalamount"),
                                c.optString("paymentTerms"),
                                c.optString("baddressname"),
                                c.optString("baddresscontact"),
                                c.optString("baddress"),
                                c.optString("bcountry"),
                                c.optString("bstate"),
                                c.optString("bcity"),
                                c.optString("bpincode"),
                                c.optString("saddressname"),
                                c.optString("saddresscontact"),
                                c.optString("saddress"),
                                c.optString("scountry"),
                                c.optString("sstate"),
                                c.optString("scity"),
                                c.optString("spincode"),
                                c.optString("ssapcode"),
                                c.optString("purchaseitemdetail"),
                                c.optString("shippingAddress"),
                                c.optString("productDetails"),
                                c.optBoolean("isDeleted"),
                                c.optInt("createdById"),
                                c.optString("createdDatetime"),
                                c.optInt("updatedById"),
                                c.optString("updatedDatetime"),
                                c.optString("message"),
                                c.optInt("orderstatus"),
                                c.optString("orderstatusname"),
                                c.optInt("totalCount"),
                                c.optString("remark"),
                                c.optString("itemqtydetail"),
                                c.optBoolean("iswalletamount"),
                                c.optBoolean("iscdc"),
                                c.optString("invoiceNumber"),
                                c.optString("iswalletapply"),
                                c.optString("iscdcapply"),
                                c.optString("loginasid"),
                                c.optString("requestPurchaseOrder")));
                    }

                    // Html.fromHtml renders the count in red. Five Pending orders read "We found 5
                    // Pending Orders".
                    String data = "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font> "
                            + _titleText + " Orders";
                    wefound.setText(Html.fromHtml(data));

                    // A new adapter and layout manager are attached on each success, replacing any
                    // earlier adapter, so the search listeners filter the newest one.
                    myOrderAdapter = new MyOrderAdapter(MyOrder.this);
                    my_orderRecycler.setAdapter(myOrderAdapter);
                    my_orderRecycler.setLayoutManager(new LinearLayoutManager(MyOrder.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));


                    // Hides the no-order panel in case a previous empty reply had shown it.
                    no_data.setVisibility(View.GONE);

                } else {
                    callNodata();
                }
            }

            @Override
            public void failure(String error_code) {
                MyApplication.hideLoader();
                System.out.println("Token expred error code-->" + error_code);
                // On 401, a successful token refresh retries with the same orderStatusCode, and a
                // failed one sends the user to login. Other error codes only hide the loader and
                // log the code.
                if (error_code.equalsIgnoreCase("401")) {

                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        MyOrder.this.apiCall();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });


    }

    /**
     * Same endpoint as apiCall, with the filter values from onResume placed straight into the
     * query. A 401 refreshes the token and retries with the same filters, or falls back to login;
     * any other failure shows a message.
     */
    private void apiCallFilter(final String status, final String date, final String todate, final String modelno) {
        MyApplication.showloader(MyOrder.this, "Geeting My Order List Please Wait...");
        // The filter values from onResume fill fromdate, todate and modelnumber. Status "0" with
        // "A To B" and model "M" gives
        // "...&orderstatus=0&fromdate=A&todate=B&modelnumber=M&isDeletedRequired=false".
        API.GET("api/MyOrder/GetSearchOrderList?customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()) + "&orderstatus=" + status +
                "&fromdate=" + date + "&todate=" + todate + "&modelnumber=" + modelno + "&isDeletedRequired=" + false, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject object) {
                MyApplication.hideLoader();

                JSONArray array = object.optJSONArray("response");
                if (array != null && array.length() > 0) {
                    MyApplication.myOrderModelArrayList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject c = array.optJSONObject(i);
                        MyApplication.myOrderModelArrayList.add(new MyOrderModel(
                                c.optInt("purchaseorderId"),
                                c.optString("ordernumber"),
                                c.optString("orderdate"),
                                c.optInt("customerId"),
                                c.optString("companyname"),
                                c.optString("phonenumber"),
                                c.optString("mobile"),
                                c.optString("email"),
                                c.optInt("addressId"),
                                c.optString("customerordernumber"),
                                c.optString("customerorderdate"),
                                c.optString("sapordernumber"),
                                c.optDouble("grossamount"),
                                c.optDouble("discountamount"),
                                c.optDouble("adjestamount"),
                                c.optDouble("netamount"),
                                c.optDouble("gstpercentage"),
                                c.optDouble("gstamount"),
                                c.optDouble("totalamount"),
                                c.optString("paymentTerms"),
                                c.optString("baddressname"),
                                c.optString("baddresscontact"),
                                c.optString("baddress"),
                                c.optString("bcountry"),
                                c.optString("bstate"),
                                c.optString("bcity"),
                                c.optString("bpincode"),
                                c.optString("saddressname"),
                                c.optString("saddresscontact"),
                                c.optString("saddress"),
                                c.optString("scountry"),
                                c.optString("sstate"),
                                c.optString("scity"),
                                c.optString("spincode"),
                                c.optString("ssapcode"),
                                c.optString("purchaseitemdetail"),
                                c.optString("shippingAddress"),
                                c.optString("productDetails"),
                                c.optBoolean("isDeleted"),
                                c.optInt("createdById"),
                                c.optString("createdDatetime"),
                                c.optInt("updatedById"),
                                c.optString("updatedDatetime"),
                                c.optString("message"),
                                c.optInt("orderstatus"),
                                c.optString("orderstatusname"),
                                c.optInt("totalCount"),
                                c.optString("remark"),
                                c.optString("itemqtydetail"),
                                c.optBoolean("iswalletamount"),
                                c.optBoolean("iscdc"),
                                c.optString("invoiceNumber"),
                                c.optString("iswalletapply"),
                                c.optString("iscdcapply"),
                                c.optString("loginasid"),
                                c.optString("requestPurchaseOrder")));
                    }

                    // Each assignment keeps the previous text unless its own code matches, so only
                    // the matching code's label survives. "3" ends with "Invoice Processed
                    // Orders", and a code in none of the cases gives an empty label. An empty
                    // status gives the "items" wording.
                    String data = "";
                    if (!status.isEmpty()) {
                        data = status.equalsIgnoreCase("100") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font>  Orders" : "";
                        data = status.equalsIgnoreCase("0") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font> Pending Orders" : data;
                        data = status.equalsIgnoreCase("2") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font> In-Process Orders" : data;
                        data = status.equalsIgnoreCase("3") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font> Invoice Processed Orders" : data;
                        data = status.equalsIgnoreCase("1") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font> Rejected Orders" : data;
                        data = status.equalsIgnoreCase("4") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font>  Completed Orders" : data;
                    } else
                        data = "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font> items";
                    wefound.setText(Html.fromHtml(data));

                    myOrderAdapter = new MyOrderAdapter(MyOrder.this);
                    my_orderRecycler.setAdapter(myOrderAdapter);
                    my_orderRecycler.setLayoutManager(new LinearLayoutManager(MyOrder.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                    no_data.setVisibility(View.GONE);

                } else {
                    // On an empty reply the shared list is cleared and the label is rebuilt, so
                    // the count shown is 0. This branch's label for code "2" reads Approved rather
                    // than In-Process.
                    callNodata();
                    MyApplication.myOrderModelArrayList.clear();

                    String data = "";
                    if (!status.isEmpty()) {
                        data = status.equalsIgnoreCase("100") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font>  Orders" : "";
                        data = status.equalsIgnoreCase("0") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font> Pending Orders" : data;
                        data = status.equalsIgnoreCase("2") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font> Approved Orders" : data;
                        data = status.equalsIgnoreCase("3") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font> Invoice Processed Orders" : data;
                        data = status.equalsIgnoreCase("1") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font> Rejected Orders" : data;
                        data = status.equalsIgnoreCase("4") ?
                                "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font>  Completed Orders" : data;

                    } else
                        data = "We found <font color='red'>" + MyApplication.myOrderModelArrayList.size() + "</font> items";
                    wefound.setText(Html.fromHtml(data));

                    // An adapter is attached here too, replacing the one from any earlier load.
                    myOrderAdapter = new MyOrderAdapter(MyOrder.this);
                    my_orderRecycler.setAdapter(myOrderAdapter);
                    my_orderRecycler.setLayoutManager(new LinearLayoutManager(MyOrder.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                }
            }

            @Override
            public void failure(String error_code) {
                MyApplication.hideLoader();
                System.out.println("Token expred error code-->" + error_code);
                if (error_code.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiCallFilter(status, date, todate, modelno);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                } else {
                    MyApplication.showToast("Unable to load orders");
                }
            }

        });
    }

    /**
     * Fetches one order's items and appends them to MyApplication.globalCartModelArrayList, then
     * opens the cart with the order's status and id. Existing cart entries are kept, because the
     * list is not cleared first.
     */
    private void callItemListApi(String purchaseOrderNo, int Orderstatus) {
        MyApplication.showloader(MyOrder.this, "Please Wait...");
        API.GET("api/MyOrder/GetOrderItemDetail/" + purchaseOrderNo, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject object) {
                MyApplication.hideLoader();
                try {
                    JSONArray jsonArray = object.optJSONArray("response");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Only the first element of "response" is read.
                        JSONObject c = jsonArray.optJSONObject(0);
                        //for The OrderNumber and PurchseOrderId;
                        JSONObject purchaseodject = c.getJSONObject("purchaseOrderobj");
                        // The purchase order id is sent to the cart as a string, for example 42
                        // becomes "42".
                        String createPurchaseOrder_no = String.valueOf(purchaseodject.optInt("purchaseorderId"));
                        System.out.println("Product Purchase Order Id--->" + purchaseodject.optInt("purchaseorderId"));
                        //For ItemList.............
                        JSONArray prodarray = c.getJSONArray("purchaseorderitems");
                        for (int j = 0; j < prodarray.length(); j++) {
                            JSONObject mainobj = prodarray.getJSONObject(j);
                            System.out.println("Product Id--->" + mainobj.optInt("productid"));
                            System.out.println("Product Price--->" + mainobj.optDouble("price"));
                            System.out.println("Product Model Number--->" + mainobj.optString("modelnumber"));
                            System.out.println("Product Short Description--->" + mainobj.optString("shortdescription"));
                            System.out.println("Product Short Image--->" + mainobj.optString("shortimage"));
                            System.out.println("Product Short Image Path--->" + mainobj.optString("shortimagepath"));
                            System.out.println("Product Quantity--->" + mainobj.optInt("quantity"));
                            System.out.println("Product Scheme id--->" + mainobj.optInt("schemidfor"));
                            System.out.println("Product Type--->" + mainobj.optString("producttype"));
                            MyApplication.globalCartModelArrayList.add(new GlobalCartModel(mainobj.optInt("productid"),
                                    mainobj.optDouble("price"),
                                    mainobj.optString("modelnumber"),
                                    mainobj.optString("shortdescription"),
                                    mainobj.optString("shortimage"),
                                    mainobj.optString("shortimagepath"),
                                    mainobj.optInt("quantity")
                                    , mainobj.optString("schemidfor"),
                                    mainobj.optString("producttype")));
                        }
                        // Updates the badge before leaving, so it is correct when the user comes
                        // back.
                        getQuanityCount();

                        Intent intent = new Intent(MyOrder.this, ProductCartActivity.class);
                        // The status goes in as an int extra and the id as a string extra.
                        intent.putExtra("KEY_PURCAHSEORDERSTATUS", Orderstatus);
                        intent.putExtra("KEY_PURCAHSEORDERID", createPurchaseOrder_no);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any parse error is printed and the loader is already hidden, so the user
                    // stays on this screen.
                    e.printStackTrace();

                }
            }

            @Override
            public void failure(String error_code) {
                MyApplication.hideLoader();
                System.out.println("Token expred error code-->" + error_code);
            }
        });

    }

    /**
     * The badge counts cart entries, not summed quantities: two entries of quantity 3 each show
     * "2". With an empty cart the badge is hidden.
     */
    private void getQuanityCount() {
        int a = 0;
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());

            System.out.println(a);
        } else
            cart_badge_count.setVisibility(View.GONE);


    }


}
