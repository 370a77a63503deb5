/*
 * Shows a user's points history as a paged list, with a header of total, expiring and expired
 * points, and opens a detail screen for a tapped entry. The first onStart builds an empty list and
 * adapter and requests page 1. Later pages are requested by the scroll listener when the last row
 * comes into view, with mIsLoading and isEndReached gating those requests. The header totals are
 * fetched separately on every onResume. Both requests read the token from SessionManager, and on
 * an HTTP 401 they try a token refresh and repeat the same request if it succeeds.
 */
package com.fensatec.cp_connect.user_interface.my_points;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.my_points.adapter.MyPointListAdapter;
import com.fensatec.cp_connect.user_interface.my_points.model.MyPointListApiResponse;
import com.fensatec.cp_connect.user_interface.my_points.model.TotalPointsResponse;
import com.fensatec.cp_connect.user_interface.my_points.point_details.MyPointsDetailsActivity;
import com.fensatec.cp_connect.user_interface.points_mall.PointsMallActivity;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class MyPointsActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and cleared in onDestroy, so it refers to the most recently created
     * instance while that instance is alive.
     */
    public static MyPointsActivity myPointsActivity;
    private static final Logger log = Logger.getLogger(MyPointsActivity.class);
    /**
     * goToDetailsPage fills these for entry types 1 and 2 and for any type it does not list, just
     * before launching the details screen; being static, they keep their values after this
     * activity is gone.
     */
    public static String referSourceType;
    public static String referReferalCode;
    public static String referPartnerName;
    public static String referDate;
    public static String referExpireDate;

    /**
     * goToDetailsPage fills these for entry types 4, 5 and 6, taking the reference id and item
     * name from the two halves of pointsidname.
     */
    public static String redeamSourceType;
    public static String redeamItemName;
    public static String redeamDate;
    public static String redeamRefId;
    public static String redeamExpireate;

    /**
     * goToDetailsPage fills these for entry type 3, taking the model number and serial from the
     * two halves of pointsidname.
     */
    public static String scSourceType;
    public static String scModelNo;
    public static String scDeviceSno;
    public static String scDate;
    public static String scExppiredDate;

    ImageView img_back;
    RelativeLayout re_lay_redeam, rel_lay_norecord;
    TextView tv_total_points, tv_expire_points,tv_expired_points;

    int userId;
    String token;

    RecyclerView rcv_my_points;
    List<MyPointListApiResponse.ResponseBean> dataObjectsList;
    MyPointListAdapter myPointListAdapter;
    LinearLayoutManager mLayoutManager;
    ProgressBar progressLoading;

    /**
     * Holds the expired count from the last successful dashboard response and stays 0 until then;
     * the Expired Points popup displays it.
     */
    int expiredPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points_layout);

        myPointsActivity = this;

        Utility.changeStatusBarColor(this);

        // userId is read once here and reused for every list page, while the dashboard request
        // reads its own copy on each call.
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, MyPointsActivity.this);
        // Views must be bound before setRcvLayoutManager and the scroll listener touch
        // rcv_my_points.
        funGetId();
        setRcvLayoutManager();

        rcv_my_points.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int mFirstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                // Example: with 10 rows loaded, 6 on screen and the first visible at position 4, 6
                // + 4 >= 10, so the next page is requested. findFirstVisibleItemPosition returns
                // -1 when nothing is laid out, and the position check rejects that case.
                if (!mIsLoading && !isEndReached) {
                    if ((visibleItemCount + mFirstVisibleItemPosition) >= totalItemCount
                            && mFirstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
                        getPaginationData(false);
                    }
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start creates the adapter and loads data, so coming back to this screen
        // does not reset the list or the page counter.
        if (!_hasLoadedOnce) {
            dataObjectsList = new ArrayList<>();
            myPointListAdapter = new MyPointListAdapter(dataObjectsList, this, 1);
            rcv_my_points.setAdapter(myPointListAdapter);
            // page starts at 0 because getPaginationData(false) increments it before the request,
            // so the first call asks for pagenumber=1.
            page = 0;
            getPaginationData(false);
            _hasLoadedOnce = true;
        }
    }


    /**
     * Set in getPaginationData and cleared one second after a bind, at once on a parse exception,
     * or on failure; while it is true the scroll listener requests nothing.
     */
    boolean mIsLoading;
    int _totalRecordsCount = 0;
    int totalRecords,page = 0;
    int PAGE_SIZE = 0;
    boolean isEndReached;
    private boolean _hasLoadedOnce = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the details screen, so the header totals
        // are refreshed there while the list is not.
        funCallAvailablePointSAPI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only while it still points at this instance, so destroying an
        // older instance cannot wipe the reference to a newer one.
        if (myPointsActivity == this) {
            myPointsActivity = null;
        }
    }

    private void funGetId() {
        tv_expire_points = findViewById(R.id.tv_expire_points);
        re_lay_redeam = findViewById(R.id.re_lay_redeam);
        rel_lay_norecord = findViewById(R.id.rel_lay_norecord);
        img_back = findViewById(R.id.img_back);
        tv_total_points = findViewById(R.id.tv_total_points);
        rcv_my_points = findViewById(R.id.rcv_my_points);
        progressLoading = findViewById(R.id.progressLoading);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the back button sets PointsMallActivity.isShowProgrees before finishing;
                // the redeem area finishes without changing it.
                PointsMallActivity.isShowProgrees = true;
                finish();
            }
        });

        re_lay_redeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_expired_points=findViewById(R.id.tv_expired_points);

        String t="Expired Points";
        tv_expired_points.setText( Html.fromHtml(t));

        tv_expired_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExpiredPoints();
            }
        });
    }

    void setRcvLayoutManager() {

        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_my_points.setLayoutManager(mLayoutManager);
        rcv_my_points.setNestedScrollingEnabled(false);
    }

    /**
     * The blocking progress dialog is shown only until the first page has been bound or found
     * empty, so later pages load without it.
     */
    boolean isShowProgress = true;

    /**
     * Passing true reloads the current page and turns an unset page of -1 into 0. Passing false
     * advances to the next page. Both paths mark a request as in flight first.
     */
    private void getPaginationData(boolean isRefresh) {
        mIsLoading = true;
        if (isRefresh) {
            if (page == -1)
                page = 0;

            callMyPointSAPI();

        } else {
            page = page + 1;
            callMyPointSAPI();
        }
    }

    private void callMyPointSAPI() {

        // The token is read on every call, so a retry after a successful 401 refresh sends the
        // refreshed token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyPointsActivity.this);
        if (isShowProgress) {
            Progress.startProgress(this);
        }
        T2API.GET_WITH_HEADER("api/T2Pointmall/mypointslist?userid=" + userId + "&pagenumber=" + page, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    if (jsonObject != null) {
                        try {
                            Progress.stopDialog();
                            String responseString = jsonObject.toString();
                            MyPointListApiResponse myPointListApiResponse = new MyPointListApiResponse();
                            // If Gson yields null, binding is skipped and isShowProgress keeps its
                            // value.
                            myPointListApiResponse = new Gson().fromJson(responseString, MyPointListApiResponse.class);
                            if (myPointListApiResponse != null) {
                                bindMyPointList(myPointListApiResponse);
                                isShowProgress = false;
                            }
                        } catch (Exception e) {
                            // mIsLoading is cleared at once here because no bind will run to
                            // schedule the delayed reset.
                            mIsLoading = false;
                            log.error("My Points Activity api/T2Pointmall/mypointslist?userid api response parsing exception-->" + e.getMessage());
                        }

                    } else {
                        log.info("My Points Activity api/T2Pointmall/mypointslist?userid api response json null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Progress.stopDialog();
                }
            }

            @Override
            public void failure(String message) {
                Progress.stopDialog();
                mIsLoading = false;
                // The status is taken from the part after the first '-'; for example, "Error-401"
                // gives 401. A message without '-', or with a non-numeric part there, makes this
                // line throw.
                int status = Integer.parseInt(message.split("-")[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, MyPointsActivity.this);
                String authToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyPointsActivity.this);
                log.error("Calling api/T2Pointmall/mypointslist api on MyPointsActivity-->" + message);

                // If either stored token is null, nothing is retried and the layout is left as it
                // is.
                if (refreshToken != null && authToken != null) {
                    if (status == 401) {
                        // callRefreshTokenApi reports whether the refresh succeeded. On success
                        // the same page number is requested again, because callMyPointSAPI does
                        // not change page.
                        boolean aPI_Refresh = T2API.callRefreshTokenApi(authToken, refreshToken, MyPointsActivity.this);

                        if (aPI_Refresh == true) {
                            mIsLoading = true;
                            callMyPointSAPI();
                        }
                    } else {
                        // Only a failure on the first page switches to the no-records layout; a
                        // failure on a later page leaves the rows already loaded visible.
                        if (page == 1) {
                            rcv_my_points.setVisibility(View.GONE);
                            rel_lay_norecord.setVisibility(View.VISIBLE);
                            isShowProgress = false;
                        }

                    }
                }

            }

        });
    }

    private void bindMyPointList(MyPointListApiResponse myPointListApiResponse) {

        if (myPointListApiResponse.getResponse() != null) {

            if (!myPointListApiResponse.getResponse().isEmpty()) {
                // Holds the size of the latest page only, not a running total.
                _totalRecordsCount = myPointListApiResponse.getResponse().size();

                // While totalRecords is 0 the threshold is -1, so any non-empty page keeps
                // isEndReached false, and paging stops only when a page comes back empty.
                if (myPointListApiResponse.getResponse().size() > totalRecords - 1) {
                    isEndReached = false;
                } else {
                    isEndReached = true;
                }
                myPointListAdapter.updateData(myPointListApiResponse.getResponse());
                rcv_my_points.setVisibility(View.VISIBLE);
                rel_lay_norecord.setVisibility(View.GONE);
            } else {
                isEndReached = true;
                // An empty later page only stops paging; the no-records layout appears only when
                // page 1 itself is empty.
                if (page == 1) {
                    rcv_my_points.setVisibility(View.GONE);
                    rel_lay_norecord.setVisibility(View.VISIBLE);
                    isShowProgress = false;
                }
            }

        }
        // Runs even when getResponse() is null. Releasing mIsLoading one second later means scroll
        // events fired while new rows lay out cannot start another request in that window.
        new Handler().postDelayed(() -> mIsLoading = false, 1000);
    }

    // Loads the total, expiring and expired points shown in the header
    public void funCallAvailablePointSAPI() {

        // These locals shadow the fields, so this request uses the user id and token stored in the
        // session at the moment of the call.
        int userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, MyPointsActivity.this);
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyPointsActivity.this);

        T2API.GET_WITH_HEADER("api/T2Pointmall/pointsdashboard/" + userId, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                try {

                    if (jsonObject != null) {

                        String responseString = jsonObject.toString();
                        TotalPointsResponse totalPointsResponse = new TotalPointsResponse();
                        totalPointsResponse = new Gson().fromJson(responseString, TotalPointsResponse.class);

                        if (totalPointsResponse.isSuccess()) {

                            // Only the first response entry is read. An empty list throws here and
                            // is caught below, which leaves the loading indicator showing.
                            int date = totalPointsResponse.getResponse().get(0).getTotalexpirepoints();
                            tv_expire_points.setText(date + " Point(s) will expire by end of this month.");

                            // The total uses the device locale's digit grouping; for example,
                            // 12345 becomes 12,345 in an English locale.
                            tv_total_points.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(totalPointsResponse.getResponse().get(0).getTotalpoints()));
                            expiredPoints=totalPointsResponse.getResponse().get(0).getExpiredpoints();

                            progressLoading.setVisibility(View.GONE);
                            tv_total_points.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (Exception e) {
                    log.error("My Points activity api/T2Pointmall/pointsdashboard api response parsing exception:->" + e.getMessage());
                }
            }

            @Override
            public void failure(String message) {
                Progress.stopDialog();
                int status = Integer.parseInt(message.split("-")[1]);
                String str_refresh_token = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, MyPointsActivity.this);
                String str_token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyPointsActivity.this);
                // Only a 401 is handled, by repeating the whole dashboard request after a
                // successful refresh. Any other failure leaves the loading indicator showing.
                if (status == 401) {
                    log.error("available points on my pointsActivity api response 401 ");
                    boolean aPI_Refresh = T2API.callRefreshTokenApi(str_token, str_refresh_token, MyPointsActivity.this);
                    if (aPI_Refresh == true) {
                        funCallAvailablePointSAPI();
                    }
                }
            }
        });
    }

    private void showExpiredPoints() {
      Utility utility=new Utility();

        // The count is passed as text, and the popup callback does nothing.
        utility.expiredPoints_Popup(MyPointsActivity.this, "Expired Points", expiredPoints+"", isSuccess -> {
        });
    }

    /**
     * Chooses a static field group from getPointstype, fills it, then starts
     * MyPointsDetailsActivity with the type, the given TotalPoints text and the entry itself as
     * extras. Any exception inside a branch, such as a pointsidname without '$', is logged, and
     * the screen is not opened.
     */
    public void goToDetailsPage(MyPointListApiResponse.ResponseBean responseDataObject, String TotalPoints) {

        int TotalPointsId = responseDataObject.getPointstype();
        if (responseDataObject.getPointstype() == 3) {
            Intent intent;
            try {
                scSourceType = responseDataObject.getPointstypename();
                String modviceNMae = responseDataObject.getPointsidname();
                System.out.println("Points id name==>" + modviceNMae);
                // Example: "M100$SN42" splits into model "M100" and serial "SN42"; any text after
                // a second '$' is ignored.
                String[] modiceNameToDisplay = modviceNMae.split("\\$");
                scModelNo = modiceNameToDisplay[0];
                scDeviceSno = modiceNameToDisplay[1];
                scDate = Utility.convertUTCToLocalTime(responseDataObject.getCreateddatetime());
                scExppiredDate = Utility.convertUTCToLocalTime(responseDataObject.getExpiredate());
                intent = new Intent(MyPointsActivity.this, MyPointsDetailsActivity.class);
                intent.putExtra("key_point_type", TotalPointsId);
                intent.putExtra("key_point", TotalPoints);
                intent.putExtra("DATA_OBJECT", responseDataObject);
                startActivity(intent);

            } catch (Exception e) {
                log.error(e.getMessage());
                e.printStackTrace();
            }

        } else {

            if (responseDataObject.getPointstype() == 4 || responseDataObject.getPointstype() == 5
                    || responseDataObject.getPointstype() == 6) {
                Intent intent;
                try {
                    redeamSourceType = responseDataObject.getPointstypename();
                    String redeamItemName1 = responseDataObject.getPointsidname();
                    System.out.println("Points id name==>" + redeamItemName1);
                    // For these types the order is reversed: the part before '$' is the reference
                    // id and the part after it is the item name.
                    String[] modiceNameToDisplay = redeamItemName1.split("\\$");
                    redeamItemName = modiceNameToDisplay[1];
                    redeamRefId = modiceNameToDisplay[0];
                    if (responseDataObject.getCreateddatetime() != null) {
                        redeamDate = Utility.convertUTCToLocalTime(responseDataObject.getCreateddatetime());
                    }
                    if (responseDataObject.getCreateddatetime() != null) {
                        redeamExpireate = Utility.convertUTCToLocalTime(responseDataObject.getExpiredate());
                    }

                    intent = new Intent(MyPointsActivity.this, MyPointsDetailsActivity.class);
                    intent.putExtra("key_point_type", TotalPointsId);
                    intent.putExtra("key_point", TotalPoints);
                    intent.putExtra("DATA_OBJECT", responseDataObject);
                    startActivity(intent);

                } catch (Exception e) {
                    log.error(e.getMessage());
                    e.printStackTrace();
                }

            } else if (responseDataObject.getPointstype() == 1 || responseDataObject.getPointstype() == 2) {

                Intent intent;
                try {
                    // A missing date is shown as "N/A" instead of being converted.
                    referSourceType = responseDataObject.getPointstypename();
                    referReferalCode = responseDataObject.getCode();
                    referPartnerName = responseDataObject.getPointsidname();
                    if (responseDataObject.getCreateddatetime() != null) {
                        referDate = Utility.convertUTCToLocalTime(responseDataObject.getCreateddatetime());
                    } else {
                        referDate = "N/A";
                    }
                    if (responseDataObject.getExpiredate() != null) {
                        referExpireDate = Utility.convertUTCToLocalTime(responseDataObject.getExpiredate());
                    } else {
                        referExpireDate = "N/A";
                    }

                    intent = new Intent(MyPointsActivity.this, MyPointsDetailsActivity.class);
                    intent.putExtra("key_point_type", TotalPointsId);
                    intent.putExtra("key_point", TotalPoints);
                    intent.putExtra("DATA_OBJECT", responseDataObject);
                    startActivity(intent);

                } catch (Exception e) {
                    log.error(e.getMessage());
                    e.printStackTrace();
                }


            } else {
                // Any other type fills the same refer fields as types 1 and 2.
                Intent intent;
                try {
                    referSourceType = responseDataObject.getPointstypename();
                    referReferalCode = responseDataObject.getCode();
                    referPartnerName = responseDataObject.getPointsidname();
                    if (responseDataObject.getCreateddatetime() != null) {
                        referDate = Utility.convertUTCToLocalTime(responseDataObject.getCreateddatetime());
                    } else {
                        referDate = "N/A";
                    }
                    if (responseDataObject.getExpiredate() != null) {
                        referExpireDate = Utility.convertUTCToLocalTime(responseDataObject.getExpiredate());
                    } else {
                        referExpireDate = "N/A";
                    }

                    intent = new Intent(MyPointsActivity.this, MyPointsDetailsActivity.class);
                    intent.putExtra("key_point_type", TotalPointsId);
                    intent.putExtra("key_point", TotalPoints);
                    intent.putExtra("DATA_OBJECT", responseDataObject);
                    startActivity(intent);

                } catch (Exception e) {
                    log.error(e.getMessage());
                    e.printStackTrace();
                }

            }
        }
    }


}
