/*
 * Shows a product catalogue. Top-level categories fill one horizontal list, the subcategories of
 * the selected category fill a second horizontal list, and the products of a chosen category fill
 * a two-column grid. Toolbar badges show the notification and cart counts. onCreate binds the
 * views through getIds, which wires the click handlers, sets up the toolbar and starts the
 * category request. The public methods load data for a category position, a category id or a
 * product id, and the static productMain field gives other code a handle to the live instance. All
 * loaded data lives in MyApplication's static lists and flags, so it outlives this screen. On a
 * 401 error, every request refreshes the token and repeats itself, or falls back to login.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.ProductCategoryAdapter;
import com.fensatec.partnerportat2.adapters.ProductGrid;
import com.fensatec.partnerportat2.adapters.ProductSubCategory;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.common.BottomSheetDialog;
import com.fensatec.partnerportat2.model.GlobalCartModel;
import com.fensatec.partnerportat2.model.ProductCategory;
import com.fensatec.partnerportat2.model.ProductGridModel;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity keeps no product data of its own: categories, products, cart lines and
 * notifications are all read from and written to MyApplication's shared static lists.
 */
public class ProductMain extends AppCompatActivity {
    /**
     * Log4j logger for this screen; every message is prefixed with TAG so entries from this
     * activity can be found in the shared log.
     */
    Logger log = Log4jHelper.getLogger("Product Main");
    private static final String TAG = "T1 Product Main ";
    Toolbar toolbar;

    ImageButton left_icon, right_icon;
    TextView filter_badge_noti, cart_badge_count;
    LinearLayout no_data;
    private ImageButton product_shortby;
    private ImageButton product_search_main;

    private RecyclerView catRecycler, subCatRecycler, gridProductRecycler;

    ProductCategoryAdapter productCategoryAdapter;
    ProductGrid productGridAdapter;
    ProductSubCategory productSubCategoryAdapter;
    private TextView wefound;
    String productAvailInCart = "No";

    /**
     * The layout must be set before getIds runs, because every findViewById call there reads from
     * it. productMain is assigned before any request starts, so the instance is reachable while
     * responses are pending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_main);
        log.info(TAG+"Open");
        productMain = this;
        getIds();


    }

    /**
     * Binds the views, fills the two badges from the shared lists and wires the four buttons. It
     * then sets up the toolbar and starts the category request. The cart badge must be bound
     * before getQuanityCount runs, and the recycler views must be bound before apiCall, because
     * the success handler sets their adapters.
     */
    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        no_data = findViewById(R.id.no_data);
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        cart_badge_count = findViewById(R.id.cart_badge_count);

        // The notification badge shows the number of stored notifications. It is only made visible
        // when there is at least one, so with none it keeps whatever visibility the layout gives
        // it.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        }

        // getQuanityCount both shows the badge and writes the count into it, which is why
        // cart_badge_count must be bound first.
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();

        }

        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bell icon opens the notification screen only when notifications exist. With
                // an empty list it shows a toast instead of opening an empty screen.
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(intent);
                } else {
                    MyApplication.showToast("No Notification Found");
                }
            }
        });

        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cart icon picks the screen by cart size: any stored line opens the cart, and
                // an empty list opens the empty-cart screen.
                if (MyApplication.globalCartModelArrayList.size() > 0) {
                    Intent SA = new Intent(ProductMain.this, ProductCartActivity.class);
                    startActivity(SA);
                } else {
                    Intent intent = new Intent(ProductMain.this, EmptyCartActivity.class);
                    startActivity(intent);
                }

            }
        });


        catRecycler = findViewById(R.id.catRecycler);
        subCatRecycler = findViewById(R.id.subCatRecycler);
        gridProductRecycler = findViewById(R.id.gridProductRecycler);
        wefound = findViewById(R.id.wefound);

        product_shortby = findViewById(R.id.product_shortby);
        product_search_main = findViewById(R.id.product_search_main);
        // Sorting is handled by a bottom-sheet fragment shown through the support fragment manager
        // with the tag "ModalBottomSheet". Nothing in this activity reads its result.
        product_shortby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog();
                bottomSheetDialog.show(getSupportFragmentManager(), "ModalBottomSheet");
            }
        });
        product_search_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ProductMain.this, ProductSearch.class);
                startActivity(intent);
            }
        });

        // setLeftMenu runs before apiCall, so the toolbar is in place by the time the loader
        // appears.
        setLeftMenu();
        apiCall();
    }

    /**
     * The title is written into a TextView inside the toolbar, so the action bar's own title is
     * turned off to avoid showing it twice. Enabling home-as-up makes the back drawable act as the
     * navigation button, which is handled by onSupportNavigateUp.
     */
    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Products");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    /**
     * Each time the screen returns to the foreground, this reclaims productMain and resets the
     * three list flags to the plain category state. It also redraws the cart badge, because other
     * screens can change the shared cart list while this one is paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        productMain = this;
        MyApplication.isAll = true;
        MyApplication.isNewArrival = false;
        MyApplication.isPopular = false;
        getQuanityCount();
    }

    @Override
    protected void onDestroy() {
        // The reference is only cleared when it still points at this instance, so destroying an
        // older instance does not erase the handle taken by a newer one.
        if (productMain == this) {
            productMain = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Builds a new subcategory adapter from this activity and the category position, then shows it
     * in a horizontal list. Each call replaces the previous adapter, so selecting another category
     * redraws the second row from scratch. After categories load it is called with position 0.
     */
    public void callProductCategory(int position) {
        productSubCategoryAdapter = new ProductSubCategory(ProductMain.this, position);
        subCatRecycler.setAdapter(productSubCategoryAdapter);
        subCatRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * This is a static reference to the instance last created or resumed. onCreate and onResume
     * assign it, and onDestroy clears it when this instance is the one held.
     */
    public static ProductMain productMain;

    /**
     * Shows the empty-state panel with fixed "No Product!" texts and the launcher icon. The action
     * button is set GONE. If it is shown, its listener finishes this activity and starts it again
     * with the same intent, which repeats the whole load.
     */
    public void callNodata() {
        no_data.setVisibility(View.VISIBLE);
        TextView textView = findViewById(R.id.header_text);
        TextView sub_header_text = findViewById(R.id.sub_text);
        TextView button_no = findViewById(R.id.button_no);
        ImageButton image = findViewById(R.id.image);
        image.setBackgroundResource(R.mipmap.ic_launcher_round);
        textView.setText("No Product!");
        sub_header_text.setText("No Products Found");
        button_no.setText(R.string.no_internet_btn);
        button_no.setVisibility(View.GONE);

        button_no.setOnClickListener(view -> {
            no_data.setVisibility(View.VISIBLE);
            finish();
            startActivity(getIntent());
        });

    }

    /**
     * Fetches the enabled category tree and rebuilds MyApplication.productCategoriesList from it,
     * keeping only top-level entries that have at least one child. For example, a response with
     * three top-level categories, one of them with an empty children array, leaves two entries in
     * the list. It then selects the first category.
     */
    private void apiCall() {
        MyApplication.showloader(this, "Please wait...");
        API.GET("api/Category/EnabledTreelist", new Api_Responce_Handler() {

            @Override
            public void success(JSONObject response) {
                JSONArray productCategories = response.optJSONArray("response");
                MyApplication.hideLoader();
                // The shared list is only cleared when the response holds at least one category.
                // An empty response leaves the previous categories and adapters as they were.
                if (productCategories.length() > 0) {
                    MyApplication.productCategoriesList.clear();
                    for (int i = 0; i < productCategories.length(); i++) {
                        ArrayList<ProductCategory.Children> childrenArrayList = new ArrayList<>();
                        ProductCategory.Children children;
                        JSONObject subCategories = productCategories.optJSONObject(i);

                        JSONArray childArray = subCategories.optJSONArray("children");
                        // only categories that have children are listed
                        if (childArray != null && childArray.length() > 0) {
                            for (int j = 0; j < childArray.length(); j++) {
                                JSONObject subSubCategories = childArray.optJSONObject(j);
                                // Each child is built from text, value, id, image, parentid, its
                                // nested children kept as a raw string, and isproduct. The
                                // org.json opt getters give "", 0 or false for keys that are
                                // absent.
                                children = new ProductCategory.Children(subSubCategories.optString("text"),
                                        subSubCategories.optString("value"),
                                        subSubCategories.optString("id"),
                                        subSubCategories.optString("image"),
                                        subSubCategories.optInt("parentid"),
                                        subSubCategories.optString("children"),
                                        subSubCategories.optBoolean("isproduct"));
                                childrenArrayList.add(children);
                            }
                            MyApplication.productCategoriesList.add(new ProductCategory(subCategories.optString("text"),
                                    subCategories.optString("value"),
                                    subCategories.optString("id"),
                                    subCategories.optString("image"),
                                    childrenArrayList));
                        }

                    }
                    // A new category adapter replaces any earlier one on every successful load,
                    // after the loop has finished filling the shared list.
                    productCategoryAdapter = new ProductCategoryAdapter(ProductMain.this);
                    catRecycler.setAdapter(productCategoryAdapter);
                    catRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    // The first category is selected automatically. The emptiness check matters
                    // because the filter above can drop every entry even when the response was not
                    // empty.
                    if (!MyApplication.productCategoriesList.isEmpty()
                            && MyApplication.productCategoriesList.get(0).getChildrenArrayList() != null) {
                        callProductCategory(0);
                    }
                }
            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                // Only a 401 is handled. If callRefreshTokenApi reports success, the same request
                // is made again; otherwise the user is sent to login. Any other error only hides
                // the loader.
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiCall();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }

            }
        });
    }

    public void callProductDetails() {
        startActivity(new Intent(this, ProductDetail.class));
    }

    /**
     * Holds the id of the last grid request so the 401 handler can repeat the same request.
     */
    String _categoryId;

    /**
     * Loads page 1 of the products in one category for the saved user. For example, category "12"
     * and saved userId 7 produce …GetByCategoryPaging?pagenumber=1&categoryid=12&customerid=7.
     * Only the first page is ever requested.
     */
    private void apiCallGrid(String categoryId) {
        _categoryId = categoryId;
        MyApplication.showloader(this, "Geeting Dashboard Please Wait...");
        API.GET("api/PartnerProduct/GetByCategoryPaging?pagenumber=1&categoryid=" + categoryId +
                "&customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                JSONArray orders = response.optJSONArray("response");
                // The shared product list is cleared before parsing, so an empty response leaves
                // an empty grid and a header that reads 0 items.
                MyApplication.productGridArrayList.clear();
                MyApplication.hideLoader();
                ProductGridModel productGridModel;
                if (orders.length() > 0) {
                    // isAll is set only when at least one product came back.
                    MyApplication.isAll = true;
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject order = orders.optJSONObject(i);
                        // Each product object is mapped field by field in the constructor's fixed
                        // argument order. apiCallpopular and apiCallNewArrival repeat the same
                        // mapping, so a change to ProductGridModel's constructor has to be made in
                        // all three places.
                        productGridModel = new ProductGridModel(order.optInt("productid"),
                                order.optString("modelnumber"),
                                order.optString("price"),
                                order.optInt("categoryid"),
                                order.optString("categoryname"),
                                order.optInt("isfavourite"),
                                order.optString("shortdescription"),
                                order.optString("itemdescription"),
                                order.optString("shortimage"),
                                order.optString("largeimage"),
                                order.optInt("imagetype"),
                                order.optString("shortimagepath"),
                                order.optString("largeimagepath"),
                                order.optBoolean("isdeleted"),
                                order.optInt("createdbyid"),
                                order.optString("createdbyname"),
                                order.optString("createddatetime"),
                                order.optInt("updatedbyid"),
                                order.optString("updatedbyname"),
                                order.optString("updateddatatime"),
                                order.optString("datasheetfile"),
                                order.optString("datasheetfilepath"),
                                order.optString("message"),
                                order.optBoolean("status"),
                                order.optInt("totalcount"),
                                order.optInt("noofrecords"),
                                order.optString("featurexml"),
                                order.optString("attributexml"),
                                order.optString("producttype"),
                                order.optInt("schemidfor"),
                                order.optString("bindschemes")
                        );
                        MyApplication.productGridArrayList.add(productGridModel);
                    }

                    // The header is HTML so the count can be drawn in red; Html.fromHtml turns the
                    // font tag into styled text. With 5 products it reads "We found 5 items", with
                    // the 5 in red.
                    String text = "We found <font color='red'>" + (MyApplication.productGridArrayList.size()) + "</font> items";
                    wefound.setText(Html.fromHtml(text));

                } else {
                    // In this branch the list was just cleared and nothing was added, so the
                    // header always shows 0.
                    String text = "We found <font color='red'>" + (MyApplication.productGridArrayList.size()) + "</font> items";
                    wefound.setText(Html.fromHtml(text));
                }

                // A new grid adapter is built on every load, whether or not it is empty, so the
                // grid always reflects the list just rebuilt.
                productGridAdapter = new ProductGrid(ProductMain.this);
                gridProductRecycler.setAdapter(productGridAdapter);
                // The grid has two columns and uses this instance as its context.
                gridProductRecycler.setLayoutManager(new GridLayoutManager(ProductMain.this, 2));
            }


            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiCallGrid(_categoryId);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }

            }
        });
    }

    /**
     * Loads page 1 of the popular products. The category comes from MyApplication.catID rather
     * than a parameter, so it uses whichever category was last set by callProductList.
     */
    public void apiCallpopular() {
        MyApplication.showloader(this, "Please Wait...");
        API.GET("api/PartnerProduct/GetByCategoryPopularProduct?pagenumber=1&categoryid=" + MyApplication.catID +
                "&customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                JSONArray orders = response.optJSONArray("response");
                ProductGridModel productGridModel;
                MyApplication.hideLoader();
                // As in apiCallGrid, an empty result empties the grid and the header reads 0 items.
                MyApplication.productGridArrayList.clear();
                if (orders.length() > 0) {
                    // isPopular is set only when at least one product came back. onResume resets
                    // it to false.
                    MyApplication.isPopular = true;
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject order = orders.optJSONObject(i);
                        productGridModel = new ProductGridModel(order.optInt("productid"),
                                order.optString("modelnumber"),
                                order.optString("price"),
                                order.optInt("categoryid"),
                                order.optString("categoryname"),
                                order.optInt("isfavourite"),
                                order.optString("shortdescription"),
                                order.optString("itemdescription"),
                                order.optString("shortimage"),
                                order.optString("largeimage"),
                                order.optInt("imagetype"),
                                order.optString("shortimagepath"),
                                order.optString("largeimagepath"),
                                order.optBoolean("isdeleted"),
                                order.optInt("createdbyid"),
                                order.optString("createdbyname"),
                                order.optString("createddatetime"),
                                order.optInt("updatedbyid"),
                                order.optString("updatedbyname"),
                                order.optString("updateddatatime"),
                                order.optString("datasheetfile"),
                                order.optString("datasheetfilepath"),
                                order.optString("message"),
                                order.optBoolean("status"),
                                order.optInt("totalcount"),
                                order.optInt("noofrecords"),
                                order.optString("featurexml"),
                                order.optString("attributexml"),
                                order.optString("producttype"),
                                order.optInt("schemidfor"),
                                order.optString("bindschemes")
                        );
                        MyApplication.productGridArrayList.add(productGridModel);
                    }
                }
                String text = "We found <font color='red'>" + (MyApplication.productGridArrayList.size()) + "</font> items";
                wefound.setText(Html.fromHtml(text));

                productGridAdapter = new ProductGrid(ProductMain.this);
                gridProductRecycler.setAdapter(productGridAdapter);
                gridProductRecycler.setLayoutManager(new GridLayoutManager(ProductMain.this, 2));
            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiCallpopular();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }

            }
        });
    }

    /**
     * Same flow as apiCallpopular, but against the new-arrival endpoint. It also reads the
     * category from MyApplication.catID and fills the same shared product list, so it replaces
     * whatever grid was showing.
     */
    public void apiCallNewArrival() {
        MyApplication.showloader(this, "Geeting Dashboard Please Wait...");
        API.GET("api/PartnerProduct/GetByCategoryNewArrival?pagenumber=1&categoryid=" + MyApplication.catID +
                "&customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                JSONArray orders = response.optJSONArray("response");
                MyApplication.hideLoader();
                // As in apiCallpopular, an empty result empties the grid and the count.
                MyApplication.productGridArrayList.clear();
                if (orders.length() > 0) {
                    // isNewArrival is set only when at least one product came back. onResume
                    // resets it to false.
                    MyApplication.isNewArrival = true;
                    ProductGridModel productGridModel;
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject order = orders.optJSONObject(i);
                        productGridModel = new ProductGridModel(order.optInt("productid"),
                                order.optString("modelnumber"),
                                order.optString("price"),
                                order.optInt("categoryid"),
                                order.optString("categoryname"),
                                order.optInt("isfavourite"),
                                order.optString("shortdescription"),
                                order.optString("itemdescription"),
                                order.optString("shortimage"),
                                order.optString("largeimage"),
                                order.optInt("imagetype"),
                                order.optString("shortimagepath"),
                                order.optString("largeimagepath"),
                                order.optBoolean("isdeleted"),
                                order.optInt("createdbyid"),
                                order.optString("createdbyname"),
                                order.optString("createddatetime"),
                                order.optInt("updatedbyid"),
                                order.optString("updatedbyname"),
                                order.optString("updateddatatime"),
                                order.optString("datasheetfile"),
                                order.optString("datasheetfilepath"),
                                order.optString("message"),
                                order.optBoolean("status"),
                                order.optInt("totalcount"),
                                order.optInt("noofrecords"),
                                order.optString("featurexml"),
                                order.optString("attributexml"),
                                order.optString("producttype"),
                                order.optInt("schemidfor"),
                                order.optString("bindschemes")
                        );
                        MyApplication.productGridArrayList.add(productGridModel);
                    }
                }
                String text = "We found <font color='red'>" + (MyApplication.productGridArrayList.size()) + "</font> items";
                wefound.setText(Html.fromHtml(text));

                productGridAdapter = new ProductGrid(ProductMain.this);
                gridProductRecycler.setAdapter(productGridAdapter);
                gridProductRecycler.setLayoutManager(new GridLayoutManager(ProductMain.this, 2));
            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiCallNewArrival();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }

            }
        });
    }

    /**
     * Holds the product id of the last favourite request so the 401 handler can repeat it.
     */
    int _fabProductId;

    /**
     * Marks a product as a favourite by posting the saved user id as both customerid and
     * createdbyid, along with the product id. On success it reloads the plain category grid for
     * MyApplication.catID. This happens whichever of the three lists is showing, so the favourite
     * state is redrawn from the server.
     */
    public void apiSetFav(int productId) {
        log.info(TAG + "Set Favourite");
        _fabProductId = productId;
        JSONObject body = new JSONObject();
        try {
            body.put("customerid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            body.put("productid", productId);
            body.put("createdbyid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No loader is shown for this request, and the failure handler does not call hideLoader.
        API.POST_REQEST_WH("api/PartnerProduct/CreateMyFavourite", body, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                apiCallGrid(MyApplication.catID);
            }

            @Override
            public void failure(String error) {
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiSetFav(_fabProductId);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    /**
     * Holds the favourite id of the last delete request so the 401 handler can repeat it.
     */
    int _delProdFabctId;

    /**
     * Takes a favourite record id, not a product id, and sends it with the saved user id as GET
     * query parameters. On success it reloads the category grid the same way apiSetFav does.
     */
    public void apiDelFav(int favouritesId) {
        log.info(TAG + "Del Favourite");
        _delProdFabctId = favouritesId;
        API.GET("api/MyFavouriteProduct/Delete?id=" + favouritesId + "" +
                "&customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                apiCallGrid(MyApplication.catID);
            }

            @Override
            public void failure(String error) {
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiDelFav(_delProdFabctId);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }

            }
        });
    }

    /**
     * Stores the category in MyApplication.catID before loading its grid. The popular, new-arrival
     * and favourite reloads all read this value, so the order keeps them on the same category.
     */
    public void callProductList(String catId) {
        MyApplication.catID = catId;
        apiCallGrid(catId);
    }


    /**
     * Adds a product to the cart only when the local cart list has no line with the same product
     * id. A duplicate gets a toast and sends no request, so each product appears in the cart at
     * most once.
     */
    public void addProductToCart(int _productid, double _price, String _modelnumber, String _shortdescription, String _shortimage, String _shortimagepath, int _productQuantity, String _schemeId, String _productType) {
        if (isItemAvailableIncart(_productid) == 0) {
            callAddItemToCartAPI(_productid, _price, _modelnumber, _shortdescription, _shortimage, _shortimagepath, _productQuantity, _schemeId, _productType);
        } else {
            MyApplication.showToast(getString(R.string.alraedy_item_available_in_cart));
        }

    }

    /**
     * Sends the add-to-cart request. Only after the server reports success is the product appended
     * to the shared cart list with its price, quantity, scheme and type.
     */
    private void callAddItemToCartAPI(int _productid, double _price,
                                      String _modelnumber, String _shortdescription, String _shortimage, String _shortimagepath,
                                      int _productQuantity, String _schemeId, String _productType) {
        MyApplication.showloader(this, "Please wait...");
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries only the user, the product and the operation and source constants
            // from MyApplication. Price, quantity, scheme and type are never sent and are used
            // only for the local GlobalCartModel.
            jsonObject.put("userid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            jsonObject.put("productid", _productid);
            jsonObject.put("operation", MyApplication.OPERATION_ADD);
            jsonObject.put("source", MyApplication.OPERATION_SOURCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("JSON  to Add new Product  " + jsonObject.toString());
        API.POST_REQEST_WH("api/PurchaseOrder/addtocart", jsonObject, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                MyApplication.hideLoader();
                System.out.println("PurchaseOrder/addtocart response-->" + response);
                log.info(TAG + "PurchaseOrder/add to cart response-->" + response);
                // Adding locally only after a successful response keeps the shared list in line
                // with what the server accepted.
                MyApplication.globalCartModelArrayList.add(new GlobalCartModel(_productid, _price, _modelnumber,
                        _shortdescription, _shortimage, _shortimagepath, _productQuantity, _schemeId, _productType));

                getQuanityCount();

                MyApplication.showToast(getString(R.string.product_addedd_success));
            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                // Every failure text is shown as a toast, including "401" before the token refresh
                // and retry.
                MyApplication.showToast(error);

                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        callAddItemToCartAPI(_productid, _price, _modelnumber, _shortdescription, _shortimage, _shortimagepath, _productQuantity, _schemeId, _productType);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }


            }
        });
    }

    /**
     * The badge counts cart lines, not summed quantities. For example, two products with
     * quantities 3 and 1 show "2". With an empty list the badge is hidden.
     */
    private void getQuanityCount() {
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the whole shared cart list and returns 1 if any line has this product id, otherwise 0.
     * The loop keeps going after a match, but the result does not change. An empty cart returns 0.
     */
    private int isItemAvailableIncart(int productId) {
        int itemAvail = 0;
        for (int i = 0; i < MyApplication.globalCartModelArrayList.size(); i++) {
            if (productId == MyApplication.globalCartModelArrayList.get(i).get_productid()) {
                itemAvail = 1;
            }
        }
        return itemAvail;
    }
}
