/*
 * Shows the current user's in-process orders (OrderStatus=1) as a paged list, fetched ten rows at
 * a time from the order request endpoint. The first load starts once the fragment is both started
 * and visible to the user, through either onStart or setUserVisibleHint. Later pages come from the
 * scroll listener calling getPaginationData, which moves page and calls apiCall. apiCall parses
 * rows into models, hands them to inflateRecyclerView, and updates the empty view and the
 * found-count text. mIsLoading and isEndReached are shared by these methods and stop the scroll
 * listener from requesting while a load is pending or after the last page.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.OrderInProcessAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.OrderInProcessModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentInProcess extends Fragment implements View.OnClickListener {

    RecyclerView rcv_inprocess;
    TextView tv_wefound;
    LinearLayout lay_weFound;
    /**
     * Page number last requested; getPaginationData increments it before each non-refresh call, so
     * a reset to 0 followed by a load sends displayStart=1.
     */
    int page = 0;
    ImageButton product_search;
    /**
     * Set by inflateRecyclerView when a page returns fewer than 10 rows; while true the scroll
     * listener requests nothing more.
     */
    boolean isEndReached;
    /**
     * True from the start of a request until one second after a page is shown, or until a non-401
     * failure; it blocks overlapping scroll-triggered loads.
     */
    boolean mIsLoading;
    /**
     * Minimum item count before the scroll listener loads more; at 0 that check always passes.
     */
    int PAGE_SIZE = 0;
    private boolean isVisible;
    private boolean isStarted;
    /**
     * Checked by onStart and setUserVisibleHint before the first load; both paths set it back to
     * false after loading.
     */
    private boolean _hasLoadedOnce = false;

    /**
     * Points at the instance whose view currently exists; set in onCreateView and cleared in
     * onDestroyView.
     */
    public static FragmentInProcess fragmentInProcess;
    LinearLayoutManager mLayoutManager;
    OrderInProcessAdapter orderInProcessAdapter;
    ArrayList<OrderInProcessModel> orderInProcessModelArrayList;
    RelativeLayout relLayEmptyCart;
    Button continueShopping;
    LinearLayout searchLay;
    EditText search_text;

    /**
     * Total reported by the server in each row's totalCount field and shown in tv_wefound; reset
     * to 0 when the first page comes back empty.
     */
    int _totalRecordsCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_in_process, container, false);
        fragmentInProcess = this;

        searchLay = (LinearLayout) v.findViewById(R.id.searchLay);
        lay_weFound = (LinearLayout) v.findViewById(R.id.lay_weFound);
        search_text = (EditText) v.findViewById(R.id.search_text);
        product_search = (ImageButton) v.findViewById(R.id.product_search);
        tv_wefound = (TextView) v.findViewById(R.id.tv_wefound);
        rcv_inprocess = (RecyclerView) v.findViewById(R.id.rcv_inprocess);
        relLayEmptyCart = (RelativeLayout) v.findViewById(R.id.relLayEmptyCart);
        continueShopping = (Button) v.findViewById(R.id.continueShopping);


        // The layout manager must be in place before the scroll listener below reads positions
        // from mLayoutManager.
        setRcvLayoutManager();
        product_search.setOnClickListener(this);
        continueShopping.setOnClickListener(this);

        // A tap on the right-hand drawable clears the filter and closes the search bar
        search_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable, as the array is ordered
                // left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch counts as on the icon when it lands within the drawable's width from
                    // the right edge; for a 300px field with a 40px icon, x of 260 or more
                    // matches.
                    if (event.getX() >= (search_text.getWidth() - search_text.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (orderInProcessAdapter != null) {
                            // Clears the filter before the search bar is hidden.
                            orderInProcessAdapter.getFilter().filter("");
                        }
                        lay_weFound.setVisibility(View.VISIBLE);
                        searchLay.setVisibility(View.GONE);
                        // Consumes this event; every other touch returns false and reaches the
                        // field as usual.
                        return true;
                    }
                }
                return false;
            }
        });

        if (v != null) {
            search_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text is forwarded too, so deleting every character clears the filter.
                    if (orderInProcessAdapter != null && editable != null) {
                        orderInProcessAdapter.getFilter().filter(editable.toString());
                    }
                }
            });
        }

        // Loads the next page once the end of the list is reached
        rcv_inprocess.addOnScrollListener(new RecyclerView.OnScrollListener() {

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
                    // With 10 rows loaded and rows 5 to 9 on screen, 5 + 5 >= 10 fires the next
                    // page; firstVisibleItemPosition is -1 while the list is empty, which the
                    // second check excludes.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= PAGE_SIZE) {
                        // false makes getPaginationData advance to the next page rather than
                        // reload the current one.
                        getPaginationData(false);
                    }
                }
            }
        });

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_search:
                // Swaps the record-count row for the search bar; the clear icon in search_text
                // swaps them back.
                lay_weFound.setVisibility(View.GONE);
                searchLay.setVisibility(View.VISIBLE);
                break;

            case R.id.continueShopping:
                // Closes the host activity.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // Only logs; loading is driven by setUserVisibleHint and onStart.
            System.out.println("Fragment In Process Page is visible");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        // If the fragment became visible before it started, the first load happens here; otherwise
        // setUserVisibleHint does it.
        if (isVisible) {
            if (!_hasLoadedOnce) {
                searchLay.setVisibility(View.GONE);
                // A fresh list and adapter replace any earlier rows, and page is reset so the
                // request asks for page 1.
                orderInProcessModelArrayList = new ArrayList<>();
                orderInProcessAdapter = new OrderInProcessAdapter(orderInProcessModelArrayList);
                rcv_inprocess.setAdapter(orderInProcessAdapter);

                page = 0;
                getPaginationData(false);
                _hasLoadedOnce = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check stops an older instance being destroyed from clearing a newer
        // instance's reference.
        if (fragmentInProcess == this) {
            fragmentInProcess = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;

        // Make sure that we are currently visible
        if (this.isVisible) {
            // Lazy loading: load only once the fragment is started
            if (isStarted && !_hasLoadedOnce) {
                // Same reset as onStart, for when the fragment was started before it became
                // visible; unlike onStart it leaves searchLay as it is.
                orderInProcessModelArrayList = new ArrayList<>();
                orderInProcessAdapter = new OrderInProcessAdapter(orderInProcessModelArrayList);
                rcv_inprocess.setAdapter(orderInProcessAdapter);

                page = 0;
                getPaginationData(false);
                _hasLoadedOnce = false;
            }
        }
    }

    /**
     * With isrefresh true the current page is requested again, moving -1 up to 0 first; otherwise
     * page advances by one. mIsLoading is set first so the scroll listener cannot start another
     * request meanwhile.
     */
    private void getPaginationData(boolean isrefresh) {
        mIsLoading = true;

        if (isrefresh) {
            if (page == -1) {
                page = 0;
            }
            apiCall();
        } else {
            page++;
            apiCall();
        }
    }

    private void setRcvLayoutManager() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        rcv_inprocess.setLayoutManager(mLayoutManager);
        // Disables nested scrolling so the list does not pass its scroll on to a scrolling parent.
        rcv_inprocess.setNestedScrollingEnabled(false);
    }

    private void apiCall() {
        // The loader stays until success or failure hides it.
        MyApplication.showloader(getActivity(), "Please Wait...");

        // displayLength=10 matches the 10-row page test in inflateRecyclerView; displayStart
        // carries the page number, and the user id is read with MyApplication.getSaveInt.
        String url = "api/OrderRequest/MyRequestedOrderListPagination?displayLength=10&displayStart=" + page + "&sortCol=0&sortDir=desc&search=&OrderStatus=1&userid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance());
        API.GET(url, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                try {
                    // A missing response array or a row lacking purchaseorderId, totalamount,
                    // netamount, grossamount or totalCount throws, and the catch only prints it,
                    // so none of that page's rows are shown.
                    JSONArray jsonArray = responce.getJSONArray("response");

                    ArrayList<OrderInProcessModel> dataModels = new ArrayList<>();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            OrderInProcessModel productModel = new OrderInProcessModel();

                            productModel.setPurchaseorderId(jsonObject.getInt("purchaseorderId"));
                            // optString and optInt fall back to an empty string or 0 when a key is
                            // absent, unlike the get calls.
                            productModel.setOrdernumber(jsonObject.optString("ordernumber"));
                            productModel.setTotalamount(jsonObject.getDouble("totalamount"));
                            productModel.setNetamount(jsonObject.getDouble("netamount"));
                            productModel.setGrossamount(jsonObject.getDouble("grossamount"));
                            productModel.setOrderdate(jsonObject.optString("orderdate"));
                            productModel.setOrderstatus(jsonObject.optInt("orderstatus"));
                            productModel.setOrderstatusname(jsonObject.optString("orderstatusname"));
                            productModel.setCustomersapcode(jsonObject.optString("customersapcode"));
                            productModel.setCompanyname(jsonObject.optString("companyname"));
                            productModel.setBaddressname(jsonObject.optString("baddressname"));
                            productModel.setBaddress(jsonObject.optString("baddress"));
                            productModel.setBcity(jsonObject.optString("bcity"));
                            productModel.setBstate(jsonObject.optString("bstate"));
                            productModel.setBpincode(jsonObject.optString("bpincode"));
                            productModel.setBcountry(jsonObject.optString("bcountry"));
                            productModel.setBaddresscontact(jsonObject.optString("baddresscontact"));
                            productModel.setSaddressname(jsonObject.optString("saddressname"));
                            productModel.setSaddress(jsonObject.optString("saddress"));
                            productModel.setScity(jsonObject.optString("scity"));
                            productModel.setSstate(jsonObject.optString("sstate"));
                            productModel.setSpincode(jsonObject.optString("spincode"));
                            productModel.setScountry(jsonObject.optString("scountry"));
                            productModel.setSaddresscontact(jsonObject.optString("saddresscontact"));
                            productModel.setCustomerordernumber(jsonObject.optString("customerordernumber"));

                            // Each row carries the total; the value from the last row is the one
                            // kept.
                            _totalRecordsCount = jsonObject.getInt("totalCount");

                            dataModels.add(productModel);
                        }
                        inflateRecyclerView(dataModels);

                        relLayEmptyCart.setVisibility(View.GONE);
                        rcv_inprocess.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page leaves mIsLoading true, so scrolling requests no further
                        // page after it.
                        mIsLoading = true;

                        // Only an empty first page shows the empty view; an empty later page keeps
                        // the rows already shown.
                        if (page == 1) {
                            _totalRecordsCount = 0;
                            relLayEmptyCart.setVisibility(View.VISIBLE);
                            rcv_inprocess.setVisibility(View.GONE);
                        }
                    }

                    // Shows the server's total rather than the rows loaded, and shows 0 only when
                    // the first page is empty.
                    String wefound = "We found <font color='red'>" + _totalRecordsCount + "</font> record(s)";
                    tv_wefound.setText(Html.fromHtml(wefound));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();

                System.out.println("Token expired error code-->" + error);
                // Only a "401" is retried; any other failure rolls the page back and allows
                // loading again.
                if (error.equalsIgnoreCase("401")) {
                    // If the token refresh reports success the same page is requested again;
                    // otherwise the login flow is started.
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiCall();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                } else {
                    // Undoes the increment from getPaginationData, so the next scroll asks for the
                    // same page again.
                    page--;
                    mIsLoading = false;
                    // Skips the toast once the fragment is no longer attached to an activity.
                    if (getActivity() != null) {
                        MyApplication.showToast("Unable to load orders. Please try again.");
                    }
                }
            }
        });
    }

    private void inflateRecyclerView(ArrayList<OrderInProcessModel> dataModels) {
        if (dataModels != null) {
            // A full page of 10 rows means more may follow; a shorter page is the last one.
            if (dataModels.size() >= 10) {
                isEndReached = false;
            } else {
                isEndReached = true;
            }
            // The adapter receives only this page's rows.
            orderInProcessAdapter.updateData(dataModels);
        }

        // mIsLoading is cleared one second later rather than at once, so scroll events while the
        // new rows are laid out do not fetch the following page straight away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsLoading = false;
            }
        }, 1000);
    }

    /**
     * Opens the order request details screen marked as coming from the in-process page; no order
     * id is passed.
     */
    public void acceptReject() {

        Intent intent = new Intent(getActivity(), OrderRequestedDetailsActivity.class);
        intent.putExtra("key_by_page", "in_process");
        startActivity(intent);
    }

    /**
     * Opens the cart with KEY_FROM set to _myordernew.
     */
    public void addToCart() {

        Intent intent = new Intent(getActivity(), ProductCartActivity.class);
        intent.putExtra("KEY_FROM", "_myordernew");
        startActivity(intent);
    }

    /**
     * Forwards the chosen order's id, request number, status code and name, date and amount to the
     * remarks screen as intent extras.
     */
    public void showRemarks(int orderID, String requestNo, int order_status, String order_status_name, String orderDate, String requestAmount) {

        Intent intent = new Intent(getActivity(), OrderProcessRemarksActivity.class);
        intent.putExtra("key_from_page", "myOrderPage");
        intent.putExtra("key_order_id", orderID);
        intent.putExtra("key_order_requestmo", requestNo);
        intent.putExtra("key_request_date", orderDate);
        intent.putExtra("key_amounts", requestAmount);
        intent.putExtra("key_order_status_code", order_status);
        intent.putExtra("key_order_status_name", order_status_name);
        startActivity(intent);

        System.out.println("Show Remarks clicked");
    }

    /**
     * Opens the reference order list for the given order number.
     */
    public void goToOrderDetails(String orderNo) {

        System.out.println("Order No-->" + orderNo);

        Intent intent = new Intent(getActivity(), ReferenceOrderListActivity.class);
        intent.putExtra("key_orderno", orderNo);
        startActivity(intent);

    }
}
