/*
 * Shows a sales person the support queries raised by one partner, split by type tabs and filtered
 * by open or closed status, and loads them page by page as the list scrolls. Start-up first
 * fetches the user's partner list, builds a pick-partner dialog from it, selects the first partner
 * and requests page 1 of that partner's queries. Changing tab, partner or filter replaces the
 * adapter and restarts from page 1; each response is dropped if the adapter has been replaced
 * since its request was sent. page, mIsLoading and isEndReached are shared between the scroll
 * listener, the request callbacks and the binder, and together they decide when the next page may
 * be fetched. Opening a query copies its fields into public static fields before the detail screen
 * starts.
 */
package com.fensatec.cp_connect.sales_person.partner_query;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.sales_person.partner_project.model.PartnerListResponse;
import com.fensatec.cp_connect.sales_person.partner_query.adapter.PartnerQueryAdapter;
import com.fensatec.cp_connect.sales_person.partner_query.adapter.QueryProjectPartnerListAdapter;
import com.fensatec.cp_connect.sales_person.partner_query.bottom_dialog.SortByDialog;
import com.fensatec.cp_connect.sales_person.partner_query.model.PartnerQueryListResponse;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PartnerQueryActivity extends AppCompatActivity {
    ImageView img_back,img_no_reorc;
    TextView tv_we_found,tv_partner_name,tv_business_app,tv_pre_sales,tv_technical_support,tv_sort_by;
    RelativeLayout rel_select_partner,tab_business_app,tab_pre_sales,tab_technical_support,rel_lay_no_record;
    RecyclerView rcv_query_list,rcv_partnerList;
    LinearLayoutManager mLayoutManager;
    PartnerQueryAdapter partnerQueryAdapter;
    /**
     * Backs the adapter that is current when it is assigned; each reset replaces both the list and
     * the adapter.
     */
    List<PartnerQueryListResponse.ResponseBean> queryList;
    boolean mIsLoading;
    String partnerId,token;
    /**
     * queryType (1, 2 or 3) follows the selected tab and is sent as the type parameter; it also
     * picks the empty-state image and the detail title. shortBy is sent as the status parameter:
     * -1 for all, 0 for open, 1 for closed.
     */
    int userId,queryType=1,shortBy=-1;
    /**
     * Set by bindPartnerQueryList; once true, the scroll listener stops asking for further pages
     * until a reset loads page 1 again.
     */
    boolean isEndReached;
    int  _totalRecordsCount = 0;
    /**
     * Number of the last page requested; 0 means none yet, because getPaginationData increments
     * before each request.
     */
    int page = 0;
    int PAGE_SIZE = 0,totalRecords;
    private boolean _hasLoadedOnce = false;
    AlertDialog alertDialog;
    PartnerListResponse partnerListResponse;
    /**
     * Handoff to the detail screen: goToQueryDetailsPage fills these just before starting it, so
     * they hold the last query opened.
     */
    public static String techSupportProbBackground,techSupportDescription,
            preSalesProjectReq,preSalesScenario,preSalesMobile,techSupportModel,
            techSupportDevSno,techSupportFirmWareVersion,
            detailPageTitle,partnername,statusName,queryDescription,mobileNumber,appVersion,
            deviceModel,queryImageUrl,queryImageName,imageName,imageUrl;
    public static int statusCode,itemId;
    public static String createdDate;
    /**
     * Set in onCreate to the newest instance and cleared in onDestroy only while it still points
     * to that instance.
     */
    public static PartnerQueryActivity partnerQueryActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partner_query_activity_layout);
        Utility.changeStatusBarColor(PartnerQueryActivity.this);
        partnerQueryActivity=PartnerQueryActivity.this;
        // The signed-in user's id, used only to fetch the partner list.
        userId= SessionManager.getSaveInt(ConstKey.KEY_USER_ID,PartnerQueryActivity.this);
        funGetId();
        setRcvLayoutManager();
        buttonClickedEvent();
        // Clears the shared reload flag so the first onResume after creation does not reload; the
        // first load comes from bindPatrtnerList instead.
        ConstKey.refresPartnerQueryPage=false;
        queryList=new ArrayList<>();
        rcv_query_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = mLayoutManager.getChildCount();
                int totalItem = mLayoutManager.getItemCount();
                int position = mLayoutManager.findFirstVisibleItemPosition();
                // mIsLoading blocks a second request while one is in flight. bindPartnerQueryList
                // clears it one second after a response; a failed request clears it at once.
                if (!mIsLoading && !isEndReached) {
                    // Fires when the last row is on screen. Example: 10 items, 4 rows attached,
                    // first visible at 6 gives 4 + 6 >= 10, so the next page is requested.
                    if (totalItemCount + position >= totalItem && position >= 0 && totalItem >= PAGE_SIZE) {
                        getPaginationData(false);
                    }
                }
            }
        });
        // Starts the load chain: partner list, then dialog, then page 1 of the first partner's
        // queries.
        bindPatrtnerList(userId);
    }
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("Is refresh Partner query activity-->"+ConstKey.refresPartnerQueryPage);
        // This class only ever sets the flag to false, so a true value comes from other code; it
        // is cleared first so each request causes a single reload from page 1.
        if (ConstKey.refresPartnerQueryPage) {
            ConstKey.refresPartnerQueryPage=false;
            if (!_hasLoadedOnce) {
                queryList=new ArrayList<>();
                partnerQueryAdapter=new PartnerQueryAdapter(queryList);
                rcv_query_list.setAdapter(partnerQueryAdapter);
                page=0;
                getPaginationData(false);
                _hasLoadedOnce = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance being destroyed late from wiping the reference to a
        // newer one.
        if (partnerQueryActivity == this) {
            partnerQueryActivity = null;
        }
    }

    private void setRcvLayoutManager() {
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_query_list.setLayoutManager(mLayoutManager);
        // Turns off nested scrolling for the list; paging relies on this list's own scroll events.
        rcv_query_list.setNestedScrollingEnabled(false);
    }

    private void funGetId() {
        img_no_reorc=findViewById(R.id.img_no_reorc);
        rel_lay_no_record=findViewById(R.id.rel_lay_no_record);
        img_back=findViewById(R.id.img_back);
        tv_we_found=findViewById(R.id.tv_we_found);
        tv_partner_name=findViewById(R.id.tv_partner_name);
        rcv_query_list=findViewById(R.id.rcv_query_list);
        rel_select_partner=findViewById(R.id.rel_select_partner);
        tab_business_app=findViewById(R.id.tab_business_app);
        tab_pre_sales=findViewById(R.id.tab_pre_sales);
        tab_technical_support=findViewById(R.id.tab_technical_support);
        tv_business_app=findViewById(R.id.tv_business_app);
        tv_pre_sales=findViewById(R.id.tv_pre_sales);
        tv_technical_support=findViewById(R.id.tv_technical_support);
        tv_sort_by=findViewById(R.id.tv_sort_by);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
    private void buttonClickedEvent() {
        // Each tab sets its query type, marks itself selected and the other two unselected, then
        // restarts the list for that type while keeping the partner and the status filter.
        tab_business_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryType=1;
                queryList=new ArrayList<>();
              tab_business_app.setBackgroundResource(R.drawable.tab_selected_background);
              tv_business_app.setTextColor(getResources().getColor(R.color.white));
              tab_pre_sales.setBackgroundResource(R.drawable.tab_un_selected_background);
              tab_technical_support.setBackgroundResource(R.drawable.tab_un_selected_background);
              tv_pre_sales.setTextColor(getResources().getColor(R.color.text_un_selected_color));
              tv_technical_support.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                // _hasLoadedOnce stays false throughout this class, so this reset always runs: a
                // new empty list and adapter, page back to 0, then page 1 is fetched.
                if (!_hasLoadedOnce) {
                    queryList=new ArrayList<>();
                    partnerQueryAdapter=new PartnerQueryAdapter(queryList);
                    rcv_query_list.setAdapter(partnerQueryAdapter);
                    page=0;
                    getPaginationData(false);
                    _hasLoadedOnce = false;
                }
            }
        });
        tab_pre_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryType=2;
                queryList=new ArrayList<>();
              tab_pre_sales.setBackgroundResource(R.drawable.tab_selected_background);
              tv_pre_sales.setTextColor(getResources().getColor(R.color.white));

              tab_business_app.setBackgroundResource(R.drawable.tab_un_selected_background);
              tab_technical_support.setBackgroundResource(R.drawable.tab_un_selected_background);
              tv_technical_support.setTextColor(getResources().getColor(R.color.text_un_selected_color));
              tv_business_app.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                if (!_hasLoadedOnce) {
                    queryList=new ArrayList<>();
                    partnerQueryAdapter=new PartnerQueryAdapter(queryList);
                    rcv_query_list.setAdapter(partnerQueryAdapter);
                    page=0;
                    getPaginationData(false);
                    _hasLoadedOnce = false;
                }
            }
        });

        tab_technical_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryType=3;
                queryList=new ArrayList<>();
              tab_technical_support.setBackgroundResource(R.drawable.tab_selected_background);
              tv_technical_support.setTextColor(getResources().getColor(R.color.white));

              tab_business_app.setBackgroundResource(R.drawable.tab_un_selected_background);
              tab_pre_sales.setBackgroundResource(R.drawable.tab_un_selected_background);
              tv_pre_sales.setTextColor(getResources().getColor(R.color.text_un_selected_color));
              tv_business_app.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                if (!_hasLoadedOnce) {
                    queryList=new ArrayList<>();
                    partnerQueryAdapter=new PartnerQueryAdapter(queryList);
                    rcv_query_list.setAdapter(partnerQueryAdapter);
                    page=0;
                    getPaginationData(false);
                    _hasLoadedOnce = false;
                }
            }
        });

        tv_sort_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortByDialog sortByDialog=new SortByDialog();
                // setCancelable(false) keeps the sort sheet open on back press or an outside tap
                // until one of its own actions closes it.
                sortByDialog.setCancelable(false);
                sortByDialog.show(getSupportFragmentManager(), "SortBySheet");
            }
        });

        rel_select_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog exists only after the partner list has loaded and bound; before that,
                // or after a failed load, a tap does nothing.
                if (alertDialog!=null){
                    alertDialog.show();
                }
            }
        });
    }

    private void bindPatrtnerList(int userId) {
       token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PartnerQueryActivity.this);
       // Fetches the partner list for this user with the saved token as header.
       T2API.GET_WITH_HEADER("api/T2User/partnerlist/"+userId, token, new T2Api_Responce_Handler() {
           @Override
           public void success(JSONObject object) {
               System.out.println("Partner list response-->"+object);
               String  response = object.toString();
               partnerListResponse = new PartnerListResponse();
               Gson gson = new Gson();
               partnerListResponse = gson.fromJson(response, PartnerListResponse.class);
               if (partnerListResponse!=null){
                  bindDataPartnerList(partnerListResponse);
               }
           }

           @Override
           public void failure(String errorMsg) {
               // Takes the status code from the second dash-separated part of the message; a
               // message like "x-401" gives 401.
               String[] error_got = errorMsg.split("-");
               int statuscode = Integer.parseInt(error_got[1]);
               String refrshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, PartnerQueryActivity.this);
               String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PartnerQueryActivity.this);
               if (statuscode == 401) {
                   // On 401 the token is refreshed and, if that succeeds, the whole partner-list
                   // request is repeated; any other failure leaves the dialog unbuilt.
                   boolean refresh = T2API.callRefreshTokenApi(token, refrshToken, PartnerQueryActivity.this);
                   if (refresh == true) {
                       bindPatrtnerList(userId);
                   }
               }
           }
       });
    }

    private void bindDataPartnerList(PartnerListResponse partnerListResponse) {
        // Theme 0 makes the builder use the default alert dialog theme.
        AlertDialog.Builder builder=new AlertDialog.Builder(PartnerQueryActivity.this,0);
        View view=getLayoutInflater().inflate(R.layout.layout_partner_list,null);
        builder.setView(view);
        alertDialog=builder.create();
        alertDialog.setCancelable(true);
        Window window=alertDialog.getWindow();
        // A transparent window lets the inflated layout draw its own background; the dialog is
        // sized to its content and centred.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        rcv_partnerList=view.findViewById(R.id.rcv_partnerList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_partnerList.setLayoutManager(mLayoutManager);

        if (partnerListResponse.getResponse()!=null){
            if (partnerListResponse.getResponse().size()>0){
                QueryProjectPartnerListAdapter projectInterestedPartnerListAdapter=new QueryProjectPartnerListAdapter(partnerListResponse.getResponse());
                rcv_partnerList.setAdapter(projectInterestedPartnerListAdapter);
                // The first partner is preselected, so its queries load without the user opening
                // the dialog; an empty or null list selects nobody and loads no queries.
                partnerId=partnerListResponse.getResponse().get(0).getValue();
                tv_partner_name.setText(partnerListResponse.getResponse().get(0).getText());
                if (!_hasLoadedOnce) {
                    queryList=new ArrayList<>();
                    partnerQueryAdapter=new PartnerQueryAdapter(queryList);
                    rcv_query_list.setAdapter(partnerQueryAdapter);
                    page=0;
                    getPaginationData(false);
                    _hasLoadedOnce = false;
                }
            }
        }
    }
    /**
     * Applies a partner picked from the dialog. The adapter is replaced before the request, so any
     * response still pending for the previous partner is dropped. Tab and status filter carry
     * over, and resetting page to 0 means page 1 is fetched.
     */
    public void getPrtnerId(String id,String name){
        queryList=new ArrayList<>();
        partnerQueryAdapter=new PartnerQueryAdapter(queryList);
        rcv_query_list.setAdapter(partnerQueryAdapter);
        if (alertDialog!=null){
            alertDialog.dismiss();
        }
        tv_partner_name.setText(name);
        partnerId=id;
        page=0;
        getPaginationData(false);
    }
    /**
     * Each sort method sets the status filter and restarts from page 1 for the same partner and
     * tab.
     */
    public void sortByALl(){
        shortBy=-1;
        if (!_hasLoadedOnce) {
            queryList=new ArrayList<>();
            partnerQueryAdapter=new PartnerQueryAdapter(queryList);
            rcv_query_list.setAdapter(partnerQueryAdapter);
            page=0;
            getPaginationData(false);
            _hasLoadedOnce = false;
        }
    }
    public void sortByOpen(){
        shortBy=0;
        if (!_hasLoadedOnce) {
            queryList=new ArrayList<>();
            partnerQueryAdapter=new PartnerQueryAdapter(queryList);
            rcv_query_list.setAdapter(partnerQueryAdapter);
            page=0;
            getPaginationData(false);
            _hasLoadedOnce = false;
        }
    }
    public void sortByClosed(){
        shortBy=1;
        if (!_hasLoadedOnce) {
            queryList=new ArrayList<>();
            partnerQueryAdapter=new PartnerQueryAdapter(queryList);
            rcv_query_list.setAdapter(partnerQueryAdapter);
            page=0;
            getPaginationData(false);
            _hasLoadedOnce = false;
        }
    }
    private void getPaginationData(boolean isRefreshed) {
        // Set before the request so scroll events arriving meanwhile cannot send a second one.
        mIsLoading = true;
        if (isRefreshed) {
            if (page == -1) {
                page = 0;
            }
            callPartnerQueryListAPI();
        } else {
            // page is advanced before the request, so a reset to 0 fetches page 1 first.
            // bindPartnerQueryList relies on this: an empty result while page is 1 means the
            // partner has no queries of this type at all.
            page++;
            callPartnerQueryListAPI();
        }
    }

    private void callPartnerQueryListAPI() {
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PartnerQueryActivity.this);
        // Captures the adapter that is current now; the callbacks compare against it to detect a
        // reset made while the request was in flight.
        final PartnerQueryAdapter requestAdapter = partnerQueryAdapter;
        Progress.startProgress(PartnerQueryActivity.this);
       // Example: partner "7", tab 2, page 1, open filter gives
       // ...?userid=7&type=2&pagenumber=1&status=0.
       T2API.GET_WITH_HEADER("api/T2support/supportquerylist?userid=" + partnerId + "&type=" + queryType + "&pagenumber=" + page+"&status="+shortBy, token, new T2Api_Responce_Handler() {
           @Override
           public void success(JSONObject object) {
               // The progress dialog is stopped before the stale check, so a dropped response
               // still closes it.
               Progress.stopDialog();
               // A stale response would write an old tab's or partner's rows into the new list, so
               // it is ignored.
               if (requestAdapter != partnerQueryAdapter) {
                   return;
               }
               String response = object.toString();
               PartnerQueryListResponse partnerQueryListResponse = new PartnerQueryListResponse();
               Gson gson = new Gson();
               partnerQueryListResponse = gson.fromJson(response, PartnerQueryListResponse.class);
               if (partnerQueryListResponse != null) {
                   bindPartnerQueryList(partnerQueryListResponse);
               }
           }
           @Override
           public void failure(String errorMsg) {
               Progress.stopDialog();
               if (requestAdapter != partnerQueryAdapter) {
                   return;
               }
               String[] error_got = errorMsg.split("-");
               int statuscode = Integer.parseInt(error_got[1]);
               String refrshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, PartnerQueryActivity.this);
               String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PartnerQueryActivity.this);
               // On a successful token refresh the same page is requested again; page stays as it
               // is and mIsLoading stays true.
               if (statuscode == 401) {
                   boolean refresh = T2API.callRefreshTokenApi(token, refrshToken, PartnerQueryActivity.this);
                   if (refresh == true) {
                       callPartnerQueryListAPI();
                       return;
                   }
               }
               // Undoes the increment made before the request. Example: page 3 fails, page becomes
               // 2, and the next scroll asks for page 3 again.
               page--;
               mIsLoading = false;
           }
       });
   }
    private void bindPartnerQueryList(PartnerQueryListResponse partnerQueryListResponse) {
        if (partnerQueryListResponse.getResponse()!=null){
            if (partnerQueryListResponse.getResponse().size()>0){
                // The count shown is the size of this response page, not a running total across
                // pages.
                String weFound = "We found <font color=#ed3237>"+String.valueOf(partnerQueryListResponse.getResponse().size())+"</font> Query of ";
                tv_we_found.setText(Html.fromHtml(weFound));
                _totalRecordsCount = partnerQueryListResponse.getResponse().size();
                // totalRecords is never assigned in this class, so it stays 0; any non-empty page
                // then keeps paging open, and it ends only when a page comes back empty.
                if (_totalRecordsCount > totalRecords - 1) {
                    isEndReached = false;
                } else {
                    isEndReached = true;
                }
                partnerQueryAdapter.updateData(partnerQueryListResponse.getResponse());
                rel_lay_no_record.setVisibility(View.GONE);
            }else {
                // An empty page ends paging for this tab, partner and filter.
                isEndReached = true;
                // An empty first page means there are no queries at all, so the type-specific
                // empty view is shown.
                if (page==1){
                    String weFound = "We found <font color=#ed3237>"+String.valueOf(0)+"</font> Query of ";
                    tv_we_found.setText(Html.fromHtml(weFound));
                    rel_lay_no_record.setVisibility(View.VISIBLE);
                    if (queryType==1){
                        img_no_reorc.setImageResource(R.drawable.ic_no_record_business_and_app_sales_person);
                    }else if (queryType==2){
                        img_no_reorc.setImageResource(R.drawable.ic_no_record_pre_sales_sales_person);
                    }else if (queryType==3){
                        img_no_reorc.setImageResource(R.drawable.ic_no_record_technical_support_sales_person);
                    }

                }else {
                    // A later page is empty, so rows from earlier pages stay visible and the empty
                    // view stays hidden.
                    rel_lay_no_record.setVisibility(View.GONE);
                }
            }
        }
        // The one-second delay keeps the scroll listener from sending another request while the
        // new rows are still being laid out; it also runs when the response body is null.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mIsLoading = false;
            }
        }, 1000);

    }
    public void goToQueryDetailsPage(PartnerQueryListResponse.ResponseBean responseBean) {
          // The detail title follows the tab that is active when the query is opened.
          if (queryType==1){
              detailPageTitle="Business & App Request Details";
          }else if (queryType==2){
              detailPageTitle="Pre-Sales Request Details";
          }else if (queryType==3){
              detailPageTitle="Technical Support Request Details";
          }
          // The partner name comes from the header text, which shows the partner whose list is on
          // screen.
          partnername=tv_partner_name.getText().toString();
          appVersion=responseBean.getAppversion();
          deviceModel=responseBean.getDevicemodel();
          mobileNumber=responseBean.getMobile();
          queryDescription=responseBean.getDescription();
          queryImageUrl=responseBean.getImageurl();
          // Status 1 is shown as "Close"; any other value is shown as "Open".
          if (responseBean.getStatus()==1){
              statusName="Close";
          }else {
              statusName="Open";
          }
          queryImageName=responseBean.getImage();
          statusCode=responseBean.getStatus();
          itemId=responseBean.getId();
          createdDate=responseBean.getCreateddatetime();
          ////Get Data of pre sales screen
          preSalesMobile=responseBean.getMobile();
          preSalesScenario=responseBean.getDescription();
          preSalesProjectReq=responseBean.getProjectrequirment();
          ////Get Data of technical support screen
          techSupportDevSno= responseBean.getDeviceserialno();
          techSupportModel=responseBean.getDevicemodel();
          techSupportFirmWareVersion=responseBean.getFirmware();
          techSupportProbBackground=responseBean.getProblembackgroud();
          techSupportDescription=responseBean.getDescription();

          // Only the query type travels in the intent; the detail screen reads everything else
          // from the static fields set above.
          Intent intent=new Intent(PartnerQueryActivity.this,PartnerQueryDetailActivity.class);
          intent.putExtra("key_query_type",queryType);
          startActivity(intent);
    }
}
