/*
 * Runs the points mall screen: the user's point total and monthly expiry, a maintenance banner,
 * and a paged two-column catalogue. onCreate finds the views, sets up the grid and the scroll
 * listener, then requests the maintenance message once. onResume refreshes the points on every
 * visit and starts the catalogue only on the first visit. Catalogue pages load by raising page and
 * calling the catalogue endpoint. mIsLoading and isEndReached gate the loads that scrolling
 * triggers, and each non-empty page is handed to the adapter's updateData. Static fields hold the
 * live activity instance and a cart list that grows each time an in-stock item is opened.
 */
package com.fensatec.cp_connect.user_interface.points_mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.my_points.MyPointsActivity;
import com.fensatec.cp_connect.user_interface.points_mall.adapter.PointsMallAdapter;
import com.fensatec.cp_connect.user_interface.points_mall.model.PointsMallModel;
import com.fensatec.cp_connect.user_interface.points_mall.model.RedeamCartModel;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.MaintenanceResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.PointsdashboardResponse;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class PointsMallActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so a
     * newer instance is never wiped by an older one.
     */
    public static PointsMallActivity pointsMallActivity;
    ImageView img_back;
    TextView tv_points_history, tv_total_points;

    LinearLayout SliderDots;


    ViewPager view_pager_slider;

    /**
     * page is the last page number requested. PAGE_SIZE stays 0, so the size check in the scroll
     * listener passes for any item count.
     */
    int page = 0, PAGE_SIZE = 0;
    RecyclerView rcv_points_mall;
    GridLayoutManager mLayoutManager;
    /**
     * True from the start of a page request until it is cleared, either after a bind or on a
     * failure, and it blocks further scroll-driven loads meanwhile.
     */
    boolean mIsLoading;
    PointsMallAdapter pointsMallAdapter;
    /**
     * Static and starting true, it is turned off after the first bound page or a 401 retry.
     * Nothing here turns it back on, so later instances in the same process load without the
     * dialog.
     */
    public static boolean isShowProgrees = true;
    RelativeLayout relay_no_data;
    /**
     * Makes the list reset and the first page load happen on the first resume only, so returning
     * from details keeps the loaded items.
     */
    private boolean _hasLoadedOnce = false;
    ProgressBar progressLoading;

    private List<PointsMallModel.ResponseBean> pointsMallModelResponseBeanList;
    /**
     * totalRecords is never assigned here and stays 0.
     */
    int totalRecords;
    int _totalRecordsCount = 0;
    boolean isEndReached;

    RedeamCartModel redeamCartModel;
    /**
     * Static, so entries outlive this screen, and it is never cleared in this class.
     */
    public static ArrayList<RedeamCartModel> redeamCartModelArrayList = new ArrayList<>();

    RelativeLayout rel_maintainance_sec;
    TextView marqueeText, tv_expire_points;

    String token;
    private int dotscount;
    private ImageView[] dots;
    Logger log = Log4jHelper.getLogger("Point Mall");
    TextView tvNoRecord;

    String TAG = "Point Mall Activity ";

    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall);
        Utility.changeStatusBarColor(this);
        log.info(TAG + "Open");
        // The user id and token are read before any request is made; GetPoints later re-reads
        // both.
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, PointsMallActivity.this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PointsMallActivity.this);

        pointsMallActivity = this;
        fun_GetId();
        setRcvLayoutManager();


        rcv_points_mall.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // Load the next page once the last item comes into view
                if (!mIsLoading && !isEndReached) {
                    // Example: with 10 items loaded, the first visible at 4 and 6 visible, 6 + 4
                    // >= 10 triggers the next page. The >= 0 check skips the -1 position reported
                    // when nothing is laid out.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount
                            && firstVisibleItem >= 0
                            && totalItemCount >= PAGE_SIZE) {


                        // Passing false makes getPaginationData raise page before requesting.
                        getPaginationData(false);

                    }

                }

            }
        });
        // The banner is requested once per creation, not on each resume.
        callScheduleMaintainMsgApi();
    }

    private void setRcvLayoutManager() {
        // Two columns, so the scroll math above counts items, not rows.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rcv_points_mall.setLayoutManager(mLayoutManager);
        rcv_points_mall.setNestedScrollingEnabled(false);
    }

    private void fun_GetId() {
        img_back = findViewById(R.id.img_back);
        tv_points_history = findViewById(R.id.tv_points_history);
        tv_total_points = findViewById(R.id.tv_total_points);
        view_pager_slider = findViewById(R.id.view_pager_slider);
        SliderDots = findViewById(R.id.SliderDots);
        rcv_points_mall = findViewById(R.id.rcv_points_mall);
        relay_no_data = findViewById(R.id.relay_no_data);
        tv_expire_points = findViewById(R.id.tv_expire_points);
        rel_maintainance_sec = findViewById(R.id.rel_maintainance_sec);
        marqueeText = findViewById(R.id.marqueeText);
        progressLoading = findViewById(R.id.progressLoading);
        img_back.setOnClickListener(this);
        tv_points_history.setOnClickListener(this);
        tvNoRecord = findViewById(R.id.tvNoRecord);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pointsMallActivity == this) {
            pointsMallActivity = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the total updates after returning from details or history.
        GetPoints();

        if (!_hasLoadedOnce) {
            // page is reset to 0 and the call below raises it to 1, so the first request asks for
            // pagenumber=1.
            pointsMallModelResponseBeanList = new ArrayList<>();
            pointsMallAdapter = new PointsMallAdapter(pointsMallModelResponseBeanList);
            rcv_points_mall.setAdapter(pointsMallAdapter);
            page = 0;
            getPaginationData(false);
            _hasLoadedOnce = true;
        }
    }

    /**
     * With isIntial true, page is kept, and -1 is turned into 0. With false, page goes up by one.
     * The calls here all pass false.
     */
    private void getPaginationData(boolean isIntial) {
        mIsLoading = true;
        if (isIntial) {
            if (page == -1) {
                page = 0;
            }
            funCallPointMallAPI(userId);
        } else {
            page = page + 1;
            funCallPointMallAPI(userId);
        }
    }

    private void funCallPointMallAPI(int userId) {
        log.info(TAG + "Calling T2Pointmall cataloguelist api");
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PointsMallActivity.this);
        // The progress dialog only appears while the static flag is still true.
        if (isShowProgrees)
            Progress.startProgress(PointsMallActivity.this);

        // For example, user 42 on the first load requests cataloguelist?userid=42&pagenumber=1.
        String dashboardPointsURL = "api/T2Pointmall/cataloguelist?userid=" + userId + "&pagenumber=" + page;

        T2API.GET_WITH_HEADER(dashboardPointsURL, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject object) {
                Progress.stopDialog();

                if (object != null) {

                    try {
                        log.info(TAG + "Calling T2Pointmall cataloguelist api response" + object);
                        String responseString = object.toString();
                        PointsMallModel responce = new PointsMallModel();
                        responce = new Gson().fromJson(responseString, PointsMallModel.class);
                        if (responce != null) {
                            // The success flag is not checked here, unlike the points call, so any
                            // parsed object is bound.
                            funBindPointMall(responce);
                        } else {
                            MyApplication.showToast(getString(R.string.something_went_wrong_msg));
                            showNoRecordView();
                        }
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        log.error("T2Pointmall cataloguelist api response exception-->" + e.getMessage());
                        // Runs on the UI thread so that it can reset mIsLoading and touch views.
                        // The no-record panel only appears when page is 1.
                        runOnUiThread(() -> {
                            mIsLoading = false;
                            MyApplication.showToast(getString(R.string.something_went_wrong_msg));
                            showNoRecordView();
                        });
                    }
                } else {
                    log.info("Calling T2Pointmall cataloguelist api response is null");
                    showNoRecordView();
                }
            }

            @Override
            public void failure(String statusCode) {
                Progress.stopDialog();
                log.error(TAG + "Calling T2Pointmall cataloguelist api failure response" + statusCode);
                // As in the other calls, "Error-401" yields 401.
                int status = Integer.parseInt(statusCode.split("-")[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, PointsMallActivity.this);
                String authToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PointsMallActivity.this);
                if (status == 401) {
                    // The retry asks for the same page without raising it, and with the dialog
                    // suppressed.
                    if (T2API.callRefreshTokenApi(authToken, refreshToken, PointsMallActivity.this)) {
                        isShowProgrees = false;
                        funCallPointMallAPI(userId);
                    }
                } else {
                    // Rolling page back lets the next scroll re-request the page that failed. If
                    // page 3 fails, page becomes 2 and the next load asks for 3 again.
                    mIsLoading = false;
                    page = page - 1;
                }
            }
        });

    }


    private void funBindPointMall(PointsMallModel responce) {
        if (responce.getResponse() != null) {
            if (!responce.getResponse().isEmpty()) {

                // Holds only the size of the latest page, not a running total.
                _totalRecordsCount = responce.getResponse().size();

                // Since totalRecords is 0, any non-empty page gives size > -1 and leaves paging
                // open. Only an empty page sets isEndReached.
                if (responce.getResponse().size() > totalRecords - 1) {
                    isEndReached = false;
                } else {
                    isEndReached = true;
                }
                pointsMallAdapter.updateData(responce.getResponse());
                relay_no_data.setVisibility(View.GONE);
                rcv_points_mall.setVisibility(View.VISIBLE);
                // Once a page is on screen, later loads run without the blocking dialog.
                isShowProgrees = false;
            } else {

                // An empty page stops further loads. Because showNoRecordView acts only on page 1,
                // an empty later page keeps the items already shown.
                isEndReached = true;
                showNoRecordView();
            }
        }

        // mIsLoading is cleared here one second after a bind, so scroll events during that
        // second start no load. A non-401 failure or parse error clears it at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsLoading = false;
            }
        }, 1000);

    }

    /**
     * Does nothing unless the logged-in flag is saved. It overwrites the userId and token fields,
     * so catalogue requests use the same values.
     */
    void GetPoints() {
        log.info(TAG + "Get Points Api Calling");

        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, PointsMallActivity.this)) {
            int Id = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, PointsMallActivity.this);
            userId = Id;
            String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PointsMallActivity.this);
            this.token = token;

            String finalURL = "api/T2Pointmall/pointsdashboard/" + userId;

            T2API.GET_WITH_HEADER(finalURL, token, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject object) {

                    if (object != null) {

                        try {
                            String responseString = object.toString();
                            PointsdashboardResponse responce = new PointsdashboardResponse();
                            responce = new Gson().fromJson(responseString, PointsdashboardResponse.class);
                            if (responce != null) {
                                if (responce.isSuccess()) {
                                    // Only the first element of the response list is used. An
                                    // empty list throws into the catch below and is only logged.
                                    int expirepoint = responce.getResponse().get(0).getTotalexpirepoints();
                                    tv_expire_points.setText(expirepoint + " Point(s) will expire by end of this month.");
                                    progressLoading.setVisibility(View.GONE);
                                    tv_total_points.setVisibility(View.VISIBLE);
                                    // Formatted with the default locale's grouping, so 12345 shows
                                    // as "12,345" under a US locale.
                                    tv_total_points.setText("" + NumberFormat.getNumberInstance(Locale.getDefault()).format(responce.getResponse().get(0).getTotalpoints()));
                                } else
                                    Utility.fun_displayToast(PointsMallActivity.this, getString(R.string.unable_to_get_points));
                            } else
                                Utility.fun_displayToast(PointsMallActivity.this, getString(R.string.unable_to_get_points));

                        } catch (Exception e) {

                            log.error("api/T2Pointmall/pointsdashboard/ exception ->" + e.getMessage());
                        }

                    }
                }

                @Override
                public void failure(String statusCode) {
                    log.error(TAG + "Get Points api failure response" + statusCode);
                    int status = Integer.parseInt(statusCode.split("-")[1]);
                    String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, PointsMallActivity.this);
                    String authToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PointsMallActivity.this);
                    // 401 retries the whole call after a successful refresh, and any other status
                    // shows the "unable to get points" toast.
                    if (status == 401) {
                        if (T2API.callRefreshTokenApi(authToken, refreshToken, PointsMallActivity.this)) {
                            GetPoints();
                        }
                    } else {
                        Utility.fun_displayToast(PointsMallActivity.this, getString(R.string.unable_to_get_points));
                    }
                }
            });

        }

    }

    /**
     * Only in-stock items open details. Each open appends a new cart entry built from the
     * catalogue id and 1, even if the same item was opened before. Out-of-stock taps are only
     * logged.
     */
    public void goToPointsMallDetailsPage(PointsMallModel.ResponseBean model, int position) {
        if (model.isInstock()) {
            log.info(TAG + "Open Point mall Details");
            Intent i = new Intent(PointsMallActivity.this, PointsMallDetailsActivity.class);
            redeamCartModel = new RedeamCartModel(model.getCatalogueid(), 1);
            redeamCartModelArrayList.add(redeamCartModel);
            // The details screen receives the product fields and the list position under these
            // extra keys.
            i.putExtra("key_name", model.getProduct());
            i.putExtra("key_point", model.getPoints());
            i.putExtra("key_desc", model.getDescription());
            i.putExtra("key_short_desc", model.getShortdesc());
            i.putExtra("key_prod_id", model.getCatalogueid());
            i.putExtra("key_prod_position", position);
            i.putExtra("key_Image_url", model.getImageurl());
            startActivity(i);
        } else {
            log.info(TAG + "Item is out of stock");
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_points_history:
                log.info(TAG + "Point history buuton clicked");
                Intent i = new Intent(PointsMallActivity.this, MyPointsActivity.class);
                startActivity(i);
                break;
        }

    }

    void callScheduleMaintainMsgApi() {

        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PointsMallActivity.this);

        String finalURL = "api/T2ScheduledMessage/GetAllNew?IsDeletedRequired=false";

        T2API.GET_WITH_HEADER(finalURL, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject object) {


                if (object != null) {

                    try {
                        String responseString = object.toString();
                        MaintenanceResponse responce = new MaintenanceResponse();
                        responce = new Gson().fromJson(responseString, MaintenanceResponse.class);
                        // Only the first scheduled message is used. An empty response list leaves
                        // the banner as the layout set it.
                        if (responce != null && !responce.getResponse().isEmpty()) {
                            String scheduledMsg = responce.getResponse().get(0).getScheduledMessage();
                            // The literal text "null" counts as no message, the same as a null or
                            // empty string.
                            if (scheduledMsg != null && !scheduledMsg.isEmpty() && !scheduledMsg.equals("null")) {
                                rel_maintainance_sec.setVisibility(View.VISIBLE);
                                marqueeText.setText(scheduledMsg);
                                // A TextView marquee scrolls only while the view is selected.
                                marqueeText.setSelected(true);
                                marqueeText.setTextColor(getColor(R.color.red));

                            } else
                                rel_maintainance_sec.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        log.error("Exception at maintenance api response in T2ScheduledMessage on PointsMallActivity" + e.getMessage());
                        MyApplication.showToast(getString(R.string.something_went_wrong_msg));
                    }
                } else {
                    log.info("Maintenance response is null on PointsMallActivity");
                    MyApplication.showToast(getString(R.string.something_went_wrong_msg));
                }
            }

            @Override
            public void failure(String statusCode) {

                // Only 401 triggers a refresh and retry, and other failures are ignored silently.
                int status = Integer.parseInt(statusCode.split("-")[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, PointsMallActivity.this);
                String authToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PointsMallActivity.this);
                if (status == 401) {
                    if (T2API.callRefreshTokenApi(authToken, refreshToken, PointsMallActivity.this)) {
                        callScheduleMaintainMsgApi();
                    }
                }
            }
        });
    }

    private void showNoRecordView() {
        // The panel appears only for the first page, so a failure or an empty result on a later
        // page never hides items already loaded.
        if (page == 1) {
            relay_no_data.setVisibility(View.VISIBLE);
            rcv_points_mall.setVisibility(View.GONE);
            tvNoRecord.setText(getString(R.string.no_record_found));
        }
    }
}
