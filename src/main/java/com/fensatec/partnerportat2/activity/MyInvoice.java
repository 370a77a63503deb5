/*
 * Lists the customer's invoices from the invoice search endpoint, either unfiltered or narrowed by
 * the status and date entries held in MyApplication.fIlterModelArrayListInvoice. onCreate binds
 * the views and loads the full list only when no filter is stored. onResume, which follows, checks
 * connectivity: it swaps in an offline layout, or rebuilds the invoice layout after one, and sends
 * the filtered request when filters exist. Both loads rebuild the shared
 * MyApplication.invoiceModels list and attach a new MyInvoiceAdapter, or show a no-data panel on
 * an empty result. Search text drives the adapter's filter, and public methods open the filter,
 * remark, detail and cart screens for other classes. A 401 on a list load refreshes the token and
 * repeats the request, or falls back to login.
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

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.MyInvoiceAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.FIlterModel;
import com.fensatec.partnerportat2.model.GlobalCartModel;
import com.fensatec.partnerportat2.model.InvoiceModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyInvoice extends AppCompatActivity {

    private RecyclerView my_orderRecycler;
    /**
     * Serves as the Intent context in callFilter, callShowRemarks, callShowOrderDetails and the
     * no-data button of callNodata, so those calls need it to be non-null.
     */
    public static MyInvoice myOrder;
    /**
     * Stays null until a load returns at least one invoice. callNodata detaches the adapter from
     * the list but leaves this field set. The search listeners check it for null before filtering.
     */
    private MyInvoiceAdapter myOrderAdapter;
    public EditText search_text;
    private TextView wefound;
    int compare;
    Toolbar toolbar;
    private LinearLayout no_data;
    ImageButton left_icon;
    ImageButton filter_icon;
    TextView filter_badge_noti;
    TextView cart_badge_count;
    ImageButton right_icon;
    private LinearLayout lay_weFound;
    /**
     * sLay (the search row) and lay_weFound (the result count row) are shown one at a time: the
     * search button opens sLay, and the clear icon brings lay_weFound back.
     */
    private LinearLayout sLay;
    private ImageButton product_search_main;
    private TextView filter_badge;
    /**
     * Summary row for the active filter, filled through filter_status and filter_date in onResume
     * and hidden when no filter is stored.
     */
    private LinearLayout lay_filter;
    private TextView filter_status;
    private TextView filter_date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_invoice);
        // The static reference points to the most recently created instance until that instance
        // is destroyed; the adapters reach this screen through it.
        myOrder = this;
        setLeftMenu();
        getIds();
        // With a stored filter the unfiltered load is skipped here, because onResume runs next and
        // sends the filtered request. Loading both would send two requests whose responses each
        // replace invoiceModels and the adapter.
        if (MyApplication.fIlterModelArrayListInvoice.size() == 0) {
            apiCall();
        }
    }

    /**
     * Binds each view of the my_invoice layout and wires its listeners. onResume calls it again
     * after reloading that layout, so the fields and listeners move to the new views instead of
     * staying on the replaced ones.
     */
    private void getIds() {

        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        no_data = findViewById(R.id.no_data);
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        // The notification badge is set only for a non-empty list, for example 3 entries shows
        // "3"; otherwise its visibility stays as the layout defines it.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        }

        cart_badge_count = findViewById(R.id.cart_badge_count);
        // Likewise the cart badge is only touched when the shared cart has entries; an empty cart
        // leaves the layout's default visibility.
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();
        }
        // Opens the notification list only when it has entries; with none it shows a toast instead
        // of an empty screen.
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
        filter_icon = findViewById(R.id.filter_icon);
        filter_badge = findViewById(R.id.filter_badge);
        filter_badge.setVisibility(View.GONE);
        wefound = findViewById(R.id.wefound);
        product_search_main = findViewById(R.id.product_search_main);
        my_orderRecycler = findViewById(R.id.my_orderRecycler);
        lay_weFound = findViewById(R.id.lay_weFound);
        sLay = findViewById(R.id.sLay);
        search_text = findViewById(R.id.search_text);
        lay_filter = findViewById(R.id.lay_filter);
        filter_status = findViewById(R.id.filter_status);
        filter_date = findViewById(R.id.filter_date);


        // Only swaps the rows; the actual filtering happens through the TextWatcher on search_text
        // below.
        product_search_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        search_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // index of the right-hand compound drawable (the clear icon)
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the clear icon when its x falls within the
                    // icon's width from the right edge, for example field width 300 and icon width
                    // 40 means x of 260 or more. The layout must give the field a right drawable,
                    // since a null entry at index 2 throws here.
                    if (event.getX() >= (search_text.getWidth() - search_text.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (myOrderAdapter != null) {
                            // Resetting the filter to an empty string shows every loaded invoice
                            // again and closes the search row, but the text already typed stays in
                            // the field.
                            myOrderAdapter.getFilter().filter("");
                        }
                        lay_weFound.setVisibility(View.VISIBLE);
                        sLay.setVisibility(View.GONE);
                        // Returning true consumes this touch so the EditText does not handle it
                        // itself; any other touch returns false and is processed normally.
                        return true;
                    }
                }
                return false;
            }
        });

        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit filters here and again in afterTextChanged with the same text, so the
                // adapter filter runs twice per change.
                if (myOrderAdapter != null) {
                    myOrderAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (myOrderAdapter != null) {
                    myOrderAdapter.getFilter().filter(s.toString());
                }
            }
        });
        // The shared cart list picks the target: any entry opens ProductCartActivity, an empty
        // list opens EmptyCartActivity.
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.globalCartModelArrayList.size() > 0) {
                    Intent intent = new Intent(MyInvoice.this, ProductCartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyInvoice.this, EmptyCartActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * onResume reads MyApplication.fIlterModelArrayListInvoice when this screen comes back to the
     * front, so whatever filter is stored there by then is applied.
     */
    public void callFilter() {
        Intent intent = new Intent(myOrder, FilterMyInvoice.class);
        startActivity(intent);
    }


    /**
     * Used when the unfiltered load returns no invoices: it empties the shared invoice list,
     * detaches the adapter and fills the no_data panel with the no-invoice image and string
     * resources.
     */
    public void callNodata() {
        MyApplication.invoiceModels.clear();
        my_orderRecycler.setAdapter(null);
        no_data.setVisibility(View.VISIBLE);
        TextView header = findViewById(R.id.header_text);
        TextView content = findViewById(R.id.sub_text);
        TextView button = findViewById(R.id.button_no);
        ImageButton imageButton = findViewById(R.id.image);
        imageButton.setBackgroundResource(R.mipmap.no_invoice);
        header.setText(R.string.invoice_head);
        content.setText(R.string.invoice_sub);
        button.setText(R.string.continue_text);
        // The button leaves for ProductMain and finishes this screen, so back does not return to
        // the empty list.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInvoice.myOrder, ProductMain.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Counterpart of callNodata for an empty filtered result; it shows the same panel but with
     * literal texts and a Refresh button.
     */
    public void callNodataFilter() {
        MyApplication.invoiceModels.clear();
        my_orderRecycler.setAdapter(null);
        no_data.setVisibility(View.VISIBLE);
        TextView header = findViewById(R.id.header_text);
        TextView content = findViewById(R.id.sub_text);
        TextView button = findViewById(R.id.button_no);
        ImageButton imageButton = findViewById(R.id.image);
        imageButton.setBackgroundResource(R.mipmap.no_invoice);
        header.setText(R.string.invoice_head);
        content.setText("No Invoice found");
        button.setText("Refresh");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh drops every stored filter, then finishes and restarts the same intent;
                // the new instance finds the filter list empty, so its onCreate loads the
                // unfiltered list.
                MyApplication.fIlterModelArrayListInvoice.clear();
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Installs the toolbar as the action bar with its built-in title hidden and the title placed
     * in the toolbar's own TextView. The back icon is the navigation button, which
     * onSupportNavigateUp turns into a back press.
     */
    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("My Invoice");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    /**
     * Runs after onCreate and again each time the screen returns, so connectivity changes and
     * filters chosen on the filter screen are picked up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.isConnectingToInternet(getApplicationContext())) {
            // If the offline layout replaced the invoice layout earlier, rebuild it and its view
            // bindings, and load as onCreate does.
            if (my_orderRecycler != findViewById(R.id.my_orderRecycler)) {
                // setContentView replaces every view, so setLeftMenu and getIds must run again to
                // rebind the fields and listeners to the new ones.
                setContentView(R.layout.my_invoice);
                setLeftMenu();
                getIds();
                if (MyApplication.fIlterModelArrayListInvoice.size() == 0) {
                    apiCall();
                }
            }
            // A non-empty filter list loads through a filtered request; onCreate skips apiCall
            // then. onResume also runs right after onCreate, so a filter left in MyApplication
            // applies on first open too.
            if (MyApplication.fIlterModelArrayListInvoice.size() > 0) {

                // "100" is the status sent when no Status entry maps to another code, the same
                // value the unfiltered apiCall uses; from and to stay empty without a Date entry.
                String status = "100";
                String from = "";
                String to = "";
                int count = 0;
                // Each Status or Date entry updates the request values and the summary row, and
                // other keys are ignored. Each kind writes "N/A" into the other's label, so the
                // entry that comes last decides which label reads N/A. Example:
                // [Status=Dispatched, Date="A To B"] gives status "4", from "A", to "B", count 2,
                // filter_status "N/A" and filter_date "A To B".
                for (int i = 0; i < MyApplication.fIlterModelArrayListInvoice.size(); i++) {
                    FIlterModel fIlterModel = MyApplication.fIlterModelArrayListInvoice.get(i);
                    if (fIlterModel.getKey().equalsIgnoreCase("Status")) {
                        System.out.println("data----->" + fIlterModel.getValue());
                        count++;
                        // Labels match case-insensitively against fixed texts, including the
                        // spelling "Delievered"; a value that matches none keeps whatever status
                        // was set before it.
                        if (fIlterModel.getValue().equalsIgnoreCase("All")) {
                            status = "100";
                        }
                        if (fIlterModel.getValue().equalsIgnoreCase("Invoice Generated")) {
                            status = "1";
                        }
                        if (fIlterModel.getValue().equalsIgnoreCase("Dispatched")) {
                            status = "4";
                        }
                        if (fIlterModel.getValue().equalsIgnoreCase("Delievered")) {
                            status = "2";
                        }
                        if (fIlterModel.getValue().equalsIgnoreCase("Cancelled")) {
                            status = "3";
                        }
                        filter_status.setText(fIlterModel.getValue());
                        lay_filter.setVisibility(View.VISIBLE);
                        filter_date.setText("N/A");
                    }
                    if (fIlterModel.getKey().equalsIgnoreCase("Date")) {
                        count++;
                        String Key = fIlterModel.getValue();
                        // The date value must contain " To " followed by more text; otherwise
                        // split yields a single element and reading separated[1] throws.
                        String[] separated = Key.split(" To ");
                        from = separated[0]; // this will contain date format
                        to = separated[1]; // this will contain date format
                        System.out.println("DATe " + from + "  " + to);
                        filter_date.setText(fIlterModel.getValue());
                        lay_filter.setVisibility(View.VISIBLE);
                        filter_status.setText("N/A");
                    }
                }

                // The badge counts the Status and Date entries found, not the list size; a list
                // with one Status and one Date entry shows "2".
                filter_badge.setText("" + count);
                filter_badge.setVisibility(View.VISIBLE);

                System.out.println("DATA " + from + "  " + to + "  " + status + "  ");
                // isFor is "0" on this path; the response replaces invoiceModels and the adapter,
                // or leads to callNodataFilter when it is empty.
                apiCallFilter(status, from, to, "0");
            } else {
                // When the flag is set and no filter remains, this reloads the unfiltered invoices
                // once and resets the flag, so later resumes do not reload again.
                if (MyApplication.IsMyInvoiceClearFilter) {
                    apiCall();
                    MyApplication.IsMyInvoiceClearFilter = false;
                }
                filter_badge.setVisibility(View.GONE);
                lay_filter.setVisibility(View.GONE);
            }
        } else {
            // This replaces the whole layout, so the views bound in getIds are off screen until a
            // later resume with a connection. Retry finishes and restarts the same intent to
            // rebuild everything.
            setContentView(R.layout.no_data_internet);
            // The fields bound by getIds still point at the replaced views here; only these local
            // lookups reach the offline layout.
            TextView header = findViewById(R.id.header_text);
            TextView content = findViewById(R.id.sub_text);
            TextView button = findViewById(R.id.button_no);
            ImageButton imageButton = findViewById(R.id.image);
            header.setText(R.string.no_internet_head);
            content.setText(R.string.no_internet_sub);
            button.setText(R.string.no_internet_btn);
            imageButton.setBackgroundResource(R.mipmap.no_internet);

            // The toolbar is looked up again in the offline layout only to set its title; it is
            // not registered as the action bar again.
            toolbar = findViewById(R.id.toolbar_main);
            TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
            mTitle.setText("My Invoice");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    startActivity(getIntent());
                }
            });
        }
    }

    /**
     * Opens the remarks screen with no extras, using the static myOrder as context;
     * callShowOrderDetails below does the same for the details screen.
     */
    public void callShowRemarks() {
        Intent intent = new Intent(myOrder, MyInvoiceRemark.class);
        startActivity(intent);
    }

    public void callShowOrderDetails() {
        Intent intent = new Intent(myOrder, MyInvoiceDetails.class);
        startActivity(intent);
    }

    /**
     * Opens the cart with KEY_FROM "_myinvoice" to mark where the request came from;
     * MyApplication.InvoiceID and OrderStatus are only logged, not passed.
     */
    public void createOrderAgain() {

        System.out.println("Invoice Id-->" + MyApplication.InvoiceID);
        System.out.println("Invoice Order Status-->" + MyApplication.OrderStatus);
        Intent intent = new Intent(MyInvoice.this, ProductCartActivity.class);
        intent.putExtra("KEY_FROM", "_myinvoice");
        startActivity(intent);
    }

    /**
     * Forwards the five values as extras under fixed keys. status_code goes as an int extra and
     * the rest as strings, so the receiver must read each key with the matching type and spelling,
     * including "key_invoice_sttaus_name".
     */
    public void invoiceRemarks(String invoiceNo, int status_code, String status_name,String invoicDate, String invoiceAmounts) {
        System.out.println("Invoice Number--->"+invoiceNo);
        System.out.println("Invoice Status code-->"+status_code);
        System.out.println("Invoice STtaus name-->" + status_name);
        System.out.println("Invoice Date-->" + invoicDate);
        System.out.println("Invoice Amounts-->"+invoiceAmounts);
        Intent intent = new Intent(MyInvoice.this, InvoiceRemarksActivity.class);
        intent.putExtra("key_invoice_no", invoiceNo);
        intent.putExtra("key_invoice_status_code", status_code);
        intent.putExtra("key_invoice_sttaus_name", status_name);
        intent.putExtra("key_invoice_date", invoicDate);
        intent.putExtra("key_invoice_amounts", invoiceAmounts);
        startActivity(intent);

    }
    /**
     * Makes the toolbar's back arrow act as the system back button; returning true marks the
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The check keeps an older instance, destroyed after a newer one was created, from
        // clearing the newer one's reference.
        if (myOrder == this) {
            myOrder = null;
        }
        super.onDestroy();
    }

    /**
     * Loads all invoices for the saved userId. The URL equals what apiCallFilter builds for status
     * "100", empty dates and isFor "0", and success is handled the same way except that an empty
     * result calls callNodata.
     */
    private void apiCall() {
        MyApplication.showloader(this, "Geeting My Invoice Please Wait...");
        API.GET("api/Invoice/GetsearchInvoiceList?customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()) + "&invoicestatus=100&fromdate=&todate=&isfor=0", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                JSONArray jsonArray = responce.optJSONArray("response");
                // A null or empty array goes to callNodata, which empties invoiceModels and the
                // list and shows the no-data panel.
                if (jsonArray != null && jsonArray.length() > 0) {
                    // The shared list is cleared only after data arrives, so a failed request
                    // leaves the previous invoices in place.
                    MyApplication.invoiceModels.clear();
                    no_data.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Missing keys fall back to the opt defaults (0, empty string, false, NaN
                        // for doubles) instead of throwing. sapDocumentNumber is read twice, as an
                        // int and as a string, for two constructor parameters.
                        MyApplication.invoiceModels.add(new InvoiceModel(
                                jsonObject.optInt("invoiceId"),
                                jsonObject.optInt("purchaseorderId"),
                                jsonObject.optString("ordernumber"),
                                jsonObject.optString("sapordernumber"),
                                jsonObject.optString("orderdate"),
                                jsonObject.optDouble("totalamount"),
                                jsonObject.optString("invoiceNumber"),
                                jsonObject.optString("invoiceDate"),
                                jsonObject.optString("billingdate"),
                                jsonObject.optInt("invoicestatus"),
                                jsonObject.optString("invoicestatusname"),
                                jsonObject.optBoolean("invoicefilecreated"),
                                jsonObject.optString("invoicefilename"),
                                jsonObject.optDouble("invoicevalue"),
                                jsonObject.optString("courier"),
                                jsonObject.optString("deliveryDate"),
                                jsonObject.optString("dispatchDate"),
                                jsonObject.optString("docketNo"),
                                jsonObject.optString("modeOfTransaport"),
                                jsonObject.optString("remarks"),
                                jsonObject.optString("reciveby"),
                                jsonObject.optString("canceldate"),
                                jsonObject.optString("remarklist"),
                                jsonObject.optInt("sapDocumentNumber"),
                                jsonObject.optString("sapDocumentNumber")

                        ));
                    }

                    // The count sits in a font tag and goes through Html.fromHtml so only the
                    // number shows in red; 3 invoices reads "We found 3 invoice(s)".
                    String count = "We found <font color='red'>" + MyApplication.invoiceModels.size() + "</font> invoice(s)";
                    wefound.setText(Html.fromHtml(count));
                    // Each load creates a new adapter instead of refreshing the old one, and the
                    // field is replaced so the search listeners filter the latest adapter.
                    myOrderAdapter = new MyInvoiceAdapter(MyInvoice.this);
                    my_orderRecycler.setAdapter(myOrderAdapter);
                    my_orderRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));


                } else {
                    callNodata();
                }
            }

            @Override
            public void failure(String error_code) {
                MyApplication.hideLoader();
                System.out.println("Token expired error code-->" + error_code);
                // On 401 the token refresh runs; if it returns true the same request is sent
                // again, otherwise the user is sent to login. Any other error code only hides the
                // loader here.
                if (error_code.equalsIgnoreCase("401")) {
                    boolean check = MyApplication.getInstance().callRefreshTokenApi();
                    if (check) {
                        apiCall();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    /**
     * The parameters are final because the failure callback reuses them to repeat the identical
     * request after a token refresh.
     */
    private void apiCallFilter(final String status, final String from, final String to, final String isFor) {
        MyApplication.showloader(this, "Geeting My Invoice List Please Wait...");
        // The query carries status, the two date strings and isFor exactly as passed, with
        // customerid from the saved userId as in apiCall.
        API.GET("api/Invoice/GetsearchInvoiceList?customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()) + "&invoicestatus=" + status + "&fromdate=" + from + "&todate=" + to + "&isfor=" + isFor, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                JSONArray jsonArray = responce.optJSONArray("response");
                if (jsonArray != null && jsonArray.length() > 0) {
                    MyApplication.invoiceModels.clear();
                    no_data.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        MyApplication.invoiceModels.add(new InvoiceModel(
                                jsonObject.optInt("invoiceId"),
                                jsonObject.optInt("purchaseorderId"),
                                jsonObject.optString("ordernumber"),
                                jsonObject.optString("sapordernumber"),
                                jsonObject.optString("orderdate"),
                                jsonObject.optDouble("totalamount"),
                                jsonObject.optString("invoiceNumber"),
                                jsonObject.optString("invoiceDate"),
                                jsonObject.optString("billingdate"),
                                jsonObject.optInt("invoicestatus"),
                                jsonObject.optString("invoicestatusname"),
                                jsonObject.optBoolean("invoicefilecreated"),
                                jsonObject.optString("invoicefilename"),
                                jsonObject.optDouble("invoicevalue"),
                                jsonObject.optString("courier"),
                                jsonObject.optString("deliveryDate"),
                                jsonObject.optString("dispatchDate"),
                                jsonObject.optString("docketNo"),
                                jsonObject.optString("modeOfTransaport"),
                                jsonObject.optString("remarks"),
                                jsonObject.optString("reciveby"),
                                jsonObject.optString("canceldate"),
                                jsonObject.optString("remarklist"),
                                jsonObject.optInt("sapDocumentNumber"),
                                jsonObject.optString("sapDocumentNumber")

                        ));
                    }
                    String count = "We found <font color='red'>" + MyApplication.invoiceModels.size() + "</font> invoice(s)";
                    wefound.setText(Html.fromHtml(count));
                    myOrderAdapter = new MyInvoiceAdapter(MyInvoice.this);
                    my_orderRecycler.setAdapter(myOrderAdapter);
                    my_orderRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));


                } else {
                    // An empty filtered result shows the Refresh panel, whose button clears the
                    // stored filter and restarts the screen.
                    callNodataFilter();
                }
            }

            @Override
            public void failure(String error_code) {
                // As in apiCall, a 401 triggers a token refresh and a retry of the same request; any
                // other failure shows a message.
                MyApplication.hideLoader();
                System.out.println("Token expired error code-->" + error_code);
                if (error_code.equalsIgnoreCase("401")) {
                    boolean check = MyApplication.getInstance().callRefreshTokenApi();
                    if (check) {
                        apiCallFilter(status, from, to, isFor);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                } else {
                    MyApplication.showToast("Unable to load invoices");
                }
            }
        });
    }

    /**
     * Fetches the items of invoice MyApplication.INVOICEID and appends each one to the shared cart
     * without clearing it, then updates the badge and opens the cart. Nothing opens unless the
     * first response object holds a non-empty purchaseorderitems array.
     */
    private void callItemListApi() {
        MyApplication.showloader(this, "Please Wait...");
        API.GET("api/MyOrder/GetInvoiceItemDetail?InvoiceNumber=" + MyApplication.INVOICEID, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();

                try {
                    JSONArray jsonArrayMain = responce.optJSONArray("response");
                    if (jsonArrayMain != null && jsonArrayMain.length() > 0) {

                        // getJSONObject and getJSONArray throw when the first element or its
                        // purchaseorderitems key is missing; the catch below then only prints the
                        // trace, so the cart is not opened.
                        JSONArray jsonArray = jsonArrayMain.getJSONObject(0).getJSONArray("purchaseorderitems");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                System.out.println("Product Id--->"+jsonObject.optInt("productid"));
                                System.out.println("Product Price--->"+jsonObject.optDouble("price"));
                                System.out.println("Product Model Number--->"+jsonObject.optString("modelnumber"));
                                System.out.println("Product Short Description--->"+jsonObject.optString("shortdescription"));
                                System.out.println("Product Short Image--->"+jsonObject.optString("shortimage"));
                                System.out.println("Product Short Image Path--->"+jsonObject.optString("shortimagepath"));
                                System.out.println("Product Quantity--->"+jsonObject.optInt("quantity"));
                                System.out.println("Product Scheme id--->"+jsonObject.optInt("schemidfor"));
                                System.out.println("Product Type--->"+ jsonObject.optString("producttype"));
                                // schemidfor is logged as an int but stored as a string. Entries
                                // add to any already in the cart, so repeating this call adds the
                                // same items again.
                                MyApplication.globalCartModelArrayList.add(new GlobalCartModel(
                                        jsonObject.optInt("productid"),
                                        jsonObject.optDouble("price"),
                                        jsonObject.optString("modelnumber"),
                                        jsonObject.optString("shortdescription"),
                                        jsonObject.optString("shortimage"),
                                        jsonObject.optString("shortimagepath"),
                                        jsonObject.optInt("quantity"),
                                        jsonObject.optString("schemidfor"),
                                        jsonObject.optString("producttype")
                                ));
                            }
                            getQuanityCount();
                            Intent intent = new Intent(MyInvoice.this, ProductCartActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures here only hide the loader; unlike the list loads, no 401 refresh or retry
            // happens.
            @Override
            public void failure(String error_code) {
                MyApplication.hideLoader();
                System.out.println("Token expred error code-->" + error_code);
            }
        });
    }

    /**
     * The badge shows the number of cart entries, not the sum of their quantities: two entries of
     * quantity 5 each show "2". An empty cart hides the badge.
     */
    private void getQuanityCount() {
        if(MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText(""+MyApplication.globalCartModelArrayList.size());
            System.out.println(0);
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }
}
