/*
 * Shows the details of the product whose id is in MyApplication.productID and lets the user add it
 * to the cart or buy it at once. Each onResume checks connectivity, then runs a chain of GET
 * requests: product details first, then features once the details parse, then attributes once at
 * least one feature arrives. The product response fills the underscore fields, which later build
 * the GlobalCartModel appended to the shared cart list after the add-to-cart POST succeeds. Both
 * cart buttons first scan that shared list by product id, so a product already in the cart is
 * never posted again from here. The static productDetail and read_more_att_lat fields expose the
 * live instance and are cleared in onDestroy only by the instance that owns them.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.ProductAttributeAdapter;
import com.fensatec.partnerportat2.adapters.ProductFeatureAdapter;
import com.fensatec.partnerportat2.adapters.SliderAdapterExample;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.local_database.DatabaseHelper;
import com.fensatec.partnerportat2.model.GlobalCartModel;
import com.fensatec.partnerportat2.model.ProductAttribute;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetail extends AppCompatActivity implements View.OnClickListener {

    ImageView ivProductDetails;
    ImageButton left_icon, right_icon;
    TextView filter_badge_noti, cart_badge_count;
    SliderAdapterExample slideradapter;
    /**
     * Holds the most recently created instance while it is alive, set in onCreate.
     */
    public static ProductDetail productDetail;

    private ImageView arr;

    private TextView product_category_name, product_model, product_short_desc, price_product_details,
            btnAddToCart, btnByNow, viewSchemeProductDetail;

    private RecyclerView product_feature_recycler, product_attribute_recycler;
    ArrayList<String> dataImage = new ArrayList<>();
    ArrayList<String> feature = new ArrayList<>();

    public ProductFeatureAdapter productFeatureAdapter;
    public ProductAttributeAdapter productAttributeAdapter;
    Toolbar toolbar;
    /**
     * Static and shared by every instance; set in getIds, refreshed on each resume and nulled in
     * onDestroy by the owning instance.
     */
    public static LinearLayout read_more_att_lat;

    int cartPId;

    /**
     * Filled from the product response in apiCall and copied into the cart entry on a successful
     * add; until the response arrives _productid keeps its int default of 0.
     */
    public String _productType, _shortimagepath, _modelnumber, _shortdescription, _shortimage, _schemeId;
    public int _productid, _productQuantity;
    public double _price;

    DatabaseHelper databaseHelper;

    /**
     * Holds "No" or "yes", recomputed by isItemAvailableIncart right before each button decides
     * what to do.
     */
    String productAvailInCart = "No";
    /**
     * Kept in a field so that a 401 retry in callAddItemToCartAPI repeats the same action the user
     * chose.
     */
    int BUTTON_ACTION = 0; // 0 for addtocart and 1 for buy now

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail);
        // Publishes this instance through the static field; onDestroy clears it only if no newer
        // instance has replaced it.
        productDetail = this;

        databaseHelper = new DatabaseHelper(this);

        // Toolbar setup runs before getIds so the action bar exists when the views are wired.
        setLeftMenu();
        getIds();
    }

    private void getIds() {

        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);

        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        cart_badge_count = findViewById(R.id.cart_badge_count);


        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        }

        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent myIntent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(myIntent);
                } else {
                    MyApplication.showToast("No Notification Found");
                }
            }
        });

        // The badge text itself is filled by getQuanityCount, which also handles the empty and
        // null cases.
        if (MyApplication.globalCartModelArrayList.size() >  0) {
            cart_badge_count.setVisibility(View.VISIBLE);

            getQuanityCount();
        }


        ivProductDetails = findViewById(R.id.ivProductDetails);
        arr = findViewById(R.id.arr);
        product_category_name = findViewById(R.id.product_category_name);
        product_model = findViewById(R.id.product_model);
        product_short_desc = findViewById(R.id.product_short_desc);
        price_product_details = findViewById(R.id.price_product_details);
        viewSchemeProductDetail = findViewById(R.id.viewSchemeProductDetail);
        product_feature_recycler = findViewById(R.id.product_feature_recycler);
        product_attribute_recycler = findViewById(R.id.product_attribute_recycler);
        btnAddToCart = findViewById(R.id.btnAddToCart);
        btnByNow = findViewById(R.id.btnByNow);

        btnAddToCart.setOnClickListener(this);
        btnByNow.setOnClickListener(this);

        read_more_att_lat = findViewById(R.id.read_more_att_lat);

        viewSchemeProductDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SchemeJSONARRAY is a shared static set or cleared by apiCall from the product's
                // bindschemes, so it reflects the most recently loaded product.
                if (MyApplication.SchemeJSONARRAY != null) {
                    Intent myIntent = new Intent(ProductDetail.this, SchemeView.class);
                    startActivity(myIntent);
                } else {
                    MyApplication.showToast("No Scheme found for this product");
                }

            }
        });

        read_more_att_lat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shared flag is set before the new adapter is created, so the adapter is
                // built while the flag is true; onResume resets it to false.
                MyApplication.isReadMoreAttt = true;

                // The adapter is rebuilt over the same shared attribute list that apiCallAttribute
                // fills, so no request is made here.
                productAttributeAdapter = new ProductAttributeAdapter(ProductDetail.this,
                        MyApplication.productAttributeArrayList);
                product_attribute_recycler.setAdapter(productAttributeAdapter);
                product_attribute_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

            }
        });

        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cart size is read at tap time: a non-empty list opens the cart screen, an
                // empty one opens the empty-cart screen.
                if (MyApplication.globalCartModelArrayList.size() > 0) {
                    Intent myIntent = new Intent(ProductDetail.this, ProductCartActivity.class);
                    startActivity(myIntent);
                } else {
                    Intent myIntent = new Intent(ProductDetail.this, EmptyCartActivity.class);
                    startActivity(myIntent);
                }
            }
        });
    }

    private void setLeftMenu() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView Title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Title.setText("Product Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Connectivity is checked on every resume, so returning to this screen always either
        // reloads the data or shows the offline layout.
        if (MyApplication.isConnectingToInternet(this)) {
            // When the current content no longer holds the button stored in btnAddToCart, for
            // example after the offline layout replaced it, the product layout is inflated again
            // and all views and listeners are rebound.
            if (findViewById(R.id.btnAddToCart) != btnAddToCart) {
                setContentView(R.layout.product_detail);
                setLeftMenu();
                getIds();
            }
            // Reassigned on each resume because the static field is shared, and another instance's
            // onCreate or onDestroy may have overwritten or cleared it.
            read_more_att_lat = findViewById(R.id.read_more_att_lat);
            // Starts the product, feature and attribute request chain, so data is reloaded every
            // time the screen comes back to the front.
            apiCall();
            // Reset so the expanded attribute view must be requested again by tapping read more
            // after each resume.
            MyApplication.isReadMoreAttt = false;
            // Refreshes the cart badge to include items added on other screens while this one was
            // in the background.
            getQuanityCount();
        } else {
            // Replaces the whole content with the offline layout, so the product views found
            // earlier are no longer on screen.
            setContentView(R.layout.no_data_internet);

            TextView Header = (TextView) findViewById(R.id.header_text);
            TextView Sub_Msg = (TextView) findViewById(R.id.sub_text);
            TextView button_no = (TextView) findViewById(R.id.button_no);
            ImageButton imageView = (ImageButton) findViewById(R.id.image);

            Header.setText(R.string.no_internet_head);
            Sub_Msg.setText(R.string.no_internet_sub);
            button_no.setText(R.string.no_internet_btn);

            imageView.setBackgroundResource(R.mipmap.no_internet);

            // Only the offline layout's toolbar title is set; it is not installed as the action
            // bar here.
            toolbar = (Toolbar) findViewById(R.id.toolbar_main);
            TextView Title = (TextView) toolbar.findViewById(R.id.toolbar_title);
            Title.setText("Product Detail");

            button_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishing and restarting with the same intent makes a fresh instance run
                    // onResume and check connectivity again.
                    finish();
                    startActivity(getIntent());
                }
            });

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance being destroyed from clearing references that
        // a newer instance now owns.
        if (productDetail == this) {
            productDetail = null;
            read_more_att_lat = null;
        }
    }

    private void apiCall() {
        MyApplication.showloader(this, "Geeting Product Detail Please Wait...");

        // The request combines the shared product id with the user id saved in preferences; both
        // must be set before this screen resumes.
        API.GET("api/PartnerProduct/GetProductById?productid=" + MyApplication.productID +
                        "&customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()),
                new Api_Responce_Handler() {
                    @Override
                    public void success(JSONObject responce) {
                        // The loader is hidden at once because apiCallFeature shows its own loader
                        // for the next step.
                        MyApplication.hideLoader();
                        JSONArray jsonArray = responce.optJSONArray("response");

                        // Only the first element is used; an empty array leaves the views
                        // unchanged and starts no feature request.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);

                            _productid = jsonObject.optInt("productid");
                            _price = jsonObject.optDouble("price");
                            _modelnumber = jsonObject.optString("modelnumber");
                            _shortdescription = jsonObject.optString("shortdescription");
                            _shortimage = jsonObject.optString("shortimage");
                            _shortimagepath = jsonObject.optString("shortimagepath");
                            // A newly added cart entry always starts with quantity 1.
                            _productQuantity = 1;
                            // A missing schemidfor gives optInt's default of 0, stored as the
                            // string "0".
                            _schemeId =String.valueOf(jsonObject.optInt("schemidfor"));
                            _productType = jsonObject.optString("producttype");


                            product_category_name.setText(jsonObject.optString("categoryname"));
                            product_model.setText(jsonObject.optString("modelnumber"));
                            product_short_desc.setText(jsonObject.optString("shortdescription"));
                            // The price is parsed from its string form and formatted, so a price
                            // of 1250.5 is shown as "₹ " followed by getFormatedAmount(1250.5).
                            price_product_details.setText("₹ " + MyApplication.getFormatedAmount(Double.parseDouble(jsonObject.optString("price"))));


                            // A JSON null comes back from optString as the text "null" and takes
                            // the else branch; a missing key gives an empty string, which fails to
                            // parse below and hides the scheme link.
                            if (!jsonObject.optString("bindschemes").equalsIgnoreCase("null")) {
                                String strofjson = jsonObject.optString("bindschemes");
                                try {

                                    viewSchemeProductDetail.setVisibility(View.VISIBLE);
                                    arr.setVisibility(View.VISIBLE);

                                    // bindschemes holds a JSON array encoded as a string, so it is
                                    // parsed a second time before being stored for SchemeView.
                                    JSONArray jsonArray1 = new JSONArray(strofjson);
                                    MyApplication.SchemeJSONARRAY = jsonArray1;

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                    viewSchemeProductDetail.setVisibility(View.INVISIBLE);
                                    arr.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                MyApplication.SchemeJSONARRAY = null;

                                viewSchemeProductDetail.setVisibility(View.INVISIBLE);
                                arr.setVisibility(View.INVISIBLE);

                            }


                            // The image list is reset before adding the single product image path,
                            // so repeated loads do not pile up paths.
                            dataImage.clear();
                            dataImage.add(jsonObject.optString("shortimagepath"));
                            // The placeholder is shown while the image loads and also replaces it
                            // if loading fails.
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.placeholder(R.mipmap.placeholder_trending_flash_sales);
                            requestOptions.error(R.mipmap.placeholder_trending_flash_sales);

                            Glide.with(ProductDetail.this).setDefaultRequestOptions(requestOptions).load(jsonObject.optString("shortimagepath")).into(ivProductDetails);

                            // Features are requested only after the product has parsed, keeping
                            // the requests in order.
                            apiCallFeature();
                        }

                    }

                    @Override
                    public void failure(String statusCode) {

                        MyApplication.hideLoader();

                        // Only a 401 triggers a token refresh: on success the whole product
                        // request is sent again, otherwise the login flow starts; other codes are
                        // only logged.
                        if (statusCode.equalsIgnoreCase("401")) {
                            boolean refreshTokenStatus = MyApplication.getInstance().callRefreshTokenApi();
                            if (refreshTokenStatus) {
                                apiCall();
                            } else {
                                MyApplication.getInstance().callLogin();
                            }
                        }

                        System.out.println("Token expred error code-->" + statusCode);
                    }
                });
    }

    private void apiCallFeature() {
        MyApplication.showloader(this, "Geeting Product Feature Please Wait...");

        API.GET("api/ProductFeatures/Get/" + MyApplication.productID, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                JSONArray jsonArray = responce.optJSONArray("response");

                // Cleared before refilling so reloading on each resume does not duplicate
                // descriptions.
                feature.clear();
                // The adapter and the attribute request depend on at least one feature, so an
                // empty feature list also leaves attributes unloaded.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        feature.add(jsonObject.optString("description"));
                    }

                    productFeatureAdapter = new ProductFeatureAdapter(ProductDetail.this, feature);
                    product_feature_recycler.setAdapter(productFeatureAdapter);
                    product_feature_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                    apiCallAttribute();

                }
            }

            @Override
            public void failure(String statusCode) {
                MyApplication.hideLoader();
                System.out.println("Token expired error code-->" + statusCode);
            }
        });
    }

    private void apiCallAttribute() {
        // No loader is shown here; the hideLoader calls only close one still open from an earlier
        // step.
        API.GET("api/ProductAttribute/Get/" + MyApplication.productID, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                JSONArray jsonArray = responce.optJSONArray("response");

                // The shared list is cleared and refilled in place, because the read-more handler
                // builds its adapter over this same list.
                MyApplication.productAttributeArrayList.clear();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Each attribute keeps its name, default value and priority from the
                        // response.
                        MyApplication.productAttributeArrayList.add(new ProductAttribute(jsonObject.optString("name"),  jsonObject.optString("defaultvalue"), jsonObject.optInt("priority")));
                    }

                    productAttributeAdapter = new ProductAttributeAdapter(ProductDetail.this, MyApplication.productAttributeArrayList);
                    product_attribute_recycler.setAdapter(productAttributeAdapter);
                    product_attribute_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                }
            }

            @Override
            public void failure(String statusCode) {
                MyApplication.hideLoader();
                System.out.println("Token expred error code-->" + statusCode);
            }
        });
    }


    @Override
    public void onClick(View view) {

        // Both buttons first run the cart lookup, then choose between posting the product and the
        // in-cart behaviour.
        switch (view.getId()) {
            case R.id.btnAddToCart:

                isItemAvailableIncart();

                // Add to cart posts only for a product not yet in the cart and stays on this
                // screen; otherwise it just shows a toast.
                if (productAvailInCart.equalsIgnoreCase("No")) {
                    BUTTON_ACTION = 0;
                    callAddItemToCartAPI(0);
                } else if (productAvailInCart.equalsIgnoreCase("yes")) {
                    MyApplication.showToast(getString(R.string.alraedy_item_available_in_cart));
                }
                break;
            case R.id.btnByNow:

                isItemAvailableIncart();

                // Buy now posts with action 1 so the cart opens after success; if the product is
                // already in the cart it opens the cart straight away.
                if (productAvailInCart.equalsIgnoreCase("No")) {
                    BUTTON_ACTION = 1;
                    callAddItemToCartAPI(1);
                } else if (productAvailInCart.equalsIgnoreCase("yes")) {

                    Intent myIntent = new Intent(ProductDetail.this, ProductCartActivity.class);
                    startActivity(myIntent);
                }
                break;
        }
    }
    private void getQuanityCount() {
        // Returns with the badge untouched when the shared cart list does not exist.
        if (MyApplication.globalCartModelArrayList == null) {
            return;
        }
        // The badge counts cart entries, not quantities: two entries of three units each show "2".
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }
    private void isItemAvailableIncart() {

        // Reset first so a "yes" from an earlier check does not carry over to this one.
        productAvailInCart = "No";
        if (MyApplication.globalCartModelArrayList != null) {

            for (int i = 0; i < MyApplication.globalCartModelArrayList.size(); i++) {
                // Products are matched only by id; the loop does not stop at a match, but the
                // result is the same.
                int id = MyApplication.globalCartModelArrayList.get(i).get_productid();

                if (_productid == id) {
                    productAvailInCart = "yes";
                    System.out.println("Product is available");
                }
            }
        }
    }

    private void callAddItemToCartAPI(int actionEvent) {

        MyApplication.showloader(ProductDetail.this, "Please wait...");

        JSONObject mainJSON = new JSONObject();
        // A failure while building the body is only logged, so the request is still sent with
        // whatever fields were added.
        try {
            mainJSON.put("userid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            mainJSON.put("productid", _productid);
            mainJSON.put("operation", MyApplication.OPERATION_ADD);
            mainJSON.put("source", MyApplication.OPERATION_SOURCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("JSON  to Add new Product  " + mainJSON.toString());

        API.POST_REQEST_WH("api/PurchaseOrder/addtocart", mainJSON, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                System.out.println("PurchaseOrder/addtocart response-->" + responce);

                // The local cart is extended only after the server accepts the add, using the
                // fields from the last product response.
                MyApplication.globalCartModelArrayList.add(new GlobalCartModel(_productid, _price, _modelnumber,
                        _shortdescription, _shortimage, _shortimagepath, _productQuantity, _schemeId,
                        _productType));
                getQuanityCount();

                MyApplication.showToast(getString(R.string.product_addedd_success));

                // Action 1 comes from buy now and opens the cart; action 0 stays on this screen.
                if (actionEvent == 1) {
                    Intent myIntent = new Intent(ProductDetail.this, ProductCartActivity.class);
                    startActivity(myIntent);
                }


            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                // The raw error string is shown as a toast before the 401 check.
                MyApplication.showToast(error);
                if (error.equalsIgnoreCase("401")) {
                    boolean refreshTokenStatus = MyApplication.getInstance().callRefreshTokenApi();
                    if (refreshTokenStatus) {
                        // BUTTON_ACTION was set just before the original call, so the retry
                        // repeats the same add or buy choice.
                        callAddItemToCartAPI(BUTTON_ACTION);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }

            }
        });
    }
}
