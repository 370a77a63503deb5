/*
 * Lets a user register a product serial number by hand and submit it for points. onCreate fetches
 * the category list, which builds a category picker dialog and immediately loads the model list
 * for the first category. Picking entries in those dialogs feeds values back through
 * getMainCategoryId and bindModelNumberByCategoryId. Submitting wraps the serial in a JSON payload
 * and POSTs it to the scan endpoint. On success the parsed result goes into static ConstKey fields
 * for SuccessUploadSerialModelActivity, and a 401 triggers a token refresh and a retry.
 */
package com.fensatec.cp_connect.user_interface.scanner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.fensatec.cp_connect.user_interface.scanner.adapter.ScanMainCategoryAdapter;
import com.fensatec.cp_connect.user_interface.scanner.adapter.ScanManualModelNumberAdapter;
import com.fensatec.cp_connect.user_interface.scanner.model.ManualScanModelAPIResponse;
import com.fensatec.cp_connect.user_interface.scanner.model.ModelListByCategoryIdResponse;
import com.fensatec.cp_connect.user_interface.scanner.model.ScanMainCategoryAPIResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.PointsdashboardResponse;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScanManualActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout li_layout_serial_number;
    TextView tv_scan_serial_number;
    Spinner spinner_category, spinner_model_number;
    /**
     * Last parsed category response; it stays null until the first category fetch succeeds, and
     * the category click handler does nothing while it is null.
     */
    ScanMainCategoryAPIResponse scanMainCategoryAPIResponse;
    ScanMainCategoryAdapter scanMainCategoryAdapter;
    EditText edt_search_main_category, edt_search_model_number;
    RecyclerView rcv_scan_main_category, rcv_scan_model_number;
    /**
     * Last parsed model list for the most recently requested category; it is replaced on every
     * model fetch, so the model dialog always reflects the newest request.
     */
    ModelListByCategoryIdResponse modelListByCategoryIdResponse;

    ImageView img_back;
    TextInputEditText text_input_serial_number, text_input_category, text_input_model_number;
    Button btn_submit;

    String serialNumber;
    String selectedCategoryMainId;
    /**
     * Starts empty so parseDataInJsonFormat sends an empty model value instead of null when no
     * model has been picked.
     */
    String selectedModelNumberId = "";

    /**
     * Parallel lists used only by the spinner path: index i of categoryMain_list is the label and
     * index i of categoryMain_Id is its id.
     */
    ArrayList<String> categoryMain_list;
    ArrayList<String> categoryMain_Id;

    ArrayList<String> modelNumber_list;
    ArrayList<String> modelNumber_Id;
    ArrayAdapter<String> categoryAdapter, modelNumberyAdapter;

    AlertDialog alertDialog, alertDialogModelnumber;
    AlertDialog.Builder builder;

    /**
     * Reassigned to the current instance on every onCreate and cleared in onDestroy, so it points
     * at the most recently created screen while that screen is alive.
     */
    public static ScanManualActivity scanManualActivity;
    int userId;
    /**
     * Holds the payload last built by createJsonFormat.
     */
    JSONObject FinalJson;
    String token;
    /**
     * Stays null if the package lookup fails, in which case org.json drops the deviceversion key
     * from the submit payload.
     */
    String currAppVersion;
    String getDataValue;
    ScanManualModelNumberAdapter scanManualModelNumberAdapter;

    Logger log = Log4jHelper.getLogger("Manual Entry");
    String TAG = "Manual Entry Activity ";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_manual_activity);
        Utility.changeStatusBarColor(ScanManualActivity.this);

        builder = new AlertDialog.Builder(ScanManualActivity.this);
        log.info(TAG + "Open");

        // Stores the running instance in the static field while it is alive.
        scanManualActivity = ScanManualActivity.this;
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, ScanManualActivity.this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, ScanManualActivity.this);

        // Views are bound before the category request starts because the success callback writes
        // to text_input_model_number.
        funGetId();
        callAPIScanMainCategory();
        // Clears any model number left in the shared static by an earlier submission before this
        // screen can produce a new one.
        ConstKey.scannedModelNumber = null;
        getAppVersion();
    }

    private void funGetId() {
        li_layout_serial_number = findViewById(R.id.li_layout_serial_number);
        tv_scan_serial_number = findViewById(R.id.tv_scan_serial_number);
        img_back = findViewById(R.id.img_back);
        spinner_category = findViewById(R.id.spinner_category);
        spinner_model_number = findViewById(R.id.spinner_model_number);
        text_input_serial_number = findViewById(R.id.text_input_serial_number);
        text_input_category = findViewById(R.id.text_input_category);
        text_input_model_number = findViewById(R.id.text_input_model_number);
        btn_submit = findViewById(R.id.btn_submit);

        img_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        text_input_category.setOnClickListener(this);
        text_input_model_number.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only clears the static when it still points at this instance, so an older screen being
        // destroyed does not wipe the reference to a newer one.
        if (scanManualActivity == this) {
            scanManualActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                finish();
                break;
            case R.id.btn_submit:
                log.info(TAG + "Submit buuton clicked");
                // Only the serial field is validated; the chosen category and model are not
                // required for this submit.
                serialNumber = text_input_serial_number.getText().toString();

                if (serialNumber != null && !serialNumber.isEmpty()) {
                    log.info(TAG + "Serial number entered-" + serialNumber);
                    createJsonFormat(serialNumber);
                } else
                    Utility.fun_displayToast(ScanManualActivity.this, "Please provide serial number");
                break;
            case R.id.text_input_category:
                // Before the first category fetch returns, taps are ignored. Rebuilding the dialog
                // also starts a new model fetch for the first category, so the model field is
                // cleared to match.
                if (scanMainCategoryAPIResponse != null) {
                    text_input_model_number.setText(null);
                    bindMainCategoryListData(scanMainCategoryAPIResponse, true);
                }
                break;
            case R.id.text_input_model_number:
                // Reopens the model picker from the cached list instead of fetching again.
                if (modelListByCategoryIdResponse != null) {
                    bindModelListByCategoryIdData(modelListByCategoryIdResponse, true);
                }
                break;
            default:
                break;
        }
    }

    private void callScanMainCategoryAPI() {
        // The lists are recreated on every call, so a retry from the error dialog does not append
        // duplicates.
        categoryMain_list = new ArrayList<>();
        categoryMain_Id = new ArrayList<>();

        T2API.GET_REQUEST("api/T2PartnerProduct/ScanMainCategory", this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject scanMainCategory) {
                System.out.println("ScanMainCategory Response-->" + scanMainCategory);
                boolean isSuccess = scanMainCategory.optBoolean("success");
                if (isSuccess) {
                    try {
                        // getJSONArray throws when "response" is absent or not an array; the catch
                        // below then leaves the spinner without an adapter.
                        JSONArray jsonArray = scanMainCategory.getJSONArray("response");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject categoryObj = jsonArray.getJSONObject(i);

                            categoryMain_list.add(categoryObj.optString("text"));
                            categoryMain_Id.add(categoryObj.optString("value"));
                        }
                        categoryAdapter = new ArrayAdapter<>(ScanManualActivity.this, R.layout.spinner_item_new, R.id.tvItemName, categoryMain_list);
                        spinner_category.setAdapter(categoryAdapter);

                        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                // The position is used directly as an index into categoryMain_Id,
                                // which relies on both lists having been filled in the same loop.
                                selectedCategoryMainId = categoryMain_Id.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Cancel closes the screen, while OK dismisses the dialog and repeats the
                    // request.
                    new android.app.AlertDialog.Builder(ScanManualActivity.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle(getString(R.string.error))
                            .setMessage(scanMainCategory.optString("errorMessage") + " Please try again")
                            .setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    callScanMainCategoryAPI();

                                }
                            })
                            .create()
                            .show();
                }
            }

            @Override
            public void failure(String failure_responce) {

            }
        });
    }

    private void callAPIScanMainCategory() {
        T2API.GET_REQUEST("api/T2PartnerProduct/ScanMainCategory", this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject scanMainCategory) {
                System.out.println("ScanMainCategory Response-->" + scanMainCategory);
                String json = scanMainCategory.toString();

                // The instance built here is immediately replaced by Gson's result, which is null
                // only for empty JSON input.
                scanMainCategoryAPIResponse = new ScanMainCategoryAPIResponse();
                Gson gson = new Gson();
                scanMainCategoryAPIResponse = gson.fromJson(json, ScanMainCategoryAPIResponse.class);

                if (scanMainCategoryAPIResponse != null) {
                    // Passing false builds the dialog without showing it; it also loads the models
                    // for the first category so the model picker has data before any tap.
                    bindMainCategoryListData(scanMainCategoryAPIResponse, false);
                    // Clears the model field because the list now loaded belongs to the first
                    // category, not to any earlier selection.
                    text_input_model_number.setText(null);
                }
            }

            @Override
            public void failure(String failure_responce) {

            }
        });
    }

    private void bindMainCategoryListData(ScanMainCategoryAPIResponse scanMainCategoryAPIResponse, boolean isShowDialog) {
        // The local builder shadows the field of the same name; a new dialog and view are created
        // on every call, replacing alertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ScanManualActivity.this, 0);
        View view = getLayoutInflater().inflate(R.layout.layout_main_scan_manual_category_popup, null);
        builder.setView(view);

        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        // A transparent window background lets the inflated layout define the dialog's visible
        // shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        rcv_scan_main_category = view.findViewById(R.id.rcv_scan_main_category);
        edt_search_main_category = view.findViewById(R.id.edt_search_main_category);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_scan_main_category.setLayoutManager(linearLayoutManager);

        // With a null or empty list, the recycler gets no adapter and no model fetch or search
        // watcher is set up.
        if (scanMainCategoryAPIResponse.getResponse() != null && scanMainCategoryAPIResponse.getResponse().size() > 0) {
            scanMainCategoryAdapter = new ScanMainCategoryAdapter(scanMainCategoryAPIResponse.getResponse());
            rcv_scan_main_category.setAdapter(scanMainCategoryAdapter);

            //for displaying list of modelnumber for initial categoryid
            callModelListByCategoryIdAPI(scanMainCategoryAPIResponse.getResponse().get(0).getId());

            // The watcher is attached to a freshly inflated search field, so repeated calls do not
            // stack listeners on the same view.
            edt_search_main_category.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (scanMainCategoryAdapter != null) {
                        // An empty or null search text resets the filter to the full list.
                        if (editable == null || editable.toString().isEmpty()) {
                            scanMainCategoryAdapter.getFilter().filter("");
                        } else {
                            scanMainCategoryAdapter.getFilter().filter(editable);
                        }
                    }
                }
            });
        }

        if (isShowDialog) {
            alertDialog.show();
        }
    }

    private void callModelListByCategoryIdAPI(String id) {
        // The progress indicator is stopped in both the success and failure callbacks.
        Progress.startProgress(ScanManualActivity.this);
        T2API.GET_REQUEST("api/T2PartnerProduct/ModelListByCategoryId/" + id, this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                Progress.stopDialog();
                System.out.println("ModelListByCategoryId response--->" + responce);
                String json = responce.toString();

                modelListByCategoryIdResponse = new ModelListByCategoryIdResponse();
                Gson gson = new Gson();
                modelListByCategoryIdResponse = gson.fromJson(json, ModelListByCategoryIdResponse.class);
                if (modelListByCategoryIdResponse != null) {
                    // Passing false only prepares the model dialog; it is shown later from the
                    // model field's click handler.
                    bindModelListByCategoryIdData(modelListByCategoryIdResponse, false);
                }
            }

            @Override
            public void failure(String Failureresponce) {
                Progress.stopDialog();
            }
        });
    }

    /**
     * Rebuilds the model picker dialog from the given response and shows it only when isShowDialog
     * is true. If the response list is empty, the new recycler view gets no adapter.
     */
    private void bindModelListByCategoryIdData(ModelListByCategoryIdResponse modelListByCategoryIdResponse, boolean isShowDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ScanManualActivity.this, 0);
        View view = getLayoutInflater().inflate(R.layout.layout_main_scan_manual_model_popup, null);
        builder.setView(view);

        alertDialogModelnumber = builder.create();
        alertDialogModelnumber.setCancelable(true);
        Window window = alertDialogModelnumber.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        rcv_scan_model_number = view.findViewById(R.id.rcv_scan_model_number);
        edt_search_model_number = view.findViewById(R.id.edt_search_model_number);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_scan_model_number.setLayoutManager(linearLayoutManager);

        // The adapter field is replaced only when there are models, so the search watcher below
        // can still refer to an adapter from an earlier category.
        if (modelListByCategoryIdResponse.getResponse() != null && modelListByCategoryIdResponse.getResponse().size() > 0) {
            scanManualModelNumberAdapter = new ScanManualModelNumberAdapter(modelListByCategoryIdResponse.getResponse());
            rcv_scan_model_number.setAdapter(scanManualModelNumberAdapter);
        }

        edt_search_model_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (scanManualModelNumberAdapter != null) {
                    if (editable == null || editable.toString().isEmpty()) {
                        scanManualModelNumberAdapter.getFilter().filter("");
                    } else {
                        scanManualModelNumberAdapter.getFilter().filter(editable);
                    }
                }
            }
        });

        if (isShowDialog) {
            alertDialogModelnumber.show();
        }
    }

    /**
     * Writes the chosen model's title into the field and keeps its id for parseDataInJsonFormat.
     * Requires alertDialogModelnumber to have been built by bindModelListByCategoryIdData,
     * otherwise the isShowing call fails on null.
     */
    public void bindModelNumberByCategoryId(String title, String id) {
        text_input_model_number.setText(title);
        selectedModelNumberId = id;
        if (alertDialogModelnumber.isShowing()) {
            alertDialogModelnumber.dismiss();
        }
    }

    /**
     * Produces a payload shaped like
     * {"userid":5,"devicetype":…,"deviceversion":…,"modelwithserail":[{"model":"NA","serail":[{"seialnumber":"ABC123"}]}]}.
     * The key names are sent exactly as spelled here.
     */
    private void createJsonFormat(String serialNumber) {
        try {
            FinalJson = new JSONObject();
            FinalJson.put("userid", userId);
            FinalJson.put("devicetype", ConstKey.DEVICE_TYPE);
            FinalJson.put("deviceversion", currAppVersion);

            JSONArray jarry1 = new JSONArray();
            // The array is attached before it is filled; org.json keeps the reference, so the
            // model object added afterwards still appears in FinalJson.
            FinalJson.put("modelwithserail", jarry1);
            JSONObject model = new JSONObject();
            // This path always sends the literal "NA" as the model, whatever was selected in the
            // pickers.
            model.put("model", "NA");
            jarry1.put(0, model);
            JSONArray jarry = new JSONArray();

            model.put("serail", jarry);
            JSONObject serial = new JSONObject();
            serial.put("seialnumber", serialNumber);
            jarry.put(0, serial);

            // Any JSONException raised while building skips the request entirely; only a stack
            // trace is printed.
            callScanmodelManualAPI(FinalJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void callScanmodelManualAPI(JSONObject finalJson) {
        log.info(TAG + "T2Pointmall/scanmodelv1 api calling with json-" + finalJson);
        // The token is re-read on every call so a retry after a refresh sends the newly saved
        // token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, ScanManualActivity.this);

        Progress.startProgress(ScanManualActivity.this);
        T2API.POST_REQEST_WH("api/T2Pointmall/scanmodelv1", token, finalJson, this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonobject_responce) {
                Progress.stopDialog();
                System.out.println("Scan Response-->" + jsonobject_responce);
                log.info(TAG + "T2Pointmall/scanmodelv1 api success response-" + jsonobject_responce);
                boolean isSuccess = jsonobject_responce.optBoolean("success");
                if (isSuccess) {
                    String json = jsonobject_responce.toString();
                    ConstKey.manualScanModelAPIResponse = new ManualScanModelAPIResponse();
                    Gson gson = new Gson();
                    ConstKey.manualScanModelAPIResponse = gson.fromJson(json, ManualScanModelAPIResponse.class);

                    // Results are published only when the response list is non-empty. A success
                    // flag with an empty list leaves the user on this screen with no message.
                    if (ConstKey.manualScanModelAPIResponse.isSuccess() && ConstKey.manualScanModelAPIResponse.getResponse().size() > 0) {
                        if (ConstKey.manualScanModelAPIResponse.getResponse() != null && ConstKey.manualScanModelAPIResponse.getResponse().size() > 0) {
                            // Only the first response entry is read for the points total.
                            ConstKey.totalPointScanned = ConstKey.manualScanModelAPIResponse.getResponse().get(0).getTotalpointscaned();

                            // scannedModelNumber stays null, as set in onCreate, when the first
                            // entry has no results.
                            if (ConstKey.manualScanModelAPIResponse.getResponse().get(0).getResult().size() > 0) {
                                ConstKey.scannedModelNumber = ConstKey.manualScanModelAPIResponse.getResponse().get(0).getResult().get(0).getModel();
                            }

                            // The ConstKey statics must be written before this activity starts,
                            // because they are how the result reaches it.
                            Intent intent = new Intent(ScanManualActivity.this, SuccessUploadSerialModelActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    // A false success flag shows the server's errorMessage as a toast and keeps
                    // the entered serial for another try.
                    Utility.fun_displayToast(ScanManualActivity.this, jsonobject_responce.optString("errorMessage"));
                }
            }

            @Override
            public void failure(String failure_responce) {
                Progress.stopDialog();
                log.info(TAG + "T2Pointmall/scanmodelv1 api failure -" + failure_responce);

                // The code expects a failure string with a number after the first dash; for
                // example "Error-401" splits into ["Error","401"] and gives 401. A string with no
                // dash throws on index 1.
                String responceError[] = failure_responce.split("-");
                int errorCode = Integer.parseInt(responceError[1]);

                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, ScanManualActivity.this);
                String tokendata = SessionManager.getSaveString(ConstKey.KEY_TOKEN, ScanManualActivity.this);

                // Only a 401 is retried, and only when the refresh call returns true; the retry
                // sends the same payload. Other codes just end with the progress indicator
                // dismissed.
                if (errorCode == 401) {
                    if (T2API.callRefreshTokenApi(tokendata, refreshToken, ScanManualActivity.this))
                        callScanmodelManualAPI(finalJson);
                }
            }
        });
    }

    /**
     * Splits data on carriage returns, with each piece becoming one serial entry under the
     * selected model id. For example "A1\rB2" gives two entries, a trailing "\r" adds nothing
     * because split drops trailing empty strings, and a leading "\r" produces an empty serial.
     */
    public void parseDataInJsonFormat(String data) {
        try {
            String sub[] = data.split("\r");

            JSONArray jarryToken = new JSONArray();

            for (int i = 0; i < sub.length; i++) {
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("seialnumber", sub[i]);
                jarryToken.put(i, jsonobj);
            }
            JSONObject model = new JSONObject();
            model.put("model", selectedModelNumberId);
            model.put("serail", jarryToken);

            JSONArray jarryModel = new JSONArray();
            jarryModel.put(0, model);

            JSONObject jsonobj = new JSONObject();
            // Unlike createJsonFormat, this payload has no devicetype or deviceversion keys.
            jsonobj.put("userid", userId);
            jsonobj.put("modelwithserail", jarryModel);

            callScanmodelManualAPI(jsonobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the chosen category and shows its title, then loads that category's models.
     * alertDialog must already exist, which is only the case after bindMainCategoryListData has
     * run.
     */
    public void getMainCategoryId(String categoryId, String title) {
        selectedCategoryMainId = categoryId;
        text_input_category.setText(title);

        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // The fetch only prepares the model dialog without showing it; the user opens it by
        // tapping the model field.
        callModelListByCategoryIdAPI(selectedCategoryMainId);
    }


    /**
     * Fetches the points dashboard for the saved user and stores the first entry's total in
     * ConstKey.totalPointsCounts. A 401 follows the same refresh-and-retry rule as the submit
     * call.
     */
    public void funCallAvailablePointSAPI() {
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, ScanManualActivity.this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);

        T2API.GET_WITH_HEADER("api/T2Pointmall/pointsdashboard/" + userId, token, new T2Api_Responce_Handler() {

            @Override
            public void success(JSONObject jsonobject_responce) {
                System.out.println("pointsdashboard-->" + jsonobject_responce);

                String json = jsonobject_responce.toString();
                PointsdashboardResponse pointsdashboardResponse = new PointsdashboardResponse();
                Gson gson = new Gson();

                pointsdashboardResponse = gson.fromJson(json, PointsdashboardResponse.class);

                if (pointsdashboardResponse != null) {
                    // Only the first entry of the response list is read; the line above discards
                    // its result and has no effect.
                    pointsdashboardResponse.getResponse().get(0).getTotalpoints();
                    ConstKey.totalPointsCounts = pointsdashboardResponse.getResponse().get(0).getTotalpoints();
                }
            }

            @Override
            public void failure(String failure_responce) {
                // Parses the status code the same way as the submit failure handler, so it has the
                // same dash requirement.
                String responceError[] = failure_responce.split("-");
                int errorCode = Integer.parseInt(responceError[1]);

                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, ScanManualActivity.this);
                String tokendata = SessionManager.getSaveString(ConstKey.KEY_TOKEN, ScanManualActivity.this);
                if (errorCode == 401) {
                    if (T2API.callRefreshTokenApi(tokendata, refreshToken, ScanManualActivity.this))
                        funCallAvailablePointSAPI();
                }
            }
        });
    }

    /**
     * Reads the installed versionName for the submit payload; on lookup failure currAppVersion
     * keeps its previous value.
     */
    void getAppVersion() {
        Context context = getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            currAppVersion = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
