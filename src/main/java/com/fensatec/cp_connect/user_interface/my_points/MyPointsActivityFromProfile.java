/*
 * Shows the signed-in user's points history as a paged list, with a dashboard of total,
 * soon-to-expire and expired points. onCreate binds the views and adds a scroll listener, onStart
 * creates the adapter and asks for the first page, and onResume fetches the dashboard totals.
 * Paging runs getPaginationData, then callMyPointSAPI, then bindMyPointList. The mIsLoading and
 * isEndReached flags stop a second request from starting while one is open or after the last page.
 * goToDetailsPage copies a row into public static fields, grouped by point type, before it opens
 * the details screen.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.T2Pop_Up_Responce_Handler;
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

public class MyPointsActivityFromProfile extends AppCompatActivity {

    private static final Logger logStatus = Logger.getLogger(MyPointsActivityFromProfile.class);

    TextView tv_total_points, tv_expired_points, tv_expire_points;
    /**
     * Both flags gate the scroll listener. mIsLoading is true while a page request is open, and
     * isEndReached is true once bindMyPointList decides no more pages remain.
     */
    boolean isEndReached, mIsLoading;
    RecyclerView rcv_my_points;
    int userId;
    String token;
    RelativeLayout rel_lay_norecord;
    LinearLayoutManager mLayoutManager;
    MyPointListAdapter myPointListAdapter;
    List<MyPointListApiResponse.ResponseBean> dataObjectsList;
    ImageView img_back;
    ProgressBar progressLoading;
    RelativeLayout re_lay_redeam;

    /**
     * Static handle to the live instance, so other classes can reach it without an Intent; it is
     * null after that instance is destroyed.
     */
    public static MyPointsActivityFromProfile myPointsActivity;
    /**
     * totalRecords is not assigned in this class, so it stays 0 when bindMyPointList reads it.
     * expiredPoints holds the last dashboard value and is 0 until getAllPoints succeeds.
     */
    int totalRecords, expiredPoints;

    // POINT_TYPE 3 FOR SERVICE CALLS
    public static String scSourceType;
    public static String scDate;
    public static String scExppiredDate;

    // POINT_TYPE 4 OR 5 OR 6 FOR REDEEM
    public static String redeamSourceType;
    public static String redeamItemName;
    public static String redeamRefId;
    public static String redeamDate;
    public static String redeamExpireate;

    // POINT_TYPE 1 OR 2 FOR REFERENCE
    public static String referSourceType;
    public static String referPartnerName;
    public static String referReferalCode;
    public static String referDate;
    public static String referExpireDate;
    public static String scModelNo;
    public static String scDeviceSno;


    /**
     * page starts at 0, and each normal load adds 1 before the request, so page 1 is the first
     * page sent to the server. _totalRecordsCount keeps only the size of the last page bound.
     */
    int _totalRecordsCount = 0,
            page = 0,
            PAGE_SIZE = 0;

    private boolean _hasLoadedOnce = false;
    /**
     * The progress dialog is shown for page requests only until the first page binds, or until the
     * first page turns out to be empty.
     */
    boolean isShowProgress = true;
    private boolean isStarted;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points_layout);
        // Static handle to the current instance. Each onCreate replaces it, and onDestroy clears it.
        myPointsActivity = MyPointsActivityFromProfile.this;
        Utility.changeStatusBarColor(MyPointsActivityFromProfile.this);
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        funGetId();
        setRcvLayoutManager();
        rcv_my_points.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A load is triggered when the last visible row reaches the end of the list. For
                // example, 5 visible rows with the first at position 15 gives 5 + 15 = 20, which
                // meets a total of 20 and so asks for the next page.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (!mIsLoading && !isEndReached) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // findFirstVisibleItemPosition returns -1 when no row is visible, so this
                        // check keeps an empty or not-yet-laid-out list from starting a load.
                        if (pastVisiblesItems >= 0) {
                            if (totalItemCount >= PAGE_SIZE) {
                                getPaginationData(false);
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

        // _hasLoadedOnce is set back to false below, so every onStart, including a return from the
        // details or points mall screen, builds a new empty list and adapter and reloads from page
        // 1.
        if (!_hasLoadedOnce) {
            dataObjectsList = new ArrayList<>();
            myPointListAdapter = new MyPointListAdapter(dataObjectsList, this, 2);
            rcv_my_points.setAdapter(myPointListAdapter);
            // page is reset to 0 so that the increment in getPaginationData requests page 1.
            page = 0;
            getPaginationData(false);
            _hasLoadedOnce = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The totals are fetched on every resume, so points spent or earned on another screen show
        // up when the user comes back here.
        getAllPoints();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handle is cleared only when it still points to this instance, so a newer instance
        // created before this one is destroyed keeps its handle.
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
                // Sets the points mall's isShowProgrees flag before closing this screen.
                PointsMallActivity.isShowProgrees = true;
                finish();
            }
        });
        re_lay_redeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(MyPointsActivityFromProfile.this, PointsMallActivity.class);
                startActivity(intent);
            }
        });
        tv_expired_points = findViewById(R.id.tv_expired_points);
        tv_expired_points.setText(Html.fromHtml("Expired Points"));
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
        // With nested scrolling off, the RecyclerView's scrolling is not handed on to an enclosing
        // scrolling parent.
        rcv_my_points.setNestedScrollingEnabled(false);
    }


    /**
     * A refresh reuses the current page and only lifts -1 to 0. A normal load moves to the next
     * page first. mIsLoading is cleared in bindMyPointList, or when the request ends without a
     * page to bind.
     */
    private void getPaginationData(boolean isRefresh) {
        // The flag is raised before the request is sent, so scroll events that arrive while it is
        // in flight cannot start a duplicate request.
        mIsLoading = true;
        if (isRefresh) {
            if (page == -1) {
                page = 0;
            }
            callMyPointSAPI();
        } else {
            page = page + 1;
            callMyPointSAPI();
        }
    }


    private void callMyPointSAPI() {
        // The token is read again on each call, so a retry after a 401 uses the token saved by the
        // refresh.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyPointsActivityFromProfile.this);
        if (isShowProgress) {
            Progress.startProgress(this);
        }
        // The user id and the current page number are sent as query parameters. The handler below
        // runs when the request completes.
        T2API.GET_WITH_HEADER("api/T2Pointmall/mypointslist?userid=" + userId + "&pagenumber=" + page, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject data) {


                if (data != null) {
                    try {
                        // The dialog is closed before parsing, so it also closes when parsing
                        // throws.
                        Progress.stopDialog();
                        String response = data.toString();
                        MyPointListApiResponse myPointListApiResponse = new MyPointListApiResponse();
                        Gson gson = new Gson();
                        // Gson maps the JSON onto MyPointListApiResponse. A null result clears
                        // mIsLoading directly, because bindMyPointList, which normally clears it,
                        // is never reached.
                        myPointListApiResponse = gson.fromJson(response, MyPointListApiResponse.class);
                        if (myPointListApiResponse != null) {
                            bindMyPointList(myPointListApiResponse);
                            // Once a page has bound, later pages load without the blocking dialog.
                            isShowProgress = false;
                        } else {
                            mIsLoading = false;
                        }

                    } catch (Exception ex) {
                        mIsLoading = false;
                        try {
                            String exceptionString = ex.getMessage();
                            Utility.fun_displayToast(MyPointsActivityFromProfile.this, getString(R.string.something_went_wrong));
                            logStatus.error("Exception in parsing  api response of /T2Pointmall/mypointslist in MyPointsActivityFromProfile-->" + ex.getMessage());
                        } catch (Exception ex1) {
                            Progress.stopDialog();
                            Utility.fun_displayToast(MyPointsActivityFromProfile.this, getString(R.string.something_went_wrong));

                        }
                    }
                } else {
                    mIsLoading = false;
                }
            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                mIsLoading = false;
                // The HTTP status is taken from the text after the first hyphen, so "x-401" gives
                // 401. An error string with no hyphen or no number after it throws here, after
                // mIsLoading has already been cleared.
                String errorCode = error.split("-")[1];
                int Code = Integer.parseInt(errorCode);
                String RefreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, MyPointsActivityFromProfile.this);
                String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyPointsActivityFromProfile.this);
                // Retry and empty-state handling run only when both a refresh token and an access
                // token are stored. Otherwise the failure only closes the dialog and clears the
                // flag.
                if (RefreshToken != null) {
                    if (token != null) {
                        if (Code == 401) {
                            // On a 401, a successful token refresh repeats the same page, because
                            // page is not changed. mIsLoading is raised again so scrolling cannot
                            // start another request meanwhile.
                            if (T2API.callRefreshTokenApi(token, RefreshToken, MyPointsActivityFromProfile.this)) {
                                mIsLoading = true;
                                callMyPointSAPI();
                            }
                        } else {
                            // Any other failure matters for the display only on the first page,
                            // where it swaps the list for the no-record layout. A failure on a
                            // later page leaves the rows already shown.
                            if (page == 1) {
                                Progress.stopDialog();
                                rcv_my_points.setVisibility(View.GONE);
                                rel_lay_norecord.setVisibility(View.VISIBLE);
                                isShowProgress = false;
                            }
                        }
                    }
                }
            }
        });
    }


    private void bindMyPointList(MyPointListApiResponse myPointListApiResponse) {
        if (myPointListApiResponse.getResponse() != null) {
            if (!myPointListApiResponse.getResponse().isEmpty()) {
                // Only pages with rows reach the adapter. An empty page marks the end of the list,
                // and an empty page 1 shows the no-record layout.
                _totalRecordsCount = myPointListApiResponse.getResponse().size();

                // With totalRecords at 0, any non-empty page has a size of at least 1, which is
                // greater than -1, so paging stays open. In that case only an empty response sets
                // isEndReached.
                if (myPointListApiResponse.getResponse().size() > (totalRecords - 1)) {
                    isEndReached = false;
                } else {
                    isEndReached = true;
                }

                // This page's rows are handed to the adapter, and the list is made visible in case
                // an earlier empty result had hidden it.
                myPointListAdapter.updateData(myPointListApiResponse.getResponse());
                rcv_my_points.setVisibility(View.VISIBLE);
                rel_lay_norecord.setVisibility(View.GONE);
            } else {
                isEndReached = true;
                if (page == 1) {
                    rcv_my_points.setVisibility(View.GONE);
                    rel_lay_norecord.setVisibility(View.VISIBLE);
                    isShowProgress = false;
                }
            }
        }
        // mIsLoading is cleared 1000 ms after binding, not at once, so scroll callbacks that fire
        // while the new rows are laid out do not ask for the next page straight away. The reset
        // also runs when getResponse() is null.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mIsLoading = false;
            }
        }, 1000);
    }

    public void getAllPoints() {
        int UserId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, MyPointsActivityFromProfile.this);
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyPointsActivityFromProfile.this);
        // The dashboard endpoint takes the user id as a path segment. Its response carries a list,
        // and only the first entry is read.
        T2API.GET_WITH_HEADER("api/T2Pointmall/pointsdashboard/" + UserId, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject data) {
                try {
                    if (data != null) {
                        String response = data.toString();
                        TotalPointsResponse totalPointsResponse = new TotalPointsResponse();
                        Gson gson = new Gson();
                        totalPointsResponse = gson.fromJson(response, TotalPointsResponse.class);

                        // All three numbers come from element 0. An empty response list throws
                        // there, and the catch below shows the "unable to get points" toast.
                        if (totalPointsResponse.isSuccess()) {
                            int pointToExpire = totalPointsResponse.getResponse().get(0).getTotalexpirepoints();
                            tv_expire_points.setText(pointToExpire +" Point(s) will expire by end of this month.");

                            progressLoading.setVisibility(View.GONE);
                            tv_total_points.setVisibility(View.VISIBLE);
                            int totalPoints = totalPointsResponse.getResponse().get(0).getTotalpoints();
                            // The total is grouped by the device locale, so 12345 shows as
                            // "12,345" under an English locale.
                            String formattedTotalPoints = NumberFormat.getNumberInstance(Locale.getDefault()).format(totalPoints);
                            tv_total_points.setText("" + formattedTotalPoints);
                            // This value is stored for the expired-points popup, not displayed
                            // here.
                            expiredPoints = totalPointsResponse.getResponse().get(0).getExpiredpoints();
                        } else {
                            Utility.fun_displayToast(MyPointsActivityFromProfile.this, getString(R.string.unable_to_get_points));
                        }
                    }
                } catch (Exception e) {
                    Utility.fun_displayToast(MyPointsActivityFromProfile.this, getString(R.string.unable_to_get_points));

                }
            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                String errorCode = error.split("-")[1];
                int Code = Integer.parseInt(errorCode);
                String RefreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, MyPointsActivityFromProfile.this);
                String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyPointsActivityFromProfile.this);
                // On a 401, a successful refresh calls getAllPoints again. Any other code shows a
                // toast. The status is parsed from the error text in the same way as for the list
                // request.
                if (Code == 401) {
                    if (T2API.callRefreshTokenApi(token, RefreshToken, MyPointsActivityFromProfile.this)) {
                        getAllPoints();
                    }
                } else {
                    Utility.fun_displayToast(MyPointsActivityFromProfile.this, getString(R.string.unable_to_get_points));
                }
            }
        });
    }

    private void showExpiredPoints() {
        // The popup shows the expiredPoints value from the latest dashboard response, which is 0
        // if none has arrived. Its callback is empty, so closing the popup changes nothing here.
        new Utility().expiredPoints_Popup(MyPointsActivityFromProfile.this, "Expired Points", expiredPoints + "", new T2Pop_Up_Responce_Handler() {
            @Override
            public void responce(boolean success) {
            }
        });
    }

    /**
     * Public entry point that opens the details screen for one row. Besides the Intent extras
     * (type, points label and the model itself), it writes the static fields of one type group.
     * The fields of the other groups keep whatever an earlier call left in them.
     */
    public void goToDetailsPage(MyPointListApiResponse.ResponseBean model, String points) {
        Intent intent;
        int pointType = model.getPointstype();

        if (model.getPointstype() == 3) {
            scSourceType = model.getPointstypename();
            String pointsidname = model.getPointsidname();
            System.out.println("Points id name==>" + pointsidname);
            // For type 3, the id name is split on "$": "A1$SN9" gives scModelNo "A1" and
            // scDeviceSno "SN9". A string without "$" makes parts[1] throw.
            String[] parts = pointsidname.split("\\$");
            scModelNo = parts[0];
            scDeviceSno = parts[1];
            scDate = Utility.convertUTCToLocalTime(model.getCreateddatetime());
            scExppiredDate = Utility.convertUTCToLocalTime(model.getExpiredate());

            intent = new Intent(MyPointsActivityFromProfile.this, MyPointsDetailsActivity.class);
            intent.putExtra("key_point_type", pointType);
            intent.putExtra("key_point", points);
            intent.putExtra("DATA_OBJECT", model);
            startActivity(intent);
        } else if ((model.getPointstype() == 4) || (model.getPointstype() == 5) || (model.getPointstype() == 6)) {
            redeamSourceType = model.getPointstypename();
            String pointsidname = model.getPointsidname();
            System.out.println("Points id name==>" + pointsidname);
            // For redeem types 4, 5 and 6 the split order is reversed: "R7$Voucher" gives
            // redeamRefId "R7" and redeamItemName "Voucher".
            String[] parts = pointsidname.split("\\$");
            redeamItemName = parts[1];
            redeamRefId = parts[0];

            // Both the date and the expiry conversion are guarded by the created time being
            // non-null. When it is null, the two redeem date fields keep the values from the
            // previous redeem row.
            if (model.getCreateddatetime() != null) {
                redeamDate = Utility.convertUTCToLocalTime(model.getCreateddatetime());
            }
            if (model.getCreateddatetime() != null) {
                redeamExpireate = Utility.convertUTCToLocalTime(model.getExpiredate());
            }

            intent = new Intent(MyPointsActivityFromProfile.this, MyPointsDetailsActivity.class);
            intent.putExtra("key_point_type", pointType);
            intent.putExtra("key_point", points);
            intent.putExtra("DATA_OBJECT", model);
            startActivity(intent);
        } else if ((model.getPointstype() == 1) || (model.getPointstype() == 2)) {
            // For types 1 and 2, the id name is used as it is as the partner name. A missing date
            // becomes "N/A" rather than being passed to the converter.
            referSourceType = model.getPointstypename();
            referReferalCode = model.getCode();
            referPartnerName = model.getPointsidname();
            if (model.getCreateddatetime() != null) {
                referDate = Utility.convertUTCToLocalTime(model.getCreateddatetime());
            } else {
                referDate = "N/A";
            }
            if (model.getExpiredate() != null) {
                referExpireDate = Utility.convertUTCToLocalTime(model.getExpiredate());
            } else {
                referExpireDate = "N/A";
            }
            intent = new Intent(MyPointsActivityFromProfile.this, MyPointsDetailsActivity.class);
            intent.putExtra("key_point_type", pointType);
            intent.putExtra("key_point", points);
            intent.putExtra("DATA_OBJECT", model);
            startActivity(intent);

        } else {
            // Every other point type fills the same refer fields, with the same "N/A" fallbacks,
            // as types 1 and 2.
            referSourceType = model.getPointstypename();
            referReferalCode = model.getCode();
            referPartnerName = model.getPointsidname();
            if (model.getCreateddatetime() != null) {
                referDate = Utility.convertUTCToLocalTime(model.getCreateddatetime());
            } else {
                referDate = "N/A";
            }
            if (model.getExpiredate() != null) {
                referExpireDate = Utility.convertUTCToLocalTime(model.getExpiredate());
            } else {
                referExpireDate = "N/A";
            }
            intent = new Intent(MyPointsActivityFromProfile.this, MyPointsDetailsActivity.class);
            intent.putExtra("key_point_type", pointType);
            intent.putExtra("key_point", points);
            intent.putExtra("DATA_OBJECT", model);
            startActivity(intent);
        }
    }


}
