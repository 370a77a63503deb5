/*
 * Loads one sub-category's products page by page from a paging endpoint, shows them in a
 * two-column grid, and opens a detail screen for a given product. The first page is requested on
 * the first onResume only, and later pages are requested by the scroll listener when the last item
 * comes into view. Each request goes through getPaginationData, which sets mIsLoading and picks
 * the page, and then callSubCategoryProdListAPI. Its success handler parses the reply with Gson
 * and passes it to bindProductList, which hands the rows to the adapter's updateData and sets
 * isEndReached. mIsLoading is cleared one second after each bind, or at once on failure, and this
 * gates the next request.
 */
package com.fensatec.cp_connect.user_interface.product_list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.product_details.ProductDetailsActivity;
import com.fensatec.cp_connect.user_interface.product_list.product_list_model_adapter.CategoryProductListAdapter;
import com.fensatec.cp_connect.user_interface.product_list.product_list_model_adapter.CategoryProductListResponse;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductListActivity extends AppCompatActivity {

    /**
     * Cleared in onDestroy only if it still points to this instance, so destroying an older screen
     * does not wipe a newer screen's handle.
     */
    public static ProductListActivity productListActivity;
    RecyclerView rcv_product_list;
    GridLayoutManager mLayoutManager;
    LinearLayout lilay_back;
    TextView tv_page_title, tv_page_sub_title;
    /**
     * Never assigned here, so it keeps its default of 0 when bindProductList compares against it.
     */
    int totalRecords;
    CategoryProductListAdapter categoryProductListAdapter;
    String android_id;
    int userId = 0;
    int _totalRecordsCount = 0;
    /**
     * mIsLoading is true from the start of a request until it is cleared. isEndReached stops
     * further scroll loads.
     */
    boolean mIsLoading, isEndReached;
    /**
     * Holds the number of the last page requested. It starts at 0 and is raised before each
     * forward request, so the first request asks for page 1.
     */
    int page = 0;
    /**
     * Never changed from 0 here, so the scroll listener's totalItemCount >= PAGE_SIZE check is
     * always met.
     */
    int PAGE_SIZE = 0;
    private List<CategoryProductListResponse.ResponseBean> categoryProductList;
    private boolean _hasLoadedOnce = false;
    /**
     * Stays true until the first successful reply, so only requests made before that reply show
     * the progress dialog, and a failure leaves it true.
     */
    boolean isShowProgressDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        Utility.changeStatusBarColor(ProductListActivity.this);
        productListActivity = this;

        getId();

        // The device ID and the saved user ID go into the query string of every page request.
        android_id = Settings.Secure.getString(ProductListActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, ProductListActivity.this);

        // getId must run first, because setRcvLayoutManager uses rcv_product_list. The scroll
        // listener below reads the mLayoutManager created here.
        setRcvLayoutManager();
        getIntentData();
        funClickEvent();


        rcv_product_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                if (!mIsLoading && !isEndReached) {
                    // Loads the next page once the last item is on screen. For example, with 10
                    // items, 4 of them visible and the first visible at position 6, 4 + 6 = 10
                    // reaches the total. When nothing is laid out, firstVisibleItemPosition is -1,
                    // and the >= 0 check excludes that case.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
                        getPaginationData(false);
                    }
                }
            }
        });

    }

    private void getId() {

        tv_page_title = (TextView) findViewById(R.id.tv_page_title);
        tv_page_sub_title = (TextView) findViewById(R.id.tv_page_sub_title);
        rcv_product_list = (RecyclerView) findViewById(R.id.rcv_product_list);
        lilay_back = (LinearLayout) findViewById(R.id.lilay_back);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // _hasLoadedOnce is set afterwards, so only the first resume creates the list and adapter
        // and loads the first page.
        if (!_hasLoadedOnce) {
            categoryProductList = new ArrayList<>();
            categoryProductListAdapter = new CategoryProductListAdapter(this, categoryProductList);
            rcv_product_list.setAdapter(categoryProductListAdapter);
            // Reset to 0 so that the forward request below, which adds one, fetches page 1.
            page = 0;
            getPaginationData(false);
            _hasLoadedOnce = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (productListActivity == this) {
            productListActivity = null;
        }
        super.onDestroy();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String subCatId = intent.getStringExtra("key_subcat_id");
            String subCatName = intent.getStringExtra("key_subcat_name");
            // The same sub-category name is written as the page title each time getPaginationData
            // runs.
            tv_page_sub_title.setText(ConstKey.categeryHeader + "/" + subCatName);
            System.out.println("Sub CatId-->" + subCatId);

        }
    }

    void setRcvLayoutManager() {
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rcv_product_list.setLayoutManager(mLayoutManager);
        rcv_product_list.setNestedScrollingEnabled(false);
    }

    private void funClickEvent() {
        lilay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductListActivity.this.finish();
            }
        });
    }

    private void callSubCategoryProdListAPI(String subCatId) {
        if (isShowProgressDialog) {
            Progress.startProgress(ProductListActivity.this);
        }
        // The query joins the page number, sub-category id, device id and user id as plain text,
        // so a null subCatId is sent as the word null.
        T2API.GET_REQUEST("api/T2PartnerProduct/GetByCategoryPaging?pagenumber=" + page + "&categoryid=" + subCatId
                + "&deviceid=" + android_id + "&userid=" + userId + "&isDeletedRequired=false", this, new T2Api_Responce_Handler() {

            @Override
            public void success(JSONObject JResponse) {

                // The dialog is stopped on every reply, even when isShowProgressDialog meant it
                // was never started.
                Progress.stopDialog();

                String str_res = JResponse.toString();
                System.out.println("Product list of category-->" + JResponse);
                CategoryProductListResponse categoryProductListResponse = new CategoryProductListResponse();
                categoryProductListResponse = new Gson().fromJson(str_res, CategoryProductListResponse.class);
                isShowProgressDialog = false;
                if (categoryProductListResponse != null) {
                    bindProductList(categoryProductListResponse);
                }
            }

            // After a failure the page number is stepped back and mIsLoading cleared, so the next
            // scroll requests the same page again.
            @Override
            public void failure(String ex) {
                Progress.stopDialog();
                page -= 1;
                mIsLoading = false;
                Utility.fun_displayToast(ProductListActivity.this, ex.toString());

            }
        });
    }

    private void bindProductList(CategoryProductListResponse res) {
        if (res != null) {
            if (res.getResponse().size() > 0) {
                _totalRecordsCount = res.getResponse().size();
                // Because totalRecords stays 0, any non-empty page passes size > -1. As a result,
                // isEndReached becomes true only when a page comes back empty.
                if (res.getResponse().size() > totalRecords - 1) {
                    isEndReached = false;
                } else {
                    isEndReached = true;
                }
                categoryProductListAdapter.updateData(res.getResponse());
            } else {
                isEndReached = true;
                // The toast appears only when the very first page is empty. An empty later page
                // ends paging without a message.
                if (page == 1) {
                    Utility.fun_displayToast(ProductListActivity.this, "No record found.");
                }
            }
        }

        // Allow the next page load only after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsLoading = false;
            }
        }, 1000);
    }

    /**
     * Opens the detail screen with the given item's product id and short image path, using the
     * keys key_product_id and key_product_image.
     */
    public void callProductDetalPage(CategoryProductListResponse.ResponseBean responseBean) {

        Intent intent = new Intent(ProductListActivity.this, ProductDetailsActivity.class);
        intent.putExtra("key_product_id", responseBean.getProductid());
        intent.putExtra("key_product_image", responseBean.getShortimagepath());
        startActivity(intent);
    }

    /**
     * Reads the sub-category id from the launch intent again on every call and also sets the
     * title. If there is no intent, subCatId is null. With isNew true, the current page is resent
     * without advancing, and -1 becomes 0. With false, the next page is requested.
     */
    private void getPaginationData(boolean isNew) {

        String subCatId = null;
        Intent intent = getIntent();
        if (intent != null) {
            subCatId = intent.getStringExtra("key_subcat_id");
            String subCatName = intent.getStringExtra("key_subcat_name");
            tv_page_title.setText(ConstKey.categeryHeader + "/" + subCatName);
            System.out.println("Sub CatId-->" + subCatId);

        }

        // Set before the request starts, so scroll events during the request cannot start a second
        // load.
        mIsLoading = true;

        if (isNew) {
            if (page == -1) {
                page = 0;
            }
            callSubCategoryProdListAPI(subCatId);
        } else {
            page += 1;
            callSubCategoryProdListAPI(subCatId);
        }

    }

}
