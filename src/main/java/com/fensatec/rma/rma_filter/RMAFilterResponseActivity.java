/*
 * Shows the rows returned by a filtered report query and lets the user cancel a row. Another
 * screen calls callFilterAPI on the static instance. That method maps the chosen filter items to
 * five request fields and calls GetReportsOfFilter, which posts them to the reports endpoint. The
 * replies fill the shared RMAConstant.arrayListFilterResponse list, and a new adapter is built
 * over it. Cancelling a row records its position, opens a remark dialog and posts to the
 * cancellation endpoint. Only after the success popup is answered does it remove that position
 * from the shared list. onResume shows or hides the counter and the result area from the size of
 * RMAConstant.arrayListFilterItem.
 */
package com.fensatec.rma.rma_filter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.fensatec.rma.app_interface.PopUpResponceHandler;
import com.fensatec.rma.pending_for_order.model.CancelPendingOrderResponse;
import com.fensatec.rma.rma_filter.adapters.FilterResponseAdapter;
import com.fensatec.rma.rma_filter.filter_Item_selection_model.FilterItemModel;
import com.fensatec.rma.rma_filter.filter_response_model.Listdate;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMAFilterResponseActivity extends AppCompatActivity {
    /**
     * Set in onCreate so another screen can reach this instance and call callFilterAPI. It points
     * at the most recently created instance until that instance is destroyed.
     */
    public static RMAFilterResponseActivity filterResponseActivity;
    TextView tvFilterLbl;
    LinearLayout filter_response_layout, lilay_no_record;
    RecyclerView rcv_filter_response;
    String usercode, token, subuserid;
    FilterResponseAdapter filterResponseAdapter;
    Listdate filter_resp_model_data;
    /**
     * Starts with the value from the launching Intent. callFilterAPI overwrites it before any
     * request is sent.
     */
    String CustomerId = "";
    String SerialNo = "";
    String RequestNo = "";
    String RmaNo = "";
    String RequestStatus = "";
    /**
     * The yes and no buttons dismiss through this field, so it must point at the dialog that is
     * currently showing.
     */
    AlertDialog alertDialog;
    TextView tv_counter_text;
    FrameLayout layout_filter_icon;
    RelativeLayout filter_counter_layout;
    int filter_count = 0;
    ImageView back_from_report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rma_filter_response);
        Utility.changeStatusBarColorRMA(this);
        // Publishes this instance so the filter screen can call callFilterAPI on it. onCreate
        // itself sends no request, so the list stays empty until callFilterAPI runs.
        filterResponseActivity = this;
        // Session values are read once here and reused in both request bodies.
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, this);
        subuserid = SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID, this);
        Intent intent = getIntent();
        // May be null if the extra is absent. It is used only until callFilterAPI resets it.
        CustomerId = intent.getStringExtra("CustomerId");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance registered
        // in the meantime is not lost.
        if (filterResponseActivity == this) {
            filterResponseActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Remembered from the last callFilterAPI call and handed back to the filter screen by
     * goToFilter.
     */
    boolean isCustomerAdd = false;
    boolean isSerialAdd = false;
    boolean isRequestAdd = false;
    boolean isRmaAdd = false;
    boolean isStatusTypeAdd = false;

    /**
     * Binds the views, gives the list a vertical layout manager, and wires both the filter icon
     * and its label to the same navigation.
     */
    private void initView() {

        tvFilterLbl = findViewById(R.id.tvFilterLbl);
        filter_response_layout = findViewById(R.id.filter_response_layout);
        lilay_no_record = findViewById(R.id.lilay_filter_response_no_record);
        tv_counter_text = findViewById(R.id.tv_counter_text);
        layout_filter_icon = findViewById(R.id.layout_filter_icon);
        back_from_report = findViewById(R.id.back_from_report);
        filter_counter_layout = findViewById(R.id.filter_counter_layout);
        rcv_filter_response = findViewById(R.id.rcv_filter_response);
        // A RecyclerView lays out nothing without a layout manager, so this must be set before any
        // adapter is attached.
        LinearLayoutManager layoutManage_rv = new LinearLayoutManager(this);
        rcv_filter_response.setLayoutManager(layoutManage_rv);

        layout_filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToFilter();
            }
        });

        tvFilterLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToFilter();
            }
        });

        back_from_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counter reflects how many filter items the filter screen has stored in the shared
        // list. With 3 items it shows "3" along with the result area. With 0 it hides the counter
        // and shows the no-record view, even if old rows are still in the list. A network reply
        // arriving after onResume sets visibility again.
        tv_counter_text.setText("" + RMAConstant.arrayListFilterItem.size());
        if (RMAConstant.arrayListFilterItem.size() > 0) {
            filter_counter_layout.setVisibility(View.VISIBLE);
            filter_response_layout.setVisibility(View.VISIBLE);
            lilay_no_record.setVisibility(View.GONE);
        } else {
            filter_counter_layout.setVisibility(View.GONE);
            lilay_no_record.setVisibility(View.VISIBLE);
            filter_response_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the five values, then empties the shared result list. It notifies any existing
     * adapter so stale rows disappear before the reply arrives. Then it shows a loader and sends
     * the query.
     */
    private void GetReportsOfFilter(String CustomerId, String SerialNo, String RequestNo,
                                    String RmaNo, String RequestStatus) {
        this.CustomerId = CustomerId;
        this.SerialNo = SerialNo;
        this.RequestNo = RequestNo;
        this.RmaNo = RmaNo;
        this.RequestStatus = RequestStatus;

        RMAConstant.arrayListFilterResponse.clear();
        if (filterResponseAdapter != null) filterResponseAdapter.notifyDataSetChanged();
        MyApplication.showloader(this, "Please wait getting customer list!");
        JSONObject jsonObject = new JSONObject();
        try {
            // Prefixing with "" turns each value into text. A null field would be sent as the
            // string null.
            jsonObject.put("username", "" + usercode);
            jsonObject.put("token", "" + token);
            jsonObject.put("CustomerId", "" + CustomerId);
            jsonObject.put("SerialNo", "" + SerialNo);
            jsonObject.put("RequestNo", "" + RequestNo);
            jsonObject.put("RmaNo", "" + RmaNo);
            jsonObject.put("RequestStatus", "" + RequestStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs asynchronously. Exactly one of onResponse or onError runs later on the
        // listener.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetReports/")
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
                        // The loader is hidden first, so it goes away whatever branch follows.
                        MyApplication.hideLoader();
                        try {
                            // If retstatus or Listdate is missing, the null dereference throws.
                            // The catch below swallows it, and the views keep whatever state they
                            // had.
                            if (object.optJSONObject("retstatus").optInt("success") == 1) {
                                JSONArray jsonArray = object.optJSONArray("Listdate");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // A fresh model is created for each row, so every list
                                        // entry is a separate object. The field only holds the row
                                        // being filled.
                                        filter_resp_model_data = new Listdate();
                                        JSONObject jObject = jsonArray.getJSONObject(i);
                                        // A key missing from a row comes back from optString as an
                                        // empty string rather than null.
                                        filter_resp_model_data.setTagNo(jObject.optString("TagNo"));
                                        filter_resp_model_data.setOrderNo(jObject.optString("OrderNo"));
                                        filter_resp_model_data.setCustomerName(jObject.optString("CustomerName"));
                                        filter_resp_model_data.setOrderDate(jObject.optString("OrderDate"));
                                        filter_resp_model_data.setContactNo(jObject.optString("ContactNo"));
                                        filter_resp_model_data.setSerialNo(jObject.optString("SerialNo"));
                                        filter_resp_model_data.setProductName(jObject.optString("ProductName"));
                                        filter_resp_model_data.setWarrantyStatus(jObject.optString("WarrantyStatus"));
                                        filter_resp_model_data.setFaultDescription(jObject.optString("FaultDescription"));
                                        filter_resp_model_data.setRepairLocation(jObject.optString("RepairLocation"));
                                        filter_resp_model_data.setDocketRefNo(jObject.optString("DocketRefNo"));
                                        filter_resp_model_data.setProductAddBy(jObject.optString("ProductAddBy"));
                                        filter_resp_model_data.setFaultDocument(jObject.optString("FaultDocument"));
                                        filter_resp_model_data.setDopDocument(jObject.optString("DopDocument"));
                                        // optInt gives 0 when CancelFlag is absent or not a
                                        // number.
                                        filter_resp_model_data.setCancelFlag(jObject.optInt("CancelFlag"));
                                        RMAConstant.arrayListFilterResponse.add(filter_resp_model_data);

                                    }
                                    lilay_no_record.setVisibility(View.GONE);
                                    filter_response_layout.setVisibility(View.VISIBLE);

                                    System.out.println("List size before  deleted " + RMAConstant.arrayListFilterResponse.size());

                                    // A new adapter is built for every successful reply over the
                                    // same shared list. Its cancel callback stores the tapped
                                    // position, which callCancelRequestAPI later removes on
                                    // success.
                                    filterResponseAdapter = new FilterResponseAdapter(RMAConstant.arrayListFilterResponse,
                                            new FilterResponseAdapter.PendingOrderClick() {
                                                @Override
                                                public void cancelRequest(Listdate model, int itemPosition) {
                                                    itemDeletePosition = itemPosition;
                                                    openCancelPopupAlert(model.getTagNo());
                                                }
                                            }, RMAFilterResponseActivity.this);

                                    // Replacing the adapter drops the previous one, and the view
                                    // rebinds to the refilled list.
                                    rcv_filter_response.setAdapter(filterResponseAdapter);
                                } else {
                                    // Success with an empty array is shown the same as a failed
                                    // status: no-record view, results hidden.
                                    lilay_no_record.setVisibility(View.VISIBLE);
                                    filter_response_layout.setVisibility(View.GONE);
                                }
                            } else {
                                lilay_no_record.setVisibility(View.VISIBLE);
                                filter_response_layout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or HTTP failure the result list stays empty, because it was
                        // cleared before sending. The user sees the raw error body as a toast.
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(anError.getErrorBody());

                    }
                });
    }

    /**
     * Builds a centred, wrap-content dialog from its own layout. The transparent window background
     * lets the layout draw its own shape. The tag shown is the one the cancel request will send.
     */
    void openCancelPopupAlert(String cancel_tagid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.rma_cancel_tag_popup, null);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView tv_header_text = dialogView.findViewById(R.id.rma_header_text);
        tv_header_text.setText(getResources().getString(R.string.cancel_request));
        TextView tv_rma_req_no = dialogView.findViewById(R.id.tv_rma_req_no);
        tv_rma_req_no.setText(cancel_tagid);

        EditText edt_rma_cancel_remark = dialogView.findViewById(R.id.edt_rma_cancel_remark);

        Button rma_my_btn_no = dialogView.findViewById(R.id.rma_no);
        Button rma_my_btn_yes = dialogView.findViewById(R.id.rma_yes);

        rma_my_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        rma_my_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cancel_remark = edt_rma_cancel_remark.getText().toString();
                // Only a fully empty remark is rejected. A remark of just spaces passes and is
                // sent as typed.
                if (!cancel_remark.isEmpty()) {
                    // The dialog is dismissed before the request, so a second tap cannot fire a
                    // duplicate call from the same dialog.
                    alertDialog.dismiss();
                    callCancelRequestAPI(cancel_remark, cancel_tagid);
                } else {
                    Toast.makeText(RMAFilterResponseActivity.this, getString(R.string.please_enter_remarks), Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Unlike the report query, these values are put as they are, without the "" prefix. The
     * sub-user id from the session is included.
     */
    void callCancelRequestAPI(String cancel_remark, String cancel_tagid) {
        MyApplication.showloader(this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            jsonObject.put("tag_id", cancel_tagid);
            jsonObject.put("cancel_remark", cancel_remark);
            jsonObject.put("sub_user_id", subuserid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/TagCancellation/")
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
                        System.out.println("Pending for cancel order response--->" + object);
                        try {
                            // The reply is mapped with Gson into CancelPendingOrderResponse, and
                            // only its retstatus success flag decides the branch.
                            cancelPendingOrderResponse = new CancelPendingOrderResponse();
                            Gson gson = new Gson();
                            cancelPendingOrderResponse = gson.fromJson(object.toString(), CancelPendingOrderResponse.class);
                            if (cancelPendingOrderResponse.getRetstatus().getSuccess() == 1) {
                                // The row is removed inside the popup callback, whatever
                                // isConfirmed is. It runs only when that callback fires, not when
                                // the success reply arrives. For example, cancelling the third row
                                // stores position 2, and the callback removes index 2 from the
                                // shared list and refreshes the whole adapter.
                                RMAConstant.commonPopup(RMAFilterResponseActivity.this,
                                        getString(R.string.success_), getString(R.string.success_request_cancel_msg),
                                        R.drawable.ic_success_large,
                                        new PopUpResponceHandler() {
                                            @Override
                                            public void responce(boolean isConfirmed) {
                                                RMAConstant.arrayListFilterResponse.remove(itemDeletePosition);
                                                filterResponseAdapter.notifyDataSetChanged();
                                                int count = RMAConstant.arrayListFilterResponse.size();
                                                System.out.println("List size after deleted " + RMAConstant.arrayListFilterResponse.size());
                                            }
                                        });
                            } else {
                                // On a non-success reply the server's message is shown and the
                                // list is left unchanged.
                                Toast.makeText(RMAFilterResponseActivity.this,
                                        cancelPendingOrderResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(anError.getErrorBody());

                    }
                });

    }

    /**
     * Starts at -1 and is set by the adapter callback before the cancel dialog opens. It must
     * still index the same row when the success popup answers.
     */
    int itemDeletePosition = -1;
    CancelPendingOrderResponse cancelPendingOrderResponse;

    /**
     * Resets all five request values to empty, so any category not in listFilter is sent as an
     * empty string. The loop then fills each value from the matching item. Categories are compared
     * case-insensitively but otherwise exactly, including the trailing dots. The value always
     * comes from getCustomerId, whatever the category. If a category appears twice, the later item
     * wins. For example, items Customer→"A" and Status→"B" send CustomerId "A" and RequestStatus
     * "B", with the other three empty.
     */
    public void callFilterAPI(boolean ifCustomerAdd, boolean ifSerialAdd, boolean ifRequestAdd, boolean ifRmaAdd,
                              boolean ifStatusTypeAdd, ArrayList<FilterItemModel> listFilter) {
        CustomerId = "";
        SerialNo = "";
        RequestNo = "";
        RmaNo = "";
        RequestStatus = "";

        System.out.println("Customer ID ==> " + CustomerId);
        System.out.println("Serial No ==> " + SerialNo);
        System.out.println("Request No ==> " + RequestNo);
        System.out.println("RMA No ==> " + RmaNo);
        System.out.println("RequestStatus ==> " + RequestStatus);

        isCustomerAdd = ifCustomerAdd;
        isSerialAdd = ifSerialAdd;
        isRequestAdd = ifRequestAdd;
        isRmaAdd = ifRmaAdd;
        isStatusTypeAdd = ifStatusTypeAdd;

        System.out.println("Filter List Size : " + listFilter.size());
        for (int i = 0; i < listFilter.size(); i++) {
            if (listFilter.get(i).getFilterCategory().equalsIgnoreCase("Customer")) {
                CustomerId = listFilter.get(i).getCustomerId();
            }

            if (listFilter.get(i).getFilterCategory().equalsIgnoreCase("SerialNo.")) {
                SerialNo = listFilter.get(i).getCustomerId();
            }

            if (listFilter.get(i).getFilterCategory().equalsIgnoreCase("Request No.")) {
                RequestNo = listFilter.get(i).getCustomerId();
            }

            if (listFilter.get(i).getFilterCategory().equalsIgnoreCase("RMA No.")) {
                RmaNo = listFilter.get(i).getCustomerId();
            }

            if (listFilter.get(i).getFilterCategory().equalsIgnoreCase("Status")) {
                RequestStatus = listFilter.get(i).getCustomerId();
            }
        }

        // The query runs with the values just collected, and GetReportsOfFilter stores them back
        // into the same fields.
        GetReportsOfFilter(CustomerId, SerialNo, RequestNo, RmaNo, RequestStatus);
    }

    /**
     * Opens the filter screen with the five flags under keys that match the field names. This
     * activity is not finished, so it stays alive for the filter screen to call back through the
     * static reference.
     */
    void goToFilter() {
        Intent intent = new Intent(this, RMAFilterReportsActivity.class);
        intent.putExtra("isCustomerAdd", isCustomerAdd);
        intent.putExtra("isSerialAdd", isSerialAdd);
        intent.putExtra("isRequestAdd", isRequestAdd);
        intent.putExtra("isRmaAdd", isRmaAdd);
        intent.putExtra("isStatusTypeAdd", isStatusTypeAdd);
        startActivity(intent);
    }
}
