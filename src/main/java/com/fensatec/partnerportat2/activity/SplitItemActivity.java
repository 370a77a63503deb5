/*
 * Shows the split items of one order line: a header filled from Intent extras and a RecyclerView
 * of SplitItemModel entries parsed from the JSON string in MyApplication.splitItems. onCreate
 * stores the static instance, builds the toolbar, looks up views, parses and binds the list, then
 * fills the header. bindData must run after getIds because it attaches the adapter to
 * split_itemRecycler. When approvedItemDetailsActivity is called, the approved-items array goes
 * into the static orderQtyDetailsArray and only the item quantity goes into the Intent for
 * ApprovedItemDetailsActivity.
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
import com.fensatec.partnerportat2.adapters.SplitItemAdapter;
import com.fensatec.partnerportat2.model.SplitItemModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplitItemActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageButton left_icon, right_icon;
    TextView filter_badge_noti;
    SplitItemAdapter splitItemAdapter;
    ArrayList<SplitItemModel> splitItemModelArrayList;
    RecyclerView split_itemRecycler;
    TextView tv_order_number, tv_product_name, tv_price;
    TextView tv_quantity, tv_gross_amts, tv_discounts;
    TextView tv_amt_after;
    /**
     * Holds the instance last created or resumed so other classes can call into it. It is set in
     * onCreate and onResume and cleared in onDestroy.
     */
    public static SplitItemActivity splitItemActivity;
    /**
     * Shared slot for the approved-items array handed to the next screen. It starts as an empty
     * array and each approvedItemDetailsActivity call replaces it rather than merging into it.
     */
    public static JSONArray orderQtyDetailsArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_items);
        splitItemActivity = this;
        // The list is created fresh here, so a recreated activity starts empty and bindData never
        // appends to old items.
        splitItemModelArrayList = new ArrayList<>();
        setLeftMenu();
        getIds();
        // bindData needs split_itemRecycler from getIds. Run earlier, the null view would throw
        // inside bindData's try, the catch would swallow it, and no list would appear.
        bindData();
        getIntentData();
    }

    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);

        split_itemRecycler = findViewById(R.id.split_itemRecycler);
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_price = findViewById(R.id.tv_price);
        tv_quantity = findViewById(R.id.tv_quantity);
        tv_gross_amts = findViewById(R.id.tv_gross_amts);
        tv_discounts = findViewById(R.id.tv_discounts);
        tv_amt_after = findViewById(R.id.tv_amt_after);
    }

    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Item Details");
        setSupportActionBar(toolbar);
        //set back button
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume. If another instance was created and then destroyed, which nulls the
        // field, the visible instance becomes reachable again.
        splitItemActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still holds this instance, so destroying an older instance
        // does not wipe a newer one's reference.
        if (splitItemActivity == this) {
            splitItemActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }



    /**
     * Parses MyApplication.splitItems as a JSON array. A parse error or a bad entry throws into
     * the catch, which only prints the trace. Entries parsed before the failure stay in the list,
     * but no adapter is attached, because the adapter is set only after the loop completes.
     */
    private void bindData() {
        System.out.println("JSON Array--->" + MyApplication.splitItems);
        try {
            String itemCode, plantName, discPer;
            int quantity;
            Double totalAmount, discount, grossAmount, amtAfterDiscount;
            JSONArray approvedItems;
            JSONArray splitItemArray = new JSONArray(MyApplication.splitItems);
            System.out.println("Length of Split items--->" + splitItemArray.length());
            // With an empty array no adapter or layout manager is set, so the RecyclerView shows
            // nothing.
            if (splitItemArray.length() > 0) {
                for (int i = 0; i < splitItemArray.length(); i++) {
                    SplitItemModel splitItemModel = new SplitItemModel();
                    JSONObject jsonObject = splitItemArray.getJSONObject(i);
                    itemCode = jsonObject.optString("itemcode");
                    plantName = jsonObject.optString("warehousename");
                    // optDouble yields NaN for a missing or non-numeric key and optInt yields 0,
                    // so missing fields do not throw.
                    totalAmount = jsonObject.optDouble("totalamount");
                    quantity = jsonObject.optInt("quantity");
                    grossAmount = jsonObject.optDouble("grossamount");
                    discount = jsonObject.optDouble("discount");
                    discPer = jsonObject.optString("discountper");
                    // Here a missing discount counts as 0, while the discount stored in the model
                    // stays NaN. A grossamount of 1000 with a discount of 150 gives 850, and with
                    // no discount it gives 1000. A missing grossamount makes the result NaN.
                    amtAfterDiscount = grossAmount - jsonObject.optDouble("discount", 0);
                    // Unlike the opt calls, getJSONArray throws when "approveditems" is absent or
                    // not an array, which ends the whole loop.
                    approvedItems = jsonObject.getJSONArray("approveditems");

                    splitItemModel.set_itemCode(itemCode);
                    splitItemModel.set_plantName(plantName);
                    splitItemModel.set_quantity(quantity);
                    // The totalamount value is stored as the model's price.
                    splitItemModel.set_price(totalAmount);
                    splitItemModel.set_grossAmount(grossAmount);
                    splitItemModel.set_discount(discount);
                    splitItemModel.set_amtAfterDiscount(amtAfterDiscount);
                    splitItemModel.set_discPer(discPer);
                    splitItemModel.set_approvedItems(approvedItems);
                    splitItemModelArrayList.add(splitItemModel);
                }

                splitItemAdapter = new SplitItemAdapter(splitItemModelArrayList);
                LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext());
                split_itemRecycler.setLayoutManager(linearLayout);
                split_itemRecycler.setAdapter(splitItemAdapter);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the header views and fills them from the Intent extras. Because of the "" +
     * concatenation, a missing string extra is displayed as "null". A missing numeric extra falls
     * back to 0.
     */
    private void getIntentData() {
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_price = findViewById(R.id.tv_price);
        tv_quantity = findViewById(R.id.tv_quantity);
        tv_gross_amts = findViewById(R.id.tv_gross_amts);
        tv_discounts = findViewById(R.id.tv_discounts);
        tv_amt_after = findViewById(R.id.tv_amt_after);

        Intent intent = getIntent();
        if (intent != null) {
            tv_order_number.setText("" + intent.getStringExtra("key_order_number"));
            tv_product_name.setText("" + intent.getStringExtra("key_modelno"));
            // Each amount passes through MyApplication.getFormatedAmount and gets a currency sign
            // prefix. The quantity is shown as a plain int after a space.
            tv_price.setText("\u20B9 " + MyApplication.getFormatedAmount(intent.getDoubleExtra("key_price", 0)));
            tv_quantity.setText(" " + intent.getIntExtra("key_quantity", 0));
            tv_gross_amts.setText("\u20B9 " + MyApplication.getFormatedAmount(intent.getDoubleExtra("key_gross_amounts", 0)));
            tv_discounts.setText("\u20B9 " + MyApplication.getFormatedAmount(intent.getDoubleExtra("key_discount", 0)));
            tv_amt_after.setText("\u20B9 " + MyApplication.getFormatedAmount(intent.getDoubleExtra("key_amt_after", 0)));
        }
    }

    /**
     * The JSON array is stored in the static field before startActivity, so it is already set when
     * the next screen starts; only itemQty travels as an extra.
     */
    public void approvedItemDetailsActivity(JSONArray jsonArray, int itemQty) {
        Intent intent = new Intent(this, ApprovedItemDetailsActivity.class);
        intent.putExtra("key_item_qty", itemQty);
        SplitItemActivity.orderQtyDetailsArray = jsonArray;
        startActivity(intent);
    }

}
