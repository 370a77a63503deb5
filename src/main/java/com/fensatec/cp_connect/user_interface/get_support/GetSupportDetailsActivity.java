/*
 * Shows a paged list of support queries of one type for the signed-in user, and opens screens to
 * add a request or view one. onCreate binds views and a scroll listener. onResume reads the title
 * and type id from the launching intent, builds a fresh adapter and fetches page 1. Each fetch
 * goes through getPaginationData and callGetSupportDetailsAPI, and bindData passes the rows to the
 * adapter; the scroll listener and the network callbacks share page, mIsLoading and isEndReached.
 * goToDetailPage copies the tapped row into static fields that SupportQueryDetailsActivity reads
 * once started, so those fields must be set before that launch.
 */
package com.fensatec.cp_connect.user_interface.get_support;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.fensatec.cp_connect.user_interface.get_support.adapter.SupportqueryListAdapter;
import com.fensatec.cp_connect.user_interface.get_support.add_request.BusinessAndAppAddRequest;
import com.fensatec.cp_connect.user_interface.get_support.add_request.PreSalesAddRequestActivity;
import com.fensatec.cp_connect.user_interface.get_support.add_request.TechnicalSupportAddRequestActivity;
import com.fensatec.cp_connect.user_interface.get_support.model.SupportqueryListApiResponse;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetSupportDetailsActivity extends AppCompatActivity {

    ImageView img_back;
    RelativeLayout rel_add_request;
    Button btn_add_request;
    RelativeLayout relay_no_data;
    TextView tv_query_request_count;

    RecyclerView rcv_query_list;
    TextView tv_page_title;
    LinearLayoutManager mLayoutManager;
    SupportqueryListAdapter supportqueryListAdapter;
    /**
     * True from the start of a request until bindData's delayed reset or a failure callback; while
     * it is set the scroll listener requests nothing.
     */
    boolean mIsLoading;
    /**
     * Set when a response holds no rows, which stops scroll-triggered loading until getIntentData
     * clears it for a fresh list.
     */
    boolean isEndReached;
    int userId;

    String token;

    /**
     * Public handle on the current list screen, assigned in onCreate.
     */
    public static GetSupportDetailsActivity supportDetailsActivity = null;

    int _totalRecordsCount = 0;
    /**
     * Page number last requested, counting from 1: getPaginationData raises it before each call
     * and a failed call lowers it back.
     */
    int page = 0;
    /**
     * Stays 0 in this class, so the scroll listener's item-count test passes for a list of any
     * length.
     */
    int PAGE_SIZE = 0;
    int totalRecords;
    int typeId;

    private List<SupportqueryListApiResponse.ResponseBean> queryList;
    private boolean _hasLoadedOnce = false;
    /**
     * The progress dialog shows only until the first response parses; later pages, and reloads on
     * resume, fetch without it.
     */
    boolean isShowLoading = true;
    /**
     * Filled by goToDetailPage from the tapped row and read by SupportQueryDetailsActivity; they
     * hold the last row opened, shared by every instance of both screens.
     */
    public static String createdDateTime;
    public static String statusName;
    public static String appVersion, deviceModel, mobileNo, description;
    public static String preSalesMobile, preSalesScenario, preSalesProjectReq;
    public static String techSupportDevSno, techSupportModel, techSupportFirmWareVersion,
            techSupportProbBackground, techSupportDescription;
    public static int statusCode;
    public static String imageUrl, imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_support_details_activity_layout);
        supportDetailsActivity = this;
        Utility.changeStatusBarColor(this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        // Views must be bound first, because setRcvLayoutManager and the scroll listener below
        // both use rcv_query_list.
        funGetId();
        setRcvLayoutManager();

        rcv_query_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx,
                                   int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPo = mLayoutManager
                        .findFirstVisibleItemPosition();

                // Load the next page once the end of the list is visible
                if (!mIsLoading && !isEndReached) {
                    // Example: with 20 items loaded, the first visible at position 14 and 6 on
                    // screen, 14 + 6 >= 20, so the next page is requested; a position of -1, when
                    // nothing is laid out, blocks loading.
                    if ((visibleItemCount + firstVisibleItemPo) >= totalItemCount
                            && firstVisibleItemPo >= 0
                            && totalItemCount >= PAGE_SIZE) {
                        getPaginationData(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading from onResume means the list is fetched again whenever this screen returns to
        // the front, for example after an add-request screen closes.
        getIntentData();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the static still points at this instance, so an older instance being
        // destroyed does not wipe a newer one's reference.
        if (supportDetailsActivity == this) {
            supportDetailsActivity = null;
        }
        super.onDestroy();
    }

    private void setRcvLayoutManager() {

        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_query_list.setLayoutManager(mLayoutManager);
        rcv_query_list.setNestedScrollingEnabled(false);
    }


    private void funGetId() {
        rel_add_request = findViewById(R.id.rel_add_request);
        btn_add_request = findViewById(R.id.btn_add_request);
        relay_no_data = findViewById(R.id.relay_no_data);
        img_back = findViewById(R.id.img_back);
        tv_page_title = findViewById(R.id.tv_page_title);
        rcv_query_list = findViewById(R.id.rcv_query_list);
        tv_query_request_count = findViewById(R.id.tv_query_request_count);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The add screen is chosen by matching the current title, which comes from the intent
        // extra; a title matching none of the three opens nothing.
        rel_add_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stringTitle = tv_page_title.getText().toString();
                if (stringTitle.equalsIgnoreCase(getString(R.string.business_and_app_title))) {
                    Intent intent = new Intent(GetSupportDetailsActivity.this, BusinessAndAppAddRequest.class);
                    startActivity(intent);
                } else if (stringTitle.equalsIgnoreCase("Pre-Sales")) {
                    Intent intent = new Intent(GetSupportDetailsActivity.this, PreSalesAddRequestActivity.class);
                    startActivity(intent);
                } else if (stringTitle.equalsIgnoreCase("Technical Support")) {
                    Intent intent = new Intent(GetSupportDetailsActivity.this, TechnicalSupportAddRequestActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same title-based choice as the banner above, so both controls always open the same
        // screen.
        btn_add_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stringTitle = tv_page_title.getText().toString();
                if (stringTitle.equalsIgnoreCase(getString(R.string.business_and_app_title))) {
                    Intent intent = new Intent(GetSupportDetailsActivity.this, BusinessAndAppAddRequest.class);
                    startActivity(intent);
                } else if (stringTitle.equalsIgnoreCase("Pre-Sales")) {
                    Intent intent = new Intent(GetSupportDetailsActivity.this, PreSalesAddRequestActivity.class);
                    startActivity(intent);
                } else if (stringTitle.equalsIgnoreCase("Technical Support")) {
                    Intent intent = new Intent(GetSupportDetailsActivity.this, TechnicalSupportAddRequestActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String stringPageTitile = intent.getStringExtra("key_page_title");
            tv_page_title.setText(stringPageTitile);
            // Defaults to 0 when the extra is absent; it is sent as the type query parameter and
            // passed on to the detail screen.
            typeId = intent.getIntExtra("key_row_id", 0);

            // _hasLoadedOnce is set back to false at the end, so this block runs on every resume:
            // a new list and adapter replace the old ones and paging restarts.
            if (!_hasLoadedOnce) {
                queryList = new ArrayList<>();
                supportqueryListAdapter = new SupportqueryListAdapter(queryList);
                rcv_query_list.setAdapter(supportqueryListAdapter);
                // Reset to 0 because the non-clear path in getPaginationData raises it to 1 before
                // the request.
                page = 0;
                isEndReached = false;
                getPaginationData(false);
                _hasLoadedOnce = false;
            }
        }
    }


    /**
     * isClear requests the current page again without advancing it. Otherwise the page number goes
     * up by one. mIsLoading blocks scroll-triggered loads until bindData clears it or the request
     * fails.
     */
    private void getPaginationData(boolean isClear) {
        mIsLoading = true;
        if (isClear) {
            if (page == -1) {
                page = 0;
            }
            callGetSupportDetailsAPI(userId, typeId);
        } else {
            ++page;
            callGetSupportDetailsAPI(userId, typeId);
        }
    }

    private void callGetSupportDetailsAPI(int userId, int typeId) {

        if (isShowLoading) {
            Progress.startProgress(GetSupportDetailsActivity.this);
        }
        // Reads whatever token the session holds at call time, so a retry after a refresh sends
        // the token then stored.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, GetSupportDetailsActivity.this);

        // Example for user 7, type 2, page 1:
        // api/T2Support/supportquerylist?userid=7&type=2&pagenumber=1&status=-1.
        StringBuilder stringBuilderApi = new StringBuilder();
        stringBuilderApi.append("api/T2Support/supportquerylist");
        stringBuilderApi.append("?userid=").append(userId);
        stringBuilderApi.append("&type=").append(typeId);
        stringBuilderApi.append("&pagenumber=").append(page);
        stringBuilderApi.append("&status=-1");
        T2API.GET_WITH_HEADER(stringBuilderApi.toString(), token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                Progress.stopDialog();
                // A null body or a parse exception never reaches bindData and leaves mIsLoading
                // set, so scrolling requests no further page.
                if (jsonObject != null) {
                    try {
                        String strResponse = jsonObject.toString();
                        SupportqueryListApiResponse getSupportQueryResponse = new SupportqueryListApiResponse();
                        // Gson maps the JSON text onto SupportqueryListApiResponse, replacing the
                        // instance made on the previous line.
                        getSupportQueryResponse = new Gson().fromJson(strResponse, SupportqueryListApiResponse.class);
                        if (null != getSupportQueryResponse) {
                            // Turned off before binding, so no later request on this instance
                            // shows the dialog.
                            isShowLoading = false;
                            bindData(getSupportQueryResponse);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {
                Progress.stopDialog();
                // The HTTP status code follows the first '-' in the error message
                String[] arrForErrorCode = errorMessage.split("-");
                // Example: a message such as "Error-401" splits into "Error" and "401", giving
                // 401; the parse needs a second piece that is a number.
                int errorCode = Integer.parseInt(arrForErrorCode[1]);
                String strRefreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, GetSupportDetailsActivity.this);
                String strToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, GetSupportDetailsActivity.this);
                // When the refresh call reports success, the same page is requested again, without
                // changing page and with mIsLoading still set.
                if (errorCode == 401) {
                    Boolean value = T2API.callRefreshTokenApi(strToken, strRefreshToken, GetSupportDetailsActivity.this);
                    if (value) {
                        callGetSupportDetailsAPI(userId, GetSupportDetailsActivity.this.typeId);
                        return;
                    }
                }
                // Any other failure, or a failed refresh, undoes the increment so the next scroll
                // asks for the same page number again.
                page--;
                mIsLoading = false;
            }
        });
    }

    private void bindData(SupportqueryListApiResponse response) {
        if (response.getResponse() != null) {
            if (!response.getResponse().isEmpty()) {
                // The count shown is the first row's total field, not the number of rows in this
                // page.
                tv_query_request_count.setText(response.getResponse().get(0).getTotalcount() + "");
                _totalRecordsCount = response.getResponse().size();
                // totalRecords is not assigned in this class and stays 0, so size > -1 holds for
                // any non-empty page and paging stays open; only an empty page sets isEndReached.
                if (response.getResponse().size() > totalRecords - 1) {
                    isEndReached = false;
                } else {
                    isEndReached = true;
                }
                supportqueryListAdapter.updateData(response.getResponse());
                relay_no_data.setVisibility(View.GONE);
                rcv_query_list.setVisibility(View.VISIBLE);
            } else {
                isEndReached = true;
                // Only an empty first page switches to the no-data view; an empty later page just
                // ends paging and keeps the rows already shown.
                if (page == 1) {
                    tv_query_request_count.setText("0");
                    relay_no_data.setVisibility(View.VISIBLE);
                    rcv_query_list.setVisibility(View.GONE);
                }
            }
        }
        // mIsLoading clears one second after binding, holding off a further scroll-triggered
        // request during that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsLoading = false;
            }
        }, 1000);
    }

    public void goToDetailPage(SupportqueryListApiResponse.ResponseBean responseBean) {

        try {
            // A missing or empty timestamp shows as N/A; otherwise the UTC value is converted to
            // local time.
            if (null != responseBean.getCreateddatetime() && !responseBean.getCreateddatetime().isEmpty()) {
                createdDateTime = Utility.convertUTCToLocalTime(responseBean.getCreateddatetime());
            } else {
                createdDateTime = "N/A";
            }

            // Status 1 reads Close and any other value Open; the detail screen picks its status
            // colour by these exact strings.
            if (responseBean.getStatus() == 1) {
                statusName = "Close";
            } else {
                statusName = "Open";
            }

            // Fields for all three request kinds are filled whatever typeId is; the detail screen
            // shows only the group matching key_type_id.
            appVersion = responseBean.getAppversion();
            deviceModel = responseBean.getDevicemodel();
            mobileNo = responseBean.getMobile();
            description = responseBean.getDescription();
            statusCode = responseBean.getStatus();

            //Pre Sales Data
            preSalesMobile = responseBean.getMobile();
            preSalesScenario = responseBean.getDescription();
            preSalesProjectReq = responseBean.getProjectrequirment();

            //Technical Support
            techSupportDevSno = responseBean.getDeviceserialno();
            techSupportModel = responseBean.getDevicemodel();
            techSupportFirmWareVersion = responseBean.getFirmware();
            techSupportProbBackground = responseBean.getProblembackgroud();
            techSupportDescription = responseBean.getDescription();
            imageUrl = responseBean.getImageurl();
            imageName = responseBean.getImage();


            Intent intent = new Intent(GetSupportDetailsActivity.this, SupportQueryDetailsActivity.class);
            // Example: a list titled Pre-Sales opens a detail screen titled "Pre-Sales Request
            // Details".
            intent.putExtra("key_page_title", tv_page_title.getText() + " " + "Request Details");
            intent.putExtra("key_type_id", typeId);
            startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
