/*
 * Shows a sales person the projects of one partner at a time, loading more pages as the list
 * scrolls. On start it reads the user id and token from SessionManager, fetches the partner list,
 * builds a picker dialog from it, selects the first partner and requests that partner's first
 * project page. Choosing another partner through getId swaps in a fresh adapter. Each request
 * remembers the adapter it was issued for, so late answers meant for an earlier partner are
 * dropped. Paging state lives in page, mIsLoading and isEndReached: the scroll listener reads them
 * and the request callbacks update them, while a 401 answer triggers a token refresh and a retry
 * of the same call.
 */
package com.fensatec.cp_connect.sales_person.partner_project;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.sales_person.partner_project.adapter.PartnerProjectListAdapter;
import com.fensatec.cp_connect.sales_person.partner_project.adapter.ProjectPartnerListAdapter;
import com.fensatec.cp_connect.sales_person.partner_project.model.PartnerListResponse;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.model.ProjectListResponse;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PartnerProjectActivity extends AppCompatActivity {
    RelativeLayout rel_change_partner;
    String token;
    PartnerListResponse partnerListResponse;
    /**
     * Null until the partner list arrives, so taps on rel_change_partner do nothing before then.
     */
    AlertDialog alertDialog;
    /**
     * Taken from the chosen partner's getValue() and sent as the userid query parameter of each
     * project-list request.
     */
    String partnerId;
    /**
     * Set in onCreate, so it holds whichever instance was created last. Cleared when that instance
     * is destroyed.
     */
    public static PartnerProjectActivity partnerProjectActivity;
    PartnerProjectListAdapter partnerProjectListAdapter;
    ProjectPartnerListAdapter projectPartnerListAdapter;
    RecyclerView rcv_partnerList, rcv_project_list;
    RelativeLayout rel_lay_no_record;
    TextView tv_we_found, tv_project_name;
    ImageView img_back;
//variable used for pagination

    int userId;
    /**
     * PAGE_SIZE stays 0, so the scroll check's totalItemCount >= PAGE_SIZE holds for any count.
     * page is advanced before each non-first request, so starting from 0 the first request sends
     * page 1.
     */
    int _totalRecordsCount = 0, page = 0, PAGE_SIZE = 0;
    private boolean _hasLoadedOnce = false;
    /**
     * Turned off once a non-empty page is bound; after that no progress dialog is started, even
     * after switching partner.
     */
    boolean isShowProgress = true;
    private List<ProjectListResponse.ResponseBean> projectList;
    LinearLayoutManager mLayoutManager;

    /**
     * True from the moment a request starts until one second after a response is bound, or until
     * the request fails. While true, scrolling cannot start another load.
     */
    boolean mIsLoading;
    /**
     * Set by funBindProjectList. While it is true the scroll listener starts no load, but getId
     * still requests page 1 directly.
     */
    boolean isEndReached;
    int totalRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_partner_project_activity);
        Utility.changeStatusBarColor(PartnerProjectActivity.this);
        partnerProjectActivity = this;

        rel_change_partner = (RelativeLayout) findViewById(R.id.rel_change_partner);
        rcv_project_list = (RecyclerView) findViewById(R.id.rcv_project_list);
        tv_we_found = (TextView) findViewById(R.id.tv_we_found);
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        rel_lay_no_record = (RelativeLayout) findViewById(R.id.rel_lay_no_record);
        // mLayoutManager must exist before the scroll listener below reads it.
        setRcvLayoutManager();
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, PartnerProjectActivity.this);
        // The project list is requested only once this answers, from bindDataPartnerList.
        bindPatrtnerList(userId);

        img_back = (ImageView) findViewById(R.id.img_back);
        rel_change_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        projectList = new ArrayList<>();

        rcv_project_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int ddx, int ddy) {

                super.onScrolled(recyclerView, ddx, ddy);

                // Example: with 10 items loaded, 4 visible and the first visible at position 6, 4
                // + 6 >= 10, so the next page is requested. The position check skips the -1 that
                // findFirstVisibleItemPosition returns when nothing is laid out.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                if (!mIsLoading) {
                    if (!isEndReached) {
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                && firstVisibleItemPosition >= 0
                                && totalItemCount >= PAGE_SIZE) {
                            getPaginationData(false);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Comparing with this keeps an older instance that is being destroyed from clearing a
        // newer instance's reference.
        if (partnerProjectActivity == this) {
            partnerProjectActivity = null;
        }
        super.onDestroy();
    }

    private void setRcvLayoutManager() {
        mLayoutManager = new LinearLayoutManager(getApplicationContext());

        rcv_project_list.setLayoutManager(mLayoutManager);
        rcv_project_list.setNestedScrollingEnabled(false);
    }

    //call pagination method
    void getPaginationData(boolean isFirstLoad) {
        // Set before the request so that further scroll events cannot start a second one while it
        // is in flight.
        mIsLoading = true;
        // On a first load, page -1 becomes 0 and that page is requested unchanged. Any other call
        // advances page first, for example from 0 to 1.
        if (isFirstLoad) {
            if (page == -1) {
                page = 0;
            }
            callProjectlistByPartnerId();
        } else {
            page += 1;
            callProjectlistByPartnerId();
        }


    }


    private void bindPatrtnerList(int id) {
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PartnerProjectActivity.this);
        T2API.GET_WITH_HEADER("api/T2User/partnerlist/" + id, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                System.out.println("Partner list response-->" + result);
                String str = result.toString();
                partnerListResponse = new PartnerListResponse();
                Gson gson = new Gson();
                // Gson maps the whole JSON body onto PartnerListResponse. A successful answer with
                // a null or empty list still reaches bindDataPartnerList, which shows the
                // no-partner message.
                partnerListResponse = gson.fromJson(str, PartnerListResponse.class);
                if (partnerListResponse != null) {
                    bindDataPartnerList(partnerListResponse);
                }


            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                // Expects error text of the form text-code; the part after the first '-' must
                // parse as an int.
                String errorSplit[] = error.split("-");
                int err_Code = Integer.parseInt(errorSplit[1]);

                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, PartnerProjectActivity.this);
                String token_session = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PartnerProjectActivity.this);
                // On 401 the token is refreshed and, if that returns true, the partner fetch is
                // repeated. Any other failure leaves alertDialog null and loads no projects.
                if (err_Code == 401) {
                    boolean isSuccess = T2API.callRefreshTokenApi(token_session, refreshToken, PartnerProjectActivity.this);

                    if (isSuccess) {
                        bindPatrtnerList(userId);
                    }
                }

            }
        });
    }


    private void bindDataPartnerList(PartnerListResponse response) {

        // The dialog is rebuilt from each partner-list response and is only shown when
        // rel_change_partner is tapped.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PartnerProjectActivity.this, 0);
        View partnerListView = getLayoutInflater().inflate(R.layout.layout_partner_list, null);
        dialogBuilder.setView(partnerListView);


        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(true);

        Window window = alertDialog.getWindow();
        // The transparent background and WRAP_CONTENT size let the inflated layout set the
        // dialog's visible shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);


        rcv_partnerList = (RecyclerView) partnerListView.findViewById(R.id.rcv_partnerList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_partnerList.setLayoutManager(linearLayoutManager);
        RelativeLayout rel_lay_no_partner_record = (RelativeLayout) partnerListView.findViewById(R.id.rel_lay_no_partner_record);
        TextView tv_no_record = (TextView) partnerListView.findViewById(R.id.tv_no_record);
        if (response.getResponse() != null && response.getResponse().size() > 0) {
            projectPartnerListAdapter = new ProjectPartnerListAdapter(response.getResponse());
            rcv_partnerList.setAdapter(projectPartnerListAdapter);
            // The first partner becomes the default selection, both for the query and for the
            // title in tv_project_name.
            partnerId = response.getResponse().get(0).getValue();
            String textName = response.getResponse().get(0).getText();
            tv_project_name.setText(response.getResponse().get(0).getText());
            // _hasLoadedOnce is false here and is set back to false, so every partner-list
            // response replaces the project adapter and reloads from page 1. The page 0 set below
            // becomes 1 inside getPaginationData.
            if (!_hasLoadedOnce) {
                projectList = new ArrayList<>();
                partnerProjectListAdapter = new PartnerProjectListAdapter(projectList);
                rcv_project_list.setAdapter(partnerProjectListAdapter);
                page = 0;
                getPaginationData(false);
                _hasLoadedOnce = false;
            }
            rel_lay_no_partner_record.setVisibility(View.GONE);
        } else {
            rel_lay_no_partner_record.setVisibility(View.VISIBLE);
            tv_no_record.setText("Sorry no partner's attached");
        }


    }

    /**
     * Switches to another partner. The new empty adapter makes callbacks still pending for the old
     * partner discard their answers, the picker closes, and paging restarts at page 1.
     */
    public void getId(String id, String textName) {
        projectList = new ArrayList<>();
        partnerProjectListAdapter = new PartnerProjectListAdapter(projectList);
        rcv_project_list.setAdapter(partnerProjectListAdapter);
        System.out.println("Selected id-->" + id);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        partnerId = id;
        page = 0;
        getPaginationData(false);
        tv_project_name.setText(textName);
    }


    private void callProjectlistByPartnerId() {
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PartnerProjectActivity.this);
        // Captured so the callbacks can tell whether getId replaced the adapter while this request
        // was in flight.
        final PartnerProjectListAdapter requestAdapter = partnerProjectListAdapter;
        if (isShowProgress)
            Progress.startProgress(PartnerProjectActivity.this);
        T2API.GET_WITH_HEADER("api/T2Project/projectlist/?userid=" + partnerId + "&pagenumber=" + page, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                // A stale answer is dropped before Progress.stopDialog and before mIsLoading is
                // touched, leaving both to the request started by getId.
                if (requestAdapter != partnerProjectListAdapter) {
                    return;
                }
                Progress.stopDialog();
                System.out.println("Partner  Project List response-->" + result);
                String str = result.toString();
                ProjectListResponse projectListResponse = new ProjectListResponse();
                Gson gson = new Gson();
                projectListResponse = gson.fromJson(str, ProjectListResponse.class);
                if (projectListResponse != null) {
                    funBindProjectList(projectListResponse);
                }


            }

            @Override
            public void failure(String error) {
                if (requestAdapter != partnerProjectListAdapter) {
                    return;
                }
                Progress.stopDialog();
                String errorSplit[] = error.split("-");
                int err_Code = Integer.parseInt(errorSplit[1]);

                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, PartnerProjectActivity.this);
                String token_session = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PartnerProjectActivity.this);
                // After a successful refresh the same page is requested again. The return skips
                // the page rollback below, because that retry still uses the current page.
                if (err_Code == 401) {
                    boolean isSuccess = T2API.callRefreshTokenApi(token_session, refreshToken, PartnerProjectActivity.this);

                    if (isSuccess) {
                        callProjectlistByPartnerId();
                        return;
                    }
                }
                // Undoes the advance made in getPaginationData so the next scroll asks for the
                // same page again. For example, a failed page 3 puts page back to 2, and the next
                // scroll advances it to 3.
                page -= 1;
                mIsLoading = false;

            }
        });
    }

    private void funBindProjectList(ProjectListResponse projectListResponse) {
        if (projectListResponse != null) {
            if (projectListResponse.getResponse() != null && projectListResponse.getResponse().size() > 0) {
                // Holds only the size of this page, not a running total.
                _totalRecordsCount = projectListResponse.getResponse().size();

                // While totalRecords is 0 the test is size > -1, so any non-empty page leaves
                // isEndReached false. Paging then stops only when a page comes back empty.
                if (projectListResponse.getResponse().size() > (totalRecords - 1))
                    isEndReached = false;
                else
                    isEndReached = true;
                partnerProjectListAdapter.updateData(projectListResponse.getResponse());
                rel_lay_no_record.setVisibility(View.GONE);
                rcv_project_list.setVisibility(View.VISIBLE);

                // The count in the red font is the size of this page alone. For example, a second
                // page of 10 rows shows 10.
                String str = "We found <font color=#ed3237>" + String.valueOf(projectListResponse.getResponse().size()) + "</font> Project of ";
                Spanned htmlAsSpanned = Html.fromHtml(str);
                tv_we_found.setText(htmlAsSpanned);
                isShowProgress = false;

            } else {
                // An empty page ends paging. The no-record layout replaces the list only when it
                // is page 1, the partner's first page, so an empty later page keeps the rows
                // already shown.
                isEndReached = true;
                if (page == 1) {
                    String str = "We found <font color=#ed3237>0</font> Project of ";
                    rel_lay_no_record.setVisibility(View.VISIBLE);
                    rcv_project_list.setVisibility(View.GONE);

                    Spanned htmlAsSpanned = Html.fromHtml(str);
                    tv_we_found.setText(htmlAsSpanned);
                }

            }
        }
        // allow the next page load after a short delay
        Handler handler = new Handler();
        // Runs after every response, bound or not, so mIsLoading clears one second later and
        // scrolling can request the next page.
        handler.postDelayed(new Runnable() {
            public void run() {
                mIsLoading = false;


            }

        }, 1000);

    }

    /**
     * No extras are passed; the details screen reads the project from static fields of
     * PartnerProjectListAdapter, which must already hold the chosen project.
     */
    public void goToDetailsActivity() {
        Intent intent = new Intent(PartnerProjectActivity.this, PartnerProjectDetailsActivity.class);
        startActivity(intent);
    }
}
