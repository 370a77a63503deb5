/*
 * Shows the user's shopping cart, keeps it in step with the server, and posts the final quantities
 * before the order summary opens. Each resume empties the shared MyApplication cart list and
 * reloads it from the selectcartitem endpoint. It then either re-adds the items of an earlier
 * order, invoice or requested order, or goes straight on. Both routes end in getAllProductId and
 * callScheme, which keep only items the cartvalues endpoint returns, attach their price, product
 * type and scheme ids, and bind them to the RecyclerView. The activity's own list and the shared
 * list then hold the same model objects, so adapter edits show in both. The next button posts
 * every quantity in bulk; deleting a row posts a delete operation and removes it from both lists
 * by position.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.ProductListCartAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.common.Pop_Up_Responce_Handler;
import com.fensatec.partnerportat2.model.GlobalCartModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks for the next and continue-shopping buttons itself. Every network call goes
 * through API with an Api_Responce_Handler. On a "401" error each handler calls itself again after
 * a successful token refresh, or hands over to login when the refresh fails.
 */
public class ProductCartActivity extends AppCompatActivity implements View.OnClickListener {
    Logger log = Log4jHelper.getLogger("Product Cart");
    private static final String TAG = "T1 Product Cart Activity ";

    Toolbar toolbar;
    RecyclerView cartRecyclerView;
    ImageButton left_icon, right_icon;
    RelativeLayout relLayEmptyCart;
    Button continueShopping;
    TextView next_cart, cart_badge_count, filter_badge_noti;
    /**
     * Set in onCreate so other screens can reach the live instance. It is cleared when that
     * instance is destroyed.
     */
    public static ProductCartActivity productCartActivity;

    /**
     * List the adapter shows, rebuilt by callScheme from the shared list. After that rebuild the
     * shared list is refilled with these same objects in the same order, and deleteItemFromCart
     * relies on that when it removes one index from both lists.
     */
    ArrayList<GlobalCartModel> globalCartModelArrayList;
    ProductListCartAdapter productListCartAdapter;
    LinearLayout bottom;
    /**
     * Scratch values that callCartItemAPI overwrites for each selectcartitem row just before it
     * builds that row's model.
     */
    int _productQuantity, _productid;
    String _modelnumber, _shortdescription, _shortimage, _shortimagepath, _schemeId;
    String _productType;
    double _price;

    /**
     * Set to 1 by callScheme when the current cart item has at least one matching cartvalues row.
     * It is reset to 0 after each item, so one item's match never carries over to the next.
     */
    int isMatched = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_cart);

        log.info(TAG+"Open");

        productCartActivity = this;

        // setLeftMenu installs the toolbar as the action bar; getIds then finds the remaining
        // views and attaches their click listeners.
        setLeftMenu();
        getIds();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only after onCreate. Returning from another screen therefore
        // always reloads the cart from the server and repeats the whole load chain.
        callCartItemAPI();
    }

    @Override
    protected void onDestroy() {
        // Only this instance clears the field. An older instance destroyed after a newer one was
        // created therefore leaves the newer reference in place.
        if (productCartActivity == this) {
            productCartActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Called only from the selectcartitem success handler, after the global list has been
     * refilled. KEY_FROM is removed from the launching intent once read, so a KEY_FROM branch runs
     * only on the first resume. A KEY_FROM value other than the three below does
     * nothing.
     */
    private void getIntentData() {
        Intent intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra("KEY_FROM")) {
                String fromPage = intent.getStringExtra("KEY_FROM");
                // Removed right after reading, so a later resume of this same activity loads the
                // plain cart instead of repeating the reorder.
                intent.removeExtra("KEY_FROM");
                System.out.println("On Cart Page from----------->" + fromPage);

                // Each reorder branch empties the shared list first. The items just loaded from
                // selectcartitem leave the local list, and only the reorder items, appended after
                // a successful bulk post, reach callScheme.
                if (fromPage.equalsIgnoreCase("_myorder")) {// Call reOrder from My Order Detail
                    if (MyApplication.globalCartModelArrayList != null) {
                        if (MyApplication.globalCartModelArrayList.size() > 0) {
                            MyApplication.globalCartModelArrayList.clear();
                        }
                    }
                    callItemListFromOrder();
                } else if (fromPage.equalsIgnoreCase("_myinvoice")) {// Call reOrder from My Invoice Detail
                    if (MyApplication.globalCartModelArrayList != null) {
                        if (MyApplication.globalCartModelArrayList.size() > 0) {
                            MyApplication.globalCartModelArrayList.clear();
                        }
                    }
                    callItemListFromInvoice();
                } else if (fromPage.equalsIgnoreCase("_myordernew")) {// Call reOrder from New Order Detail
                    if (MyApplication.globalCartModelArrayList != null) {
                        if (MyApplication.globalCartModelArrayList.size() > 0) {
                            MyApplication.globalCartModelArrayList.clear();
                        }
                    }
                    callItemListFromNewOrderPage();
                }
            } else {
                // Without KEY_FROM, MyApplication.OrderStatus is reset to 0 and the freshly loaded
                // cart goes straight to the cartvalues lookup.
                MyApplication.OrderStatus = 0;
                getAllProductId();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the system back button.
        onBackPressed();
        return true;
    }

    /**
     * Runs once from onCreate, before any network result can reach these views, so the callbacks
     * below always find them set.
     */
    private void getIds() {

        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        // left_icon ends up hidden because the GONE call comes after VISIBLE; its notification
        // click listener is still attached.
        left_icon.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.GONE);
        left_icon.setVisibility(View.GONE);
        cartRecyclerView = findViewById(R.id.cartRecyclerView);
        next_cart = findViewById(R.id.next_cart);
        continueShopping = findViewById(R.id.continueShopping);
        relLayEmptyCart = findViewById(R.id.relLayEmptyCart);
        bottom = findViewById(R.id.bottom);

        next_cart.setOnClickListener(this);
        continueShopping.setOnClickListener(this);
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        filter_badge_noti.setVisibility(View.GONE);

        MyApplication.setMargins(left_icon, 0, 0, 10, 0);
        MyApplication.setMargins(filter_badge_noti, 0, 28, 12, 0);

        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The notification screen opens only when MyApplication.notificationModelArrayList
                // has entries; otherwise a toast is shown.
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(intent);
                } else {
                    MyApplication.showToast("No Notification Found");
                }
            }
        });
    }

    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView title_txt = toolbar.findViewById(R.id.toolbar_title);
        // The title goes into the toolbar's own TextView, and the action bar's default title is
        // switched off so it does not appear twice.
        title_txt.setText("My Cart");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set after setSupportActionBar and setDisplayHomeAsUpEnabled, so this drawable replaces
        // the default up arrow.
        toolbar.setNavigationIcon(R.drawable.back);
    }

    private void getQuanityCount() {
        ArrayList<GlobalCartModel> globalCartModelArrayList = MyApplication.globalCartModelArrayList;
    }

    /**
     * On an empty list the adapter is removed and the empty-cart layout is shown; otherwise the
     * list is bound and the empty-cart layout is hidden.
     */
    private void bindDataToRecyclerView(List<GlobalCartModel> cartList) {
        if (cartList.size() > 0) {
            // A new adapter and layout manager are made on each call, so each reload replaces the
            // previous binding. The click listener is attached to that new adapter.
            productListCartAdapter = new ProductListCartAdapter(cartList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            cartRecyclerView.setLayoutManager(mLayoutManager);
            cartRecyclerView.setAdapter(productListCartAdapter);
            relLayEmptyCart.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);

            manageAdapterClickEvent(productListCartAdapter);
        } else {
            System.out.println("no data available-------->");
            // Setting the adapter to null clears rows left from an earlier binding that was not
            // empty.
            cartRecyclerView.setAdapter(null);
            relLayEmptyCart.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
        }
    }

    /**
     * One listener handles every row action; a null adapter is ignored.
     */
    private void manageAdapterClickEvent(ProductListCartAdapter productListCartAdapter) {
        if (productListCartAdapter != null) {
            productListCartAdapter.setOnItemClickListener(new ProductListCartAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position, GlobalCartModel dataModel, int flag, TextView tv) {

                    String modelNumber = dataModel.get_modelnumber();

                    if (flag == MyApplication.ACTION_PLUS) {
                        log.info(TAG+" add item to cart");
                        String countVlaue = tv.getText().toString();
                        if (countVlaue != null) {
                            if (!countVlaue.isEmpty()) {
                                // Text shorter than five characters means at most 9999, so
                                // pressing plus can reach 10000 at most; at "10000" the toast
                                // shows instead. Example: "9" becomes 10.
                                if (tv.getText().toString().length() < 5) {
                                    int a = Integer.parseInt(tv.getText().toString());
                                    dataModel.set_productQuantity(a + 1);
                                    productListCartAdapter.notifyDataSetChanged();
                                } else {
                                    MyApplication.showToast("Exceeding max limit.");
                                }
                            }
                        }
                    } else if (flag == MyApplication.ACTION_MINUS) {
                        log.info(TAG+" Delete item to cart");
                        int a = Integer.parseInt(tv.getText().toString());
                        // Minus never takes the quantity below 1: "3" becomes 2, while "1" shows a
                        // toast and stays 1.
                        if (a > 1) {
                            dataModel.set_productQuantity(a - 1);
                            productListCartAdapter.notifyDataSetChanged();
                        } else {
                            MyApplication.showToast("You should enter minimum 1 quantity");
                        }
                    } else if (flag == MyApplication.ACTION_MORE) {
                        // ACTION_MORE opens a dialog for typing a quantity directly, prefilled
                        // with the model's current quantity.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ProductCartActivity.this, 0);
                        View dialogView = getLayoutInflater().inflate(R.layout.add_more_qty_popup, null);
                        dialogBuilder.setView(dialogView);

                        final AlertDialog b = dialogBuilder.create();
                        b.setCancelable(true);
                        Window window = b.getWindow();
                        // A transparent window background lets the inflated layout's own shape
                        // show; the window wraps its content and sits centered.
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        window.setGravity(Gravity.CENTER);

                        EditText edtQty = dialogView.findViewById(R.id.edtQty);
                        edtQty.setText("" + dataModel.get_productQuantity());

                        Button cancelDialog = dialogView.findViewById(R.id.cancelDialog);
                        Button apply = dialogView.findViewById(R.id.apply);

                        cancelDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                b.dismiss();
                            }
                        });

                        apply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (edtQty.getText().toString() != null) {
                                    if (!edtQty.getText().toString().isEmpty()) {
                                        int quantity = Integer.parseInt(edtQty.getText().toString());

                                        // Only a positive number is stored and closes the dialog.
                                        // A 0 shows a toast and keeps the dialog open.
                                        if (quantity > 0) {
                                            dataModel.set_productQuantity(quantity);
                                            productListCartAdapter.notifyDataSetChanged();
                                            b.dismiss();
                                        } else {
                                            MyApplication.showToast("Please enter minimum 1 quantity");
                                        }
                                    } else {
                                        // Empty text also shows the toast and leaves the dialog
                                        // open.
                                        MyApplication.showToast("Please enter minimum 1 quantity");
                                    }
                                }
                            }
                        });

                        b.show();
                    } else if (flag == MyApplication.ACTION_DELETE_ITEM) {
                        // Nothing is removed until the confirmation popup answers true; the
                        // message names the row's model number.
                        MyApplication.getInstance().common_popup(ProductCartActivity.this, "Are you sure?",
                                "You want to remove product \"" + modelNumber + "\" from cart", R.drawable.ic_delete, new Pop_Up_Responce_Handler() {
                                    @Override
                                    public void responce(boolean status) {
                                        // The adapter position is passed on so deleteItemFromCart
                                        // can remove the same index from both lists.
                                        if (status) {
                                            //delete call here
                                            deleteItemFromCart(dataModel.get_productid(), position);
                                        }
                                    }
                                });
                    } else if (flag == MyApplication.ACTION_VIEW_SCHEME) {
                        int productId = dataModel.get_productid();

                        Intent intent;
                        intent = new Intent(ProductCartActivity.this, SchemeProductWiseActivity.class);
                        // The product id is passed as a string extra under KEY_PRODID.
                        intent.putExtra("KEY_PRODID", String.valueOf(dataModel.get_productid()));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_cart:
                // Posts the current quantities; the order summary opens only after the server
                // accepts them.
                callAddToCartBulkAPI();
                break;
            case R.id.continueShopping:
                // Opens the product main page through MyApplication and closes this cart screen.
                MyApplication.getInstance().callProductMainPage();
                finish();
                break;
        }
    }

    private void getAllProductId() {
        // Prefixes each id with a comma, then removes only the first comma. Ids 12, 7 and 30 give
        // ",12,7,30" and then "12,7,30". An empty cart gives an empty string, which is still
        // passed to callScheme.
        String _allProductId = new String();
        for (int i = 0; i < MyApplication.globalCartModelArrayList.size(); i++) {
            _allProductId = _allProductId + "," + MyApplication.globalCartModelArrayList.get(i).get_productid();
        }

        System.out.println("Product Id--->" + _allProductId.replaceFirst(",", ""));

        String finalProductId = _allProductId.replaceFirst(",", "");
        System.out.println("Total Count Value->" + MyApplication.globalCartModelArrayList.size());
        System.out.println("_allProductId-->" + finalProductId);

        callScheme(finalProductId);
    }

    /**
     * Keeps only the cart items whose productid appears in the cartvalues response. Items the
     * server does not return are left out of the displayed list. An empty response array shows
     * the empty-cart layout.
     */
    private void callScheme(String _allProductId) {
        // The comma-separated ids go in the products query parameter next to the saved user id.
        API.GET("api/PurchaseOrder/cartvalues?userid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()) +
                "&products=" + _allProductId, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                System.out.println("response----------------->" + response);
                try {

                    // These locals shadow the fields of the same name and gather the values of one
                    // cart item at a time.
                    String _schemeId = new String();
                    String _productType = new String();
                    double _price = 0;

                    JSONArray result = response.getJSONArray("response");
                    if (result.length() > 0) {
                        // A fresh list is built instead of editing the shown one, so the adapter
                        // only receives the finished result.
                        globalCartModelArrayList = new ArrayList<>();

                        for (int i = 0; i < MyApplication.globalCartModelArrayList.size(); i++) {

                            GlobalCartModel globalCartModel = new GlobalCartModel();

                            int _productId = MyApplication.globalCartModelArrayList.get(i).get_productid();
                            int _productids = MyApplication.globalCartModelArrayList.get(i).get_productid();
                            String _modelNumber = MyApplication.globalCartModelArrayList.get(i).get_modelnumber();
                            String _shortDescription = MyApplication.globalCartModelArrayList.get(i).get_shortdescription();
                            String _shortImage = MyApplication.globalCartModelArrayList.get(i).get_shortimage();
                            String _logoImagePath = MyApplication.globalCartModelArrayList.get(i).get_shortimagepath();
                            int _productQuantitys;

                            int _productQuantity = MyApplication.globalCartModelArrayList.get(i).get_productQuantity();
                            // A stored quantity of 0 or 1 becomes 1 and any other value is kept: 0
                            // gives 1, 5 gives 5.
                            if (_productQuantity != 0 && _productQuantity != 1) {
                                _productQuantitys = MyApplication.globalCartModelArrayList.get(i).get_productQuantity();

                            } else {
                                _productQuantitys = 1;
                            }
                            System.out.println("Product Quantity from model--->" + _productQuantitys);

                            // Every response row is checked, so all rows for one product are used.
                            // Type and scheme id are appended with a leading comma each time, and
                            // the price comes from the last matching row. Two rows with schemidfor
                            // "4" and "9" give ",4,9", stored as "4,9".
                            for (int j = 0; j < result.length(); j++) {
                                JSONObject jObj = result.getJSONObject(j);

                                if (_productId == jObj.optInt("productid")) {
                                    isMatched = 1;

                                    _productType = _productType + "," + jObj.optString("producttype");
                                    _schemeId = _schemeId + "," + jObj.optString("schemidfor");
                                    _price = jObj.optDouble("price");
                                }
                            }

                            // An unmatched item is not added, so after the swap below it is gone
                            // from the shared list as well.
                            if (isMatched == 1) {
                                globalCartModel.set_productid(_productids);
                                globalCartModel.set_modelnumber(_modelNumber);
                                globalCartModel.set_shortdescription(_shortDescription);
                                globalCartModel.set_shortimage(_shortImage);
                                globalCartModel.set_shortimagepath(_logoImagePath);
                                globalCartModel.set_productType(_productType.replaceFirst(",", ""));
                                globalCartModel.set_schemeId(_schemeId.replaceFirst(",", ""));
                                globalCartModel.set_price(_price);
                                globalCartModel.set_productQuantity(_productQuantitys);

                                globalCartModelArrayList.add(globalCartModel);
                            }

                            // Reset before the next cart item so its scheme ids and types start
                            // empty.
                            _schemeId = new String();
                            _productType = new String();
                            isMatched = 0;
                        }

                        bindDataToRecyclerView(globalCartModelArrayList);

                        // The global list is replaced by the filtered list, so both hold the
                        // same items.
                        MyApplication.globalCartModelArrayList.clear();
                        MyApplication.globalCartModelArrayList.addAll(globalCartModelArrayList);
                    } else {
                        // With no rows the shared list is left as it is; only the screen switches
                        // to the empty-cart layout.
                        globalCartModelArrayList = new ArrayList<>();
                        bindDataToRecyclerView(globalCartModelArrayList);
                    }


                } catch (Exception e) {
                    // A JSON error is only printed, and whatever was bound before stays on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                // Hides any loader left from a reorder load before the 401 check. Errors other
                // than "401" end here without a message.
                MyApplication.hideLoader();
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        // Retries with the same id list once the token refresh reports success.
                        callScheme(_allProductId);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });

    }

    private void callItemListFromOrder() {

        // The loader stays up until the order detail arrives or fails; a bulk post that follows
        // hides it again on success.
        MyApplication.showloader(this, "Please Wait...");

        // The order id is read from MyApplication.PurchaseOrderId at call time.
        API.GET("api/MyOrder/GetOrderItemDetail/" + MyApplication.PurchaseOrderId, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                MyApplication.hideLoader();
                try {
                    JSONArray result = response.optJSONArray("response");
                    if (result != null) {
                        if (result.length() > 0) {
                            // Only the first element of the response array is read; its
                            // purchaseorderitems array holds the items to reorder.
                            JSONObject innerJSONObject = result.optJSONObject(0);

                            // purchaseOrderobj is only used for logging. If it is absent,
                            // getJSONObject throws and the catch below stops the reorder.
                            JSONObject jsonObjectPurchaseOrder = innerJSONObject.getJSONObject("purchaseOrderobj");
                            String.valueOf(jsonObjectPurchaseOrder.optInt("purchaseorderId"));

                            System.out.println("Product Purchase Order Id--->" + jsonObjectPurchaseOrder.optInt("purchaseorderId"));

                            JSONArray jsonArrayItem = innerJSONObject.getJSONArray("purchaseorderitems");
                            callAddToCartBulkAPIFromReOrder(jsonArrayItem);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        callItemListFromOrder();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    private void callItemListFromInvoice() {

        MyApplication.showloader(this, "Please Wait...");

        // The invoice is chosen by MyApplication.INVOICEID. Unlike the order path, an empty item
        // array skips the bulk post.
        API.GET("api/MyOrder/GetInvoiceItemDetail?InvoiceNumber=" + MyApplication.INVOICEID, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                MyApplication.hideLoader();
                try {
                    JSONArray result = response.optJSONArray("response");
                    if (result != null) {
                        if (result.length() > 0) {
                            JSONObject innerJSONObject = result.getJSONObject(0);

                            JSONArray jsonArrayItem = innerJSONObject.getJSONArray("purchaseorderitems");
                            if (jsonArrayItem != null) {
                                if (jsonArrayItem.length() > 0) {
                                    callAddToCartBulkAPIFromReOrder(jsonArrayItem);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        callItemListFromInvoice();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    private void callItemListFromNewOrderPage() {
        System.out.println("re order-->");
        MyApplication.showloader(this, "Please Wait...");

        // Same flow as the invoice path, but the items come from the requested-order endpoint
        // keyed by MyApplication.PurchaseOrderId.
        API.GET("api/OrderRequest/MyRequestedOrderItemDetail/" + MyApplication.PurchaseOrderId, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                MyApplication.hideLoader();
                try {
                    JSONArray result = response.optJSONArray("response");
                    if (result != null) {
                        if (result.length() > 0) {
                            JSONObject innerJSONObject = result.getJSONObject(0);
                            JSONArray jsonArrayItem = innerJSONObject.getJSONArray("purchaseorderitems");
                            if (jsonArrayItem != null) {
                                if (jsonArrayItem.length() > 0) {
                                    callAddToCartBulkAPIFromReOrder(jsonArrayItem);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        callItemListFromNewOrderPage();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    /**
     * productId goes to the server and itemPosition to the local lists. The loader shows until
     * either callback hides it.
     */
    private void deleteItemFromCart(int productId, int itemPosition) {
        MyApplication.showloader(ProductCartActivity.this, "Please wait...");

        // The delete goes to the same addtocart endpoint as an add, with
        // MyApplication.OPERATION_DELETE as the operation.
        JSONObject jsonObjectForAddItem = new JSONObject();
        try {
            jsonObjectForAddItem.put("userid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            jsonObjectForAddItem.put("productid", productId);
            jsonObjectForAddItem.put("operation", MyApplication.OPERATION_DELETE);
            jsonObjectForAddItem.put("source", MyApplication.OPERATION_SOURCE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("JSON  to Delete  Product  " + jsonObjectForAddItem.toString());

        API.POST_REQEST_WH("api/PurchaseOrder/addtocart", jsonObjectForAddItem, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                MyApplication.hideLoader();

                System.out.println("PurchaseOrder/addtocart response-->" + response);

                // The same index is removed from two distinct lists. This lines up because
                // callScheme left them holding the same items in the same order. Both removals
                // happen only after the server confirms.
                MyApplication.globalCartModelArrayList.remove(itemPosition);
                globalCartModelArrayList.remove(itemPosition);
                productListCartAdapter.notifyDataSetChanged();
                // When the last row is gone, the empty-cart layout replaces the list and the
                // bottom bar is hidden.
                if (globalCartModelArrayList.size() == 0) {
                    relLayEmptyCart.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.GONE);
                } else {
                    relLayEmptyCart.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                }

                System.out.println("Global Cart list size-->" + MyApplication.globalCartModelArrayList.size());
                System.out.println("New Cart list size-->" + globalCartModelArrayList.size());

            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        // The retry passes the same position, so it points at the same row only
                        // while the list is unchanged.
                        deleteItemFromCart(productId, itemPosition);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    /**
     * Reads quantities from the shared list. After callScheme that list holds the same model
     * objects as the rows, so edits made through the adapter are included.
     */
    private void callAddToCartBulkAPI() {

       // Nothing is sent and no screen opens when the shared list is null or empty.
       if(MyApplication.globalCartModelArrayList != null) {
           if (MyApplication.globalCartModelArrayList.size() > 0) {

               try {

                   JSONObject jsonObjectForLogin = new JSONObject();
                   JSONArray jsonArrayObjectForData = new JSONArray();
                   jsonObjectForLogin.put("userid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
                   jsonObjectForLogin.put("source", MyApplication.OPERATION_SOURCE);

                   // Builds a body such as
                   // {"userid":…,"source":…,"cartdatalist":[{"productid":12,"quantity":3}]}, with
                   // entries in list order.
                   for (int i = 0; i < MyApplication.globalCartModelArrayList.size(); i++) {
                       JSONObject jsonObject = new JSONObject();
                       jsonObject.put("productid", MyApplication.globalCartModelArrayList.get(i).get_productid());
                       jsonObject.put("quantity", MyApplication.globalCartModelArrayList.get(i).get_productQuantity());
                       jsonArrayObjectForData.put(i, jsonObject);
                   }

                   jsonObjectForLogin.put("cartdatalist", jsonArrayObjectForData);

                   System.out.println("finalObject for bulk data-->" + jsonObjectForLogin);

                   API.POST_REQEST_WH("api/PurchaseOrder/addtocartbulk", jsonObjectForLogin, new Api_Responce_Handler() {
                       @Override
                       public void success(JSONObject response) {

                           MyApplication.hideLoader();
                           System.out.println("addtocartbulk response-->" + response);

                           // The order summary opens only after the server stores the quantities.
                           // This screen is not finished, so it stays on the back stack.
                           Intent intent = new Intent(ProductCartActivity.this, OrderSummaryActivity.class);
                           startActivity(intent);
                       }

                       @Override
                       public void failure(String error) {

                           // The raw error text is shown to the user for every failure, including
                           // "401" before the refresh attempt.
                           MyApplication.showToast(error);
                           if (error.equalsIgnoreCase("401")) {
                               if (MyApplication.getInstance().callRefreshTokenApi()) {
                                   callAddToCartBulkAPI();
                               } else {
                                   MyApplication.getInstance().callLogin();
                               }
                           }
                       }
                   });
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
       }

    }

    /**
     * Posts the items of an earlier order, invoice or requested order to the server cart, and only
     * on success adds them to the shared list.
     */
    private void callAddToCartBulkAPIFromReOrder(JSONArray jsonArrayItem) {

        try {

            JSONObject jsonObjectForLogin = new JSONObject();
            JSONArray jsonArrayObjectForData = new JSONArray();
            jsonObjectForLogin.put("userid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            jsonObjectForLogin.put("source", MyApplication.OPERATION_SOURCE);

            // Only productid and quantity are posted for each item; optInt gives 0 for a field
            // that is absent.
            for (int i = 0; i < jsonArrayItem.length(); i++) {
                JSONObject jsonObject = jsonArrayItem.getJSONObject(i);

                JSONObject jsonObjectData = new JSONObject();
                jsonObjectData.put("productid", jsonObject.optInt("productid"));
                jsonObjectData.put("quantity", jsonObject.optInt("quantity"));
                jsonArrayObjectForData.put(i, jsonObjectData);
            }

            jsonObjectForLogin.put("cartdatalist", jsonArrayObjectForData);

            API.POST_REQEST_WH("api/PurchaseOrder/addtocartbulk", jsonObjectForLogin, new Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {

                    MyApplication.hideLoader();
                    try {


                        // Each order item is appended to the shared list, emptied earlier by the
                        // KEY_FROM branch. Its price, description, image, scheme and type fields
                        // come from the same JSON.
                        for (int i = 0; i < jsonArrayItem.length(); i++) {
                            JSONObject jsonObject = jsonArrayItem.getJSONObject(i);
                            MyApplication.globalCartModelArrayList.add(new GlobalCartModel(jsonObject.optInt("productid"),
                                    jsonObject.optDouble("price"),
                                    jsonObject.optString("modelnumber"),
                                    jsonObject.optString("shortdescription"),
                                    jsonObject.optString("shortimage"),
                                    jsonObject.optString("shortimagepath"),
                                    jsonObject.optInt("quantity"),
                                    jsonObject.optString("schemidfor"),
                                    jsonObject.optString("producttype")));
                        }
                        // Continues into the cartvalues lookup. That lookup replaces these models
                        // with ones holding server prices and scheme ids, and turns a quantity of
                        // 0 into 1.
                        getAllProductId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(String error) {

                    MyApplication.showToast(error);
                    // After a successful token refresh the bulk post is repeated. Only a
                    // failed refresh leads to login.
                    if (error.equalsIgnoreCase("401")) {
                        if (MyApplication.getInstance().callRefreshTokenApi()) {
                            callAddToCartBulkAPIFromReOrder(jsonArrayItem);
                        } else {
                            MyApplication.getInstance().callLogin();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the global list before the request and again when the answer arrives, so the server
     * cart is the only source even when two resumes overlap. If the request fails, the list stays
     * empty.
     */
    private void callCartItemAPI() {
        MyApplication.globalCartModelArrayList.clear();
        log.info(TAG+"PurchaseOrder/selectcartitem api calling");
        // selectcartitem returns the server-side cart for the saved user id.
        API.GET("api/PurchaseOrder/selectcartitem?userid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                System.out.println("selectcartitem response-->" + response);
                log.info(TAG+"PurchaseOrder/selectcartitem api response "+response);
                try {
                    MyApplication.globalCartModelArrayList.clear();
                    JSONArray result = response.optJSONArray("response");
                    if (result != null) {
                        if (result.length() > 0) {
                            for (int i = 0; i < result.length(); i++) {

                                JSONObject jsonObject = result.getJSONObject(i);

                                // Numbers absent from a row come back as 0 from optInt, so an
                                // absent scemeforids is stored as the string "0".
                                _productid = jsonObject.optInt("productid");
                                _price = jsonObject.optDouble("price");
                                _modelnumber = jsonObject.optString("modelnumber");
                                _shortdescription = jsonObject.optString("shortdescription");
                                _shortimage = jsonObject.optString("shortimage");
                                _shortimagepath = jsonObject.optString("shortimagepath");
                                _productQuantity = jsonObject.optInt("quantity");
                                _schemeId = String.valueOf(jsonObject.optInt("scemeforids"));

                                MyApplication.globalCartModelArrayList.add(new GlobalCartModel(_productid, _price, _modelnumber, _shortdescription,
                                        _shortimage, _shortimagepath, _productQuantity, _schemeId, _productType));
                            }
                        }
                    }

                    // getIntentData runs even when the array is null or empty, so the reorder or
                    // cartvalues step always follows a successful load.
                    getIntentData();
                    getQuanityCount();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        // After a successful refresh the whole load repeats and clears the shared
                        // list again.
                        callCartItemAPI();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });

    }
}
