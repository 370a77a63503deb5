/*
 * Shows the details of one purchase order and lets the user submit a remark on it. Header fields
 * come from static values on MyApplication. A GET request then loads the order's items, process
 * history and order object, which fill a RecyclerView, the wallet and CDC indicators and the
 * remark section. onCreate runs view binding, toolbar setup, the intent-based tint, the static
 * header data and then the API call, in that order, because each later step writes into views that
 * getIds binds. Submitting posts the remark with each item's local reject quantity and closes the
 * screen on success. On either request, a "401" failure refreshes the token and retries, or falls
 * back to login.
 */
package com.fensatec.partnerportat2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.OrderRequestedDetailsAdapter;
import com.fensatec.partnerportat2.adapters.OrderRequestedDetailsProcessHistoryAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.OrderRequestedDetailsModel;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the three views registered in getIds, and onClick dispatches on
 * the clicked view's id.
 */
public class OrderRequestedDetailsActivity extends AppCompatActivity implements
        View.OnClickListener{

    TextView tv_shipp_name, tv_shipp_add, tv_billing_name, tv_billing_add, tv_cust_name, tv_request_no, tv_order_date, tv_cust_sap_code,
            tv_order_requested, tvCustPoNo, tvPoDate, tv_adjust_wallet_amt, tv_cdc_amt, tv_view_billing_add, tv_view_process_history,
            tv_remark_label;
    Button btn_submit;
    RecyclerView order_requested_detailRecycler;
    OrderRequestedDetailsAdapter requestedDetailsAdapter;
    OrderRequestedDetailsProcessHistoryAdapter processHistoryAdapter;
    /**
     * Holds the live instance so other classes and the POST loader can reach it. onDestroy clears
     * it only when it still points at this instance, so an older instance being destroyed cannot
     * wipe a newer one.
     */
    public static OrderRequestedDetailsActivity requestedDetailsActivity;
    Toolbar toolbar;
    ImageButton left_icon, right_icon;
    TextView filter_badge_noti;
    /**
     * The two lists and the order object below stay null until the GET succeeds. They are then
     * taken from the first response element and read later by processHistoryDialog and createJson.
     */
    List<OrderRequestedDetailsModel.ResponseBean.PurchaseorderitemsBean> purchaseorderitemsList;
    List<OrderRequestedDetailsModel.ResponseBean.PurchaseorderprocesshistoryBean> purchaseorderprocesshistoryList;
    OrderRequestedDetailsModel.ResponseBean.PurchaseOrderobjBean purchaseOrderobjBean;
    EditText edt_remark;
    LinearLayout billing_add_myorder, lay_order_background;
    /**
     * Keeps the one process-history dialog. Reopening it dismisses the previous one, and the close
     * listener dismisses it through this field.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_requested_details_activity);
        // Assigned first so the static reference is already set when createJson later shows its
        // loader with it.
        requestedDetailsActivity = this;
        getIds();
        setLeftMenu();
        getIntentData();
        setData();
        callorderDetailsApi();
    }

    /**
     * Binds every view, hides the toolbar's side icons and badge, and registers this activity as
     * the listener for the billing toggle, the process-history link and the submit button.
     */
    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        filter_badge_noti.setVisibility(View.GONE);
        tv_shipp_name = findViewById(R.id.tv_shipp_name);
        tv_shipp_add = findViewById(R.id.tv_shipp_add);
        tv_billing_name = findViewById(R.id.tv_billing_name);
        tv_billing_add = findViewById(R.id.tv_billing_add);
        tv_view_billing_add = findViewById(R.id.tv_view_billing_add);
        tv_view_process_history = findViewById(R.id.tv_view_process_history);
        tv_cust_name = findViewById(R.id.tv_cust_name);
        tv_request_no = findViewById(R.id.tv_request_no);
        tv_order_date = findViewById(R.id.tv_order_date);
        tv_cust_sap_code = findViewById(R.id.tv_cust_sap_code);
        tv_order_requested = findViewById(R.id.tv_order_requested);
        tvCustPoNo = findViewById(R.id.tvCustPoNo);
        tvPoDate = findViewById(R.id.tvPoDate);
        tv_remark_label = findViewById(R.id.tv_remark_label);
        tv_adjust_wallet_amt = findViewById(R.id.tv_adjust_wallet_amt);
        tv_cdc_amt = findViewById(R.id.tv_cdc_amt);
        btn_submit = findViewById(R.id.btn_submit);
        edt_remark = findViewById(R.id.edt_remark);
        order_requested_detailRecycler = findViewById(R.id.order_requested_detailRecycler);
        billing_add_myorder = findViewById(R.id.billing_add_myorder);
        lay_order_background = findViewById(R.id.lay_order_background);
        tv_view_billing_add.setOnClickListener(this);
        tv_view_process_history.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * Tints the order card by the "key_by_page" extra, compared ignoring case. For example,
     * "Completed" picks the completed colour. A value other than the three listed leaves the
     * layout's default background.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String _fromPage = intent.getStringExtra("key_by_page");
            System.out.println("_fromPage----------->" + _fromPage);
            if (_fromPage.equalsIgnoreCase("in_process")) {
                lay_order_background.getBackground().setTint(lay_order_background.getResources().getColor(R.color.order_in_process));
            } else if (_fromPage.equalsIgnoreCase("completed")) {
                lay_order_background.getBackground().setTint(lay_order_background.getResources().getColor(R.color.order_completed_details));
            } else if (_fromPage.equalsIgnoreCase("order_requested")) {
                lay_order_background.getBackground().setTint(lay_order_background.getResources().getColor(R.color.order_reqested_details));
            }
        }
    }

    /**
     * Sets a fixed title on the custom title view and hides the built-in title so only the custom
     * one shows. The back drawable becomes the navigation icon, and tapping it goes through
     * onSupportNavigateUp.
     */
    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Order Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    /**
     * Up navigation acts exactly like Back, and returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_view_billing_add:
                // Toggles the billing address block and makes the label name the next action. A
                // block that is INVISIBLE matches neither branch, so nothing changes.
                if (billing_add_myorder.getVisibility() == View.VISIBLE) {
                    billing_add_myorder.setVisibility(View.GONE);
                    tv_view_billing_add.setText("View Billing Address");
                } else if(billing_add_myorder.getVisibility() == View.GONE){
                    billing_add_myorder.setVisibility(View.VISIBLE);
                    tv_view_billing_add.setText("Hide Billing Address");
                }
                break;

            case R.id.tv_view_process_history:
                processHistoryDialog(this);
                break;

            case R.id.btn_submit:
                // A remark is required: empty text only shows a toast. Whitespace-only text such
                // as "  " is not empty, so it is submitted.
                String remarkMessage = edt_remark.getText().toString();
                if (remarkMessage == null || remarkMessage.isEmpty()) {
                    MyApplication.showToast("Please enter remark.");
                } else {
                    createJson(remarkMessage);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (requestedDetailsActivity == this) {
            requestedDetailsActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Fills the header from static MyApplication fields, which must already hold the selected
     * order when onCreate runs. Each address joins five parts with ", ". The status codes 0, 1 and
     * 2 each choose a text colour; any other code keeps the layout's colour.
     */
    private void setData() {
        tv_shipp_name.setText("Shipping to " + MyApplication._shippingAddName + " - " + MyApplication._shippingContact);
        tv_shipp_add.setText(MyApplication._shippingAddress + ", " + MyApplication._shippingCity + ", " + MyApplication._shippingState + ", " + MyApplication._shippingPincode + ", " + MyApplication._shippingCountry);
        tv_billing_name.setText("Billing to " + MyApplication._billingAddName + " - " + MyApplication._billingContact);
        tv_billing_add.setText(MyApplication._billingAddress + ", " + MyApplication._billingCity + ", " + MyApplication._billingState + ", " + MyApplication._billingPincode + ", " + MyApplication._billingCountry);
        tv_cust_name.setText(MyApplication._customerName);
        tv_request_no.setText(MyApplication._reqNo);
        tv_cust_sap_code.setText(MyApplication._custSapCode);
        tv_order_requested.setText(MyApplication._orderStatusName);
        tv_order_date.setText(MyApplication._reqDate);
        if (MyApplication._statusCode == 0) {
            tv_order_requested.setTextColor(this.getColor(R.color.invoice_processed_text));
        } else if (MyApplication._statusCode == 1) {
            tv_order_requested.setTextColor(this.getColor(R.color.pending_text));
        } else if (MyApplication._statusCode == 2) {
            tv_order_requested.setTextColor(this.getColor(R.color.approve_text));
        }
    }

    /**
     * Shows a loader and requests the order view for the saved userId and the static
     * PurchaseOrderId, with type=1 and isDeletedRequired=false fixed in the query. On success, the
     * response object is turned back into a string and parsed by Gson into
     * OrderRequestedDetailsModel. On "401" the whole call repeats after a successful refresh,
     * including a new loader. Other failures only hide the loader.
     */
    private void callorderDetailsApi() {
        MyApplication.showloader(this, "Please wait...");
        API.GET("api/OrderRequest/MyRequestedOrderView?customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()) + "&purchaseorderid=" + MyApplication.PurchaseOrderId + "&type=1&isDeletedRequired=false",
                new Api_Responce_Handler() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        MyApplication.hideLoader();
                        String jsonBody = jsonObject.toString();
                        OrderRequestedDetailsModel model = new OrderRequestedDetailsModel();
                        model = new Gson().fromJson(jsonBody, OrderRequestedDetailsModel.class);
                        inflatePurchaseItem(model);
                    }

                    @Override
                    public void failure(String s) {
                        MyApplication.hideLoader();
                        if (s.equalsIgnoreCase("401")) {
                            if (MyApplication.getInstance().callRefreshTokenApi()) {
                                callorderDetailsApi();
                            } else {
                                MyApplication.getInstance().callLogin();
                            }
                        }
                    }
                });
    }

    /**
     * Reads only element 0 of the response list. The recycler is set up only when the item list
     * has entries, so an empty list leaves it without an adapter.
     */
    private void inflatePurchaseItem(OrderRequestedDetailsModel model) {
        if (model != null) {
            purchaseorderitemsList = model.getResponse().get(0).getPurchaseorderitems();
            purchaseorderprocesshistoryList = model.getResponse().get(0).getPurchaseorderprocesshistory();
            purchaseOrderobjBean = model.getResponse().get(0).getPurchaseOrderobj();

            if (purchaseorderitemsList != null && purchaseorderitemsList.size() > 0) {
                // The order status is passed to the adapter together with the items.
                requestedDetailsAdapter = new OrderRequestedDetailsAdapter(purchaseorderitemsList, purchaseOrderobjBean.getOrderstatus());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                order_requested_detailRecycler.setLayoutManager(layoutManager);
                order_requested_detailRecycler.setAdapter(requestedDetailsAdapter);
            }

            if (purchaseOrderobjBean != null) {
                // Concatenating with "" makes the value a String, so setText treats it as text
                // rather than, for an int, as a resource id.
                tvCustPoNo.setText("" + purchaseOrderobjBean.getCustomerordernumber());
                tvPoDate.setText(purchaseOrderobjBean.getCustomerorderdate());
                String adjust_wallet_amt = purchaseOrderobjBean.getIswalletapply();
                String cdc_amt = purchaseOrderobjBean.getIscdcapply();
                // The flags are compared to "Y" ignoring case: "y" or "Y" shows the checked icon,
                // and any other string shows the close icon.
                if (adjust_wallet_amt.equalsIgnoreCase("Y")) {
                    tv_adjust_wallet_amt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
                } else {
                    tv_adjust_wallet_amt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close, 0, 0, 0);
                }

                if (cdc_amt.equalsIgnoreCase("Y")) {
                    tv_cdc_amt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
                } else {
                    tv_cdc_amt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close, 0, 0, 0);
                }

                // Remarks can no longer be submitted once the order has status 2
                if (purchaseOrderobjBean.getOrderstatus() == 2) {
                    tv_remark_label.setVisibility(View.GONE);
                    edt_remark.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                } else {
                    tv_remark_label.setVisibility(View.VISIBLE);
                    edt_remark.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds the history popup, dismissing any earlier one first so only one is ever shown. The
     * window gets a transparent background so only the inflated layout's own drawing shows, and it
     * wraps its content in the centre. The OK button is hidden, so the close icon, Back or an
     * outside tap (the dialog is cancelable) dismiss it. History rows are bound only when the list
     * is non-empty.
     */
    public void processHistoryDialog(Activity activity) {
        if (activity != null) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // Theme 0 makes the builder resolve the activity's default alert dialog theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, 0);
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.process_history_pop, null);
            builder.setView(view);
            alertDialog = builder.create();
            alertDialog.setCancelable(true);
            // The window is read after create(), since the dialog's window exists only once the
            // dialog is built.
            Window window = alertDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            RecyclerView remarkRecycler = view.findViewById(R.id.remarkRecycler);
            Button btn_ok = view.findViewById(R.id.ok);
            ImageView imgClose = view.findViewById(R.id.imgClose);
            btn_ok.setVisibility(View.GONE);

            if (purchaseorderprocesshistoryList != null && purchaseorderprocesshistoryList.size() > 0) {
                processHistoryAdapter = new OrderRequestedDetailsProcessHistoryAdapter(purchaseorderprocesshistoryList);
                remarkRecycler.setAdapter(processHistoryAdapter);
                remarkRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                        RecyclerView.VERTICAL, false));
            }

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Builds the update body from the order object: id, creator id, remark, and the wallet and CDC
     * booleans. It adds one entry per item with productid, acceptqty fixed at 0 and the item's
     * local reject quantity, then posts it. Success shows a toast and finishes the activity. A
     * JSON exception is caught and printed before any request is sent.
     */
    private void createJson(String remarkMessage) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            jsonObject.put("purchaseorderId", purchaseOrderobjBean.getPurchaseorderId());
            jsonObject.put("CreatedById", purchaseOrderobjBean.getCreatedById());
            jsonObject.put("remark", remarkMessage);
            jsonObject.put("iswalletamount", purchaseOrderobjBean.isIswalletamount());
            jsonObject.put("iscdc", purchaseOrderobjBean.isIscdc());

            JSONArray arrayItemDetail = new JSONArray();
            for (int i = 0; i < purchaseorderitemsList.size(); i++) {
                int tempRejectQty = purchaseorderitemsList.get(i).getLocalRejectQty();

                JSONObject itemObj = new JSONObject();
                itemObj.put("productid", purchaseorderitemsList.get(i).getProductid());
                itemObj.put("acceptqty", 0);
                itemObj.put("rejectqty", purchaseorderitemsList.get(i).getLocalRejectQty());
                arrayItemDetail.put(itemObj);
            }
            // The array is stored as its toString() text, so the server receives a string. For two
            // items the value is "[{...},{...}]", not a nested JSON array.
            jsonObject.put("purchaseitemdetail", arrayItemDetail.toString());
            System.out.println("Posting Json data-->" + jsonObject.toString());

            // Uses the static instance as the loader's context.
            MyApplication.showloader(requestedDetailsActivity, "Please wait...");
            API.POST_REQEST_WH("api/OrderRequest/MyRequestedOrderUpdate", jsonObject, new Api_Responce_Handler() {
                @Override
                public void success(JSONObject object) {
                    MyApplication.hideLoader();
                    MyApplication.showToast("Order has been successfully updated.");
                    finish();
                }

                @Override
                public void failure(String Error) {
                    MyApplication.hideLoader();

                    // On "401" it refreshes and rebuilds the whole request, otherwise it calls
                    // login. Any other error text is shown as a toast.
                    if (Error.equalsIgnoreCase("401")) {
                        if (MyApplication.getInstance().callRefreshTokenApi()) {
                            // The retry reads the field's current text rather than the original
                            // argument.
                            createJson(edt_remark.getText().toString());
                        } else {
                            MyApplication.getInstance().callLogin();
                        }
                    } else {
                        MyApplication.showToast(Error);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the scheme list screen, using the stored instance as the intent's context.
     */
    public void goToSchemePage(int purchaseOrderItemId) {
        Intent intent = new Intent(requestedDetailsActivity, MyOrderOrderDetailsSchemeListActivity.class);
        startActivity(intent);
    }
}
