/*
 * Lists received RMAs for a date range and an RMA number. On open, the screen reads the user code
 * and token from the session, wires two date pickers and a search button, and runs a first load.
 * Each load posts the field values to GetReceivedRMAList, copies each returned row into a Listdate
 * and shows the list through StatusReceivedRMAAdapter; tapping a row opens the details screen with
 * its RMA number. The pickers share the tag field: gettingCalenderDate records which date view was
 * tapped and onDateSet writes the picked date there. The from picker allows dates from 15 days
 * back up to today, and the to picker starts at the chosen from date.
 */
package com.fensatec.rma.rma_status;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.View;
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
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.pending_for_order.model.CancelPendingOrderResponse;
import com.fensatec.rma.received_rma_item_details.ReceivedRMAItemDetailsActivity;
import com.fensatec.rma.rma_status.adapters.StatusReceivedRMAAdapter;
import com.fensatec.rma.rma_status.received_rma_model.Listdate;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusReceivedRMAActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    EditText input_rma_number;
    ImageView search, back_select_state;
    TextView from_date_time, to_date_time;
    Listdate resp_data_model;
    ArrayList<Listdate> arrayListRmaReceivedItem;
    RecyclerView statusItemRv;
    StatusReceivedRMAAdapter statusReceivedRMAAdapter;
    CancelPendingOrderResponse cancelPendingOrderResponse;
    AlertDialog alertDialog;
    TextView tv_status_item_label;
    /**
     * Hold the range the server reports in the first row of the last successful non-empty reply.
     */
    String filterStartDate = "", filterEndDate = "";
    LinearLayout layout_no_record;
    String usercode;
    String token;
    String subuserid;
    /**
     * mYear, mMonth and mDay are refreshed to today each time a picker opens and serve as its
     * initial date.
     */
    int mYear, mMonth, mDay, mHour, mMinute, minDay;
    String selectedDate;
    /**
     * Which date view the open picker fills: 1 for from, any other value for to; written in
     * gettingCalenderDate and read in onDateSet.
     */
    int tag;

    Logger log = Log4jHelper.getLogger("StatusReceivedRMAActivity");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_short_item);
        log.info("StatusReceivedRMA open");
        // Session reads and view setup share one try, so a failure in either is only logged and
        // leaves the screen without its click listeners or first load.
        try {
            log.info("StatusReceivedRMA getting data from session");
            Utility.changeStatusBarColorRMA(StatusReceivedRMAActivity.this);
            //getting data from session
            usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, StatusReceivedRMAActivity.this);
            token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, StatusReceivedRMAActivity.this);
            subuserid = SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID, StatusReceivedRMAActivity.this);
            initViews();
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
            log.info("StatusReceivedRMA getting data from session exception--" + e.getMessage());
        }
    }

    //init Views
    private void initViews() {
        log.info("StatusReceivedRMA init view");
        layout_no_record = findViewById(R.id.layout_no_record);
        tv_status_item_label = findViewById(R.id.tv_status_item_label);
        back_select_state = findViewById(R.id.back_select_state);
        back_select_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        from_date_time = findViewById(R.id.from_date_time);
        to_date_time = findViewById(R.id.to_date_time);
        statusItemRv = findViewById(R.id.status_item_rv);
        input_rma_number = findViewById(R.id.input_rma_number);
        search = findViewById(R.id.search_short_item);
        // The first load runs before the user has typed or picked anything, so it sends the
        // fields' initial text; the filter dates in the reply then fill both date views.
        callRmaStatusShortItemApi();
        tv_status_item_label.setText(R.string.received_rma);
        statusItemRv.setLayoutManager(new LinearLayoutManager(StatusReceivedRMAActivity.this));

        from_date_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gettingCalenderDate(1);
            }
        });


        to_date_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gettingCalenderDate(2);
            }
        });


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search only requires an RMA number; the date views are not checked and are sent
                // as they stand.
                if (input_rma_number.getText().toString().isEmpty()) {
                    Toast.makeText(StatusReceivedRMAActivity.this, "Please Enter RMA No.", Toast.LENGTH_SHORT).show();
                } else {
                    callRmaStatusShortItemApi();
                }
            }
        });
    }

    void gettingCalenderDate(int tag) {
        try {
            //getting Calendar
            this.tag = tag;
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            // The activity is the listener, so the picked date arrives in onDateSet; the dialog
            // opens on today.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                    this, mYear, mMonth, mDay);
            //date picker dailog
            if (this.tag == 1) {
                // minDay can reach zero or below; Calendar is lenient by default and rolls it into
                // the previous month, so on day 10 the value -5 lands exactly 15 days back.
                minDay = mDay - 15;
                c.set(Calendar.YEAR, mYear);
                c.set(Calendar.MONTH, mMonth);
                c.set(Calendar.DAY_OF_MONTH, minDay);
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            } else {
                String fromDate = from_date_time.getText().toString();
                // The from view must already hold a yyyy-MM-dd date; empty or other text makes
                // parse throw, the catch below only prints, and no picker opens.
                long initialStartDate = new SimpleDateFormat("yyyy-MM-dd").parse(fromDate).getTime();
                // Counts the days between the from date and now. The elapsed milliseconds are
                // divided by the length of a day. Example: a from date 5 days back gives
                // daydifference 5, and fulldate is today minus 5, the from date itself.
                long minDate = System.currentTimeMillis() - initialStartDate;

                // Integer division drops the partial day: the parsed from date is midnight, so
                // today's hours since midnight are discarded and only whole days remain.
                int daydifference = (int) (minDate / (24L * 60 * 60 * 1000));
                // A fulldate below 1 is rolled back into an earlier month by the lenient Calendar,
                // as in the from branch.
                int fulldate = mDay - daydifference;

                c.set(Calendar.YEAR, mYear);
                c.set(Calendar.MONTH, mMonth);
                c.set(Calendar.DAY_OF_MONTH, fulldate);
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }

        } catch (Exception e) {
            System.out.println("Date Error :" + e.getMessage());
        }
    }

    //date dialog listener
    @Override
    public void onDateSet(DatePicker view, int i, int month, int day) {
        // i is the picked year; month arrives zero-based, hence the +1.
        System.out.println("Selected date month-->" + i + "-" + (month + 1) + "-" + day);
        String monthNew, dayNew;
        int tempMonth = (month + 1);
        // zero-pad month and day
        if (tempMonth < 10) {
            monthNew = "0" + tempMonth;
        } else {
            monthNew = "" + tempMonth;
        }
        if (day < 10) {
            dayNew = "0" + day;
        } else {
            dayNew = "" + day;
        }
        selectedDate = (i + "-" + monthNew + "-" + dayNew);
        System.out.println("Selected date month-->" + selectedDate);
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR);
        mMinute = c.get(Calendar.MINUTE);
        // Fills the view whose picker was opened last, as recorded in tag by gettingCalenderDate.
        if (tag == 1) {
            from_date_time.setText(selectedDate);
        } else {
            to_date_time.setText(selectedDate);
        }

    }

    //Call RMA Status short Item api
    private void callRmaStatusShortItemApi() {
        String url = RMAConstant.BASE_URL + "CPPartner/GetReceivedRMAList/";
        log.info("callRmaStatusShortItem api ->" + url);
        // A fresh list for each call, so a repeated search does not append to the earlier results.
        arrayListRmaReceivedItem = new ArrayList();
        MyApplication.showloader(StatusReceivedRMAActivity.this, "Please wait getting login details!");
        //put json body here
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            // The date views and RMA box go in as text, as empty strings when nothing was entered.
            jsonObject.put("startDate", "" + from_date_time.getText().toString());
            jsonObject.put("endDate", "" + to_date_time.getText().toString());
            jsonObject.put("rmaNo", "" + input_rma_number.getText().toString());
            // log the request without the token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            // The copy is built from the string form, so removing the token from it leaves
            // jsonObject, which is sent, unchanged.
            logObject.remove("token");
            System.out.println("Received RMA Request Data -->" + logObject);
            log.info("Received RMA Request Data -->" + logObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks hide the loader shown above, whatever the outcome.
        AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Status Received RMA response--->" + response);
                        try {
                            // A missing retstatus or Listdate makes the calls below throw; the
                            // catch only prints the trace and the views keep their previous state.
                            JSONObject retstatus = response.optJSONObject("retstatus");
                            // Success is read from retstatus.success; 1 lists the rows, and any
                            // other value shows the no-record view and the server's message.
                            if (retstatus.optInt("success") == 1) {
                                JSONArray array = response.optJSONArray("Listdate");
                                // A success with an empty array shows the no-record view.
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        resp_data_model = new Listdate();
                                        //getting json details object
                                        JSONObject detailsObject = array.getJSONObject(i);
                                        // optString yields an empty string for an absent key, so a
                                        // row missing some fields still becomes a Listdate.
                                        resp_data_model.setRmaNo(detailsObject.optString("RmaNo"));
                                        resp_data_model.setRmaDate(detailsObject.optString("RmaDate"));
                                        resp_data_model.setRepairLocation(detailsObject.optString("RepairLocation"));
                                        resp_data_model.setCourierName(detailsObject.optString("CourierName"));
                                        resp_data_model.setDispatchMode(detailsObject.optString("DispatchMode"));
                                        resp_data_model.setDocketRefNo(detailsObject.optString("DocketRefNo"));
                                        resp_data_model.setRMACreatedBy(detailsObject.optString("RMACreatedBy"));
                                        resp_data_model.setRemarks(detailsObject.optString("Remarks"));
                                        resp_data_model.setDispatchBy(detailsObject.optString("DispatchBy"));
                                        resp_data_model.setPickupRefNo(detailsObject.optString("PickupRefNo"));
                                        resp_data_model.setNumOfBoxes(detailsObject.optString("NumOfBoxes"));
                                        resp_data_model.setDCNo(detailsObject.optString("DCNo"));
                                        resp_data_model.setDCValue(detailsObject.optString("DCValue"));
                                        resp_data_model.setTotalItems(detailsObject.optString("TotalItems"));
                                        resp_data_model.setFilterStartDate(detailsObject.optString("FilterStartDate"));
                                        resp_data_model.setFilterEndDate(detailsObject.optString("FilterEndDate"));
                                        arrayListRmaReceivedItem.add(resp_data_model);
                                    }

                                    // The filter range comes from the first row only; an empty
                                    // value leaves the matching view's text as it was.
                                    filterStartDate = "" + arrayListRmaReceivedItem.get(0).getFilterStartDate();
                                    filterEndDate = "" + arrayListRmaReceivedItem.get(0).getFilterEndDate();
                                    if (!filterStartDate.isEmpty()) {
                                        from_date_time.setText(filterStartDate);
                                    }
                                    if (!filterEndDate.isEmpty()) {
                                        to_date_time.setText(filterEndDate);
                                    }
                                    // A new adapter is built for each reply over the fresh list,
                                    // and its row callback opens the details screen.
                                    statusReceivedRMAAdapter = new StatusReceivedRMAAdapter(arrayListRmaReceivedItem, StatusReceivedRMAActivity.this, new StatusReceivedRMAAdapter.StatusShortItemClick() {
                                        @Override
                                        public void onDetailsRequest(Listdate listdate) {
                                            System.out.println("selected rma number--->" + listdate.getRmaNo());
                                            Intent intent = new Intent(StatusReceivedRMAActivity.this, ReceivedRMAItemDetailsActivity.class);
                                            // The details screen receives the RMA number under
                                            // RMAConstant.KEY_RMA_NO.
                                            intent.putExtra(RMAConstant.KEY_RMA_NO, listdate.getRmaNo());
                                            startActivity(intent);
                                        }
                                    });
                                    statusItemRv.setAdapter(statusReceivedRMAAdapter);
                                    statusItemRv.setVisibility(View.VISIBLE);
                                    layout_no_record.setVisibility(View.GONE);
                                    System.out.println("List Size of RMA Received items --->" + arrayListRmaReceivedItem.size());

                                } else {
                                    // Success with an empty array: no-record view only, no
                                    // message.
                                    statusItemRv.setVisibility(View.GONE);
                                    layout_no_record.setVisibility(View.VISIBLE);
                                }
                            } else {
                                layout_no_record.setVisibility(View.VISIBLE);
                                statusItemRv.setVisibility(View.GONE);
                                Toast.makeText(StatusReceivedRMAActivity.this, retstatus.optString("message"), Toast.LENGTH_SHORT).show();
                                // getting the filter dates from response
                                JSONArray array = response.optJSONArray("Listdate");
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
                        // On a network or HTTP failure the loader is hidden, the error body is
                        // shown as a toast, and the list views keep their state.
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }
}
