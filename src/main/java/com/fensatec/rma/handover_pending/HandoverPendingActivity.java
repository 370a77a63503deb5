/*
 * Lists the items pending handover for one customer, lets the user tick some or all of them, and
 * then moves on to the submit screen. The customer arrives through Intent extras, and the same
 * Intent carries the full customer list so a dialog can switch customer; each switch fetches the
 * items again. The parsed item response is shared state: the row callbacks and the select-all box
 * write each item's checked flag into it, and validation and createJsonData read those flags back.
 * onCreate must find the views before filling them, and must read the Intent before the first
 * request, which sends custid.
 */
package com.fensatec.rma.handover_pending;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.HandoverPending_item_details.HandOverPendingItemDetailsActivity;
import com.fensatec.rma.handover_pending.adapter.HandOverPendingCustomerAdapter;
import com.fensatec.rma.handover_pending.adapter.HandoverPendingItemsAdapter;
import com.fensatec.rma.handover_pending.model.HandOverCustomerAPIResponse;
import com.fensatec.rma.handover_pending.model.HandoverPendingItemsAPIResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandoverPendingActivity extends AppCompatActivity {

    RecyclerView rcv_PendingItems;
    RelativeLayout btn_handover;
    ImageView back_HandoverPending;
    CheckBox checkBoxAll;

    TextInputEditText inputCustomerName;
    TextInputLayout layoutCustomername;
    Typeface openSans_Regular;

    /**
     * custid starts from the Intent and is replaced when a customer is picked in the dialog; the
     * items request always sends its current value. usercode and token come from the saved
     * session.
     */
    String custid, usercode, token, name, email, contact_no;

    /**
     * Null until the first items response is parsed, then replaced by each later one. Its item
     * beans carry the checked flags that selection, validation and the tag array all rely on.
     */
    HandoverPendingItemsAPIResponse pendingItemsAPIResponse;
    HandoverPendingItemsAdapter pendingItemsAdapter;
    public static HandoverPendingActivity handoverPendingActivity;
    /**
     * Copied from the first item of the latest non-empty item list in bindDataToRCV; being static,
     * they keep those values across instances of this screen.
     */
    public static String customerName, custContactNo, custAddress;
    /**
     * Rebuilt on each handover tap from the ticked items, one object with a tag_id per item. It
     * stays in this field and is not put on the Intent that opens the submit screen.
     */
    JSONArray handOverPendingJsonArray;
    HandOverPendingCustomerAdapter overPendingCustomerAdapter;
    /**
     * Customer list passed in by the selecting screen; the dialog and its search read it and never
     * request it again.
     */
    HandOverCustomerAPIResponse customerAPIResponse;
    /**
     * Set each time the dialog opens, so the row click and the close button dismiss the dialog
     * that is currently shown.
     */
    AlertDialog alertDialog;
    Logger log = Log4jHelper.getLogger("Hand over Pending");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_handover_pending_data_activity);


        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, HandoverPendingActivity.this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, HandoverPendingActivity.this);
        // Loaded before getInitViews, which applies it to the customer field and its layout.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");

        // Holds the most recently created instance in a static field, so it is readable without a
        // reference to this screen. It is cleared in onDestroy.
        handoverPendingActivity = this;

        log.info("hand over pending page opening");


        Utility.changeStatusBarColorRMA(HandoverPendingActivity.this);
        // Views must be found first: getIntentData writes the customer text into
        // inputCustomerName, and selectAllRequest attaches a listener to checkBoxAll.
        getInitViews();
        getIntentData();

        // Runs after getIntentData because the request body takes custid from the Intent.
        callHandoverPendingItemsListAPI();
        selectAllRequest();

    }

    @Override
    protected void onDestroy() {
        if (handoverPendingActivity == this) {
            handoverPendingActivity = null;
        }
        super.onDestroy();
    }

    /**
     * <h1> getIntentData() </h1>
     * <p>
     * getIntentData() is called from onCreate() when Activity is created to getData from intent.
     */
    void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("KEY_CUSTOMER_NAME");
            email = intent.getStringExtra("KEY_CUSTOMER_EMAIL_ID");
            contact_no = intent.getStringExtra("KEY_CUSTOMER_CONTACT_NO");
            custid = intent.getStringExtra("KEY_CUSTOMER_ID");
            // Shown as name, email, contact, while a pick in the dialog writes name, contact,
            // email. A missing extra is null, and string concatenation prints it as the text null.
            inputCustomerName.setText(name + "," + email + "," + contact_no);
            customerAPIResponse = (HandOverCustomerAPIResponse) getIntent().getSerializableExtra("KEY_CUSTOMER_RESPONSE");
        }
    }

    void getInitViews() {
        log.info("hand over pending page init view");

        btn_handover = findViewById(R.id.btn_handover);
        checkBoxAll = findViewById(R.id.checkBoxAll);
        rcv_PendingItems = findViewById(R.id.rcv_PendingItems);
        rcv_PendingItems.setLayoutManager(new LinearLayoutManager(HandoverPendingActivity.this));
        inputCustomerName = findViewById(R.id.inputCustomerName);
        inputCustomerName.setTypeface(openSans_Regular);
        layoutCustomername = findViewById(R.id.layoutCustomername);
        layoutCustomername.setTypeface(openSans_Regular);

        back_HandoverPending = findViewById(R.id.back_HandoverPending);
        back_HandoverPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_handover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateField checks selection before connectivity, so with nothing ticked the
                // user sees only the selection message.
                if (validateField()) {
                    createJsonData();
                }
            }
        });
        inputCustomerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomerListDialog();
            }
        });

    }


    /*
     * Method to create  Json Data and send to submit Screen
     * */
    void createJsonData() {
        log.info("creating json data");

        try {
            handOverPendingJsonArray = new JSONArray();
            // Only ticked items are included, in list order; for example, three loaded items with
            // the first and third ticked give an array of two tag_id objects.
            for (HandoverPendingItemsAPIResponse.ListdateBean TAG : pendingItemsAPIResponse.getListdate()) {
                if (TAG.isChecked()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag_id", TAG.getTagNo());
                    handOverPendingJsonArray.put(jsonObject);
                }
            }

            System.out.println("json array tag data ---->" + handOverPendingJsonArray);
            startActivity(new Intent(HandoverPendingActivity.this, HandOverPendingSubmitActivity.class));

        } catch (Exception e) {
            e.printStackTrace();
            log.error("Creating json Exception for processing data-" + e.getMessage());
        }

    }

    /*
     * select all request
     * */
    void selectAllRequest() {

        // Ticking or unticking the header box overwrites every loaded item's flag, replacing any
        // single-row choices, and then redraws the rows. The tint turns red when the box is ticked
        // and grey when it is not.
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                if (isChecked) {
                    checkBoxAll.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
                    if (pendingItemsAPIResponse.getListdate().size() > 0) {
                        for (int i = 0; i < pendingItemsAPIResponse.getListdate().size(); i++) {
                            pendingItemsAPIResponse.getListdate().get(i).setChecked(true);
                        }
                    }
                    // Update the recyclerview
                    if (pendingItemsAdapter != null) {
                        pendingItemsAdapter.notifyDataSetChanged();
                    }

                } else {
                    checkBoxAll.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#DDDDDD")));
                    if (pendingItemsAPIResponse.getListdate().size() > 0) {
                        for (int i = 0; i < pendingItemsAPIResponse.getListdate().size(); i++) {
                            pendingItemsAPIResponse.getListdate().get(i).setChecked(false);
                        }

                        // Update the recyclerview
                        pendingItemsAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    void callHandoverPendingItemsListAPI() {

        log.info("calling api HandoverPendingItemsList");

        // The loader stays up until a callback runs; onResponse and onError both hide it before
        // doing anything else.
        MyApplication.showloader(HandoverPendingActivity.this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            // If the Intent had no id, custid is null, and JSONObject.put with a null value
            // removes the key, so the request then goes out without CustomerId.
            jsonObject.put("CustomerId", custid);
            System.out.println("Request->CustomerId " + custid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetHandoverPendingItemsList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    }
                })

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Handover pending  list response--->" + response);
                        try {
                            // The empty object is replaced at once by the Gson result, so ticks
                            // made on the previous list do not carry over to the new response.
                            pendingItemsAPIResponse = new HandoverPendingItemsAPIResponse();

                            Gson gson = new Gson();
                            pendingItemsAPIResponse = gson.fromJson(response.toString(), HandoverPendingItemsAPIResponse.class);

                            // Only success == 1 binds the list. Any other value shows the server
                            // message and clears the shown list.
                            if (pendingItemsAPIResponse.getRetstatus().getSuccess() == 1) {
                                bindDataToRCV(pendingItemsAPIResponse);

                            } else {
                                rcv_PendingItems.setAdapter(null);
                                Toast.makeText(HandoverPendingActivity.this, pendingItemsAPIResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network or HTTP errors show the error body as a toast and leave the
                        // current list and item response as they were.
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(anError.getErrorBody());
                        log.error("Handover pending  list api falure--->" + anError.getErrorCode());
                        log.error("Handover pending  list api falure--->" + anError.getErrorBody());
                        log.error("Handover pending  list api falure--->" + anError.getErrorDetail());
                    }
                });
    }

    void bindDataToRCV(HandoverPendingItemsAPIResponse pendingItemsAPIResponse) {
        // An empty list clears the shown items. The static customer fields keep their earlier
        // values.
        if (pendingItemsAPIResponse.getListdate().size() > 0) {

            System.out.println("Total count--->" + pendingItemsAPIResponse.getListdate().size());
            // Customer details are read from the first item only.
            customerName = pendingItemsAPIResponse.getListdate().get(0).getCustomerName();
            custContactNo = pendingItemsAPIResponse.getListdate().get(0).getContactNo();
            custAddress = pendingItemsAPIResponse.getListdate().get(0).getCustomerAddrs();


            pendingItemsAdapter = new HandoverPendingItemsAdapter(pendingItemsAPIResponse.getListdate(), new HandoverPendingItemsAdapter.OnItemChecked() {
                @Override
                public void onCheckBoxCheckListener(HandoverPendingItemsAPIResponse.ListdateBean itemList, boolean isChecked) {
                    itemList.setChecked(isChecked);
                }

                @Override
                public void onDetailsItemClick(HandoverPendingItemsAPIResponse.ListdateBean listdateBean) {
                    System.out.println("Tag number--->" + listdateBean.getTagNo());
                    Intent intent = new Intent(HandoverPendingActivity.this, HandOverPendingItemDetailsActivity.class);
                    // The details screen receives only the tag number.
                    intent.putExtra("key_tag_no", listdateBean.getTagNo());
                    startActivity(intent);
                }
            });
            rcv_PendingItems.setAdapter(pendingItemsAdapter);
        } else {
            rcv_PendingItems.setAdapter(null);
        }
    }


    /*Method to validate order selection and internet connection*/
    boolean validateField() {
        if (!isAnyOrderSelected()) {
            Toast.makeText(this, getString(R.string.please_select_at_least_one_order), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (MyApplication.isConnectingToInternet(HandoverPendingActivity.this) == false) {
            Toast.makeText(this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /*Method to check if Any order selected*/
    boolean isAnyOrderSelected() {
        boolean isSelectedOrder = false;
        // Before the first response arrives there is nothing to check, so handover is refused.
        if (pendingItemsAPIResponse == null) {
            return false;
        }
        for (HandoverPendingItemsAPIResponse.ListdateBean TAG : pendingItemsAPIResponse.getListdate()) {
            if (TAG.isChecked()) {
                isSelectedOrder = true;
                // Stops at the first ticked item.
                break;
            }
        }
        return isSelectedOrder;
    }

    /*Method to open Customer List*/
    void openCustomerListDialog() {
        // A theme id of 0 makes the builder use the activity's default alert dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
        final View parentView = getLayoutInflater().inflate(R.layout.handover_pending_customer_list_popup, null);
        builder.setView(parentView);
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        Window dialogWindow = alertDialog.getWindow();
        // A transparent window background lets the popup layout draw its own shape; the window
        // wraps its content and is centred on screen.
        dialogWindow.setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setLayout(layoutParams.width, layoutParams.height);
        dialogWindow.setGravity(Gravity.CENTER);

        RecyclerView rcv_customerlist;
        ImageView imgClose;
        EditText edt_search_customer;

        imgClose = parentView.findViewById(R.id.imgClose);
        edt_search_customer = parentView.findViewById(R.id.edt_search_customer);

        rcv_customerlist = parentView.findViewById(R.id.rcv_customerlist);
        rcv_customerlist.setLayoutManager(new LinearLayoutManager(this));


        // Built from the customer list passed in the Intent, each time the dialog opens.
        overPendingCustomerAdapter = new HandOverPendingCustomerAdapter(customerAPIResponse.getListdate(), new HandOverPendingCustomerAdapter.RowItemClick() {
            @Override
            public void onClickItem(HandOverCustomerAPIResponse.ListdateBean listdateBean) {
                RMAConstant.rma_customer_id = listdateBean.getId();
                System.out.println("Contact number-->" + listdateBean.getContactNo());
                System.out.println("Customer id-->" + listdateBean.getId());
                inputCustomerName.setText(listdateBean.getName() + "," + listdateBean.getContactNo() + "," + listdateBean.getEmailId());
                alertDialog.dismiss();
                // custid is set before the reload because callHandoverPendingItemsListAPI reads it
                // for the request body; the same id is also stored in RMAConstant.rma_customer_id.
                custid = listdateBean.getId();
                callHandoverPendingItemsListAPI();

            }
        });
        rcv_customerlist.setAdapter(overPendingCustomerAdapter);


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        edt_search_customer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is skipped when the passed customer list is empty.
                if (customerAPIResponse.getListdate().size() > 0) {
                    filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        alertDialog.show();
    }


    // Method to search Customer list
    void filter(String text) {
        // Name and email match ignoring case, while the contact number must contain the text as
        // typed. For example, "ra" matches a name containing "Ra". An empty text matches every
        // customer, because every string contains the empty string, so clearing the box restores
        // the full list.
        List<HandOverCustomerAPIResponse.ListdateBean> temp = new ArrayList();
        for (HandOverCustomerAPIResponse.ListdateBean d : customerAPIResponse.getListdate()) {
            if (d.getName().toLowerCase().contains(text.toLowerCase()) || d.getEmailId().toLowerCase().contains(text.toLowerCase()) || d.getContactNo().contains(text)) {
                temp.add(d);
            }
        }
        // The adapter receives a new filtered list; the passed customer list itself is not changed
        // here.
        overPendingCustomerAdapter.updateList(temp);
    }
}
