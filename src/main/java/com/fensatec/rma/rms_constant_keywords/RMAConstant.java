/*
 * Gathers shared RMA values and helpers in static members. These are session-key strings, mutable
 * filter and selection state, a shared popup dialog, a DownloadManager download helper and an
 * email format check. All fields are public static and not final, so any class can read or
 * reassign them, and they keep their values for the life of the process. commonPopup tracks a
 * single dialog in a static field, so a new popup first drops whichever one was shown before.
 */
package com.fensatec.rma.rms_constant_keywords;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.app_interface.PopUpResponceHandler;
import com.fensatec.rma.rma_filter.filter_Item_selection_model.FilterItemModel;
import com.fensatec.rma.rma_filter.filter_response_model.Listdate;
import com.fensatec.rma.rma_reports_filter.model.RMAFilterSelectedModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RMAConstant {
    public static String BASE_URL = "http://devservice.example/partner_service/rma/";

    public static String KEY_RMA_ADDRESS = "key_rma_address";
    public static String KEY_RMA_NO = "key_rma_number";
    public static String KEY_RMA_TAG_ID = "key_tag_id";
    public static String KEY_RMA_PACKAGE_LIST = "key_rma_package_list";

    public static String KEY_RMA_COMP_NAME = "key_rma_com_name";
    public static String KEY_RMA_CONTACT_PERSON = "key_rma_contact_person";
    public static String KEY_RMA_DESIGNATION = "key_rma_designation";
    public static String KEY_RMA_MOBILE_NUMBER = "key_rma_mobile_number";
    public static String KEY_RMA_EMAIL_ID = "key_rma_email_id";
    public static String KEY_RMA_COURIER_SERVICE = "key_rma_courier_service";

    public static String KEY_RMA_USER_CODE = "key_rma_user_code";
    public static String KEY_RMA_TOKEN = "key_rma_token";
    public static String KEY_RMA_SUB_USER_ID = "key_rma_sub_user_id";
    public static String KEY_RMA_SUB_USER_NAME = "key_rma_sub_user_name";

    public static String KEY_RMA_REPAIR_LOCATION = "repair_location";
    public static String KEY_RMA_REPAIR_ADDRESS = "repair_address";
    public static String KEY_RMA_PICKUP_SERVICE = "pickup_service";
    public static String KEY_RMA_PICKUP_MODE = "pickup_mode";
    public static String KEY_RMA_COURIER = "pickup_mode";

    /**
     * Shared lists and filter values that other classes read and write; they start empty or at the
     * string defaults below and are not reset by anything in this class.
     */
    public static ArrayList<RMAFilterSelectedModel> rmaFilterSelectedModelArrayList = new ArrayList<>();

    public static String rma_customer_id = "0";
    public static String filterCustomerId = "0";
    public static String filterStatusCode = "0";
    public static String filterSerialNo = "0";
    public static String filterReqNo = "0";
    public static String filterRMANo = "0";

    public static String materialCode = "-1";
    public static String stateCode = "-1";
    public static String newRequestSelectedCustomerId = "-1";
    public static ArrayList<FilterItemModel> arrayListFilterItem = new ArrayList<>();
    public static List<Listdate> arrayListFilterResponse = new ArrayList<>();

    public static boolean isSavedCustomerStatus = false;
    public static boolean isSavedSerialStatus = false;
    public static boolean isSavedRequestStatus = false;
    public static boolean isSavedRMANoStatus = false;

    public static boolean isSavedStatus = false;

    /**
     * The one popup commonPopup currently tracks; set when a popup is built and cleared when its
     * OK button is pressed or a newer popup replaces it.
     */
    static AlertDialog alertDialog;

    /**
     * Does nothing when activity is null. Otherwise it replaces any tracked popup with a new,
     * non-cancelable, wrap-content dialog centred on screen, showing the given logo, header and
     * sub text.
     */
    public static void commonPopup(Activity activity, String headerText,
                                   String subText,
                                   int logo_Id,
                                   final PopUpResponceHandler responceHandler) {
        if (activity != null) {
            if (alertDialog != null) {
                Activity owner = alertDialog.getOwnerActivity();
                // The old dialog is dismissed only while its owner activity is still running,
                // since dismissing a window whose activity is finishing or destroyed can fail; the
                // reference is dropped either way.
                if (owner != null && !owner.isFinishing() && !owner.isDestroyed())
                    alertDialog.dismiss();
                alertDialog = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, 0);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.rma_common_popup, null);
            builder.setView(dialogLayout);
            alertDialog = builder.create();
            // Recording the owner lets the next call check whether this dialog's activity is still
            // alive before dismissing it.
            alertDialog.setOwnerActivity(activity);
            // Because back presses and outside taps cannot close it, the OK button is the only way
            // out, and it is therefore the only path that reaches the handler.
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            // The transparent window background lets the inflated layout supply the popup's
            // visible shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
            ImageButton logo = dialogLayout.findViewById(R.id.rma_logo);
            logo.setImageResource(logo_Id);
            TextView headerTextView = dialogLayout.findViewById(R.id.rma_header_text);
            headerTextView.setText(headerText);

            TextView subTextView = dialogLayout.findViewById(R.id.rma_sub_text);
            subTextView.setText(subText);

            Button buttonOk = dialogLayout.findViewById(R.id.rma_ok);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is cleared before the handler runs, so a popup the handler opens
                    // is tracked without being dismissed by this click.
                    alertDialog.dismiss();
                    alertDialog = null;
                    responceHandler.responce(true);
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Enqueues a download of url into the public Downloads folder under fileName, allowing Wi-Fi
     * or mobile data and notifying on completion; name only feeds the notification title.
     */
    public static void downloadImageOrFile(String url, Context context, String name, String fileName) {
        try {
            Uri downloadUri = Uri.parse(url);
            // Any failure here or in building the request, such as a malformed url, is caught and
            // printed, so the caller gets no signal that nothing was queued.
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setTitle(name + " downloading file");
            request.setDescription("Please wait file is downloading.");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setMimeType("*/*");
            downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isValidEmail(String target) {
        Pattern VALID_EMAIL_ADDRESS_REGEX =
                Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,26}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(target);
        return matcher.matches();
    }
}
