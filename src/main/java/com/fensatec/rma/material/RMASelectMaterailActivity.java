/*
 * Fetches the product list from the server, shows it as a searchable list, and returns the product
 * the user taps. onCreate reads the saved user code and token, sets up the views, then posts both
 * to the product list endpoint. A successful response is parsed with Gson and bound to the
 * RecyclerView through MaterailListAdapter. Typing in the search box filters that fetched list
 * locally, without another request. The choice lives in the static RMAConstant.materialCode, which
 * the adapter reads to mark the checked row; leaving by back resets it to "-1".
 */
package com.fensatec.rma.material;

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
import com.fensatec.rma.material.adapter.MaterailListAdapter;
import com.fensatec.rma.material.model.MaterailListResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class RMASelectMaterailActivity extends AppCompatActivity {

    ImageView back_select_material;
    EditText edt_search_materail;
    String usercode, token;
    RecyclerView rcv_materail;
    /**
     * Set from every parsed response. filter always searches this full listdate rather than the
     * adapter's current rows, so clearing the query brings every row back.
     */
    MaterailListResponse materailListResponse;
    /**
     * Stays null until a non-empty list is bound; filter returns early while it is null, so typing
     * before the data arrives does nothing.
     */
    MaterailListAdapter materailListAdapter;

    // Logger
    Logger log = Log4jHelper.getLogger("Material/Product page");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_select_material_activity);
        Utility.changeStatusBarColorRMA(RMASelectMaterailActivity.this);

        log.info("Product Page opening");

        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, RMASelectMaterailActivity.this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, RMASelectMaterailActivity.this);
        initViews();

        // The request starts after initViews because the response callbacks use the RecyclerView
        // and search box that initViews looks up.
        callMaterialListAPI();
    }

    void initViews() {

        log.info("Product page init view");

        back_select_material = findViewById(R.id.back_select_material);
        rcv_materail = findViewById(R.id.rcv_materail);
        rcv_materail.setLayoutManager(new LinearLayoutManager(RMASelectMaterailActivity.this));
        edt_search_materail = findViewById(R.id.edt_search_materail);

        back_select_material.setOnClickListener(view -> {
            // Sets the shared selection to "-1" before closing, the same value onBackPressed sets,
            // so the previous choice is not left in RMAConstant.materialCode.
            RMAConstant.materialCode = "-1";
            finish();
        });

        edt_search_materail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke with the whole current text, so each change filters the
                // full list again instead of narrowing the last result.
                filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // System back does the same reset as the arrow, so both ways of leaving without a pick
        // clear the shared selection.
        RMAConstant.materialCode = "-1";
    }

    void callMaterialListAPI() {
        log.info("Product page calling list api ->" + RMAConstant.BASE_URL + "CPPartner/GetProductList/");
        // Both callbacks call hideLoader, so the loader is dismissed whether the request succeeds
        // or fails.
        MyApplication.showloader(RMASelectMaterailActivity.this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            // The query is sent empty; the list is narrowed locally in filter.
            jsonObject.put("query", "");
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with the fields added
            // before the failure.
            e.printStackTrace();
        }
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetProductList/")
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
                        System.out.println("Materail list response--->" + response);
                        log.info("Product list api success");
                        // Any parse failure, such as a missing retstatus, is logged and the user gets
                        // a message; the list stays as it was.
                        try {
                            // This instance is replaced at once by the object Gson returns on the
                            // next lines.
                            materailListResponse = new MaterailListResponse();
                            Gson gson = new Gson();
                            materailListResponse = gson.fromJson(response.toString(), MaterailListResponse.class);

                            // Only a success value of 1 binds the list; any other value shows the
                            // server's message and leaves the current list and adapter as they
                            // were.
                            if (materailListResponse.getRetstatus().getSuccess() == 1) {
                                bindMaterailListToRcv(materailListResponse);

                            } else {
                                Toast.makeText(RMASelectMaterailActivity.this, materailListResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            log.info("Converting Product list response to model class exception-" + e.getMessage());
                            Toast.makeText(RMASelectMaterailActivity.this, "Unable to load product list", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(anError.getErrorBody());
                        log.error("Product list api falure--->" + anError.getErrorCode());
                        log.error("Product list api falure--->" + anError.getErrorBody());
                        log.error("Product list api falure--->" + anError.getErrorDetail());
                    }
                });
    }

    void bindMaterailListToRcv(MaterailListResponse materailListResponse) {
        // An empty list hides both the search box and the list and shows "No record found", so
        // there is nothing to filter.
        if (materailListResponse.getListdate().size() > 0) {
            materailListAdapter = new MaterailListAdapter(materailListResponse.getListdate(), listdateBean -> {

                // The tapped code is written to the shared field first, so the adapter's checked
                // mark matches it the next time this screen opens.
                RMAConstant.materialCode = listdateBean.getMaterialcode();
                // The description and code are pushed only when a NewRequestActivity instance is
                // held in its static field; either way the screen closes.
                if (NewRequestActivity.newRequestActivity != null) {
                    NewRequestActivity.newRequestActivity.setProductData(listdateBean.getMaterialdescription(), listdateBean.getMaterialcode());
                }
                finish();
            });

            rcv_materail.setAdapter(materailListAdapter);
            edt_search_materail.setVisibility(View.VISIBLE);
            rcv_materail.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "No record found", Toast.LENGTH_SHORT).show();
            edt_search_materail.setVisibility(View.GONE);
            rcv_materail.setVisibility(View.GONE);
        }

        System.out.println("Material list count-->" + materailListResponse.getListdate().size());

    }

    /**
     * Keeps rows whose description contains the text, ignoring case, and hands the adapter a new
     * list. For example, "PAN" matches "Solar panel", and empty text matches every row.
     */
    void filter(String text) {
        if (materailListResponse == null || materailListAdapter == null) return;
        List<MaterailListResponse.ListdateBean> temp = new ArrayList();
        for (MaterailListResponse.ListdateBean d : materailListResponse.getListdate()) {
            if (d.getMaterialdescription().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        //update recyclerview
        materailListAdapter.updateList(temp);
    }
}
