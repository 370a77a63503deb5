/*
 * Collects a new customer's details, checks them and posts them to the server's customer-add
 * endpoint. Entering a sixth pin code digit triggers a city and state lookup: success fills both
 * fields, locks the city field and sets cityflag to "Y", while failure clears them, unlocks the
 * city field and sets it to "N". Tapping the state field opens a state list screen only while no
 * lookup has succeeded, and setSelectedState writes a chosen state name into that field. After a
 * successful add, a name-phone-email summary and the returned reference id are passed to the open
 * NewRequestActivity instance and the screen closes. RMAConstant.stateCode is reset to "-1" on
 * system back, on the back icon and after a successful add.
 */
package com.fensatec.rma.add_customer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.add_customer.model.AddCustomerSuccessResponse;
import com.fensatec.rma.add_customer.model.GetCityStatePincodeResponse;
import com.fensatec.rma.create_rma.NewRequestActivity;
import com.fensatec.rma.rma_state.RMAStateListActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RMAAddCustomerActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate to the most recently created instance of this screen, and cleared in
     * onDestroy when that instance is destroyed.
     */
    public static RMAAddCustomerActivity rmaAddCustomerActivity;
    /**
     * Loaded once in onCreate and applied to each text input and input layout in initViews, so it
     * must be set before initViews runs.
     */
    Typeface openSans_Regular;
    TextInputEditText text_input_customer_name,text_input_email,text_input_contact_no,text_input_alter_contact_no,text_input_address,
    text_input_pincode,text_input_state,text_input_city,text_input_gstno;
    ImageView back_add_customer;
    TextInputLayout inputLayoutCustomername,inputLayoutemail,inputLayout_contact_no,inputLayout_alter_contact_no,inputLayoutaddress,
        inputLayoutpincode,inputLayoutstate,inputLayoutcity,inputLayoutgstno;
    /**
     * True only after a successful pin lookup, and while true a tap on the state field does
     * nothing. clearLookedUpPlace sets it back to false.
     */
    boolean isPinCodeValidated=false;
    /**
     * usercode, token and sub_userid are read from the session in onCreate and sent with the add
     * request. cityflag stays null until the first lookup returns, and while it is null
     * JSONObject.put leaves the key out of the request.
     */
    String usercode,token,sub_userid,cityflag;
    /**
     * Hold the last parsed lookup and add responses, replaced on each reply.
     */
    GetCityStatePincodeResponse getCityStatePincodeResponse;
    AddCustomerSuccessResponse addCustomerSuccessResponse;
    RelativeLayout btnAddCustomer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there depends on it.
        setContentView(R.layout.rma_add_customer_activity);
        Utility.changeStatusBarColorRMA(this);
        openSans_Regular = Typeface.createFromAsset(getAssets(),"fonts/OpenSans_Regular.ttf");
        // Published before any listener is attached, so the static field already points at this
        // instance once the screen can react to input.
        rmaAddCustomerActivity=this;
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE,RMAAddCustomerActivity.this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN,RMAAddCustomerActivity.this);
        sub_userid = SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID,RMAAddCustomerActivity.this);
        // The views must be bound first, because buttonClickEvent and validatePinCode attach
        // listeners to them.
        initViews();
        buttonClickEvent();
        validatePinCode();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points at this instance. That way, a newer instance
        // created before this one is destroyed keeps its reference.
        if (rmaAddCustomerActivity == this) {
            rmaAddCustomerActivity = null;
        }
        super.onDestroy();
    }

    void initViews(){
        back_add_customer=(ImageView)findViewById(R.id.back_add_customer);
        text_input_customer_name=(TextInputEditText) findViewById(R.id.text_input_customer_name);
        text_input_customer_name.setTypeface(openSans_Regular); 
        text_input_email=(TextInputEditText) findViewById(R.id.text_input_email);
        text_input_email.setTypeface(openSans_Regular); 
        text_input_contact_no=(TextInputEditText) findViewById(R.id.text_input_contact_no);
        text_input_contact_no.setTypeface(openSans_Regular); 
        text_input_alter_contact_no=(TextInputEditText) findViewById(R.id.text_input_alter_contact_no);
        text_input_alter_contact_no.setTypeface(openSans_Regular); 
        text_input_address=(TextInputEditText) findViewById(R.id.text_input_address);
        text_input_address.setTypeface(openSans_Regular); 
        text_input_pincode=(TextInputEditText) findViewById(R.id.text_input_pincode);
        text_input_pincode.setTypeface(openSans_Regular); 
        text_input_state=(TextInputEditText) findViewById(R.id.text_input_state);
        text_input_state.setTypeface(openSans_Regular); 
        text_input_city=(TextInputEditText) findViewById(R.id.text_input_city);
        text_input_city.setTypeface(openSans_Regular); 
        text_input_gstno=(TextInputEditText)findViewById(R.id.text_input_gstno);
        text_input_gstno.setTypeface(openSans_Regular); 

        inputLayoutCustomername=(TextInputLayout)findViewById(R.id.inputLayoutCustomername);
        inputLayoutCustomername.setTypeface(openSans_Regular);
        inputLayoutemail=(TextInputLayout)findViewById(R.id.inputLayoutemail);
        inputLayoutemail.setTypeface(openSans_Regular);
        inputLayout_contact_no=(TextInputLayout)findViewById(R.id.inputLayout_contact_no);
        inputLayout_contact_no.setTypeface(openSans_Regular);
        inputLayout_alter_contact_no=(TextInputLayout)findViewById(R.id.inputLayout_alter_contact_no);
        inputLayout_alter_contact_no.setTypeface(openSans_Regular);
        inputLayoutaddress=(TextInputLayout)findViewById(R.id.inputLayoutaddress);
        inputLayoutaddress.setTypeface(openSans_Regular);
        inputLayoutpincode=(TextInputLayout)findViewById(R.id.inputLayoutpincode);
        inputLayoutpincode.setTypeface(openSans_Regular);
        inputLayoutstate=(TextInputLayout)findViewById(R.id.inputLayoutstate);
        inputLayoutstate.setTypeface(openSans_Regular);
        inputLayoutcity=(TextInputLayout)findViewById(R.id.inputLayoutcity);
        inputLayoutcity.setTypeface(openSans_Regular);
        inputLayoutgstno=(TextInputLayout)findViewById(R.id.inputLayoutgstno);
        inputLayoutgstno.setTypeface(openSans_Regular);

        btnAddCustomer=(RelativeLayout)findViewById(R.id.btnAddCustomer);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the shared state code when leaving through the system back button. The back icon
        // and a successful add do the same.
        RMAConstant.stateCode="-1";
    }

    void buttonClickEvent(){
        back_add_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RMAConstant.stateCode="-1";
                finish();
            }
        });

        text_input_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once a pin lookup has succeeded, the state comes from the pin, so the list
                // screen is not opened.
                if(!isPinCodeValidated)
                    openStateListPage();
            }
        });
        btnAddCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // addCustomer runs only when validateField passes. Otherwise validateField has
                // already shown a toast for the first failing field.
                if (validateField())
                addCustomer();
            }
        });
    }
    void openStateListPage(){
        Intent intent = new Intent(RMAAddCustomerActivity.this, RMAStateListActivity.class);
        startActivity(intent);
    }

    /**
     * Only the name reaches the form. The code is printed but not stored, so addCustomer sends the
     * state name as text.
     */
    public void setSelectedState(String selStatename,String selStatecode){
        text_input_state.setText(selStatename);
        System.out.println("State code-->"+selStatecode);
    }

    // Looks up city and state once a full 6-digit pin code has been entered
    void validatePinCode(){
       // afterTextChanged runs after every edit. Typing "56000" and then "1" brings the length to
       // 6 and starts one lookup. Deleting a digit back to 5 starts nothing and leaves an earlier
       // lookup's city and state in place.
       text_input_pincode.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

           }

           @Override
           public void onTextChanged(CharSequence s, int i, int i1, int i2) {

           }

           @Override
           public void afterTextChanged(Editable editable) {
               if (editable.length()==6){
                    callValidatePinCodeApi();
               }
           }
       });
    }

    void callValidatePinCodeApi(){
        // The loader shown here is hidden in both onResponse and onError.
        MyApplication.showloader(RMAAddCustomerActivity.this, "Please wait getting login details!");
        JSONObject sendObj = new JSONObject();
        try {
            // The pin is read when the call is made, which is the moment the field first reaches
            // six characters.
            sendObj.put("pincode", text_input_pincode.getText().toString());
            System.out.println("Request->"+sendObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/GetCityStatePincode/")
                .addJSONObjectBody(sendObj)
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
                        com.fensatec.partnerportat2.MyApplication.hideLoader();
                        System.out.println("Get City state Pin code response--->"+response);
                        try {
                            getCityStatePincodeResponse=new GetCityStatePincodeResponse();
                            Gson gson = new Gson();
                            getCityStatePincodeResponse = gson.fromJson(response.toString(),GetCityStatePincodeResponse.class);
                            // On success the city and state come from the first entry of the
                            // returned list. If that list is empty, get(0) throws, the catch
                            // prints the trace, and the fields and flags stay as they were.
                            if (getCityStatePincodeResponse.getRetstatus().getSuccess()==1){
                                cityflag="Y";
                                isPinCodeValidated=true;
                                text_input_city.setText(getCityStatePincodeResponse.getListdate().get(0).getCity());
                                text_input_state.setText(getCityStatePincodeResponse.getListdate().get(0).getState());
                                // Locks the city so the looked-up value cannot be edited.
                                // clearLookedUpPlace reverses this.
                                text_input_city.setFocusable(false);
                            }
                            else {
                                // For a non-success status, the earlier lookup's values are
                                // removed before the server's message is shown.
                                clearLookedUpPlace();
                                Toast.makeText(RMAAddCustomerActivity.this,getCityStatePincodeResponse.getRetstatus().getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        com.fensatec.partnerportat2.MyApplication.hideLoader();
                        // City and state of an earlier pin's lookup no longer fit the changed pin,
                        // so they are cleared as on a failed lookup. Values typed by hand stay.
                        if (isPinCodeValidated) {
                            clearLookedUpPlace();
                        }
                        // The error body is shown after the loader is hidden, whether or not an
                        // earlier lookup was cleared.
                        com.fensatec.partnerportat2.MyApplication.showToast(anError.getErrorBody());
                    }
                });
    }

    /** Empties city and state and makes the city field typeable again, as after a failed lookup. */
    void clearLookedUpPlace(){
        // "N" marks the city as not coming from a lookup. addCustomer sends this flag with the
        // customer.
        cityflag="N";
        isPinCodeValidated=false;
        // Both calls are needed, because setFocusable(false) also clears focusability in touch
        // mode. Restoring only the first would leave the field untappable on a touch screen.
        text_input_city.setFocusable(true);
        text_input_city.setFocusableInTouchMode(true);
        text_input_city.setText(null);
        text_input_state.setText(null);
    }

    void addCustomer(){
        // The loader is hidden in both callbacks below, whatever the outcome.
        MyApplication.showloader(RMAAddCustomerActivity.this, "Please wait getting login details!");
        JSONObject sendObj = new JSONObject();
        try {
            // Every form field is sent as typed, so empty optional fields such as email, alternate
            // number and GST number go out as empty strings.
            sendObj.put("username", usercode);
            sendObj.put("contact_no", text_input_contact_no.getText().toString());
            sendObj.put("customer_name", text_input_customer_name.getText().toString());
            sendObj.put("city", text_input_city.getText().toString());
            sendObj.put("state", text_input_state.getText().toString());
            sendObj.put("pincode", text_input_pincode.getText().toString());
            sendObj.put("address", text_input_address.getText().toString());
            sendObj.put("alt_contact_no", text_input_alter_contact_no.getText().toString());
            sendObj.put("email", text_input_email.getText().toString());
            sendObj.put("gst_no", text_input_gstno.getText().toString());
            sendObj.put("sub_user_id", sub_userid);
            sendObj.put("cityflag", cityflag);
            System.out.println("Request->"+sendObj);
            // The token is added after the print, so the logged request leaves it out.
            sendObj.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/CustomerAdd/")
                .addJSONObjectBody(sendObj)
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
                        com.fensatec.partnerportat2.MyApplication.hideLoader();
                        System.out.println("Customer add response--->" + response);
                        try {
                            addCustomerSuccessResponse = new AddCustomerSuccessResponse();
                            Gson gson = new Gson();
                            addCustomerSuccessResponse = gson.fromJson(response.toString(),AddCustomerSuccessResponse.class);
                            // Only a success value of 1 counts as added. Any other value shows the
                            // server's message and keeps the form open for changes.
                            if (addCustomerSuccessResponse.getSuccess()==1){
                                String customername=text_input_customer_name.getText().toString();
                                String phoneNo=text_input_contact_no.getText().toString();
                                String emailId = text_input_email.getText().toString();
                                // For example, name "Test", phone "9876543210" and an empty email
                                // give "Test, 9876543210, " with a trailing separator.
                                String customerdetails=customername+ ", " +phoneNo+ ", " +emailId;
                                String customerRefid=String.valueOf(addCustomerSuccessResponse.getRef_id());
                                // If no request screen instance is live, the summary and reference
                                // id are dropped, but this screen still closes.
                                if (NewRequestActivity.newRequestActivity != null) {
                                    NewRequestActivity.newRequestActivity.setCustomerData(customerdetails,customerRefid);
                                }
                                finish();
                                // The state code is reset after finish(), matching the reset done
                                // on the other ways out of this screen.
                                RMAConstant.stateCode="-1";
                                Toast.makeText(RMAAddCustomerActivity.this, "Customer added successfully",
                                        Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(RMAAddCustomerActivity.this,addCustomerSuccessResponse.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        com.fensatec.partnerportat2.MyApplication.hideLoader();
                        // Failure leaves the form filled in, so the user can retry with the same
                        // values.
                        com.fensatec.partnerportat2.MyApplication.showToast(anError.getErrorBody());
                    }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so only one problem
     * is reported per tap. Email and alternate number are optional but checked when filled in. The
     * internet check comes last, so a missing connection is reported only once every field passes.
     */
    boolean validateField() {
        if (text_input_customer_name.getText().toString().isEmpty()) {
            Toast.makeText(RMAAddCustomerActivity.this,"Please enter customer name",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // An empty email is allowed. A non-empty one must pass RMAConstant.isValidEmail.
        if (!text_input_email.getText().toString().isEmpty()) {
            if (!RMAConstant.isValidEmail(text_input_email.getText().toString())){
                Toast.makeText(RMAAddCustomerActivity.this, getString(R.string.please_enter_valid_email_address),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (text_input_contact_no.getText().toString().isEmpty()) {
            Toast.makeText(RMAAddCustomerActivity.this,"Please enter contact number",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the length is compared, so "9876543210" passes and "98765" fails with the 10-digit
        // message.
        if (!(text_input_contact_no.getText().toString().length() == 10)) {
            Toast.makeText(RMAAddCustomerActivity.this, getString(R.string.mobile_number_should_be_10_digits),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!text_input_alter_contact_no.getText().toString().isEmpty()) {
            // The alternate number follows the same exactly-10-character rule, but only when it is
            // not empty.
            if (!(text_input_alter_contact_no.getText().toString().length() == 10)) {
                Toast.makeText(RMAAddCustomerActivity.this, getString(R.string.alternate_mobile_number_should_be_10_digits),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (text_input_address.getText().toString().isEmpty()) {
            Toast.makeText(RMAAddCustomerActivity.this,"Please enter address",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (text_input_pincode.getText().toString().isEmpty()) {
            Toast.makeText(RMAAddCustomerActivity.this,"Please enter pin code",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only shorter pins are rejected. This check does not require a successful lookup, so a
        // city and state filled in without one are still accepted.
        if (text_input_pincode.getText().toString().length()<6) {
            Toast.makeText(RMAAddCustomerActivity.this,"Pin code should be 6 digits",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // The state is filled by a successful lookup or by setSelectedState. A failed lookup
        // empties it, so this check then stops the add.
        if (text_input_state.getText().toString().isEmpty()) {
            Toast.makeText(RMAAddCustomerActivity.this,"Please enter/select state",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // The city is either filled by a lookup or typed by hand after clearLookedUpPlace unlocks
        // the field.
        if (text_input_city.getText().toString().isEmpty()) {
            Toast.makeText(RMAAddCustomerActivity.this,"Please enter city",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // Uses the application context, so the check does not depend on this screen's lifetime.
        if (!MyApplication.isConnectingToInternet(getApplicationContext())) {
            Toast.makeText(RMAAddCustomerActivity.this, getResources().getString(R.string.no_internet_sub),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
