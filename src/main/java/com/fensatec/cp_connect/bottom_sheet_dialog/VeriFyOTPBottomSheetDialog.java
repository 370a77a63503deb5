/*
 * Verifies a user's mobile number with a four-digit one-time code inside a bottom sheet that holds
 * four sections: send, verify, change number and success. The click handlers and the success
 * callbacks of the server requests switch between these sections by setting their visibility.
 * Sending posts to sendotplogin and opens the verify section. Verifying joins the four digit boxes
 * and posts to verifyotplogin, then the success section's button finishes both signup activities
 * and dismisses the sheet. One CountDownTimer, shared by send, resend and every close path, locks
 * the resend link for sixty seconds, and onDestroyView cancels it.
 */
package com.fensatec.cp_connect.bottom_sheet_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensatec.cp_connect.bottom_sheet_dialog.response.SendOtpLoginResponse;
import com.fensatec.cp_connect.bottom_sheet_dialog.response.UpdateContactLoginResponse;
import com.fensatec.cp_connect.bottom_sheet_dialog.response.VerifyOtpLoginResponse;
import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.signup.SignupActivity;
import com.fensatec.cp_connect.user_interface.signup.SignupSecondStepActivity;
import com.fensatec.partnerportat2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.Calendar;

import org.json.JSONObject;

public class VeriFyOTPBottomSheetDialog extends BottomSheetDialogFragment {


    TextView tv_contact_number;
    ImageButton cross_bottom_otp_authenticate;
    RelativeLayout rel_lay_edit_number;
    LinearLayout li_lay_send_otp_sec, li_lay_verify_otp_sec, li_lay_change_number_sec, lilay_success_section;
    Button btn_send_otp, btn_verify_otp, btn_submit_change_mob_number, btn_ok_success;

    TextView tv_resend_code, tv_verify_otp_contact_number;

    EditText ed_otp_one, ed_otp_two, ed_otp_three, ed_otp_four;

    RelativeLayout relay_verify_otp_change_number;

    ImageButton cross_verify_otp_dialog, cross_change_number_otp_dialog;

    TextInputEditText tex_input_mobile;

    /**
     * Set to true on every countdown tick and to false when a countdown finishes, so it is false
     * only after a full countdown has run out and before the next tick; the resend handler sends a
     * request only while it is false.
     */
    boolean reSendCode = true;
    /**
     * The single running countdown; counter() cancels any previous one before replacing it, and
     * each close path cancels it so no ticks arrive after the sheet goes away.
     */
    CountDownTimer timer;
    /**
     * Countdown length in milliseconds, derived from minute; 1 minute gives 60000.
     */
    long min;
    int minute;

    /**
     * Read from the arguments in onCreate, which runs before onCreateView sets it on the send
     * section's label.
     */
    String contactNUmber;
    /**
     * Sent as "userid" in the body of every request this sheet makes.
     */
    int _userId;

    /**
     * Constructor for the OTP verification dialog. The number and user id go into the arguments,
     * which the system keeps when it recreates the sheet, for example on rotation; onCreate reads
     * them back.
     */
    public VeriFyOTPBottomSheetDialog(String contactNUmber, int userId) {
        Bundle arguments = new Bundle();
        arguments.putString("contactNUmber", contactNUmber);
        arguments.putInt("userId", userId);
        setArguments(arguments);
    }

    /**
     * Creating the sheet through this constructor leaves no arguments, so requireArguments() in
     * onCreate throws IllegalStateException; new sheets need the two-argument constructor.
     */
    public VeriFyOTPBottomSheetDialog() {
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every section's views are looked up here, and the listeners below are attached to them,
        // so these lookups must stay ahead of the three setup calls.
        View view = inflater.inflate(R.layout.bottom_sheet_verify_otp, container, false);

        tv_contact_number = view.findViewById(R.id.tv_contact_number);
        rel_lay_edit_number = view.findViewById(R.id.rel_lay_edit_number);
        li_lay_send_otp_sec = view.findViewById(R.id.li_lay_send_otp_sec);
        btn_send_otp = view.findViewById(R.id.btn_send_otp);

        // contactNUmber is already filled because onCreate runs before onCreateView.
        tv_contact_number.setText(contactNUmber);

        cross_bottom_otp_authenticate = view.findViewById(R.id.cross_bottom_otp_authenticate);
        btn_verify_otp = view.findViewById(R.id.btn_verify_otp);
        tv_resend_code = view.findViewById(R.id.tv_resend_code);

        tv_verify_otp_contact_number = view.findViewById(R.id.tv_verify_otp_contact_number);
        ed_otp_one = view.findViewById(R.id.ed_otp_one);
        ed_otp_two = view.findViewById(R.id.ed_otp_two);
        ed_otp_three = view.findViewById(R.id.ed_otp_three);
        ed_otp_four = view.findViewById(R.id.ed_otp_four);
        relay_verify_otp_change_number = view.findViewById(R.id.relay_verify_otp_change_number);

        li_lay_verify_otp_sec = view.findViewById(R.id.li_lay_verify_otp_sec);
        cross_verify_otp_dialog = view.findViewById(R.id.cross_verify_otp_dialog);

        li_lay_change_number_sec = view.findViewById(R.id.li_lay_change_number_sec);
        tex_input_mobile = view.findViewById(R.id.tex_input_mobile);
        btn_submit_change_mob_number = view.findViewById(R.id.btn_submit_change_mob_number);
        cross_change_number_otp_dialog = view.findViewById(R.id.cross_change_number_otp_dialog);

        lilay_success_section = view.findViewById(R.id.lilay_success_section);
        btn_ok_success = view.findViewById(R.id.btn_ok_success);

        // Wires the buttons, then forward focus on typing, then backward focus on backspace; all
        // three need the views found above.
        fun_ClickEvent();
        fun_moveToNextBox();
        clearOtp();

        // Stores when the view was built, in milliseconds since the epoch, under the key "time";
        // nothing in this class reads it back.
        SessionManager.saveLong("time", Calendar.getInstance().getTimeInMillis(), getActivity());

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
        contactNUmber = requireArguments().getString("contactNUmber");
        _userId = requireArguments().getInt("userId");
    }

    @Override
    public void onDestroyView() {
        // onTick calls getResources(), which needs the fragment attached, so the countdown has to
        // stop before the view goes away.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet container exists only once the dialog is shown, so the peek height is set in
        // the show listener rather than here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                // Raises the collapsed height to 1700 pixels so the sheet opens tall enough to
                // show its section.
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(1700);
            }
        });
        return dialog;
    }


    private void fun_ClickEvent() {
        // Closing from the verify section resets to the send section before dismissing, so the
        // sheet is in its start state if the same instance is shown again.
        cross_verify_otp_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                li_lay_verify_otp_sec.setVisibility(View.GONE);
                li_lay_change_number_sec.setVisibility(View.GONE);
                li_lay_send_otp_sec.setVisibility(View.VISIBLE);
                if (timer != null) {
                    timer.cancel();
                }
                dismiss();
            }
        });

        // Closing the change-number section does not dismiss; it returns to the send section.
        cross_change_number_otp_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                li_lay_change_number_sec.setVisibility(View.GONE);
                li_lay_verify_otp_sec.setVisibility(View.GONE);
                li_lay_send_otp_sec.setVisibility(View.VISIBLE);
            }
        });

        // The top close button ends the whole signup flow: it finishes both signup activities
        // through their static references when they are set, then stops the timer and dismisses.
        cross_bottom_otp_authenticate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SignupSecondStepActivity.signupSecondStepActivity != null) {
                    SignupSecondStepActivity.signupSecondStepActivity.finish();
                }
                if (SignupActivity.signupActivity != null) {
                    SignupActivity.signupActivity.finish();
                }
                if (timer != null) {
                    timer.cancel();
                }
                dismiss();

            }
        });

        btn_send_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a connection only a toast is shown; neither the timer nor the request
                // starts.
                if (InternetConnection.hasInternetConnection(getActivity())) {
                    minute = Integer.parseInt("1");
                    // 1 minute times 60 seconds times 1000 gives 60000 milliseconds.
                    min = ((minute * 60) * 1000);
                    // The countdown starts before the request, so the resend link is locked for
                    // the full minute whatever the server answers.
                    counter(min);
                    funCallSendOtpAPI();
                } else {
                    Utility.fun_displayToast(getActivity(), getString(R.string.please_connect_to_internet));
                }

            }
        });

        // Prefills the change-number box with the number on the send section, which is the
        // argument number or the last number the update request returned.
        rel_lay_edit_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                li_lay_change_number_sec.setVisibility(View.VISIBLE);
                tex_input_mobile.setText(tv_contact_number.getText().toString());
                li_lay_verify_otp_sec.setVisibility(View.GONE);
                li_lay_send_otp_sec.setVisibility(View.GONE);
            }
        });

        btn_submit_change_mob_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobileNo = tex_input_mobile.getText().toString();
                // An empty box only shows a toast; the connectivity check comes after it.
                if (mobileNo != null && !mobileNo.isEmpty()) {

                    if (InternetConnection.hasInternetConnection(getActivity())) {
                        funCallChangeMobileNUmberAPI(mobileNo);
                    } else {
                        Utility.fun_displayToast(getActivity(), getString(R.string.please_connect_to_internet));
                    }

                } else {
                    Utility.fun_displayToast(getActivity(), "Please enter mobile number.");
                }
            }
        });

        // Here the box is prefilled from the verify section's label, which holds the number the
        // send request returned.
        relay_verify_otp_change_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                li_lay_change_number_sec.setVisibility(View.VISIBLE);
                tex_input_mobile.setText(tv_verify_otp_contact_number.getText().toString());
                li_lay_verify_otp_sec.setVisibility(View.GONE);
                li_lay_send_otp_sec.setVisibility(View.GONE);
            }
        });

        btn_verify_otp.setOnClickListener(view -> {
            if (isFieldValidated()) {
                // The digits are joined in box order; boxes holding "4", "7", "0" and "2" send
                // "4702".
                funCallVerifyOtpAPI(ed_otp_one.getText().toString() + ed_otp_two.getText().toString()
                        + ed_otp_three.getText().toString() + ed_otp_four.getText().toString());
            }
        });

        // The OK button on the success section hides every section, finishes both signup
        // activities when their static references are set, stops the timer and dismisses.
        btn_ok_success.setOnClickListener(view -> {
            li_lay_send_otp_sec.setVisibility(View.GONE);
            li_lay_verify_otp_sec.setVisibility(View.GONE);
            li_lay_change_number_sec.setVisibility(View.GONE);
            lilay_success_section.setVisibility(View.GONE);
            if (SignupSecondStepActivity.signupSecondStepActivity != null) {
                SignupSecondStepActivity.signupSecondStepActivity.finish();
            }
            if (SignupActivity.signupActivity != null) {
                SignupActivity.signupActivity.finish();
            }
            if (timer != null) {
                timer.cancel();
            }
            dismiss();
        });

        // The countdown restarts on every click. A request goes out only when reSendCode is false,
        // which the finished countdown left behind, so a click made while it is still true only
        // restarts the timer.
        tv_resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minute = Integer.parseInt("1");
                min = ((minute * 60) * 1000);
                counter(min);
                if (!reSendCode) {
                    funCallReSendOTPAPI();
                }
            }
        });
    }

    /**
     * TextWatcher to move to the next edit text box once text is typed.
     */
    private void fun_moveToNextBox() {

        // Boxes one to three pass focus forward as soon as they hold any text; box four has no
        // forward step and hides the keyboard instead.
        ed_otp_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && !charSequence.toString().isEmpty()) {
                    ed_otp_two.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ed_otp_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && !charSequence.toString().isEmpty()) {
                    ed_otp_three.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ed_otp_three.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && !charSequence.toString().isEmpty()) {
                    ed_otp_four.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ed_otp_four.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The keyboard is hidden only once all four boxes hold text.
                if (ed_otp_one.getText().toString() != null && !ed_otp_one.getText().toString().isEmpty()
                        && ed_otp_two.getText().toString() != null && !ed_otp_two.getText().toString().isEmpty()
                        && ed_otp_three.getText().toString() != null && !ed_otp_three.getText().toString().isEmpty()
                        && editable.toString() != null && !editable.toString().isEmpty()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_otp_four.getWindowToken(), 0);
                }

            }
        });
    }

    private void funCallSendOtpAPI() {

        // The progress dialog opened here is closed at the start of both success and failure.
        Progress.startProgress(getActivity());

        // The body carries only the user id and the verification type; the server chooses the
        // number it sends the code to.
        JSONObject json = new JSONObject();
        try {
            json.put("userid", _userId);
            json.put("type", ConstKey.mobileVeriFy);

            T2API.POST_REQEST("api/T2User/sendotplogin", json, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject jsonObject) {
                    Progress.stopDialog();

                    String res = jsonObject.toString();
                    SendOtpLoginResponse sendOtpLoginResponse = new SendOtpLoginResponse();
                    Gson gson = new Gson();
                    // Gson maps the whole reply onto SendOtpLoginResponse; a null result is
                    // skipped without any message.
                    sendOtpLoginResponse = gson.fromJson(res, SendOtpLoginResponse.class);
                    if (sendOtpLoginResponse != null) {

                        if (sendOtpLoginResponse.isSuccess()) {

                            // Takes the number from the first element of the response list, so a
                            // successful reply must carry at least one element; the verify section
                            // then shows that number.
                            tv_verify_otp_contact_number.setText("" + sendOtpLoginResponse.getResponse().get(0).getContactnumber());
                            li_lay_verify_otp_sec.setVisibility(View.VISIBLE);
                            li_lay_send_otp_sec.setVisibility(View.GONE);
                            li_lay_change_number_sec.setVisibility(View.GONE);

                        } else {
                            // The server's error message is shown as a toast and the sheet stays
                            // on the send section.
                            Utility.fun_displayToast(getActivity(), sendOtpLoginResponse.getErrorMessage());
                        }
                    }
                }

                @Override
                public void failure(String message) {
                    System.out.println(message);
                    Progress.stopDialog();
                    String status = message.split("-")[1];
                    int resp = Integer.parseInt(status);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void funCallVerifyOtpAPI(String verify_otp) {

        Progress.startProgress(getActivity());

        JSONObject json = new JSONObject();
        try {
            json.put("userid", _userId);
            json.put("type", ConstKey.mobileVeriFy);
            // The same body as the send request, plus the four joined digits under
            // "mobileverifyotp".
            json.put("mobileverifyotp", verify_otp);

            T2API.POST_REQEST("api/T2User/verifyotplogin", json, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject jsonObject) {
                    Progress.stopDialog();

                    String res = jsonObject.toString();
                    VerifyOtpLoginResponse verifyOtpLoginResponse = new VerifyOtpLoginResponse();
                    Gson gson = new Gson();
                    verifyOtpLoginResponse = gson.fromJson(res, VerifyOtpLoginResponse.class);
                    if (verifyOtpLoginResponse != null) {

                        // A successful check replaces every other section with the success
                        // section; its OK button is the only way on from there.
                        if (verifyOtpLoginResponse.isSuccess()) {

                            li_lay_change_number_sec.setVisibility(View.GONE);
                            li_lay_verify_otp_sec.setVisibility(View.GONE);
                            li_lay_send_otp_sec.setVisibility(View.GONE);
                            lilay_success_section.setVisibility(View.VISIBLE);

                        } else {
                            // A rejected code leaves the verify section open with the typed
                            // digits, so the user can edit them and verify again.
                            Utility.fun_displayToast(getActivity(), verifyOtpLoginResponse.getErrorMessage());
                        }
                    }
                }

                @Override
                public void failure(String message) {
                    System.out.println(message);
                    Progress.stopDialog();
                    String status = message.split("-")[1];
                    int resp = Integer.parseInt(status);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the same endpoint and body as funCallSendOtpAPI, but a successful reply changes no
     * section; only a failure with an error message reaches the user.
     */
    private void funCallReSendOTPAPI() {

        Progress.startProgress(getActivity());
        JSONObject json = new JSONObject();
        try {
            json.put("userid", _userId);
            json.put("type", ConstKey.mobileVeriFy);

            T2API.POST_REQEST("api/T2User/sendotplogin", json, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject jsonObject) {
                    Progress.stopDialog();

                    String res = jsonObject.toString();
                    SendOtpLoginResponse sendOtpLoginResponse = new SendOtpLoginResponse();
                    Gson gson = new Gson();
                    sendOtpLoginResponse = gson.fromJson(res, SendOtpLoginResponse.class);
                    if (sendOtpLoginResponse != null && !sendOtpLoginResponse.isSuccess()) {
                        Utility.fun_displayToast(getActivity(), sendOtpLoginResponse.getErrorMessage());
                    }
                }

                @Override
                public void failure(String message) {
                    System.out.println(message);
                    Progress.stopDialog();
                    String status = message.split("-")[1];
                    int resp = Integer.parseInt(status);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Sends the new number with the user id and no type; a successful reply returns to the send
     * section so a code can then be sent to the updated number.
     */
    private void funCallChangeMobileNUmberAPI(String mobile_no) {

        Progress.startProgress(getActivity());
        JSONObject json = new JSONObject();
        try {
            json.put("userid", _userId);
            json.put("contactnumber", mobile_no);

            T2API.POST_REQEST("api/T2User/updatecontactlogin", json, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject jsonObject) {
                    Progress.stopDialog();

                    String res = jsonObject.toString();
                    UpdateContactLoginResponse updateContactLoginResponse = new UpdateContactLoginResponse();
                    Gson gson = new Gson();
                    updateContactLoginResponse = gson.fromJson(res, UpdateContactLoginResponse.class);
                    if (updateContactLoginResponse != null) {

                        if (updateContactLoginResponse.isSuccess()) {

                            li_lay_verify_otp_sec.setVisibility(View.GONE);
                            li_lay_change_number_sec.setVisibility(View.GONE);
                            li_lay_send_otp_sec.setVisibility(View.VISIBLE);
                            // The send section's label shows the number from the first element of
                            // the reply, not the typed text, so any change the server makes to it
                            // is what appears.
                            tv_contact_number.setText(updateContactLoginResponse.getResponse().get(0).getContactnumber());

                        } else {
                            Utility.fun_displayToast(getActivity(), updateContactLoginResponse.getErrorMessage());
                        }
                    }
                }

                @Override
                public void failure(String message) {
                    System.out.println(message);
                    Progress.stopDialog();
                    String status = message.split("-")[1];
                    int resp = Integer.parseInt(status);
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Counter for Resend option
     **/
    private void counter(long min) {
        // Cancelling first keeps a single timer ticking; without it, two overlapping countdowns
        // would both write to the resend label.
        if (timer != null) {
            timer.cancel();
        }
        // Ticks once a second for min milliseconds; with 60000 the label counts down from about
        // 59.
        timer = new CountDownTimer(min, 1000) {

            public void onTick(long millisUntilFinished) {
                // For 45300 ms left, 45300 / 1000 = 45 and 45 % 60 = 45, so the label reads
                // "Resend Code  45"; minutes and hours come to 0.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                tv_resend_code.setText("Resend Code  " + String.format("%d", seconds));
                // Every tick locks the link again, grey and disabled, so it stays locked for the
                // whole countdown.
                reSendCode = true;
                tv_resend_code.setTextColor(getResources().getColor(R.color.label_color));
                tv_resend_code.setClickable(false);
                tv_resend_code.setEnabled(false);

            }

            public void onFinish() {
                // On finish the link turns red and becomes clickable, and reSendCode becomes false
                // so the next click sends a request.
                reSendCode = false;
                tv_resend_code.setClickable(true);
                tv_resend_code.setEnabled(true);
                tv_resend_code.setTextColor(getResources().getColor(R.color.red_color));
            }
        }.start();
    }

    /**
     * Backspace moves focus back one box. Returning false lets the box still process the key
     * itself. Boxes three and two move focus on the key-down only, so the key-up that reaches the
     * newly focused box does not move it again.
     */
    void clearOtp() {
        // Box four checks no key action, so it runs on both the key-down and the key-up of a
        // backspace.
        ed_otp_four.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // From box four, focus moves back only when box three has text. Boxes three and
                // two always move back on the key-down.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    if (ed_otp_three.getText().toString() != null && !ed_otp_three.getText().toString().isEmpty()) {
                        ed_otp_three.requestFocus();
                    }
                }
                return false;
            }
        });
        ed_otp_three.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //this is for backspace
                    ed_otp_two.requestFocus();
                }
                return false;
            }
        });

        ed_otp_two.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //this is for backspace
                    ed_otp_one.requestFocus();
                }
                return false;
            }
        });
    }

    /**
     * Checks the boxes in order and stops at the first failure with a toast; text is trimmed, so a
     * box holding only a space counts as empty.
     */
    private boolean isFieldValidated() {

        if (ed_otp_one.getText().toString().trim().isEmpty()) {
            Utility.fun_displayToast(requireActivity(), getString(R.string.please_provide_valid_otp));
            return false;
        }
        if (ed_otp_two.getText().toString().trim().isEmpty()) {
            Utility.fun_displayToast(requireActivity(), getString(R.string.please_provide_valid_otp));
            return false;
        }
        if (ed_otp_three.getText().toString().trim().isEmpty()) {
            Utility.fun_displayToast(requireActivity(), getString(R.string.please_provide_valid_otp));
            return false;
        }
        if (ed_otp_four.getText().toString().trim().isEmpty()) {
            Utility.fun_displayToast(requireActivity(), getString(R.string.please_provide_valid_otp));
            return false;
        }

        // Connectivity is checked last, so a missing digit is reported before a missing
        // connection, and no progress dialog or request starts without a connection.
        if (!InternetConnection.hasInternetConnection(requireActivity())) {
            Utility.fun_displayToast(requireActivity(), getString(R.string.please_connect_to_internet));
            return false;
        }

        return true;
    }
}
