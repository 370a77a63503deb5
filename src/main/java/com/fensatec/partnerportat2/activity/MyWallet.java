/*
 * Shows the signed-in customer's scheme reward wallet as two lists, a horizontal header list and a
 * vertical entry list, both filled from one paginated GET whose rows are parsed into the shared
 * MyApplication.myWalletModelArrayList before new adapters are attached. onCreate builds the views
 * and loads unfiltered rows when no wallet filters are stored; onResume then reads the shared
 * filter list (the filter icon opens FilterMyWallet to edit it), maps each chosen display text to
 * its dropdown id, and reloads through apiCallFilter. An empty result hands over to callNodata,
 * and a missing connection swaps the whole layout for an offline screen whose reload button
 * restarts the activity. A 401 from either load refreshes the token and retries, or falls back to
 * login.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.MyWalletAdapter;
import com.fensatec.partnerportat2.adapters.MyWallet_Header;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.FIlterModel;
import com.fensatec.partnerportat2.model.MyWalletModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity screen; the toolbar icons open notifications, the filter screen and the cart, and their
 * badges come from shared lists in MyApplication.
 */
public class MyWallet extends AppCompatActivity {

    Toolbar toolbar;
    ImageButton left_icon,filter_icon,right_icon;


    private RecyclerView headRecycler,my_walletRecycler;
    private  MyWalletAdapter myWalletAdapter;
    private MyWallet_Header myWallet_header_adapter;
    /**
     * filter_badge shows how many filter values were resolved in onResume; it stays hidden while
     * no filters are stored.
     */
    private TextView filter_badge,filter_date,filter_model_no,wefound;
    /**
     * Panel inside the wallet layout that callNodata fills and shows when a load returns no rows.
     */
    public LinearLayout no_data;

    //for filter

    TextView tv_filter_scheme, tv_filter_date, tv_filter_type, tv_filter_mode;
    /**
     * Row that echoes the active scheme, date, type and mode values; visible only while at least
     * one filter is stored.
     */
    LinearLayout lay_filter;
    /**
     * filter_badge_noti shows the notification count on the left icon and cart_badge_count the
     * cart entry count on the right icon.
     */
    TextView filter_badge_noti,cart_badge_count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet);
        // The toolbar has to be set up before getIds, which also triggers the first load.
        setLeftMenu();
        getIds();

    }

    private void getIds() {
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
        filter_badge_noti = (TextView)findViewById(R.id.filter_badge_noti);
        cart_badge_count=(TextView)findViewById(R.id.cart_badge_count);
        // The notification badge is shown only when the shared notification list has entries; its
        // text is that list's size, so 3 notifications show "3".
        if (MyApplication.notificationModelArrayList.size()>0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText(""+MyApplication.notificationModelArrayList.size());

        }
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The notification screen opens only when there is something to list; otherwise a
                // toast is shown and nothing starts.
                if (MyApplication.notificationModelArrayList.size()>0){
                    Intent intent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(intent);
                }else {
                    MyApplication.showToast("No Notification Found");
                }
            }
        });
        filter_icon = (ImageButton)findViewById(R.id.filter_icon);
        filter_badge = (TextView)findViewById(R.id.filter_badge);
        // Hidden here so a fresh layout starts with no count; onResume shows it again when filters
        // exist.
        filter_badge.setVisibility(View.GONE);
        no_data = (LinearLayout)findViewById(R.id.no_data);

        headRecycler = (RecyclerView)findViewById(R.id.headRecyclerWallet);
        my_walletRecycler = (RecyclerView)findViewById(R.id.my_walletRecycler);

        //for filter
        tv_filter_scheme = (TextView) findViewById(R.id.tv_filter_scheme);
        tv_filter_date = (TextView) findViewById(R.id.tv_filter_date);
        tv_filter_type = (TextView) findViewById(R.id.tv_filter_type);
        tv_filter_mode = (TextView) findViewById(R.id.tv_filter_mode);
        lay_filter = (LinearLayout) findViewById(R.id.lay_filter);
        //set on click listener
        filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFilter();
            }
        });
        // Unfiltered load at creation only when no filters are set. Otherwise onResume runs right
        // after this and starts apiCallFilter, so a single request fills the list.
        if (MyApplication.fIlterModelArrayListWallet.size() == 0) {
            apiCall();
        }
        // The cart badge is set only for a non-empty cart; getQuanityCount then writes the number.
        if (MyApplication.globalCartModelArrayList.size()>0){
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();
        }

        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty shared cart opens the cart screen; an empty one opens the empty-cart
                // screen instead.
                if (MyApplication.globalCartModelArrayList.size()>0)
                {
                    Intent intent = new Intent(MyWallet.this, ProductCartActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(MyWallet.this, EmptyCartActivity.class);
                    startActivity(intent);
                }

            }
        });




    }

    /**
     * Installs the custom toolbar as the action bar, hides the built-in title because the
     * toolbar's own TextView carries it, and turns on the up arrow that onSupportNavigateUp turns
     * into a back press.
     */
    private void setLeftMenu() {
        toolbar=findViewById(R.id.toolbar_main);
        TextView textView_title=toolbar.findViewById(R.id.toolbar_title);
        textView_title.setText("My Wallet");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Enable back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Set toolbar navigation icon
        toolbar.setNavigationIcon(R.drawable.back);
    }

    /**
     * Opens the filter screen; nothing reloads here, because onResume runs on return and rebuilds
     * the query from the shared filter list.
     */
    public void callFilter(){
        Intent intent=new Intent(MyWallet.this,FilterMyWallet.class);
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();



        // Checked on every resume, so coming back online after the offline screen was shown
        // rebuilds the wallet screen.
        if (MyApplication.isConnectingToInternet(getApplicationContext())){
            // If the offline layout replaced the wallet layout earlier, rebuild it and its view
            // bindings; getIds also starts the unfiltered load when no filters are set.
            if (tv_filter_scheme != findViewById(R.id.tv_filter_scheme)) {
                setContentView(R.layout.my_wallet);
                setLeftMenu();
                getIds();
            }

            // Each stored filter is a key/value pair whose value is display text; the loop turns
            // Scheme, Type and Mode texts into ids by a case-insensitive match against the
            // matching dropdown list, taking the value of the last matching entry. A text with no
            // match leaves its id empty and adds nothing to the count, but is still echoed in the
            // summary row.
            if (MyApplication.fIlterModelArrayListWallet.size() > 0) {
                String start_date = "", end_date = "", scheme_id = "", type_id = "", mode_id = "";
                int tot_filer = 0;
                for (int i = 0; i < MyApplication.fIlterModelArrayListWallet.size(); i++) {
                    FIlterModel fIlterModel = MyApplication.fIlterModelArrayListWallet.get(i);
                    if (fIlterModel.getKey().equalsIgnoreCase("Scheme")) {
                        for (int j = 0; j < MyApplication.myWalletDropDownFilterModelArrayList.size(); j++) {
                            if (fIlterModel.getValue().equalsIgnoreCase(MyApplication.myWalletDropDownFilterModelArrayList.get(j).getText())) {
                                tot_filer = tot_filer + 1;
                                scheme_id = MyApplication.myWalletDropDownFilterModelArrayList.get(j).getValue();
                            }
                        }
                        tv_filter_scheme.setText(fIlterModel.getValue());
                    }
                    if (fIlterModel.getKey().equalsIgnoreCase("Type")) {
                        for (int j = 0; j < MyApplication.myWalletDropDownFilterModelArrayListType.size(); j++) {
                            if (fIlterModel.getValue().equalsIgnoreCase(MyApplication.myWalletDropDownFilterModelArrayListType.get(j).getText())) {
                                tot_filer = tot_filer + 1;
                                type_id = MyApplication.myWalletDropDownFilterModelArrayListType.get(j).getValue();
                            }
                        }
                        tv_filter_type.setText(fIlterModel.getValue());
                    }
                    if (fIlterModel.getKey().equalsIgnoreCase("Mode")) {
                        for (int j = 0; j < MyApplication.myWalletDropDownFilterModelArrayListMode.size(); j++) {
                            if (fIlterModel.getValue().equalsIgnoreCase(MyApplication.myWalletDropDownFilterModelArrayListMode.get(j).getText())) {
                                tot_filer = tot_filer + 1;
                                mode_id = MyApplication.myWalletDropDownFilterModelArrayListMode.get(j).getValue();
                            }
                        }
                        tv_filter_mode.setText(fIlterModel.getValue());
                    }
                    // The date filter value is expected as "start To end" and is split on " To ",
                    // so "A To B" gives start_date "A" and end_date "B"; every date filter adds
                    // one to the count without any lookup.
                    if (fIlterModel.getKey().equalsIgnoreCase("Date")) {
                        tot_filer = tot_filer + 1;
                        String date_name = fIlterModel.getValue();
                        String[] parts = date_name.split(" To ");
                        start_date = parts[0];
                        end_date = parts[1];
                        tv_filter_date.setText(fIlterModel.getValue());
                    }
                }
                // With a resolved scheme and a date the badge reads "2"; ids that stayed empty go
                // into the request as empty parameters.
                lay_filter.setVisibility(View.VISIBLE);
                filter_badge.setText(""+tot_filer);
                filter_badge.setVisibility(View.VISIBLE);
                System.out.println("DATA " + start_date + "  " + end_date + "  " + mode_id + "  " + scheme_id + "  " + type_id);
                apiCallFilter(start_date, end_date, scheme_id, type_id, mode_id);
            }else {
                // The flag asks for one unfiltered reload after filters were cleared, and is reset
                // so later resumes without filters do not load again.
                if (MyApplication.IsMyWalletClearFilter) {
                    apiCall();
                    MyApplication.IsMyWalletClearFilter = false;
                }
                // With no filters the summary fields fall back to "N/A" and both the row and the
                // count badge are hidden.
                tv_filter_scheme.setText("N/A");
                tv_filter_date.setText("N/A");
                tv_filter_type.setText("N/A");
                tv_filter_mode.setText("N/A");
                lay_filter.setVisibility(View.GONE);
                filter_badge.setVisibility(View.GONE);
            }

        }else {
            // Offline: the whole content view is replaced, so the wallet views bound in getIds are
            // off screen until a later resume with a connection. Reload restarts the activity,
            // which runs onCreate and this check again.
            setContentView(R.layout.no_data_internet);
            TextView header_text = (TextView) findViewById(R.id.header_text);
            TextView sub_text = (TextView) findViewById(R.id.sub_text);
            TextView btn_reload = (TextView) findViewById(R.id.button_no);
            ImageButton imageButton = (ImageButton) findViewById(R.id.image);


            header_text.setText(R.string.no_internet_head);
            sub_text.setText(R.string.no_internet_sub);
            btn_reload.setText(R.string.no_internet_btn);
            imageButton.setBackgroundResource(R.mipmap.no_internet);
            // The offline layout has its own toolbar, so the title is set again on the newly
            // inflated view.
            toolbar=findViewById(R.id.toolbar_main);
            TextView textView_title=toolbar.findViewById(R.id.toolbar_title);
            textView_title.setText("My Wallet");


            btn_reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarting with the same intent runs onCreate and onResume again, which
                    // repeats the connectivity check.
                    finish();
                    startActivity(getIntent());
                }
            });


        }

    }

    /**
     * The toolbar's up arrow acts like the back button and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Unfiltered load, called from getIds when no filters are stored and from onResume after
     * filters were cleared.
     */
    private void apiCall() {
        MyApplication.showloader(this,"Please Wait...");

        // Requests the first page of up to 100 rows, sorted descending on column 0, for the
        // customer id saved under "userId", with every filter parameter left empty.
        API.GET("api/Schemereward/GetSchemePagination?DisplayLength=100&DisplayStart=1&SortCol=0&SortDir=desc&Search=&customerid="+MyApplication.getSaveInt("userId",MyApplication.getInstance())+"&startdate=&enddate=&schemeid=&typeid=&modeid="	, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                // optJSONArray gives null when "response" is missing or not an array; the loader
                // is hidden before either branch runs.
                JSONArray response_array=response.optJSONArray("response");
                MyApplication.hideLoader();

                // A null or empty array is treated the same way and goes to callNodata.
                if (response_array != null && response_array.length()>0){
                    no_data.setVisibility(View.GONE);
                    // The shared list is cleared here when rows came back. On an empty result
                    // callNodata empties the list and the recyclers and shows the no_data panel.
                    MyApplication.myWalletModelArrayList.clear();
                    for (int i=0;i<response_array.length();i++){
                        JSONObject jsonObject=response_array.optJSONObject(i);
                        // Each row becomes a MyWalletModel; missing keys come back as org.json
                        // defaults, 0 for optInt, NaN for optDouble, "" for optString and false
                        // for optBoolean.
                        MyWalletModel model=new MyWalletModel(jsonObject.optInt("id"),
                                jsonObject.optInt("customerid"),
                                jsonObject.optInt("totalCount"),
                                jsonObject.optDouble("totalreward"),
                                jsonObject.optDouble("totaladjustment"),
                                jsonObject.optDouble("totalbalance"),
                                jsonObject.optString("customername"),
                                jsonObject.optString("customersapcode"),
                                jsonObject.optInt("rewardtype"),
                                jsonObject.optString("rewardtypename"),
                                jsonObject.optInt("schemeid"),
                                jsonObject.optString("schemename"),
                                jsonObject.optString("schemetitle"),
                                jsonObject.optInt("targetvalue"),
                                jsonObject.optString("targetvaluename"),
                                jsonObject.optInt("rewardadjustmode"),
                                jsonObject.optString("rewardadjustmodename"),
                                jsonObject.optString("rewardadjustdate"),
                                jsonObject.optString("strrewardadjustdate"),
                                jsonObject.optDouble("rewardamount"),
                                jsonObject.optString("refrenceinvoicenumber"),
                                jsonObject.optString("remark"),
                                jsonObject.optInt("createdbyid"),
                                jsonObject.optString("createddatetime"),
                                jsonObject.optInt("rewardpaymenttype"),
                                jsonObject.optString("rewardpaymenttypename"),
                                jsonObject.optBoolean("isdeleted"),
                                jsonObject.optInt("approvedBy"),
                                jsonObject.optInt("approveStatus"),
                                jsonObject.optString("approveRemark"));
                        MyApplication.myWalletModelArrayList.add(model);

                    }

                    // Fresh adapters are created and attached after every load instead of
                    // notifying the old ones, and they are built only after the shared list has
                    // been filled.
                    myWallet_header_adapter = new MyWallet_Header(MyWallet.this);
                    headRecycler.setAdapter(myWallet_header_adapter);
                    headRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

                    myWalletAdapter = new MyWalletAdapter(MyWallet.this);
                    my_walletRecycler.setAdapter(myWalletAdapter);
                    my_walletRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                }else {
                    callNodata();
                }


            }

            @Override
            public void failure(String response) {
                MyApplication.hideLoader();
                // Only the text "401" starts a token refresh; when the refresh reports success the
                // same unfiltered request is sent again, otherwise the user is sent to login, and
                // any other failure just hides the loader.
                if (response.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        MyApplication.hideLoader();
                        apiCall();
                    } else {
                        MyApplication.hideLoader();
                        MyApplication.getInstance().callLogin();
                    }
                }

            }
        });
    }

    /**
     * Parameters are final so the callback can resend the same filtered request after a token
     * refresh.
     */
    private void apiCallFilter(final String start_date,final String end_date,final String scheme_id,final String type_id,final String mode_id) {
        MyApplication.showloader(this,"Geeting Dashboard Please Wait...");
        // Same endpoint and paging as apiCall, with the resolved dates and ids placed in the
        // filter parameters.
        API.GET("api/Schemereward/GetSchemePagination?DisplayLength=100&DisplayStart=1&SortCol=0&SortDir=desc&Search=&customerid="+MyApplication.getSaveInt("userId",MyApplication.getInstance())+"&startdate="+start_date+"&enddate="+end_date+"&schemeid="+scheme_id+"&typeid="+type_id+"&modeid="+mode_id	, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                JSONArray response_array=response.optJSONArray("response");
                MyApplication.hideLoader();

                if (response_array != null && response_array.length()>0){
                    no_data.setVisibility(View.GONE);
                    // The old rows are dropped only once a non-empty result has arrived.
                    MyApplication.myWalletModelArrayList.clear();
                    for (int i=0;i<response_array.length();i++){
                        JSONObject jsonObject=response_array.optJSONObject(i);
                        MyWalletModel model=new MyWalletModel(jsonObject.optInt("id"),
                                jsonObject.optInt("customerid"),
                                jsonObject.optInt("totalCount"),
                                jsonObject.optDouble("totalreward"),
                                jsonObject.optDouble("totaladjustment"),
                                jsonObject.optDouble("totalbalance"),
                                jsonObject.optString("customername"),
                                jsonObject.optString("customersapcode"),
                                jsonObject.optInt("rewardtype"),
                                jsonObject.optString("rewardtypename"),
                                jsonObject.optInt("schemeid"),
                                jsonObject.optString("schemename"),
                                jsonObject.optString("schemetitle"),
                                jsonObject.optInt("targetvalue"),
                                jsonObject.optString("targetvaluename"),
                                jsonObject.optInt("rewardadjustmode"),
                                jsonObject.optString("rewardadjustmodename"),
                                jsonObject.optString("rewardadjustdate"),
                                jsonObject.optString("strrewardadjustdate"),
                                jsonObject.optDouble("rewardamount"),
                                jsonObject.optString("refrenceinvoicenumber"),
                                jsonObject.optString("remark"),
                                jsonObject.optInt("createdbyid"),
                                jsonObject.optString("createddatetime"),
                                jsonObject.optInt("rewardpaymenttype"),
                                jsonObject.optString("rewardpaymenttypename"),
                                jsonObject.optBoolean("isdeleted"),
                                jsonObject.optInt("approvedBy"),
                                jsonObject.optInt("approveStatus"),
                                jsonObject.optString("approveRemark"));
                        MyApplication.myWalletModelArrayList.add(model);

                    }

                    // As in apiCall, both adapters are rebuilt against the freshly filled shared
                    // list.
                    myWallet_header_adapter = new MyWallet_Header(MyWallet.this);
                    headRecycler.setAdapter(myWallet_header_adapter);
                    headRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

                    myWalletAdapter = new MyWalletAdapter(MyWallet.this);
                    my_walletRecycler.setAdapter(myWalletAdapter);
                    my_walletRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                }else {
                    callNodata();
                }


            }

            @Override
            public void failure(String response) {
                MyApplication.hideLoader();
                // As in apiCall, a 401 refreshes the token and retries with the same filters, or
                // falls back to login; any other failure shows a message.
                System.out.println("Token expred error code-->" + response);
                if (response.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiCallFilter(start_date, end_date, scheme_id, type_id, mode_id);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                } else {
                    MyApplication.showToast("Unable to load wallet");
                }

            }
        });
    }
    /**
     * Empties the shared list, detaches both adapters so no stale rows remain, and fills the
     * no_data panel with a "No Wallet!" message and a Refresh button.
     */
    public void callNodata(){
        MyApplication.myWalletModelArrayList.clear();
        headRecycler.setAdapter(null);
        my_walletRecycler.setAdapter(null);
        no_data.setVisibility(View.VISIBLE);
        TextView header_text = (TextView) findViewById(R.id.header_text);
        TextView sub_text = (TextView) findViewById(R.id.sub_text);
        TextView btn_reload = (TextView) findViewById(R.id.button_no);
        ImageButton imageButton = (ImageButton) findViewById(R.id.image);


        imageButton.setBackgroundResource(R.mipmap.no_order);
        header_text.setText("No Wallet!");
        sub_text.setText("No item found");
        btn_reload.setText("Refresh");
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh clears the stored filters before restarting, so onCreate sees an empty
                // filter list and loads unfiltered rows.
                MyApplication.fIlterModelArrayListWallet.clear();
                finish();
                startActivity(getIntent());
            }
        });
    }
    /**
     * The badge text is the number of entries in the shared cart list, not a sum of quantities;
     * total_qnt stays 0 and is only printed.
     */
    private void getQuanityCount()
    {
        int total_qnt = 0;
        if (MyApplication.globalCartModelArrayList.size()>0){
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText(""+MyApplication.globalCartModelArrayList.size());
            System.out.println(total_qnt);
        }else {
            cart_badge_count.setVisibility(View.GONE);
        }

    }
}
