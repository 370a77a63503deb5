/*
 * Loads and lists RMA items of one kind (short, mismatched or damaged), chosen by the
 * "status_item_type" intent extra, from a server endpoint whose name depends on that kind.
 * onCreate reads the session values and the kind, and initViews binds the views, picks the
 * endpoint and sends a first request with whatever the date and RMA fields hold. A successful
 * response fills the list and may write the server's filter dates back into the two date fields,
 * which later searches send again. Choosing cancel on an item opens a remarks popup and posts a
 * cancellation; on success the activity restarts itself to reload the list.
 */
package com.fensatec.rma.rma_status;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.app_interface.PopUpResponceHandler;
import com.fensatec.rma.pending_for_order.model.CancelPendingOrderResponse;
import com.fensatec.rma.rma_status.adapters.RmaStatusShortItemAdapter;
import com.fensatec.rma.rma_status.model.Listdate;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own OnDateSetListener, so both the start and end date dialogs report to the
 * same onDateSet; the tag field tells it which text field to fill.
 */
public class StatusShortItemActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Holds the parsed reply of the most recent cancellation request and is replaced on every
     * call.
     */
    CancelPendingOrderResponse cancelPendingOrderResponse;

    String usercode;
    String token;
    String subuserid;
    /**
     * Replaced in onCreate by the intent extra; it must equal one of the three labels checked in
     * initViews for api_type to be set.
     */
    String status_type = "";
    /**
     * Stays empty when status_type matches no label, in which case the request URL ends in
     * "CPPartner//".
     */
    String api_type = "";
    /**
     * Both filter dates are copied from the first item of a successful, non-empty response and
     * then shown in the date fields.
     */
    String filterStartDate = "";
    String filterEndDate = "";

    /**
     * Holds the item most recently parsed; a new instance is made for each array element, so the
     * list entries stay distinct.
     */
    Listdate resp_data_model;

    TextView tv_status_item_label;

    LinearLayout layout_no_record;

    RecyclerView statusItemRv;
    RmaStatusShortItemAdapter rmaStatusShortItemAdapter;

    /**
     * Replaced with a new empty list at the start of every list request, so old items are never
     * merged with new ones.
     */
    ArrayList<Listdate> arrayListStatusShortItem;
    ImageView back_select_state, search;
    TextView from_date_time, to_date_time;
    EditText input_rma_number;
    /**
     * year, month and day are set to today each time a picker opens and give the dialog its
     * starting date.
     */
    int year, month, day, hour, minute;
    AlertDialog alertDialog;
    /**
     * 1 means the start-date field and any other value means the end-date field; set before a
     * dialog opens and read when the date comes back.
     */
    int tag;
    String selectedDate;
    int minDay;
    Logger log = Log4jHelper.getLogger("Status Short item");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_short_item);
        log.info("Short item page open");

        try {
            Utility.changeStatusBarColorRMA(StatusShortItemActivity.this);
            // Session values are read before initViews because initViews sends the first request,
            // which puts usercode and token in its body.
            usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, StatusShortItemActivity.this);
            token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, StatusShortItemActivity.this);
            subuserid = SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID, StatusShortItemActivity.this);
            // If the extra is absent this is null; the equals check in initViews then throws, the
            // catch below prints the message, and no request is sent.
            status_type = getIntent().getStringExtra("status_item_type");

            initViews();
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    private void initViews() {
        log.info("short item init view");
        layout_no_record = findViewById(R.id.layout_no_record);
        tv_status_item_label = findViewById(R.id.tv_status_item_label);
        back_select_state = findViewById(R.id.back_select_state);
        back_select_state.setOnClickListener(n -> StatusShortItemActivity.this.finish());
        from_date_time = findViewById(R.id.from_date_time);
        to_date_time = findViewById(R.id.to_date_time);
        statusItemRv = findViewById(R.id.status_item_rv);
        input_rma_number = findViewById(R.id.input_rma_number);
        search = findViewById(R.id.search_short_item);

        // Labels are compared exactly and case-sensitively; for example "Sort Item" selects
        // GetShortItemsList. The header text is only set when a label matches.
        if (status_type.equals("Sort Item")) {
            tv_status_item_label.setText(status_type);
            api_type = "GetShortItemsList";
        }

        if (status_type.equals("Mismatched Item")) {
            tv_status_item_label.setText(status_type);
            api_type = "GetMismatchItemsList";
        }

        if (status_type.equals("Damaged Item")) {
            tv_status_item_label.setText(status_type);
            api_type = "GetDamagedItemsList";
        }

        // The request completes asynchronously, so the layout manager set just below is in place
        // before the response attaches the adapter.
        callRmaStatusShortItemApi();

        statusItemRv.setLayoutManager(new LinearLayoutManager(StatusShortItemActivity.this));

        // The number passed is stored in tag and decides, in onDateSet, which field receives the
        // picked date.
        from_date_time.setOnClickListener(n -> gettingCalenderDate(1));

        to_date_time.setOnClickListener(n -> gettingCalenderDate(2));

        search.setOnClickListener(n -> {

            // Both date fields are parsed as yyyy-MM-dd. A field that does not parse (still empty
            // when the first load found nothing) is logged and sent as it is, like the first load.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = null, endDate = null;
            try {
                startDate = sdf.parse("" + from_date_time.getText().toString());
                endDate = sdf.parse("" + to_date_time.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // This is the difference in milliseconds. Equal dates give 0 and are accepted; only an
            // end date before the start date is rejected, and only when both dates parsed.
            long differenceLong = startDate == null || endDate == null ? 0 : endDate.getTime() - startDate.getTime();

            // An RMA number is required before the dates are checked, so an empty number always
            // gives this toast even when the dates are out of order.
            if (input_rma_number.getText().toString().isEmpty()) {
                Toast.makeText(StatusShortItemActivity.this, "Please Enter RMA No.", Toast.LENGTH_SHORT).show();
            } else {

                // For example, a start on the 10th and an end on the 5th of the same month give a
                // negative difference and are refused.
                if (differenceLong < 0) {
                    Toast.makeText(StatusShortItemActivity.this, "Please select correct End Date.", Toast.LENGTH_SHORT).show();
                } else {
                    // A search reuses the same request, sending the current texts of the two date
                    // fields and the RMA field.
                    callRmaStatusShortItemApi();
                }
            }
        });
    }

    /**
     * Opens a date picker starting at today with today as the latest allowed day. For the start
     * field the earliest day is 15 days back; for the end field it is the date in the start field.
     * If the start field does not parse as yyyy-MM-dd, the ParseException is caught and no dialog
     * opens, so an end date can only be picked once a start date is shown.
     */
    void gettingCalenderDate(int tag) {
        // Get Current Date
        try {
            // Kept in a field because onDateSet receives no indication of which field opened the
            // dialog.
            this.tag = tag;
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(StatusShortItemActivity.this,R.style.DialogTheme, StatusShortItemActivity.this, year, month, day);

            if (this.tag == 1) {
                // This can go to zero or below. For example, on the 5th it gives -10, and Calendar
                // rolls that back into the previous month, so the limit is still 15 days before
                // today.
                minDay = day - 15;
                c.set(year, month, minDay);
                // c still carries the current time of day, so the limit is that time 15 days ago.
                dialog.getDatePicker().setMinDate(c.getTimeInMillis());
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();

            } else {
                String dateStr = from_date_time.getText().toString();
                long milisec = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr).getTime();

                // The gap from the start date to now is divided by the length of a day. For
                // example, on the 20th with a start date of the 17th, the gap is about 3 days, and
                // the minimum day becomes 20 - 3 = 17, the start date itself. Calendar rolls a
                // day at or below zero back into earlier months, so a start date filled from the
                // server more than a month back works too.
                long diff = System.currentTimeMillis() - milisec;
                // Integer division drops a partial day; for example, a gap of 3.6 days counts as
                // 3.
                int diffd = (int) (diff / (24L * 60 * 60 * 1000));
                c.set(year, month, day - diffd);
                dialog.getDatePicker().setMinDate(c.getTimeInMillis());
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        } catch (ParseException e) {
            System.out.println("Date Error :" + e.getMessage());
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthofYear, int dayofMonth) {
        System.out.println("Selected date month-->" + year + "-" + (monthofYear + 1) + "-" + dayofMonth);
        // DatePicker months are zero-based, so one is added, and month and day are zero-padded.
        // For example, month index 2 and day 7 give "-03-07" after the year.
        selectedDate = "" + year + "-" + ((monthofYear + 1) < 10 ? "0" + (monthofYear + 1) : "" + (monthofYear + 1)) + "-" + ((dayofMonth < 10) ? "0" + dayofMonth : "" + dayofMonth);
        System.out.println("Selected date month-->" + selectedDate);
        final Calendar c = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour value, 0 to 11.
        hour = c.get(Calendar.HOUR);
        minute = c.get(Calendar.MINUTE);

        if (tag == 1) {
            from_date_time.setText(selectedDate);
        } else {
            to_date_time.setText(selectedDate);
        }
    }

    /**
     * Posts the current user, token, date fields and RMA number to the endpoint chosen in
     * initViews. It then either shows the parsed items or the no-record view, and copies the
     * server's filter dates into the date fields.
     */
    private void callRmaStatusShortItemApi() {

        log.info("Short item calling api->" + RMAConstant.BASE_URL + "CPPartner/" + api_type + "/");

        arrayListStatusShortItem = new ArrayList<>();

        // The loader is hidden in both onResponse and onError, so every request path closes it.
        MyApplication.showloader(StatusShortItemActivity.this, "Please wait getting login details!");

        JSONObject object = new JSONObject();
        try {
            object.put("username", usercode);
            object.put("token", token);
            // The "" prefix makes each value a String even when the field text is empty.
            object.put("startDate", "" + from_date_time.getText().toString());
            object.put("endDate", "" + to_date_time.getText().toString());
            object.put("rmaNo", "" + input_rma_number.getText().toString());

            // Log a copy of the request without the session token
            JSONObject loggedObject = new JSONObject(object.toString());
            loggedObject.remove("token");
            System.out.println("Short Item Request Data  ->" + loggedObject);
            log.info("Short Item Request Data  ->" + loggedObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The URL is the base URL, then "CPPartner/", then api_type, then a trailing slash.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/" + api_type + "/")
                .addJSONObjectBody(object)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Status Short Item response--->" + response);
                        try {
                            JSONObject parent = response;
                            // optJSONObject returns null when the key is missing or is not an
                            // object.
                            JSONObject status = parent.optJSONObject("retstatus");

                            // A missing "retstatus" or "Listdate" throws, and the catch below
                            // swallows it. When the call succeeds with an empty array, the list
                            // is hidden and the no-record view is shown.
                            if (status.optInt("success") == 1) {

                                // optJSONArray returns null when the key is missing or is not an
                                // array.
                                JSONArray array = parent.optJSONArray("Listdate");

                                if (array.length() > 0) {

                                    for (int cnt = 0; cnt < array.length(); cnt++) {

                                        resp_data_model = new Listdate();
                                        JSONObject jsonObject = array.getJSONObject(cnt);

                                        resp_data_model.setTagNo(jsonObject.optString("TagNo"));
                                        resp_data_model.setOrderNo(jsonObject.optString("OrderNo"));
                                        resp_data_model.setOrderDate(jsonObject.optString("OrderDate"));
                                        resp_data_model.setRmaNo(jsonObject.optString("RmaNo"));
                                        resp_data_model.setRmaDate(jsonObject.optString("RmaDate"));
                                        resp_data_model.setReceiveDate(jsonObject.optString("ReceiveDate"));
                                        resp_data_model.setOrderDate(jsonObject.optString("OrderDate"));
                                        resp_data_model.setSerialNo(jsonObject.optString("SerialNo"));
                                        resp_data_model.setWarrantyStatus(jsonObject.optString("WarrantyStatus"));
                                        resp_data_model.setCustomerName(jsonObject.optString("CustomerName"));
                                        resp_data_model.setRepairLocation(jsonObject.optString("RepairLocation"));
                                        resp_data_model.setCourierName(jsonObject.optString("CourierName"));
                                        resp_data_model.setDispatchBy(jsonObject.optString("DispatchBy"));
                                        resp_data_model.setDocketRefNo(jsonObject.optString("DocketRefNo"));
                                        resp_data_model.setPickupRefNo(jsonObject.optString("PickupRefNo"));
                                        resp_data_model.setProductAddBy(jsonObject.optString("ProductAddBy"));
                                        resp_data_model.setOrderCreatedBy(jsonObject.optString("OrderCreatedBy"));
                                        resp_data_model.setRMACreatedBy(jsonObject.optString("RMACreatedBy"));
                                        resp_data_model.setDopDocument(jsonObject.optString("DopDocument"));
                                        resp_data_model.setFaultDocument(jsonObject.optString("FaultDocument"));
                                        resp_data_model.setProductName(jsonObject.optString("ProductName"));
                                        resp_data_model.setFaultDescription(jsonObject.optString("FaultDescription"));
                                        resp_data_model.setAilReceivedSerial(jsonObject.optString("AilReceivedSerial"));
                                        resp_data_model.setAilReceivedProduct(jsonObject.optString("AilReceivedProduct"));
                                        resp_data_model.setRemarks(jsonObject.optString("Remarks"));
                                        // optInt returns 0 when CancelFlag is missing or not
                                        // numeric, so the stored value is then "0".
                                        resp_data_model.setCancelFlag("" + jsonObject.optInt("CancelFlag"));
                                        resp_data_model.setFilterStartDate(jsonObject.optString("FilterStartDate"));
                                        resp_data_model.setFilterEndDate(jsonObject.optString("FilterEndDate"));

                                        arrayListStatusShortItem.add(resp_data_model);
                                    }

                                    System.out.println("List Size of Sort items --->" + arrayListStatusShortItem.size());

                                    // Only the first item's filter dates are used. Empty values
                                    // leave the fields as they were, so the dates the user chose
                                    // are kept.
                                    filterStartDate = "" + arrayListStatusShortItem.get(0).getFilterStartDate();
                                    filterEndDate = "" + arrayListStatusShortItem.get(0).getFilterEndDate();
                                    if (!filterStartDate.isEmpty()) {
                                        from_date_time.setText(filterStartDate);
                                    }
                                    if (!filterEndDate.isEmpty()) {
                                        to_date_time.setText(filterEndDate);
                                    }

                                    // A cancel tap on a row passes the item's tag number to the
                                    // popup.
                                    rmaStatusShortItemAdapter = new RmaStatusShortItemAdapter(arrayListStatusShortItem, new RmaStatusShortItemAdapter.StatusShortItemClick() {
                                        @Override
                                        public void onCancelRequest(Listdate dataModel) {
                                            openCancelPopupAlert(dataModel.getTagNo());
                                        }
                                    }, StatusShortItemActivity.this);

                                    // A new adapter is attached on every successful load instead
                                    // of updating the old one.
                                    statusItemRv.setAdapter(rmaStatusShortItemAdapter);
                                    statusItemRv.setVisibility(View.VISIBLE);
                                    layout_no_record.setVisibility(View.GONE);
                                } else {
                                    statusItemRv.setVisibility(View.GONE);
                                    layout_no_record.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // On a failure status the list is hidden and the server message is
                                // shown.
                                statusItemRv.setVisibility(View.GONE);
                                layout_no_record.setVisibility(View.VISIBLE);
                                Toast.makeText(StatusShortItemActivity.this, status.optString("message"), Toast.LENGTH_SHORT).show();

                                JSONArray array = parent.optJSONArray("Listdate");

                                // Even on a failure status, the first element's filter dates are
                                // written to the fields, including empty strings when the keys are
                                // missing.
                                if (array.length() > 0) {
                                    JSONObject jsonObject = array.getJSONObject(0);
                                    from_date_time.setText(jsonObject.optString("FilterStartDate"));
                                    to_date_time.setText(jsonObject.optString("FilterEndDate"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Prints the error detail and code, then hides the loader and shows the
                        // error body as a toast.
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());

                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }

    //Open and Fill Values on Poup
    void openCancelPopupAlert(String cancel_tagid) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StatusShortItemActivity.this, 0);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.rma_cancel_tag_popup, null);
        alertDialogBuilder.setView(dialogView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView tv_rma_heder = dialogView.findViewById(R.id.rma_header_text);
        tv_rma_heder.setText(getResources().getString(R.string.cancel_request));

        TextView tv_rma_req_no = dialogView.findViewById(R.id.tv_rma_req_no);
        tv_rma_req_no.setText(cancel_tagid);

        EditText edt_rma_cancel_remark = dialogView.findViewById(R.id.edt_rma_cancel_remark);

        Button no = dialogView.findViewById(R.id.rma_no);
        Button yes = dialogView.findViewById(R.id.rma_yes);

        no.setOnClickListener(n -> {
            // The check avoids dismissing a dialog that is already closed.
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
        });

        yes.setOnClickListener(k -> {
            String str_remarks = edt_rma_cancel_remark.getText().toString();
            // Only an empty remark is refused; a remark of spaces passes and is sent as typed.
            if (!str_remarks.isEmpty()) {
                // The popup closes before the request is sent, so a failed cancellation leaves the
                // user on the list with only a toast.
                alertDialog.dismiss();
                callCancelRequestAPI(str_remarks, cancel_tagid);
            } else {
                Toast.makeText(StatusShortItemActivity.this, getString(R.string.please_enter_remarks), Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.show();
    }

    //Calling API
    void callCancelRequestAPI(String str_remarks, String cancel_tagid) {

        MyApplication.showloader(StatusShortItemActivity.this, "Please wait getting login details!");

        JSONObject object = new JSONObject();
        try {
            object.put("username", usercode);
            object.put("token", token);
            object.put("tag_id", cancel_tagid);
            object.put("cancel_remark", str_remarks);
            object.put("sub_user_id", subuserid);

            // Log a copy of the request without the session token
            JSONObject loggedObject = new JSONObject(object.toString());
            loggedObject.remove("token");
            System.out.println("Request->" + loggedObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/TagCancellation/")
                .addJSONObjectBody(object)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build().setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Pending for cancel order response--->" + response);
                        try {
                            cancelPendingOrderResponse = new CancelPendingOrderResponse();

                            Gson gson = new Gson();

                            // Gson maps the whole reply; if retstatus is absent, getRetstatus
                            // returns null and the next call throws into the catch below.
                            cancelPendingOrderResponse = gson.fromJson(response.toString(), CancelPendingOrderResponse.class);

                            if (cancelPendingOrderResponse.getRetstatus().getSuccess() == 1) {
                                // The popup handler ignores its flag, so any answer leads to the
                                // reload.
                                RMAConstant.commonPopup(StatusShortItemActivity.this, getString(R.string.success_), getString(R.string.success_request_cancel_msg), R.drawable.ic_success_large, new PopUpResponceHandler() {
                                    @Override
                                    public void responce(boolean flag) {
                                        // Finishing and starting the same intent relaunches the
                                        // activity with the same status_item_type, so the same
                                        // kind of list reloads. The zero transitions keep the
                                        // restart from animating.
                                        finish();
                                        overridePendingTransition(0, 0);
                                        startActivity(getIntent());
                                        overridePendingTransition(0, 0);
                                    }
                                });
                            } else {
                                Toast.makeText(StatusShortItemActivity.this, cancelPendingOrderResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Prints the error detail and code, then hides the loader and shows the
                        // error body as a toast.
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());

                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }
}
