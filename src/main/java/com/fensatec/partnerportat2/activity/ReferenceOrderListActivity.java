/*
 * Lists the reference orders tied to one order number. onCreate binds the views and the toolbar,
 * then reads the "key_orderno" extra and sends a GET for the stored user id. The response is
 * parsed with Gson into ReferenceOrderListesponse and passed to inflateData. inflateData builds
 * the adapter, shows either the count header or the empty-records view, and wires item clicks. The
 * adapter field stays null until a non-empty list arrives, so both search listeners check it
 * before filtering. The badge counts and the notification and cart buttons read shared lists held
 * in MyApplication.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.ReferenceOrderListAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.ReferenceOrderListesponse;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class ReferenceOrderListActivity extends AppCompatActivity {

    //region ############################# All Variables #############################
    TextView cart_badge_count,filter_badge_noti;
    ImageButton left_icon,right_icon,product_search;
    RecyclerView rcv_refrence_list;
    TextView tv_wefound,tv_request_no,tv_req_date;
    EditText search_text;
    Toolbar toolbar;
    LinearLayout lay_weFound, searchLay;
    /**
     * Null until inflateData gets a non-empty list, then replaced by a new adapter on each such
     * response; the search listeners and manageClickEvent all act on whichever adapter is current.
     */
    ReferenceOrderListAdapter referenceOrderListAdapter;
    /**
     * Kept on the instance so the 401 retry in callReferenceListApi can send the same order number
     * again.
     */
    String _orderNumber;
    RelativeLayout relLayEmptyRecords;
    //endregion

    //region ############################# Life Cycle method #############################
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reference_order_list_activity);
        // getIds must run before getIntentData, because getIntentData writes into tv_request_no
        // and tv_req_date, which are only looked up here.
        getIds();
        setLeftMenu();
        getIntentData();
    }
    //endregion

    //region ############################# getIds #############################
    private void getIds() {

        left_icon = (ImageButton)findViewById(R.id.left_icon);
        right_icon = (ImageButton)findViewById(R.id.right_icon);
        left_icon.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.VISIBLE);
        filter_badge_noti=(TextView) findViewById(R.id.filter_badge_noti);
        cart_badge_count=(TextView) findViewById(R.id.cart_badge_count);
        rcv_refrence_list = findViewById(R.id.rcv_refrence_list);
        tv_wefound = findViewById(R.id.tv_wefound);
        tv_request_no = findViewById(R.id.tv_request_no);
        tv_req_date = findViewById(R.id.tv_req_date);
        search_text = findViewById(R.id.search_text);
        lay_weFound = findViewById(R.id.lay_weFound);
        searchLay = findViewById(R.id.searchLay);
        product_search = findViewById(R.id.product_search);
        relLayEmptyRecords = findViewById(R.id.relLayEmptyRecords);


        search_text.setOnTouchListener(new View.OnTouchListener() {
            // getCompoundDrawables returns the drawables in the order left, top, right, bottom, so
            // index 2 is the right-hand icon.
            final int DRAWABLE_RIGHT = 2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // A release counts as a tap on the icon when it falls inside the rightmost
                    // strip as wide as the drawable. For example, with a field 600 px wide and an
                    // icon 48 px wide, any x of 552 or more qualifies.
                    if(event.getX() >= (search_text.getWidth() - search_text.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // Tap on the right drawable clears the filter and closes the search bar
                        if (referenceOrderListAdapter != null) {
                            referenceOrderListAdapter.getFilter().filter("");
                        }
                        lay_weFound.setVisibility(View.VISIBLE);
                        searchLay.setVisibility(View.GONE);
                        // Returning true consumes the release on the icon; other touches return
                        // false so the EditText still handles cursor placement and focus.
                        return true;
                    }
                }
                return false;
            }
        });

        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is sent to the filter too, so deleting every character brings the
                // full list back, just like the clear-icon tap.
                if (referenceOrderListAdapter != null) {
                    referenceOrderListAdapter.getFilter().filter(editable);
                }
            }
        });
        // Does the opposite of the clear-icon tap: it hides the count header and shows the search
        // bar, while the filter text is left as it is.
        product_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay_weFound.setVisibility(View.GONE);
                searchLay.setVisibility(View.VISIBLE);
            }
        });

        // Each badge is made visible only when its shared list has entries; otherwise the
        // visibility set in the layout is kept.
        if(MyApplication.notificationModelArrayList.size()>0){
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText(""+MyApplication.notificationModelArrayList.size());
        }
        if(MyApplication.globalCartModelArrayList.size()>0){
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();
        }
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty notification list gives a toast instead of opening the Notification
                // screen.
                if(MyApplication.notificationModelArrayList.size()>0){
                    Intent i=new Intent(ReferenceOrderListActivity.this, Notification.class);
                    startActivity(i);
                }else {
                    MyApplication.showToast("No Notification Found");
                }
            }
        });
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart button never stops here: a non-empty cart opens ProductCartActivity and
                // an empty one opens EmptyCartActivity.
                if(MyApplication.globalCartModelArrayList.size()>0){
                    Intent i=new Intent(ReferenceOrderListActivity.this, ProductCartActivity.class);
                    startActivity(i);
                }else {
                    Intent i = new Intent(ReferenceOrderListActivity.this, EmptyCartActivity.class);
                    startActivity(i);
                }
            }
        });
    }
    //endregion

    //region ############################# setLeftMenu #############################
    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv=(TextView)toolbar.findViewById(R.id.toolbar_title);
        tv.setText("My Order");
        setSupportActionBar(toolbar);
        // The built-in title is turned off because the custom TextView inside the toolbar already
        // shows "My Order".
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    /**
     * Makes the toolbar's back arrow act the same as the system back button.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    //endregion

    //region ############################# getIntentData #############################
    private void getIntentData() {

        Intent i = getIntent();

        if (i != null) {
            // The date shown next to the order number comes from the shared
            // MyApplication._reqDate, not from this intent.
            _orderNumber = i.getStringExtra("key_orderno");

            tv_request_no.setText(_orderNumber);
            tv_req_date.setText(MyApplication._reqDate);
            callReferenceListApi(_orderNumber);
        }
    }
    //endregion

    //region ############################# callReferenceListApi #############################
    private void callReferenceListApi(String _orderNumber) {

        // For user id 42 and order "R-7", the URL is
        // "api/OrderRequest/MyReferenceOrderList?customerid=42&ordernumber=R-7&type=1"; type is
        // always 1.
        String url = "api/OrderRequest/MyReferenceOrderList?customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()) + "&ordernumber=" + _orderNumber+"&type=1";

        API.GET(url, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                // The loader is hidden first on both the success and the failure path.
                MyApplication.hideLoader();

                // Any exception from parsing or from filling the views is caught and printed,
                // which leaves the screen as it was.
                try {
                    String res = responce.toString();
                    ReferenceOrderListesponse referenceOrderListesponse = new ReferenceOrderListesponse();
                    referenceOrderListesponse = new Gson().fromJson(res, ReferenceOrderListesponse.class);

                    inflateData(referenceOrderListesponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String responce) {
                MyApplication.hideLoader();

                System.out.println("Token expired error code-->" + responce);

                // Only the failure text "401" gets handling. Any other failure is just printed,
                // after the loader has been hidden.
                if (responce.equalsIgnoreCase("401")) {
                    // If the token refresh reports success, the whole request is sent again with
                    // the stored order number; if it does not, the login flow starts. Every
                    // further 401 repeats this cycle.
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        callReferenceListApi(ReferenceOrderListActivity.this._orderNumber);

                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }
    //endregion

    //region ############################# inflateData #############################
    private void inflateData(ReferenceOrderListesponse referenceOrderListesponse) {

        // A null response changes nothing, so the list and empty views keep their previous
        // visibility.
        if (referenceOrderListesponse != null) {
            List<ReferenceOrderListesponse.ResponseBean> _responseBeanList = referenceOrderListesponse.getResponse();

            if (_responseBeanList != null && _responseBeanList.size() > 0) {
                // Each non-empty response gets a fresh adapter and layout manager, so the old
                // filter state and click listener are dropped.
                referenceOrderListAdapter = new ReferenceOrderListAdapter(_responseBeanList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                rcv_refrence_list.setLayoutManager(linearLayoutManager);
                rcv_refrence_list.setAdapter(referenceOrderListAdapter);

                // With 3 orders this builds "We found <font color='red'>3</font> order", and
                // Html.fromHtml renders the 3 in red. The count is the full list size, and
                // filtering does not change it.
                String _weFound = "We found <font color='red'>" + _responseBeanList.size() + "</font> order";
                tv_wefound.setText(Html.fromHtml(_weFound));

                relLayEmptyRecords.setVisibility(View.GONE);
                rcv_refrence_list.setVisibility(View.VISIBLE);

                // Click handling can only be attached once the adapter exists, so it is wired here
                // and not in getIds.
                manageClickEvent(referenceOrderListAdapter);
            } else {
                relLayEmptyRecords.setVisibility(View.VISIBLE);
                rcv_refrence_list.setVisibility(View.GONE);
            }
        }
    }
    //endregion

    //region ############################# manageClickEvent #############################
    private void manageClickEvent(ReferenceOrderListAdapter referenceOrderListAdapter) {

        if (referenceOrderListAdapter != null) {

            referenceOrderListAdapter.setOnItemClickListener(new ReferenceOrderListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position, ReferenceOrderListesponse.ResponseBean responseBean, int typeClick) {

                    // The chosen purchase order id travels through the static
                    // MyApplication.PurchaseOrderId; the intent carries only the KEY_FROM marker
                    // "_fromreferenceList".
                    MyApplication.PurchaseOrderId = responseBean.getPurchaseorderId();

                    Intent _intent = new Intent(ReferenceOrderListActivity.this, MyOrderDetails.class);
                    _intent.putExtra("KEY_FROM", "_fromreferenceList");
                    ReferenceOrderListActivity.this.startActivity(_intent);
                }
            });
        }
    }
    //endregion

    private void getQuanityCount() {
        // The badge shows the number of entries in the cart list, not a total of quantities, and
        // is hidden when the list is empty.
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }
}
