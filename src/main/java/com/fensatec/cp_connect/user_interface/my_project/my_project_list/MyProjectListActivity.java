/*
 * Shows the signed-in user's projects as a paged list, loading one page at a time from the project
 * list API as the user scrolls to the bottom. onResume builds a fresh list and adapter and asks
 * for the first page. getPaginationData advances the page counter and calls callProjectListAPI,
 * whose success path parses the JSON with Gson and passes it to funBindProjectList. The scroll
 * listener and these callbacks share page, mIsLoading and isEndReached, which decide when the next
 * request may start. Tapping a row copies its details into public static fields before the detail
 * screen opens.
 */
package com.fensatec.cp_connect.user_interface.my_project.my_project_list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.my_project.add_project.AddProjectActivity;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.adapter.ProjectListAdapter;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.model.ProjectListResponse;
import com.fensatec.cp_connect.user_interface.my_project.project_details.MyProjectDetailActivity;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class MyProjectListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Starts true so the first request shows a progress dialog. It is set false after a page with
     * rows arrives or before a token-refresh retry, so later loads run without the dialog.
     */
    public boolean isShowProgressDialog = true;
    RecyclerView rcv_project_list;
    ImageView img_back;
    TextView tv_page_title, tv_project_count;
    RelativeLayout rel_add_project;
    Button btn_add_project;
    LinearLayoutManager mLayoutManager;
    List<ProjectListResponse.ResponseBean> projectList;
    ProjectListAdapter projectListAdapter;
    int userId;
    int totalRecords;
    /**
     * Set once an empty page arrives; while it is true the scroll listener stops asking for more
     * pages.
     */
    boolean isEndReached;
    public static MyProjectListActivity myProjectListActivity;
    /**
     * Filled by callProjectDetailsActivity from the tapped row just before the detail screen
     * opens, so they hold only the most recently opened project.
     */
    public static String projDate, projectAmt, endUser, estSignDate, projAddress, location, industry,
            projectDescription, invoicePoNumber, invoiceAmt, projectName, imageUrl;
    public static String invoiceImageUrl, invoiceImageName;
    public static int industryid;
    public static String otherindustry;
    String token;
    Logger log = Log4jHelper.getLogger("Project List Activity");
    String TAG = "Project List Activity  ";

    LinearLayout lilay_no_project, lilay_list_sec;

    int _totalRecordsCount = 0;
    /**
     * Page of the last request. It is 0 before any load, so the first getPaginationData(false)
     * asks for page 1.
     */
    int page = 0;
    /**
     * Stays 0, so the totalItemCount >= PAGE_SIZE check in the scroll listener always passes.
     */
    int PAGE_SIZE = 0;
    /**
     * True from the start of a request until one second after a response is bound, or until a
     * failure arrives.
     */
    boolean mIsLoading;
    private boolean _hasLoadedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_my_project_list);
        myProjectListActivity = this;
        // Cleared in onDestroy once the screen finishes, so a finished list is not kept reachable.
        log.info(TAG + "Open");
        Utility.changeStatusBarColor(this);

        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);

        funGetId();
        setRcvLayoutManager();
        rcv_project_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                if (!mIsLoading && !isEndReached) {
                    // Loads the next page only once the last item is on screen. With 4 visible
                    // rows starting at position 6 of 10, 4 + 6 >= 10 triggers a load.
                    // firstVisibleItemPosition >= 0 excludes the -1 returned when no row is laid
                    // out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
                        getPaginationData(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // _hasLoadedOnce is only ever assigned false, so every resume swaps in a new empty list
        // and adapter and reloads from page 1. This includes returning from the add or detail
        // screen.
        if (!_hasLoadedOnce) {
            projectList = new ArrayList<>();
            projectListAdapter = new ProjectListAdapter(projectList, MyProjectListActivity.this);
            rcv_project_list.setAdapter(projectListAdapter);
            // Reset to 0 so that the increment in getPaginationData makes the reload request page
            // 1.
            page = 0;
            getPaginationData(false);
            _hasLoadedOnce = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Only a finishing instance that is still the registered one clears the static reference.
        // A newer instance registered before this one is destroyed keeps its registration.
        if (isFinishing() && myProjectListActivity == this) {
            myProjectListActivity = null;
        }
        super.onDestroy();
    }


    private void getPaginationData(boolean shouldRefresh) {
        // Set before the request so that scroll events during the call cannot start a second one.
        mIsLoading = true;

        if (shouldRefresh) {
            // With shouldRefresh the current page is requested again without advancing; a page of
            // -1 is first lifted to 0.
            if (page == -1) {
                page = 0;
            }
            callProjectListAPI(userId);
        } else {
            // On the normal path the counter advances before the call, and the failure callback
            // undoes this.
            page += 1;
            callProjectListAPI(userId);
        }
    }

    private void funGetId() {
        lilay_no_project = (LinearLayout) findViewById(R.id.lilay_no_project);
        lilay_list_sec = (LinearLayout) findViewById(R.id.lilay_list_sec);
        btn_add_project = (Button) findViewById(R.id.btn_add_project);

        tv_page_title = (TextView) findViewById(R.id.tv_page_title);
        rcv_project_list = (RecyclerView) findViewById(R.id.rcv_project_list);
        img_back = (ImageView) findViewById(R.id.img_back);
        rel_add_project = (RelativeLayout) findViewById(R.id.rel_add_project);
        tv_project_count = (TextView) findViewById(R.id.tv_project_count);

        img_back.setOnClickListener(this);
        rel_add_project.setOnClickListener(this);
        btn_add_project.setOnClickListener(this);
    }


    private void setRcvLayoutManager() {
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_project_list.setLayoutManager(mLayoutManager);
        rcv_project_list.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_add_project:
                Intent intentAddProject = new Intent(this, AddProjectActivity.class);
                startActivity(intentAddProject);
                break;
            case R.id.btn_add_project:
                Intent i = new Intent(this, AddProjectActivity.class);
                startActivity(i);
                break;
        }
    }

    private void callProjectListAPI(final int userId) {
        log.info(TAG + "Calling project List api");
        // Re-read before each request so that a token stored by a refresh is used on the retry.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        if (isShowProgressDialog) {
            Progress.startProgress(this);
        }

        // The page number goes in the query string with the user id; for example, user 7 on page 2
        // gives userid=7&pagenumber=2.
        String url = "api/T2Project/projectlist/?userid=" + userId + "&pagenumber=" + page;
        T2API.GET_WITH_HEADER(url, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                // The dialog is stopped on both outcomes, whether or not it was started.
                Progress.stopDialog();
                if (jsonObject != null) {
                    try {
                        System.out.println("All Project List-->" + jsonObject);
                        log.info(TAG + "Project List api response->" + jsonObject);
                        String json = jsonObject.toString();

                        ProjectListResponse mProjectListResponse = new ProjectListResponse();
                        mProjectListResponse = new Gson().fromJson(json, ProjectListResponse.class);

                        if (mProjectListResponse != null) {
                            funBindProjectList(mProjectListResponse);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(String statusCode) {
                Progress.stopDialog();
                mIsLoading = false;
                // Undoes the increment made before this request so that a retry asks for the same
                // page. For example, page 3 fails, page drops to 2, and the retry's increment
                // requests 3 again.
                page -= 1;
                // The status string is expected to hold the numeric code after a hyphen, and
                // element 1 of the split is parsed as the error code.
                String[] strArray = statusCode.split("-");
                int error_code = Integer.parseInt(strArray[1]);

                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, MyProjectListActivity.this);
                String exipredToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyProjectListActivity.this);

                if (refreshToken != null && exipredToken != null) {
                    // Only a 401 with both tokens stored triggers a refresh. If
                    // callRefreshTokenApi returns true, the same page is requested again without a
                    // dialog. Other errors leave the list as it is.
                    if (error_code == 401) {
                        if (T2API.callRefreshTokenApi(exipredToken, refreshToken, MyProjectListActivity.this)) {
                            isShowProgressDialog = false;
                            getPaginationData(false);
                        }
                    }
                }
            }
        });
    }

    private void funBindProjectList(ProjectListResponse projectListResponse) {

        if (projectListResponse.getResponse() != null) {

            if (projectListResponse.getResponse().size() > 0) {
                // The count shown and _totalRecordsCount are the size of this page alone, not a
                // running total across pages.
                tv_project_count.setText("" + projectListResponse.getResponse().size());
                _totalRecordsCount = projectListResponse.getResponse().size();
                // totalRecords is never assigned here and stays 0, so any non-empty page keeps
                // isEndReached false and only an empty page ends paging.
                if (projectListResponse.getResponse().size() > (totalRecords - 1)) {
                    isEndReached = false;
                } else {
                    isEndReached = true;
                }

                // The page's rows go to the adapter through updateData, and then the whole list is
                // redrawn.
                projectListAdapter.updateData(projectListResponse.getResponse());
                projectListAdapter.notifyDataSetChanged();
                lilay_list_sec.setVisibility(View.VISIBLE);
                lilay_no_project.setVisibility(View.GONE);
                isShowProgressDialog = false;
            } else {
                // Only an empty first page shows the no-project view; an empty later page leaves
                // the list on screen. An empty page ends further page requests.
                isEndReached = true;
                if (page == 1) {
                    tv_project_count.setText("" + projectListResponse.getResponse().size());
                    lilay_list_sec.setVisibility(View.GONE);
                    lilay_no_project.setVisibility(View.VISIBLE);
                }

            }
        }
        // mIsLoading is released one second later rather than at once, so scroll callbacks fired
        // while the new rows lay out do not immediately request another page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsLoading = false;
            }
        }, 1000);

    }

    /**
     * Row details reach MyProjectDetailActivity through the static fields set here; the intent
     * carries only the row position, under key_proj_id.
     */
    public void callProjectDetailsActivity(ProjectListResponse.ResponseBean responseBean, int pos) {

        log.info(TAG + "Call Project details page->");
        Intent intentMyProjectDetailActivity = new Intent(this, MyProjectDetailActivity.class);
        // The creation time is converted from UTC to local time, and both amounts pass through
        // convertAmtToDouble before being stored.
        projDate = Utility.convertUTCToLocalTime(responseBean.getCreateddatetime());
        projectAmt = Utility.convertAmtToDouble(responseBean.getProjectamount());
        endUser = responseBean.getEnduser();
        estSignDate = responseBean.getEstsigndate();
        projAddress = responseBean.getAddress();
        // Joins city, state, country and pincode with ", "; by Java string concatenation, a null
        // part appears as the text "null".
        location = responseBean.getCityname() + ", " + responseBean.getStatename() + ", " + responseBean.getCountryname() + ", " + responseBean.getPincode();
        industry = responseBean.getIndustryname();
        projectDescription = responseBean.getDescription();
        invoicePoNumber = responseBean.getInvoicenumber();
        invoiceAmt = Utility.convertAmtToDouble(responseBean.getInvoiceamount());
        projectName = responseBean.getProjectname();
        imageUrl = responseBean.getProjectimageurl();
        invoiceImageUrl = responseBean.getInvoiceimageurl();
        invoiceImageName = responseBean.getInvoiceimage();
        industryid = responseBean.getIndustryid();
        otherindustry = responseBean.getOtherindustry();
        intentMyProjectDetailActivity.putExtra("key_proj_id", pos);
        startActivity(intentMyProjectDetailActivity);

    }
}
