/*
 * Shows one purchase order's header and its remark history under a toolbar with notification and
 * cart badges. onCreate runs in a fixed order: setLeftMenu, then getIds binds views and badges,
 * then apiCall requests the order view for the saved user id and MyApplication.PurchaseOrderId.
 * The success callback builds a PurchaseOrderObjModel and refills the shared item and history
 * lists in MyApplication's static fields. It then fills the header views and attaches a new
 * ShowRemarksAdapter to the recycler. A "401" failure refreshes the token and repeats the whole
 * request, or falls back to login.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.ShowRemarksAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.PurchaseOrderItemsModel;
import com.fensatec.partnerportat2.model.PurchaseOrderObjModel;
import com.fensatec.partnerportat2.model.PurchaseOrderProcessHistoryModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderRemark extends AppCompatActivity {

    Toolbar toolbar;
    public static MyOrderRemark myOrder;
    /**
     * These header views are bound in getIds and written only by the success callback in apiCall,
     * so getIds must run first.
     */
    private TextView order_no,my_order_status,order_date,amount,oder_details;

    ImageButton left_icon,right_icon;
    private ImageButton img_status;
    TextView filter_badge_noti,cart_badge_count;
    private ShowRemarksAdapter showRemarksAdapter;
    private RecyclerView remarkRecycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_remarks);
        // Static reference to the most recently created instance. It is cleared again in onDestroy.
        myOrder = MyOrderRemark.this;
        // setLeftMenu needs the toolbar before anything else, and getIds must assign every view
        // before apiCall's callback can write to them.
        setLeftMenu();
        getIds();
        apiCall();

    }

    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        cart_badge_count = findViewById(R.id.cart_badge_count);
        // The notification badge shows the list size when there is at least one entry; otherwise
        // it keeps whatever visibility the layout gives it, since nothing here hides it.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText(""+MyApplication.notificationModelArrayList.size());
        }
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();
        }
        // Opens the Notification screen only when the shared notification list has entries; with
        // an empty list it shows a toast and stays here.
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.notificationModelArrayList.size()>0){
                    Intent intent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(intent);
                }
                else {
                    MyApplication.showToast("No Notification Found");
                }
            }
        });
        // A non-empty shared cart list leads to ProductCartActivity, an empty one to
        // EmptyCartActivity.
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.globalCartModelArrayList.size()>0) {
                    Intent intent = new Intent(MyOrderRemark.this, ProductCartActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(MyOrderRemark.this, EmptyCartActivity.class);
                    startActivity(intent);
                }
            }
        });

        order_no = findViewById(R.id.order_no);
        my_order_status = findViewById(R.id.my_order_status);
        order_date = findViewById(R.id.order_date);
        amount = findViewById(R.id.amount);
        img_status = findViewById(R.id.img_status);

        remarkRecycler = findViewById(R.id.remarkRecycler);

        oder_details = findViewById(R.id.oder_details);
        // Starts MyOrderDetails with no extras, so that screen gets nothing from this intent about
        // which order to show.
        oder_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyOrderRemark.this, MyOrderDetails.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Puts the screen title in the toolbar's own text view and turns off the action bar title, so
     * only the custom text shows; the back icon drives onSupportNavigateUp.
     */
    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText("Show Remarks");
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so these
        // calls must follow it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance from clearing a newer one's reference: if A is
        // created, then B (myOrder becomes B), and A is destroyed later, myOrder still points to
        // B.
        if (myOrder == this) {
            myOrder = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back, and returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    private void apiCall(){

        // The loader stays up until one of the two callbacks hides it as its first step.
        MyApplication.showloader(this,"Geeting My Order List Please Wait...");

        // With a saved userId of 42 and PurchaseOrderId 7, the path becomes
        // "api/PurchaseOrder/OrderView?customerid=42&purchaseorderid=7&type=1&isDeletedRequired=false";
        // type and isDeletedRequired are fixed.
        API.GET("api/PurchaseOrder/OrderView?customerid="+MyApplication.getSaveInt("userId",MyApplication.getInstance())+
                        "&purchaseorderid="+MyApplication.PurchaseOrderId+
                        "&type=1&isDeletedRequired=false",
                new Api_Responce_Handler() {
                    @Override
                    public void success(JSONObject responce) {
                        MyApplication.hideLoader();

                        JSONArray responseArray = responce.optJSONArray("response");
                        // Only the first element of "response" is read. When the array is empty,
                        // nothing below runs, so the header views and the shared lists keep what
                        // they held before.
                        if (responseArray.length() > 0) {

                            JSONObject purchaseOrderobj = responseArray.optJSONObject(0).optJSONObject("purchaseOrderobj");

                            // Read once here so every item model built below carries the parent
                            // order's status.
                            int orderstatus = purchaseOrderobj.optInt("orderstatus");

                            // The org.json opt getters return defaults for absent keys (0 for
                            // ints, an empty string, NaN for doubles, false for booleans), so a
                            // missing field never throws. A missing "orderstatus", for example,
                            // becomes 0 and gets the pending styling below.
                            MyApplication.purchaseOrderObjModel = new PurchaseOrderObjModel(purchaseOrderobj.optInt("purchaseorderId"),
                                    purchaseOrderobj.optString("ordernumber"), purchaseOrderobj.optString("orderdate"), purchaseOrderobj.optInt("customerId"),
                                    purchaseOrderobj.optString("companyname"), purchaseOrderobj.optString("phonenumber"), purchaseOrderobj.optString("mobile"),
                                    purchaseOrderobj.optString("email"), purchaseOrderobj.optInt("addressId"), purchaseOrderobj.optString("customerordernumber"),
                                    purchaseOrderobj.optString("customerorderdate"), purchaseOrderobj.optString("sapordernumber"), purchaseOrderobj.optDouble("grossamount"),
                                    purchaseOrderobj.optDouble("discountamount"), purchaseOrderobj.optDouble("adjestamount"), purchaseOrderobj.optDouble("netamount"),
                                    purchaseOrderobj.optDouble("gstpercentage"), purchaseOrderobj.optDouble("gstamount"), purchaseOrderobj.optDouble("totalamount"),
                                    purchaseOrderobj.optString("paymentTerms"), purchaseOrderobj.optString("baddressname"), purchaseOrderobj.optString("baddresscontact"),
                                    purchaseOrderobj.optString("baddress"), purchaseOrderobj.optString("bcountry"), purchaseOrderobj.optString("bstate"),
                                    purchaseOrderobj.optString("bcity"), purchaseOrderobj.optString("bpincode"), purchaseOrderobj.optString("saddressname"),
                                    purchaseOrderobj.optString("saddresscontact"), purchaseOrderobj.optString("saddress"), purchaseOrderobj.optString("scountry"),
                                    purchaseOrderobj.optString("sstate"), purchaseOrderobj.optString("scity"), purchaseOrderobj.optString("spincode"), purchaseOrderobj.optString("ssapcode"),
                                    purchaseOrderobj.optString("purchaseitemdetail"), purchaseOrderobj.optString("shippingAddress"), purchaseOrderobj.optString("productDetails"),
                                    purchaseOrderobj.optBoolean("isDeleted"), purchaseOrderobj.optInt("createdById"), purchaseOrderobj.optString("createdDatetime"),
                                    purchaseOrderobj.optInt("updatedById"), purchaseOrderobj.optString("updatedDatetime"), purchaseOrderobj.optString("message"),
                                    purchaseOrderobj.optInt("orderstatus"), purchaseOrderobj.optString("orderstatusname"), purchaseOrderobj.optInt("totalCount"), purchaseOrderobj.optString("remark"),
                                    purchaseOrderobj.optString("itemqtydetail"), purchaseOrderobj.optBoolean("iswalletamount"), purchaseOrderobj.optBoolean("iscdc"),purchaseOrderobj.optString("invoiceNumber"),purchaseOrderobj.optString("iswalletapply"),
                                    purchaseOrderobj.optString("iscdcapply"),purchaseOrderobj.optString("loginasid"));


                            // The order date goes through convertUTCToLocalTime, and the amount is
                            // rounded by doubleRound and prefixed with a currency sign and a
                            // space.
                            order_no.setText(MyApplication.purchaseOrderObjModel.ordernumber);
                            order_date.setText(MyApplication.convertUTCToLocalTime(MyApplication.purchaseOrderObjModel.orderdate));
                            my_order_status.setText(MyApplication.purchaseOrderObjModel.getOrderstatusname());
                            amount.setText("\u20b9 " + MyApplication.doubleRound(MyApplication.purchaseOrderObjModel.getTotalamount()));
                            // Each status value picks its own drawable and text colour in separate
                            // checks: 2 uses the approve resources, 1 rejected, 3 invoice and 0
                            // pending. Any other value keeps the layout's defaults.
                            if (MyApplication.purchaseOrderObjModel.getOrderstatus() == 2) {
                                img_status.setBackgroundResource(R.drawable.circle_bullet_approve);
                                my_order_status.setTextColor(getColor(R.color.approve_text));
                                amount.setTextColor(getColor(R.color.approve_text));
                            }
                            if (MyApplication.purchaseOrderObjModel.getOrderstatus() == 1) {
                                img_status.setBackgroundResource(R.drawable.circle_bullet_rejected);
                                my_order_status.setTextColor(getColor(R.color.rejected_text));
                                amount.setTextColor(getColor(R.color.rejected_text));
                            }
                            if (MyApplication.purchaseOrderObjModel.getOrderstatus() == 3) {
                                img_status.setBackgroundResource(R.drawable.circle_bullet_invoice);
                                my_order_status.setTextColor(getColor(R.color.invoice_processed_text));
                                amount.setTextColor(getColor(R.color.invoice_processed_text));
                            }
                            if (MyApplication.purchaseOrderObjModel.getOrderstatus() == 0) {
                                img_status.setBackgroundResource(R.drawable.circle_bullet_pending);
                                my_order_status.setTextColor(getColor(R.color.pending_text));
                                amount.setTextColor(getColor(R.color.pending_text));
                            }
                            // Both arrays come from the same first response element as the order
                            // header.
                            JSONArray purchaseorderitems = responseArray.optJSONObject(0).optJSONArray("purchaseorderitems");
                            JSONArray purchaseorderprocesshistory = responseArray.optJSONObject(0).optJSONArray("purchaseorderprocesshistory");

                            // The shared item list is cleared first, so it holds only this order's
                            // items and not those of a screen opened earlier.
                            MyApplication.purchaseOrderItemsModelArrayList.clear();
                            for (int j = 0; j < purchaseorderitems.length(); j++) {
                                JSONObject jsonObject = purchaseorderitems.optJSONObject(j);
                                // The last argument is the order-level status read above, not a
                                // field of the item object.
                                PurchaseOrderItemsModel purchaseOrderItemsModel = new PurchaseOrderItemsModel(jsonObject.optInt("purchaseorderdetailsId"), jsonObject.optInt("productid"),
                                        jsonObject.optDouble("price"), jsonObject.optDouble("newprice"), jsonObject.optDouble("discount"), jsonObject.optDouble("taxes"),
                                        jsonObject.optDouble("cashdiscount"), jsonObject.optDouble("walletdiscount"), jsonObject.optDouble("amount"),
                                        jsonObject.optString("modelnumber"), jsonObject.optString("shortdescription"), jsonObject.optInt("quantity"),
                                        jsonObject.optString("shortimage"), jsonObject.optString("shortimagepath"), jsonObject.optString("itemsdetails"),
                                        jsonObject.optString("producttype"), jsonObject.optString("schemidfor"), jsonObject.optString("splititems"),jsonObject.optDouble("tcsvalue"),jsonObject.optDouble("todvalue"),
                                        orderstatus);
                                MyApplication.purchaseOrderItemsModelArrayList.add(purchaseOrderItemsModel);
                            }
                            // The shared history list is emptied and refilled in server order, one
                            // model per entry.
                            MyApplication.purchaseOrderProcessHistoryModelArrayList.clear();
                            for (int j = 0; j < purchaseorderprocesshistory.length(); j++) {
                                JSONObject jsonObject = purchaseorderprocesshistory.optJSONObject(j);
                                PurchaseOrderProcessHistoryModel purchaseOrderProcessHistoryModel = new PurchaseOrderProcessHistoryModel(jsonObject.optInt("statusid"), jsonObject.optInt("orderstatus"),
                                        jsonObject.optString("remark"), jsonObject.optString("createddatetime"), jsonObject.optInt("createdbyid"),
                                        jsonObject.optInt("customerid"), jsonObject.optString("username"), jsonObject.optString("orderstatusname"));
                                MyApplication.purchaseOrderProcessHistoryModelArrayList.add(purchaseOrderProcessHistoryModel);

                            }

                            // A new adapter is built only after both shared lists are filled, and
                            // each successful call, including one repeated after a token refresh,
                            // replaces the previous adapter.
                            showRemarksAdapter = new ShowRemarksAdapter(MyOrderRemark.this);
                            remarkRecycler.setAdapter(showRemarksAdapter);
                            remarkRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));



                        }
                    }

                    @Override
                    public void failure(String responce) {
                        MyApplication.hideLoader();
                        // Only the "401" string gets special handling. Any other failure closes
                        // the loader and shows a message.
                        if(responce.equalsIgnoreCase("401")){
                            // A true result from the token refresh re-runs apiCall from the start,
                            // which shows the loader again and reissues the same request; false
                            // hands over to the login flow.
                            if(MyApplication.getInstance().callRefreshTokenApi()){
                                apiCall();
                            }else{
                                MyApplication.getInstance().callLogin();
                            }
                        }
                        else {
                            MyApplication.showToast("Unable to load remarks. Please try again.");
                        }

                    }
                });

    }

    /**
     * The badge shows the number of cart entries, not summed quantities: three entries with five
     * units each display "3".
     */
    private void getQuanityCount() {
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText(""+MyApplication.globalCartModelArrayList.size());
            int totalcount = 0;
            System.out.println(totalcount);
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }
}
