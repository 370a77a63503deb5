/*
 * A bottom sheet lets the user confirm an email address with a four-digit one-time code. The user
 * edits the address and taps send; updateEmailAddress posts it with the saved session token, and
 * on success switches from the address section to the code section and starts a one-minute
 * countdown through counter. The code boxes move focus forward as digits are typed and back on
 * delete, and the verify button posts the joined code through funCallVerifyOtpAPI. The shared
 * timer field and the reSendCode flag tie the countdown to the resend link, which can request a
 * new code once a countdown has finished. Closing the sheet, closing the code section, the result
 * dialogs and onDestroyView cancel the timer.
 */
package com.fensatec.cp_connect.bottom_sheet_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fensatec.cp_connect.bottom_sheet_dialog.response.SendOtpLoginResponse;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.view_profile.ProfileViewActivity;
import com.fensatec.partnerportat2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The layout holds three sections: address, change address and code entry. Moving between them
 * only toggles their visibility, so every view field stays valid for the whole life of the view.
 */
public class VerifyEmailBottomSheetDialog extends BottomSheetDialogFragment {

    EditText ed_otp_one, ed_otp_two, ed_otp_three, ed_otp_four;
    CountDownTimer timer;
    Button btn_email_verify_otp, btn_send_otp, btn_submit;
    TextView tv_resend_code, tv_verify_otp_email, tv_email_address;
    LinearLayout lilay_change_email_sec, lilay_email_otp_authentication_sec, lilay_verify_email_sec;
    ImageButton cross_verify_email, cross_change_email, cross_verify_email_otp_dialog;
    /**
     * min is the countdown length in milliseconds and minute the same length in minutes; both
     * places that set them use one minute, so min is 60000.
     */
    long min;
    int minute;
    AlertDialog.Builder builder;
    String emailAddress;
    int userId;
    TextInputEditText tex_input_change_email, tex_input_email;
    RelativeLayout relay_verify_otp_change_number;
    /**
     * True while a countdown is ticking and false once one has finished; the resend link calls the
     * server only when it reads false. It starts true, so a resend tap before any countdown has
     * finished restarts the timer without sending a code.
     */
    boolean reSendCode = true;

    /**
     * The email prefills the input. userId is sent with every request this sheet makes. Both go
     * into the arguments, which the system keeps when it recreates the sheet, for example on
     * rotation; onCreate reads them back.
     */
    public VerifyEmailBottomSheetDialog(String email, int userId) {
        Bundle arguments = new Bundle();
        arguments.putString("email", email);
        arguments.putInt("userId", userId);
        setArguments(arguments);
    }

    /**
     * The system uses this empty constructor when it recreates the fragment and then restores the
     * saved arguments. An instance built with it directly has no arguments, so requireArguments in
     * onCreate throws.
     */
    public VerifyEmailBottomSheetDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_verify_email, container, false);
        builder = new AlertDialog.Builder(getActivity());

        lilay_verify_email_sec = v.findViewById(R.id.lilay_verify_email_sec);
        lilay_change_email_sec = v.findViewById(R.id.lilay_change_email_sec);
        lilay_email_otp_authentication_sec = v.findViewById(R.id.lilay_email_otp_authentication_sec);
        tv_email_address = v.findViewById(R.id.tv_email_address);
        tex_input_email = v.findViewById(R.id.tex_input_email);
        tv_verify_otp_email = v.findViewById(R.id.tv_verify_otp_email);
        btn_send_otp = v.findViewById(R.id.btn_send_otp);
        tex_input_change_email = v.findViewById(R.id.tex_input_change_email);
        btn_submit = v.findViewById(R.id.btn_submit);
        ed_otp_one = v.findViewById(R.id.ed_otp_one);
        ed_otp_two = v.findViewById(R.id.ed_otp_two);
        ed_otp_three = v.findViewById(R.id.ed_otp_three);
        ed_otp_four = v.findViewById(R.id.ed_otp_four);
        tv_resend_code = v.findViewById(R.id.tv_resend_code);
        btn_email_verify_otp = v.findViewById(R.id.btn_email_verify_otp);
        cross_verify_email = v.findViewById(R.id.cross_verify_email);
        cross_change_email = v.findViewById(R.id.cross_change_email);
        relay_verify_otp_change_number = v.findViewById(R.id.relay_verify_otp_change_number);
        cross_verify_email_otp_dialog = v.findViewById(R.id.cross_verify_email_otp_dialog);

        // emailAddress is set in onCreate, which the fragment lifecycle runs before onCreateView,
        // so the box is filled with the address passed in.
        tex_input_email.setText(emailAddress);


        // The listeners are attached only after every findViewById above, because each handler
        // reads the fields of other views.
        funClickEvent();
        fun_moveToNextBox();
        clearOtp();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is built, which onCreate is.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
        emailAddress = requireArguments().getString("email");
        userId = requireArguments().getInt("userId");
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps onTick and onFinish from touching tv_resend_code and getResources
        // after the view has been torn down.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {


                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the material library's id for the frame that holds the
                // sheet's content. Its behavior's peek height is set to 1700 pixels, the height
                // the sheet opens at before any drag.
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(1700);


            }
        });
        return dialog;
    }


    private void funClickEvent() {

        // Goes back from the code section to the address section without cancelling the timer, so
        // the countdown keeps running while the code section is hidden.
        relay_verify_otp_change_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lilay_email_otp_authentication_sec.setVisibility(View.GONE);
                lilay_verify_email_sec.setVisibility(View.VISIBLE);
            }
        });

// closes the sheet and stops the resend timer


        cross_verify_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                }
                dismiss();
            }
        });


        // Leaves the change section for the address section and does not touch the timer.
        cross_change_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lilay_change_email_sec.setVisibility(View.GONE);
                lilay_verify_email_sec.setVisibility(View.VISIBLE);
            }
        });


        cross_verify_email_otp_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling skips onFinish, so the resend link keeps the disabled state set by
                // its last tick until a new countdown runs to its end.
                if (timer != null) {
                    timer.cancel();
                }
                lilay_email_otp_authentication_sec.setVisibility(View.GONE);
                lilay_change_email_sec.setVisibility(View.GONE);
                lilay_verify_email_sec.setVisibility(View.VISIBLE);
            }
        });


        btn_send_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the field with the edited text, while the fragment arguments still
                // hold the address passed in.
                emailAddress = tex_input_email.getText().toString();
                // An empty box and an address that Utility.fun_isEmail rejects show the same
                // toast, and no request is sent.
                if (emailAddress != null && !emailAddress.isEmpty()) {
                    if (Utility.fun_isEmail(emailAddress)) {
                        updateEmailAddress(emailAddress, userId);
                    } else {
                        Utility.fun_displayToast(getActivity(), getString(R.string.please_provide_valid_email));
                    }
                } else {
                    Utility.fun_displayToast(getActivity(), getString(R.string.please_provide_valid_email));
                }
            }
        });

        tv_email_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn_email_verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four boxes are joined in order, so the check below rejects the code only
                // when all four are empty. With "1", "2", "" and "4" the code sent is "124".
                String otp = ed_otp_one.getText().toString() + ed_otp_two.getText().toString() + ed_otp_three.getText().toString() + ed_otp_four.getText().toString();
                if (otp != null && !otp.isEmpty()) {
                    funCallVerifyOtpAPI(otp);
                } else {
                    Utility.fun_displayToast(getActivity(), "Please enter OTP");
                }
            }
        });


//resend otp click on email

        tv_resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing "1" gives minute 1, so min is 1 * 60 * 1000 = 60000 milliseconds.
                String countTime = "1";
                minute = Integer.parseInt(countTime);
                min = minute * 60 * 1000;
                // CountDownTimer.start posts its first tick instead of running it, so reSendCode
                // still holds its earlier value when checked below. It is false after a finished
                // countdown, and a new code is requested. It is true before any countdown has
                // finished, and only the timer restarts.
                counter(min);

                if (reSendCode == false) {
                    funCallReSendOTPAPI();
                }
            }
        });

    }

    private void fun_moveToNextBox() {
        // Each of the first three boxes moves focus to the next one as soon as it holds text. The
        // fourth has no forward move and only hides the keyboard.
        ed_otp_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires for any change that leaves the box non-empty, including a digit typed
                // over an existing one.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // When all four boxes hold text, the soft keyboard is hidden. This does not submit
                // the code.
                if (ed_otp_one.getText().toString() != null && !ed_otp_one.getText().toString().isEmpty() &&
                        ed_otp_two.getText().toString() != null && !ed_otp_two.getText().toString().isEmpty() &&
                        ed_otp_three.getText().toString() != null && !ed_otp_three.getText().toString().isEmpty() &&
                        s.toString() != null && !s.toString().isEmpty()) {
                    //Hide Keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_otp_four.getWindowToken(), 0);

                }
            }
        });

    }

    /**
     * Moves focus one box back on delete; the first box has no key listener. Each listener returns
     * false, so the box still handles the key and deletes its own character.
     */
    void clearOtp() {

        ed_otp_four.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The fourth box steps back only when the third box holds text. The third and
                // second boxes step back on the key-down of delete unconditionally.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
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
                // Only the key-down event is acted on, so one press steps back once even though
                // both down and up events reach the listener.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ed_otp_two.requestFocus();
                }
                return false;
            }
        });
        ed_otp_two.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ed_otp_one.requestFocus();
                }
                return false;
            }
        });
    }


    private void updateEmailAddress(String email, int userId) {
        // The token from SessionManager goes with this request through POST_REQEST_WH. The verify
        // and resend requests use POST_REQEST without it.
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, getActivity());
        // The progress dialog started here is stopped in both the success and failure callbacks.
        Progress.startProgress(getActivity());
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userId);
            object.put("type", ConstKey.emailVeriFy);
            object.put("value", email);

            T2API.POST_REQEST_WH("api/T2User/Usersendotp", token, object, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    Progress.stopDialog();
                    System.out.println("updateemaillogin response-->" + response);
                    try {
                        boolean isResponse = response.optBoolean("success");
                        if (isResponse) {
                            Toast.makeText(getActivity(), "OTP Send successfully", Toast.LENGTH_LONG).show();
                            Utility.fun_displayToast(getActivity(), "OTP Send successfully");
                            // The countdown starts and the sections switch before the response
                            // array is read. If getJSONArray throws because the "response" key is
                            // missing, the catch below only prints it, and the code section still
                            // shows with the previous email label.
                            String countTime = "1";
                            minute = Integer.parseInt(countTime);
                            min = minute * 60 * 1000;
                            counter(min);
                            lilay_email_otp_authentication_sec.setVisibility(View.VISIBLE);
                            lilay_verify_email_sec.setVisibility(View.GONE);
                            JSONArray jsonArray = response.getJSONArray("response");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // Only the first element's "email" is shown; an empty array leaves
                                // the label as it was.
                                tv_verify_otp_email.setText(jsonObject.optString("email"));
                            }
                        } else {
                            Utility.fun_displayToast(getActivity(), response.optString("errorMessage"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(String error) {
                    // On failure only the progress dialog closes; the address section stays and no
                    // message is shown.
                    Progress.stopDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void funCallVerifyOtpAPI(String otp) {
        // As in the send request, the progress dialog is closed in both callbacks.
        Progress.startProgress(getActivity());
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userId);
            object.put("type", ConstKey.emailVeriFy);
            object.put("verificationotp", otp);
            T2API.POST_REQEST("api/T2User/Userverifyotp", object, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    Progress.stopDialog();
                    boolean success = response.optBoolean("success");
                    String result = response.toString();
                    VerifyotploginResponse verifyotploginResponse = new VerifyotploginResponse();
                    Gson gson = new Gson();
                    // Gson maps the whole response onto VerifyotploginResponse, and its isSuccess
                    // decides which of the two dialogs below appears.
                    verifyotploginResponse = gson.fromJson(result, VerifyotploginResponse.class);

                    if (verifyotploginResponse.isSuccess()) {
                        new android.app.AlertDialog.Builder(getActivity(), 5)
                                .setTitle(getString(R.string.success))
                                .setMessage(getString(R.string.your_email_verified_successfully))
                                .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (timer != null) {
                                            timer.cancel();
                                        }

                                        // Any ProfileViewActivity held in its static
                                        // profileViewActivity field is finished and a new one is
                                        // started, so the profile is shown from a fresh activity.
                                        // The bottom sheet itself is not dismissed by this
                                        // handler.
                                        if (ProfileViewActivity.profileViewActivity != null) {
                                            ProfileViewActivity.profileViewActivity.finish();
                                        }
                                        Intent intent = new Intent(getActivity(), ProfileViewActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();

                    } else {
                        // For a rejected code the server's errorMessage is shown. Tapping OK
                        // cancels the timer and closes only the alert, so the code section stays
                        // open for another try.
                        new android.app.AlertDialog.Builder(getActivity(), 5)
                                .setTitle(getString(R.string.alert))
                                .setMessage(verifyotploginResponse.getErrorMessage())
                                .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                        dialog.dismiss();

                                    }
                                })
                                .create().show();
                    }
                }

                @Override
                public void failure(String error) {
                    System.out.println(error);
                    // Only the progress dialog is closed; no message reaches the user.
                    Progress.stopDialog();
                    int responseCode = Integer.parseInt(error.split("-")[1]);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for another code. It is called only from the resend link after a countdown
     * has finished, and that tap has already restarted the 60000 millisecond timer, so this method
     * does not start one itself.
     */
    private void funCallReSendOTPAPI() {
        Progress.startProgress(getActivity());
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userId);
            object.put("type", ConstKey.emailVeriFy);

            // Sends only userid and ConstKey.emailVeriFy. No email address is included.
            T2API.POST_REQEST("api/T2User/sendotplogin", object, getActivity(), new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    Progress.stopDialog();
                    String result = response.toString();
                    SendOtpLoginResponse sendOtpLoginResponse = new SendOtpLoginResponse();
                    Gson gson = new Gson();
                    sendOtpLoginResponse = gson.fromJson(result, SendOtpLoginResponse.class);
                    // A null parse is skipped. On success nothing more happens, and on failure the
                    // server's errorMessage is shown as a toast.
                    if (sendOtpLoginResponse != null) {
                        if (sendOtpLoginResponse.isSuccess()) {

                        } else {
                            Utility.fun_displayToast(getActivity(), sendOtpLoginResponse.getErrorMessage());
                        }
                    }

                }

                @Override
                public void failure(String error) {
                    System.out.println(error);
                    Progress.stopDialog();
                    int responseCode = Integer.parseInt(error.split("-")[1]);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Each call cancels the running timer before building a new one, so only one countdown runs
     * and the close buttons, the OK handlers and onDestroyView can always stop it.
     */
    private void counter(long milis) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(milis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Only the seconds part reaches the label; for example, with 45300 ms left, 45300
                // / 1000 = 45 and 45 % 60 = 45, so the link reads "Resend Code  45".
                long seconds = (millisUntilFinished / 1000) % 60;
                long Minutes = (millisUntilFinished / (1000 * 60) % 60);
                long Hours = (millisUntilFinished / (1000 * 60 * 60) % 24);
                tv_resend_code.setText("Resend Code  " + String.format("%d", seconds));
                // Every tick sets the flag true and disables the link again, so a countdown
                // started after a finished one locks the link from its first tick onward.
                reSendCode = true;
                tv_resend_code.setTextColor(getResources().getColor(R.color.label_color));
                tv_resend_code.setClickable(false);
                tv_resend_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Only onFinish sets the flag false and enables the link, turning it red; a
                // cancelled timer never reaches this method.
                reSendCode = false;
                tv_resend_code.setClickable(true);
                tv_resend_code.setEnabled(true);
                tv_resend_code.setTextColor(getResources().getColor(R.color.red));
            }
        };
        timer.start();
    }
}
