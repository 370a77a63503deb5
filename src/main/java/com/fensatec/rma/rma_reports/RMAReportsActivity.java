/*
 * Shows a list of RMA reports fetched from the server, with a way into the filter screen. onCreate
 * reads the user code and token from the session, lays out the views and wires the clicks. It also
 * stores itself in a static field so code outside the class can call callFilterAPI. That method
 * posts the filter values, some of them taken from static fields on RMAConstant, and switches
 * between the list and the no-record view depending on the reply. onResume shows the size of the
 * shared selected-filter list each time the screen returns.
 */
package com.fensatec.rma.rma_reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.fensatec.rma.rma_reports.adapter.RMAReportsAdapter;
import com.fensatec.rma.rma_reports.model.RMAReportsApiResponse;
import com.fensatec.rma.rma_reports_filter.RMAReportsFilterActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RMAReportsActivity extends AppCompatActivity {

    LinearLayout lilay_no_record;

    RecyclerView rcv_reports;

    /**
     * Read once in onCreate and sent with every report request. They are not re-read if the
     * session changes while the screen is open.
     */
    String usercode, token;
    RelativeLayout layout_datafound;
    TextView tvFilterLbl, filterCount;
    FrameLayout frameFilter;
    ImageView back_Filter;
    /**
     * Set in onCreate to the last created instance and cleared when that instance is destroyed.
     */
    public static RMAReportsActivity rmaReportsActivity;
    RMAReportsAdapter rmaReportsAdapter;
    RMAReportsApiResponse rmaReportsApiResponse;
    Intent nextIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because findViewById finds nothing until the layout is set.
        setContentView(R.layout.rma_reports_activity);
        Utility.changeStatusBarColorRMA(RMAReportsActivity.this);
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, this);
        System.out.println("User code-->" + usercode);
        // Publishes this instance through the static field so that callFilterAPI can be reached
        // from outside the class.
        rmaReportsActivity = RMAReportsActivity.this;
        initViews();
        // clickEvent sets listeners on the fields that initViews fills. Swapping the two calls
        // would throw a NullPointerException.
        clickEvent();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here. If an older instance is
        // destroyed after a newer one was created, the newer one's reference survives.
        if (rmaReportsActivity == this) {
            rmaReportsActivity = null;
        }
        super.onDestroy();
    }

    void initViews() {
        layout_datafound = (RelativeLayout) findViewById(R.id.layout_datafound);
        lilay_no_record = (LinearLayout) findViewById(R.id.lilay_no_record);

        frameFilter = (FrameLayout) findViewById(R.id.frameFilter);
        tvFilterLbl = (TextView) findViewById(R.id.tvFilterLbl);
        filterCount = (TextView) findViewById(R.id.filterCount);
        back_Filter = (ImageView) findViewById(R.id.back_Filter);

        rcv_reports = findViewById(R.id.rcv_reports);
        rcv_reports.setLayoutManager(new LinearLayoutManager(RMAReportsActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after the filter screen closes, so
        // the badge follows the shared list. The "" turns the size into text, because
        // TextView.setText(int) would read a bare int as a resource id.
        filterCount.setText(RMAConstant.rmaFilterSelectedModelArrayList.size() + "");
    }

    void clickEvent() {

        // The frame and its label open the same filter screen. This activity stays on the back
        // stack, so onResume refreshes the count when the user comes back.
        frameFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextIntent = new Intent(RMAReportsActivity.this, RMAReportsFilterActivity.class);
                startActivity(nextIntent);
            }
        });

        tvFilterLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextIntent = new Intent(RMAReportsActivity.this, RMAReportsFilterActivity.class);
                startActivity(nextIntent);
            }
        });

        back_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Posts the user code, token, shared customer id, status code and the three given numbers to
     * GetReports, then shows the returned rows or the no-record view. The call runs
     * asynchronously. The loader covers the wait and is hidden in both callbacks.
     */
    public void callFilterAPI(String serialNo, String requestNo, String rmaNo) {
        System.out.println("Filter customer id-->" + RMAConstant.filterCustomerId);
        System.out.println("Filter serial number-->" + serialNo);
        System.out.println("Filter request number-->" + requestNo);
        System.out.println("Filter rma number-->" + rmaNo);
        System.out.println("Filter status code-->" + RMAConstant.filterStatusCode);
        MyApplication.showloader(RMAReportsActivity.this, "Please wait getting login details!");


        JSONObject jsonObject = new JSONObject();
        try {
            // Android's org.json drops a key when put gets a null value. A null argument therefore
            // leaves that field out of the body instead of sending null.
            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            jsonObject.put("CustomerId", RMAConstant.filterCustomerId);
            jsonObject.put("SerialNo", serialNo);
            jsonObject.put("RequestNo", requestNo);
            jsonObject.put("RmaNo", rmaNo);

            jsonObject.put("RequestStatus", RMAConstant.filterStatusCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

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
                    public void onResponse(JSONObject response) {
                        // Hidden first so that an exception while parsing cannot leave the loader
                        // on screen.
                        MyApplication.hideLoader();
                        System.out.println("Reports list response--->" + response);
                        try {

                            rmaReportsApiResponse = new RMAReportsApiResponse();
                            Gson gson = new Gson();
                            rmaReportsApiResponse = gson.fromJson(response.toString(), RMAReportsApiResponse.class);
                            // Only success decides the view. A value of 1 shows the data layout
                            // even when the list is empty, and any other value, such as 0, shows
                            // the no-record view.
                            if (rmaReportsApiResponse.getRetstatus().getSuccess() == 1) {
                                // A new adapter for each response replaces the old rows outright,
                                // so no change notification is needed.
                                rmaReportsAdapter = new RMAReportsAdapter(rmaReportsApiResponse.getListdate());
                                rcv_reports.setAdapter(rmaReportsAdapter);
                                lilay_no_record.setVisibility(View.GONE);
                                layout_datafound.setVisibility(View.VISIBLE);
                            } else {
                                lilay_no_record.setVisibility(View.VISIBLE);
                                layout_datafound.setVisibility(View.GONE);
                            }


                        } catch (Exception e) {
                            // Any parse failure, including a null retstatus, ends here after the
                            // loader is hidden, and the no-record view is shown.
                            e.printStackTrace();
                            lilay_no_record.setVisibility(View.VISIBLE);
                            layout_datafound.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        // Visibility is not changed on error, so whatever the last response showed
                        // stays on screen behind the toast.
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }

}
