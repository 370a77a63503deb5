/*
 * Shows the signed-in user's customers, fetched from the server, in a searchable list and passes
 * the picked customer back to the new-request screen. onCreate reads the user code and token from
 * SessionManager, wires the views, starts the POST request and attaches the search watcher. The
 * response arrives later and is parsed with Gson into customerListResponse. That object is then
 * both the source bound to the adapter and the unfiltered base that filter() searches. Picking a
 * row stores the customer id in the shared RMAConstant.newRequestSelectedCustomerId, which the
 * adapter uses to mark the chosen row. It then calls NewRequestActivity's static instance if
 * present, and closes.
 */
package com.fensatec.rma.select_customer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.create_rma.NewRequestActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.fensatec.rma.select_customer.adapter.CustomerListAdapter;
import com.fensatec.rma.select_customer.model.CustomerListResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListActivity extends AppCompatActivity {
    RecyclerView rcv_customer;
    ImageView back_customer_list;
    EditText edt_search_customer;
    /**
     * Both are read from the saved session in onCreate and sent in the request body as "username"
     * and "token".
     */
    String usercode,token;
    Logger log= Log4jHelper.getLogger("CustomerListActivity");
    /**CUSTOMER LIST RESPONSE MODEL CLASS*/
    CustomerListResponse customerListResponse;
    /**CUSTOMER LIST ADAPTER*/
    CustomerListAdapter customerListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_select_customer_activity);
        Utility.changeStatusBarColorRMA(this);
        usercode= SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE,this);
        token= SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN,this);
        System.out.println("User code-->"+usercode);
        log.info("Customer List page open");
        initViews();
        buttonClickEvent();
        callCustomerListAPI();
        // The watcher can be attached after the request starts because the request is
        // asynchronous. Typing before the response arrives is ignored by filter's null guard.
        search_customer();
    }

    void initViews(){
        log.info("Customer List initViews");
        rcv_customer = findViewById(R.id.rcv_customer);
        back_customer_list = findViewById(R.id.back_customer_list);
        rcv_customer.setLayoutManager( new LinearLayoutManager(this));
        edt_search_customer = (EditText) findViewById(R.id.edt_search_customer);
    }

    void search_customer(){
        edt_search_customer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke with the whole field text, not just the changed
                // characters.
                filter(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    void buttonClickEvent(){
        back_customer_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("customer list back button clcik");
                finish();
            }
        });
    }
    /**
     * Method calling customer List api
     */
    void callCustomerListAPI(){
        log.info("calling customer list api--"+RMAConstant.BASE_URL+ "CPPartner/GetCustomerList/");
        // The loader shown here is hidden in both onResponse and onError, so each outcome clears
        // it.
        MyApplication.showloader(this,"Please wait getting login details!");
        JSONObject loginRequest=new JSONObject();
        try {
            loginRequest.put("username",usercode);
            loginRequest.put("token",token);
            System.out.println("Request for user->" + usercode);
            log.info("customer list request for user-->"+usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callbacks below fire only after the request completes, so onCreate returns before
        // any customers are shown.
        AndroidNetworking.post(RMAConstant.BASE_URL+ "CPPartner/GetCustomerList/")
                .addJSONObjectBody(loginRequest)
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
                        System.out.println("Customer list response--->"+response);
                        log.info("Customer list response--->"+response);
                        try{
                            /**CASTING VALUE IN MODEL CLASS OF CUSTOMER LIST RESPONSE*/
                            customerListResponse=new CustomerListResponse();
                            Gson gson=new Gson();
                            customerListResponse = gson.fromJson(response.toString(), CustomerListResponse.class);
                            if (customerListResponse !=null){
                                // A status of 1 binds the list; any other status shows the
                                // server's message. A missing retstatus or listdate throws inside
                                // this try and ends in the catch.
                                if (customerListResponse.getRetstatus().getStatus()==1){
                                    bindCustomerListData(customerListResponse);
                                }else {
                                    Toast.makeText(CustomerListActivity.this, customerListResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }catch (Exception e){
                            // Parsing and binding errors are logged, and the user sees a
                            // short message.
                            e.printStackTrace();
                            Toast.makeText(CustomerListActivity.this, "Unable to load customer list", Toast.LENGTH_SHORT).show();
                            log.error("customer list response converting to model class exception-"+e.getMessage());
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // On failure the error body is shown as a toast. customerListResponse
                        // stays null, so the search box does nothing.
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(anError.getErrorBody());
                        log.error("customer list api falure--->"+anError.getErrorCode());
                        log.error("customer list api falure--->"+anError.getErrorBody());
                        log.error("customer list api falure--->"+anError.getErrorDetail());
                    }
                });
    }
    void bindCustomerListData(CustomerListResponse response){
        // An empty list shows a toast and hides the search box. The adapter stays unset, so
        // filter() returns early.
        if(response.getListdate().size()>0) {
            customerListAdapter = new CustomerListAdapter(response.getListdate(), new CustomerListAdapter.CustomerSelectOnClick() {
                @Override
                public void getCustomerData(CustomerListResponse.ListdateBean customerListBean) {
                    log.info("selected customer--"+customerListBean.getName());
                    RMAConstant.newRequestSelectedCustomerId = customerListBean.getId();
                    if (NewRequestActivity.newRequestActivity != null) {
                        NewRequestActivity.newRequestActivity.setCustomerData(customerListBean.getName() + ", " + customerListBean.getContactNo() + ", " + customerListBean.getEmailId(), customerListBean.getId());
                    }
                    finish();
                }
            });
            rcv_customer.setAdapter(customerListAdapter);
            edt_search_customer.setVisibility(View.VISIBLE);
        }else{
            Toast.makeText(this, "No record available", Toast.LENGTH_SHORT).show();
            edt_search_customer.setVisibility(View.GONE);
        }
    }
    void filter(String text) {
        // Guards against typing before the data is bound, or after an error or an empty list.
        if (customerListResponse == null || customerListAdapter == null) return;
        if (customerListResponse.getListdate().size() > 0) {
            List<CustomerListResponse.ListdateBean> temp = new ArrayList<>();
            for (CustomerListResponse.ListdateBean d : customerListResponse.getListdate()) {
                // Case-insensitive substring match on the name only. For example, "ra" keeps
                // "Ravi" and "Kumar" but not "John". Empty text matches every record, which
                // restores the full list.
                if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                }
            }
            // Swaps the adapter's list for the matches. The full list in customerListResponse is
            // left unchanged for the next search.
            customerListAdapter.updateList(temp);
        }
    }
}
