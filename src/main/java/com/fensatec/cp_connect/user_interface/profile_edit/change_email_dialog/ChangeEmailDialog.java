/*
 * Bottom sheet that changes the logged-in user's email in two stages. First a validated address is
 * posted with the saved token to the send-OTP endpoint; on success the view swaps from the email
 * section to a four-box OTP section. Then the four boxes are joined and posted to the verify
 * endpoint. A one-minute CountDownTimer, started by submit and resend and cancelled by every close
 * path, keeps the resend link disabled until it finishes, and reSendCode records whether it has
 * run out. On confirmed verification, the profile screen's static instance is asked to reload the
 * profile.
 */
package com.fensatec.cp_connect.user_interface.profile_edit.change_email_dialog;

import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fensatec.cp_connect.bottom_sheet_dialog.VerifyotploginResponse;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.profile_edit.EditProfileActivity;
import com.fensatec.partnerportat2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * *   this fragment use for change email address
 */
public class ChangeEmailDialog extends BottomSheetDialogFragment {
    TextInputEditText text_input_email;
    Button btn_submit;
    LinearLayout lilay_verify_email_sec;
    AlertDialog.Builder builder;
    LinearLayout lilay_email_otp_authentication_sec;
    Button btn_email_verify_otp;
    TextView tv_verify_otp_email;
    EditText ed_otp_one, ed_otp_two, ed_otp_three, ed_otp_four;
    ImageButton cross_verify_email_otp_dialog, cross_change_email;
    TextView tv_resend_code;
    /**
     * Only one countdown exists at a time: counter cancels the previous one before replacing it,
     * and both close buttons and onDestroyView cancel it so ticks stop touching views.
     */
    CountDownTimer timer;
    /**
     * minute and min turn a count of minutes into the timer length: 1 * 60 * 1000 gives 60000 ms.
     */
    int minute;
    long min;
    /**
     * Set to true on each tick and false in onFinish; the resend listener only calls the API while
     * it is false.
     */
    boolean reSendCode = true;
    /**
     * Read once from the session when the view is built and sent as "userid" by both the send and
     * verify requests.
     */
    int userId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_email_bottom_dialog, container, false);
        // The builder field is created here but the result dialogs below build their own
        // android.app.AlertDialog instead.
        builder = new AlertDialog.Builder(requireActivity());

        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, getActivity());
        cross_change_email = (ImageButton) view.findViewById(R.id.cross_change_email);
        text_input_email = (TextInputEditText) view.findViewById(R.id.text_input_email);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        lilay_verify_email_sec = (LinearLayout) view.findViewById(R.id.lilay_verify_email_sec);
        // Pre-fills the input with the address held in EditProfileActivity's static emailAddress
        // so the user edits the current value.
        text_input_email.setText(EditProfileActivity.emailAddress);
        lilay_email_otp_authentication_sec = (LinearLayout) view.findViewById(R.id.lilay_email_otp_authentication_sec);
        tv_verify_otp_email = (TextView) view.findViewById(R.id.tv_verify_otp_email);
        cross_verify_email_otp_dialog = (ImageButton) view.findViewById(R.id.cross_verify_email_otp_dialog);
        ed_otp_one = (EditText) view.findViewById(R.id.ed_otp_one);
        ed_otp_two = (EditText) view.findViewById(R.id.ed_otp_two);
        ed_otp_three = (EditText) view.findViewById(R.id.ed_otp_three);
        ed_otp_four = (EditText) view.findViewById(R.id.ed_otp_four);
        tv_resend_code = (TextView) view.findViewById(R.id.tv_resend_code);
        btn_email_verify_otp = (Button) view.findViewById(R.id.btn_email_verify_otp);

        /**
         * Resend code click listener
         */
        tv_resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap restarts a 60000 ms countdown; counter cancels any running timer
                // first, so timers never stack.
                minute = Integer.parseInt("1");
                min = minute * 60 * 1000;
                counter(min);
                // Only resends once the previous countdown has finished, as recorded by onFinish.
                if (!reSendCode) { // false I mean if user want to resend so call resend api otp


                    // Reads the address from the OTP section's label, which updateEmailAddress
                    // filled from the server response, not from the input field.
                    String email = tv_verify_otp_email.getText().toString();
                    // validate page
                    if (email == null || email.isEmpty()) {
                        Utility.fun_displayToast(getActivity(), "Please enter email address");
                    } else if (!(Utility.fun_isEmail(email))) {
                        Utility.fun_displayToast(getActivity(), "Please enter valid email address");
                    } else {
                        System.out.println("User id-->" + userId);
                        System.out.println("Email address-->" + email);

                        //Do re-send code api call
                        updateEmailAddress(email, userId);

                    }

                }
            }
        });

        /**
         * close verification dialog
         */
        cross_verify_email_otp_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancels the countdown and returns to the email section without dismissing, so
                // the typed address stays in the field.
                if (timer != null) {
                    timer.cancel();
                }
                //Back to previous window
                lilay_email_otp_authentication_sec.setVisibility(View.GONE);
                lilay_verify_email_sec.setVisibility(View.VISIBLE);
            }
        });

        /**
         * close email dialog
         */
        cross_change_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                }
                // onDestroyView cancels the timer too; cancelling here first stops it before the
                // sheet closes.
                dismiss();
            }
        });

        /**
         * update mail address
         */
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = text_input_email.getText().toString();
                // validate page
                if (email == null || email.isEmpty()) {
                    Utility.fun_displayToast(getActivity(), "Please enter email address");
                } else if (!(Utility.fun_isEmail(email))) {
                    Utility.fun_displayToast(getActivity(), "Please enter valid email address");
                } else {
                    // The countdown starts before the request is sent, so it runs even if the
                    // request then fails.
                    minute = Integer.parseInt("1");
                    min = minute * 60 * 1000;
                    counter(min);
                    System.out.println("User id-->" + userId);
                    System.out.println("Email address-->" + email);

                    //Now call api here
                    updateEmailAddress(email, userId);

                }


            }
        });

        /**
         * Verify otp
         */
        btn_email_verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boxes are joined in order without checks; an empty box simply yields a shorter
                // code, which is sent as is.
                String otp = ed_otp_one.getText().toString() + ed_otp_two.getText().toString() + ed_otp_three.getText().toString() + ed_otp_four.getText().toString();

                //call api here
                funCallVerifyOtpAPI(otp);


            }
        });
        // Wires the auto-advance watchers once, after all four OTP fields have been found.
        fun_moveToNextBox();


        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is built, for the bottom-sheet theme to
        // apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public void onDestroyView() {
        // onTick and onFinish call getResources and update tv_resend_code, so the timer is stopped
        // before the view goes away.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * update email address in backend
     *
     * @param email
     * @param userId
     */
    private void updateEmailAddress(String email, int userId) {
        // The send request carries the saved token through POST_REQEST_WH; the verify request
        // below goes through POST_REQEST without one.
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, getActivity());
        Progress.startProgress(getActivity());
        JSONObject params = new JSONObject();
        try {
            params.put("userid", userId);
            // Both requests send the same ConstKey.emailVeriFy type, pairing the sent OTP with its
            // verification.
            params.put("type", ConstKey.emailVeriFy);
            params.put("value", email);
            T2API.POST_REQEST_WH("api/T2User/Usersendotp", token, params, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject responce) {
                    Progress.stopDialog();
                    System.out.println("updateemaillogin response-->" + responce);
                    try {
                        // optBoolean returns false when "success" is missing, so a malformed reply
                        // shows the errorMessage toast and stays on the email section.
                        if (responce.optBoolean("success")) {
                            lilay_email_otp_authentication_sec.setVisibility(View.VISIBLE);
                            lilay_verify_email_sec.setVisibility(View.GONE);
                            JSONArray respArray = responce.getJSONArray("response");
                            // Only the first element's email is shown; with an empty array the
                            // label keeps its earlier text, which the resend link would then
                            // reuse.
                            if (respArray != null && respArray.length() > 0) {
                                JSONObject respObj = respArray.getJSONObject(0);
                                tv_verify_otp_email.setText(respObj.optString("email"));
                            }


                        } else {
                            Utility.fun_displayToast(getActivity(), responce.optString("errorMessage"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(String error) {
                    // On failure only the progress dialog is closed; the view stays on whichever
                    // section was showing.
                    Progress.stopDialog();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * move to next box for otp
     */
    private void fun_moveToNextBox() {
        // Each of the first three watchers moves focus to the next box as soon as its box has
        // text; deleting text does not move focus back.
        ed_otp_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().isEmpty()) {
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
                if (s != null && !s.toString().isEmpty()) {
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
                if (s != null && !s.toString().isEmpty()) {
                    ed_otp_four.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        ed_otp_four.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // The keyboard is hidden only when all four boxes hold text; text here is the
                // fourth box's content.
                if (ed_otp_one.getText().toString() != null && !ed_otp_one.getText().toString().isEmpty() &&
                        ed_otp_two.getText().toString() != null && !ed_otp_two.getText().toString().isEmpty() && ed_otp_three.getText().toString() != null && !ed_otp_three.getText().toString().isEmpty()
                        && text.toString() != null && !text.toString().isEmpty()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_otp_four.getWindowToken(), 0);
                }
            }
        });

    }

    /**
     * verify otp  for verifying the email address
     *
     * @param otp
     */
    private void funCallVerifyOtpAPI(String otp) {
        // Progress starts before the JSON is built and is stopped in both the success and failure
        // callbacks.
        Progress.startProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
            jsonObject.put("type", ConstKey.emailVeriFy);
            jsonObject.put("verificationotp", otp);

            T2API.POST_REQEST("api/T2User/Userverifyotp", jsonObject, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject responce) {

                    Progress.stopDialog();
                    boolean status = responce.optBoolean("success");
                    String responceString = responce.toString();
                    VerifyotploginResponse verifyotploginResponse = new VerifyotploginResponse();
                    Gson gson = new Gson();
                    // The whole response is parsed with Gson into VerifyotploginResponse, whose
                    // isSuccess and getErrorMessage decide which dialog is shown.
                    verifyotploginResponse = gson.fromJson(responceString, VerifyotploginResponse.class);

                    if (verifyotploginResponse.isSuccess()) {
                        // The countdown is stopped once verification succeeds, so the resend link
                        // keeps whatever state it had at that moment.
                        if (timer != null) {
                            timer.cancel();
                        }
                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity(), 5).setTitle(getString(R.string.success)).setMessage(getString(R.string.your_email_address_has_been_verified_successfully)).setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //If email address is succesfully verified then call profile api
                                if (EditProfileActivity.editProfileActivity != null) {
                                    EditProfileActivity.editProfileActivity.funCallProfileAPI();
                                }
                                dialog.dismiss();
                            }
                        }).create();
                        alertDialog.show();


                    } else {

                        // Shows the server's error message and leaves the OTP boxes as they are,
                        // so the user can edit the code and press verify again.
                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity(), 5).setTitle(getString(R.string.alert)).setMessage(verifyotploginResponse.getErrorMessage()).setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                        alertDialog.show();

                    }
                }

                @Override
                public void failure(String error) {
                    System.out.println(error);
                    Progress.stopDialog();
                    // Expects the error text to carry a status code after its first hyphen, e.g.
                    // "Error-401" splits into ["Error", "401"] and index 1 parses to 401.
                    String[] reponce_code_and_data = error.split("-");
                    int statusCode = Integer.parseInt(reponce_code_and_data[1]);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Restarts the resend countdown for the given length in milliseconds; both callers pass 60000.
     */
    private void counter(long min) {
        if (timer != null) {
            timer.cancel();
        }
        // Ticks once per second; min sets the total length.
        timer = new CountDownTimer(min, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: millisUntilFinished 45300 gives 45300 / 1000 = 45, and 45 % 60 = 45, so
                // the link reads "Resend Code  45".
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                // Set on every tick so the resend listener sees the countdown as still running.
                reSendCode = true;

                tv_resend_code.setText("Resend Code  " + String.format("%d", seconds));
                tv_resend_code.setTextColor(getResources().getColor(R.color.label_color));
                // The link is disabled and greyed with label_color for the whole countdown, so it
                // cannot be tapped mid-count.
                tv_resend_code.setClickable(false);
                tv_resend_code.setEnabled(false);

            }

            @Override
            public void onFinish() {
                // When the countdown ends the link is re-enabled and turned red, and reSendCode
                // lets the next tap call the API.
                reSendCode = false;
                tv_resend_code.setClickable(true);
                tv_resend_code.setEnabled(true);

                tv_resend_code.setTextColor(getResources().getColor(R.color.red_color));
            }
        }.start();

    }

}
