/*
 * Lets a logged-in user change their password. A tap on the button validates the three fields
 * locally, checks connectivity, then posts the old and new password with the saved user id to the
 * change-password endpoint through API.POST_REQEST_WH. Success ends the session: the login flag is
 * cleared, the user logged out, the saved and in-memory carts emptied and LoginActivity opened. A
 * 401 response tries a token refresh and resends the request, falling back to the login flow. If
 * the device is offline on resume, the whole screen is swapped for a no-internet layout whose
 * button restarts the activity.
 */
package com.fensatec.partnerportat2.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasword extends AppCompatActivity {
    TextView filter_badge_noti;
    private EditText old_pass, new_pass, confirm_pass;
    ImageButton left_icon;
    ImageButton right_icon;
    private Button change;
    /**
     * Each flag records whether its field currently shows plain text; all start false, meaning
     * masked.
     */
    private boolean isShowPasswordold = false;
    private boolean isShowPasswordnew = false;
    private boolean isShowPasswordconfirm = false;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        getIds();
    }


    /**
     * Looks up and wires every widget, then builds the toolbar through setLeftMenu at the end.
     */
    private void getIds() {

        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);

        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);

        // EditText
        old_pass = (EditText) findViewById(R.id.old_pass);
        new_pass = (EditText) findViewById(R.id.new_pass);
        confirm_pass = (EditText) findViewById(R.id.confirm_pass);

        // Button
        change = (Button) findViewById(R.id.change);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the connectivity check, so empty or mismatched fields are
                // reported even when offline.
                if (validate()) {
                    if (MyApplication.isConnectingToInternet(getApplicationContext())) {
                        CHANGE_PASS();
                    } else {
                        MyApplication.showToast(getResources().getString(R.string.no_internet_sub));
                    }
                }
            }
        });

        // Tapping the right-hand drawable toggles password visibility
        old_pass.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is handled; other events return false so the field
                // keeps its normal focus and cursor behaviour.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, and the test
                    // accepts touches in a strip as wide as that icon at the field's right edge.
                    // Example: a 600px field with a 48px icon toggles for x of 552 or more.
                    if (event.getX() >= (old_pass.getWidth() - old_pass.getCompoundDrawables()[2].getBounds().width())) {
                        // When plain text is showing, masking is restored and the eye_hide icon
                        // set; otherwise removing the transformation shows the text and the eye
                        // icon replaces it.
                        if (isShowPasswordold) {
                            old_pass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            old_pass.setTransformationMethod(new PasswordTransformationMethod());
                            isShowPasswordold = false;
                        } else {
                            old_pass.setTransformationMethod(null);
                            old_pass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye, 0);
                            isShowPasswordold = true;
                        }
                        // Returning true consumes the touch, so the tap on the icon does nothing
                        // else to the field.
                        return true;
                    }
                }
                return false;
            }
        });
        // Same right-icon toggle as the old password field, tracked by its own flag.
        new_pass.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= (new_pass.getWidth() - new_pass.getCompoundDrawables()[2].getBounds().width())) {
                        if (isShowPasswordnew) {
                            new_pass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            new_pass.setTransformationMethod(new PasswordTransformationMethod());
                            isShowPasswordnew = false;
                        } else {
                            new_pass.setTransformationMethod(null);
                            new_pass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye, 0);
                            isShowPasswordnew = true;
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Same right-icon toggle again, for the confirmation field.
        confirm_pass.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= (confirm_pass.getWidth() - confirm_pass.getCompoundDrawables()[2].getBounds().width())) {
                        if (isShowPasswordconfirm) {
                            confirm_pass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            confirm_pass.setTransformationMethod(new PasswordTransformationMethod());
                            isShowPasswordconfirm = false;
                        } else {
                            confirm_pass.setTransformationMethod(null);
                            confirm_pass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye, 0);
                            isShowPasswordconfirm = true;
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        setLeftMenu();
    }
    private void setLeftMenu() {

        toolbar = findViewById(R.id.toolbar_main);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Change Password");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }
    /**
     * Checks run in order and stop at the first failure, showing one toast. Example: all three
     * filled but confirm "abc1" against new "abc2" shows only the mismatch message.
     */
    private boolean validate() {
        if (MyApplication.getInstance().getEditTextString(old_pass).isEmpty()) {
            MyApplication.showToast(getString(R.string.please_enter_old_password));
            return false;
        } else if (MyApplication.getInstance().getEditTextString(new_pass).isEmpty()) {
            MyApplication.showToast(getString(R.string.please_enter_new_password));
            return false;
        } else if (MyApplication.getInstance().getEditTextString(confirm_pass).isEmpty()) {
            MyApplication.showToast(getString(R.string.please_enter_confirm_password));
            return false;
        } else if (!MyApplication.getInstance().getEditTextString(confirm_pass).equals(MyApplication.getInstance().getEditTextString(new_pass))) {
            MyApplication.showToast(getString(R.string.password_and_confirm_password_should_be_same));
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, the entire content view is replaced, so the widgets wired in getIds are no
        // longer shown. The no-internet layout must itself contain toolbar_main with a
        // toolbar_title, or this lookup fails.
        if (!MyApplication.isConnectingToInternet(getApplicationContext())) {
            setContentView(R.layout.no_data_internet);
            TextView headerText = findViewById(R.id.header_text);
            TextView subText = findViewById(R.id.sub_text);
            TextView buttonNo = findViewById(R.id.button_no);
            ImageButton imageButton = findViewById(R.id.image);
            headerText.setText(R.string.no_internet_head);
            subText.setText(R.string.no_internet_sub);
            buttonNo.setText(R.string.no_internet_btn);
            imageButton.setBackgroundResource(R.mipmap.no_internet);
            toolbar = findViewById(R.id.toolbar_main);
            TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
            mTitle.setText("Change Password");
            buttonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing and relaunching with the same intent rebuilds the original layout
                    // and reruns this connectivity check.
                    finish();
                    startActivity(getIntent());
                }
            });
        }


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    //API
    private void CHANGE_PASS() {
        // The loader is shown before the body is built and the request sent.
        MyApplication.showloader(this, "Changing Password Please Wait...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OldPassword", MyApplication.getInstance().getEditTextString(old_pass));
            jsonObject.put("usertype", MyApplication.usertype);
            // Both userid and createdbyid come from the same saved "userId" value.
            jsonObject.put("userid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            // The confirmation field is sent as the new password, which validate has already
            // required to equal new_pass.
            jsonObject.put("password", MyApplication.getInstance().getEditTextString(confirm_pass));
            jsonObject.put("createdbyid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        API.POST_REQEST_WH("api/Password/ChangePassword", jsonObject, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                MyApplication.showToast("Your Password Changed successfully");
                fun_LoginPage();
            }

            @Override
            public void failure(String statusCode) {
                // The raw status string is shown to the user for every failure.
                MyApplication.showToast(statusCode);
                if (statusCode.equalsIgnoreCase("401")) {
                    // On 401, a successful refresh resends the whole request by calling
                    // CHANGE_PASS again, with a new loader and body; a failed refresh hands over
                    // to callLogin. Other codes only toast.
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        CHANGE_PASS();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    private void fun_LoginPage() {
        // Clears the login flag and logs the user out, then drops both the persisted cart under
        // "key_cart_item" and the in-memory cart, so the next login starts empty.
        MyApplication.saveBool("isLogin", false, this);
        MyApplication.logoutUser(this);
        MyApplication.getInstance().clearDataPref("key_cart_item");
        if (MyApplication.globalCartModelArrayList != null && MyApplication.globalCartModelArrayList.size() > 0) {
            MyApplication.globalCartModelArrayList.clear();
        }
        Intent nextScreen = new Intent(ChangePasword.this, LoginActivity.class);
        startActivity(nextScreen);
        // Finishing removes this screen, so Back from the login page does not return to it.
        finish();
    }


}
