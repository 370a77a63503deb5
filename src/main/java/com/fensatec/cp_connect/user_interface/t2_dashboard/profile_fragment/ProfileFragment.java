/*
 * Shows the signed-in user's profile screen. It inflates the layout, shows or hides menu rows by
 * the stored user type and feature flags, and routes row taps to other activities, a share sheet
 * or logout. Each onResume sends three independent requests: the profile, a scheduled message
 * carrying the newest app version, and the points total. Their callbacks fill the views in
 * whatever order they finish. The profile callback stores the project, invoice and scan
 * permissions and their refusal messages in SessionManager and sets isProjectFeature and
 * isInvFeature, which onClick reads later. The points and message requests call themselves again
 * after a 401 when the token refresh reports success.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.profile_fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fensatec.cp_connect.common.MaterialTipDialog;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.sales_person.partner_project.PartnerProjectActivity;
import com.fensatec.cp_connect.sales_person.partners_list.PartnerListActivity;
import com.fensatec.cp_connect.sales_person.sp_bundle.SalesPersonBundleActivity;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.apply_feedback.ApplyFeedbackActivity;
import com.fensatec.cp_connect.user_interface.bundle_invoice.BundleInvoiceActivity;
import com.fensatec.cp_connect.user_interface.my_favourite.MyFavouriteActivity;
import com.fensatec.cp_connect.user_interface.my_points.MyPointsActivityFromProfile;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.MyProjectListActivity;
import com.fensatec.cp_connect.user_interface.setting.SettingActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.MaintenanceResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.PointsdashboardResponse;
import com.fensatec.cp_connect.user_interface.view_profile.ProfileViewActivity;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * log4j logger for parsing and network failures; only GetPoints logs failures, while
     * callScheduleMaintainMsgApi stays silent.
     */
    private static final Logger log = Logger.getLogger(ProfileFragment.class);

    LinearLayout lilay_my_project, lilay_sub_user, lilay_my_favourite, lilay_my_download, lilay_view_all, lilay_my_points, lilay_bundle_invoice, li_lay_points_section, lilay_sp_partners;
    LinearLayout lilay_setting, layoutFeedback;
    RelativeLayout lilay_logout, rel_maintainance_sec, latestVerSection, rel_lay_verifyEmail, relay_refer_bg;
    TextView tv_edit_profile, tvCompanyName, tvContactPerson, tvmobileNumber, tvPerentage, tvGiftCounts, tvMyPointsCount, tv_code, tv_LatestVersion;
    TextView tvEmailAddress, tv_version_name, marqueeText, tv_view_all, tv_my_projet_title;
    Typeface openSans_Regular, openSans_Bold;
    String emailAddress;

    ImageView img_user;
    Context context;
    int userId;
    /**
     * Public static so the last loaded profile can be read anywhere in the process without a
     * reference to this fragment. upDateUI overwrites every one of these on each successful load,
     * and they keep their previous values until then.
     */
    public static int companyId, countryId, stateId, cityId;
    public static String address, location, compName, mobileNo, pincode, email, contactPerson, jobTitle, department, compType, website, userImgaeUrl;
    public static boolean isMobileVerified, isEmailVerified;
    /**
     * Refusal texts shown by notAllowedPopup. They come from the profile response and stay null
     * until upDateUI has run once.
     */
    String projectNotAllowedMassage, invoiceNotAllowedMassage;
    Button btn_invite;

    /**
     * Gate the project and invoice rows in onClick. Both start false, so a tap that arrives before
     * the first profile load opens notAllowedPopup with a null message instead of the activity.
     */
    boolean isProjectFeature, isInvFeature;
    ProgressBar progress, progressPoints;
    String profilePicUrl;

    /**
     * referCode holds the whole "Share Code (...)" sentence read back from tv_code. referalCode
     * holds the bare code used in the invite text and is null until the first profile load.
     */
    String referCode = null, referalCode = null;
    /**
     * Only the first profile request shows the blocking progress dialog. upDateUI clears this
     * flag, so later onResume refreshes run silently.
     */
    boolean isShowProgress = true;

    /**
     * Filled by getAppVersion from the package info and compared as text with serverAppVersion. It
     * stays empty if the package lookup fails.
     */
    String currAppVersion = "";
    String serverAppVersion = "";

    /**
     * Built lazily on the first logout tap and reused afterwards, so the dialog and its callback
     * exist once per fragment instance.
     */
    private MaterialTipDialog materialTipDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_profile_layout, container, false);
        // Kept in a field because the network callbacks, Glide and the dialogs use it after this
        // method has returned.
        context = getActivity();

        tvCompanyName = view.findViewById(R.id.tvCompanyName);
        tvContactPerson = view.findViewById(R.id.tvContactPerson);
        marqueeText = view.findViewById(R.id.marqueeText);
        tvmobileNumber = view.findViewById(R.id.tvmobileNumber);
        tvEmailAddress = view.findViewById(R.id.tvEmailAddress);
        tvPerentage = view.findViewById(R.id.tvPerentage);
        tvGiftCounts = view.findViewById(R.id.tvGiftCounts);
        tvMyPointsCount = view.findViewById(R.id.tvMyPointsCount);
        tv_version_name = view.findViewById(R.id.tv_version_name);
        tv_view_all = view.findViewById(R.id.tv_view_all);
        tv_edit_profile = view.findViewById(R.id.tv_edit_profile);
        tv_my_projet_title = view.findViewById(R.id.tv_my_projet_title);
        tv_code = view.findViewById(R.id.tv_code);
        tv_LatestVersion = view.findViewById(R.id.tv_LatestVersion);

        img_user = view.findViewById(R.id.img_user);

        latestVerSection = view.findViewById(R.id.latestVerSection);
        lilay_view_all = view.findViewById(R.id.lilay_view_all);

        rel_maintainance_sec = view.findViewById(R.id.rel_maintainance_sec);
        relay_refer_bg = view.findViewById(R.id.relay_refer_bg);
        lilay_my_project = view.findViewById(R.id.lilay_my_project);
        lilay_my_favourite = view.findViewById(R.id.lilay_my_favourite);
        lilay_my_download = view.findViewById(R.id.lilay_my_download);
        lilay_setting = view.findViewById(R.id.lilay_setting);
        lilay_logout = view.findViewById(R.id.lilay_logout);
        rel_lay_verifyEmail = view.findViewById(R.id.rel_lay_verifyEmail);
        lilay_sp_partners = view.findViewById(R.id.lilay_sp_partners);

        layoutFeedback = view.findViewById(R.id.layoutFeedback);
        lilay_sub_user = view.findViewById(R.id.lilay_sub_user);
        btn_invite = view.findViewById(R.id.btn_invite);
        lilay_my_points = view.findViewById(R.id.lilay_my_points);
        lilay_bundle_invoice = view.findViewById(R.id.lilay_bundle_invoice);
        li_lay_points_section = view.findViewById(R.id.li_lay_points_section);
        progress = view.findViewById(R.id.progress);
        progressPoints = view.findViewById(R.id.progressPoints);


        // Every tap goes to onClick, which switches on the view id. lilay_sub_user and
        // lilay_view_all have no case there, so their taps do nothing.
        lilay_my_project.setOnClickListener(this);
        lilay_my_favourite.setOnClickListener(this);
        lilay_my_download.setOnClickListener(this);
        lilay_setting.setOnClickListener(this);
        lilay_logout.setOnClickListener(this);
        btn_invite.setOnClickListener(this);
        rel_lay_verifyEmail.setOnClickListener(this);
        tv_view_all.setOnClickListener(this);
        lilay_my_points.setOnClickListener(this);
        lilay_bundle_invoice.setOnClickListener(this);
        tv_edit_profile.setOnClickListener(this);
        lilay_sp_partners.setOnClickListener(this);

        layoutFeedback.setOnClickListener(this);
        lilay_sub_user.setOnClickListener(this);
        lilay_view_all.setOnClickListener(this);

        // Cached for the feedback extras. funCallProfileAPI reads the id from the session again on
        // its own.
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, getActivity());

        // User type 0 gets favourites, the referral banner and the points section. Any other type
        // gets the partners row and the "Project" title instead. These are first guesses from
        // stored values; the profile and points callbacks later reset li_lay_points_section from
        // their own data.
        if (SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, getActivity()) == 0) {
            lilay_my_favourite.setVisibility(View.VISIBLE);
            relay_refer_bg.setVisibility(View.VISIBLE);
            li_lay_points_section.setVisibility(View.VISIBLE);
            lilay_sp_partners.setVisibility(View.GONE);
            if (SessionManager.getSaveBool(ConstKey.KEY_IS_PROJECT, getActivity())) {
                lilay_my_project.setVisibility(View.VISIBLE);
            } else {
                lilay_my_project.setVisibility(View.GONE);
            }
            if (SessionManager.getSaveBool(ConstKey.KEY_IS_INVOICE, getActivity())) {
                lilay_bundle_invoice.setVisibility(View.VISIBLE);
            } else {
                lilay_bundle_invoice.setVisibility(View.GONE);
            }
            // Overrides the VISIBLE set a few lines above, so for type 0 the stored scan-button
            // flag alone decides the points section at this stage.
            if (SessionManager.getSaveBool(ConstKey.KEY_IS_SCAN_BUTTON, getActivity())) {
                li_lay_points_section.setVisibility(View.VISIBLE);
            } else {
                li_lay_points_section.setVisibility(View.GONE);
            }
        } else {
            lilay_my_favourite.setVisibility(View.GONE);
            relay_refer_bg.setVisibility(View.GONE);
            li_lay_points_section.setVisibility(View.GONE);
            tv_my_projet_title.setText("Project");
            lilay_sp_partners.setVisibility(View.VISIBLE);
        }


        openSans_Regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans_Regular.ttf");
        openSans_Bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans_Bold.ttf");

        // Runs here rather than in onResume so currAppVersion is set before
        // callScheduleMaintainMsgApi compares it with the server version.
        getAppVersion();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The three requests are sent on every resume, so returning from an edit or settings
        // screen reloads the data. Nothing orders their callbacks.
        funCallProfileAPI(userId);

        callScheduleMaintainMsgApi();
        GetPoints();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {
            case R.id.btn_invite:
                // Until the first profile load sets referalCode, string concatenation puts the
                // text "null" where the code goes.
                String referralMsg = "Register on the CP PLUS Partner App using below link along with the reference code (" + referalCode + ")" +
                        "to avail and redeem the amazing offers. \n Android: https://play.google.com/store/apps/details?id=com.fensatec.partnerportat2&hl=en \n" +
                        " iOS: https://apps.apple.com/us/app/cp-connect/id1592431492";
                // Only type-0 users get the share sheet; for other types the tap is ignored.
                // createChooser makes the system show the app picker each time rather than reusing
                // a remembered default.
                if (SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, getActivity()) == 0) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "CP Partner");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, referralMsg);
                    startActivity(Intent.createChooser(sendIntent, "CP Partner"));

                }

                break;

            // The type picks the target activity: MyProjectListActivity for type 0 and
            // PartnerProjectActivity otherwise. Both are gated by the same isProjectFeature flag
            // and fall back to the same refusal dialog.
            case R.id.lilay_my_project:
                if (SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, getActivity()) == 0) {
                    Intent intent = new Intent(getActivity(), MyProjectListActivity.class);
                    if (isProjectFeature) {
                        startActivity(intent);
                    } else {
                        notAllowedPopup(projectNotAllowedMassage);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), PartnerProjectActivity.class);
                    if (isProjectFeature) {
                        startActivity(intent);
                    } else {
                        notAllowedPopup(projectNotAllowedMassage);
                    }
                }
                break;

            case R.id.lilay_sp_partners:
                startActivity(new Intent(getActivity(), PartnerListActivity.class));
                break;

            case R.id.lilay_my_favourite:
                startActivity(new Intent(getActivity(), MyFavouriteActivity.class));
                break;
            case R.id.lilay_my_download:
                startActivity(new Intent(getActivity(), MyFavouriteActivity.class));
                break;
            case R.id.lilay_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.lilay_logout:
                logoutAlert();
                break;
            case R.id.layoutFeedback:
                Intent intentFeedback = new Intent(getActivity(), ApplyFeedbackActivity.class);
                // ApplyFeedbackActivity receives the user id and a login type string, "t2" for
                // type 0 and "t2s" for every other type.
                String loginType = "";
                if (SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, getActivity()) == 0) {
                    loginType = "t2";
                } else {
                    loginType = "t2s";
                }
                intentFeedback.putExtra("key_userid", userId);
                intentFeedback.putExtra("key_logintype", loginType);
                startActivity(intentFeedback);
                break;

            case R.id.lilay_my_points:
                startActivity(new Intent(getActivity(), MyPointsActivityFromProfile.class));
                break;

            // Same pattern as the project row: the type picks BundleInvoiceActivity or
            // SalesPersonBundleActivity, and isInvFeature decides between opening it and showing
            // invoiceNotAllowedMassage.
            case R.id.lilay_bundle_invoice:
                if (SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, getActivity()) == 0) {
                    Intent bundleInvoiceIntent = new Intent(getActivity(), BundleInvoiceActivity.class);
                    if (isInvFeature) {
                        startActivity(bundleInvoiceIntent);
                    } else {
                        notAllowedPopup(invoiceNotAllowedMassage);
                    }
                } else {
                    Intent bundleInvoiceIntent = new Intent(getActivity(), SalesPersonBundleActivity.class);
                    if (isInvFeature) {
                        startActivity(bundleInvoiceIntent);
                    } else {
                        notAllowedPopup(invoiceNotAllowedMassage);
                    }
                }
                break;

            case R.id.tv_view_all:
                startActivity(new Intent(getActivity(), ProfileViewActivity.class));
                break;

        }
    }

    /*-------------my profile Api  user Detail ------------*/
    private void funCallProfileAPI(int userID) {
        // The request URL uses the id stored in the session. isDeletedRequired=true asks the
        // server to report deleted accounts, which the success path checks through isIsdeleted.
        int id = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, getActivity());
        if (isShowProgress)
            Progress.startProgress(getActivity());

        String strUrl = "api/T2User/get/" + id + "?isDeletedRequired=true";

        // Callbacks can arrive after the user has left the screen. success stops the progress
        // dialog before the null check, so a null response still dismisses it.
        T2API.GET_REQUEST(strUrl, getActivity(), new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                Progress.stopDialog();
                if (response == null) {
                    return;
                } else {
                    try {
                        // Reads the raw first element of the "response" array to store the
                        // permission flags and messages before the Gson parse. If the array is
                        // missing, optJSONArray returns null, the call throws, and the catch below
                        // logs it and leaves the UI unchanged.
                        JSONObject jsonObject = response.optJSONArray("response").getJSONObject(0);
                        SessionManager.saveBool(ConstKey.KEY_IS_PROJECT_ALLOWED, jsonObject.optBoolean("isprojectallowed"), context);
                        SessionManager.saveBool(ConstKey.KEY_IS_INVOICE_ALLOWED, jsonObject.optBoolean("isinvoiceallowed"), context);
                        SessionManager.saveBool(ConstKey.KEY_IS_SCAN_ALLOWED, jsonObject.optBoolean("isscanallowed"), context);

                        SessionManager.saveString(ConstKey.PROJECT_NOT_ALLOWED_MSG, jsonObject.optString("isprojectmsg"), context);
                        SessionManager.saveString(ConstKey.INVOICE_NOT_ALLOWED_MSG, jsonObject.optString("isinvoicemsg"), context);
                        SessionManager.saveString(ConstKey.SCAN_NOT_ALLOWED_MSG, jsonObject.optString("isscanmsg"), context);

                        String successData = response.toString();
                        MyProfileResponse myProfileResponse = new MyProfileResponse();
                        myProfileResponse = new Gson().fromJson(successData, MyProfileResponse.class);

                        // A deleted account gets the deactivation dialog and never reaches
                        // upDateUI, so the views and static fields keep their earlier values.
                        // get(0) on an empty list throws into the catch.
                        if (myProfileResponse != null) {
                            if (myProfileResponse.getResponse().get(0).isIsdeleted()) {
                                String msg = myProfileResponse.getResponse().get(0).getMessage();
                                accountIsDeactivate(msg);
                            } else {
                                upDateUI(myProfileResponse);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        log.error("Exception in Profile Fragment api " + e.getMessage());
                    }
                }
            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                // Once the user has left the screen there is nothing to show the failure on.
                if (!isAdded()) return;
                Utility.fun_displayToast(getActivity(), getString(R.string.something_went_wrong));
            }
        });

    }

    /**
     * Shows the server's message with a choice. "No" only closes the dialog and leaves the user
     * signed in; "Yes" runs the same sign-out steps as the logout dialog.
     */
    void accountIsDeactivate(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), 5);
        alert.setTitle(getString(R.string.alert));
        alert.setMessage(msg);
        alert.setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss());
        alert.setPositiveButton(android.R.string.yes, (dialog, which) -> {
            // The login flag is cleared in both SessionManager and MyApplication's store, then the
            // session is wiped and the device-token marker is reset to "Not saved". Skipping
            // either store could leave the other one reporting a logged-in user.
            SessionManager.saveBool(ConstKey.KEY_IS_LOGIN, false, getActivity());
            MyApplication.saveBool("isLogin", false, getActivity());
            SessionManager.logoutUser(getActivity());
            SessionManager.saveString("key_dev_token_saved","Not saved", getActivity());
            // Finishing the host activity before opening LoginActivity means Back from the login
            // screen does not return to this profile.
            getActivity().finish();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            dialog.dismiss();
        });
        alert.create().show();
    }

    private void logoutAlert() {
        // The builder runs only on the first tap, so the strings resolved here are the ones of
        // that moment. autoDismiss closes the dialog after either button, and
        // canceledOnTouchOutside(false) forces an explicit choice.
        if (materialTipDialog == null)
            materialTipDialog = new MaterialTipDialog.Builder(requireContext())
                    .autoDismiss(true)
                    .image(R.drawable.logout_popup)
                    .title(getString(R.string.logout))
                    .content(getString(R.string.are_you_sure_for_logout))
                    .canceledOnTouchOutside(false)
                    .negativeText(getString(R.string.cancel))
                    .positiveText(getString(R.string.confirm))
                    .buttonCallback(new MaterialTipDialog.ButtonCallback() {
                        @Override
                        public void onNegative(View v) {
                            super.onNegative(v);

                        }

                        @Override
                        public void onPositive(View v) {
                            SessionManager.saveBool(ConstKey.KEY_IS_LOGIN, false, getActivity());
                            MyApplication.saveBool("isLogin", false, getActivity());
                            SessionManager.logoutUser(getActivity());
                            SessionManager.saveString("key_dev_token_saved","Not saved", getActivity());
                            getActivity().finish();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }).build();

        // The isShowing check keeps a quick double tap from showing the cached dialog a second
        // time.
        if (!materialTipDialog.isShowing())
            materialTipDialog.show();

    }

    private void upDateUI(MyProfileResponse myProfileResponse) {
        try {
            // A null or empty response list skips the whole update, so isShowProgress stays true
            // and the next resume shows the progress dialog again. Every field below is read from
            // element 0 only.
            if (myProfileResponse.getResponse() != null) {
                if (!myProfileResponse.getResponse().isEmpty()) {
                    isShowProgress = false;
                    RequestOptions mRequestOptions = new RequestOptions();
                    mRequestOptions.placeholder(R.drawable.ic_avtar);
                    mRequestOptions.error(R.drawable.ic_avtar);

                    tv_code.setText("Share Code (" + myProfileResponse.getResponse().get(0).getMycode() + ") with your friends.");
                    referalCode = myProfileResponse.getResponse().get(0).getMycode();

                    tvCompanyName.setText(myProfileResponse.getResponse().get(0).getCompanyname());
                    tvContactPerson.setText(myProfileResponse.getResponse().get(0).getContactperson());
                    tvmobileNumber.setText(myProfileResponse.getResponse().get(0).getContactnumber());
                    tvEmailAddress.setText(myProfileResponse.getResponse().get(0).getEmail());
                    emailAddress = myProfileResponse.getResponse().get(0).getEmail();
                    String userProfileImage = myProfileResponse.getResponse().get(0).getImagenameurl();
                    profilePicUrl = myProfileResponse.getResponse().get(0).getImagenameurl();
                    // Read back from the view, so referCode is the full sentence, for example
                    // "Share Code (AB12) with your friends.", not just "AB12".
                    referCode = tv_code.getText().toString();
                    Log.d("ProfilePicUrl on Profile Fragment-", String.valueOf(profilePicUrl));

                    // The small spinner over the avatar is hidden in both listener paths.
                    // Returning false lets Glide go on to set the image, or the ic_avtar error
                    // drawable when the URL is null or the load fails.
                    progress.setVisibility(View.VISIBLE);
                    Glide.with(context).setDefaultRequestOptions(mRequestOptions).load(userProfileImage).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(img_user);

                    // Set again on each load so the tap always sends the newest profilePicUrl to
                    // ProfileViewActivity.
                    img_user.setOnClickListener(view -> {
                        Intent intent = new Intent(getActivity(), ProfileViewActivity.class);
                        intent.putExtra("key_image_url", profilePicUrl);
                        startActivity(intent);
                    });


                    // A verified email gets a trailing check icon and loses the verify row. An
                    // unverified one shows the row, whose tap reaches onClick but has no case
                    // there.
                    if (myProfileResponse.getResponse().get(0).isIsemailverify()) {
                        tvEmailAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified, 0);
                        rel_lay_verifyEmail.setVisibility(View.GONE);
                    } else {
                        rel_lay_verifyEmail.setVisibility(View.VISIBLE);
                    }

                    compType = myProfileResponse.getResponse().get(0).getCompanytypename();
                    compName = myProfileResponse.getResponse().get(0).getCompanyname();
                    mobileNo = myProfileResponse.getResponse().get(0).getContactnumber();
                    email = myProfileResponse.getResponse().get(0).getEmail();
                    contactPerson = myProfileResponse.getResponse().get(0).getContactperson();
                    address = myProfileResponse.getResponse().get(0).getAddress();
                    // Concatenation turns a null part into the text "null". For example,
                    // countryname "X" with a null statename gives "X, null, " followed by the city
                    // and pincode.
                    location = myProfileResponse.getResponse().get(0).getCountryname() + ", "
                            + myProfileResponse.getResponse().get(0).getStatename() + ", "
                            + myProfileResponse.getResponse().get(0).getCityname() + ", "
                            + myProfileResponse.getResponse().get(0).getPincode();
                    pincode = myProfileResponse.getResponse().get(0).getPincode();
                    jobTitle = myProfileResponse.getResponse().get(0).getJobtitle();
                    department = myProfileResponse.getResponse().get(0).getDepartment();
                    website = myProfileResponse.getResponse().get(0).getWebsite();

                    countryId = myProfileResponse.getResponse().get(0).getCountryid();
                    stateId = myProfileResponse.getResponse().get(0).getStateid();
                    cityId = myProfileResponse.getResponse().get(0).getCityid();
                    companyId = myProfileResponse.getResponse().get(0).getCompanytypeid();
                    userImgaeUrl = myProfileResponse.getResponse().get(0).getImagenameurl();

                    isMobileVerified = myProfileResponse.getResponse().get(0).isIsmobileverify();
                    isEmailVerified = myProfileResponse.getResponse().get(0).isIsemailverify();

                    // Decides from the response's own user type and scan-button flag. GetPoints
                    // sets the same section from the session flag and the points total, so
                    // whichever callback finishes last sets the final visibility.
                    if (myProfileResponse.getResponse().get(0).getUsertype() == 0) {
                        if (myProfileResponse.getResponse().get(0).isIsscanbutton()) {
                            li_lay_points_section.setVisibility(View.VISIBLE);
                        } else {
                            li_lay_points_section.setVisibility(View.GONE);
                        }
                    } else {
                        li_lay_points_section.setVisibility(View.GONE);
                    }


                    // Stored again from the parsed model, then read back, so isProjectFeature and
                    // isInvFeature always match what the session now holds.
                    SessionManager.saveBool(ConstKey.KEY_IS_PROJECT_ALLOWED, myProfileResponse.getResponse().get(0).isIsprojectallowed(), context);
                    SessionManager.saveBool(ConstKey.KEY_IS_INVOICE_ALLOWED, myProfileResponse.getResponse().get(0).isIsinvoiceallowed(), context);
                    SessionManager.saveBool(ConstKey.KEY_IS_SCAN_ALLOWED, myProfileResponse.getResponse().get(0).isIsscanallowed(), context);

                    SessionManager.saveString(ConstKey.PROJECT_NOT_ALLOWED_MSG, myProfileResponse.getResponse().get(0).getIsprojectmsg(), context);
                    SessionManager.saveString(ConstKey.INVOICE_NOT_ALLOWED_MSG, myProfileResponse.getResponse().get(0).getIsinvoicemsg(), context);
                    SessionManager.saveString(ConstKey.SCAN_NOT_ALLOWED_MSG, myProfileResponse.getResponse().get(0).getIsscanmsg(), context);

                    isProjectFeature = SessionManager.getSaveBool(ConstKey.KEY_IS_PROJECT_ALLOWED, context);
                    isInvFeature = SessionManager.getSaveBool(ConstKey.KEY_IS_INVOICE_ALLOWED, context);

                    projectNotAllowedMassage = myProfileResponse.getResponse().get(0).getIsprojectmsg();
                    invoiceNotAllowedMassage = myProfileResponse.getResponse().get(0).getIsinvoicemsg();


                }
            }
        } catch (Exception e) {
            log.error("Exception generate at setting data to on profile fragment " + e.getMessage());
        }
    }

    void getAppVersion() {

        // The application context is enough for a package lookup. Its versionName, such as
        // "2.4.1", is both shown and kept for the update check.
        Context context = requireActivity().getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        String myVersionName = ""; // initialize String
        try {
            myVersionName = packageManager.getPackageInfo(packageName, 0).versionName;
            currAppVersion = myVersionName;
            tv_version_name.setText("Version : " + myVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    void GetPoints() {
        // Skipped entirely when the session is not marked as logged in, which leaves
        // progressPoints spinning.
        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, getActivity())) {
            int userID = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, getActivity());
            String t2token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, getActivity());
            // The token is read at call time, so a retry after a refresh uses whatever token
            // SessionManager holds then.
            String strUrl = "api/T2Pointmall/pointsdashboard/" + userID;

            T2API.GET_WITH_HEADER(strUrl, t2token, new T2Api_Responce_Handler() {

                @Override
                public void success(JSONObject response) {
                    if (response == null) {
                        return;
                    } else {
                        try {

                            String myPointsResponse = response.toString();
                            PointsdashboardResponse pointsdashboardResponse = new PointsdashboardResponse();
                            pointsdashboardResponse = new Gson().fromJson(myPointsResponse, PointsdashboardResponse.class);

                            // The spinner is hidden and the count made visible before get(0) runs.
                            // An empty response list therefore throws into the catch after the
                            // count is already showing its previous text.
                            if (pointsdashboardResponse != null) {
                                progressPoints.setVisibility(View.GONE);
                                tvMyPointsCount.setVisibility(View.VISIBLE);
                                // Formats with the device locale's grouping: 12500 becomes
                                // "12,500" in an English locale and "12.500" in a German one.
                                tvMyPointsCount.setText("" + NumberFormat
                                        .getNumberInstance(Locale.getDefault())
                                        .format(pointsdashboardResponse.getResponse().get(0).getTotalpoints()));
                            }
                            final int userType = SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, context);
                            final boolean isScanButtonEnable = SessionManager.getSaveBool(ConstKey.KEY_IS_SCAN_BUTTON, context);

                            // Only type-0 users are adjusted here. The section shows if the stored
                            // scan flag is on or the total is above zero; a total of 0 with the
                            // flag off hides it.
                            if (userType == 0) {
                                if (isScanButtonEnable) {
                                    li_lay_points_section.setVisibility(View.VISIBLE);
                                } else {
                                    if (pointsdashboardResponse.getResponse().get(0).getTotalpoints() > 0) {
                                        li_lay_points_section.setVisibility(View.VISIBLE);
                                    } else {
                                        li_lay_points_section.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            log.error("Getting exception in Parsing response of api/T2Pointmall/pointsdashboard/->" + e.getMessage());
                        }
                    }
                }

                @Override
                public void failure(String error) {
                    log.error("Getting my points api failure->" + error);
                    // Expects the handler's error text to carry the status after the first hyphen,
                    // such as "error-401" giving 401. Other status codes are only logged.
                    int statusCode = Integer.parseInt(error.split("-")[1]);

                    String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, context);
                    String t2token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, context);

                    if (statusCode == 401) {
                        log.info("Token expired in getting points on profile fragment-->");
                        // callRefreshTokenApi returns a boolean straight away, and the retry
                        // happens only when it is true. Each further 401 goes through the same
                        // refresh check before another try.
                        boolean istokenapigetResponse = T2API.callRefreshTokenApi(t2token, refreshToken, context);
                        if (istokenapigetResponse) {
                            GetPoints();
                        }
                    }
                }
            });
        }

    }

    void callScheduleMaintainMsgApi() {

        // IsDeletedRequired=false. Only the first entry of the response is used; an empty list
        // leaves both the update banner and the maintenance strip as they were.
        String strUrl = "api/T2ScheduledMessage/GetAllNew?IsDeletedRequired=false";
        String t2token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, context);

        T2API.GET_WITH_HEADER(strUrl, t2token, new T2Api_Responce_Handler() {

            @Override
            public void success(JSONObject response) {
                if (response == null) {
                    return;
                } else {
                    try {
                        String scheduledMyProjectResponse = response.toString();
                        MaintenanceResponse maintenanceResponse = new MaintenanceResponse();
                        maintenanceResponse = new Gson().fromJson(scheduledMyProjectResponse, MaintenanceResponse.class);
                        if (maintenanceResponse != null) {
                            if (!maintenanceResponse.getResponse().isEmpty()) {
                                // appVersion holds the scheduled message text, while the server's
                                // app version goes into serverAppVersion.
                                String appVersion = maintenanceResponse.getResponse().get(0).getScheduledMessage();
                                serverAppVersion = maintenanceResponse.getResponse().get(0).getAppversion();
                                // Plain string inequality, so "2.1" against "2.1.0", or a server
                                // version lower than the installed one, still shows the banner. A
                                // null server version is unequal too and shows as "(null)".
                                if (!currAppVersion.equals(serverAppVersion)) {
                                    latestVerSection.setVisibility(View.VISIBLE);
                                    tv_LatestVersion.setText(getString(R.string.latest_update) + " (" + serverAppVersion + ") " + getString(R.string.is_available));
                                    // Opens the app's own store page through an ACTION_VIEW intent
                                    // on a market: URI built from the package name.
                                    tv_LatestVersion.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))));
                                } else {
                                    latestVerSection.setVisibility(View.GONE);
                                }
                                // The literal text "null" is treated as no message, alongside null
                                // and empty values. Otherwise the red strip shows the message.
                                if (appVersion != null && !appVersion.isEmpty() && !appVersion.equals("null")) {
                                    rel_maintainance_sec.setVisibility(View.VISIBLE);
                                    marqueeText.setText(appVersion);
                                    // A TextView with marquee ellipsizing scrolls only while it is
                                    // selected, so this call starts the scrolling.
                                    marqueeText.setSelected(true);
                                    marqueeText.setTextColor(context.getColor(R.color.red));
                                } else {
                                    rel_maintainance_sec.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void failure(String error) {
                // Same status parsing as GetPoints, but nothing is logged. Only a 401 followed by
                // a successful refresh leads to another call.
                int statusCode = Integer.parseInt(error.split("-")[1]);

                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, context);
                String t2token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, context);

                if (statusCode == 401) {
                    boolean istokenapigetResponse = T2API.callRefreshTokenApi(t2token, refreshToken, context);
                    if (istokenapigetResponse) {
                        callScheduleMaintainMsgApi();
                    }
                }
            }

        });

    }

    /**
     * A plain dialog with a single button that only dismisses it. A null msg, possible before the
     * first profile load, gives a dialog that has only the title.
     */
    void notAllowedPopup(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context, 5);
        alert.setTitle(getString(R.string.app_name));
        alert.setMessage(msg);
        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }


}
