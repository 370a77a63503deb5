/*
 * Lets the user build an RMA report filter from five server-backed lists (customer, serial number,
 * request number, RMA number and status) and hands the result to RMAReportsActivity.callFilterAPI.
 * The customer list loads first. Picking a customer stores its id in RMAConstant.filterCustomerId
 * and fetches the other four lists, and each pick becomes a chip in the shared
 * RMAConstant.rmaFilterSelectedModelArrayList, shown in a horizontal strip. State lives in two
 * places: static RMAConstant fields, which outlive this screen and use "0" for not chosen, and the
 * instance fields serialnumber, requestnumber and rmanumber, which use "". Apply needs both a
 * customer and a status, while clear and cancel wipe the shared state and reload customers.
 */
package com.fensatec.rma.rma_reports_filter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_reports.RMAReportsActivity;
import com.fensatec.rma.rma_reports_filter.adapter.FilterCustomerAdapter;
import com.fensatec.rma.rma_reports_filter.adapter.FilterRMANumberAdapter;
import com.fensatec.rma.rma_reports_filter.adapter.FilterRequestNumberAdapter;
import com.fensatec.rma.rma_reports_filter.adapter.FilterSerialNumberAdapter;
import com.fensatec.rma.rma_reports_filter.adapter.FilterStatusAdapter;
import com.fensatec.rma.rma_reports_filter.adapter.RMAFilterSelectedAdapter;
import com.fensatec.rma.rma_reports_filter.model.FilterCustomerRsponse;
import com.fensatec.rma.rma_reports_filter.model.FilterRMANumberResponse;
import com.fensatec.rma.rma_reports_filter.model.FilterRequestNumberResponse;
import com.fensatec.rma.rma_reports_filter.model.FilterSerialNumberResponse;
import com.fensatec.rma.rma_reports_filter.model.FilterStatusResponse;
import com.fensatec.rma.rma_reports_filter.model.RMAFilterSelectedModel;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMAReportsFilterActivity extends AppCompatActivity {
    /**
     * Points at the most recently created instance; it is set in onCreate and cleared in onDestroy.
     */
    public static RMAReportsFilterActivity reportsFilterActivity;
    /**
     * Tab headers for the five sections. Each click handler makes one of the layout...Data
     * containers visible, hides the other four and colors only its own label red.
     */
    RelativeLayout layoutCancelFilter,layoutApplyFilter,filterCustomer,filterSerialNo,filterReqNo,filterRmaNo,filterStatus,btn_clear_filter;
    FilterCustomerRsponse customerRsponse;
    ImageView back_filter;
    /**
     * Read from the session in onCreate and sent as username and token in the body of all five
     * requests.
     */
    String usercode,token;
    FilterCustomerAdapter filterCustomerAdapter;
    FilterSerialNumberResponse filterSerialNumberResponse;
    FilterRequestNumberResponse filterRequestNumberResponse;
    FilterRequestNumberAdapter filterRequestNumberAdapter;
    /**
     * Rebuilt as a new list on each request for its category, so rows from an earlier customer are
     * not mixed in; the same holds for the request, serial and status lists.
     */
    ArrayList<FilterRMANumberResponse> arrayListFilterRmaNumber;
    FilterRMANumberResponse filterRMANumberResponse;
    FilterRMANumberAdapter filterRMANumberAdapter;
    FilterSerialNumberAdapter filterSerialNumberAdapter;
    EditText edt_search_customer;
    /**
     * Full customer list from the last non-empty response. filter() only reads it and hands a
     * narrowed copy to the adapter, so clearing the search text brings back all customers.
     */
    ArrayList<FilterCustomerRsponse> customerRsponseArrayList = new ArrayList<>();
    ArrayList<FilterRequestNumberResponse> arayListFilterRequestNumber;
    ArrayList<FilterSerialNumberResponse> arrayListfilterSerialNumber;
    RecyclerView rcvCustomerList,rcvSerialNoList,rcvRequestNoList,rcvRmaNoList,rcvStatusList,rcvFilterHeader;
    FilterStatusResponse filterStatusResponse;
    ArrayList<FilterStatusResponse> arrayListFilterStatus;
    FilterStatusAdapter filterStatusAdapter;
    TextView lbl_customer,lbl_serialno,lbl_reqno,lbl_rmano,lbl_status;
    RMAFilterSelectedAdapter rmaFilterSelectedAdapter;
    LinearLayout layoutCustomerData,layoutSerialNoData,layoutRequestNoData,layoutRmaNoData,layoutStatusData,filterSelectedUpperSection;
    /**
     * Hold the values sent to callFilterAPI on apply. "" means not chosen. They are local, so
     * onCreate restores them from the RMAConstant copies while their tags are saved.
     */
    String serialnumber="",requestnumber="",rmanumber="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_reports_filter_activity);
        Utility.changeStatusBarColorRMA(this);
        // Read before any request is built, since all five calls put these values in their JSON
        // body.
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE,RMAReportsFilterActivity.this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN,RMAReportsFilterActivity.this);
        reportsFilterActivity = this;
        // Restores a value only when its saved flag is true. The setFilter...Data methods set
        // these flags when they add a chip, and clearAllFilterData, deleteSelectedFilterTag and a
        // customer change reset them, so values left behind in RMAConstant are not picked up.
        if (RMAConstant.isSavedSerialStatus) serialnumber = RMAConstant.filterSerialNo;
        if (RMAConstant.isSavedRequestStatus) requestnumber = RMAConstant.filterReqNo;
        if (RMAConstant.isSavedRMANoStatus) rmanumber = RMAConstant.filterRMANo;
        // Order matters: views must be bound before the handlers are attached and before any
        // response callback touches a RecyclerView or layout.
        initViews();
        handleClickEvent();
        callCustomerListAPI();
        // A new activity starts with empty RecyclerViews, so when chips already exist the four
        // dependent lists are fetched again for the stored customer id.
        ifCustomerSelected();
    }

    @Override
    protected void onDestroy() {
        // Clears the static pointer only while it still refers to this instance, so a newer
        // instance created before this one is destroyed keeps its reference.
        if (reportsFilterActivity == this) {
            reportsFilterActivity = null;
        }
        super.onDestroy();
    }
    void ifCustomerSelected(){
        // A non-empty chip list is taken as the sign that a customer was chosen earlier. The four
        // requests then send whatever RMAConstant.filterCustomerId holds at that moment.
        if (RMAConstant.rmaFilterSelectedModelArrayList.size()>0){
            callSerialNoAPI();
            callReqNoAPI();
            callRMANoAPI();
            callStatusAPI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the chip strip from the shared list each time the screen comes to the front, so
        // the strip shows any change made to that list while the screen was away.
        bindFilterSelectedRcv();
    }

    void initViews(){
        edt_search_customer = findViewById(R.id.edt_search_customer);
        rcvCustomerList = findViewById(R.id.rcvCustomerList);
        rcvCustomerList.setLayoutManager(new LinearLayoutManager(RMAReportsFilterActivity.this));
        rcvSerialNoList = findViewById(R.id.rcvSerialNoList);
        rcvSerialNoList.setLayoutManager(new LinearLayoutManager(RMAReportsFilterActivity.this));
        rcvRequestNoList = findViewById(R.id.rcvRequestNoList);
        rcvRequestNoList.setLayoutManager(new LinearLayoutManager(RMAReportsFilterActivity.this));
        rcvRmaNoList = findViewById(R.id.rcvRmaNoList);
        rcvRmaNoList.setLayoutManager(new LinearLayoutManager(RMAReportsFilterActivity.this));
        rcvStatusList = findViewById(R.id.rcvStatusList);
        rcvStatusList.setLayoutManager(new LinearLayoutManager(RMAReportsFilterActivity.this));
        rcvFilterHeader = findViewById(R.id.rcvFilterHeader);
        // The chip strip scrolls sideways. The five list views scroll vertically.
        rcvFilterHeader.setLayoutManager(new LinearLayoutManager(RMAReportsFilterActivity.this, LinearLayoutManager.HORIZONTAL, false));
        lbl_customer = findViewById(R.id.lbl_customer);
        lbl_serialno = findViewById(R.id.lbl_serialno);
        lbl_reqno = findViewById(R.id.lbl_reqno);
        lbl_rmano = findViewById(R.id.lbl_rmano);
        lbl_status = findViewById(R.id.lbl_status);
        back_filter = findViewById(R.id.back_filter);
        layoutCancelFilter = findViewById(R.id.layoutCancel);
        layoutApplyFilter = findViewById(R.id.layoutApply);
        filterCustomer = findViewById(R.id.filterCustomer);
        filterSerialNo = findViewById(R.id.filterSerialNo);
        filterReqNo = findViewById(R.id.filterReqNo);
        filterRmaNo = findViewById(R.id.filterRmaNo);
        filterStatus = findViewById(R.id.filterStatus);
        filterSelectedUpperSection = findViewById(R.id.filterSelectedSection);
        layoutCustomerData = findViewById(R.id.layoutCustomerData);
        layoutSerialNoData = findViewById(R.id.layoutSerialNoData);
        layoutRequestNoData = findViewById(R.id.layoutRequestNoData);
        layoutRmaNoData = findViewById(R.id.layoutRmaNoData);
        layoutStatusData = findViewById(R.id.layoutStatusData);
        btn_clear_filter = findViewById(R.id.btn_clear_filter);

        edt_search_customer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The guard keeps filter() from running before the first customer response.
                // filterCustomerAdapter is created only after customerRsponseArrayList has been
                // filled.
                if (customerRsponseArrayList.size()>0){
                    filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    void handleClickEvent(){
        back_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling callFilterAPI. The selections held in RMAConstant stay as
                // they are for the next visit.
                finish();
            }
        });
        btn_clear_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear and cancel both reset every selection and reload customers, and the screen
                // stays open.
                clearAllFilterData();
            }
        });

        layoutCancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllFilterData();
            }
        });
        layoutApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sentinels must be set: the customer id and the status code stay "0" until
                // chosen. For example, with a customer picked and the status still "0", the status
                // toast appears and the screen stays open.
                if (!RMAConstant.filterCustomerId.equals("0")){
                    if (!RMAConstant.filterStatusCode.equals("0")){
                        if (RMAReportsActivity.rmaReportsActivity != null) {
                            // Sends only the local serialnumber, requestnumber and rmanumber.
                            // Customer and status are not passed here and stay in RMAConstant. If
                            // the reports screen is gone, the call is skipped but this screen
                            // still closes.
                            RMAReportsActivity.rmaReportsActivity.callFilterAPI(serialnumber,requestnumber,rmanumber);
                        }
                        finish();
                    }else {
                        Toast.makeText(RMAReportsFilterActivity.this, "Please select status for filter", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(RMAReportsFilterActivity.this, "Please select customer for filter", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The customer section can always be opened. The other four tabs require
        // RMAConstant.filterCustomerId to differ from "0".
        filterCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutCustomerData.setVisibility(View.VISIBLE);
                layoutSerialNoData.setVisibility(View.GONE);
                layoutRequestNoData.setVisibility(View.GONE);
                layoutRmaNoData.setVisibility(View.GONE);
                layoutStatusData.setVisibility(View.GONE);
                lbl_customer.setTextColor(getResources().getColor(R.color.red_color));
                lbl_serialno.setTextColor(getResources().getColor(R.color.textcolor));
                lbl_reqno.setTextColor(getResources().getColor(R.color.textcolor));
                lbl_rmano.setTextColor(getResources().getColor(R.color.textcolor));
                lbl_status.setTextColor(getResources().getColor(R.color.textcolor));
            }
        });
        filterSerialNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a customer the section stays hidden and a toast is shown. The dependent
                // lists are fetched only after a customer is tapped, or at start when chips
                // already exist.
                if (!RMAConstant.filterCustomerId.equals("0")){
                    layoutCustomerData.setVisibility(View.GONE);
                    layoutSerialNoData.setVisibility(View.VISIBLE);
                    layoutRequestNoData.setVisibility(View.GONE);
                    layoutRmaNoData.setVisibility(View.GONE);
                    layoutStatusData.setVisibility(View.GONE);
                    lbl_customer.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_serialno.setTextColor(getResources().getColor(R.color.red_color));
                    lbl_reqno.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_rmano.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_status.setTextColor(getResources().getColor(R.color.textcolor));
                }else {
                    Toast.makeText(RMAReportsFilterActivity.this, "Plese select customer first", Toast.LENGTH_SHORT).show();
                }

            }
        });
        filterReqNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RMAConstant.filterCustomerId.equals("0")){
                    layoutCustomerData.setVisibility(View.GONE);
                    layoutSerialNoData.setVisibility(View.GONE);
                    layoutRequestNoData.setVisibility(View.VISIBLE);
                    layoutRmaNoData.setVisibility(View.GONE);
                    layoutStatusData.setVisibility(View.GONE);
                    lbl_customer.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_serialno.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_reqno.setTextColor(getResources().getColor(R.color.red_color));
                    lbl_rmano.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_status.setTextColor(getResources().getColor(R.color.textcolor));
                }else {
                    Toast.makeText(RMAReportsFilterActivity.this, "Plese select customer first", Toast.LENGTH_SHORT).show();
                }

            }
        });
        filterRmaNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RMAConstant.filterCustomerId.equals("0")){
                    layoutCustomerData.setVisibility(View.GONE);
                    layoutSerialNoData.setVisibility(View.GONE);
                    layoutRequestNoData.setVisibility(View.GONE);
                    layoutRmaNoData.setVisibility(View.VISIBLE);
                    layoutStatusData.setVisibility(View.GONE);
                    lbl_customer.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_serialno.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_reqno.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_rmano.setTextColor(getResources().getColor(R.color.red_color));
                    lbl_status.setTextColor(getResources().getColor(R.color.textcolor));
                }else {
                    Toast.makeText(RMAReportsFilterActivity.this, "Plese select customer first", Toast.LENGTH_SHORT).show();
                }

            }
        });
        filterStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RMAConstant.filterCustomerId.equals("0")){
                    layoutCustomerData.setVisibility(View.GONE);
                    layoutSerialNoData.setVisibility(View.GONE);
                    layoutRequestNoData.setVisibility(View.GONE);
                    layoutRmaNoData.setVisibility(View.GONE);
                    layoutStatusData.setVisibility(View.VISIBLE);
                    lbl_customer.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_serialno.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_reqno.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_rmano.setTextColor(getResources().getColor(R.color.textcolor));
                    lbl_status.setTextColor(getResources().getColor(R.color.red_color));
                }else {
                    Toast.makeText(RMAReportsFilterActivity.this, "Plese select customer first", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    void callCustomerListAPI(){
        // Only this request shows the loader. Every response and error handler in the file calls
        // hideLoader, including those of the four dependent lists.
        MyApplication.showloader(RMAReportsFilterActivity.this,"Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",usercode);
            jsonObject.put("token",token);

        } catch (JSONException e) {
            // A JSONException here is only printed, and the request is still sent with whatever
            // body was built so far.
            e.printStackTrace();
        }

        // Each request on this screen posts a JSON body to RMAConstant.BASE_URL plus a path, with
        // the same tag and priority.
        AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/GetCustomerList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject object) {
                        MyApplication.hideLoader();
                        System.out.println("Customer list response--->"+object);
                        try {
                            JSONObject retStatus = object.getJSONObject("retstatus");
                            // optInt yields 0 when success is missing or not a number, so only an
                            // explicit 1 binds the list. Any other value shows the server's
                            // message.
                            if (retStatus.optInt("success")==1){
                                bindCustomerToRecyclerView(object);

                            }else{
                                Toast.makeText(RMAReportsFilterActivity.this, retStatus.optString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // getJSONObject throws when retstatus is absent. The exception lands
                            // here, and the list stays unchanged with no message to the user.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        // On a network or HTTP failure the loader is dismissed and the error body
                        // is shown as a toast.
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }
    void callSerialNoAPI(){
        arrayListfilterSerialNumber = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",usercode);
            jsonObject.put("token",token);
            jsonObject.put("CustomerId",RMAConstant.filterCustomerId);
            // CustomerId comes from the shared static, so this call must run after
            // filterCustomerId is set. The query is always sent empty.
            jsonObject.put("query","");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/GetSerialSearchList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Serial number list response--->"+response);
                        try {
                            // optJSONObject returns null when retstatus is absent. The optInt call
                            // on the next line then throws, and the catch block below prints the
                            // exception.
                            JSONObject jsonObject = response.optJSONObject("retstatus");
                            if (jsonObject.optInt("success") == 1){
                                // optJSONArray yields null when Listdate is missing, and
                                // jsonArray.length() then throws into the catch block.
                                JSONArray jsonArray = response.optJSONArray("Listdate");
                                // The old adapter is removed first, and with an empty array no
                                // new one is set, so the list shows empty. The request, RMA and
                                // status lists build an adapter even for an empty array.
                                rcvSerialNoList.setAdapter(null);
                                if (jsonArray.length()>0){
                                    JSONObject object = null;
                                    for (int i=0;i<jsonArray.length();i++){
                                        filterSerialNumberResponse = new FilterSerialNumberResponse();
                                        object = jsonArray.getJSONObject(i);
                                        filterSerialNumberResponse.setFilterCategory("Serial No.");
                                        filterSerialNumberResponse.setSerialnumber(object.optString("SerialNo"));
                                        filterSerialNumberResponse.setSelected(false);
                                        arrayListfilterSerialNumber.add(filterSerialNumberResponse);

                                    }
                                    // Only calls with isSelected true update the chip, the local
                                    // serialnumber and RMAConstant.filterSerialNo. A call with
                                    // false changes none of them.
                                    filterSerialNumberAdapter = new FilterSerialNumberAdapter(arrayListfilterSerialNumber, new FilterSerialNumberAdapter.ItemClickListener() {
                                        @Override
                                        public void onClick(FilterSerialNumberResponse response, boolean isSelected) {
                                            if (isSelected){
                                                setFilterSerialData(response.getFilterCategory(),response.getSerialnumber());
                                                System.out.println("Category-->"+response.getFilterCategory());
                                                System.out.println("Serial number-->"+response.getSerialnumber());
                                                // Both copies are written. Apply sends the local
                                                // one, and onCreate restores from the static one
                                                // once setFilterSerialData has set
                                                // isSavedSerialStatus.
                                                serialnumber = response.getSerialnumber();
                                                RMAConstant.filterSerialNo = response.getSerialnumber();
                                            }

                                        }
                                    });
                                    rcvSerialNoList.setAdapter(filterSerialNumberAdapter);

                                }
                            }else{
                                // Shown when success is not 1. In that case the list view keeps
                                // its previous adapter, because the reset to null runs only on
                                // success.
                                Toast.makeText(RMAReportsFilterActivity.this, "No record found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }
    void callReqNoAPI(){
        arayListFilterRequestNumber = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",usercode);
            jsonObject.put("token",token);
            jsonObject.put("CustomerId",RMAConstant.filterCustomerId);
            jsonObject.put("query","");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/GetRequestNoList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Request number list response--->"+response);
                        try {
                            JSONObject jsonObject = response.optJSONObject("retstatus");
                            if (jsonObject.optInt("success") == 1){
                                JSONArray jsonArray = response.optJSONArray("Listdate");
                                JSONObject object;
                                // Rows take TagNo and are labelled "Request No.", which is the
                                // category string that a customer change and
                                // deleteSelectedFilterTag match on.
                                for (int i=0;i<jsonArray.length();i++){
                                    filterRequestNumberResponse = new FilterRequestNumberResponse();
                                    // optJSONObject gives null for an element that is not an
                                    // object. optString on it then throws, so the remaining rows
                                    // are dropped and the old adapter stays in place.
                                    object = jsonArray.optJSONObject(i);
                                    filterRequestNumberResponse.setFilterCategory("Request No.");
                                    filterRequestNumberResponse.setRequestNo(object.optString("TagNo"));
                                    filterRequestNumberResponse.setSelected(false);
                                    arayListFilterRequestNumber.add(filterRequestNumberResponse);

                                }

                                filterRequestNumberAdapter = new FilterRequestNumberAdapter(arayListFilterRequestNumber, new FilterRequestNumberAdapter.ItemClickListener() {
                                    @Override
                                    public void onClick(FilterRequestNumberResponse filterRequestNumberResponse, boolean isSelected) {
                                        // A request selection keeps three copies in step: static
                                        // filterReqNo, local requestnumber and the chip.
                                        if (isSelected){
                                            RMAConstant.filterReqNo = filterRequestNumberResponse.getRequestNo();
                                            requestnumber = filterRequestNumberResponse.getRequestNo();
                                            setFilterRequestNoData(filterRequestNumberResponse.getFilterCategory(),filterRequestNumberResponse.getRequestNo());
                                        }

                                    }
                                });
                                rcvRequestNoList.setAdapter(filterRequestNumberAdapter);
                            }else{
                                Toast.makeText(RMAReportsFilterActivity.this, "No record found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }
    void callRMANoAPI(){
        // Fresh list per call, as with the other dependent lists, so RMA numbers from an earlier
        // customer are not carried over.
        arrayListFilterRmaNumber = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",usercode);
            jsonObject.put("token",token);
            jsonObject.put("CustomerId",RMAConstant.filterCustomerId);
            jsonObject.put("query","");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/GetRmaNoList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("RMA number list response--->"+response);
                        try {
                            JSONObject jsonObject = response.optJSONObject("retstatus");
                            if (jsonObject.optInt("success") == 1){
                                JSONArray jsonArray = response.optJSONArray("Listdate");
                                JSONObject object;
                                for (int i=0;i<jsonArray.length();i++){
                                    filterRMANumberResponse = new FilterRMANumberResponse();
                                    object = jsonArray.optJSONObject(i);
                                    filterRMANumberResponse.setFilterCategory("RMA No.");
                                    // RmaNo fills the row and, on selection,
                                    // RMAConstant.filterRMANo, rmanumber and the "RMA No." chip.
                                    filterRMANumberResponse.setRmaNo(object.optString("RmaNo"));
                                    filterRMANumberResponse.setSelected(false);
                                    arrayListFilterRmaNumber.add(filterRMANumberResponse);

                                }
                                System.out.println("arrayListFilterRmaNumber size--->"+arrayListFilterRmaNumber.size());
                                filterRMANumberAdapter = new FilterRMANumberAdapter(arrayListFilterRmaNumber, new FilterRMANumberAdapter.ItemClickListener() {
                                    @Override
                                    public void onClick(FilterRMANumberResponse response, boolean isSelected) {

                                        if (isSelected){
                                            RMAConstant.filterRMANo = response.getRmaNo();
                                            rmanumber = response.getRmaNo();
                                            setFilterRMAtNoData(response.getFilterCategory(),response.getRmaNo());
                                        }
                                    }
                                });
                                rcvRmaNoList.setAdapter(filterRMANumberAdapter);
                            }else{
                                Toast.makeText(RMAReportsFilterActivity.this, "No record found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }

    void callStatusAPI(){
        arrayListFilterStatus = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",usercode);
            // The status request carries no CustomerId, so its body is the same whichever customer
            // is chosen.
            jsonObject.put("token",token);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/GetReportStatusList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Status list response--->"+response);
                        try {
                            JSONObject jsonObject = response.optJSONObject("retstatus");
                            if (jsonObject.optInt("success") == 1){
                                JSONArray jsonArray = response.optJSONArray("Listdate");
                                JSONObject object;
                                for (int i=0;i<jsonArray.length();i++){
                                    filterStatusResponse = new FilterStatusResponse();
                                    object = jsonArray.optJSONObject(i);
                                    filterStatusResponse.setFilterCategory("Status");
                                    // The code goes into RMAConstant.filterStatusCode, which Apply
                                    // checks. The description is the value the chip displays.
                                    filterStatusResponse.setStatusid(object.optString("StatusCode"));
                                    filterStatusResponse.setStatusname(object.optString("StatusDescription"));
                                    filterStatusResponse.setSelected(false);
                                    arrayListFilterStatus.add(filterStatusResponse);

                                }
                                filterStatusAdapter = new FilterStatusAdapter(arrayListFilterStatus, new FilterStatusAdapter.ItemClikListener() {
                                    @Override
                                    public void onClickItem(FilterStatusResponse filterStatusResponse, boolean isSelected) {
                                        if (isSelected){
                                            // There is no local copy. The status reaches the
                                            // report screen only through
                                            // RMAConstant.filterStatusCode, not through
                                            // callFilterAPI's arguments.
                                            RMAConstant.filterStatusCode = filterStatusResponse.getStatusid();
                                            setFilterStatusData(filterStatusResponse.getFilterCategory(),filterStatusResponse.getStatusname());
                                        }

                                    }
                                });
                                rcvStatusList.setAdapter(filterStatusAdapter);
                            }else{
                                Toast.makeText(RMAReportsFilterActivity.this, "No record found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }

    void bindCustomerToRecyclerView(JSONObject jsonObject){
        try {
            JSONArray jsonArray = jsonObject.optJSONArray("Listdate");
            // An empty Listdate leaves the previous customers and adapter untouched. A missing one
            // throws and is caught below.
            if (jsonArray.length()>0){
                // Cleared in place rather than replaced, because filter() and the text watcher
                // read this same list object.
                customerRsponseArrayList.clear();
                JSONObject object = null;
                for (int i=0;i<jsonArray.length();i++){
                    customerRsponse = new FilterCustomerRsponse();
                    object = jsonArray.optJSONObject(i);
                    customerRsponse.setId(object.optString("id"));
                    customerRsponse.setName(object.optString("name"));
                    customerRsponse.setEmailId(object.optString("EmailId"));
                    customerRsponse.setContactNo(object.optString("ContactNo"));
                    customerRsponse.setFilterCategory("Customer");
                    customerRsponse.setSelected(false);
                    customerRsponseArrayList.add(customerRsponse);
                }
                // The listener ignores isSelected. Any call for a row sets that customer and
                // fetches the four dependent lists again.
                filterCustomerAdapter = new FilterCustomerAdapter(customerRsponseArrayList, new FilterCustomerAdapter.ItemClickListener() {
                    @Override
                    public void onClick(FilterCustomerRsponse filterCustomerRsponse, boolean isSelected) {
                        // Switching to a different customer drops the serial, request and RMA
                        // choices, both values and flags. Tapping the same customer again keeps
                        // them. The status choice and its chip are kept in both cases.
                        if (!filterCustomerRsponse.getId().equals(RMAConstant.filterCustomerId)){
                            serialnumber = "";
                            requestnumber = "";
                            rmanumber = "";
                            RMAConstant.filterSerialNo="0";
                            RMAConstant.filterReqNo="0";
                            RMAConstant.filterRMANo="0";
                            RMAConstant.isSavedSerialStatus = false;
                            RMAConstant.isSavedRequestStatus = false;
                            RMAConstant.isSavedRMANoStatus = false;
                            // Walks backward so that removing index i does not shift entries still
                            // to be checked. For example, [Customer, Serial No., Status] loses
                            // index 1 and becomes [Customer, Status].
                            for (int i = RMAConstant.rmaFilterSelectedModelArrayList.size()-1; i >= 0; i--) {
                                String tagCategory = RMAConstant.rmaFilterSelectedModelArrayList.get(i).getCategory();
                                if (tagCategory.equals("Serial No.") || tagCategory.equals("Request No.") || tagCategory.equals("RMA No.")) {
                                    RMAConstant.rmaFilterSelectedModelArrayList.remove(i);
                                }
                            }
                        }
                        // Set before the four calls below, because each one reads filterCustomerId
                        // when it builds its body.
                        RMAConstant.filterCustomerId = filterCustomerRsponse.getId();
                        setFilterCustomerData(filterCustomerRsponse.getFilterCategory(),filterCustomerRsponse.getName());
                        // The four requests are sent one after another without waiting, so their
                        // responses may arrive in any order. Each response fills only its own list
                        // view.
                        callSerialNoAPI();
                        callReqNoAPI();
                        callRMANoAPI();
                        callStatusAPI();
                    }
                });
                rcvCustomerList.setAdapter(filterCustomerAdapter);
                filterCustomerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or updates the single Customer chip, using isSavedCustomerStatus to tell whether it
     * exists. On an empty list the chip is added and the flag set. Otherwise, with the flag false,
     * the first loop pass appends the chip and sets the flag. The loop bound is read on each pass,
     * so later passes, including the one over the appended entry, take the update branch. Example:
     * [Status] plus customer "A" becomes [Status, Customer A] after passes 0 and 1.
     */
    void setFilterCustomerData(String category,String name) {
        RMAFilterSelectedModel rmaFilterSelectedModel = new RMAFilterSelectedModel();
        rmaFilterSelectedModel.setCategory(category);
        rmaFilterSelectedModel.setValue(name);
        if (RMAConstant.rmaFilterSelectedModelArrayList.size()==0) {
            RMAConstant.rmaFilterSelectedModelArrayList.add(rmaFilterSelectedModel);
            RMAConstant.isSavedCustomerStatus = true;
        }else {
            for (int i = 0; i < RMAConstant.rmaFilterSelectedModelArrayList.size(); i++) {
                // When the flag is true but no Customer chip is in the list, no pass matches and
                // nothing is added.
                if (RMAConstant.isSavedCustomerStatus) {
                    if (RMAConstant.rmaFilterSelectedModelArrayList.get(i).getCategory().equals(category)) {
                        RMAConstant.rmaFilterSelectedModelArrayList.get(i).setValue(name);
                    }
                } else {
                    RMAConstant.rmaFilterSelectedModelArrayList.add(rmaFilterSelectedModel);
                    RMAConstant.isSavedCustomerStatus = true;
                }
            }
        }

        bindFilterSelectedRcv();
    }
    /**
     * Same add-or-update rule for the Serial No. chip, keyed by isSavedSerialStatus. Example:
     * [Customer X] with the flag false and serial S1 gives [Customer X, Serial No. S1]. A later
     * pick of S2 finds the flag true and rewrites that chip to S2.
     */
    void setFilterSerialData(String category,String name) {
        RMAFilterSelectedModel rmaFilterSelectedModel = new RMAFilterSelectedModel();
        rmaFilterSelectedModel.setCategory(category);
        rmaFilterSelectedModel.setValue(name);
        if (RMAConstant.rmaFilterSelectedModelArrayList.size()==0) {
            RMAConstant.rmaFilterSelectedModelArrayList.add(rmaFilterSelectedModel);
            RMAConstant.isSavedSerialStatus = true;
        }else {
            for (int i = 0; i < RMAConstant.rmaFilterSelectedModelArrayList.size(); i++) {
                if (RMAConstant.isSavedSerialStatus) {
                    if (RMAConstant.rmaFilterSelectedModelArrayList.get(i).getCategory().equals(category)) {
                        RMAConstant.rmaFilterSelectedModelArrayList.get(i).setValue(name);
                    }
                } else {
                    RMAConstant.rmaFilterSelectedModelArrayList.add(rmaFilterSelectedModel);
                    RMAConstant.isSavedSerialStatus = true;
                }
            }
        }

        bindFilterSelectedRcv();
    }

    /**
     * Same rule for the Request No. chip, keyed by isSavedRequestStatus. onCreate also reads that
     * flag to decide whether to restore requestnumber.
     */
    void setFilterRequestNoData(String category,String name) {
        RMAFilterSelectedModel rmaFilterSelectedModel = new RMAFilterSelectedModel();
        rmaFilterSelectedModel.setCategory(category);
        rmaFilterSelectedModel.setValue(name);
        if (RMAConstant.rmaFilterSelectedModelArrayList.size()==0) {
            RMAConstant.rmaFilterSelectedModelArrayList.add(rmaFilterSelectedModel);
            RMAConstant.isSavedRequestStatus = true;
        }else {
            for (int i = 0; i < RMAConstant.rmaFilterSelectedModelArrayList.size(); i++) {
                if (RMAConstant.isSavedRequestStatus) {
                    if (RMAConstant.rmaFilterSelectedModelArrayList.get(i).getCategory().equals(category)) {
                        RMAConstant.rmaFilterSelectedModelArrayList.get(i).setValue(name);
                    }
                } else {
                    RMAConstant.rmaFilterSelectedModelArrayList.add(rmaFilterSelectedModel);
                    RMAConstant.isSavedRequestStatus = true;
                }
            }
        }

        bindFilterSelectedRcv();
    }

    /**
     * Same rule for the RMA No. chip, keyed by isSavedRMANoStatus, which onCreate reads before
     * restoring rmanumber.
     */
    void setFilterRMAtNoData(String category,String name) {
        RMAFilterSelectedModel rmaFilterSelectedModel = new RMAFilterSelectedModel();
        rmaFilterSelectedModel.setCategory(category);
        rmaFilterSelectedModel.setValue(name);
        if (RMAConstant.rmaFilterSelectedModelArrayList.size()==0) {
            RMAConstant.rmaFilterSelectedModelArrayList.add(rmaFilterSelectedModel);
            RMAConstant.isSavedRMANoStatus = true;
        }else {
            for (int i = 0; i < RMAConstant.rmaFilterSelectedModelArrayList.size(); i++) {
                if (RMAConstant.isSavedRMANoStatus) {
                    if (RMAConstant.rmaFilterSelectedModelArrayList.get(i).getCategory().equals(category)) {
                        RMAConstant.rmaFilterSelectedModelArrayList.get(i).setValue(name);
                    }
                } else {
                    RMAConstant.rmaFilterSelectedModelArrayList.add(rmaFilterSelectedModel);
                    RMAConstant.isSavedRMANoStatus = true;
                }
            }
        }

        bindFilterSelectedRcv();
    }

    /**
     * Same rule for the Status chip, keyed by isSavedStatus. Its value is the status description,
     * not the code used for filtering.
     */
    void setFilterStatusData(String category,String name) {
        RMAFilterSelectedModel rmaFilterSelectedModel = new RMAFilterSelectedModel();
        rmaFilterSelectedModel.setCategory(category);
        rmaFilterSelectedModel.setValue(name);
        if (RMAConstant.rmaFilterSelectedModelArrayList.size()==0) {
            RMAConstant.rmaFilterSelectedModelArrayList.add(rmaFilterSelectedModel);
            RMAConstant.isSavedStatus = true;
        }else {
            for (int i = 0; i < RMAConstant.rmaFilterSelectedModelArrayList.size(); i++) {
                if (RMAConstant.isSavedStatus) {
                    if (RMAConstant.rmaFilterSelectedModelArrayList.get(i).getCategory().equals(category)) {
                        RMAConstant.rmaFilterSelectedModelArrayList.get(i).setValue(name);
                    }
                } else {
                    RMAConstant.rmaFilterSelectedModelArrayList.add(rmaFilterSelectedModel);
                    RMAConstant.isSavedStatus = true;
                }
            }
        }

        bindFilterSelectedRcv();
    }

    /**
     * Builds a new adapter over the shared list on each call, so changes to that list appear once
     * this runs. The strip is hidden while the list is empty.
     */
    void bindFilterSelectedRcv(){
        if (RMAConstant.rmaFilterSelectedModelArrayList.size()>0){
            filterSelectedUpperSection.setVisibility(View.VISIBLE);
            rmaFilterSelectedAdapter = new RMAFilterSelectedAdapter(RMAConstant.rmaFilterSelectedModelArrayList);
            rcvFilterHeader.setAdapter(rmaFilterSelectedAdapter);
        }else{
            filterSelectedUpperSection.setVisibility(View.GONE);
        }

    }

    /**
     * Called with the category of a chip to remove. Matching entries are dropped, that category's
     * flag and values are reset, and its list is fetched again so its rows come back unselected.
     */
    public void deleteSelectedFilterTag(String category) {
        if (RMAConstant.rmaFilterSelectedModelArrayList.size()>0) {
            filterSelectedUpperSection.setVisibility(View.VISIBLE);
            // Removal runs before the resets below. The strip's visibility is decided from the
            // list size before removal.
            for (int i=0;i<RMAConstant.rmaFilterSelectedModelArrayList.size();i++){
                if (RMAConstant.rmaFilterSelectedModelArrayList.get(i).getCategory().equals(category)){
                    RMAConstant.rmaFilterSelectedModelArrayList.remove(i);

                }
            }
        }else{
            filterSelectedUpperSection.setVisibility(View.GONE);
        }

        // Removing the customer removes everything that depends on it: all flags, sentinels and
        // local values are reset and the customer tab is shown. clearAllFilterData then empties
        // the chip list and reloads customers.
        if (category.equals("Customer")){
            RMAConstant.isSavedCustomerStatus = false;
            RMAConstant.isSavedSerialStatus = false;
            RMAConstant.isSavedRequestStatus = false;
            RMAConstant.isSavedRMANoStatus = false;
            RMAConstant.isSavedStatus = false;
            RMAConstant.filterCustomerId="0";
            serialnumber = "";
            requestnumber = "";
            rmanumber = "";
            RMAConstant.filterStatusCode = "0";
            RMAConstant.filterSerialNo="0";
            RMAConstant.filterReqNo ="0";
            RMAConstant.filterRMANo ="0";
            layoutCustomerData.setVisibility(View.VISIBLE);
            layoutSerialNoData.setVisibility(View.GONE);
            layoutRequestNoData.setVisibility(View.GONE);
            layoutRmaNoData.setVisibility(View.GONE);
            layoutStatusData.setVisibility(View.GONE);
            lbl_customer.setTextColor(getResources().getColor(R.color.red_color));
            lbl_serialno.setTextColor(getResources().getColor(R.color.textcolor));
            lbl_reqno.setTextColor(getResources().getColor(R.color.textcolor));
            lbl_rmano.setTextColor(getResources().getColor(R.color.textcolor));
            lbl_status.setTextColor(getResources().getColor(R.color.textcolor));
            clearAllFilterData();
        }
        // Only this category is reset. The customer and the other chips stay as they are.
        if (category.equals("Serial No.")){
            RMAConstant.isSavedSerialStatus = false;
            serialnumber = "";
            RMAConstant.filterSerialNo="0";
            callSerialNoAPI();
        }
        if (category.equals("Request No.")){
            RMAConstant.isSavedRequestStatus = false;
            requestnumber = "";
            RMAConstant.filterReqNo="0";
            callReqNoAPI();
        }
        if (category.equals("RMA No.")){
            RMAConstant.isSavedRMANoStatus = false;
            rmanumber = "";
            RMAConstant.filterRMANo="0";
            callRMANoAPI();
        }
        // With the status code back at "0", Apply refuses until a status is picked again.
        if (category.equals("Status")) {
            RMAConstant.isSavedStatus = false;
            RMAConstant.filterStatusCode = "0";
            callStatusAPI();
        }
            // Refreshes the chip strip over the shared list after the removals above.
            rmaFilterSelectedAdapter.notifyDataSetChanged();
        }
    /**
     * Empties the shared chip list and resets the flags, customer id, status code and local
     * values, then reloads customers. RMAConstant.filterSerialNo, filterReqNo and filterRMANo are
     * not touched here, but their saved flags are now false, so onCreate will not restore them.
     */
    void clearAllFilterData(){
        if (RMAConstant.rmaFilterSelectedModelArrayList.size()>0){
            RMAConstant.rmaFilterSelectedModelArrayList.clear();
        }
        filterSelectedUpperSection.setVisibility(View.GONE);
            RMAConstant.isSavedCustomerStatus = false;
            RMAConstant.isSavedSerialStatus = false;
            RMAConstant.isSavedRequestStatus = false;
            RMAConstant.isSavedRMANoStatus = false;
            RMAConstant.isSavedStatus = false;
            // Setting the customer back to "0" locks the four dependent tabs and Apply again.
            RMAConstant.filterCustomerId="0";
            serialnumber = "";
            requestnumber = "";
            rmanumber = "";
            RMAConstant.filterStatusCode = "0";
         // The reload shows the loader and, on success, builds a new customer adapter whose rows
         // all start unselected.
         callCustomerListAPI();
    }

    /**
     * Keeps customers whose name contains the text, ignoring case, and gives the adapter a new
     * list so the full one stays intact. Example: "ab" keeps "Abc Traders" and "Slab Works". Empty
     * text keeps all customers, because contains("") is true.
     */
    void filter(String text) {
        ArrayList<FilterCustomerRsponse> temp = new ArrayList<>();
        for (FilterCustomerRsponse d : customerRsponseArrayList) {
            // Names come from optString, so a missing name is "" and matches only empty search
            // text.
            if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        //update recyclerview
        filterCustomerAdapter.updateList(temp);
    }
}
