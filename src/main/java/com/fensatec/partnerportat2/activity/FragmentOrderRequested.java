/*
 * Shows the signed-in user's requested orders as a paged list, with a text filter and a record
 * count. Loading starts from onStart or setUserVisibleHint once the fragment is both started and
 * visible. The list and adapter are rebuilt, page is reset to 0, and getPaginationData raises it
 * to 1 before apiCall fetches ten rows. After that, the scroll listener asks for further pages.
 * mIsLoading and isEndReached decide when it may; they are set by getPaginationData, apiCall's
 * callbacks and inflateRecyclerView. A static field exposes the current instance, and
 * acceptReject, addToCart and showRemarks open other screens.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.OrderRequestedAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.OrderRequestedModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentOrderRequested extends Fragment implements View.OnClickListener {
    LinearLayout lay_weFound,searchLay;
     RecyclerView rcv_order_requested;
    RelativeLayout relLayEmptyCart;
    EditText search_text;
    ImageButton product_search;
    Button continueShopping;
    TextView tv_wefound;
    ArrayList<OrderRequestedModel> orderRequestedModelArrayList;
    OrderRequestedAdapter orderRequestedAdapter;
    /**
     * True while a page request is in flight and during the one-second cooldown after a batch. It
     * also stays true after a parse error in apiCall, so the scroll listener stops fetching until
     * a later reset loads a batch and inflateRecyclerView clears it.
     */
    boolean mIsLoading;
    /**
     * page counts requests from 1 and is sent as displayStart. PAGE_SIZE stays 0, so the
     * totalItemCount >= PAGE_SIZE test in the scroll listener holds for any item count.
     */
    int page=0,PAGE_SIZE=0;
    /**
     * Set by inflateRecyclerView from the size of each batch; the reset in onStart and
     * setUserVisibleHint does not touch it.
     */
    boolean isEndReached;
    LinearLayoutManager mLayoutManager;
    /**
     * Points at the instance whose view was created last. onDestroyView clears it only if it still
     * points here, so destroying an older instance does not unset a newer one.
     */
    public static FragmentOrderRequested fragmentOrderRequested;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_order_requested,container,false);
        fragmentOrderRequested = this;

        searchLay=(LinearLayout)view.findViewById(R.id.searchLay);
        lay_weFound=(LinearLayout)view.findViewById(R.id.lay_weFound);
        search_text=(EditText)view.findViewById(R.id.search_text);
        product_search=(ImageButton)view.findViewById(R.id.product_search);
        tv_wefound=(TextView)view.findViewById(R.id.tv_wefound);
        rcv_order_requested=(RecyclerView)view.findViewById(R.id.rcv_order_requested);
        relLayEmptyCart=(RelativeLayout)view.findViewById(R.id.relLayEmptyCart);
        continueShopping=(Button)view.findViewById(R.id.continueShopping);
        // Must run before the scroll listener is added, since onScrolled reads mLayoutManager.
        setRcvLayoutManager();
        product_search.setOnClickListener(this);
        continueShopping.setOnClickListener(this);
        // The touch event carries the x position, which is compared with the right drawable's
        // width to tell a tap on the clear icon from a tap in the text.
        search_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable; the array is ordered
                // left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                // Only the finger-up event is checked. With a 400-pixel-wide field and a 48-pixel
                // icon, an x of 352 or more counts as a tap on the icon.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Tap on the right drawable clears the search
                    if (event.getX() >= (search_text.getWidth() - search_text.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // The adapter exists only after onStart or setUserVisibleHint has run a
                        // load, so a tap before then just swaps the two bars.
                        if (orderRequestedAdapter != null) {
                            orderRequestedAdapter.getFilter().filter("");
                        }
                        lay_weFound.setVisibility(View.VISIBLE);
                        searchLay.setVisibility(View.GONE);
                        // Returning true consumes the tap so the text field does not also handle
                        // it; any other touch returns false and reaches the field as usual.
                        return true;
                    }
                }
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

                @Override
                public void afterTextChanged(Editable editable) {
                    // Typing before the first load has created the adapter changes nothing.
                    if (orderRequestedAdapter != null) {
                        // Empty text is passed to the filter too, so deleting the query by hand
                        // resets the list just like the right-drawable tap.
                        if (editable != null) {
                            orderRequestedAdapter.getFilter().filter(editable.toString());
                        }
                    }
                }
            });
        }

        rcv_order_requested.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last row is on screen when the visible count plus the first visible position
                // reaches the item count. For example, 6 visible rows starting at position 4 with
                // 10 items gives 10 >= 10, and a fetch runs.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // Fetches the next page once the last item is visible, unless a load is running,
                // the one-second cooldown after the last batch has not passed, or an empty page
                // has left mIsLoading set.
                if (!mIsLoading && !isEndReached && (visibleItemCount + pastVisiblesItems >= totalItemCount) && pastVisiblesItems >= 0 && totalItemCount >= PAGE_SIZE) {
                    getPaginationData(false);
                }
            }
        });


        return view;
    }
    /**
     * isStarted and isVisible let onStart and setUserVisibleHint each check the other's condition,
     * so the load runs on whichever of the two happens second.
     */
    private boolean isStarted;
    private boolean isVisible;
    /**
     * Only false is ever assigned to _hasLoadedOnce in this class, so the !_hasLoadedOnce checks
     * always pass and every qualifying start or visibility change reloads from page 1.
     */
    private boolean _hasLoadedOnce = false;
    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isVisible && isStarted && !_hasLoadedOnce) {
            // Only this path hides the search bar; the same reset in setUserVisibleHint leaves it
            // as it is.
            searchLay.setVisibility(View.GONE);
            // A fresh list and adapter replace the old ones, dropping all loaded rows before page
            // 1 is requested.
            orderRequestedModelArrayList = new ArrayList<>();
            orderRequestedAdapter = new OrderRequestedAdapter(orderRequestedModelArrayList);
            rcv_order_requested.setAdapter(orderRequestedAdapter);
            page = 0;
            getPaginationData(false);
            _hasLoadedOnce = false;
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Clearing isStarted keeps setUserVisibleHint from loading while the fragment is stopped.
        isStarted = false;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fragmentOrderRequested == this) {
            fragmentOrderRequested = null;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // setUserVisibleHint may arrive before the view exists, but this branch needs isStarted,
        // which is only true after onStart, by which time rcv_order_requested has been found.
        if (isVisibleToUser && isStarted && !_hasLoadedOnce) {
            orderRequestedModelArrayList = new ArrayList<>();
            orderRequestedAdapter = new OrderRequestedAdapter(orderRequestedModelArrayList);
            rcv_order_requested.setAdapter(orderRequestedAdapter);
            page = 0;
            getPaginationData(false);
            _hasLoadedOnce = false;
        }
    }

    /**
     * Only logs when the menu becomes visible; it takes no part in loading.
     */
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            System.out.println("Fragment requested Page is visible");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the product screen and finishes the host activity, so going back does not
            // return here.
            case R.id.continueShopping:
                startActivity(new Intent(getActivity(), ProductMain.class));
                getActivity().finish();
                break;
            // Shows the search bar in place of the record count row; the clear-icon tap in
            // onCreateView reverses this.
            case R.id.product_search:
                lay_weFound.setVisibility(View.GONE);
                searchLay.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setRcvLayoutManager() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        rcv_order_requested.setLayoutManager(mLayoutManager);
        rcv_order_requested.setNestedScrollingEnabled(false);
    }

    /**
     * Holds the totalCount of the last row parsed, so the server's total is shown rather than the
     * number of rows loaded. An empty page resets it to 0 without changing the shown text.
     */
    int _totalRecordsCount = 0;

    private void apiCall() {
        // The loader is hidden at the start of both callbacks, including the 401 path before the
        // retried call shows it again.
        MyApplication.showloader(getActivity(), "Please Wait...");
        // Every request asks for 10 rows, matching the 10-row end-of-list test in
        // inflateRecyclerView. page goes in as displayStart, so the first load sends
        // displayStart=1.
        API.GET("api/OrderRequest/MyRequestedOrderListPagination?displayLength=10&displayStart=" + page + "&sortCol=0&sortDir=desc&search=&OrderStatus=0&userid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject obj1) {
                MyApplication.hideLoader();
                try {
                    // A missing response array, or any row lacking purchaseorderId, totalamount,
                    // netamount, grossamount or totalCount, throws. The catch below swallows it:
                    // the whole page is dropped, no rows reach the adapter and mIsLoading stays
                    // true. Fields read with opt fall back to an empty string or 0 instead.
                    JSONArray obj = obj1.getJSONArray("response");
                    if (obj.length() > 0) {
                        OrderRequestedModel orderPendingModel;
                        // This local list shadows the field and holds only the current page; it is
                        // what inflateRecyclerView hands to updateData.
                        ArrayList<OrderRequestedModel> orderRequestedModelArrayList = new ArrayList<>();
                        for (int i = 0; i < obj.length(); i++) {
                            orderPendingModel = new OrderRequestedModel();
                            JSONObject jsonobject = obj.getJSONObject(i);
                            int purchaseorderId = jsonobject.getInt("purchaseorderId");
                            String ordernumber = jsonobject.optString("ordernumber");
                            double totalamount = jsonobject.getDouble("totalamount");
                            double netamount = jsonobject.getDouble("netamount");
                            double grossamount = jsonobject.getDouble("grossamount");
                            String orderdate = jsonobject.optString("orderdate");
                            int orderstatus = jsonobject.optInt("orderstatus");
                            String orderstatusname = jsonobject.optString("orderstatusname");
                            String customersapcode = jsonobject.optString("customersapcode");
                            String companyname = jsonobject.optString("companyname");
                            String baddressname = jsonobject.optString("baddressname");
                            String baddress = jsonobject.optString("baddress");
                            String bcity = jsonobject.optString("bcity");
                            String bstate = jsonobject.optString("bstate");
                            String bpincode = jsonobject.optString("bpincode");
                            String bcountry = jsonobject.optString("bcountry");
                            String baddresscontact = jsonobject.optString("baddresscontact");
                            String saddressname = jsonobject.optString("saddressname");
                            String saddress = jsonobject.optString("saddress");
                            String scity = jsonobject.optString("scity");
                            String sstate = jsonobject.optString("sstate");
                            String spincode = jsonobject.optString("spincode");
                            String scountry = jsonobject.optString("scountry");
                            String saddresscontact = jsonobject.optString("saddresscontact");
                            String customerordernumber = jsonobject.optString("customerordernumber");


                            orderPendingModel.setPurchaseorderId(purchaseorderId);
                            orderPendingModel.setOrdernumber(ordernumber);
                            orderPendingModel.setTotalamount(totalamount);
                            orderPendingModel.setNetamount(netamount);
                            orderPendingModel.setGrossamount(grossamount);
                            orderPendingModel.setOrderdate(orderdate);
                            orderPendingModel.setOrderstatus(orderstatus);
                            orderPendingModel.setOrderstatusname(orderstatusname);
                            orderPendingModel.setCustomersapcode(customersapcode);
                            orderPendingModel.setCompanyname(companyname);
                            orderPendingModel.setBaddressname(baddressname);
                            orderPendingModel.setBaddress(baddress);
                            orderPendingModel.setBcity(bcity);
                            orderPendingModel.setBstate(bstate);
                            orderPendingModel.setBpincode(bpincode);
                            orderPendingModel.setBcountry(bcountry);
                            orderPendingModel.setBaddresscontact(baddresscontact);
                            orderPendingModel.setSaddressname(saddressname);
                            orderPendingModel.setSaddress(saddress);
                            orderPendingModel.setScity(scity);
                            orderPendingModel.setSstate(sstate);
                            orderPendingModel.setSpincode(spincode);
                            orderPendingModel.setScountry(scountry);
                            orderPendingModel.setSaddresscontact(saddresscontact);
                            orderPendingModel.setCustomerordernumber(customerordernumber);


                            // Every row overwrites the total and the header text, so the last
                            // row's totalCount is the one shown.
                            _totalRecordsCount = jsonobject.getInt("totalCount");
                            // With totalCount 25 the header reads We found 25 record(s), with the
                            // number drawn in red through Html.fromHtml.
                            String we_found = "We found <font color='red'>" + _totalRecordsCount + "</font>" + " record(s)";

                            tv_wefound.setText(Html.fromHtml(we_found));

                            orderRequestedModelArrayList.add(orderPendingModel);


                        }
                        inflateRecyclerView(orderRequestedModelArrayList);
                        relLayEmptyCart.setVisibility(View.GONE);
                        rcv_order_requested.setVisibility(View.VISIBLE);

                    } else {
                        _totalRecordsCount = 0;
                        mIsLoading = true;
                        // The empty-state panel replaces the list only when the first page is
                        // empty; an empty later page keeps the rows already shown.
                        if (page == 1) {
                            relLayEmptyCart.setVisibility(View.VISIBLE);
                            rcv_order_requested.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String response) {
                MyApplication.hideLoader();
                System.out.println("Token expired error code-->" + response);
                // Only 401 is handled: the token is refreshed and the same page is requested
                // again, or the user is sent to log in. Other failures hide the loader, step the
                // page back and clear mIsLoading, so the next scroll asks for the same page again.
                if (response.equalsIgnoreCase("401")) {
                    boolean isSuccess = MyApplication.getInstance().callRefreshTokenApi();
                    if (isSuccess) {
                        /*
                         * Call again the api after getting success of the refresh token
                         * */
                        apiCall();
                    } else {
                        /*
                         * Refreshing the token failed, log in again
                         * */
                        MyApplication.getInstance().callLogin();
                    }
                } else {
                    page--;
                    mIsLoading = false;
                }
            }

        });
    }

    /**
     * Receives one page of rows, sets isEndReached, and hands the rows to the adapter. It then
     * clears mIsLoading a second later, so a scroll that keeps the last row visible cannot fire
     * another fetch at once.
     */
    private void inflateRecyclerView(ArrayList<OrderRequestedModel> orderRequestedModelArrayList) {
        if (orderRequestedModelArrayList != null) {
            // A full page of 10 rows means more may follow; a shorter page is the last one.
            if (orderRequestedModelArrayList.size() >= 10)
                isEndReached = false;
            else
                isEndReached = true;
            orderRequestedAdapter.updateData(orderRequestedModelArrayList);
        }
        // The Handler is bound to the looper of the thread that runs this callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsLoading = false;
            }
        }, 1000);
    }

    /**
     * Marks a load as running before the request, so scroll events cannot start a second one.
     * Every call in this file passes false, so page is incremented each time: 0 becomes 1 after a
     * reset, and 1 becomes 2 on the next scroll. The true branch would re-request the current
     * page, lifting -1 to 0.
     */
    private void getPaginationData(boolean isSwipe) {
        mIsLoading = true;
        if (isSwipe) {
            if (page == -1) {
                page = 0;
            }
            apiCall();
        } else {
            page++;
            apiCall();
        }

    }

    /**
     * acceptReject and addToCart take no order data; each opens its screen with one fixed string
     * extra.
     */
    public  void acceptReject(){
        Intent intent=new Intent(getActivity(), OrderRequestedDetailsActivity.class);
        intent.putExtra("key_by_page","order_requested");
        startActivity(intent);
    }

    public  void addToCart(){
        Intent intent=new Intent(getActivity(), ProductCartActivity.class);
        intent.putExtra("KEY_FROM","_myordernew");
        startActivity(intent);
    }

    /**
     * Passes the order's id, number, date, amounts text, status code and status name to the
     * remarks screen under key_ names, with key_from_page fixed to myOrderPage.
     */
    public void showRemarks(int order_id, String ordernumber, int orderstatus, String orderstatusname, String orderDate, String amounts) {
        Intent intent = new Intent(getActivity(), OrderProcessRemarksActivity.class);
        intent.putExtra("key_from_page", "myOrderPage");
        intent.putExtra("key_order_id", order_id);
        intent.putExtra("key_order_requestmo", ordernumber);
        intent.putExtra("key_request_date", orderDate);
        intent.putExtra("key_amounts", amounts);
        intent.putExtra("key_order_status_code", orderstatus);
        intent.putExtra("key_order_status_name", orderstatusname);
        startActivity(intent);

        System.out.println("Show Remarks clicked");
    }


}
