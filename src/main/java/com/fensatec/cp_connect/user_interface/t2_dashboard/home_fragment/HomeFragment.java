/*
 * Builds the dashboard home screen and keeps it in step with the session and several server
 * endpoints. onCreateView binds the views, sets the click listeners and reads login state from
 * SessionManager. It then starts independent T2API requests whose callbacks fill the flash-sale
 * slider, the trending product strip, the category content list and the storage settings. onResume
 * refreshes the points total and the maintenance banner, and for non-zero user types runs a
 * consent check that may open a blocking dialog. Shared fields such as userId, android_id and
 * token are rewritten by several methods before their requests, so each request sends whatever the
 * last writer stored.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.bottom_sheet_dialog.LoginBottomSheetDialog;
import com.fensatec.cp_connect.bottom_sheet_dialog.LoginResponse;
import com.fensatec.cp_connect.bottom_sheet_dialog.UpdateContactPersonName;
import com.fensatec.cp_connect.bottom_sheet_dialog.UpdateUi;
import com.fensatec.cp_connect.common.AzureSettingsResponse;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.sales_person.partner_project.PartnerProjectActivity;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.bundle_invoice.BundleInvoiceActivity;
import com.fensatec.cp_connect.user_interface.consent.ConsentActivity;
import com.fensatec.cp_connect.user_interface.consent.model.ConsentResponse;
import com.fensatec.cp_connect.user_interface.consent.model.ResponseItem;
import com.fensatec.cp_connect.user_interface.display_image.ShowImageActivity;
import com.fensatec.cp_connect.user_interface.my_favourite.MyFavouriteActivity;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.MyProjectListActivity;
import com.fensatec.cp_connect.user_interface.points_mall.PointsMallActivity;
import com.fensatec.cp_connect.user_interface.product_details.ProductDetailsActivity;
import com.fensatec.cp_connect.user_interface.support.SupportActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.adapter.HomeCategoryListAdapter;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.adapter.ImageSliderAdapte;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.adapter.TrendingProductAdapter;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.HomeCategoryListResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.LikeInsertAPIResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.MaintenanceResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.MyfavouriteinsertAPIResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.PointsdashboardResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.SupportFlashSaleResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.TrendingProductListResponse;
import com.fensatec.cp_connect.user_interface.toolkit.ToolkitActivity;
import com.fensatec.cp_connect.user_interface.trending_video_details.HomeCategoryDetailsActivity;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.apiCalls.API;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements UpdateUi, but updateUserData is empty, so login results pushed through that interface
 * do not change this screen. Many views and helpers are package-private fields filled in
 * initItViews and read from network callbacks later.
 */
public class HomeFragment extends Fragment implements UpdateUi {

    ImageView iv_pointsmall;

    FrameLayout frame_scroller;
    ImageSliderAdapte imageSliderAdapte;
    /**
     * Starts at 0 and is reloaded from the session by onCreateView, getFlashShale, getTrendingItem
     * and getAvailablePoint. Logged-out paths set it back to 0. The like and favourite inserts
     * send it as CreatedById.
     */
    int userId = 0;


    ViewPager view_pager_slider;
    /**
     * Stays null until the first non-empty flash-sale list reaches bindFlashList, which creates a
     * new one on each rebuild. This is why bindFlashList checks it for null before removing
     * callbacks.
     */
    Handler handler;

    LinearLayout SliderDots;
    /**
     * Number of slider pages and dot indicators. onPageSelected loops up to this value over dots,
     * so bindFlashList sizes both from the same adapter count.
     */
    private int dotscount;
    /**
     * One ImageView per slider page. Only the entry for the selected page shows the active
     * drawable.
     */
    private ImageView[] dots;
    RecyclerView rcv_trending_product_list, rcv_trending_category;
    TrendingProductAdapter trendingProductAdapter;
    RelativeLayout layout_no_record_trending;
    RelativeLayout tab_trending, tab_videos, tab_handouts, tab_solutions;
    TextView tv_trending, tv_videos, tv_handouts, tv_solutions;
    /**
     * Label of the selected content tab. The tab listeners and setFirstTabForTrendingCategory set
     * it, and it starts as Trending to match the first load.
     */
    String categoryName = "Trending";

    RelativeLayout rel_lay_my_project, rel_lay_toolkit, rel_lay_pointmall;
    LinearLayout lilay_all_products;
    String android_id;

    TextView tv_tool_kit, tv_my_project, tv_points_mall;
    /**
     * Auto-advance task for the slider. It reposts itself every run, so it keeps going until it is
     * removed from handler, which bindFlashList and onDestroy do.
     */
    private Runnable runnable = null;
    TextView marqueeText;
    /**
     * Static handle to the instance whose view was created last. It is assigned in onCreateView,
     * and through it other classes can reach the public like, favourite and navigation methods.
     */
    public static HomeFragment homeFragment;

    UpdateContactPersonName updateContactPersonName;

    Context context;
    TextView tv_total_points, tv_go_to_rma;
    String token;
    RelativeLayout rellay_points_section;
    RelativeLayout rel_maintainance_sec;
    /**
     * Text for projectNotAllowedPopup. It is read from the project or invoice session key that
     * matches the tile route, just before the allowed check.
     */
    String notallowedmsg;
    AlertDialog alertDialog;
    AlertDialog.Builder builder;
    CheckBox checkBoxConsent;
    /**
     * Guard against stacking consent dialogs. It is set in showConsentDialog, and onCreateView
     * resets it for each new view.
     */
    public boolean isConsentAlertShowing;
    /**
     * showConsentDialog searches this text for clickablePart to place the link. If the two strings
     * stop matching, indexOf returns -1 and the text shows with no link.
     */
    String fullText = "I agree to allow to collect, store and process my personal information. I understand that my data will be handled as per Privacy Policy of India.";
    String clickablePart = "Privacy Policy";

    Logger log = Log4jHelper.getLogger("Home");
    public String TAG = "Home Page ";
    RelativeLayout relay_no_data;
    ArrayList<TrendingProductListResponse> trendingProductListResponseArrayList;
    HomeCategoryListAdapter homeCategoryListAdapter;
    ProgressBar progressLoading;
    ImageView img_redeempoints;
    LinearLayout lialy_content_section;
    String fireBaseRegId;
    String password;
    ArrayList<HomeCategoryListResponse> homeCategoryListResponses;
    ArrayList<Integer> arrayList;

    /**
     * Matched in onActivityResult so that ticking the consent checkbox only follows the
     * ConsentActivity launch.
     */
    private static final int PRIVACY_REQUEST_CODE = 1001;

    public HomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_layout, container, false);
        // context is assigned before anything else because builder, PullData, GetSectionData and
        // the network callbacks read this field rather than calling getActivity() again.
        context = getActivity();
        builder = new AlertDialog.Builder(context);
        // Views must be bound before handleClickEvent, which calls setOnClickListener on the
        // fields that initItViews fills.
        initItViews(v);
        handleClickEvent();
        // ANDROID_ID is read here before PullData, so getTrendingItem has a device id even though
        // it does not look one up itself.
        android_id = Settings.Secure.getString(requireContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, getActivity());
        password = SessionManager.getSaveString(ConstKey.KEY_USER_PASSWORD, getActivity());
        // The static handle is set before the requests below start, so it already points here when
        // their callbacks or the list rows need it.
        homeFragment = this;
        isConsentAlertShowing = false;
        // These requests start back to back without waiting on each other: flash sales and
        // trending products (plus the FCM token upload when logged in), category 1 for the
        // Trending tab without a progress dialog, and the storage settings. Each callback updates
        // its own views or settings.
        PullData();
        GetSectionData();
        callAzureContainerAPI();
        // The project tile label depends on the session. User type above 0 shows Projects. Type 0
        // shows My Projects when the project flag is set (with or without invoices), Invoices for
        // invoices alone, and My Favourites when neither flag is set. Logged-out users keep the
        // layout's text.
        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, getActivity())) {
            if (SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, getActivity()) > 0) {
                hidePointsSectionForSalesPerson();
            } else {
                System.out.println("Normal  user login");
                boolean isProject, isInvoice;
                isProject = SessionManager.getSaveBool(ConstKey.KEY_IS_PROJECT, getActivity());
                isInvoice = SessionManager.getSaveBool(ConstKey.KEY_IS_INVOICE, getActivity());
                if (isProject && isInvoice) {
                    tv_my_project.setText("My Projects");
                } else {
                    if (isProject) {
                        tv_my_project.setText("My Projects");
                    } else if (isInvoice) {
                        tv_my_project.setText("Invoices");
                    } else {
                        tv_my_project.setText("My Favourites");
                    }
                }

                // For type 0 the scan-button flag decides here, overriding the VISIBLE set in
                // initItViews. getAvailablePoint can later show the section again when the total
                // is above 0.
                if (SessionManager.getSaveBool(ConstKey.KEY_IS_SCAN_BUTTON, context)) {
                    rellay_points_section.setVisibility(View.VISIBLE);
                } else {
                    rellay_points_section.setVisibility(View.GONE);
                }
            }
        }
        return v;

    }


    /**
     * Looks up every view field from the inflated layout. If view is null nothing is bound, and
     * later calls on these fields would find them null.
     */
    private void initItViews(View view) {
        if (view != null) {
            tv_tool_kit = view.findViewById(R.id.tv_tool_kit);
            tv_my_project = view.findViewById(R.id.tv_my_project);
            frame_scroller = view.findViewById(R.id.frame_scroller);
            iv_pointsmall = view.findViewById(R.id.iv_pointsmall);
            tv_points_mall = view.findViewById(R.id.tv_points_mall);
            marqueeText = view.findViewById(R.id.marqueeText);
            rellay_points_section = (RelativeLayout) view.findViewById(R.id.rellay_points_section);
            lialy_content_section = (LinearLayout) view.findViewById(R.id.lialy_content_section);
            rel_maintainance_sec = (RelativeLayout) view.findViewById(R.id.rel_maintainance_sec);
            view_pager_slider = (ViewPager) view.findViewById(R.id.view_pager_slider);
            SliderDots = (LinearLayout) view.findViewById(R.id.SliderDots);
            lilay_all_products = view.findViewById(R.id.lilay_all_products);
            rcv_trending_product_list = view.findViewById(R.id.rcv_trending_product_list);

            tab_trending = view.findViewById(R.id.tab_trending);
            tab_videos = view.findViewById(R.id.tab_videos);
            tab_handouts = view.findViewById(R.id.tab_handouts);
            tab_solutions = view.findViewById(R.id.tab_solutions);
            tv_trending = view.findViewById(R.id.tv_trending);
            tv_videos = view.findViewById(R.id.tv_videos);
            tv_handouts = view.findViewById(R.id.tv_handouts);
            tv_solutions = view.findViewById(R.id.tv_solutions);
            rcv_trending_category = view.findViewById(R.id.rcv_trending_category);
            tv_total_points = view.findViewById(R.id.tv_total_points);
            tv_go_to_rma = view.findViewById(R.id.tv_go_to_rma);

            rel_lay_my_project = view.findViewById(R.id.rel_lay_my_project);
            rel_lay_toolkit = view.findViewById(R.id.rel_lay_toolkit);
            rel_lay_pointmall = view.findViewById(R.id.rel_lay_pointmall);

            relay_no_data = view.findViewById(R.id.relay_no_data);
            layout_no_record_trending = view.findViewById(R.id.layout_no_record_trending);
            img_redeempoints = view.findViewById(R.id.img_redeempoints);
            progressLoading = view.findViewById(R.id.progressLoading);
            // Only logged-in type-0 users get the points section shown and the token cached here.
            // Other logged-in types hide it, and logged-out users keep the layout's own
            // visibility.
            if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, getActivity())) {
                if (SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, getActivity()) == 0) {
                    rellay_points_section.setVisibility(View.VISIBLE);
                    token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, getActivity());
                } else {
                    rellay_points_section.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Sets all click listeners once per view. The project tile re-reads the session on each tap,
     * so a login or flag change made after the view was built still routes correctly.
     */
    void handleClickEvent() {
        img_redeempoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared REDEEMFROM value is set to 1 before the points mall activity starts,
                // so it is already in place when that screen opens.
                ConstKey.REDEEMFROM = 1;
                Intent intent = new Intent(getActivity(), PointsMallActivity.class);
                startActivity(intent);
            }
        });
        rel_lay_my_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing for the project tile. Logged out opens the login sheet. Type 0 picks the
                // project list, invoices or favourites from the flags. Other types go to
                // PartnerProjectActivity. Project and invoice routes open only when their allowed
                // flag is true, otherwise a popup shows the stored message. Favourites has no such
                // gate.
                if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, getActivity())) {
                    if (SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, getActivity()) == 0) {
                        boolean isProject, isInvoice;
                        isProject = SessionManager.getSaveBool(ConstKey.KEY_IS_PROJECT, getActivity());
                        isInvoice = SessionManager.getSaveBool(ConstKey.KEY_IS_INVOICE, getActivity());

                        // Both flags set behaves like project only: the project list takes
                        // priority and the invoice screen is not reachable from this tile.
                        if (isProject && isInvoice) {
                            Intent intent = new Intent(getActivity(), MyProjectListActivity.class);
                            notallowedmsg = SessionManager.getSaveString(ConstKey.PROJECT_NOT_ALLOWED_MSG, context);
                            if (SessionManager.getSaveBool(ConstKey.KEY_IS_PROJECT_ALLOWED, context)) {
                                startActivity(intent);
                            } else {
                                projectNotAllowedPopup(notallowedmsg);
                            }
                        } else if (isProject) {
                            Intent intent = new Intent(getActivity(), MyProjectListActivity.class);
                            notallowedmsg = SessionManager.getSaveString(ConstKey.PROJECT_NOT_ALLOWED_MSG, context);
                            if (SessionManager.getSaveBool(ConstKey.KEY_IS_PROJECT_ALLOWED, context)) {
                                startActivity(intent);
                            } else {
                                projectNotAllowedPopup(notallowedmsg);
                            }
                        } else if (isInvoice) {
                            // Invoice-only users are gated by KEY_IS_INVOICE_ALLOWED and shown
                            // INVOICE_NOT_ALLOWED_MSG, not the project keys used by the other
                            // branches.
                            Intent intent = new Intent(getActivity(), BundleInvoiceActivity.class);
                            notallowedmsg = SessionManager.getSaveString(ConstKey.INVOICE_NOT_ALLOWED_MSG, context);
                            if (SessionManager.getSaveBool(ConstKey.KEY_IS_INVOICE_ALLOWED, context)) {
                                startActivity(intent);
                            } else {
                                projectNotAllowedPopup(notallowedmsg);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), MyFavouriteActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // Non-zero user types always land on PartnerProjectActivity, whatever the
                        // project and invoice flags say, but still pass the project-allowed check.
                        Intent intent = new Intent(getActivity(), PartnerProjectActivity.class);
                        notallowedmsg = SessionManager.getSaveString(ConstKey.PROJECT_NOT_ALLOWED_MSG, context);
                        if (SessionManager.getSaveBool(ConstKey.KEY_IS_PROJECT_ALLOWED, context)) {
                            startActivity(intent);
                        } else {
                            projectNotAllowedPopup(notallowedmsg);
                        }
                    }
                } else {
                    // A non-cancelable sheet cannot be dismissed by back press or an outside tap,
                    // so it stays until its own code closes it. The tag names it in the activity's
                    // fragment manager.
                    LoginBottomSheetDialog loginBottomSheetDialog = new LoginBottomSheetDialog();
                    loginBottomSheetDialog.setCancelable(false);
                    loginBottomSheetDialog.show(getActivity().getSupportFragmentManager(), "ModalBottomSheet");

                }
            }
        });

        rel_lay_toolkit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ToolkitActivity.class);
                startActivity(intent);
            }
        });

        // This tile opens SupportActivity. The points mall is reached through img_redeempoints
        // instead.
        rel_lay_pointmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SupportActivity.class);
                startActivity(intent);
            }
        });

        // Each tab listener highlights its own tab, greys the other three, and reloads content
        // with a progress dialog for its category id: Trending 1, Videos 2, Solutions 3, Handouts
        // 4. These ids are compared with homecategoryid in the response, so they must match the
        // server's values.
        tab_trending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryName = "Trending";
                tab_trending.setBackgroundResource(R.drawable.tab_selected_background);
                tab_videos.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_handouts.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_solutions.setBackgroundResource(R.drawable.tab_un_selected_background);

                tv_trending.setTextColor(getResources().getColor(R.color.white));
                tv_videos.setTextColor(getResources().getColor(R.color.text_color_code));
                tv_handouts.setTextColor(getResources().getColor(R.color.text_color_code));
                tv_solutions.setTextColor(getResources().getColor(R.color.text_color_code));
                funCallHomeTrendingCategoryAPI(android_id, 1, true);
            }
        });

        tab_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryName = "Videos";
                tab_videos.setBackgroundResource(R.drawable.tab_selected_background);
                tab_trending.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_handouts.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_solutions.setBackgroundResource(R.drawable.tab_un_selected_background);

                tv_trending.setTextColor(getResources().getColor(R.color.text_color_code));
                tv_videos.setTextColor(getResources().getColor(R.color.white));
                tv_handouts.setTextColor(getResources().getColor(R.color.text_color_code));
                tv_solutions.setTextColor(getResources().getColor(R.color.text_color_code));

                funCallHomeTrendingCategoryAPI(android_id, 2, true);
            }
        });

        tab_handouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryName = "Handouts";
                tab_videos.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_trending.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_handouts.setBackgroundResource(R.drawable.tab_selected_background);
                tab_solutions.setBackgroundResource(R.drawable.tab_un_selected_background);

                tv_trending.setTextColor(getResources().getColor(R.color.text_color_code));
                tv_videos.setTextColor(getResources().getColor(R.color.text_color_code));
                tv_handouts.setTextColor(getResources().getColor(R.color.white));
                tv_solutions.setTextColor(getResources().getColor(R.color.text_color_code));
                // Handouts requests 4 and Solutions requests 3, so the ids do not follow the tab
                // order on screen.
                funCallHomeTrendingCategoryAPI(android_id, 4, true);
            }
        });

        tab_solutions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryName = "Solutions";
                tab_videos.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_trending.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_handouts.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_solutions.setBackgroundResource(R.drawable.tab_selected_background);

                tv_trending.setTextColor(getResources().getColor(R.color.text_color_code));
                tv_videos.setTextColor(getResources().getColor(R.color.text_color_code));
                tv_handouts.setTextColor(getResources().getColor(R.color.text_color_code));
                tv_solutions.setTextColor(getResources().getColor(R.color.white));
                funCallHomeTrendingCategoryAPI(android_id, 3, true);
            }
        });

        tv_go_to_rma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * Runs on every return to the screen, so the points total, maintenance banner and consent
     * check refresh each time. The loads started in onCreateView run only when the view is
     * rebuilt.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAvailablePoint();
        callScheduleMaintainMsgApi();
        getLoginUserType();
    }

    /**
     * Recomputes points-section visibility from the session: type 0 follows the scan-button flag,
     * other types hide it, and logged-out users keep the current state. For type 0 it also
     * refreshes the cached token.
     */
    public void hideHeaderSectionInSP() {
        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, context)) {
            if (SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, context) == 0) {
                token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, context);
                if (SessionManager.getSaveBool(ConstKey.KEY_IS_SCAN_BUTTON, context)) {
                    rellay_points_section.setVisibility(View.VISIBLE);
                } else {
                    rellay_points_section.setVisibility(View.GONE);
                }
            } else {
                rellay_points_section.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only changes the project tile label to Projects. The points section's visibility is left as
     * it is.
     */
    public void hidePointsSectionForSalesPerson() {
        tv_my_project.setText("Projects");
    }


    /**
     * Rebuilds the flash-sale slider from a fresh list. An empty or null list hides the whole
     * frame. Otherwise it installs a new adapter, recreates the dots and starts a new auto-advance
     * timer. Example: three banners give three dots with the first active, and the pager moves 0,
     * 1, 2, 0 every 3 seconds.
     */
    private void bindFlashList(List<SupportFlashSaleResponse.ResponseBean> response) {
        if (response == null || response.isEmpty()) {
            frame_scroller.setVisibility(View.GONE);
            return;
        }
        frame_scroller.setVisibility(View.VISIBLE);
        imageSliderAdapte = new ImageSliderAdapte(getActivity(), response);
        view_pager_slider.setAdapter(imageSliderAdapte);
        dotscount = imageSliderAdapte.getCount();
        // Old dots and the previous timer are cleared first. Otherwise a second response would
        // append extra dots and leave two timers advancing the pager.
        SliderDots.removeAllViews();
        if (handler != null)
            handler.removeCallbacks(runnable);
        dots = new ImageView[dotscount];
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp, so dot spacing varies with screen density.
            params.setMargins(8, 0, 8, 0);
            System.out.println("loop ->" + i);
            SliderDots.addView(dots[i], params);
        }
        // The first page starts selected, so its dot is highlighted before any page change is
        // reported.
        dots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));

        view_pager_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Resets every dot and then highlights the one at position, so exactly one dot is
            // active after each page change.
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // A new handler is made after the old callbacks were removed. startAutoSlider gets the
        // response size as its page count for wrapping.
        handler = new Handler();
        startAutoSlider(response.size());


    }


    /**
     * Fetches every trending-home item, keeps those whose homecategoryid equals catType, copies
     * their fields by hand into HomeCategoryListResponse objects, and shows them through
     * inflateCategoryListData. The list is replaced before the request, so a tab switch starts
     * from empty. Example: ids [1, 2, 1] with catType 1 give two rows.
     */
    private void funCallHomeTrendingCategoryAPI(String deviceId, int catType, boolean isRequireProgress) {
        homeCategoryListResponses = new ArrayList<>();
        if (isRequireProgress)
            Progress.startProgress(context);
        T2API.GET_REQUEST("api/T2HomeTrending/gethometrending?deviceid=" + userId + "&isDeletedRequired=false", getActivity(), new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                // The dialog is stopped on every success, whether or not one was started, since
                // isRequireProgress is not checked here.
                Progress.stopDialog();
                System.out.println("get hometrending-->" + response);

                if (response != null) {
                    try {
                        JSONArray jsonArray;
                        JSONObject jsonObject;
                        jsonArray = response.getJSONArray("response");

                        // An empty array shows the no-data panel directly. A non-empty array whose
                        // items all belong to other categories reaches inflateCategoryListData
                        // with an empty list, which shows the same panel.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject.optInt("homecategoryid") == catType) {
                                    HomeCategoryListResponse homeCategoryListResponse = new HomeCategoryListResponse();
                                    homeCategoryListResponse.setCaption(jsonObject.optString("caption"));
                                    homeCategoryListResponse.setCreatedbyid(jsonObject.optInt("createdbyid"));
                                    homeCategoryListResponse.setCreateddatetime(jsonObject.optString("createddatetime"));
                                    homeCategoryListResponse.setDescription(jsonObject.optString("description"));
                                    homeCategoryListResponse.setFilename(jsonObject.optString("filename"));
                                    homeCategoryListResponse.setFilenameurl(jsonObject.optString("filenameurl"));
                                    homeCategoryListResponse.setHomecategoryid(jsonObject.optInt("homecategoryid"));
                                    homeCategoryListResponse.setHomecategoryname(jsonObject.optString("homecategoryname"));
                                    homeCategoryListResponse.setId(jsonObject.optInt("id"));
                                    homeCategoryListResponse.setIsdeleted(jsonObject.optBoolean("isdeleted"));
                                    homeCategoryListResponse.setIsfavourite(jsonObject.optBoolean("isfavourite"));
                                    homeCategoryListResponse.setIsliked(jsonObject.optBoolean("isliked"));
                                    homeCategoryListResponse.setLikecount(jsonObject.optInt("likecount"));
                                    homeCategoryListResponse.setMessage(jsonObject.optString("message"));
                                    homeCategoryListResponse.setThubnailimage(jsonObject.optString("thubnailimage"));
                                    homeCategoryListResponse.setThubnailimageurl(jsonObject.optString("thubnailimageurl"));
                                    homeCategoryListResponse.setType(jsonObject.optInt("type"));
                                    homeCategoryListResponse.setTypename(jsonObject.optString("typename"));
                                    homeCategoryListResponse.setFavouritecount(jsonObject.optInt("favouritecount"));
                                    homeCategoryListResponses.add(homeCategoryListResponse);
                                }
                            }
                            inflateCategoryListData(homeCategoryListResponses);

                        } else {
                            System.out.println("no record available");
                            rcv_trending_category.setVisibility(View.GONE);
                            relay_no_data.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Progress.stopDialog();
                    }
                }
            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
            }
        });
    }

    /**
     * Toggles between the list and the no-data panel. A new adapter and layout manager are set on
     * each call, so the scroll position resets whenever a tab loads.
     */
    private void inflateCategoryListData(ArrayList<HomeCategoryListResponse> partnerProductList) {
        if (partnerProductList == null || partnerProductList.isEmpty()) {
            rcv_trending_category.setVisibility(View.GONE);
            relay_no_data.setVisibility(View.VISIBLE);
        } else {
            rcv_trending_category.setVisibility(View.VISIBLE);
            relay_no_data.setVisibility(View.GONE);
            rcv_trending_category.setVisibility(View.VISIBLE);
            homeCategoryListAdapter = new HomeCategoryListAdapter(context, partnerProductList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcv_trending_category.setLayoutManager(layoutManager);
            rcv_trending_category.setAdapter(homeCategoryListAdapter);
        }
    }

    /**
     * Maps the whole response with Gson and hands it to funInflateTrendingProducts. The failure
     * callback does nothing, so the strip stays as the layout left it.
     */
    private void funCallTrendingProductAPI(int id, String deviceId) {
        T2API.GET_REQUEST("api/T2PartnerProduct/GetTrendingProduct?userid=" + id + "&deviceid=" + deviceId, getActivity(), new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {

                String json = response.toString();
                TrendingProductListResponse trendingProductListResponse = new TrendingProductListResponse();
                trendingProductListResponse = new Gson().fromJson(json, TrendingProductListResponse.class);
                if (trendingProductListResponse != null) {
                    funInflateTrendingProducts(trendingProductListResponse);
                }
            }

            @Override
            public void failure(String error) {

            }
        });
    }

    /**
     * Uses a one-span horizontal GridLayoutManager, so the trending products form a single row
     * that scrolls sideways.
     */
    private void funInflateTrendingProducts(TrendingProductListResponse response) {
        if (response.getResponse() == null || response.getResponse().isEmpty()) {
            layout_no_record_trending.setVisibility(View.GONE);

        } else {
            GridLayoutManager gm = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
            rcv_trending_product_list.setLayoutManager(gm);
            trendingProductAdapter = new TrendingProductAdapter(response.getResponse());
            rcv_trending_product_list.setAdapter(trendingProductAdapter);
            layout_no_record_trending.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Posts a like for the item id with idtype trendingLike. On success it copies isliked and
     * likecount from the first response entry onto the same item object and refreshes the adapter,
     * so the row updates without refetching. For the change to appear, item must be the object in
     * the adapter's list.
     */
    public void callLikeInsertAPI(int id, int type, final HomeCategoryListResponse item) {
        Progress.startProgress(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("idtype", ConstKey.trendingLike);
            jsonObject.put("deviceid", android_id);
            jsonObject.put("CreatedById", userId);
            T2API.POST_REQEST("api/T2LikeFavourite/mylikeinsert", jsonObject, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    Progress.stopDialog();
                    // stopDialog runs before the null check, so the progress dialog closes for
                    // every success callback, including a null response.
                    if (response == null) return;
                    try {
                        String json = response.toString();
                        LikeInsertAPIResponse likeInsertAPIResponse = new LikeInsertAPIResponse();
                        likeInsertAPIResponse = new Gson().fromJson(json, LikeInsertAPIResponse.class);
                        if (likeInsertAPIResponse != null) {
                            if (likeInsertAPIResponse.isSuccess()) {
                                // Only entry 0 is read. An empty response list throws inside the
                                // try and is logged, leaving the item unchanged.
                                item.setIsliked(likeInsertAPIResponse.getResponse().get(0).isIsliked());
                                item.setLikecount(likeInsertAPIResponse.getResponse().get(0).getLikecount());
                                if (homeCategoryListAdapter != null) {
                                    homeCategoryListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error -", e);
                    }
                }

                @Override
                public void failure(String error) {
                    Progress.stopDialog();
                    int errorCode =  Integer.parseInt(error.split("-")[1]);
                }

            });
        } catch (Exception e) {

        }
    }

    /**
     * Works like callLikeInsertAPI but uses idtype trendingFav and the favourite endpoint. It
     * copies isfavourite and favouritecount from the first response entry back onto the item and
     * refreshes the adapter.
     */
    public void callFavouriteAPI(int id, int type, final HomeCategoryListResponse item) {
        Progress.startProgress(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("idtype", ConstKey.trendingFav);
            jsonObject.put("deviceid", android_id);
            jsonObject.put("CreatedById", userId);
            T2API.POST_REQEST("api/T2LikeFavourite/myfavouriteinsert", jsonObject, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {

                    Progress.stopDialog();
                    if (response == null) {
                        return;
                    }
                    String json = response.toString();
                    try {
                        MyfavouriteinsertAPIResponse myfavouriteinsertAPIResponse = new MyfavouriteinsertAPIResponse();
                        myfavouriteinsertAPIResponse = new Gson().fromJson(json, MyfavouriteinsertAPIResponse.class);
                        if (myfavouriteinsertAPIResponse != null) {
                            if (myfavouriteinsertAPIResponse.isSuccess()) {
                                item.setIsfavourite(myfavouriteinsertAPIResponse.getResponse().get(0).isIsfavourite());
                                item.setFavouritecount(myfavouriteinsertAPIResponse.getResponse().get(0).getFavouritecount());
                                if (homeCategoryListAdapter == null) return;
                                homeCategoryListAdapter.notifyDataSetChanged();
                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "Error -", e);
                    }
                }

                @Override
                public void failure(String error) {
                    System.out.println(error);
                    Progress.stopDialog();

                    int errorCode =  Integer.parseInt(error.split("-")[1]);
                }

            });
        } catch (Exception e) {
            Log.e("Exception at", "My Favourite API", e);
        }
    }

    /**
     * Passes a snapshot of the item's state as extras, with the title always Video. The created
     * time is converted from UTC to local with Utility before it is sent, so the detail screen
     * gets display-ready text.
     */
    public void funGoToDetailPage(String videoUrl, int id, HomeCategoryListResponse item) {
        Intent intent = new Intent(getActivity(), HomeCategoryDetailsActivity.class);
        intent.putExtra("key_page_title", "Video");
        intent.putExtra("key_product_id", id);
        intent.putExtra("key_video_url", videoUrl);
        intent.putExtra("key_caption", item.getCaption());
        intent.putExtra("key_created_date_time", Utility.convertUTCToLocalTime(item.getCreateddatetime()));
        intent.putExtra("key_like_count", item.getLikecount());
        intent.putExtra("key_fav_count", item.getFavouritecount());
        intent.putExtra("key_is_liked", item.isIsliked());
        intent.putExtra("key_is_fav", item.isIsfavourite());
        startActivity(intent);
    }

    /**
     * Opens the full-screen image viewer with the URL as its only extra.
     */
    public void displayImage(String url) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("key_image_url", url);
        startActivity(intent);
    }

    /**
     * Always sets the MIME type to application/pdf whatever the URL points to, so only apps that
     * declare PDF viewing appear in the chooser.
     */
    public void openPdfFileOrDocuments(String data) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(data), "application/pdf");
        // Create a chooser
        Intent selectorIntent = Intent.createChooser(intent, "Choose");
        // Set FLAG_ACTIVITY_NEW_TASK for launching the Intent
        selectorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Invoke the chooser
        startActivity(selectorIntent);
    }


    /**
     * Opens product details with the id and the image path as extras.
     */
    public void callProductDetailsPage(int id, String image_path) {
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        intent.putExtra("key_product_id", id);
        intent.putExtra("key_product_image", image_path);
        startActivity(intent);
    }

    /**
     * Required by UpdateUi. This screen takes no action on a login response.
     */
    @Override
    public void updateUserData(LoginResponse response) {
    }

    /**
     * Reads the first storage-settings entry and copies the account key, name, server URL and
     * container names into static ConstKey fields for immediate use, and into SessionManager so
     * they persist. The PAN image container is only persisted. An exception, including an empty
     * list, stops the copying partway and is logged.
     */
    private void callAzureContainerAPI() {
        T2API.GET_REQUEST("api/T2User/AzureSettings", getActivity(), new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                if (response == null) return;
                try {
                    String json = response.toString();
                    AzureSettingsResponse azureSettingsResponse = new AzureSettingsResponse();
                    azureSettingsResponse = new Gson().fromJson(json, AzureSettingsResponse.class);
                    ConstKey.AZURE_ACCOUNT_KEY = azureSettingsResponse.getResponse().get(0).getAzure_AccountKey();
                    ConstKey.AZURE_ACCOUNT_NAME = azureSettingsResponse.getResponse().get(0).getAzure_AccountName();
                    ConstKey.AZURE_SERVER_URL = azureSettingsResponse.getResponse().get(0).getAzure_ServerUrl();
                    ConstKey.AZURE_USER_IMAGE_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2userimage();
                    ConstKey.AZURE_T2_FLASH_SALES_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2flashsale();
                    ConstKey.AZURE_T2_TRENDING_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2tranding();
                    ConstKey.AZURE_SUPPORT_VIDEO_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2supportvideo();
                    ConstKey.AZURE_PROJECT_IMAGE_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2projectimage();
                    ConstKey.AZURE_INVOICE_IMAGE_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2invoiceimage();

                    SessionManager.saveString(ConstKey.KEY_AZURE_ACCOUNT_KEY, azureSettingsResponse.getResponse().get(0).getAzure_AccountKey(), context);
                    SessionManager.saveString(ConstKey.KEY_AZURE_ACCOUNT_NAME, azureSettingsResponse.getResponse().get(0).getAzure_AccountName(), context);
                    SessionManager.saveString(ConstKey.KEY_AZURE_SERVER_URL, azureSettingsResponse.getResponse().get(0).getAzure_ServerUrl(), context);
                    SessionManager.saveString(ConstKey.KEY_AZURE_USER_IMAGE_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2userimage(), context);
                    SessionManager.saveString(ConstKey.KEY_AZURE_T2_FLASH_SALES_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2flashsale(), context);
                    SessionManager.saveString(ConstKey.KEY_AZURE_T2_TRENDING_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2tranding(), context);
                    SessionManager.saveString(ConstKey.KEY_AZURE_SUPPORT_VIDEO_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2supportvideo(), context);
                    SessionManager.saveString(ConstKey.KEY_AZURE_PROJECT_IMAGE_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2projectimage(), context);
                    SessionManager.saveString(ConstKey.KEY_AZURE_INVOICE_IMAGE_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2invoiceimage(), context);
                    SessionManager.saveString(ConstKey.KEY_AZURE_PAN_IMAGE_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2pannumberimage(), context);

                } catch (Exception e) {
                    Log.e(TAG, "Azure setting api  -", e);
                }
            }

            @Override
            public void failure(String error) {
                Log.d("Azure setting api failure-", error);
            }
        });
    }


    /**
     * Starts the flash-sale and trending-product loads. The FCM token upload is added only for
     * logged-in users.
     */
    public void PullData() {
        getFlashShale();
        getTrendingItem();
        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, context))
            getFcmTokenFromPref();
    }

    /**
     * Refreshes android_id and userId before building the query, using 0 when logged out, so the
     * request reflects the current session rather than values cached at view creation.
     */
    void getFlashShale() {
        android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, context)) {
            userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, context);
        } else {
            userId = 0;
        }
        T2API.GET_REQUEST("api/T2support/supportflashsalelist?deviceid=" + android_id + "&userid=" + userId + "&isDeletedRequired=false", context, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                if (response == null) return;
                try {
                    String json = response.toString();
                    SupportFlashSaleResponse supportFlashSaleResponse = new SupportFlashSaleResponse();
                    supportFlashSaleResponse = new Gson().fromJson(json, SupportFlashSaleResponse.class);
                    if (supportFlashSaleResponse != null) {
                        bindFlashList(supportFlashSaleResponse.getResponse());
                    }

                } catch (Exception e) {
                    log.error("Exception in getting flash sale list ->" + e.getMessage());
                }
            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                log.error("Flash sale api failure ->" + error);
            }
        });
    }

    /**
     * Reloads userId from the session (0 when logged out) and reuses the android_id already set by
     * onCreateView and getFlashShale.
     */
    void getTrendingItem() {
        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, context)) {
            userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, context);
        } else {
            userId = 0;
        }
        funCallTrendingProductAPI(userId, android_id);
    }

    /**
     * Initial content load for category 1, the id the Trending tab uses, without a progress
     * dialog.
     */
    void GetSectionData() {
        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        funCallHomeTrendingCategoryAPI(android_id, 1, false);
    }

    /**
     * Logged-in users only. Sends the bearer token. On success it stores the total in
     * ConstKey.totalPointsCounts and replaces the spinner with the formatted number. For type 0 it
     * shows the points section when the scan flag is set or the total is above 0. Example: a total
     * of 0 with no scan flag hides it.
     */
    public void getAvailablePoint() {
        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, context)) {
            userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, context);
            token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, context);
            T2API.GET_WITH_HEADER("api/T2Pointmall/pointsdashboard/" + userId, token, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    if (response != null) {
                        try {
                            String json = response.toString();
                            PointsdashboardResponse pointsdashboardResponse = new PointsdashboardResponse();
                            pointsdashboardResponse = new Gson().fromJson(json, PointsdashboardResponse.class);
                            if (pointsdashboardResponse != null) {
                                ConstKey.totalPointsCounts = pointsdashboardResponse.getResponse().get(0).getTotalpoints();
                                tv_total_points.setVisibility(View.VISIBLE);
                                progressLoading.setVisibility(View.GONE);
                                // Formats with the default locale's grouping. For example, 12345
                                // shows as 12,345 in an English locale.
                                tv_total_points.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(ConstKey.totalPointsCounts));

                                int userType = SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, context);
                                boolean isScanAvailable = SessionManager.getSaveBool(ConstKey.KEY_IS_SCAN_BUTTON, context);

                                if (userType == 0) {
                                    if (isScanAvailable) {
                                        rellay_points_section.setVisibility(View.VISIBLE);
                                    } else {
                                        if (pointsdashboardResponse.getResponse().get(0).getTotalpoints() > 0) {
                                            rellay_points_section.setVisibility(View.VISIBLE);
                                        } else {
                                            rellay_points_section.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            log.error("Exception in getting available points on home page ->" + e.getMessage());
                        }
                    } else {
                        // A null response swaps the text back to the spinner instead of showing a
                        // stale number.
                        tv_total_points.setVisibility(View.GONE);
                        progressLoading.setVisibility(View.VISIBLE);
                        log.info("Getting available points on home page response null");
                    }
                }

                @Override
                public void failure(String error) {
                    // Takes the second '-'-separated part of the error text as the status code.
                    // Example: "error-401" gives 401.
                    int errorCode = Integer.parseInt(error.split("-")[1]);
                    String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, context);
                    String authToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, context);
                    if (errorCode == 401) {
                        log.info("Getting available points on home page api response :---> 401");
                        // Retries only when the refresh reports success. A failed refresh ends the
                        // cycle, while each further 401 after a successful refresh triggers
                        // another refresh and retry.
                        if (T2API.callRefreshTokenApi(authToken, refreshToken, context)) {
                            getAvailablePoint();
                        }
                    }
                }
            });
        }
    }


    /**
     * Reads the FCM registration id from the ah_firebase preferences. It uploads only when the
     * key_dev_token_saved marker is present, non-empty and not "saved". An absent or empty marker
     * skips the upload.
     */
    void getFcmTokenFromPref() {
        SharedPreferences preferences = context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String token = preferences.getString("regId", null);
        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, context)) {
            int userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, context);
            // After a successful upload, sendFcmTokenToServer sets this marker to "saved", which
            // stops further uploads.
            String isDevTokenSaved = SessionManager.getSaveString("key_dev_token_saved", context);
            if (isDevTokenSaved != null && !isDevTokenSaved.isEmpty()) {
                if (isDevTokenSaved.equals("saved")) {
                    System.out.println("Already saved--");
                } else {
                    sendFcmTokenToServer(token, userId);
                }
            }
        }
    }


    /**
     * Sends the FCM token in the deviceid field with the user id and the access token. Any
     * non-null response turns notifications on and writes "saved", so getFcmTokenFromPref will not
     * send again.
     */
    private void sendFcmTokenToServer(String token, int user_id) {
        String accessToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceid", token);
            jsonObject.put("userid", user_id);
            T2API.POST_REQEST_WH("api/PushNotification/Create", accessToken, jsonObject, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    if (response == null) {
                        return;
                    }
                    SessionManager.saveBool(ConstKey.KEY_SHOW_NOTIFICATION, true, context);
                    SessionManager.saveString("key_dev_token_saved", "saved", context);
                }

                @Override
                public void failure(String error) {
                    Log.d("Sending fcm token to server api failure:- ", error);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Sending fcm token to server:- ", e);
        }
    }

    /**
     * Advances the pager one page every 3000 ms and wraps at count. Example: with count 3, page 2
     * goes to 0. The runnable reposts itself, so it keeps running until removeCallbacks is called.
     */
    private void startAutoSlider(final int count) {
        runnable = new Runnable() {
            @Override
            public void run() {
                int pos = view_pager_slider.getCurrentItem();
                pos = pos + 1;
                // Uses >= so a current item beyond count, such as after a shorter list replaces a
                // longer one, also wraps to 0.
                if (pos >= count) pos = 0;
                view_pager_slider.setCurrentItem(pos);
                handler.postDelayed(runnable, 3000);
            }
        };
        handler.postDelayed(runnable, 3000);
        view_pager_slider.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
            }

        });
    }

    /**
     * Stops auto-advance. runnable is non-null only after startAutoSlider, which runs after
     * bindFlashList has created handler.
     */
    @Override
    public void onDestroy() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Same label mapping as onCreateView, but taken from string resources. The isAdded check
     * returns early because getString needs the fragment attached to a context.
     */
    public void changeProjectLabel() {
        if (!isAdded()) return;
        boolean isProject, isInvoice;
        isProject = SessionManager.getSaveBool(ConstKey.KEY_IS_PROJECT, context);
        isInvoice = SessionManager.getSaveBool(ConstKey.KEY_IS_INVOICE, context);
        if (isProject && isInvoice)
            tv_my_project.setText(getString(R.string.my_projects));
        else {
            if (isProject) {
                tv_my_project.setText(getString(R.string.my_projects));
            } else if (isInvoice) {
                tv_my_project.setText(getString(R.string.invoices));
            } else {
                tv_my_project.setText(getString(R.string.my_favourites));
            }
        }
    }

    /**
     * Resets only the tab highlight and categoryName to Trending. It does not reload the list, so
     * callers must load category 1 themselves if needed.
     */
    public void setFirstTabForTrendingCategory() {
        categoryName = "Trending";
        tab_trending.setBackgroundResource(R.drawable.tab_selected_background);
        tab_videos.setBackgroundResource(R.drawable.tab_un_selected_background);
        tab_handouts.setBackgroundResource(R.drawable.tab_un_selected_background);
        tab_solutions.setBackgroundResource(R.drawable.tab_un_selected_background);

        tv_trending.setTextColor(context.getResources().getColor(R.color.white));
        tv_videos.setTextColor(context.getResources().getColor(R.color.text_color_code));
        tv_handouts.setTextColor(context.getResources().getColor(R.color.text_color_code));
        tv_solutions.setTextColor(context.getResources().getColor(R.color.text_color_code));
    }

    /**
     * Shows the first scheduled message as a red scrolling marquee. A null, empty or literal
     * "null" message hides the banner. An empty response list leaves the banner as it was.
     */
    void callScheduleMaintainMsgApi() {
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, context);
        T2API.GET_WITH_HEADER("api/T2ScheduledMessage/GetAllNew?IsDeletedRequired=false", token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                if (response != null) {
                    try {
                        String json = response.toString();
                        MaintenanceResponse maintenanceResponse = new MaintenanceResponse();
                        maintenanceResponse = new Gson().fromJson(json, MaintenanceResponse.class);
                        if (maintenanceResponse != null && !maintenanceResponse.getResponse().isEmpty()) {
                            String message = maintenanceResponse.getResponse().get(0).getScheduledMessage();
                            if (message == null || message.isEmpty() || message.equals("null")) {
                                rel_maintainance_sec.setVisibility(View.GONE);
                            } else {
                                rel_maintainance_sec.setVisibility(View.VISIBLE);
                                marqueeText.setText(message);
                                // A TextView marquee scrolls only while the view is selected or
                                // focused.
                                marqueeText.setSelected(true);
                                marqueeText.setTextColor(context.getColor(R.color.red));
                            }
                        }
                    } catch (Exception e) {
                        log.error(e.getMessage());
                    }
                } else {
                    log.error("T2ScheduledMessage/GetAllNew?IsDeletedRequired=false Response getting null");
                }
            }

            @Override
            public void failure(String error) {
                // Same status parsing and refresh-then-retry rule as getAvailablePoint.
                int errorCode = Integer.parseInt(error.split("-")[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, context);
                String authToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, context);
                if (errorCode == 401) {
                    if (T2API.callRefreshTokenApi(authToken, refreshToken, context)) {
                        callScheduleMaintainMsgApi();
                    }
                }
            }
        });
    }


    /**
     * Builds a framework AlertDialog with the device light theme, not the appcompat builder field.
     * Both buttons just close it, and the title comes from the networking library's app_name
     * resource.
     */
    void projectNotAllowedPopup(String msg) {
        new android.app.AlertDialog.Builder(context, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(getString(com.androidnetworking.R.string.app_name))
                .setMessage(msg)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }).create().show();
    }

    /**
     * Runs from onResume. Only non-zero user types go on to the consent check, so it repeats on
     * every resume for those users.
     */
    private void getLoginUserType() {
        int userType = SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, requireActivity());
        if (userType == 0) {
            Log.d(TAG, "Login as t2 normal----------------->");
        } else {
            Log.d(TAG, "Login as t2 Sales person----------------->");
            callConsentStatusAPI();
        }

    }

    /**
     * Posts the user id with usertype 2 to the consent-check endpoint. A successful response whose
     * first entry has userconsent 0 opens the dialog. Errors, null responses and an empty list
     * show a toast.
     */
    private void callConsentStatusAPI() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SessionManager.getSaveInt(ConstKey.KEY_USER_ID, getActivity()));
            jsonObject.put("usertype", 2);
        } catch (Exception e) {
            Log.e("Request json error ", "Error in processing", e);
        }

        // Calls AndroidNetworking directly with API.BASEURL instead of T2API, and the builder adds
        // no token header.
        AndroidNetworking.post(API.BASEURL + "api/login/t1t2userconsentcheck")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) {
                            requireActivity().runOnUiThread(() -> Utility.fun_displayToast(context, getString(R.string.something_went_wrong)));
                            return;
                        }
                        try {
                            ConsentResponse consentResponse = new Gson().fromJson(response.toString(), ConsentResponse.class);
                            if (consentResponse.isSuccess()) {
                                if (consentResponse.getResponse() == null || consentResponse.getResponse().isEmpty()) {
                                    requireActivity().runOnUiThread(() -> Utility.fun_displayToast(context, getString(R.string.something_went_wrong)));
                                    return;
                                }
                                if (consentResponse.getResponse().get(0).getUserconsent() == 0) {
                                    // This guard keeps repeated onResume checks from stacking
                                    // dialogs. The flag is set in showConsentDialog and cleared
                                    // in onCreateView or when the consent update finishes, so a
                                    // later resume can show it again if consent was not recorded.
                                    if (!isConsentAlertShowing) {
                                        showConsentDialog();
                                    }
                                }
                            } else {
                                // On an unsuccessful response, the server's errorMessage is shown
                                // to the user as is.
                                String message = consentResponse.getErrorMessage();
                                requireActivity().runOnUiThread(() -> Utility.fun_displayToast(context, message));
                            }
                        } catch (Exception e) {
                            Log.e("Response parse error ", "Error in processing", e);
                            requireActivity().runOnUiThread(() -> Utility.fun_displayToast(context, getString(R.string.something_went_wrong)));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        requireActivity().runOnUiThread(() -> Utility.fun_displayToast(context, getString(R.string.something_went_wrong)));
                    }
                });

    }


    /**
     * Sets the guard flag first, then builds a non-cancelable dialog from layout_consent with a
     * transparent window background, so only the inflated layout is drawn. The same privacy text
     * carries a link to ConsentActivity. checkBoxConsent and alertDialog are kept in fields for
     * onActivityResult and updateConsentToServer.
     */
    private void showConsentDialog() {
        isConsentAlertShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), 0);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_consent, null);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView tvConsentDesc = dialogView.findViewById(R.id.tvConsentDesc);
        checkBoxConsent = dialogView.findViewById(R.id.checkBoxConsent);
        Button btnSubmit = dialogView.findViewById(R.id.btnSubmit);
        Button btnCancel = dialogView.findViewById(R.id.btnCancelDialog);


        // Declining closes the dialog and finishes the host activity, so the user leaves the
        // dashboard instead of continuing without consent.
        btnCancel.setOnClickListener(v -> {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        // Submit requires the box to be ticked. Otherwise it shows a toast and keeps the dialog
        // open.
        btnSubmit.setOnClickListener(v -> {
            if (!checkBoxConsent.isChecked()) {
                Utility.fun_displayToast(requireContext(), getString(R.string.please_read_and_accept_privacy_policy));
                return;
            }
            updateConsentToServer();
        });

        SpannableString spannableString = new SpannableString(fullText);

        // The link covers the first match. Example: "Privacy Policy" is 14 characters, so endIndex
        // is startIndex + 14.
        int startIndex = fullText.indexOf(clickablePart);
        int endIndex = startIndex + clickablePart.length();

        if (startIndex >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(requireContext(), ConsentActivity.class);
                    // The result comes back to this fragment's onActivityResult with
                    // PRIVACY_REQUEST_CODE.
                    startActivityForResult(intent, PRIVACY_REQUEST_CODE);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in blue and underlined, overriding the color the span would
                    // otherwise take from the text's link color.
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvConsentDesc.setTextColor(Color.BLACK);
        // LinkMovementMethod lets the ClickableSpan receive taps. Without it the link text would
        // draw but not respond.
        tvConsentDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvConsentDesc.setText(spannableString);
        alertDialog.show();
    }

    /**
     * Only RESULT_OK for PRIVACY_REQUEST_CODE ticks the box. Other results leave it unchanged, and
     * it acts on the checkbox of the last dialog shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PRIVACY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            checkBoxConsent.setChecked(true);
        }
    }


    /**
     * Closes the dialog before posting, so the flag reset in the callbacks matches a dialog that
     * is already gone. The body sends the key userId, spelled differently from the userid used in
     * the check call, with usertype 2.
     */
    private void updateConsentToServer() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        Progress.startProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SessionManager.getSaveInt(ConstKey.KEY_USER_ID, requireActivity()));
            jsonObject.put("usertype", 2);
        } catch (Exception e) {
            Progress.stopDialog();
            Log.e("Response parse error ", "Error in processing", e);
        }

        AndroidNetworking.post(API.BASEURL + "api/login/PartnerUserConsent")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Progress.stopDialog();
                        isConsentAlertShowing = false;
                        if (response == null) {
                            requireActivity().runOnUiThread(() -> Utility.fun_displayToast(context, getString(R.string.something_went_wrong)));
                            return;
                        }
                        try {
                            // optBoolean gives false when status is missing, so a missing field is
                            // logged as a failed update, the same as an explicit false.
                            boolean success = response.optBoolean("status");
                            if (success) {
                                Log.d("Update Consent ", "Success");
                            } else {
                                Log.d("Update Consent ", "Failed");
                            }
                        } catch (Exception e) {
                            Progress.stopDialog();
                            Log.e("Response parse error ", "Error in processing", e);
                            requireActivity().runOnUiThread(() -> Utility.fun_displayToast(context, getString(R.string.something_went_wrong)));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network error the dialog is already dismissed and the flag cleared.
                        // Only a toast tells the user the update did not go through.
                        Progress.stopDialog();
                        isConsentAlertShowing = false;
                        requireActivity().runOnUiThread(() -> Utility.fun_displayToast(context, getString(R.string.something_went_wrong)));
                    }
                });

    }


}
