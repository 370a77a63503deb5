/*
 * Shows one points-mall product passed in by Intent extras, lets the user change its quantity, and
 * submits a redeem order for the shared cart. onCreate binds the views, fills them from the Intent
 * and fetches the user's point balance, which sets availablePoints for the redeem check. The
 * quantity lives in the tv_qty_count text; plus and minus update it, recompute the total in
 * tv_points_bottom, and rewrite the matching entry in PointsMallActivity's static cart list.
 * Redeem runs profile checks, compares the balance with the total, then posts the whole cart; both
 * network calls retry once after a 401 if the token refresh succeeds.
 */
package com.fensatec.cp_connect.user_interface.points_mall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.T2Pop_Up_Responce_Handler;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.points_mall.model.RedeamCartModel;
import com.fensatec.cp_connect.user_interface.points_mall.model.RedeamSuccessFullyResponse;
import com.fensatec.cp_connect.user_interface.profile_edit.EditProfileActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.PointsdashboardResponse;
import com.fensatec.cp_connect.user_interface.view_profile.ProfileViewActivity;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class PointsMallDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView img_back, img_prod_img;
    RelativeLayout re_lay_plus, re_lay_minus, re_lay_redeam;
    TextView tv_qty_count, tv_available_points, tv_product_name, tv_points, tv_short_desc, tv_long_desc, tv_points_bottom, tv_instock;
    /**
     * totalPoints is the per-unit point price from the Intent, not the balance; availablePoints
     * holds the balance and stays 0 until the dashboard call succeeds, so an early redeem with a
     * non-zero total is refused as insufficient.
     */
    int totalPoints,itemPosition,catlogId,availablePoints=0,userId;
    AlertDialog.Builder builder;
    /**
     * Kept as a field so a 401 retry of the redeem call can resend the same payload.
     */
    JSONObject mainObject;
    String token;
    String TAG = "Point Mall Details Activity ";
    Logger log= Log4jHelper.getLogger("Point Mall Details");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall_details);
        log.info(TAG+"Open ");
        Utility.changeStatusBarColor( PointsMallDetailsActivity.this);
        // These values are re-read from the session before each network call, so these copies are
        // only a starting point.
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        System.out.println("Size of Array list redeam-->"+ PointsMallActivity.redeamCartModelArrayList.size());
        builder = new AlertDialog.Builder(this);
        // Views must be bound before funGetIntentData writes to them.
        funGeetId();
        funGetIntentData();
        funCallAvailablePointSAPI();
        System.out.println("Is Email verify on Redeem points page-->"+SessionManager.getSaveBool(ConstKey.KEY_IS_EMAIL_VERIFY,this));
        System.out.println("Pan Card no on Redeem points page-->"+SessionManager.getSaveString(ConstKey.KEY_PAN_CARD_NO,this));

    }
    private void funGeetId() {
        tv_instock=findViewById(R.id.tv_instock);
        tv_available_points = findViewById(R.id.tv_available_points);
        img_back = findViewById(R.id.img_back);
        re_lay_plus = findViewById(R.id.re_lay_plus);
        re_lay_minus = findViewById(R.id.re_lay_minus);
        tv_qty_count = findViewById(R.id.tv_qty_count);
        tv_points = findViewById(R.id.tv_points);
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_short_desc = findViewById(R.id.tv_short_desc);
        tv_long_desc = findViewById(R.id.tv_long_desc);
        tv_points_bottom = findViewById(R.id.tv_points_bottom);
        re_lay_redeam = findViewById(R.id.re_lay_redeam);
        img_prod_img = findViewById(R.id.img_prod_img);
        img_back.setOnClickListener(this);
        re_lay_plus.setOnClickListener(this);
        re_lay_minus.setOnClickListener(this);
        re_lay_redeam.setOnClickListener(this);
    }

    /**
     * Leaving by the system back key does the same cleanup as the toolbar back icon: it sets the
     * parent screen's progress flag and empties the shared cart.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PointsMallActivity.isShowProgrees = true;
        if (PointsMallActivity.redeamCartModelArrayList != null) {
            PointsMallActivity.redeamCartModelArrayList.clear();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back: {
                PointsMallActivity.isShowProgrees = true;
                if (PointsMallActivity.redeamCartModelArrayList != null) {
                    PointsMallActivity.redeamCartModelArrayList.clear();
                }
                finish();
                break;
            }
            case R.id.re_lay_plus: {
                log.info(TAG+"Plus Button clicked ");
                // The displayed text is the only store of the quantity, so it is parsed back on
                // every tap.
                int qty = Integer.parseInt(tv_qty_count.getText().toString());
                qty = qty + 1;
                tv_qty_count.setText("" + qty);
                updateValue(qty);
                // Only the cart entry whose catalogue id matches this product is replaced; if none
                // matches, the cart is left unchanged and only the on-screen quantity moves.
                for (int i = 0; i < PointsMallActivity.redeamCartModelArrayList.size(); i++) {
                    if (PointsMallActivity.redeamCartModelArrayList.get(i).getCatalogueid() == catlogId) {
                        PointsMallActivity.redeamCartModelArrayList.set(i, new RedeamCartModel(catlogId, Integer.parseInt(tv_qty_count.getText().toString())));
                    }
                }
                break;
            }
            case R.id.re_lay_minus: {
                log.info(TAG+"Minus Button clicked ");
                int qty = Integer.parseInt(tv_qty_count.getText().toString());
                // The quantity never drops below 1; the break inside this branch skips the toast,
                // which only shows when the user tries to go below 1.
                if(qty>1) {
                    qty = qty - 1;
                    tv_qty_count.setText("" + qty);
                    updateValue(qty);
                    for (int i = 0; i < PointsMallActivity.redeamCartModelArrayList.size(); i++) {
                        if (PointsMallActivity.redeamCartModelArrayList.get(i).getCatalogueid() == catlogId) {
                            PointsMallActivity.redeamCartModelArrayList.set(i, new RedeamCartModel(catlogId, Integer.parseInt(tv_qty_count.getText().toString())));
                        }
                    }
                    break;
                }
                Utility.fun_displayToast(this,getString(R.string.you_should_enter_minimum_one_qty));
                break;

            }
            case R.id.re_lay_redeam:{
                log.info(TAG+"Redeem Button clicked ");
                // validateField shows its own dialog or toast when it fails, so nothing else is
                // done here.
                if(validateField()) {
                    // The comparison uses the on-screen total, e.g. unit price 250 and quantity 3
                    // give 750, so a balance of 700 is refused.
                    if(availablePoints>=Integer.parseInt(tv_points_bottom.getText().toString())) {
                        try {
                            // The button is disabled before sending to block a second submit. It
                            // is enabled again when a response was parsed or the call fails
                            // without a retry.
                            re_lay_redeam.setEnabled(false);
                            re_lay_redeam.setClickable(false);
                            mainObject = new JSONObject();
                            mainObject.put("userid", userId);
                            JSONArray jsonArray = new JSONArray();
                            JSONObject cartItem;
                            // Every entry in the shared cart is sent, not only this product, each
                            // as an object with catalogueid and quantity.
                            for (int i = 0; i < PointsMallActivity.redeamCartModelArrayList.size(); i++) {
                                cartItem = new JSONObject();
                                cartItem.put("catalogueid", PointsMallActivity.redeamCartModelArrayList.get(i).getCatalogueid());
                                cartItem.put("quantity", PointsMallActivity.redeamCartModelArrayList.get(i).getQuantity());
                                jsonArray.put(cartItem);
                            }
                            mainObject.put("createdbyid", userId);
                            mainObject.put("itemdata", jsonArray);
                            System.out.println("Json for redeam-->" + mainObject.toString());
                            log.info(TAG+"Redeem Json  "+mainObject.toString());
                            redeamCatlog(mainObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        Utility.fun_displayToast(this,getString(R.string.you_have_insufficient_points));
                        log.error(TAG + "insufficient points ");
                    }
                }
                break;
            }
        }
    }
    /**
     * The key_point extra sets both the unit price and the first total shown; any missing int
     * extra becomes 0.
     */
    private void funGetIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            totalPoints = intent.getIntExtra("key_point", 0);
            tv_product_name.setText(intent.getStringExtra("key_name"));
            tv_points.setText("" + intent.getIntExtra("key_point", 0));
            tv_short_desc.setText(intent.getStringExtra("key_short_desc"));
            tv_long_desc.setText(intent.getStringExtra("key_desc"));
            tv_points_bottom.setText("" + intent.getIntExtra("key_point", 0));
            itemPosition=intent.getIntExtra("key_prod_position",0);
            catlogId=intent.getIntExtra("key_prod_id",0);
            // Load the image using Glide
            String imageUrl = intent.getStringExtra("key_Image_url");
            // The same placeholder is shown while loading and when the image fails to load.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.placeholder_product_small)
                    .error(R.mipmap.placeholder_product_small);
            Glide.with(this)
                    .setDefaultRequestOptions(requestOptions)
                    .load(imageUrl)
                    .into(img_prod_img);
            // A missing stock flag counts as in stock.
            boolean inStock=intent.getBooleanExtra("key_in_stock",true);
            if (inStock)
            {
                tv_instock.setText("In stock");
            }
            else
            {
                tv_instock.setText(" Out of Stock");
            }

        }
    }
    private void redeamCatlog(JSONObject mainObject) {
        log.info(TAG+"T2Pointmall/catalogueinsert  api calling");
        // The token is read again here so a retry after a token refresh sends the new token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        Progress.startProgress(this);
        try {
            // The handler methods below run later, after the request returns; the surrounding try
            // only covers starting the request.
            T2API.POST_REQEST_WH("api/T2Pointmall/catalogueinsert", token, mainObject, this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject data) {
                    Progress.stopDialog();
                    String strRedeamResponse = data.toString();
                    System.out.println("Redeam api response--->" + strRedeamResponse);
                    log.info(TAG+"T2Pointmall/catalogueinsert  api response"+strRedeamResponse);
                    RedeamSuccessFullyResponse redeamSuccessFullyResponse = new RedeamSuccessFullyResponse();
                    Gson gson = new Gson();
                    redeamSuccessFullyResponse = gson.fromJson(strRedeamResponse, RedeamSuccessFullyResponse.class);
                    if (redeamSuccessFullyResponse != null) {
                        re_lay_redeam.setEnabled(true);
                        re_lay_redeam.setClickable(true);
                        if (redeamSuccessFullyResponse.isSuccess()) {

                            // Only the first response item's result text is used in the success
                            // message.
                            String resultMessage =redeamSuccessFullyResponse.getResponse().get(0).getResult();

                            // The balance is fetched again so the label and availablePoints
                            // reflect the points just spent.
                            funCallAvailablePointSAPI();
                                new Utility().common_popup(PointsMallDetailsActivity.this,"Order Placed",tv_points_bottom.getText().toString()+"  Points "+resultMessage, R.drawable.ic_success_large, new T2Pop_Up_Responce_Handler() {

                                    @Override
                                    public void responce(boolean responce) {
                                        // The popup's callback clears the cart and closes the
                                        // screen whatever boolean it gets.
                                        if (PointsMallActivity.redeamCartModelArrayList != null &&
                                                PointsMallActivity.redeamCartModelArrayList.size() > 0) {
                                            PointsMallActivity.redeamCartModelArrayList.clear();
                                        }
                                        finish();
                                    }
                                });
                        } else {
                            Utility.fun_displayToast(PointsMallDetailsActivity.this, redeamSuccessFullyResponse.getErrorMessage());
                            log.error(TAG+"T2Pointmall/catalogueinsert  api response error" + redeamSuccessFullyResponse.getErrorMessage());
                            re_lay_redeam.setEnabled(true);
                            re_lay_redeam.setClickable(true);
                        }
                    }
                }

                @Override
                public void failure(String data) {
                    log.error(TAG+"T2Pointmall/catalogueinsert  api falure response "+data);
                    Progress.stopDialog();

                    String strRefresh_token=SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN,PointsMallDetailsActivity.this);
                    String strToken=SessionManager.getSaveString(ConstKey.KEY_TOKEN,PointsMallDetailsActivity.this);

                    // Split the error message by "-" to extract the auth status code
                    String[] parts = data.split("-");
                    // The failure text is expected to carry the status code after its first
                    // hyphen, e.g. "error-401" gives 401.
                    int authStatusCode = Integer.parseInt(parts[1]);
                    if (authStatusCode == 401) {
                        // When the refresh succeeds the same stored payload is sent again with the
                        // new token; when it fails the button is enabled again for another
                        // attempt.
                        if(T2API.callRefreshTokenApi(strToken,strRefresh_token,PointsMallDetailsActivity.this)){
                            redeamCatlog(PointsMallDetailsActivity.this.mainObject);
                        } else {
                            re_lay_redeam.setEnabled(true);
                            re_lay_redeam.setClickable(true);
                        }
                    } else {

                        Utility.fun_displayToast(PointsMallDetailsActivity.this,"Something went wrong, Please try after some time");
                        re_lay_redeam.setEnabled(true);
                        re_lay_redeam.setClickable(true);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The total is the unit price times the quantity, e.g. 120 points × 4 = 480.
     */
    private void updateValue(int qty) {

        int updateValue = totalPoints * qty;
        tv_points_bottom.setText("" + updateValue);
    }

    public void funCallAvailablePointSAPI() {
        Progress.startProgress(this);
        // Local copies, read fresh from the session, shadow the fields so a retry after a refresh
        // uses the new token.
        int userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        T2API.GET_WITH_HEADER("api/T2Pointmall/pointsdashboard/" + userId, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject data) {
                Progress.stopDialog();
                System.out.println("pointsdashboard-->" + data);
                String strResponse = data.toString();
                PointsdashboardResponse pointsdashboardResponse = new PointsdashboardResponse();
                Gson gson = new Gson();
                pointsdashboardResponse = gson.fromJson(strResponse, PointsdashboardResponse.class);
                if (pointsdashboardResponse != null) {
                    // This local totalPoints shadows the field, so the unit price used by
                    // updateValue is not changed.
                    int totalPoints=pointsdashboardResponse.getResponse().get(0).getTotalpoints();
                    // The balance is stored in the global ConstKey.totalPointsCounts for other
                    // screens and in availablePoints for the redeem check here.
                    ConstKey.totalPointsCounts = pointsdashboardResponse.getResponse().get(0).getTotalpoints();
                    availablePoints=pointsdashboardResponse.getResponse().get(0).getTotalpoints();
                    // The label renders the caption in black and the balance in red.
                    String text = "<font color=#000000>Available Point(s):</font> <font color=#ff0000>" + ConstKey.totalPointsCounts + "</font>";
                    tv_available_points.setText(Html.fromHtml(text));
                }
            }

            @Override
            public void failure(String data) {
                Progress.stopDialog();

                String strRefresh_token=SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN,PointsMallDetailsActivity.this);
                String strToken=SessionManager.getSaveString(ConstKey.KEY_TOKEN,PointsMallDetailsActivity.this);

                // Split the error message by "-" to extract the auth status code
                String[] parts = data.split("-");
                // Same status-code parsing as the redeem failure handler: the part after the first
                // hyphen must be an integer.
                int authStatusCode = Integer.parseInt(parts[1]);
                if (authStatusCode == 401) {
                    // On a successful refresh the whole balance request runs again, including a
                    // new progress dialog; if the refresh fails nothing further happens.
                    if(T2API.callRefreshTokenApi(strToken,strRefresh_token,PointsMallDetailsActivity.this)){
                        funCallAvailablePointSAPI();
                    }
                } else {

                    Utility.fun_displayToast(PointsMallDetailsActivity.this,"Something went wrong, Please try after some time");
                }
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure: missing PAN with unverified email,
     * missing PAN, missing PAN image, unverified email, then no internet. A stored value equal to
     * the text "null" is treated as missing, like an empty one.
     */
    private boolean validateField() {
        System.out.println("Pan  number--->"+SessionManager.getSaveString(ConstKey.KEY_PAN_CARD_NO,this));
        System.out.println("Pan  number length--->"+SessionManager.getSaveString(ConstKey.KEY_PAN_CARD_NO,this).length());
        System.out.println("Pan  number image length--->"+SessionManager.getSaveString(ConstKey.KEY_PAN_CARD_IMAGE_NAME,this).length());
        // This combined case must come before the PAN-only checks, or a user lacking both would
        // only be told about the PAN.
        if (SessionManager.getSaveString(ConstKey.KEY_PAN_CARD_NO,this).isEmpty() && !SessionManager.getSaveBool(ConstKey.KEY_IS_EMAIL_VERIFY,this)){
            errorDialog(getString(R.string.enter_pancard_no_and_verify_email),2);
            return false;
        }else if (SessionManager.getSaveString(ConstKey.KEY_PAN_CARD_NO,this).equals("null") && !SessionManager.getSaveBool(ConstKey.KEY_IS_EMAIL_VERIFY,this)){
        errorDialog(getString(R.string.enter_pancard_no_and_verify_email),2);
        return false;
         }else if (SessionManager.getSaveString(ConstKey.KEY_PAN_CARD_NO,this).isEmpty()){
        errorDialog(getString(R.string.enter_pan_card_no),2);
        return false;
        }else if (SessionManager.getSaveString(ConstKey.KEY_PAN_CARD_NO,this).equals("null")){
        errorDialog(getString(R.string.enter_pan_card_no),2);
        return false;
        }
        else if (SessionManager.getSaveString(ConstKey.KEY_PAN_CARD_IMAGE_NAME,this).isEmpty()){
            errorDialog(getString(R.string.upload_pancard_btn),2);
            return false;
        }
        else if (SessionManager.getSaveString(ConstKey.KEY_PAN_CARD_IMAGE_NAME,this).equals("null")){
            errorDialog(getString(R.string.upload_pancard_btn),2);
            return false;
        }
        
          else if (!SessionManager.getSaveBool(ConstKey.KEY_IS_EMAIL_VERIFY,this)){
            errorDialog(getString(R.string.verify_email_address),1);
            return false;
        }else if (!InternetConnection.hasInternetConnection(this)) {
            Utility.fun_displayToast(this, getString(R.string.please_connect_to_internet));
            return false;
        }
        return true;
    }
    /**
     * value chooses where OK leads: 1 opens ProfileViewActivity and any other number opens
     * EditProfileActivity; Cancel only closes the dialog.
     */
    void errorDialog(String errorMessage,int value) {
        new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(getString(com.androidnetworking.R.string.app_name))
                .setMessage(errorMessage)
                .setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent  intent;
                        if (value==1){
                           intent = new Intent(PointsMallDetailsActivity.this, ProfileViewActivity.class);
                        }else {
                            intent = new Intent(PointsMallDetailsActivity.this, EditProfileActivity.class);
                        }

                        // The dialog is dismissed after starting the next screen, and this screen
                        // stays on the back stack beneath it.
                        startActivity(intent);
                        dialog.dismiss();

                    }
                })
                .create()
                .show();
    }
}
