/*
 * Collects the weight, length, width and height of each package on the last screen of the
 * pending-for-RMA flow, then posts the whole RMA to the SaveRMA endpoint. onCreate reads the user
 * code and token from the session, initView wires the back, previous and submit buttons, and
 * getIntentData loads the package list from the intent into a PackageAdapter. The adapter's
 * callback writes each typed value into the matching NumberOfPackage. On submit, every package
 * must have all four values and the device must be online; submitData then builds one JSON body
 * from the session values, the first step's order list, the second step's static fields and the
 * package list. A success popup, once dismissed, finishes this screen and whichever earlier step
 * screens are still referenced.
 */
package com.fensatec.rma.pending_for_rma;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.fensatec.rma.app_interface.PopUpResponceHandler;
import com.fensatec.rma.pending_for_rma.adapter.PackageAdapter;
import com.fensatec.rma.pending_for_rma.model.NumberOfPackage;
import com.fensatec.rma.pending_for_rma.model.SaveRMASuccessResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class PendingForRmaThirdStepActivity extends AppCompatActivity {

    RelativeLayout btn_submit,btn_previous;
    ImageView back_pending_for_rma_final;
    RecyclerView rcv_package;
    PackageAdapter packageAdapter;
    /**
     * This same list instance is handed to PackageAdapter, so the callback's setters change the
     * objects that isBlankDimensionField and submitData later read.
     */
    ArrayList<NumberOfPackage> packageArrayList;
    /**
     * Both start empty and are filled once in onCreate from the session; they are sent as
     * "username" and "token" in the save request.
     */
    String usercode = "";
    String token = "";
    Logger log = Log4jHelper.getLogger("PENDING FOR RMA");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_pending_for_rma_third_step_activity);
        Utility.changeStatusBarColorRMA(PendingForRmaThirdStepActivity.this);
        // The session is read only here, so a change to the stored values while this screen is
        // open is not picked up by a later submit.
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, PendingForRmaThirdStepActivity.this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, PendingForRmaThirdStepActivity.this);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        log.info("PENDING FOR RMA 3rd step page opening");
        // initView must run first: getIntentData calls setAdapter on rcv_package, which is only
        // found and given its layout manager in initView.
        initView();
        getIntentData();
    }

    void initView(){
        log.info("PENDING FOR RMA 3rd step page opening init views");
        back_pending_for_rma_final=findViewById(R.id.back_pending_for_rma_final);
        rcv_package = findViewById(R.id.rcv_package);
        rcv_package.setLayoutManager(new LinearLayoutManager(PendingForRmaThirdStepActivity.this));
        btn_submit = findViewById(R.id.btn_submit);
        btn_previous = findViewById(R.id.btn_previous);
        back_pending_for_rma_final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves the same as the back icon, closing only this screen.
                finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank fields are checked before connectivity, so an offline user with empty
                // fields sees the fill-all-fields message; submitData runs only when both checks
                // pass.
                if(!isBlankDimensionField()) {
                    if (MyApplication.isConnectingToInternet(PendingForRmaThirdStepActivity.this)) {
                        submitData();
                    } else {
                        Toast.makeText(PendingForRmaThirdStepActivity.this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(PendingForRmaThirdStepActivity.this,getString(R.string.please_fill_all_dimension_field),Toast.LENGTH_SHORT).show();
                    log.info("PENDING FOR RMA 3rd step page all fields are not fillup");
                }
            }
        });
    }

    void getIntentData(){
        if(getIntent()!=null){
            // The package list arrives as a Serializable extra under KEY_RMA_PACKAGE_LIST.
            packageArrayList = (ArrayList<NumberOfPackage>) getIntent().getSerializableExtra(RMAConstant.KEY_RMA_PACKAGE_LIST);
            System.out.println("package size-->"+packageArrayList.size());
            packageAdapter = new PackageAdapter(packageArrayList, new PackageAdapter.PackageDetails() {
                @Override
                public void onTextEnteredData(String text, NumberOfPackage numberOfPackage, int flag) {
                    // Flag 1 stores weight, 2 length, 3 width and 4 height; any other flag is
                    // ignored. Text is stored as typed with no numeric check, so both "12.5" and
                    // "abc" count as filled.
                    if(flag==1){
                        numberOfPackage.setWeight(text);
                    }
                    if(flag==2){
                        numberOfPackage.setLength(text);
                    }
                    if(flag==3){
                        numberOfPackage.setWidth(text);
                    }
                    if(flag==4){
                        numberOfPackage.setHeight(text);
                    }
                }
            });
            rcv_package.setAdapter(packageAdapter);
        }
    }

    void submitData(){
        log.info("PENDING FOR RMA 3rd step calling save rma api--"+RMAConstant.BASE_URL+"CPPartner/SaveRMA/");
        try {
            JSONObject json = new JSONObject();
            json.put("username", usercode);
            json.put("token", token);
            // If the first step's static instance is null, this throws and the outer catch
            // shows a message. No request is sent and no loader is shown.
            json.put("orderlist", PendingForRmaActivity.pendingForRmaActivity.orderListArray);
            // These values come from static fields of the second step screen, so they hold
            // whatever that screen last assigned.
            json.put("branchcode", PendingForRmaSecondStepActivity.branchcode);
            json.put("pickup_service", PendingForRmaSecondStepActivity.pickup_service);
            json.put("courier_code", PendingForRmaSecondStepActivity.courier_code);
            json.put("courier_mode", PendingForRmaSecondStepActivity.courier_mode);
            json.put("packagesNum", PendingForRmaSecondStepActivity.packagesNum);
            json.put("DCNumber", PendingForRmaSecondStepActivity.DCNumber);
            json.put("PickupDate", PendingForRmaSecondStepActivity.PickupDate);
            json.put("DCValue", PendingForRmaSecondStepActivity.DCValue);
            json.put("remarks", PendingForRmaSecondStepActivity.post_remarks);
            json.put("DispatchBy", PendingForRmaSecondStepActivity.DispatchBy);
            json.put("Docket_RefNo", PendingForRmaSecondStepActivity.Docket_RefNo);

            // One object per package, in list order; width is sent under the key "breadth" and
            // weight under "actual_weight", all as the typed strings.
            JSONArray array = new JSONArray();
            for(NumberOfPackage data:packageArrayList){
                JSONObject object = new JSONObject();
                object.put("length",data.getLength());
                object.put("breadth",data.getWidth());
                object.put("height",data.getHeight());
                object.put("actual_weight",data.getWeight());
                array.put(object);
            }

            json.put("Dimensions",array);
            System.out.println("Request data-->"+json);
            log.info("Save rma request json data -->"+json);
            // The loader is shown only after the body is fully built, so a failure above never
            // leaves it on screen; onResponse and onError both hide it.
            MyApplication.showloader(PendingForRmaThirdStepActivity.this,"Please wait getting login details!");
            // The request runs asynchronously; this method returns at once and the listeners below
            // handle the result later.
            AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/SaveRMA/")
                    .addJSONObjectBody(json)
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
                            System.out.println("RMA Saved Request response--->"+response);
                            log.info("save rma response data-->"+response);
                            try {
                                SaveRMASuccessResponse savedRMAResponse = new SaveRMASuccessResponse();
                                Gson gson = new Gson();
                                savedRMAResponse = gson.fromJson(response.toString(), SaveRMASuccessResponse.class);
                                // The RMA counts as saved only when retstatus success equals 1;
                                // any other value shows the server's message and keeps this screen
                                // open for another try.
                                if(savedRMAResponse.getRetstatus().getSuccess()==1){
                                    RMAConstant.commonPopup(PendingForRmaThirdStepActivity.this, getString(R.string.success_), getString(R.string.success_rma_saved_msg), R.drawable.ic_success_large, new PopUpResponceHandler() {
                                        @Override
                                        public void responce(boolean ok) {
                                            // This screen finishes first, then each earlier step
                                            // that is still referenced; the null checks skip ones
                                            // already gone.
                                            finish();
                                            if (PendingForRmaSecondStepActivity.pendingForRmaSecondStepActivity != null) {
                                                PendingForRmaSecondStepActivity.pendingForRmaSecondStepActivity.finish();
                                            }
                                            if (PendingForRmaActivity.pendingForRmaActivity != null) {
                                                PendingForRmaActivity.pendingForRmaActivity.finish();
                                            }
                                        }
                                    });
                                }else{
                                    Toast.makeText(PendingForRmaThirdStepActivity.this,savedRMAResponse.getRetstatus().getMessage(),Toast.LENGTH_SHORT).show();                                }
                            }catch (Exception e){
                                // Reached when the response cannot be mapped or has no retstatus
                                // (getRetstatus() then yields null and getSuccess throws). The
                                // server may already have saved the RMA, so the toast asks for a
                                // status check before retrying.
                                e.printStackTrace();
                                log.info("save rma converting response data to model class Exception -->"+e.getMessage());
                                Toast.makeText(PendingForRmaThirdStepActivity.this, "Could not read the save response. Please check the RMA status before retrying.", Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            System.out.println(error.getErrorDetail());
                            System.out.println(error.getErrorCode());
                            // Covers network and HTTP failures; the raw error body is shown as the
                            // toast text.
                            MyApplication.hideLoader();
                            MyApplication.showToast(error.getErrorBody());
                            log.error("save RMA api falure--->" + error.getErrorCode());
                            log.error("save RMA api falure--->" + error.getErrorBody());
                            log.error("save RMA api faluree--->" + error.getErrorDetail());
                        }
                    });
        }catch (Exception e){
            // Catches failures while building the request, such as a JSONException from put,
            // before any loader or request starts.
            e.printStackTrace();
            log.error("save rma request could not be built -->"+e.getMessage());
            Toast.makeText(PendingForRmaThirdStepActivity.this,"Unable to submit, please start again from the first step",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns true if any package has any of its four values null or empty; the loop does not stop
     * at the first blank. Whitespace such as " " counts as filled, and an empty list returns
     * false, so submit goes ahead with an empty Dimensions array.
     */
    boolean isBlankDimensionField(){
        boolean isBlank = false;
        for(NumberOfPackage data:packageArrayList){
            if(data.getWeight()==null || data.getWeight().isEmpty())
                isBlank = true;
            if(data.getLength()==null || data.getLength().isEmpty())
                isBlank = true;
            if(data.getWidth()==null || data.getWidth().isEmpty())
                isBlank = true;
            if(data.getHeight()==null || data.getHeight().isEmpty())
                isBlank = true;
        }
        return isBlank;
    }
}
