/*
 * Shows the signed-in sales person one partner's bundle invoices, loading them a page at a time.
 * onCreate wires the views and requests the partner list. bindPartnerList builds the picker dialog
 * and selects the first partner through getPartnerId, which resets the list and asks for page 1.
 * Scrolling to the last row raises page and calls callBundleInvoiceListAPI, whose reply goes to
 * bindInvoiceList. The callbacks share page, partnerId, mIsLoading and isEndReached, and these
 * decide whether another page may be requested.
 */
package com.fensatec.cp_connect.sales_person.sp_bundle;

import android.app.DownloadManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.GrantPermissionCheck;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.sales_person.partner_project.model.PartnerListResponse;
import com.fensatec.cp_connect.sales_person.sp_bundle.adapter.BundleInvoicePartnerAdapter;
import com.fensatec.cp_connect.sales_person.sp_bundle.adapter.SalesPersonBundleInvoiceAdapter;
import com.fensatec.cp_connect.sales_person.sp_bundle.model.SalesPersonBundleResponse;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Sales person view of one partner's bundle invoices, page by page. The partner is picked in a
 * dialog filled from the partner list; the first partner is selected at start.
 */
public class SalesPersonBundleActivity extends AppCompatActivity {

    /**
     * Points at the running instance so other code can reach its public methods. onDestroy clears
     * it only while it still refers to this instance.
     */
    public static SalesPersonBundleActivity salesPersonBundleActivity;
    ImageView img_back;
    RelativeLayout rel_change_partner;
    TextView tv_partner_name, tv_bundle_list_count;
    RecyclerView rcv_bundle_list;
    LinearLayout lilay_no_record_found;
    AlertDialog alertDialog;
    SalesPersonBundleInvoiceAdapter salesPersonBundleInvoiceAdapter;
    LinearLayoutManager mLayoutManager;
    int userId;
    String partnerId;
    /**
     * Page last requested. It stays 0 until a partner is picked, then becomes 1 for the first
     * page.
     */
    int page = 0;
    /**
     * mIsLoading blocks new page requests while one is in flight and for one second after a
     * success. isEndReached is set once a page comes back empty.
     */
    boolean mIsLoading, isEndReached;
    /**
     * Cleared after the first page with rows, so from then on page loads skip the progress dialog,
     * including loads for another partner.
     */
    boolean isShowProgress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_sales_person_bundle_activity);
        Utility.changeStatusBarColor(this);
        salesPersonBundleActivity = this;

        img_back = findViewById(R.id.img_back);
        rel_change_partner = findViewById(R.id.rel_change_partner);
        tv_partner_name = findViewById(R.id.tv_partner_name);
        tv_bundle_list_count = findViewById(R.id.tv_bundle_list_count);
        rcv_bundle_list = findViewById(R.id.rcv_bundle_list);
        lilay_no_record_found = findViewById(R.id.lilay_no_record_found);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_bundle_list.setLayoutManager(mLayoutManager);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rel_change_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog exists only after the partner list has loaded, so a tap before then
                // does nothing.
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        });
        rcv_bundle_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page once the last row is visible. For example, 5 children shown
                // from position 15 of 20 items gives 5 + 15 = 20, which reaches the count. first
                // is -1 on an empty list, and partnerId is null before any partner is chosen; the
                // check excludes both cases.
                int first = mLayoutManager.findFirstVisibleItemPosition();
                if (!mIsLoading && !isEndReached && partnerId != null && first >= 0
                        && mLayoutManager.getChildCount() + first >= mLayoutManager.getItemCount()) {
                    page++;
                    callBundleInvoiceListAPI();
                }
            }
        });

        // The stored user id keys the partner list request.
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        callPartnerListAPI();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference, so it is cleared only
        // if it still points here.
        if (salesPersonBundleActivity == this) {
            salesPersonBundleActivity = null;
        }
        super.onDestroy();
    }

    private void callPartnerListAPI() {
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        T2API.GET_WITH_HEADER("api/T2User/partnerlist/" + userId, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                PartnerListResponse partnerListResponse = new Gson().fromJson(result.toString(), PartnerListResponse.class);
                if (partnerListResponse != null) {
                    bindPartnerList(partnerListResponse);
                }
            }

            @Override
            public void failure(String error) {
                // The error text's part after the first '-' is read as the HTTP status. Only 401
                // is handled: the token is refreshed and, if that reports success, the request is
                // repeated. Other failures are ignored, so the picker stays unavailable.
                if (Integer.parseInt(error.split("-")[1]) == 401) {
                    String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, SalesPersonBundleActivity.this);
                    String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, SalesPersonBundleActivity.this);
                    if (T2API.callRefreshTokenApi(token, refreshToken, SalesPersonBundleActivity.this)) {
                        callPartnerListAPI();
                    }
                }
            }
        });
    }

    private void bindPartnerList(PartnerListResponse response) {
        // A new picker dialog is built each time the list arrives. The transparent window
        // background lets the layout draw its own shape, and the window is sized to its content
        // and centred.
        View partnerListView = getLayoutInflater().inflate(R.layout.layout_partner_list, null);
        alertDialog = new AlertDialog.Builder(this, 0).setView(partnerListView).create();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        RecyclerView rcv_partnerList = partnerListView.findViewById(R.id.rcv_partnerList);
        rcv_partnerList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        RelativeLayout rel_lay_no_partner_record = partnerListView.findViewById(R.id.rel_lay_no_partner_record);
        TextView tv_no_record = partnerListView.findViewById(R.id.tv_no_record);
        // With at least one partner, the first is selected at once, which also starts its page 1
        // load.
        if (response.getResponse() != null && response.getResponse().size() > 0) {
            rcv_partnerList.setAdapter(new BundleInvoicePartnerAdapter(response.getResponse()));
            rel_lay_no_partner_record.setVisibility(View.GONE);
            getPartnerId(response.getResponse().get(0).getValue(), response.getResponse().get(0).getText());
        } else {
            // With no partners, partnerId stays null, so scrolling never asks for invoices. The
            // dialog still opens and shows the empty message.
            rel_lay_no_partner_record.setVisibility(View.VISIBLE);
            tv_no_record.setText("Sorry no partner's attached");
            lilay_no_record_found.setVisibility(View.VISIBLE);
            rcv_bundle_list.setVisibility(View.GONE);
        }
    }

    /**
     * Selects a partner: closes the picker and reloads that partner's invoices from page 1.
     */
    public void getPartnerId(String value, String text) {
        // dismiss is also reached on the automatic first selection, when the picker has never been
        // shown.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        partnerId = value;
        tv_partner_name.setText(text);
        // A fresh empty adapter drops the previous partner's rows, so updateData starts from an
        // empty list.
        salesPersonBundleInvoiceAdapter = new SalesPersonBundleInvoiceAdapter(new ArrayList<SalesPersonBundleResponse.ResponseBean>());
        rcv_bundle_list.setAdapter(salesPersonBundleInvoiceAdapter);
        // Paging state is reset before the request so the scroll listener may load further pages
        // for the new partner.
        isEndReached = false;
        page = 1;
        callBundleInvoiceListAPI();
    }

    private void callBundleInvoiceListAPI() {
        // Set before the request so scroll events during the call don't start a second one.
        mIsLoading = true;
        // Captured so the reply can be matched against the partner and page that are current when
        // it arrives.
        final String requestedPartner = partnerId;
        final int requestedPage = page;
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        if (isShowProgress) {
            Progress.startProgress(this);
        }
        T2API.GET_WITH_HEADER("api/T2bundleinvoice/bundleinvoicelist?id=" + partnerId + "&pagenumber=" + page, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                Progress.stopDialog();
                // A reply for a partner that is no longer selected is dropped, so switching
                // partners mid-request can't mix two partners' lists.
                if (result != null && requestedPartner.equals(partnerId)) {
                    SalesPersonBundleResponse response = new Gson().fromJson(result.toString(), SalesPersonBundleResponse.class);
                    if (response != null) {
                        bindInvoiceList(response);
                    }
                }
                // mIsLoading is released one second later, so scroll callbacks fired while the new
                // rows settle don't request the following page at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsLoading = false;
                    }
                }, 1000);
            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                mIsLoading = false;
                // On 401 the token is refreshed and the call repeated. The return skips the page
                // rollback, so the retry reads the current page and partnerId fields again.
                if (Integer.parseInt(error.split("-")[1]) == 401) {
                    String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, SalesPersonBundleActivity.this);
                    String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, SalesPersonBundleActivity.this);
                    if (T2API.callRefreshTokenApi(token, refreshToken, SalesPersonBundleActivity.this)) {
                        callBundleInvoiceListAPI();
                        return;
                    }
                }
                // Undoes the scroll listener's increment so the same page is requested next time,
                // but only if neither partner nor page has changed since. For example, if page 3
                // fails while page is still 3, page drops back to 2.
                if (requestedPartner.equals(partnerId) && page == requestedPage) {
                    page--;
                }
            }
        });
    }

    private void bindInvoiceList(SalesPersonBundleResponse response) {
        // The count shown is the adapter's total after updateData, not the size of this page.
        if (response.getResponse() != null && response.getResponse().size() > 0) {
            salesPersonBundleInvoiceAdapter.updateData(response.getResponse());
            tv_bundle_list_count.setText("" + salesPersonBundleInvoiceAdapter.getItemCount());
            lilay_no_record_found.setVisibility(View.GONE);
            rcv_bundle_list.setVisibility(View.VISIBLE);
            isShowProgress = false;
        } else {
            // An empty page ends paging for this partner. The no-record view appears only when
            // page 1 is empty; a later empty page leaves the earlier rows in place.
            isEndReached = true;
            if (page == 1) {
                tv_bundle_list_count.setText("0");
                lilay_no_record_found.setVisibility(View.VISIBLE);
                rcv_bundle_list.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Downloads the invoice attachment into the public Downloads folder.
     */
    public void downLoadInvoicedata(String attachmentUrl, String attachmentName) {
        // Returns without downloading when the storage permission check reports false.
        if (!GrantPermissionCheck.checkPermission(this, this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return;
        }
        if (attachmentUrl == null || attachmentUrl.isEmpty()) {
            Utility.fun_displayToast(this, "File is not available.");
            return;
        }
        try {
            // DownloadManager.Request throws for a URI that is not HTTP or HTTPS, and the catch
            // turns that into a toast.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(attachmentUrl));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setTitle("Data Download");
            request.setDescription("Bundle Invoice downloading.");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file is saved under attachmentName in the public Downloads folder, over Wi-Fi or
            // mobile data, and the system notification stays visible after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, attachmentName);
            request.setMimeType("*/*");
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
            Toast.makeText(this, "File is downloading", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.fun_displayToast(this, "Unable to download file");
        }
    }
}
