/*
 * Lets the user pick a state from a list loaded from the server's GetState endpoint. onCreate sets
 * up the views, starts the request and attaches the search watcher. A successful reply is parsed
 * into rmaStateListResponse and bound to RMAStateListAdapter. Each keystroke in the search box
 * rebuilds a filtered list from that stored response. Tapping a row writes the state code into the
 * static RMAConstant.stateCode, passes the name and code to the add-customer screen if it exists,
 * and closes this screen. Leaving by either back path resets stateCode to "-1" instead.
 */
package com.fensatec.rma.rma_state;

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
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.add_customer.RMAAddCustomerActivity;
import com.fensatec.rma.rma_state.adapter.RMAStateListAdapter;
import com.fensatec.rma.rma_state.model.RMAStateListResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RMAStateListActivity extends AppCompatActivity {
    ImageView back_select_state;
    EditText edt_search_state;
    RecyclerView rcv_state;
    RMAStateListAdapter rmaStateListAdapter;
    /**
     * Holds the full parsed reply; filter always searches this list rather than the adapter's
     * rows, so shortening the query brings back states a longer query had hidden.
     */
    RMAStateListResponse rmaStateListResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_state_list_activity);
        Utility.changeStatusBarColorRMA(RMAStateListActivity.this);
        initViews();
        //call bind state list API
        callStateListAPI();
        // calling method to search states
        serachState();
    }

    void initViews() {
        back_select_state = findViewById(R.id.back_select_state);
        edt_search_state = findViewById(R.id.edt_search_state);
        rcv_state = findViewById(R.id.rcv_state);
        rcv_state.setLayoutManager(new LinearLayoutManager(RMAStateListActivity.this));
        back_select_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving without a pick resets the shared RMAConstant.stateCode to "-1"; only a
                // row tap in bindStateListToRcv sets a real code.
                RMAConstant.stateCode = "-1";
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The hardware back path makes the same reset; stateCode is static, so setting it after
        // super.onBackPressed still takes effect.
        RMAConstant.stateCode = "-1";
    }

    //Searching State From the RCV
    void serachState() {
        edt_search_state.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and refilters the whole stored list; an empty box
                // matches every state because contains("") is true.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //API define
    void callStateListAPI() {
        MyApplication.showloader(RMAStateListActivity.this, "Please wait getting login details!");
        // Posts with no body; the whole JSON reply is mapped by Gson onto RMAStateListResponse.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetState/")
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
                        // The loader is hidden before parsing, so it closes whichever branch
                        // follows, including the catch.
                        MyApplication.hideLoader();
                        System.out.println("Get  state  response--->" + response);
                        try {
                            rmaStateListResponse = new RMAStateListResponse();
                            Gson gson = new Gson();
                            rmaStateListResponse = gson.fromJson(response.toString(), RMAStateListResponse.class);
                            // Status 1 means success; any other value shows the server's message
                            // instead. A missing retstatus throws, which the catch below reports;
                            // the loader is already hidden by then.
                            if (rmaStateListResponse.getRetstatus().getStatus() == 1) {
                                bindStateListToRcv(rmaStateListResponse);
                            } else {
                                Toast.makeText(RMAStateListActivity.this, rmaStateListResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(RMAStateListActivity.this, "Unable to load states", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        // On a network or HTTP failure the loader is hidden and the error body is
                        // shown as a toast, and no adapter is set.
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }

    // Bind State list Rcv
    void bindStateListToRcv(RMAStateListResponse stateListResponse) {
        int rcvItemSize = stateListResponse.getListdate().size();
        // Only a non-empty list creates the adapter and shows the search box; filter depends on
        // this, since it checks the same size before touching rmaStateListAdapter.
        if (stateListResponse.getListdate().size() > 0) {
            rmaStateListAdapter = new RMAStateListAdapter(stateListResponse.getListdate(), new RMAStateListAdapter.StateListClickInterface() {
                @Override
                public void onStateClickItem(RMAStateListResponse.ListdateBean listdateBean) {
                    // A tap records the code in the shared constant, hands name and code to the
                    // add-customer screen through its static instance when that instance is set,
                    // then closes this screen.
                    RMAConstant.stateCode = listdateBean.getStatecode();
                    if (RMAAddCustomerActivity.rmaAddCustomerActivity != null) {
                        RMAAddCustomerActivity.rmaAddCustomerActivity.setSelectedState(listdateBean.getState(), listdateBean.getStatecode());
                    }
                    finish();
                }
            });
            rcv_state.setAdapter(rmaStateListAdapter);
            edt_search_state.setVisibility(View.VISIBLE);
        } else {
            // With an empty list no adapter exists, so the search box is hidden as well as the
            // toast being shown.
            Toast.makeText(RMAStateListActivity.this, "No Record found", Toast.LENGTH_SHORT).show();
            edt_search_state.setVisibility(View.GONE);
        }
    }

    // Filter states by name
    void filter(String text) {
        // The size guard keeps filter from calling updateList when no adapter was built for an
        // empty reply.
        int listRowSize = rmaStateListResponse.getListdate().size();
        if (listRowSize > 0) {
            List<RMAStateListResponse.ListdateBean> temp = new ArrayList();
            for (RMAStateListResponse.ListdateBean d : rmaStateListResponse.getListdate()) {
                // Case-insensitive substring match: typing "RA" keeps every state whose lowercased
                // name contains "ra" anywhere, not just at the start.
                if (d.getState().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                }
            }
            //update recyclerview
            rmaStateListAdapter.updateList(temp);
        }

    }
}
