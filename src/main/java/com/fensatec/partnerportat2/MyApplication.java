/*
 * Runs once per process as the Application: onCreate stores itself in appInstance and starts the
 * networking library, a logger and Firebase, after which the class serves as a shared toolbox.
 * Static lists, ids and flags carry screen data process-wide, surviving screen changes but not
 * process death. Preference helpers share one private file and write synchronously with commit.
 * Other helpers cover one shared progress dialog, toasts, connectivity, amount and date
 * formatting, a blocking token refresh, and logout.
 */
package com.fensatec.partnerportat2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.fensatec.partnerportat2.activity.ProductMain;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.common.Pop_Up_Responce_Handler;
import com.fensatec.partnerportat2.model.AddressContactListModel;
import com.fensatec.partnerportat2.model.BillingAddressModal;
import com.fensatec.partnerportat2.model.CustomerInvoiceItemModel;
import com.fensatec.partnerportat2.model.CutomerInvoiveAddressModel;
import com.fensatec.partnerportat2.model.DashboardCount;
import com.fensatec.partnerportat2.model.FIlterModel;
import com.fensatec.partnerportat2.model.GlobalCartModel;
import com.fensatec.partnerportat2.model.HomeProductList;
import com.fensatec.partnerportat2.model.InvoiceModel;
import com.fensatec.partnerportat2.model.LocalContactListModel;
import com.fensatec.partnerportat2.model.MyFavouriteModel;
import com.fensatec.partnerportat2.model.MyOrderModel;
import com.fensatec.partnerportat2.model.MyWalletDropDownFilterModel;
import com.fensatec.partnerportat2.model.MyWalletModel;
import com.fensatec.partnerportat2.model.NotificationModel;
import com.fensatec.partnerportat2.model.ProductAttribute;
import com.fensatec.partnerportat2.model.ProductCategory;
import com.fensatec.partnerportat2.model.ProductGridModel;
import com.fensatec.partnerportat2.model.PurchaseOrderItemsModel;
import com.fensatec.partnerportat2.model.PurchaseOrderObjModel;
import com.fensatec.partnerportat2.model.PurchaseOrderProcessHistoryModel;
import com.fensatec.partnerportat2.model.SchemeModel;
import com.fensatec.partnerportat2.model.SchemeSlabListModel;
import com.fensatec.partnerportat2.model.SchemeSlabProductListModel;
import com.fensatec.partnerportat2.model.ShippingAddressModel;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyApplication extends Application {

    /**
     * Every preference helper uses this one file name, so keys must be unique app-wide and
     * logoutUser wipes all of them at once.
     */
    private static final String PREF_NAME = "PROJECT_NAME";

    /**
     * Set in onCreate; showToast and showRedColorToast use it as their Context, so they fail if
     * called before onCreate has run.
     */
    public static MyApplication appInstance;
    /**
     * At most one loader is tracked; showloader hides any previous one before creating the next,
     * so two calls in a row leave one dialog.
     */
    private static ProgressDialog progressDialog;

    /**
     * Action codes 1 to 7 are distinct; keep new codes distinct from these so handlers can tell
     * them apart.
     */
    public static final int ACTION_PLUS = 1;
    public static final int ACTION_MINUS = 2;
    public static final int ACTION_MORE = 3;
    public static final int ACTION_DELETE_ITEM = 4;
    public static final int ACTION_VIEW_SCHEME = 5;
    public static final int ACTION_VIEW_SCHEME_NORMAL = 6;
    public static final int ACTION_VIEW_ORDER = 7;

    public static final String OPERATION_ADD = "add";
    public static final String OPERATION_DELETE = "delete";
    public static final String OPERATION_SOURCE = "app";

    /**
     * Process-wide mutable lists with no synchronisation; use them from one thread, and note
     * callLogin clears only globalCartModelArrayList.
     */
    public static ArrayList<GlobalCartModel> globalCartModelArrayList = new ArrayList<>();
    public static ArrayList<NotificationModel> notificationModelArrayList = new ArrayList<>();
    public static ArrayList<MyOrderModel> myOrderModelArrayList = new ArrayList<>();
    public static ArrayList<HomeProductList> homeProductListArrayList = new ArrayList<>();
    public static ArrayList<SchemeModel> schemeModelArrayList = new ArrayList<>();
    public static ArrayList<ProductCategory> productCategoriesList = new ArrayList<>();
    public static ArrayList<ProductGridModel> productGridArrayList = new ArrayList<>();
    public static ArrayList<ProductGridModel> productSearchList = new ArrayList<>();
    public static ArrayList<ProductAttribute> productAttributeArrayList = new ArrayList<>();
    public static ArrayList<MyFavouriteModel> myFavouriteModelArrayList = new ArrayList<>();
    public static ArrayList<PurchaseOrderItemsModel> purchaseOrderItemsModelArrayList = new ArrayList<>();
    public static ArrayList<PurchaseOrderProcessHistoryModel> purchaseOrderProcessHistoryModelArrayList = new ArrayList<>();
    public static ArrayList<InvoiceModel> invoiceModels = new ArrayList<>();
    public static ArrayList<CustomerInvoiceItemModel> customerInvoiceItemModels = new ArrayList<>();
    public static ArrayList<MyWalletModel> myWalletModelArrayList = new ArrayList<>();
    public static ArrayList<MyWalletDropDownFilterModel> myWalletDropDownFilterModelArrayList = new ArrayList<>();
    public static ArrayList<MyWalletDropDownFilterModel> myWalletDropDownFilterModelArrayListType = new ArrayList<>();
    public static ArrayList<MyWalletDropDownFilterModel> myWalletDropDownFilterModelArrayListMode = new ArrayList<>();
    public static ArrayList<FIlterModel> fIlterModelArrayList = new ArrayList<>();
    public static ArrayList<FIlterModel> fIlterModelArrayListInvoice = new ArrayList<>();
    public static ArrayList<FIlterModel> fIlterModelArrayListWallet = new ArrayList<>();
    public static ArrayList<ShippingAddressModel> shippingAddressModelArrayList = new ArrayList<>();
    public static ArrayList<BillingAddressModal> billingAddressModalArrayList = new ArrayList<>();
    public static ArrayList<LocalContactListModel> localContactModelArrayList = new ArrayList<>();
    public static ArrayList<AddressContactListModel> addressContactListModelArrayList = new ArrayList<>();
    public static ArrayList<SchemeSlabListModel> schemeSlabListModelArrayList = new ArrayList<>();
    public static ArrayList<SchemeSlabProductListModel> schemeSlabProductListModelArrayList = new ArrayList<>();

    public static DashboardCount dashboardCount;
    public static PurchaseOrderObjModel purchaseOrderObjModel;
    public static CutomerInvoiveAddressModel cutomerInvoiveAddressModel;
    public static JSONArray SchemeJSONARRAY;
    public static JSONArray InvoiceRemarksArray;

    /**
     * Primitive statics start at 0 and the booleans below at false, the Strings and objects at
     * null, until some screen assigns them; nothing here resets them.
     */
    public static int PurchaseOrderId, OrderStatus, productID, SchemeID, targetTypeID, targetslabtypeid,
            rewardtypeid, targettypeid, InvoivePOS, EditAdressPos, _statusCode, usertype;

    public static String catID, INVOICEID, InvoiceID, splitItems, _myOrderOrderDetailsScheme,
            _ShippingAddressRemarksHistory, addRemarksTitle, _billingAddressContactList, _customerName,
            _reqNo, _custSapCode, _orderStatusName, _reqDate, _custPoNumber, _billingAddName,
            _billingAddress, _billingCity, _billingState, _billingPincode, _billingCountry,
            _billingContact, _shippingAddName, _shippingAddress, _shippingCity, _shippingState,
            _shippingPincode, _shippingCountry, _shippingContact;

    public static boolean IsOrderClearFilter, IsMyInvoiceClearFilter, IsMyWalletClearFilter, IsSchemeValid,
            IsAddNewAddressFromEdit, isAll, isNewArrival, isPopular, isReadMoreAttt, isShippingAddaressRefresh;

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        AndroidNetworking.initialize(getApplicationContext());
        Log4jHelper.getLogger("MyApplication").info("Application started");
        FirebaseApp.initializeApp(this);
    }

    public static MyApplication getInstance() {
        return appInstance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value, Context context) {
        // commit writes to disk synchronously on the calling thread and returns a success flag,
        // which is ignored here; saveInt and saveBool work the same way.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void saveInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void saveBool(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static String getSaveString(String key, Context context) {
        // Missing keys return an empty string here and 0 from getSaveInt, so an absent value looks
        // the same as a stored empty one or zero.
        return prefs(context).getString(key, "");
    }

    public static int getSaveInt(String key, Context context) {
        return prefs(context).getInt(key, 0);
    }

    public static void logoutUser(Context context) {
        prefs(context).edit().clear().commit();
    }

    public void clearDataPref(String key) {
        prefs(this).edit().remove(key).commit();
    }

    public void saveArrayList(ArrayList<GlobalCartModel> list, String key) {
        // Serialises the list to JSON with Gson; reading it back needs a TypeToken for
        // ArrayList<GlobalCartModel>, since erasure hides the element type.
        prefs(this).edit().putString(key, new Gson().toJson(list)).commit();
    }

    public static void showloader(Context context, String message) {
        hideLoader();
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            // show throws if the context's window is gone, for example a finishing activity;
            // clearing the field leaves hideLoader nothing stale.
            progressDialog = null;
        }
    }

    public static void hideLoader() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Nulled even if dismiss threw, so the static field doesn't keep the dialog and its
        // activity context alive.
        progressDialog = null;
    }

    public static void showToast(String message) {
        Toast.makeText(appInstance, message, Toast.LENGTH_SHORT).show();
    }

    public static void showRedColorToast(String message) {
        Toast toast = Toast.makeText(appInstance, message, Toast.LENGTH_LONG);
        // On newer Android versions getView returns null for standard toasts, so the colouring is
        // skipped and a plain toast shows.
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundColor(Color.RED);
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                text.setTextColor(Color.WHITE);
            }
        }
        toast.show();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True means a network is connected, not that a server is reachable; no active network
        // gives false.
        return info != null && info.isConnected();
    }

    public static String getFormatedAmount(double amount) {
        // Uses en-IN grouping with exactly two fraction digits and NumberFormat's default
        // HALF_EVEN rounding: 1234.5 becomes 1,234.50.
        NumberFormat format = NumberFormat.getNumberInstance(new Locale("en", "IN"));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(amount);
    }

    public static String formattedAmountNew(double amount) {
        NumberFormat format = NumberFormat.getNumberInstance(new Locale("en", "IN"));
        // Only a maximum is set, so trailing zeros drop: 1234.5 gives 1,234.5 and 1234.0 gives
        // 1,234.
        format.setMaximumFractionDigits(2);
        return format.format(amount);
    }

    public static String doubleRound(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // BigDecimal can't hold NaN or infinity, so these come back as their text form.
            return String.valueOf(value);
        }
        // valueOf goes through Double.toString, so 2.675 rounds HALF_UP to 2.68 rather than 2.67
        // from its binary value; toPlainString avoids exponent notation.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Date parseIso(String value, TimeZone zone) {
        // Treats null, empty and the literal text null, which org.json's optString gives for a
        // JSON null, as no date.
        if (value == null || value.isEmpty() || value.equals("null")) {
            return null;
        }
        // parse stops after the seconds, so trailing fractional seconds or a zone suffix are
        // ignored and the given zone applies; a new formatter per call sidesteps
        // SimpleDateFormat's lack of thread safety.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        iso.setTimeZone(zone);
        try {
            return iso.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String convertUTCToLocalTime(String utcTime) {
        Date date = parseIso(utcTime, TimeZone.getTimeZone("UTC"));
        if (date == null) {
            // Unparseable input comes back unchanged and null becomes empty, so the UI shows raw
            // text instead of failing.
            return utcTime == null ? "" : utcTime;
        }
        SimpleDateFormat local = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
        local.setTimeZone(TimeZone.getDefault());
        // Shown in the device zone on a 12-hour clock: 10:30:00 UTC appears as 04:00 PM at
        // UTC+05:30.
        return local.format(date);
    }

    public static String convertIsoDatetoSpecificFormat(String isoDate) {
        Date date = parseIso(isoDate, TimeZone.getDefault());
        if (date == null) {
            return isoDate == null ? "" : isoDate;
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
    }

    private static Calendar startOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static boolean isToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isDateExpiredInCurrentWeek(Date date) {
        Calendar today = startOfToday();
        Calendar weekEnd = startOfToday();
        // Steps back to the locale's first weekday, then seven days on, giving next week's start
        // as an exclusive bound: with Monday first, on a Wednesday the window ends at next
        // Monday's midnight.
        weekEnd.set(Calendar.DAY_OF_WEEK, weekEnd.getFirstDayOfWeek());
        weekEnd.add(Calendar.DAY_OF_YEAR, 7);
        // Also requires the date to be today or later, so an earlier day this week returns false.
        return !date.before(today.getTime()) && date.before(weekEnd.getTime());
    }

    public static boolean isDateInBetweenIncludingEndPoints(Date start, Date end, Date date) {
        // Both bounds inclusive to the millisecond; a null argument throws a NullPointerException.
        return !date.before(start) && !date.after(end);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static File getParentFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal app
        // storage is used instead.
        return dir != null ? dir : context.getFilesDir();
    }

    public String getEditTextString(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    public String getTextViewString(TextView textView) {
        return textView.getText() == null ? "" : textView.getText().toString().trim();
    }

    public void common_popup(Activity activity, String title, String message, int drawable, final Pop_Up_Responce_Handler handler) {
        // Not cancelable, so the user must choose; each button passes true or false to
        // handler.responce and the dialog then closes.
        new AlertDialog.Builder(activity)
                .setIcon(drawable)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> handler.responce(true))
                .setNegativeButton(android.R.string.no, (dialog, which) -> handler.responce(false))
                .show();
    }

    /**
     * Blocks the caller up to 30 seconds while a worker thread sends the saved token pair,
     * returning true only if a new token was saved in time; avoid calling it on the main thread.
     */
    public boolean callRefreshTokenApi() {
        // [0]: the token was saved; [1]: the caller stopped waiting, so a late result is dropped.
        final boolean[] refreshed = {false, false};
        Thread thread = new Thread(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("token", getSaveString("token", this));
                body.put("refreshToken", getSaveString("refreshToken", this));
                JSONObject result = API.postSync("api/Login/refreshtoken", body);
                // A null result or a false success flag ends the worker with nothing saved, so the
                // caller gets false.
                if (result == null || !result.optBoolean("success")) {
                    return;
                }
                JSONArray array = result.optJSONArray("response");
                // Accepts the payload as the first element of a response array or as a response
                // object.
                JSONObject data = array != null ? array.optJSONObject(0) : result.optJSONObject("response");
                if (data != null && !data.optString("token").isEmpty()) {
                    synchronized (refreshed) {
                        // If the caller already stopped waiting and returned false, the late token
                        // is dropped so saved credentials match what the caller was told.
                        if (refreshed[1]) {
                            return;
                        }
                        saveString("token", data.optString("token"), this);
                        saveString("refreshToken", data.optString("refreshToken", body.optString("refreshToken")), this);
                        refreshed[0] = true;
                    }
                }
            } catch (Exception ignored) {
            }
        });
        thread.start();
        try {
            // Waits at most 30000 ms; a worker still running afterwards carries on in the
            // background, but the flag set below stops it saving.
            thread.join(30000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (refreshed) {
            // Setting the stop flag and reading the result under the worker's lock means the token
            // was either saved before this point, giving true, or will never be saved, giving
            // false.
            refreshed[1] = true;
            return refreshed[0];
        }
    }

    public void callLogin() {
        // Hides any loader first so the static dialog isn't left tied to an activity about to be
        // cleared.
        hideLoader();
        saveBool("isLogin", false, this);
        logoutUser(this);
        // Only the cart list is emptied; other static lists and fields keep their contents until
        // overwritten.
        globalCartModelArrayList.clear();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is needed to start an activity from the Application context, and CLEAR_TASK
        // removes existing activities so Back can't return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void callProductMainPage() {
        Intent intent = new Intent(this, ProductMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
