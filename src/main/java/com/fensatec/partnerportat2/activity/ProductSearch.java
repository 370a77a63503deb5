/*
 * Searches partner products by model number and lists the matches in a vertical list. Typing three
 * or more characters, or tapping the search button with non-empty text, calls apiCallGrid, which
 * refills the shared MyApplication.productSearchList and binds a new adapter whenever results
 * arrive. The toolbar badges and their click handlers read the shared notification and cart lists.
 * The isCallApi flag, set in onCreate after getIds, limits the loading dialog to searches made
 * before the first non-empty result.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.fensatec.partnerportat2.adapters.ProductSearchViewAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.ProductGridModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductSearch extends AppCompatActivity {

    /**
     * Holds the instance last created or resumed, set in onCreate and onResume and cleared in
     * onDestroy.
     */
    public static ProductSearch productSearch;
    Toolbar toolbar;

    ImageButton left_icon,right_icon;
    TextView  filter_badge_noti,cart_badge_count;
    EditText search_text;
    RecyclerView searchRecycler;
    TextView search_product;
    ProductSearchViewAdapter  productSearchViewAdapter;
    /**
     * True until a search first returns items; while it is true, apiCallGrid shows the loading
     * dialog, and afterwards searches run without it.
     */
    boolean isCallApi = false;
    LinearLayout bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_serach);
        productSearch=this;
        setLeftMenu();
        getIds();
        // Turns on the loading dialog for searches until a first result arrives.
        isCallApi = true;


    }
    public void callProductDetails() {
        Intent intent = new Intent(ProductSearch.this, ProductDetail.class);
        startActivity(intent);

    }

    /**
     * Finds the views and wires the badges, toolbar icons, live search and search button; called
     * once from onCreate, after setLeftMenu.
     */
    private void getIds() {
        left_icon=(ImageButton)findViewById(R.id.left_icon);
        right_icon=(ImageButton)findViewById(R.id.right_icon);

        filter_badge_noti=(TextView)findViewById(R.id.filter_badge_noti);
        cart_badge_count=(TextView)findViewById(R.id.cart_badge_count);
        // The notification badge is only made visible here, with the count as its text; with no
        // notifications it keeps its layout visibility.
        if (MyApplication.notificationModelArrayList.size()>0)
        {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText(""+MyApplication.notificationModelArrayList.size());

        }
        if (MyApplication.globalCartModelArrayList.size()>0)
        {
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();
        }

        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(MyApplication.notificationModelArrayList.size() > 0)
                {

                    Intent intent = new Intent(ProductSearch.this.getApplicationContext(), Notification.class);
                    startActivity(intent);

                }
                else
                {
                    MyApplication.showToast("No Notification Found");
                }


            }
        });
        // Opens the cart screen when the shared cart list has items, otherwise the empty-cart
        // screen.
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(MyApplication.globalCartModelArrayList.size() > 0)
                {
                    Intent intent = new Intent(ProductSearch.this, ProductCartActivity.class);
                    startActivity(intent);

                }
                else
                {
                    Intent intent = new Intent(ProductSearch.this, EmptyCartActivity.class);
                    startActivity(intent);
                }

            }
        });
        search_text=findViewById(R.id.search_text);
        searchRecycler=findViewById(R.id.searchRecycler);
        search_product=(TextView)findViewById(R.id.search_product);
        bottom=(LinearLayout) findViewById(R.id.bottom);
        bottom.setVisibility(View.GONE);
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // Searches on every edit once the trimmed text has at least three characters: "ab"
            // sends nothing, while "abc" and then "abcd" each send a request. Clearing the box
            // entirely hides the bottom panel and leaves the results list as it was.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString() != null && editable.toString().trim().length() > 2) {
                    apiCallGrid(editable.toString());
                }
                if (editable.length() <= 0) {
                    bottom.setVisibility(View.GONE);
                }
            }
        });

        // The button searches with whatever text getEditTextString returns, even one or two
        // characters, and only refuses an empty value with a toast.
        search_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(MyApplication.getInstance().getEditTextString(search_text).isEmpty())
                {
                    MyApplication.showToast("Please enter model number");
                }
                else
                {
                    apiCallGrid(MyApplication.getInstance().getEditTextString(search_text));
                }

            }
        });

    }

    /**
     * Installs the toolbar as the action bar with a back arrow and puts "Products" in the
     * toolbar_title view, since the built-in title is hidden.
     */
    private void setLeftMenu() {

        toolbar = findViewById(R.id.toolbar_main);

        TextView title= (TextView)toolbar.findViewById(R.id.toolbar_title);
        title.setText("Products");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);

    }

    /**
     * Only points the static reference at this instance; no search is repeated, so the last
     * results stay until the user searches again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        productSearch=this;
    }

    /**
     * Clears the static reference only when it still points at this instance, so a newer instance
     * is not lost.
     */
    @Override
    protected void onDestroy() {
        if (productSearch == this) {
            productSearch = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp()
    {

        onBackPressed();
        return true;
    }



    /**
     * Looks up products by model number, with the search text passed through Uri.encode so spaces
     * and symbols survive the query string: "AB 12" becomes Modelnumber=AB%2012. Fields are read
     * with opt methods, so missing keys give defaults, and price is read as a string here.
     */
    private void apiCallGrid(String searchstring) {

        if(isCallApi){
            MyApplication.showloader(this, "Getting Search Product Please Wait...");
        }
        String url = "api/PartnerProduct/GetByProduct?Modelnumber="+Uri.encode(searchstring);

        API.GET(url, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {

                JSONArray JResponse = jsonObject.optJSONArray("response");


                MyApplication.hideLoader();

                // Only a non-empty result clears and refills the shared list and binds the list
                // view again; an empty result shows a toast and leaves the previous results on
                // screen.
                if (JResponse.length() > 0) {

                    MyApplication.productSearchList.clear();

                    for (int i = 0; i < JResponse.length(); i++) {

                        JSONObject jobxj = JResponse.optJSONObject(i);
                        MyApplication.productSearchList.add(new ProductGridModel(
                                jobxj.optInt("productid"),
                                jobxj.optString("modelnumber"),
                                jobxj.optString("price"),
                                jobxj.optInt("categoryid"),
                                jobxj.optString("categoryname"),
                                jobxj.optInt("isfavourite"),
                                jobxj.optString("shortdescription"),
                                jobxj.optString("itemdescription"),
                                jobxj.optString("shortimage"),
                                jobxj.optString("largeimage"),
                                jobxj.optInt("imagetype"),
                                jobxj.optString("shortimagepath"),
                                jobxj.optString("largeimagepath"),
                                jobxj.optBoolean("isdeleted"),
                                jobxj.optInt("createdbyid"),
                                jobxj.optString("createdbyname"),
                                jobxj.optString("createddatetime"),
                                jobxj.optInt("updatedbyid"),
                                jobxj.optString("updatedbyname"),
                                jobxj.optString("updateddatatime"),
                                jobxj.optString("datasheetfile"),
                                jobxj.optString("datasheetfilepath"),
                                jobxj.optString("message"),
                                jobxj.optBoolean("status"),
                                jobxj.optInt("totalcount"),
                                jobxj.optInt("noofrecords"),
                                jobxj.optString("featurexml"),
                                jobxj.optString("attributexml"),
                                jobxj.optString("producttype"),
                                jobxj.optInt("schemidfor"),
                                jobxj.optString("bindschemes")));
                    }



                    productSearchViewAdapter=new ProductSearchViewAdapter(ProductSearch.this);
                    searchRecycler.setAdapter(productSearchViewAdapter);
                    searchRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                    // From here on, searches run without the loading dialog.
                    isCallApi = false;

                } else {

                    MyApplication.showToast("No item found");
                }


            }

            // A 401 refreshes the token and repeats the same search, or starts login if the
            // refresh fails; any other failure only hides the loader.
            @Override
            public void failure(String str) {
                MyApplication.hideLoader();
                if(str.equalsIgnoreCase("401")){
                    if(MyApplication.getInstance().callRefreshTokenApi())
                        apiCallGrid(searchstring);
                    else
                        MyApplication.getInstance().callLogin();
                }
            }
        });

    }



    /**
     * Shows the cart entry count on the badge, or hides the badge when the shared cart list is
     * empty.
     */
    private void getQuanityCount() {
        if (MyApplication.globalCartModelArrayList.size() > 0)

        {
            cart_badge_count.setVisibility(View.VISIBLE);

            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
            System.out.println(0);

        } else {
            cart_badge_count.setVisibility(View.GONE);

        }

    }


}
