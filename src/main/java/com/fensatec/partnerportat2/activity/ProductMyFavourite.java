/*
 * Shows the signed-in user's favourite products in a two-column grid, reloaded from the server on
 * every resume with a connection, and lets the user delete a favourite or add it to the cart.
 * onResume drives the flow: it inflates the layout again if an offline screen replaced it, then
 * apiCallMyFavourite refills the shared MyApplication.myFavouriteModelArrayList and binds a new
 * adapter. Deleting goes through callDeletePopup, then apiDelFav, then a fresh fetch. Adding to
 * the cart checks the shared MyApplication.globalCartModelArrayList, posts to the server and
 * appends locally on success. The toolbar badges are drawn from the shared notification and cart
 * lists.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.ProductMyFavouriteAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.common.Pop_Up_Responce_Handler;
import com.fensatec.partnerportat2.model.GlobalCartModel;
import com.fensatec.partnerportat2.model.MyFavouriteModel;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProductMyFavourite extends AppCompatActivity  {

    /**
     * Logger for this screen; every message is prefixed with TAG so these lines can be picked out
     * of the log.
     */
    Logger log = Log4jHelper.getLogger("Product My favourite");
    private static final String TAG="Product My favourite  ";

    /**
     * Holds the instance last created or resumed, set in onCreate and onResume and cleared in
     * onDestroy. It is used as the context for the delete popup.
     */
    public static ProductMyFavourite productMain;
    Toolbar toolbar;
    ImageButton left_icon,right_icon;
    TextView  filter_badge_noti,cart_badge_count;
    ProductMyFavouriteAdapter productMyFavouriteAdapter;

    private RecyclerView gridProductRecycler;
    LinearLayout  no_data;
    /**
     * Favourite id passed to the latest callDeletePopup call; the confirm callback reads this
     * field rather than its own argument, so it deletes whichever id was stored last.
     */
    int ids;
    private TextView wefound;
    private ImageButton product_shortby;
    private ImageButton product_search_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_my_favourite);
        // Set before any API call starts, because callDeletePopup reads productMain.
        productMain=this;
        log.info(TAG+"Open");
        getIds();


    }


    /**
     * Looks up the toolbar and list views and wires their clicks; it must run after
     * setContentView, and again each time the layout is set again, because every field it fills
     * points into the current layout.
     */
    private void getIds() {
        log.info(TAG+"Get Id");

        left_icon=(ImageButton)findViewById(R.id.left_icon);
        right_icon=(ImageButton)findViewById(R.id.right_icon);
        no_data=(LinearLayout)findViewById(R.id.no_data);

        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The cart icon opens the cart screen only when the shared cart list has items;
                // with an empty list it opens the empty-cart screen instead.
                if(MyApplication.globalCartModelArrayList.size() > 0)
                {


                    Intent intent = new Intent(ProductMyFavourite.this, ProductCartActivity.class);
                    startActivity(intent);

                }
                else
                {
                    Intent intent = new Intent(ProductMyFavourite.this, EmptyCartActivity.class);
                    startActivity(intent);
                }


            }
        });



        filter_badge_noti=(TextView)findViewById(R.id.filter_badge_noti);
        cart_badge_count=(TextView)findViewById(R.id.cart_badge_count);
        // The notification badge is only ever made visible here, showing the count (4
        // notifications give "4"); with none it keeps the visibility the layout gives it.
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


                // Opens the notification screen only if there is at least one notification;
                // otherwise a toast says none was found.
                if(MyApplication.notificationModelArrayList.size() > 0)
                {


                    Intent intent = new Intent(ProductMyFavourite.this.getApplicationContext(), Notification.class);
                    startActivity(intent);

                }
                else
                {
                    MyApplication.showToast("No Notification Found");
                }


            }
        });
        gridProductRecycler = findViewById(R.id.gridProductRecycler);

        wefound=(TextView) findViewById(R.id.wefound);


        setLeftMenu();

    }


    /**
     * Installs the layout's toolbar as the action bar with a back arrow, which onSupportNavigateUp
     * turns into a back press; the title goes in the toolbar_title view because the built-in title
     * is hidden.
     */
    private void setLeftMenu() {

        toolbar = findViewById(R.id.toolbar_main);

        TextView title= (TextView)toolbar.findViewById(R.id.toolbar_title);
        title.setText("Favourite");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);



    }


    /**
     * Fetches the favourites again on every resume, so deletions and changes made on other screens
     * show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        productMain=this;

        if(MyApplication.isConnectingToInternet(getApplicationContext())) {
            // If the offline layout was shown on an earlier resume, looking up gridProductRecycler
            // now gives a view other than the stored one, so the favourites layout is inflated
            // again and getIds binds every field afresh. On the first resume after onCreate the
            // lookup returns the same view and this is skipped.
            if (findViewById(R.id.gridProductRecycler) != gridProductRecycler) {
                setContentView(R.layout.product_my_favourite);
                getIds();
            }
            apiCallMyFavourite();
        }
        else
        {
            log.error(TAG+"Internet not available");

            // This replaces the whole favourites layout. Views found in getIds are off screen until
            // a later resume with a connection rebuilds them.
            setContentView(R.layout.no_data_internet);
            TextView headertext = (TextView) findViewById(R.id.header_text);
            TextView subtext = (TextView) findViewById(R.id.sub_text);
            TextView buttontxt = (TextView) findViewById(R.id.button_no);
            ImageButton image = (ImageButton) findViewById(R.id.image);
            headertext.setText(R.string.no_internet_head);
            subtext.setText(R.string.no_internet_sub);
            buttontxt.setText(R.string.no_internet_btn);
            image.setBackgroundResource(R.mipmap.no_internet);

            // The offline layout has its own toolbar, so its title is set here; it is not
            // installed as the action bar.
            toolbar = findViewById(R.id.toolbar_main);
            TextView title= (TextView)toolbar.findViewById(R.id.toolbar_title);
            title.setText("Favourite");



            // Retry finishes this instance and starts it again with the same intent, so onCreate
            // and onResume run afresh and check the connection again.
            buttontxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    ProductMyFavourite.this.finish();
                    startActivity(getIntent());

                }
            });
        }
        // Runs in both branches to bring the cart badge in line with the shared cart list, which
        // other screens may have changed while this one was paused.
        getQuanityCount();

    }

    /**
     * Clears the static reference only if it still points at this instance, so a newer instance
     * set in its own onCreate or onResume is not lost when an older one is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (productMain == this) {
            productMain = null;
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
     * Reuses the no_data panel inside the favourites layout, filling its header, text, image and
     * button with the empty-favourites message; the button opens the product listing and closes
     * this screen.
     */
    public void callNodata() {
        no_data.setVisibility(View.VISIBLE);
        TextView headertext = (TextView) findViewById(R.id.header_text);
        TextView subtext = (TextView) findViewById(R.id.sub_text);
        TextView buttontxt = (TextView) findViewById(R.id.button_no);
        ImageButton image = (ImageButton) findViewById(R.id.image);
        image.setBackgroundResource(R.mipmap.favourite);
        headertext.setText("No Record Found!");
        subtext.setText("Please select Favourite Product from product listing");
        buttontxt.setText(R.string.continue_text);

        buttontxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ProductMyFavourite.this, ProductMain.class);
                startActivity(intent);
                finish();

            }
        });


    }

    /**
     * Starts the product detail screen; no product data is put on the intent.
     */
    public void callProductDetails() {
        Intent intent = new Intent(ProductMyFavourite.this, ProductDetail.class);
        startActivity(intent);

    }



    /**
     * Fetches the favourites by the userId saved in preferences, rebuilds the shared list from the
     * response array and binds the grid again. Each item is read with opt methods, so a missing
     * key gives 0, an empty string, NaN or false rather than an exception.
     */
    private void apiCallMyFavourite() {

        MyApplication.showloader(this, "Geeting My Favourite Please Wait...");
        String url ="api/MyFavouriteProduct/Get/"+MyApplication.getSaveInt("userId", MyApplication.getInstance());

        API.GET(url, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                JSONArray JResponse = jsonObject.optJSONArray("response");
                log.info(TAG+"MyFavouriteProduct/Get/ api calling response"+jsonObject);

                MyApplication.hideLoader();

                // Cleared before refilling so repeated resumes do not append duplicates, and so an
                // empty response empties the grid and its count too.
                MyApplication.myFavouriteModelArrayList.clear();

                // An empty array fills in the no-data panel; the count and grid steps below still
                // run, showing 0 items and an empty grid.
                if (JResponse.length() > 0) {

                    for (int i = 0; i < JResponse.length(); i++) {

                        JSONObject jobxj = JResponse.optJSONObject(i);
                        MyApplication.myFavouriteModelArrayList.add(new MyFavouriteModel(
                                jobxj.optInt("favouriteproductid"),
                                jobxj.optInt("customerid"),
                                jobxj.optString("customername"),
                                jobxj.optInt("productid"),
                                jobxj.optString("modelnumber"),
                                jobxj.optDouble("price"),
                                jobxj.optString("shortdescription"),
                                jobxj.optString("shortimagepath"),
                                jobxj.optBoolean("isdeleted"),
                                jobxj.optString("producttype"),
                                jobxj.optInt("schemidfor"),
                                jobxj.optString("bindschemes")));
                    }
                } else {
                    callNodata();
                }
                // Built as HTML so only the number is red; with 3 favourites it reads "We found 3
                // items".
                String found = "We found " + "<font color='red'>" + MyApplication.myFavouriteModelArrayList.size() + "</font>" + " items";

                wefound.setText(Html.fromHtml(found));

                // A new adapter is built on each load.
                productMyFavouriteAdapter = new ProductMyFavouriteAdapter(ProductMyFavourite.this);
                gridProductRecycler.setAdapter(productMyFavouriteAdapter);
                // A two-column grid layout manager is set after the adapter; both are replaced on
                // every load.
                gridProductRecycler.setLayoutManager(new GridLayoutManager(ProductMyFavourite.this, 2));
            }

            // A 401 means the token has expired: a successful token refresh repeats this fetch,
            // otherwise the login flow starts. Any other failure string only hides the loader.
            @Override
            public void failure(String str) {
                MyApplication.hideLoader();
                System.out.println("Token expired error code-->"+str);
                if(str.equalsIgnoreCase("401")){
                    if(MyApplication.getInstance().callRefreshTokenApi())
                        apiCallMyFavourite();
                    else
                        MyApplication.getInstance().callLogin();
                }
            }
        });

    }

    /**
     * Asks for confirmation in the shared popup, with the static productMain as its context; only
     * a confirmed answer sends the delete request.
     */
    public void callDeletePopup(int ids) {

        this.ids = ids;
        MyApplication.getInstance().common_popup(productMain, "Are you sure?", "You want to delete this product.", R.drawable.logout_popup,
                new Pop_Up_Responce_Handler() {
                    @Override
                    public void responce(boolean isConfirm) {
                        if (isConfirm) {

                            apiDelFav(ProductMyFavourite.this.ids);

                        }

                    }
                });

    }


    /**
     * Deletes a favourite for the saved user with a GET request carrying both ids, so id 12 and
     * user 7 give api/MyFavouriteProduct/Delete?id=12&customerid=7. On success the whole list is
     * fetched again instead of removing the item locally, so grid and count follow the server.
     */
    public void apiDelFav( int id) {
        log.info(TAG+"DelFav api calling");
      String url = "api/MyFavouriteProduct/Delete?id="+id+"&customerid="+MyApplication.getSaveInt("userId", MyApplication.getInstance());

        API.GET(url, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {


                apiCallMyFavourite();

            }

            @Override
            public void failure(String str) {
                // A 401 refreshes the token and deletes again, or sends the user to login; any
                // other failure is shown.
                if(str.equalsIgnoreCase("401")){
                    if(MyApplication.getInstance().callRefreshTokenApi())
                        apiDelFav(id);
                    else
                        MyApplication.getInstance().callLogin();
                } else {
                    MyApplication.showToast(str);
                }
            }
        });

    }



    /**
     * A product already in the shared cart list is refused with a toast; otherwise the add request
     * is sent. The display fields passed in are only stored locally once that request succeeds.
     */
    public void addProductToCartFromfav(int productid, double pricew, String modelnumber, String shortdescription, String shortimage, String shortimagepath, int productquant, String schemedi, String producttype ) {

        if (isItemAvailableIncart(productid) == 0) {
            callAddItemToCartAPI(productid, pricew, modelnumber, shortdescription, shortimage, shortimagepath, productquant, schemedi, producttype);
        } else {
            MyApplication.showToast(getString(R.string.alraedy_item_available_in_cart));
        }
    }



    /**
     * Shows the cart size on the badge (2 cart entries give "2"), or hides the badge when the cart
     * list is empty.
     */
    private void getQuanityCount() {
        if (MyApplication.globalCartModelArrayList.size() > 0)

        {
            cart_badge_count.setVisibility(View.VISIBLE);

            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());



        } else {
            cart_badge_count.setVisibility(View.GONE);

        }

    }
    /**
     * Returns 1 if any cart entry has this productid, else 0, scanning the whole list. For a cart
     * holding products 5 and 9, product 9 gives 1 and product 4 gives 0.
     */
    private int isItemAvailableIncart(int productid) {

        int isAvailable = 0;

        for (int i = 0; i < MyApplication.globalCartModelArrayList.size(); i++) {
            //Check productId
            if (productid == MyApplication.globalCartModelArrayList.get(i).get_productid()) {
                isAvailable = 1;
            }
        }
        return isAvailable;
    }



    /**
     * Sends only userid, productid, operation and source to the server; the other arguments build
     * the GlobalCartModel appended to the shared cart after success, which the duplicate check and
     * badge count then read.
     */
    private void callAddItemToCartAPI(int _productid,double _price,String _modelnumber,String _shortdescription,String _shortimage,String _shortimagepath,int _productQuantity, String _schemeId, String _productType
    ) {
        MyApplication.showloader(ProductMyFavourite.this, "Please wait...");
        JSONObject js = new JSONObject();
        try {
            js.put("userid",  MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            js.put("productid", _productid);
            js.put("operation", MyApplication.OPERATION_ADD);
            js.put("source", MyApplication.OPERATION_SOURCE);

        } catch (Exception e) {
            // A failed put is only printed; the request is still posted with whatever fields were
            // set.
            e.printStackTrace();
        }

        System.out.println("JSON  to Add new Product  " + js.toString());
        API.POST_REQEST_WH("api/PurchaseOrder/addtocart", js, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                MyApplication.hideLoader();

                System.out.println("PurchaseOrder/addtocart response-->"+jsonObject);
                MyApplication.globalCartModelArrayList.add(new GlobalCartModel(_productid,_price,_modelnumber,_shortdescription,_shortimage,_shortimagepath,_productQuantity,_schemeId,_productType));
                getQuanityCount();

                MyApplication.showToast(getString(R.string.product_addedd_success));
            }

            @Override
            public void failure(String str) {
                // A 401 refreshes the token and repeats the add with the same arguments, or starts
                // login if the refresh fails.
                if(str.equalsIgnoreCase("401")){
                    if(MyApplication.getInstance().callRefreshTokenApi())
                        callAddItemToCartAPI(  _productid,_price,_modelnumber,_shortdescription,_shortimage,_shortimagepath,_productQuantity,_schemeId,_productType);
                    else
                        MyApplication.getInstance().callLogin();
                }
            }
        });
    }



}
