/*
 * Shows one purchase order in detail: on creation it binds the views, records which screen opened
 * it, and requests the order from the server. The success callback fills the header, the addresses
 * and the item list, and sums the price summary into instance fields while it parses the items.
 * The parsed order, its items and its process history go into static lists and a static model on
 * MyApplication, and the item and remark adapters are created only after those are filled. A
 * static reference to the live instance lets other code call back into it, for example to open the
 * split-item or scheme screens. Buttons toggle the billing address, scroll to the price block,
 * show the process history in a dialog and reorder into the cart.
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
import com.fensatec.partnerportat2.adapters.MyOrderDetailsProductAdapter;
import com.fensatec.partnerportat2.adapters.ShowRemarksAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.GlobalCartModel;
import com.fensatec.partnerportat2.model.PurchaseOrderItemsModel;
import com.fensatec.partnerportat2.model.PurchaseOrderObjModel;
import com.fensatec.partnerportat2.model.PurchaseOrderProcessHistoryModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderDetails extends AppCompatActivity {

    private TextView shipp_name,shipp_add,dicount,wallet_amnt,tod_amnt,order_id,sap_order_no,order_date,order_status,order_id_price,net_amt,b_name,b_add,total_bottom_amt,total_tcs,amount_including_GST,bottom_view_price,
            view_process_history,view_billing_add,cdc_amount,taxable_amt,gst_amount,total_amount;
    /**
     * Status code of the loaded order, taken from "orderstatus" in the response; it stays 0 until
     * the request succeeds.
     */
    int _orderStatus;
    public TextView oder_again;
    TextView tvCustPoNo,tvPoDate;
    ImageButton left_icon,right_icon;
    private ImageButton img_status;
    private LinearLayout billing_add_myorder;
    private RecyclerView myorder_detailRecycler;
    private MyOrderDetailsProductAdapter myOrderDetailsProductAdapter;
    private ShowRemarksAdapter showRemarksAdapter;
    Toolbar toolbar;
    TextView filter_badge_noti,tvWalletLabel;
    public TextView tv_cdc_label;
    AlertDialog alertDialog;
    /**
     * Static handle to the running screen. It is set in onCreate, cleared in onDestroy, and given
     * to the adapters and dialogs as their context.
     */
    public static MyOrderDetails myOrder;
    /**
     * All four stay null until filled. fromPage is read from the intent and decides what
     * orderAgain does. The other three are copied from the response.
     */
    String purchaseOrderId,isWalletAmt,isCdc,fromPage;
    /**
     * Running totals for the price summary. They start at 0 and are only ever added to inside the
     * item loop of the success callback, so they describe one loaded order.
     */
    double totalgrosamount=0;
    double totaltaxes=0;
    double totaldiscount=0;
    double totalcashdiscount=0;
    double totalwalletdiscount=0;
    double totalnetamount=0;
    double totaltaxableamount=0;
    double totalamount=0;
    double totalamountincludingGST=0;
    double totaltcsamount=0;
    double grossvalue=0;
    double netamount=0;
    double totalTODiscount=0;
    /**
     * Raw item array from the last response, kept so that orderAgain can copy the items into the
     * global cart without parsing the typed models again.
     */
    JSONArray prooductArray=new JSONArray();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call. apiCall runs last so that every
        // view is bound before the success callback writes to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_details);
        myOrder=this;
        setLeftMenu();
        getIds();
        getIntentData();
        apiCall();
    }

    /**
     * Only the "KEY_FROM" extra is read. If it is missing, fromPage is null and orderAgain takes
     * its default branch.
     */
    private void getIntentData() {
        Intent myIntent=getIntent();
        if(myIntent!=null)
        {
            if(myIntent.hasExtra("KEY_FROM"))
            {
                fromPage=myIntent.getStringExtra("KEY_FROM");
            }
            else {
                fromPage=null;
            }
        }
    }

    /**
     * Binds the views and attaches the click handlers. It must run after setContentView, because
     * every lookup here reads from that layout.
     */
    private void getIds() {
        left_icon=findViewById(R.id.left_icon);
        right_icon=findViewById(R.id.right_icon);
        // The toolbar's side icons and filter badge have no use on this screen, so they are
        // hidden.
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);
        filter_badge_noti=findViewById(R.id.filter_badge_noti);
        filter_badge_noti.setVisibility(View.GONE);
        shipp_name=findViewById(R.id.shipp_name);
        shipp_add=findViewById(R.id.shipp_add);
        order_id=findViewById(R.id.order_id);
        sap_order_no=findViewById(R.id.sap_order_no);
        order_date=findViewById(R.id.order_date);
        order_status=findViewById(R.id.order_status);
        order_id_price=findViewById(R.id.order_id_price);
        dicount=findViewById(R.id.dicount);
        wallet_amnt=findViewById(R.id.wallet_amnt);
        tod_amnt=findViewById(R.id.tod_amnt);
        net_amt=findViewById(R.id.net_amt);
        cdc_amount=findViewById(R.id.cdc_amount);
        taxable_amt=findViewById(R.id.taxable_amt);
        gst_amount=findViewById(R.id.gst_amount);
        total_amount=findViewById(R.id.total_amount);
        billing_add_myorder=findViewById(R.id.billing_add_myorder);
        b_name=findViewById(R.id.b_name);
        b_add=findViewById(R.id.b_add);
        billing_add_myorder=findViewById(R.id.billing_add_myorder);
        tvCustPoNo=findViewById(R.id.tvCustPoNo);
        tvPoDate=findViewById(R.id.tvPoDate);
        view_process_history=findViewById(R.id.view_process_history);
        view_billing_add=findViewById(R.id.view_billing_add);
        total_bottom_amt=findViewById(R.id.total_bottom_amt);
        bottom_view_price=findViewById(R.id.bottom_view_price);
        oder_again=findViewById(R.id.oder_again);
        oder_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAgain();
            }
        });
        bottom_view_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view and the price label are looked up on each click. The scroll
                // offset is the label's current Y position, converted to int.
                NestedScrollView nestedScrollView=(NestedScrollView) findViewById(R.id.ns);
                TextView price_view=(TextView) findViewById(R.id.price_view);
                nestedScrollView.scrollTo(0, (int)price_view.getY());
            }
        });
        view_billing_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// The button's own label holds the toggle state. If it reads "View Billing Address" (case and
// outer spaces ignored), the address is shown and the label flips; any other label hides the
// address and restores that text.
if(view_billing_add.getText().toString().trim().equalsIgnoreCase("View Billing Address")){
    billing_add_myorder.setVisibility(View.VISIBLE);
    view_billing_add.setText("Hide Billing Address");
}
else {
    billing_add_myorder.setVisibility(View.GONE);

    view_billing_add.setText("View Billing Address");
}
            }
        });
        view_process_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the static instance rather than the captured activity, so the dialog is
                // built on whatever myOrder holds when the click happens.
                processHistoryDialog(myOrder);
            }
        });
        total_tcs=findViewById(R.id.total_tcs);
        amount_including_GST=findViewById(R.id.amount_including_GST);
        myorder_detailRecycler=findViewById(R.id.myorder_detailRecycler);
        tvWalletLabel=findViewById(R.id.tvWalletLabel);
        tv_cdc_label=findViewById(R.id.tv_cdc_label);
    }

    /**
     * Puts the custom toolbar in place as the action bar with a fixed title, hides the default
     * title, and turns on the back arrow with its own icon.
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
     * Opens the scheme detail screen with no extras, using the static instance as the context.
     */
    public void callschemeDetails(){
        Intent i=new Intent(myOrder,SchemeDetail.class);
        startActivity(i);
    }
    /**
     * grossAmount is sent under "key_gross_amounts" and buying_price under "key_amt_after". The
     * receiving screen must read these keys. The order number comes from order_id's displayed
     * text, which after loading is "ordernumber / requestPurchaseOrder".
     */
    public void callSplitItems(String modelno, Double price, int qty,Double dis1,Double grossAmount,Double buying_price){
        Intent i=new Intent(this,SplitItemActivity.class);
        i.putExtra("key_modelno",modelno);
        i.putExtra("key_price",price);
        i.putExtra("key_quantity",qty);
        i.putExtra("key_discount",dis1);
        i.putExtra("key_gross_amounts",grossAmount);
        i.putExtra("key_amt_after",buying_price);
        i.putExtra("key_order_number",order_id.getText().toString());
        startActivity(i);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // The reference is cleared only when it still points at this instance, so a newer instance
        // that has already replaced it is not wiped out.
        if (myOrder == this) {
            myOrder = null;
        }
        super.onDestroy();
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    private void apiCall() {
        // The loader is hidden first in both the success and the failure callback, so it never
        // stays up after the request ends.
        MyApplication.showloader( MyOrderDetails.this,"Geeting My Order List Please Wait..." );
        // The order to fetch comes from the static MyApplication.PurchaseOrderId, not from the
        // intent, and the customer comes from the saved "userId". The type is fixed at 1, and
        // deleted records are not requested.
        API.GET( "api/PurchaseOrder/OrderView?customerid=" + MyApplication.getSaveInt( "userId", MyApplication.getInstance() ) + "&purchaseorderid=" + MyApplication.PurchaseOrderId + "&type=" + 1 + "&isDeletedRequired=false", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                JSONArray responseArray = responce.optJSONArray( "response" );

                // Only the first element of "response" is used. If the array is empty, nothing on
                // screen changes apart from the hidden loader.
                if (responseArray.length() > 0) {

                    JSONObject purchaseOrderobj = responseArray.optJSONObject(0).optJSONObject( "purchaseOrderobj" );
                    _orderStatus = purchaseOrderobj.optInt("orderstatus");
                    purchaseOrderId = String.valueOf(purchaseOrderobj.optInt( "purchaseorderId" ));
                    isWalletAmt = purchaseOrderobj.optString( "iswalletapply" );
                    isCdc = purchaseOrderobj.optString( "iscdcapply" );
                    // Local copy of the status that is handed to every item model built below.
                    int _orderstatus = purchaseOrderobj.optInt("orderstatus");
                    // The parsed order is kept in a static model on MyApplication. The view fields
                    // below read it back from there instead of from the JSON.
                    MyApplication.purchaseOrderObjModel = new PurchaseOrderObjModel(purchaseOrderobj.optInt( "purchaseorderId" ),
                            purchaseOrderobj.optString( "ordernumber" ),
                            purchaseOrderobj.optString( "orderdate" ),
                            purchaseOrderobj.optInt( "customerId" ),
                            purchaseOrderobj.optString( "companyname" ),
                            purchaseOrderobj.optString( "phonenumber" ),
                            purchaseOrderobj.optString( "mobile" ),
                            purchaseOrderobj.optString( "email" ),
                            purchaseOrderobj.optInt( "addressId" ),
                            purchaseOrderobj.optString( "customerordernumber" ),
                            purchaseOrderobj.optString( "customerorderdate" ),
                            purchaseOrderobj.optString( "sapordernumber" ),
                            purchaseOrderobj.optDouble( "grossamount" ),
                            purchaseOrderobj.optDouble( "discountamount" ),
                            purchaseOrderobj.optDouble( "adjestamount" ),
                            purchaseOrderobj.optDouble( "netamount" ),
                            purchaseOrderobj.optDouble( "gstpercentage" ),
                            purchaseOrderobj.optDouble( "gstamount" ),
                            purchaseOrderobj.optDouble( "totalamount" ),
                            purchaseOrderobj.optString( "paymentTerms" ),
                            purchaseOrderobj.optString( "baddressname" ),
                            purchaseOrderobj.optString( "baddresscontact" ),
                            purchaseOrderobj.optString( "baddress" ),
                            purchaseOrderobj.optString( "bcountry" ),
                            purchaseOrderobj.optString( "bstate" ),
                            purchaseOrderobj.optString( "bcity" ),
                            purchaseOrderobj.optString( "bpincode" ),
                            purchaseOrderobj.optString( "saddressname" ),
                            purchaseOrderobj.optString( "saddresscontact" ),
                            purchaseOrderobj.optString( "saddress" ),
                            purchaseOrderobj.optString( "scountry" ),
                            purchaseOrderobj.optString( "sstate" ),
                            purchaseOrderobj.optString( "scity" ),
                            purchaseOrderobj.optString( "spincode" ),
                            purchaseOrderobj.optString( "ssapcode" ),
                            purchaseOrderobj.optString( "purchaseitemdetail" ),
                            purchaseOrderobj.optString( "shippingAddress" ),
                            purchaseOrderobj.optString( "productDetails" ),
                            purchaseOrderobj.optBoolean( "isDeleted" ),
                            purchaseOrderobj.optInt( "createdById" ),
                            purchaseOrderobj.optString( "createdDatetime" ),
                            purchaseOrderobj.optInt( "updatedById" ),
                            purchaseOrderobj.optString( "updatedDatetime" ),
                            purchaseOrderobj.optString( "message" ),
                            purchaseOrderobj.optInt( "orderstatus" ),
                            purchaseOrderobj.optString( "orderstatusname" ),
                            purchaseOrderobj.optInt( "totalCount" ),
                            purchaseOrderobj.optString( "remark" ),
                            purchaseOrderobj.optString( "itemqtydetail" ),
                            purchaseOrderobj.optBoolean( "iswalletamount" ),
                            purchaseOrderobj.optBoolean( "iscdc" ),
                            purchaseOrderobj.optString( "invoiceNumber" ),
                            purchaseOrderobj.optString( "iswalletapply" ),
                            purchaseOrderobj.optString( "iscdcapply" ),
                            purchaseOrderobj.optString( "loginasid" ));
                    System.out.println( "isWalletAmt--->" + isWalletAmt );
                    tvCustPoNo.setText( MyApplication.purchaseOrderObjModel.getCustomerordernumber() );
                    tvPoDate.setText( MyApplication.purchaseOrderObjModel.getCustomerorderdate() );
                    // Only "Y" (case ignored) shows the checked icon; any other value, including
                    // an empty one, shows the close icon.
                    if (isWalletAmt.equalsIgnoreCase("Y")) {
                        tvWalletLabel.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_checked, 0 );
                    } else {
                        tvWalletLabel.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_close, 0 );
                    }
                    if (isCdc.equalsIgnoreCase("Y")) {
                        tv_cdc_label.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_checked, 0 );
                    } else {
                        tv_cdc_label.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_close, 0 );
                    }
                    shipp_name.setText( "Shipping to " + MyApplication.purchaseOrderObjModel.getCompanyname() + " - " + MyApplication.purchaseOrderObjModel.getSaddresscontact() );
                    shipp_add.setText( MyApplication.purchaseOrderObjModel.getSaddress() + ", " + MyApplication.purchaseOrderObjModel.getScity() + ", " + MyApplication.purchaseOrderObjModel.getSstate() + ", " + MyApplication.purchaseOrderObjModel.getScountry() + ", " + MyApplication.purchaseOrderObjModel.getSpincode() );
                    b_name.setText( "Billing to " + MyApplication.purchaseOrderObjModel.getCompanyname() + " - " + MyApplication.purchaseOrderObjModel.getBaddresscontact() );
                    b_add.setText( MyApplication.purchaseOrderObjModel.getBaddress() + ", " + MyApplication.purchaseOrderObjModel.getBcity() + ", " + MyApplication.purchaseOrderObjModel.getBstate() + ", " + MyApplication.purchaseOrderObjModel.getBcountry() + ", " + MyApplication.purchaseOrderObjModel.getBpincode() );
                    // A JSON null reaches here as the text "null" and is shown as "N/A".
                    if ((MyApplication.purchaseOrderObjModel.getSapordernumber()).equalsIgnoreCase( "null" )) {
                        sap_order_no.setText( "N/A" );
                    } else {
                        sap_order_no.setText( "" + MyApplication.purchaseOrderObjModel.getSapordernumber() );
                    }
                    order_id.setText( MyApplication.purchaseOrderObjModel.getOrdernumber() + " / " + purchaseOrderobj.optString( "requestPurchaseOrder" ) );
                    order_date.setText( MyApplication.convertUTCToLocalTime(MyApplication.purchaseOrderObjModel.getOrderdate()) );
                    order_status.setText( MyApplication.purchaseOrderObjModel.getOrderstatusname() );
                    if ((MyApplication.purchaseOrderObjModel.getOrderstatus()) == 2) {
                        order_status.setTextColor( getColor( R.color.approve_text ) );
                    }
                    if ((MyApplication.purchaseOrderObjModel.getOrderstatus()) == 1) {
                        order_status.setTextColor( getColor( R.color.rejected_text ) );
                    }
                    if ((MyApplication.purchaseOrderObjModel.getOrderstatus()) == 3) {
                        order_status.setTextColor( getColor( R.color.invoice_processed_text ) );
                    }

                    if ((MyApplication.purchaseOrderObjModel.getOrderstatus()) == 0) {
                        order_status.setTextColor( getColor( R.color.pending_text ) );
                    }

                    if ((MyApplication.purchaseOrderObjModel.getOrderstatus()) == 4) {
                        order_status.setTextColor( getColor( R.color.approve_text ) );
                    }

                    // This final check decides the colour that is shown: statuses 0 and 2 get
                    // pending_text, and every other status gets approve_text.
                    if ((MyApplication.purchaseOrderObjModel.getOrderstatus()) == 0 || (MyApplication.purchaseOrderObjModel.getOrderstatus()) == 2) {
                        order_status.setTextColor( getColor( R.color.pending_text ) );
                    } else {
                        order_status.setTextColor( getColor( R.color.approve_text ) );
                    }
                    // The same item array is kept in the field for orderAgain and also read into a
                    // local for the parsing loop.
                    prooductArray=responseArray.optJSONObject(0).optJSONArray("purchaseorderitems");
                    JSONArray LeadDetailArray = responseArray.optJSONObject(0).optJSONArray( "purchaseorderitems" );
                    JSONArray purchaseorderprocesshistory = responseArray.optJSONObject(0).optJSONArray( "purchaseorderprocesshistory" );

                    // The static item list is cleared before it is refilled, so that it holds only
                    // this order and index i in the loop matches the item just added.
                    MyApplication.purchaseOrderItemsModelArrayList.clear();
                    PurchaseOrderItemsModel globalCartModel;
                    for (int i = 0; i < LeadDetailArray.length(); i++) {
                        JSONObject jsonObject = LeadDetailArray.optJSONObject( i );
                        MyApplication.purchaseOrderItemsModelArrayList.add( new PurchaseOrderItemsModel( jsonObject.optInt( "purchaseorderdetailsId" ),
                                jsonObject.optInt( "productid" ),
                                jsonObject.optDouble( "price" ),
                                jsonObject.optDouble("newprice"),
                                jsonObject.optDouble( "discount" ),
                                jsonObject.optDouble( "taxes" ),
                                jsonObject.optDouble( "cashdiscount" ),
                                jsonObject.optDouble( "walletdiscount" ),
                                jsonObject.optDouble( "amount" ),
                                jsonObject.optString( "modelnumber" ),
                                jsonObject.optString( "shortdescription" ),
                                jsonObject.optInt( "quantity" ),
                                jsonObject.optString( "shortimage" ),
                                jsonObject.optString( "shortimagepath" ),
                                jsonObject.optString( "itemsdetails" ),
                                jsonObject.optString( "producttype" ),
                                jsonObject.optString( "schemidfor" ),
                                jsonObject.optString( "splititems" ),
                                jsonObject.optDouble( "tcsvalue" ),
                                jsonObject.optDouble("todvalue"),
                                _orderstatus

                        ) );
                         // Reads back the model that was just added. This relies on the clear
                         // above, so that position i is this item.
                         globalCartModel=MyApplication.purchaseOrderItemsModelArrayList.get(i);
                        // Gross is unit price times quantity, while the discount, wallet, TOD,
                        // cash discount, tax and TCS values are added to the totals exactly as
                        // each item carries them. Example with price 100, qty 3, discount 30,
                        // wallet 10, TOD 5, cash 15, taxes 43.2, TCS 1: gross 300, net 255,
                        // taxable 240, amount including GST 283.2, total 284.2.
                        grossvalue=(globalCartModel.getPrice() * globalCartModel.getQuantity());
                        totalgrosamount=totalgrosamount+grossvalue;
                       totaldiscount +=globalCartModel.getDiscount();
                       totalwalletdiscount=totalwalletdiscount+globalCartModel.getWalletdiscount();
                       totalTODiscount=totalTODiscount+globalCartModel.getTodvalue();
                        // Line net is stored in the field, but none of the totals below use it.
                        netamount=grossvalue-globalCartModel.getDiscount();
                        totaltaxes=totaltaxes+globalCartModel.getTaxes();
                        totalcashdiscount=totalcashdiscount+globalCartModel.getCashdiscount();
                        totaltcsamount=totaltcsamount+globalCartModel.getTcsvalue();
                        //Gross-Discount-Wallet Discount-TOD Value
                        totalnetamount=totalgrosamount-totaldiscount-totalwalletdiscount-totalTODiscount;

                        // Taxable is the net total minus the cash discount; in the example, 255 -
                        // 15 = 240.
                        totaltaxableamount=totalgrosamount-totaldiscount-totalwalletdiscount-totalcashdiscount-totalTODiscount;


                        //Taxable Amount+Taxes
                        totalamountincludingGST=totaltaxableamount+totaltaxes;

                       // The grand total adds TCS on top of the amount including GST; in the
                       // example, 283.2 + 1 = 284.2.
                       totalamount=totalgrosamount-(totaldiscount+totalcashdiscount+totalwalletdiscount+totalTODiscount)+totaltaxes+totaltcsamount;
                    }
                    // Gross, net and grand totals go through getFormatedAmount, while the
                    // discounts, taxable amount, GST and TCS go through doubleRound, so the two
                    // groups can be formatted differently.
                    order_id_price.setText("₹ "+ MyApplication.getFormatedAmount(totalgrosamount ));
                    dicount.setText("- ₹ "+ MyApplication.doubleRound(totaldiscount));
                    wallet_amnt.setText("- ₹ "+MyApplication.doubleRound(totalwalletdiscount));
                    tod_amnt.setText("- ₹ "+MyApplication.doubleRound(totalTODiscount));
                    net_amt.setText("₹ "+MyApplication.getFormatedAmount(totalnetamount));
                 // The CDC line is net minus taxable, which equals the summed cash discount; in
                 // the example it shows 15.
                 cdc_amount.setText("- ₹ "+ MyApplication.getFormatedAmount(totalnetamount-totaltaxableamount));
                    taxable_amt.setText("₹ "+ MyApplication.doubleRound(totaltaxableamount));
                    gst_amount.setText("+ ₹ "+ MyApplication.doubleRound(totaltaxes));
                    total_amount.setText("₹ "+MyApplication.getFormatedAmount(totalamount));
                    total_tcs.setText("+ ₹ "+ MyApplication.doubleRound(totaltcsamount));
                    amount_including_GST.setText("₹ "+ MyApplication.doubleRound(totalamountincludingGST));
                    // The history list is cleared before refilling, so the dialog shows only this
                    // order's entries.
                    MyApplication.purchaseOrderProcessHistoryModelArrayList.clear();
                    total_bottom_amt.setText("₹ "+MyApplication.getFormatedAmount(totalamount));
                    for (int i = 0; i < purchaseorderprocesshistory.length(); i++) {
                        JSONObject jsonObject = purchaseorderprocesshistory.optJSONObject( i );
                        MyApplication.purchaseOrderProcessHistoryModelArrayList.add(new PurchaseOrderProcessHistoryModel(jsonObject.optInt( "statusid" ),
                                jsonObject.optInt( "orderstatus" ),
                                jsonObject.optString( "remark" ),
                                jsonObject.optString( "createddatetime" ),
                                jsonObject.optInt( "createdbyid" ),
                                jsonObject.optInt( "customerid" ),
                                jsonObject.optString("username"),
                                jsonObject.optString("orderstatusname")
                        ));

                    }
                    // The item list gets an adapter only when there is at least one item and the
                    // screen still exists. Otherwise the list stays without one.
                    if (MyApplication.purchaseOrderItemsModelArrayList.size() > 0 && myOrder != null) {
                        myOrderDetailsProductAdapter = new MyOrderDetailsProductAdapter( myOrder );
                        myorder_detailRecycler.setAdapter( myOrderDetailsProductAdapter );
                        myorder_detailRecycler.setLayoutManager( new LinearLayoutManager( getApplicationContext(), RecyclerView.VERTICAL, false ) );
                    }

                }
            }

            @Override
            public void failure(String response) {
                MyApplication.hideLoader();
                if (response.equalsIgnoreCase( "401" )) {
                    // On a 401, the request is retried once the token refresh reports success;
                    // otherwise the login flow starts. Any other failure only hides the loader.
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiCall();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        } );
    }
    //View Process History
    public void processHistoryDialog(Activity activity) {
        // A null activity does nothing. An earlier dialog is dismissed first, so at most one
        // history dialog stays open.
        if (activity != null) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder( activity ,0);
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate( R.layout.process_history_pop, null );
            builder.setView( view );
            alertDialog = builder.create();
            alertDialog.setCancelable( true );
            Window window=alertDialog.getWindow();
            // The transparent window background lets the inflated layout's own shape show, and the
            // window wraps its content and is centred.
            window.setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT) );
            window.setLayout( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT );
            window.setGravity( Gravity.CENTER );
            RecyclerView remarkRecycler = view.findViewById( R.id.remarkRecycler );
            Button ok = view.findViewById( R.id.ok );
            ImageView imgClose = view.findViewById( R.id.imgClose );
            // The OK button is hidden, so the dialog closes through the close icon or, because it
            // is cancelable, through back or a touch outside it.
            ok.setVisibility( View.GONE );
            // The remark list gets an adapter only when history entries exist; otherwise it stays
            // empty inside the dialog.
            if (MyApplication.purchaseOrderProcessHistoryModelArrayList.size() > 0) {
                showRemarksAdapter = new ShowRemarksAdapter( myOrder );
                remarkRecycler.setAdapter( showRemarksAdapter );
                remarkRecycler.setLayoutManager( new LinearLayoutManager( getApplicationContext(), RecyclerView.VERTICAL, false ) );
            }
            imgClose.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            } );

            ok.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            } );

            alertDialog.show();
        }
    }

    private void orderAgain() {
        // With no source screen recorded, the cart opens tagged "_myorder", and nothing is added
        // here.
        if((fromPage==null)||(fromPage.isEmpty())){
            Intent myIntent=new Intent(this,ProductCartActivity.class);
            myIntent.putExtra("KEY_FROM","_myorder");
            startActivity(myIntent);
        }else {
            // Only "_fromreferenceList" copies items. Any other source value, or an empty item
            // array, does nothing on tap.
            if(fromPage.equalsIgnoreCase("_fromreferenceList")){
                if(prooductArray!=null&&prooductArray.length()>0){
                    for (int i = 0; i <prooductArray.length() ; i++) {
                        JSONObject object=prooductArray.optJSONObject(i);
                        // Items are appended to whatever the global cart already holds; the cart
                        // is not cleared first.
                        MyApplication.globalCartModelArrayList.add(new GlobalCartModel(
                                object.optInt("productid"),
                                object.optDouble("price"),
                                object.optString("modelnumber"),
                                object.optString("shortdescription"),
                                object.optString("shortimage"),
                                object.optString("shortimagepath"),
                                object.optInt("quantity"),
                                object.optString("schemidfor"),
                                object.optString("producttype")
                        ));
                    }
                    // This cart launch carries no "KEY_FROM" extra, unlike the default branch.
                    Intent myIntent=new Intent(this,ProductCartActivity.class);
                    startActivity(myIntent);

                }
            }
        }
    }
}
