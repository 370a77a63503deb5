/*
 * Utility gathers static helpers that the app's screens call directly: toasts, amount formatting,
 * format checks for tax numbers, email and passwords, enqueuing downloads, the storage permission
 * request, status bar styling, UTC-to-local time text and picking a cache directory. The instance
 * methods each show one kind of custom AlertDialog. Each instance method stores its dialog in its
 * own field, dismisses the one already held there before building a new one, and reports the
 * button the user tapped by calling responce(true) or responce(false) on the handler it was given.
 * The only static state is the typeface that fun_displayToast1 loads.
 */
package com.fensatec.cp_connect.common;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.DecimalFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.R;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Several calls below are deprecated, such as Resources.getColor(int), setSystemUiVisibility and
 * Toast.getView, and this annotation silences those warnings.
 */
@SuppressWarnings({"deprecation"})
public class Utility {

    // Stays null until fun_displayToast1 runs, which reloads it from assets on every call.
    public static Typeface openSans_Regular;
    // Request code passed to requestPermissions, so the activity's onRequestPermissionsResult can
    // match the answer with this value, 123.
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    // Each field belongs to one popup method and is reused per Utility instance. Dismissing the
    // held dialog before replacing it keeps at most one dialog of each kind open per instance.
    AlertDialog alertDialog,alertDialogEditDelete,alertDialogexpiredPoints
            ,alertDialogShowImage,alertDialogLogout,alertDialogHelp;

    public static void fun_displayToasts(Context context,String message) {
        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
    }
    // On API 30 and up only the plain text toast, padded with spaces, is shown, because the
    // styling block is skipped there.
    public static void fun_displayToast1(Context context, String message) {
        openSans_Regular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_Regular.ttf");
        Toast toast = Toast.makeText(context, "   " +message+"  ", Toast.LENGTH_SHORT);
        // Toast view customisation is only available below API 30
        if (Build.VERSION.SDK_INT < 30) {
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            // On the older APIs this block runs on, a text toast from makeText has a default view
            // whose message TextView is restyled in place.
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.red_box);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            text.setTypeface(openSans_Regular);
            text.setTextColor(context.getResources().getColor(R.color.white));
        }
        toast.show();
    }
    // The message sits inside the custom_toast layout. The offset of 100 lifts the toast that many
    // pixels above the bottom edge.
    public static void fun_displayToast(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        TextView customToastText = view.findViewById(R.id.toast_text);
        customToastText.setText(" "+message+" ");

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.show();
    }

    // US number format adds grouping commas and keeps at most three fraction digits, and ".00" is
    // appended only when no decimal point appears. Examples: 1234 gives "1,234.00", 1234.5 gives
    // "1,234.5" and 1234.5678 gives "1,234.568". The value is formatted up to three times for one
    // result.
    public static String getFormatedAmount(double amount) {
     return NumberFormat.getNumberInstance(Locale.US).format(amount).contains(".") ? NumberFormat.getNumberInstance(Locale.US).format(amount):
             NumberFormat.getNumberInstance(Locale.US).format(amount)+".00";
    }

    // Uses the same rule and gives the same output as getFormatedAmount. For example 0.25 gives
    // "0.25" and 7 gives "7.00".
    public static String convertAmtToDouble(double d){
        return NumberFormat.getNumberInstance(Locale.US).format(d).contains(".") ? NumberFormat.getNumberInstance(Locale.US).format(d):
            NumberFormat.getNumberInstance(Locale.US).format(d)+".00";
    }
    // Only values with a fractional part get two decimals. Example: 3.456 gives "3.46", -2.5
    // gives "-2.50" and 3.0 gives "3".
    public static String convertAmtToDoubles(double d){
        DecimalFormat format;
        // NaN % 1 is also NaN, which is not equal to 0, so NaN takes the "0.00" branch.
        if(d % 1 != 0) {
            format = new DecimalFormat("0.00");
        } else {
            format = new DecimalFormat("0");
        }
        return format.format(d);

    }

    // Any failure, including a malformed URL or a missing download service, is caught, printed
    // and reported with a toast. The file is saved under the public Downloads
    // directory with the given name.
    public static void downloadImageOrFile(String imageUrl,Context context,String title,String downloadingFile) {

        try {

            Uri uri = Uri.parse(imageUrl);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Limits the transfer to mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setTitle(title+" Download");
            request.setDescription(context.getString(R.string.file_downloading_please_wait));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // DownloadManager throws IllegalStateException here if the public Downloads directory
            // cannot be used, and the catch below handles it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadingFile);
            request.setMimeType("*/*");
            // The download id that enqueue returns is not kept, so callers cannot query or cancel
            // this download afterwards.
            downloadManager.enqueue(request);

        } catch (Exception e) {
            e.printStackTrace();
            fun_displayToast(context, "Unable to download file");
        }
    }



    // matches() needs the first character to be a digit and accepts anything after it except line
    // breaks. "27ABC" passes, while "A27" and "" fail, and null gives false.
    public static boolean isValidGSTNo(String GSTNo){

        Pattern pattern = Pattern.compile("[0-9].*");

        if (GSTNo == null) {
            return false;
        }
        Matcher match = pattern.matcher(GSTNo);
        return match.matches();

    }

    // Needs exactly five uppercase letters, four digits and one uppercase letter. "ABCDE1234F"
    // passes, while "abcde1234f" and "ABCDE1234" fail. The input must be non-null.
    public static boolean isValidPanCardNo(String panCardNo) {

        Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
        Matcher match = pattern.matcher(panCardNo);
        return match.matches();

    }

    // Returns true only when READ_EXTERNAL_STORAGE is already granted. Otherwise it starts an
    // asynchronous request and returns false, and the user's answer reaches the activity's
    // onRequestPermissionsResult with code 123. The context must be an Activity because it is cast
    // to one.
    public static boolean checkPermission(final Context context)
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // This is true after the user has denied the permission once, so an explanation dialog
            // is shown first. The request is made only if the user taps yes, and cancelling the
            // dialog requests nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission necessary");
                alertBuilder.setMessage("External storage permission is necessary");
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                            }
                        });
                android.app.AlertDialog alert = alertBuilder.create();
                alert.show();
            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE); }
            return false;
        } else {
            return true;
        }
    }

    public static void changeStatusBarColor(Activity activity)
    {
        // setSystemUiVisibility replaces the whole flag set with only the light status bar flag,
        // which makes the status bar icons dark against the header colour.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.header_color_cp_connect));
    }
    // Same steps as changeStatusBarColor, but with a white bar, so the dark icons stay readable.
    public static void changeStatusBarColorRMA(Activity activity)
    {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
    }
    // Affects only this activity's window and keeps the keyboard hidden when the window gets
    // focus.
    public static void fun_hideSoftKeyPad(Activity activity){
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // The local part allows letters, digits, underscore, hyphen and dot. The last domain label
    // must be 2 to 26 letters or 1 to 3 digits. The input must be non-null.
    public static boolean fun_isEmail(String email){
        Pattern emailPattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,26}|[0-9]{1,3})(\\]?)$");
        return emailPattern.matcher(email).matches();

    }
    // Needs at least six characters drawn only from letters, digits and $@!%*#?&, with at least
    // one letter, one digit and one of those symbols. "abc12$" passes, while "abc123" (no symbol)
    // and "ab c1$" (space) fail, and null gives false.
    public static boolean isValidPassword(String password) {

        Pattern pattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[$@$!%*#?&])[A-Za-z\\d$@$!%*#?&]{6,}$");
        if (password == null) {
            return false;
        }
        Matcher match = pattern.matcher(password);
        return match.matches();

    }

    // Reads the text as UTC and writes it out as device-local time. For example, 10:00:00 UTC on a
    // device at UTC+5:30 comes out as 15:30:00 in "MMM dd,yyyy HH:mm:ss" form.
    public static String convertUTCToLocalTime(String time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date1 = null;
        try {
            // parse(String) reads only the leading match, so trailing text such as fractional
            // seconds or a zone suffix is ignored. A parse failure is only printed and leaves
            // date1 null for the next step.
            date1 = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Switching the same formatter to the default zone before formatting is what shifts the
        // wall-clock time to local.
        sdf.setTimeZone(TimeZone.getDefault());
        String formattedDate=sdf.format(date1);
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            // This formatter has the default zone, so parsing the local text yields the same
            // instant as date1. The final format then renders it in local time with a month name
            // from the default locale.
            date = dateformat.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  DateFormat.format("MMM dd,yyyy HH:mm:ss",date).toString();
    }
    // A null activity returns without calling the handler. Only the OK button reports, with true.
    // Because the dialog is cancelable, dismissing it by back or an outside tap calls no handler.
    public void expiredPoints_Popup(Activity mContext, String header_t, String message, final T2Pop_Up_Responce_Handler pop_up_responce_handler){

        if (mContext == null) {
            return;
        }

        if (alertDialogexpiredPoints != null) {
            alertDialogexpiredPoints.dismiss();
        }
        // A theme id of 0 makes the builder resolve the activity's default alert dialog theme.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext,0);


        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = inflater.inflate(R.layout.expired_points_pop_up, null);
        alertDialog.setView(view);


        alertDialogexpiredPoints = alertDialog.create();
        alertDialogexpiredPoints.setCancelable(true);

        Window window = alertDialogexpiredPoints.getWindow();
        // The window exists only after create(). Making its background transparent lets the
        // inflated layout's own background show, and WRAP_CONTENT sizes the dialog to that layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);



        TextView header  = (TextView) view.findViewById(R.id.header_text);
        TextView msg = (TextView) view.findViewById(R.id.sub_text);


        header.setText(header_t);
        msg.setText(message);




        Button dialog_ok = (Button) view.findViewById(R.id.ok);

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogexpiredPoints.dismiss();
                pop_up_responce_handler.responce(true);

            }
        });

        alertDialogexpiredPoints.show();
    }
    // OK reports true and Cancel reports false, and header_t must be non-null because
    // equalsIgnoreCase is called on it.
    public void common_popup(Activity mContext, String header_t, String message, int icon_drawable,final T2Pop_Up_Responce_Handler pop_up_responce_handler){

        if (mContext == null) {
            return;
        }

        if (this.alertDialog != null) {
            this.alertDialog.dismiss();
        }
        // This local builder has the same name as the field, which is why the field is reached
        // through this. below.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext,0);


        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = inflater.inflate(R.layout.common_pop_up, null);
        alertDialog.setView(view);


        this.alertDialog = alertDialog.create();
        this.alertDialog.setCancelable(true);

        Window window = this.alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);


        ImageButton icon = (ImageButton) view.findViewById(R.id.logo);
        TextView header  = (TextView) view.findViewById(R.id.header_text);
        TextView msg = (TextView) view.findViewById(R.id.sub_text);


        icon.setImageResource(icon_drawable);
        header.setText(header_t);
        msg.setText(message);

        Button dialog_ok = (Button) view.findViewById(R.id.ok);
        Button dialog_cancel = (Button) view.findViewById(R.id.cancel);

        // For these three headers, compared without regard to case, only OK is shown, so such a
        // popup can only report true or be cancelled.
        if(header_t.equalsIgnoreCase("Success") || header_t.equalsIgnoreCase("Successful") || header_t.equalsIgnoreCase("Order Placed")){
            dialog_cancel.setVisibility(View.GONE);
        }

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener a bare alertDialog would mean the captured local
                // builder, so Utility.this names the field that holds the shown dialog.
                Utility.this.alertDialog.dismiss();
                pop_up_responce_handler.responce(false);

            }
        });

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.this.alertDialog.dismiss();
                pop_up_responce_handler.responce(true);

            }
        });

        this.alertDialog.show();
    }


    // Built like common_popup but from the popup_edit_delete layout, with both buttons always
    // shown. Cancel reports false and OK reports true, and header_t must be non-null.
    public void alertDialogEditDelete(Activity mContext, String header_t, String message, int icon_drawable,final T2Pop_Up_Responce_Handler pop_up_responce_handler){

        if (mContext == null) {
            return;
        }

        if (alertDialogEditDelete != null) {
            alertDialogEditDelete.dismiss();
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext,0);


        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = inflater.inflate(R.layout.popup_edit_delete, null);
        alertDialog.setView(view);


        alertDialogEditDelete = alertDialog.create();
        alertDialogEditDelete.setCancelable(true);

        Window window = alertDialogEditDelete.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);


        ImageButton icon = (ImageButton) view.findViewById(R.id.logo);
        TextView header  = (TextView) view.findViewById(R.id.header_text);
        TextView msg = (TextView) view.findViewById(R.id.sub_text);


        icon.setImageResource(icon_drawable);
        header.setText(header_t);
        msg.setText(message);

        Button dialog_ok = (Button) view.findViewById(R.id.ok);
        Button dialog_cancel = (Button) view.findViewById(R.id.cancel);

        if(header_t.equalsIgnoreCase("Success")){
        }


        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogEditDelete.dismiss();
                pop_up_responce_handler.responce(false);

            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogEditDelete.dismiss();
                pop_up_responce_handler.responce(true);

            }
        });

        alertDialogEditDelete.show();
    }

    // Glide loads the image asynchronously into the large view and shows the placeholder while
    // loading and on error. A null URL skips the load and leaves the layout's own image. Only the
    // close button reports, with true.
    public void showImage_popup(Activity mContext, String imageUrl,final T2Pop_Up_Responce_Handler pop_up_responce_handler){

        if (mContext == null) {
            return;
        }

        if (alertDialogShowImage != null) {
            alertDialogShowImage.dismiss();
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext,0);


        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_show_image, null);
        alertDialog.setView(view);


        alertDialogShowImage = alertDialog.create();
        alertDialogShowImage.setCancelable(true);

        Window window = alertDialogShowImage.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);


        ImageButton img_cancel = (ImageButton) view.findViewById(R.id.img_cancel);
        ImageView img_large  = (ImageView) view.findViewById(R.id.img_large);

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.placeholder_trending_flash_sales);
        options.error(R.mipmap.placeholder_trending_flash_sales);

        if (imageUrl != null) {
            Glide.with(img_large.getContext())
                    .setDefaultRequestOptions(options)
                    .load(imageUrl)
                    .into(img_large);
        }

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogShowImage.dismiss();
                pop_up_responce_handler.responce(true);

            }
        });
        alertDialogShowImage.show();
    }
    // Has the same flow as alertDialogEditDelete but uses the log_out_pop_up layout. Cancel
    // reports false, OK reports true, and header_t must be non-null.
    public void logout_popup(Activity mContext, String header_t, String message, int icon_drawable,final T2Pop_Up_Responce_Handler pop_up_responce_handler){

        if (mContext == null) {
            return;
        }

        if (alertDialogLogout != null) {
            alertDialogLogout.dismiss();
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext,0);


        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = inflater.inflate(R.layout.log_out_pop_up, null);
        alertDialog.setView(view);


        alertDialogLogout = alertDialog.create();
        alertDialogLogout.setCancelable(true);

        Window window = alertDialogLogout.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);


        ImageButton icon = (ImageButton) view.findViewById(R.id.logo);
        TextView header  = (TextView) view.findViewById(R.id.header_text);
        TextView msg = (TextView) view.findViewById(R.id.sub_text);


        icon.setImageResource(icon_drawable);
        header.setText(header_t);
        msg.setText(message);

        Button dialog_ok = (Button) view.findViewById(R.id.ok);
        Button dialog_cancel = (Button) view.findViewById(R.id.cancel);

        if(header_t.equalsIgnoreCase("Success")){
        }


        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogLogout.dismiss();
                pop_up_responce_handler.responce(false);

            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogLogout.dismiss();
                pop_up_responce_handler.responce(true);

            }
        });

        alertDialogLogout.show();
    }
    // Shows the scanner help layout, whose only close button dismisses it and reports true.
    public void scannerHelp_Popup(Activity mContext, final T2Pop_Up_Responce_Handler pop_up_responce_handler){

        if (mContext == null) {
            return;
        }

        if (alertDialogHelp != null) {
            alertDialogHelp.dismiss();
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext,0);


        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = inflater.inflate(R.layout.scanner_help_pop_up, null);
        alertDialog.setView(view);


        alertDialogHelp = alertDialog.create();
        alertDialogHelp.setCancelable(true);

        Window window = alertDialogHelp.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);



        ImageButton img_cancel_btn  = (ImageButton) view.findViewById(R.id.btn_cancel);

        img_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogHelp.dismiss();
                pop_up_responce_handler.responce(true);

            }
        });

        alertDialogHelp.show();
    }
    // Prefers the app-specific external cache, which is null when shared storage is unavailable,
    // and falls back to the internal cache directory in that case.
    public static File getParentFile(Context context) {
        File directory;
        directory = context.getExternalCacheDir();

        if (directory == null) {
            directory = context.getCacheDir();
        }
        return directory;
    }

}
