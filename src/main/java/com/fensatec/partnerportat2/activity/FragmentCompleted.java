/*
 * Shows the user's orders with status code 2 as a paged list, with a text filter and a record
 * count. The first load runs when the fragment is both started and visible to the user. It starts
 * from whichever of onStart or setUserVisibleHint sees both flags true. That call resets the list
 * and adapter, sets page to 0 and calls getPaginationData, which advances page and calls apiCall.
 * Scrolling to the last row asks for the next page while mIsLoading and isEndReached are both
 * false. Each non-empty page goes to inflateRecyclerView, which sets isEndReached and reopens
 * loading after a delay.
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
import com.fensatec.partnerportat2.adapters.OrderCompletedAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.OrderCompletedModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCompleted extends Fragment implements View.OnClickListener {

    RecyclerView rcv_completed;
    OrderCompletedAdapter orderCompletedAdapter;
    TextView tv_wefound;
    LinearLayout lay_weFound, searchLay;
    EditText search_text;
    ImageButton product_search;
    ArrayList<OrderCompletedModel> orderCompletedModelArrayList;
    /**
     * Points to the instance whose view is live. It is set in onCreateView and cleared in
     * onDestroyView only while it still points to this instance, so destroying an older view does
     * not drop a newer instance's reference.
     */
    public static FragmentCompleted fragmentCompleted;
    LinearLayoutManager mLayoutManager;
    /**
     * While true, the scroll listener starts no further request. It is cleared one second after a
     * non-empty page arrives, or at once when a request fails with an error other than 401.
     */
    boolean mIsLoading;
    /**
     * Taken from totalCount of the last record in the latest non-empty page and shown in
     * tv_wefound. An empty page leaves the previous value in place.
     */
    int _totalRecordsCount = 0;
    /**
     * Page number sent as displayStart. It is 0 before a load starts, and getPaginationData
     * increments it before each request, so the first request sends 1. A non-401 failure
     * decrements it again.
     */
    int page = 0;
    /**
     * Minimum adapter item count the scroll listener needs before it asks for more. At 0 this
     * check passes for any list size.
     */
    int PAGE_SIZE = 0;
    /**
     * Set by inflateRecyclerView: true once a page brings fewer than 10 records, which stops the
     * scroll listener from requesting more.
     */
    boolean isEndReached;
    RelativeLayout relLayEmptyCart;
    Button continueShopping;
    /**
     * isStarted and isVisible must both be true for the first load. onStart and onStop set
     * isStarted and setUserVisibleHint sets isVisible, so the load runs in whichever callback
     * arrives last.
     */
    private boolean isStarted;
    private boolean isVisible;
    private boolean _hasLoadedOnce = false;


    public FragmentCompleted() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_completed, container, false);
        fragmentCompleted = this;
        searchLay = (LinearLayout) view.findViewById(R.id.searchLay);
        lay_weFound = (LinearLayout) view.findViewById(R.id.lay_weFound);
        search_text = (EditText) view.findViewById(R.id.search_text);
        product_search = (ImageButton) view.findViewById(R.id.product_search);
        tv_wefound = (TextView) view.findViewById(R.id.tv_wefound);
        rcv_completed = (RecyclerView) view.findViewById(R.id.rcv_completed);
        relLayEmptyCart = (RelativeLayout) view.findViewById(R.id.relLayEmptyCart);
        continueShopping = (Button) view.findViewById(R.id.continueShopping);

        product_search.setOnClickListener(this);
        continueShopping.setOnClickListener(this);
        // The layout manager must exist before any scroll event, because onScrolled reads
        // mLayoutManager.
        setRcvLayoutManager();
        //Clear search text
        search_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    // On finger lift, a touch whose x falls within the width of the right-hand
                    // compound drawable (index 2) counts as a tap on that icon. It resets the
                    // adapter filter to the empty string, brings back the count row and hides the
                    // search row. Example: with a 600px field and a 48px icon, a lift at x >= 552
                    // hits it. Returning true consumes that touch.
                    if(event.getX()>=(search_text.getWidth() - search_text.getCompoundDrawables()[2].getBounds().width())) {
                        orderCompletedAdapter.getFilter().filter("");
                        lay_weFound.setVisibility(View.VISIBLE);
                        searchLay.setVisibility(View.GONE);
                        return true;
                    }
                }
                // Any other touch returns false, so the EditText handles it in the usual way.
                return false;
            }
        });
        if (view != null) {
            search_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                // Each edit filters the adapter with the whole current text. The null check covers
                // typing before onStart or setUserVisibleHint has created the adapter.
                @Override
                public void afterTextChanged(Editable s) {
                    // filter your list from your input
                    if(orderCompletedAdapter!=null && s!=null)
                        orderCompletedAdapter.getFilter().filter(s.toString());
                }
            });
        }


        rcv_completed.addOnScrollListener(new RecyclerView.OnScrollListener() {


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


                // mIsLoading blocks a second request while one is in flight and during the
                // one-second pause after a page. isEndReached blocks requests after a short page.
                if (!mIsLoading && !isEndReached) {
                    // Asks for the next page when the last adapter item is on screen. Example:
                    // with 10 items and rows 4 to 9 visible, 6 + 4 = 10 >= 10, so a request
                    // starts. firstVisibleItemPosition is -1 when nothing is laid out, and the
                    // second check rules that case out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= PAGE_SIZE) {

                        getPaginationData(false);
                    }
                }
            }

        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // product_search swaps the count row for the search row, and continueShopping closes the
        // host activity.
        switch (v.getId()) {
            case R.id.product_search:
                lay_weFound.setVisibility(View.GONE);
                searchLay.setVisibility(View.VISIBLE);
                break;
            case R.id.continueShopping:
                getActivity().finish();
                break;
        }
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // Only logs. Loading is driven by onStart and setUserVisibleHint.
            System.out.println("Fragment Completed Page is visible");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        // Covers the case where setUserVisibleHint(true) came before the fragment started. A fresh
        // list and adapter are attached before the request, so the first page fills an empty
        // adapter.
        if(isVisible){
            if(!_hasLoadedOnce) {

                searchLay.setVisibility(View.GONE);
                orderCompletedModelArrayList = new ArrayList<>();
                orderCompletedAdapter = new OrderCompletedAdapter(orderCompletedModelArrayList);
                rcv_completed.setAdapter(orderCompletedAdapter);
                //getong api for data
                page = 0;
                // page was just reset to 0 and getPaginationData increments it before requesting,
                // so this request sends page 1, the value the empty-result branch in apiCall
                // checks for.
                getPaginationData(false);
                _hasLoadedOnce = false;

            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so a visibility change while stopped does not start a load.
        isStarted = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fragmentCompleted == this)
            fragmentCompleted = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Same first-load steps as onStart, for when the fragment becomes visible after it has
        // already started.
        if(isVisible && isStarted){
            if(!_hasLoadedOnce){
                orderCompletedModelArrayList = new ArrayList<>();
                orderCompletedAdapter = new OrderCompletedAdapter(orderCompletedModelArrayList);
                rcv_completed.setAdapter(orderCompletedAdapter);
                //getong api for data
                page = 0;
                getPaginationData(false);
                _hasLoadedOnce = false;

            }
        }
    }

    /**
     * Sets mIsLoading before the request, so the scroll listener cannot start another one. With
     * isRefresh false, page moves on by one. With isRefresh true, the current page is requested
     * again, and -1 is lifted to 0 first. Every shown call passes false.
     */
    private void getPaginationData(boolean isRefresh) {

        mIsLoading = true;

        if (isRefresh) {
            if (page == -1)
                page = 0;
            apiCall();
        } else {
            page += 1;
            apiCall();
        }
    }

    private void setRcvLayoutManager() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        rcv_completed.setLayoutManager(mLayoutManager);
        // Nested scrolling is off, so the list does not hand its scroll gestures to a scrolling
        // parent.
        rcv_completed.setNestedScrollingEnabled(false);
    }


    private void apiCall() {

        // Both success and failure hide this loader first.
        MyApplication.showloader(getActivity(), "Please Wait...");


        // Requests 10 records of status 2 for the saved userId, sorted descending on column 0,
        // with the page counter as displayStart.
        String getOS5OrderList = "api/OrderRequest/MyRequestedOrderListPagination?displayLength=10&displayStart="
                + page + "&sortCol=0&sortDir=desc&search=&OrderStatus=2&" + "userid="
                + MyApplication.getSaveInt("userId", MyApplication.getInstance());

        API.GET(getOS5OrderList, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();

                try {
                    // If the response key is missing or not an array, this throws. The catch below
                    // then leaves mIsLoading true and the count text unchanged.
                    JSONArray jsonArray = responce.getJSONArray("response");

                    if (jsonArray.length() > 0) {
                        ArrayList<OrderCompletedModel> orderRequestedModelArrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            OrderCompletedModel orderCompletedModel = new OrderCompletedModel();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // getInt and getDouble throw if purchaseorderId, totalamount,
                            // netamount, grossamount or totalCount is missing or not numeric, and
                            // that ends handling of the whole page in the catch. The opt calls
                            // fall back to an empty string or 0 instead.
                            orderCompletedModel.setPurchaseorderId(jsonObject.getInt("purchaseorderId"));
                            orderCompletedModel.setOrdernumber(jsonObject.optString("ordernumber"));
                            orderCompletedModel.setTotalamount(jsonObject.getDouble("totalamount"));
                            orderCompletedModel.setNetamount(jsonObject.getDouble("netamount"));
                            orderCompletedModel.setGrossamount(jsonObject.getDouble("grossamount"));
                            orderCompletedModel.setOrderdate(jsonObject.optString("orderdate"));
                            orderCompletedModel.setOrderstatus(jsonObject.optInt("orderstatus"));

                            orderCompletedModel.setOrderstatusname(jsonObject.optString("orderstatusname"));
                            orderCompletedModel.setCustomersapcode(jsonObject.optString("customersapcode"));
                            orderCompletedModel.setCompanyname(jsonObject.optString("companyname"));
                            orderCompletedModel.setBaddressname(jsonObject.optString("baddressname"));
                            orderCompletedModel.setBaddress(jsonObject.optString("baddress"));
                            orderCompletedModel.setBcity(jsonObject.optString("bcity"));
                            orderCompletedModel.setBstate(jsonObject.optString("bstate"));

                            orderCompletedModel.setBpincode(jsonObject.optString("bpincode"));
                            orderCompletedModel.setBcountry(jsonObject.optString("bcountry"));
                            orderCompletedModel.setBaddresscontact(jsonObject.optString("baddresscontact"));
                            orderCompletedModel.setSaddressname(jsonObject.optString("saddressname"));
                            orderCompletedModel.setSaddress(jsonObject.optString("saddress"));
                            orderCompletedModel.setScity(jsonObject.optString("scity"));
                            orderCompletedModel.setSstate(jsonObject.optString("sstate"));

                            orderCompletedModel.setSpincode(jsonObject.optString("spincode"));
                            orderCompletedModel.setScountry(jsonObject.optString("scountry"));
                            orderCompletedModel.setSaddresscontact(jsonObject.optString("saddresscontact"));
                            orderCompletedModel.setCustomerordernumber(jsonObject.optString("customerordernumber"));

                            // Each record overwrites this, so the last record's value is the one
                            // shown.
                            _totalRecordsCount = jsonObject.getInt("totalCount");
                            orderRequestedModelArrayList.add(orderCompletedModel);

                        }
                        // set data
                        inflateRecyclerView(orderRequestedModelArrayList);
                        relLayEmptyCart.setVisibility(View.GONE);
                        rcv_completed.setVisibility(View.VISIBLE);


                    } else {
                        // An empty page leaves mIsLoading true, so scrolling sends no further
                        // requests. Only an empty first page (page 1) shows the empty layout. An
                        // empty later page keeps the rows already shown.
                        mIsLoading = true;
                        if (page == 1) {
                            relLayEmptyCart.setVisibility(View.VISIBLE);
                            rcv_completed.setVisibility(View.GONE);

                        }
                    }

                    // The count is shown in red through HTML. After an empty page it shows the
                    // last known total, or 0 if none was ever read.
                    String customText = "We found <font color='red'>" + _totalRecordsCount + "</font> record(s)";
                    tv_wefound.setText(Html.fromHtml(customText));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String errorMsg) {
                MyApplication.hideLoader();
                System.out.println("Token expired error code-->" + errorMsg);
                // Only "401" is handled. After a successful token refresh, the same page is
                // requested again without advancing page. Otherwise the app goes to login. Any
                // other error steps page back and allows the next scroll to retry.
                if (errorMsg.equalsIgnoreCase("401")) {
                    // While the refresh and retry run, mIsLoading stays true, so scrolling adds no
                    // parallel request.
                    boolean isValid = MyApplication.getInstance().callRefreshTokenApi();
                    if (isValid)
                        apiCall();
                    else
                        MyApplication.getInstance().callLogin();
                } else {
                    page -= 1;
                    mIsLoading = false;
                }
            }
        });

    }

    /**
     * Called only with a non-empty page. A page of 10 or more records keeps paging open, and fewer
     * marks it as the last. Example: 10 records give isEndReached false, 7 give true. Only this
     * page is handed to updateData.
     */
    private void inflateRecyclerView(ArrayList<OrderCompletedModel> orderRequestedModels) {

        if (orderRequestedModels.size() > 0) {
            if (orderRequestedModels != null) {
                if (orderRequestedModels.size() >= 10) {
                    isEndReached = false;
                } else {
                    isEndReached = true;
                }
                orderCompletedAdapter.updateData(orderRequestedModels);

            }

            // allow the next page to load after 1s
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsLoading = false;
                }
            }, 1000);
        }
    }


    /**
     * Passes only the source marker "completed", with no order identifier.
     */
    public void viewDetails() {

        Intent intent = new Intent(getActivity(), OrderRequestedDetailsActivity.class);
        intent.putExtra("key_by_page", "completed");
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
     * Forwards all six arguments as extras to the remarks screen, with key_from_page set to
     * myOrderPage.
     */
    public void showRemarks(int orderId, String orderRequestMo, int orderCode, String orderStatus, String requestedDate, String amounts) {
        Intent intent = new Intent(getActivity(), OrderProcessRemarksActivity.class);
        intent.putExtra("key_from_page", "myOrderPage");
        intent.putExtra("key_order_id", orderId);
        intent.putExtra("key_order_requestmo", orderRequestMo);
        intent.putExtra("key_request_date", requestedDate);
        intent.putExtra("key_amounts", amounts);
        intent.putExtra("key_order_status_code", orderCode);
        intent.putExtra("key_order_status_name", orderStatus);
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
