/*
 * A bottom sheet that changes the signed-in user's mobile number by one-time code, in two sections
 * of one layout: a number-entry section and a code-entry section. Submitting a valid number starts
 * a one-minute resend countdown and posts the number, the user id and the session token to the
 * send-code endpoint. On success the sheet swaps to the code section and shows the contact number
 * the server returns. The four code boxes are joined and posted to the verify endpoint; on success
 * a confirmation dialog clears the session and opens the login screen. The countdown timer and the
 * reSendCode flag are shared by the submit, resend and close handlers, and the timer is cancelled
 * whenever the sheet closes.
 */
package com.fensatec.cp_connect.user_interface.profile_edit.change_mobile_number_dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fensatec.cp_connect.bottom_sheet_dialog.VerifyotploginResponse;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.profile_edit.EditProfileActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.cp_connect.user_interface.view_profile.ProfileViewActivity;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeMobileNumberDialog extends BottomSheetDialogFragment {

    ImageButton cross_change_email, cross_verify_email_otp_dialog;
    Button btn_submit, btn_email_verify_otp;
    AlertDialog.Builder builder;
    TextInputEditText text_input_email;
    EditText ed_otp_one, ed_otp_two, ed_otp_three, ed_otp_four;
    /**
     * Read once from the session when the view is built, then reused by both the send-code and the
     * verify-code requests.
     */
    int userId;
    LinearLayout lilay_email_otp_authentication_sec, lilay_verify_email_sec;
    TextView tv_resend_code, tv_verify_otp_email;
    /**
     * minute and min are set together before each countdown: 1 minute gives min = 1 * 60 * 1000 =
     * 60000 milliseconds.
     */
    int minute;
    long min;
    /**
     * counter cancels the previous timer before making a new one, so at most one countdown is live
     * at a time.
     */
    CountDownTimer timer;
    /**
     * True while a countdown is ticking and false once it has finished; the resend handler sends a
     * new code only when it is false.
     */
    boolean reSendCode = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_mobile_number_bottom_dialog, container, false);
        builder = new AlertDialog.Builder(getActivity());
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID,getActivity());
        cross_change_email = view.findViewById(R.id.cross_change_email);
        text_input_email = view.findViewById(R.id.text_input_email);
        btn_submit = view.findViewById(R.id.btn_submit);
        lilay_verify_email_sec = view.findViewById(R.id.lilay_verify_email_sec);
        // Prefills the entry field from the number EditProfileActivity holds in a static field, so
        // the user edits the current number rather than typing it afresh.
        text_input_email.setText(EditProfileActivity.mobileNumber);
        lilay_email_otp_authentication_sec=view.findViewById(R.id.lilay_email_otp_authentication_sec);
        tv_verify_otp_email=view.findViewById(R.id.tv_verify_otp_email);
        cross_verify_email_otp_dialog=view.findViewById(R.id.cross_verify_email_otp_dialog);
        ed_otp_one=view.findViewById(R.id.ed_otp_one);
        ed_otp_two=view.findViewById(R.id.ed_otp_two);
        ed_otp_three=view.findViewById(R.id.ed_otp_three);
        ed_otp_four=view.findViewById(R.id.ed_otp_four);
        tv_resend_code=view.findViewById(R.id.tv_resend_code);
        btn_email_verify_otp=view.findViewById(R.id.btn_email_verify_otp);
        tv_resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown is restarted before the flag check, so each click on the resend
                // label leads to a fresh 60-second countdown.
                minute = Integer.parseInt("1");
                min = minute * 60 * 1000;
                counter(min);
                // The label is disabled while ticking, so a click normally lands after onFinish
                // has set the flag false; the resend goes to the contact number shown in the code
                // section, not to the entry field.
                if(!reSendCode)
                {
                    String verifyOtpEmailText=tv_verify_otp_email.getText().toString();
                    updateMobileNumber(verifyOtpEmailText,userId);
                }
            }
        });
        cross_verify_email_otp_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the number-entry section without cancelling the countdown, so the
                // resend label keeps its state if the user comes back.
                lilay_email_otp_authentication_sec.setVisibility(View.GONE);
                lilay_verify_email_sec.setVisibility(View.VISIBLE);
            }
        });
        cross_change_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops onTick and onFinish from touching the label and resources
                // after the sheet is gone.
                if(timer!=null)
                {
                    timer.cancel();
                }
                dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile_number =text_input_email.getText().toString();
                // Empty input gets its own message; only non-empty input reaches the length check.
                if(mobile_number!=null && !mobile_number.isEmpty())
                {
                    // The check counts characters after trimming and does not test for digits, so
                    // " 9876543210 " passes and the untrimmed text is what gets sent.
                    if(mobile_number.trim().length()==10)
                    {
                        System.out.println("User id-->"+userId);
                        System.out.println("Email address-->"+mobile_number);
                        minute = Integer.parseInt("1");
                        min = minute * 60 * 1000;
                        // The countdown starts before the request returns, so the resend label is
                        // locked for the minute even if sending fails.
                        counter(min);
                        updateMobileNumber(mobile_number,userId);
                    }
                    else
                    {
                        Utility.fun_displayToast(getActivity(),"Please enter valid mobile number");
                    }
                }
                else
                {
                    Utility.fun_displayToast(getActivity(),"Please enter mobile number");
                }
            }
        });
        btn_email_verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four boxes are joined in order with no length check; boxes holding "1", "2",
                // "" and "4" give "124", which is sent as is.
                String verificationOTP=ed_otp_one.getText().toString()+ed_otp_two.getText().toString()
                        +ed_otp_three.getText().toString()+ed_otp_four.getText().toString();
                funCallVerifyOtpAPI(verificationOTP);
            }
        });
        // Wires the focus chain between the code boxes once the views exist.
        fun_moveToNextBox();
        return view;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the bottom-sheet
        // theme to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public void onDestroyView() {
        // A countdown still running when the view is destroyed would otherwise keep calling into
        // detached views.
        if(timer!=null)
        {
            timer.cancel();
        }
        super.onDestroyView();
    }
    /**
     * Sends a code to the given number with the session token; the progress dialog started here is
     * stopped on every path, whether success, failure or a thrown exception.
     */
    private void updateMobileNumber(String mobile_number,int userId)
    {
        String getToken=SessionManager.getSaveString(ConstKey.KEY_TOKEN,getActivity());
        Progress.startProgress(getActivity());
        JSONObject params_obj = new JSONObject();
        try {

            params_obj.put("userid", userId);
            // The same type constant is sent to the verify endpoint, so both requests refer to the
            // same kind of verification.
            params_obj.put("type", ConstKey.mobileVeriFy);
            params_obj.put("value", mobile_number);
            T2API.POST_REQEST_WH("api/T2User/Usersendotp", getToken, params_obj, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject jsonResponse) {
                    Progress.stopDialog();
                    // A reply after the sheet has closed has no sheet to show it on.
                    if (!isAdded()) return;
                    if (jsonResponse != null) {
                        try {
                            // Only a true "success" flag switches sections; any other reply leaves
                            // the entry section open and shows the server's errorMessage.
                            if (jsonResponse.optBoolean("success")) {
                                lilay_email_otp_authentication_sec.setVisibility(View.VISIBLE);
                                lilay_verify_email_sec.setVisibility(View.GONE);
                                // getJSONArray throws if "response" is missing, which the catch
                                // below turns into a generic error toast; an empty array still
                                // switches sections but leaves the contact number text unchanged.
                                JSONArray jsonArray = jsonResponse.getJSONArray("response");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    tv_verify_otp_email.setText(jsonObject.optString("contactnumber"));
                                }
                            } else {
                                Utility.fun_displayToast(requireActivity(), jsonResponse.optString("errorMessage"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Progress.stopDialog();
                            Utility.fun_displayToast(requireActivity(), getString(R.string.something_went_wrong));
                        }
                    }
                }

                @Override
                public void failure(String string) {
                    // The toast needs an attached activity, but the progress dialog is stopped
                    // either way.
                    if (isAdded()) {
                        Utility.fun_displayToast(requireActivity(), getString(R.string.something_went_wrong));
                    }
                    Progress.stopDialog();
                }
            });
        } catch (Exception e) {
            // Reached when building the request body throws, before any request has been sent.
            Utility.fun_displayToast(getActivity(), getString(R.string.something_went_wrong));
            e.printStackTrace();
            Progress.stopDialog();
        }

    }
    /**
     * Each of the first three boxes moves focus forward as soon as it holds text; deleting text
     * does not move focus back.
     */
    private void fun_moveToNextBox()
    {
        ed_otp_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s!=null && !s.toString().isEmpty())
                {
                    ed_otp_two.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_otp_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s!=null && !s.toString().isEmpty())
                {
                    ed_otp_three.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_otp_three.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s!=null && !s.toString().isEmpty())
                {
                    ed_otp_four.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_otp_four.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // all four digits entered: hide the keyboard
                if(ed_otp_one.getText().toString()!=null && !ed_otp_one.getText().toString().isEmpty()
                        && ed_otp_two.getText().toString()!=null && !ed_otp_two.getText().toString().isEmpty()
                        && ed_otp_three.getText().toString()!=null && !ed_otp_three.getText().toString().isEmpty()
                        && s.toString()!=null && !s.toString().isEmpty())
                {
                    // The keyboard is hidden only when every box is non-empty, checked after the
                    // fourth box changes.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_otp_four.getWindowToken(), 0);
                }
            }
        });
    }
    /**
     * Posts the joined code with the user id and type; unlike the send request, this call passes
     * no session token.
     */
    private void funCallVerifyOtpAPI(String verifyOtp)
    {
        Progress.startProgress(getActivity());
        JSONObject params_obj = new JSONObject();
        try {

            params_obj.put("userid", userId);
            params_obj.put("type", ConstKey.mobileVeriFy);
            params_obj.put("verificationotp", verifyOtp);
            T2API.POST_REQEST("api/T2User/Userverifyotp",params_obj, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject jsonResponse) {
                    Progress.stopDialog();
                    // A reply that arrives after the sheet has closed is dropped, since the dialog
                    // and toasts below need the attached activity.
                    if (!isAdded()) return;
                    jsonResponse.optBoolean("success");
                    String json = jsonResponse.toString();
                    VerifyotploginResponse verifyotploginResponse = new VerifyotploginResponse();
                    // Gson maps the whole reply onto VerifyotploginResponse, whose isSuccess and
                    // getErrorMessage drive the branch below.
                    verifyotploginResponse = new Gson().fromJson(json, VerifyotploginResponse.class);
                    if(verifyotploginResponse.isSuccess())
                    {
                        // The negative button has no listener, so declining closes the dialog and
                        // leaves the user signed in on the sheet.
                        new android.app.AlertDialog.Builder(getActivity(), 5)
                                .setTitle(getString(R.string.success))
                                .setMessage(getString(R.string.your_mobile_number_has_been_changed_successfully))

                                .setNegativeButton(android.R.string.no, null)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog1, int whichButton) {
                                        // Teardown order: stop the countdown, finish the profile,
                                        // edit and dashboard screens held in static fields, clear
                                        // both login flags and the session, reset the device-token
                                        // marker, then open login.
                                        if(timer!=null)
                                        {
                                            timer.cancel();
                                        }
                                        // Each static reference is null-checked because that
                                        // screen may not be open, and finishing keeps back
                                        // navigation from returning to screens of the old session.
                                        if(ProfileViewActivity.profileViewActivity!=null)
                                        {
                                            ProfileViewActivity.profileViewActivity.finish();
                                        }
                                        if(EditProfileActivity.editProfileActivity!=null)
                                        {
                                            EditProfileActivity.editProfileActivity.finish();
                                        }
                                        if(T2DashboardActivity.mainActivity!=null)
                                        {
                                            T2DashboardActivity.mainActivity.finish();
                                        }
                                        SessionManager.saveBool(ConstKey.KEY_IS_LOGIN,false,getActivity());
                                        MyApplication.saveBool("isLogin",false,getActivity());
                                        // Both login flags are set false before logoutUser runs.
                                        SessionManager.logoutUser(getActivity());
                                        SessionManager.saveString("key_dev_token_saved","Not saved",getActivity());
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                        dialog1.dismiss();
                                    }
                                }).create().show();
                    }
                    else
                    {
                        Toast.makeText(getActivity(),verifyotploginResponse.getErrorMessage(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(String string) {
                    // A transport failure only logs the message and stops the progress dialog; the
                    // user sees no toast.
                    System.out.println(string);
                    Progress.stopDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts a countdown of l milliseconds with one-second ticks, cancelling any earlier one
     * first; each tick locks the resend label and onFinish unlocks it.
     */
    private void counter(long l)
    {
        if(timer!=null)
        {
            timer.cancel();
        }
        timer=new CountDownTimer(l, 1000) {

            public void onTick(long millisUntilFinished) {
                // For 45300 ms remaining, 45300 / 1000 = 45 and 45 % 60 = 45, so the label reads
                // "Resend Code  45"; only seconds are shown, which is enough for the one-minute
                // countdown.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                tv_resend_code.setText("Resend Code  " +String.format("%d",seconds));
                // Set on every tick so the flag stays true for the whole countdown, including one
                // restarted by counter.
                reSendCode=true;
                tv_resend_code.setTextColor(getResources().getColor(R.color.label_color));
                // Disabling the label stops resend clicks until onFinish enables it again.
                tv_resend_code.setClickable(false);
                tv_resend_code.setEnabled(false);
            }

            public void onFinish() {
                // Clearing the flag here is what lets the next resend click send a code; the red
                // colour marks the label as active.
                reSendCode=false;
                tv_resend_code.setClickable(true);
                tv_resend_code.setEnabled(true);
                tv_resend_code.setTextColor(getResources().getColor(R.color.red));
            }
        }.start();
    }

}
