/*
 * Fetches the handover customer list each time the screen resumes, shows it with a search box, and
 * opens HandoverPendingActivity for the tapped customer. The tapped row sends the whole parsed
 * response along with that customer's id, name, email and contact, so the next screen can offer
 * the same list in its dialog. The chosen id is also put in RMAConstant.rma_customer_id, and both
 * back paths reset it to "0". The search filter needs the response and adapter that the request
 * sets, so the text watcher waits until a non-empty list has arrived.
 */
package com.fensatec.rma.handover_pending;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fensatec.rma.handover_pending.adapter.HandOverPendingCustomerAdapter;
import com.fensatec.rma.handover_pending.model.HandOverCustomerAPIResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RMAHandoverPendingSelectCustomerActivity extends AppCompatActivity {
    RecyclerView rcv_customer;
    ImageView  back_HandoverPending;
    String usercode,token;
    HandOverPendingCustomerAdapter overPendingCustomerAdapter;
    /**
     * Null until the first response; each request made on resume replaces it.
     */
    HandOverCustomerAPIResponse handOverCustomerAPIResponse;

    LinearLayout layout_no_record;
    EditText edt_search_customer;
    /**
     * Holds the most recently created instance in a static field until that instance is destroyed.
     */
    public static RMAHandoverPendingSelectCustomerActivity handoverPendingSelectCustomerActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_handover_pending_activity);

        Utility.changeStatusBarColorRMA(RMAHandoverPendingSelectCustomerActivity.this);
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, RMAHandoverPendingSelectCustomerActivity.this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, RMAHandoverPendingSelectCustomerActivity.this);
        handoverPendingSelectCustomerActivity =this;
        initViews();
        // Runs after initViews, which finds the search box it attaches to.
        searchCustomer();

    }

    @Override
    protected void onDestroy() {
        if (handoverPendingSelectCustomerActivity == this) {
            handoverPendingSelectCustomerActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the user returns, for
        // example from the pending items screen. Each reload builds a new adapter with the full
        // list, so text left in the search box no longer filters the rows until it changes.
        callCustomerListAPI();
    }

    void searchCustomer(){
        edt_search_customer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // The guard keeps filter from running before any response arrives, or on an empty
               // list, for which no adapter is built.
               if (handOverCustomerAPIResponse != null && handOverCustomerAPIResponse.getListdate().size()>0){
                    filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Both back paths set rma_customer_id to "0", so no earlier pick stays stored after
        // leaving.
        super.onBackPressed();
        RMAConstant.rma_customer_id ="0";
    }

    void initViews(){
        layout_no_record = findViewById(R.id.layout_no_record);
        back_HandoverPending = findViewById(R.id.back_HandoverPending);
        edt_search_customer = findViewById(R.id.edt_search_customer);
        rcv_customer  = findViewById(R.id.rcv_customer);
        rcv_customer.setLayoutManager(new LinearLayoutManager(this));

        back_HandoverPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RMAConstant.rma_customer_id ="0";
                finish();
            }
        });

    }

    void callCustomerListAPI(){

            // Hidden again first thing in both callbacks.
            MyApplication.showloader(RMAHandoverPendingSelectCustomerActivity.this, "Please wait getting login details!");
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("username", usercode);
                jsonObject.put("token", token);
                System.out.println("Request->username "+usercode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/GetHandoverCustomerList/")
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
                            System.out.println("Customer list response--->"+response);
                            try {
                                handOverCustomerAPIResponse = new HandOverCustomerAPIResponse();

                                Gson gson = new Gson();
                                handOverCustomerAPIResponse = gson.fromJson(response.toString(), HandOverCustomerAPIResponse.class);

                                if (handOverCustomerAPIResponse.getRetstatus().getSuccess() == 1) {

                                    // On success with an empty list, the no-record layout is shown
                                    // in place of the list and the search box is still shown.
                                    if (handOverCustomerAPIResponse.getListdate().size()>0)
                                    {
                                            // A new adapter is built on every successful non-empty
                                            // response.
                                            overPendingCustomerAdapter = new HandOverPendingCustomerAdapter(handOverCustomerAPIResponse.getListdate(), new HandOverPendingCustomerAdapter.RowItemClick() {
                                                @Override
                                                public void onClickItem(HandOverCustomerAPIResponse.ListdateBean listdateBean) {
                                                    System.out.println("===>"+listdateBean.getId());
                                                    System.out.println("===>"+listdateBean.getName());
                                                    System.out.println("===>"+listdateBean.getEmailId());
                                                    System.out.println("===>"+listdateBean.getContactNo());

                                                    RMAConstant.rma_customer_id = listdateBean.getId();
                                                    Intent  intent = new Intent(RMAHandoverPendingSelectCustomerActivity.this, HandoverPendingActivity.class);
                                                    // The full response travels as a serializable extra,
                                                    // so the next screen needs no second customer
                                                    // request.
                                                    intent.putExtra("KEY_CUSTOMER_RESPONSE",handOverCustomerAPIResponse);
                                                    intent.putExtra("KEY_CUSTOMER_ID",listdateBean.getId());
                                                    intent.putExtra("KEY_CUSTOMER_NAME",listdateBean.getName());
                                                    intent.putExtra("KEY_CUSTOMER_EMAIL_ID",listdateBean.getEmailId());
                                                    intent.putExtra("KEY_CUSTOMER_CONTACT_NO",listdateBean.getContactNo());
                                                    startActivity(intent);
                                                }
                                            });
                                        // Showing the list hides the no-record layout, and the
                                        // empty branch below does the reverse.
                                        layout_no_record.setVisibility(View.GONE);
                                        rcv_customer.setVisibility(View.VISIBLE);
                                            rcv_customer.setAdapter(overPendingCustomerAdapter);
                                    }
                                    else {
                                        layout_no_record.setVisibility(View.VISIBLE);
                                        rcv_customer.setVisibility(View.GONE);
                                    }
                                    edt_search_customer.setVisibility(View.VISIBLE);


                                } else {
                                    // A failed status hides both the list and the search box,
                                    // leaving nothing to search, and shows the server message.
                                    layout_no_record.setVisibility(View.VISIBLE);
                                    rcv_customer.setVisibility(View.GONE);
                                    edt_search_customer.setVisibility(View.GONE);

                                    Toast.makeText(RMAHandoverPendingSelectCustomerActivity.this, handOverCustomerAPIResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                // Parse errors are only printed, so the views keep their last
                                // state.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            System.out.println(anError.getErrorDetail());
                            System.out.println(anError.getErrorCode());
                            // Network errors show the error body as a toast and leave the views as
                            // they were.
                            MyApplication.hideLoader();
                            MyApplication.showToast(anError.getErrorBody());
                        }
                    });

    }


    // Method to search Customer list
    void filter(String text) {
        // Matches the same way as the dialog search on the pending items screen: name and email
        // ignore case, and the contact number must contain the text as typed. An empty text
        // matches every row and brings back the full list.
        List<HandOverCustomerAPIResponse.ListdateBean> temp = new ArrayList();
        for (HandOverCustomerAPIResponse.ListdateBean d : handOverCustomerAPIResponse.getListdate()) {
            if (d.getName().toLowerCase().contains(text.toLowerCase())||d.getEmailId().toLowerCase().contains(text.toLowerCase())||d.getContactNo().contains(text)) {
                temp.add(d);
            }
        }
        overPendingCustomerAdapter.updateList(temp);
    }

}
