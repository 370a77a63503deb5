/*
 * Shows the shared cart as an order summary, loads the customer's billing and default shipping
 * addresses and payment terms, and submits the purchase order. onCreate fills the product list
 * from the global cart, totals it and builds an XML item string once. It then fetches addresses,
 * and that request's success handler chains into the payment-terms request. onResume checks
 * whether the CDC option should be visible and re-fetches addresses when the shared refresh flag
 * is set. Confirming posts a JSON order built from these fields and the XML, then opens the
 * receipt screen and, on success, clears the cart; each request except order creation retries
 * itself after a successful token refresh on a 401.
 */
package com.fensatec.partnerportat2.activity;

import static com.fensatec.partnerportat2.MyApplication.ACTION_VIEW_SCHEME;
import static com.fensatec.partnerportat2.MyApplication.convertUTCToLocalTime;
import static com.fensatec.partnerportat2.MyApplication.getFormatedAmount;
import static com.fensatec.partnerportat2.MyApplication.getInstance;
import static com.fensatec.partnerportat2.MyApplication.getSaveInt;
import static com.fensatec.partnerportat2.MyApplication.globalCartModelArrayList;
import static com.fensatec.partnerportat2.MyApplication.hideLoader;
import static com.fensatec.partnerportat2.MyApplication.isConnectingToInternet;
import static com.fensatec.partnerportat2.MyApplication.showloader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.OrderSummaryProductAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.GlobalCartModel;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the views registered in getIds; onClick dispatches on the view
 * id, and views without a matching case do nothing.
 */
public class OrderSummaryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Today's date parts, captured once in getIds; the month is zero-based as returned by
     * Calendar.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    Date chosenDate;
    Date chosenDateFrom;
    private static final String TAG = "T1 Order summary ";

    /**
     * Log4j logger used by every request handler here; each message is prefixed with TAG.
     */
    Logger log = Log4jHelper.getLogger("Order summary");


    RecyclerView rcvOrderSummary;
    OrderSummaryProductAdapter orderSummaryProductAdapter;

    EditText edtPoNumbere;

    TextView tvPodate, tvGrossAmount, tvTotalDiscount, tvTotalNetAmt, tvTotalPrice, tvPaymentTerms, tvTerms, tvprivacyPolicy,tvPriceDetails;
    TextView shipping_name_mobile, shipping_address_other, viewBillingAddress, billing_name_mobile, billing_address_other;

    LinearLayout show_hide_billingAdd, liLayBillingSection;

    /**
     * 0 while the billing section is hidden and 1 while it is shown; toggled by the show/hide
     * view.
     */
    int billingSecVisible = 0;
     ImageButton left_icon,right_icon;
    CheckBox checkTermsandCondi, checkIsCdc, checkAdjustWallet;

    RelativeLayout layout_is_cdc, relLayPrivacypolicy;

    NestedScrollView nestedScrollview;

    Button btnChange;
    TextView btnConfirmOrder;

    /**
     * _shipingAddId is set only from a shipping entry marked as default and is parsed as an
     * integer into the order request; the payment-term fields come from the first payment-terms
     * entry.
     */
    String _userId, _shipingAddId, _paymentTermsId, _sapCode, _paymentTermsName;
    String _name, _mobileNo, _address, _city, _state, _pinCode;
    String _billingName, _billingMobileNo, _billingAddress, _billingCity, _billingState, _billingPinCode;

    String poDate = "";
    /**
     * Sum of price times quantity over the cart, computed in setDataToRecyclerView and sent as
     * gross, net and total amount.
     */
    double _grossAmount = 0;

    /**
     * Item payload built by appending to this opening tag; creatingXmlData adds one dataitem
     * element per cart entry and then the closing tag.
     */
    String iteXml = "<data>";

    /**
     * Points at the live instance from onCreate until that same instance is destroyed, so other
     * code can reach it statically.
     */
    public static OrderSummaryActivity orderSummaryActivity;
    /**
     * Holds the last non-401 error message from order creation, stored before the failure receipt
     * screen opens.
     */
    public static  String orderCreateErrorMsg;

    /**
     * Sent as purchaseorderId; nonzero only when the shared OrderStatus is 1.
     */
    int purchaseOrderId;
    /**
     * Sent as iswalletamount and iscdc; createJson sets each one to the opposite of its checkbox
     * state right before sending.
     */
    boolean isWalletCheck=true,isCdcCheck=true;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_summary_activity);

        log.info(TAG +"Open");

        purchaseOrderId = 0;
        // Published before any request starts, so callers see this instance while the responses
        // are pending.
        orderSummaryActivity = this;
        // Cleared so that onResume does not re-fetch addresses until something sets the flag
        // again; gettingAddress below does the first fetch.
        MyApplication.isShippingAddaressRefresh = false;
        // Views must be bound before setDataToRecyclerView writes the totals into them.
        getIds();

        setDataToRecyclerView();

        _userId = String.valueOf(getSaveInt("userId", getInstance()));

        System.out.println("Purchase order Id-->" + MyApplication.PurchaseOrderId);
        System.out.println("Order Status-->" + MyApplication.OrderStatus);

        // Resolves the order id from the shared status. 1 takes the shared PurchaseOrderId, while
        // 0, 2 and any other value leave it at the 0 set above, so status 2 also sends 0.
        if (MyApplication.OrderStatus == 0)
        {
            purchaseOrderId = 0;
        }
        else if (MyApplication.OrderStatus == 1)
        {
            purchaseOrderId = MyApplication.PurchaseOrderId;
        }
        else if (MyApplication.OrderStatus != 2)
        {
            purchaseOrderId = 0;
        }

        System.out.println("PurchaseOrderId------------>"+purchaseOrderId);
        // Starts the address request, whose success handler then requests payment terms.
        gettingAddress();

    }

    /**
     * Binds the views, registers this activity as the click listener and prefills the PO date with
     * today's date.
     */
    private void getIds()
    {

        left_icon        =   findViewById(R.id.left_icon);
        right_icon        =   findViewById(R.id.right_icon);

        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);

        tvPriceDetails = findViewById(R.id.tvPriceDetails);

        nestedScrollview = findViewById(R.id.nestedScrollview);

        relLayPrivacypolicy = findViewById(R.id.relLayPrivacypolicy);
        shipping_name_mobile = findViewById(R.id.shipping_name_mobile);
        shipping_address_other = findViewById(R.id.shipping_address_other);
        billing_name_mobile = findViewById(R.id.billing_name_mobile);
        billing_address_other = findViewById(R.id.billing_address_other);
        show_hide_billingAdd = findViewById(R.id.show_hide_billingAdd);
        liLayBillingSection = findViewById(R.id.liLayBillingSection);

        btnChange = findViewById(R.id.btnChange);
        btnConfirmOrder = findViewById(R.id.btnConfirmOrder);

        viewBillingAddress = findViewById(R.id.viewBillingAddress);

        rcvOrderSummary = findViewById(R.id.rcvOrderSummary);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);

        edtPoNumbere = findViewById(R.id.edtPoNumbere);
        tvPodate = findViewById(R.id.tvPodate);
        tvGrossAmount = findViewById(R.id.tvGrossAmount);
        tvTotalDiscount = findViewById(R.id.tvTotalDiscount);
        tvTotalNetAmt = findViewById(R.id.tvTotalNetAmt);
        tvPaymentTerms = findViewById(R.id.tvPaymentTerms);

        // The wallet box starts checked, and the false flag matches createJson, which sends false
        // for a checked box.
        checkAdjustWallet = findViewById(R.id.checkAdjustWallet);checkAdjustWallet.setChecked(true);
        isWalletCheck=false;
        checkTermsandCondi = findViewById(R.id.checkTermsandCondi);
        checkIsCdc = findViewById(R.id.checkIsCdc);

        tvTerms = findViewById(R.id.tvTerms);
        tvprivacyPolicy = findViewById(R.id.tvprivacyPolicy);

        layout_is_cdc = findViewById(R.id.layout_is_cdc);

        btnChange.setOnClickListener(this);
        show_hide_billingAdd.setOnClickListener(this);
        btnConfirmOrder.setOnClickListener(this);
        tvPodate.setOnClickListener(this);
        tvPriceDetails.setOnClickListener(this);
        relLayPrivacypolicy.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        tvprivacyPolicy.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;


        // Builds M/D/YYYY without zero padding; Calendar months run 0 to 11, so month index 2 and
        // day 7 display as "3/7/" followed by the year.
        String date = (selectedMonth + 1) + "/" + (selectedDay) + "/" + (selectedYear);


        tvPodate.setText("" + date);

        // Toolbar setup runs after binding because it also looks up views in this layout.
        setLeftMenu();

    }


    /**
     * Installs the toolbar as the action bar with its own title view, hides the default title, and
     * shows a back icon that leads to onSupportNavigateUp.
     */
    private void setLeftMenu() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Order Summary");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    protected void onResume() {
        // Runs after onCreate too, so the CDC check happens on the first show and on every return
        // to this screen.
        super.onResume();


        CallCdcValidateApi();

        // Re-fetches only when the flag has been set since onCreate cleared it; this also repeats
        // the payment-terms request that the address response chains into.
        if (MyApplication.isShippingAddaressRefresh) {
            gettingAddress();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance that
        // already replaced it stays reachable.
        if (orderSummaryActivity == this) {
            orderSummaryActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches payment terms for the saved user id and shows the name of the first entry, or "N/A"
     * when that name is null or empty.
     */
    private void callPaymentTermsApi() {

        // Dismisses the loader that gettingAddress showed, before this request starts.
        hideLoader();

        API.GET("api/PurchaseOrder/GetPaymentTerms/" + getSaveInt("userId", getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                log.info(TAG + "Payment Terms api Response-->" +jsonObject);
                System.out.println("Payment Terms Response-->" + jsonObject);
                hideLoader();
                try {

                    JSONArray response = jsonObject.getJSONArray("response");

                    // Only the first entry is used; with an empty array the fields keep whatever
                    // they held, which is null on the first call, so "N/A" is shown.
                    if (response.length() > 0) {

                        JSONObject jsonObject1 = response.getJSONObject(0);

                        _paymentTermsId = jsonObject1.optString("paymenttermsid");
                        _sapCode = jsonObject1.optString("sapcode");
                        _paymentTermsName = jsonObject1.optString("name");

                    }

                    if (_paymentTermsName != null && !_paymentTermsName.isEmpty()) {
                        tvPaymentTerms.setText(_paymentTermsName);
                    } else {
                        tvPaymentTerms.setText("N/A");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String errorMsg) {

                hideLoader();
                // On a 401, a successful token refresh repeats this request; otherwise the app's
                // login flow starts. Other errors only dismiss the loader.
                if (errorMsg.equalsIgnoreCase("401"))
                {
                    if (getInstance().callRefreshTokenApi())
                    {
                        callPaymentTermsApi();
                    }
                    else
                    {
                        getInstance().callLogin();
                    }

                }

            }
        });
    }

    /**
     * Requests the user's addresses; the first response entry holds separate billing and shipping
     * lists.
     */
    private void gettingAddress() {
        showloader(OrderSummaryActivity.this, "Geeting Address List Please Wait...");
        API.GET("api/MyAddress/Get/" + getSaveInt("userId", getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {

                // The loader is dismissed as soon as a response arrives, before any parsing.
                hideLoader();
                JSONArray response = jsonObject.optJSONArray("response");

                if (response.length() > 0) {

                    JSONObject jsonObject1 = response.optJSONObject(0);

                    JSONArray billingAddressList = jsonObject1.optJSONArray("billingaddresslist");
                    JSONArray shippingAddressList = jsonObject1.optJSONArray("shippingaddresslist");


                    // Each billing entry overwrites the same fields, so only the last entry is
                    // displayed; with three entries, the third one shows.
                    if (billingAddressList.length() > 0) {
                        for (int i = 0; i < billingAddressList.length() ; i++) {

                            try {

                                // If reading an entry throws, the catch skips it and the values
                                // from earlier entries remain.
                                JSONObject jsonObject2 = billingAddressList.getJSONObject(i);

                                _billingName = jsonObject2.optString("companyname");
                                _billingMobileNo = jsonObject2.optString("billingmobile");
                                _billingAddress = jsonObject2.optString("addresscustomer");
                                _billingCity = jsonObject2.optString("addresscity");
                                _billingState = jsonObject2.optString("addressstate");
                                _billingPinCode = jsonObject2.optString("addresspincode");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            }
                        setBillingAddressData(_billingName, _billingMobileNo, _billingAddress, _billingCity, _billingState, _billingPinCode);


                    }

                    // Only entries whose isdefaultaddress is true are used. Each one sets the
                    // shipping id for the order and refreshes the display, so the last default
                    // wins. With no default, _shipingAddId keeps its previous value.
                    if (shippingAddressList.length() > 0) {
                        for (int i = 0; i < shippingAddressList.length() ; i++) {

                            try {

                                JSONObject jsonObject2 = shippingAddressList.getJSONObject(i);

                                    // getBoolean throws when the key is missing or not a boolean,
                                    // and the catch then skips that entry.
                                    boolean isDefaultAdd=jsonObject2.getBoolean("isdefaultaddress");

                                    if (isDefaultAdd==true) {
                                        _shipingAddId = jsonObject2.optString("addressid");
                                        _name = jsonObject2.optString("addressname");
                                        _mobileNo = jsonObject2.optString("addressmobile");
                                        _address = jsonObject2.optString("addresscustomer");
                                        _city = jsonObject2.optString("addresscity");
                                        _state = jsonObject2.optString("addressstate");
                                        _pinCode = jsonObject2.optString("addresspincode");

                                        setShippingAddressdata(_name, _mobileNo, _address, _city, _state, _pinCode);
                                    }



                            } catch (Exception e) {
                                hideLoader();
                                e.printStackTrace();
                            }


                        }


                    }
                }

                // Payment terms are requested after every successful address response, so the two
                // requests always run in sequence.
                callPaymentTermsApi();



            }



            @Override
            public void failure(String errorMsg) {

                hideLoader();

                // On a 401, a successful refresh repeats the address request, which again chains
                // into payment terms; a failed refresh starts login.
                if (errorMsg.equalsIgnoreCase("401"))
                {
                    hideLoader();
                    if (getInstance().callRefreshTokenApi())
                    {
                        gettingAddress();
                    }
                    else
                    {
                        getInstance().callLogin();
                    }

                }


            }
        });
    }


    /**
     * Writes the header as "Shipping To name - mobile" and the address as comma-separated address,
     * city, state and pin code.
     */
    private void setShippingAddressdata(String name, String mobileNo, String address, String city, String state, String pinCode) {

        shipping_name_mobile.setText("Shipping To " + name + " - " + mobileNo);

        shipping_address_other.setText("" + address + ", " + city + ", " + state + ", " + pinCode);

    }

    /**
     * Only the name and mobile sit inside the font tag, so they render black while the prefix
     * keeps the view's own color.
     */
    private void setBillingAddressData(String name, String mobileNo, String address, String city, String state, String pinCode) {

        String text = "Billing To " + "<font color='black'>" + " " + name + " - " + mobileNo + "</font> ";

        billing_name_mobile.setText(Html.fromHtml(text));

        billing_address_other.setText("" + address + ", " + city + ", " + state + ", " + pinCode);

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {

            case R.id.btnChange:
                //Go to MyAddress page to change the shipping address

                log.info(TAG+ "Change Address button click");

                // The extra tells MyAddress that it was opened from this screen.
                Intent intent = new Intent(OrderSummaryActivity.this, MyAddress.class);
                intent.putExtra("KEY_FROM_PAGE", "ORDERSUMMARY");
                startActivity(intent);


                break;

            // Checks run in order: a non-empty PO date, accepted terms, then a network connection.
            // The order is sent with the XML built in onCreate only when all three pass.
            case R.id.btnConfirmOrder:

                if (tvPodate.getText().toString() != null && !tvPodate.getText().toString().isEmpty())
                {
                    if (checkTermsandCondi.isChecked())
                    {
                        if (isConnectingToInternet(getApplicationContext())) {

                            createJson(iteXml);

                        } else {
                            // Without a connection, the only result is a toast and an error log
                            // entry; nothing is sent.
                            MyApplication.showToast(getResources().getString(R.string.no_internet_sub));
                            log.error("Internet not available");
                        }
                    }
                    else
                    {
                        MyApplication.showToast("Please accept Terms & Conditions.");
                    }
                }
                else
                {
                    MyApplication.showToast("Please enter customer PO date.");
                }

                break;

            // Toggles the billing section and its link text between the 0 and 1 states.
            case R.id.show_hide_billingAdd:

                if (billingSecVisible == 0) {

                    liLayBillingSection.setVisibility(View.VISIBLE);
                    billingSecVisible = 1;

                    viewBillingAddress.setText("Hide Billing Address");


                } else if (billingSecVisible == 1) {
                    liLayBillingSection.setVisibility(View.GONE);
                    billingSecVisible = 0;

                    viewBillingAddress.setText("View Billing Address");

                }


                break;
            case R.id.tvPriceDetails:

                // The Handler is created here on the main thread, so the scroll posted after the
                // background thread's 100 ms wait runs on the main thread and moves to the bottom
                // of the page.
                final Handler handler = new Handler();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                nestedScrollview.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                }).start();

                break;

            // The terms link opens the privacy policy screen.
            case R.id.tvTerms: {
                startActivity((new Intent(OrderSummaryActivity.this, PrivacyPolicyActivity.class)));
                break;
            }

        }

    }

    /**
     * Shows the shared cart and totals it; the item XML is built afterwards whether or not the
     * cart is empty.
     */
    private void setDataToRecyclerView() {

        if (globalCartModelArrayList != null && globalCartModelArrayList.size() > 0) {

            orderSummaryProductAdapter = new OrderSummaryProductAdapter(globalCartModelArrayList);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            rcvOrderSummary.setLayoutManager(linearLayoutManager);
            rcvOrderSummary.setAdapter(orderSummaryProductAdapter);


            // Example: prices 250.0 and 99.5 with quantities 3 and 2 give 750.0 + 199.0 = 949.0.
            // The same value is shown as total, gross and net because no discount is applied here.
            double totalAmount = 0;

            for (int i = 0; i < globalCartModelArrayList.size() ; i++) {

                double price = globalCartModelArrayList.get(i).get_price();
                int qty = globalCartModelArrayList.get(i).get_productQuantity();

                System.out.println("Index ->"+i +"--------------->"+price);

                totalAmount += price*qty;

            }

            // Each amount is shown with the rupee sign and passed through the app's amount
            // formatter.
            tvTotalPrice.setText("₹ "+getFormatedAmount(totalAmount));
            tvGrossAmount.setText("₹ "+getFormatedAmount(totalAmount));
            tvTotalNetAmt.setText("₹ "+getFormatedAmount(totalAmount));

            // Kept for createJson, which sends it as the gross, net and total amount.
            _grossAmount = totalAmount;



            // Only the view-scheme action is handled, and it opens the scheme screen for that
            // product's id.
            orderSummaryProductAdapter.setOnItemClickListener(new OrderSummaryProductAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position, GlobalCartModel globalCartModel, int action) {

                    if (action == ACTION_VIEW_SCHEME) {

                        Intent intent1 = new Intent(OrderSummaryActivity.this, SchemeProductWiseActivity.class);
                        intent1.putExtra("KEY_PRODID", String.valueOf(globalCartModel.get_productid()));
                        startActivity(intent1);

                    }


                }
            });


        }


        creatingXmlData();

    }

    /**
     * Appends to the field, so it must run only once per instance; setDataToRecyclerView calls it.
     * With a null or empty cart, the string keeps only its opening tag. Each item carries a fixed
     * zero discount.
     */
    private void creatingXmlData() {

        if (globalCartModelArrayList != null && globalCartModelArrayList.size() > 0) {

            for (int i = 0; i < globalCartModelArrayList.size() ; i++) {

                iteXml += "<dataitem>";
                iteXml += "<productid>" + globalCartModelArrayList.get(i).get_productid() + "</productid>";
                iteXml += "<price>" + globalCartModelArrayList.get(i).get_price() + "</price>";
                iteXml += "<quantity>" + globalCartModelArrayList.get(i).get_productQuantity() + "</quantity>";
                iteXml += "<discount>" + 0 + "</discount>";
                // The line amount goes through BigDecimal so it prints without an exponent: price
                // 2500000.0 times quantity 4 is 1.0E7 as a double but is written as 10000000. The
                // price tag above uses the double's own string form.
                Double totalAmout = globalCartModelArrayList.get(i).get_price() * globalCartModelArrayList.get(i).get_productQuantity();
                iteXml += "<amount>" + BigDecimal.valueOf(totalAmout).toPlainString() + "</amount>";
                iteXml += "<producttype>" + globalCartModelArrayList.get(i).get_productType() + "</producttype>";
                iteXml += "</dataitem>";

            }


            iteXml += "</data>";
        }

    }

    /**
     * Maps the checkboxes to flags, builds the order JSON and posts it; the response decides
     * between the success and failure receipt screens.
     */
    private void createJson(String iteXml1) {


        // Each flag is the inverse of its box: a checked box sends false and an unchecked box
        // sends true.
        if (checkAdjustWallet.isChecked())
        {
            isWalletCheck=false;
        }
        else
        {
            isWalletCheck=true;
        }

        if (checkIsCdc.isChecked())
        {
            isCdcCheck=false;
        }
        else
        {
            isCdcCheck=true;
        }

        showloader(OrderSummaryActivity.this, "Please wait...");

        JSONObject mainJson = null;

        try {
            mainJson = new JSONObject();

            // orderdate, discount, adjustment, GST, status, warehouse and login-as fields are sent
            // as constants, while the net and total amounts equal _grossAmount.
            mainJson.put("purchaseorderId", purchaseOrderId);
            mainJson.put("orderdate", "0001-01-01T00:00:00");
            mainJson.put("customerId", getSaveInt("userId", getInstance()));
            // Integer.parseInt throws when no default shipping address set the id; the catch then
            // leaves the object with only the fields put before this line.
            mainJson.put("addressId", Integer.parseInt(_shipingAddId));
            mainJson.put("customerordernumber",edtPoNumbere.getText().toString());
            // The PO date is sent exactly as displayed, in M/D/YYYY form.
            mainJson.put("customerorderdate",  tvPodate.getText().toString());
            mainJson.put("grossamount", _grossAmount);
            mainJson.put("discountamount", 0);
            mainJson.put("adjestamount",0);
            mainJson.put("netamount", _grossAmount);
            mainJson.put("gstpercentage",0);
            mainJson.put("gstamount", 0);
            mainJson.put("totalamount", _grossAmount);
            mainJson.put("paymentTerms", _paymentTermsId);
            mainJson.put("purchaseitemdetail", iteXml1);
            mainJson.put("CreatedById", getSaveInt("userId", getInstance()));
            mainJson.put("TotalCount", 0);
            mainJson.put("orderstatus", 0);
            mainJson.put("itemwarehouseid", 0);
            mainJson.put("loginasid", 0);
            mainJson.put("iswalletamount",isWalletCheck);
            mainJson.put("iscdc",isCdcCheck);



            System.out.println("Complete Json for order create--->" + mainJson);
            log.info(TAG+ "Complete Json for order create--->" + mainJson.toString());


        } catch (Exception e) {

            e.printStackTrace();
        }


        API.POST_REQEST_WH("api/PurchaseOrder/Create", mainJson, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {

                System.out.println("Response-----------"+jsonObject);
                log.info(TAG+ "CPurchaseOrder/Create response--->" + jsonObject.toString());
                hideLoader();


                // These extras stay null when the response array is empty or cannot be read.
                String key_order_date_time=null;
                String key_order_number=null;
                String key_order_amount=null;
                String key_owner_name=null;
                String key_owner_mobile=null;
                String key_owner_email=null;


                try {

                    JSONArray jsonArray=jsonObject.getJSONArray("response");
                    if(jsonArray.length()>0)
                    {
                        JSONObject jsonObject1=jsonArray.getJSONObject(0);
                        key_order_date_time=jsonObject1.optString("orderdate");
                        key_order_number=jsonObject1.optString("ordernumber");
                        key_order_amount=jsonObject1.optString("totalamount");

                        key_owner_name=jsonObject1.optString("companyname");
                        key_owner_mobile=jsonObject1.optString("baddresscontact");
                        key_owner_email=jsonObject1.optString("email");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The success screen opens even when the response had no entries, in which case
                // its extras are null.
                Intent intent = new Intent(OrderSummaryActivity.this, OrderRecieptActivity.class);
                intent.putExtra("key_success", "success");
                // The server's order date is converted from UTC to local time before it is passed
                // on.
                intent.putExtra("key_order_date_time", convertUTCToLocalTime(key_order_date_time));
                intent.putExtra("key_order_number", key_order_number);
                intent.putExtra("key_order_amount", key_order_amount);
                intent.putExtra("key_owner_name", key_owner_name);
                intent.putExtra("key_owner_mobile", key_owner_mobile);
                intent.putExtra("key_owner_email", key_owner_email);

                startActivity(intent);
                // Resets the shared status so the next summary starts a new order with id 0.
                MyApplication.OrderStatus=0;

                //Delete all cart items
                if (globalCartModelArrayList != null && globalCartModelArrayList.size() > 0)
                {
                    // The cart is cleared only on success, after the receipt screen has been
                    // started.
                    globalCartModelArrayList.clear();
                    log.info(TAG+ "Delete all cart items after order create " );
                }

            }

            @Override
            public void failure(String errorMsg) {

                // A 401 here does not resend the order: a successful refresh does nothing more,
                // and a failed one starts login.
                if (errorMsg.equalsIgnoreCase("401"))
                {

                    hideLoader();

                    if (!getInstance().callRefreshTokenApi())
                    {
                        getInstance().callLogin();
                    }



                }
                else
                {
                    log.error(TAG +"Order creating error " +errorMsg);
                    // Stored statically before the failure receipt screen opens.
                    orderCreateErrorMsg=errorMsg;

                    Intent intent = new Intent(OrderSummaryActivity.this, OrderRecieptActivity.class);
                    intent.putExtra("key_success", "failed");
                    startActivity(intent);

                }


            }
        });

    }


    //-----------------------Cdc Validate api----------------------------------
    private void CallCdcValidateApi() {

        // Reads cdcvalidatevalue: "0" hides the CDC option, "1" shows it, and any other value
        // leaves its visibility unchanged.
        API.GET("api/Home/cdcvalidate/", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                System.out.println("cdcvalidate api  Response-->" + jsonObject);

                log.info(TAG +"cdc validate api  Response-->" +jsonObject);

                hideLoader();

                try {
                    // optJSONObject returns null when response is missing or is not an object; the
                    // exception that follows is caught and the visibility stays as it was.
                    JSONObject response = jsonObject.optJSONObject("response");
                    String cdcvalidatevalue = response.optString("cdcvalidatevalue");

                    if (cdcvalidatevalue.equalsIgnoreCase("0")) {
                        layout_is_cdc.setVisibility(View.GONE);
                    } else if (cdcvalidatevalue.equalsIgnoreCase("1")) {
                        layout_is_cdc.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String errorMsg) {

                hideLoader();

                // A 401 triggers a token refresh and then repeats this check, or starts login if
                // the refresh fails.
                if (errorMsg.equalsIgnoreCase("401"))
                {

                    if (getInstance().callRefreshTokenApi())
                    {
                        CallCdcValidateApi();
                    }
                    else
                    {
                        getInstance().callLogin();
                    }



                }


            }
        });
    }



}
