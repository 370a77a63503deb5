/*
 * Shows the sign-in bottom sheet and sends the user on to sign-up, forgot-password, OTP
 * verification or a logged-in state. onCreateView binds the views and casts the host activity to
 * UpdateUi. It then wires listeners through fun_showHidePwd and fun_ClickEvent. Sign-in checks
 * both fields and connectivity, then posts loginid and Password to the authenticate endpoint. Gson
 * parses the reply into a LoginResponse. If the first user in a successful reply is
 * mobile-verified, fun_LoginSuccessFull notifies the host and writes the session values. Otherwise
 * VeriFyOTPBottomSheetDialog opens with that user's number and id. The cross, sign-up,
 * forgot-password, OTP and success paths all dismiss this sheet.
 */
package com.fensatec.cp_connect.bottom_sheet_dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.signup.SignupActivity;
import com.fensatec.partnerportat2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LoginBottomSheetDialog extends BottomSheetDialogFragment {
    TextView tv_btn_forgot_pwd, tv_signup;
    Button btn_sign_in;
    TextInputEditText tex_input_email;
    TextInputEditText tex_input_pasword;
    /**
     * false means the password is masked; it is flipped only by an up-tap on the right-hand
     * drawable.
     */
    private boolean isShowPassword = false;
    UpdateUi updateUi;
    SessionManager sessionManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_sign_in, container, false);
        sessionManager = new SessionManager();
        // The host activity must implement UpdateUi; otherwise this cast throws ClassCastException
        // as soon as the view is created.
        updateUi = (UpdateUi) getActivity();

        ImageButton mCrossBtn = view.findViewById(R.id.cross_bottom_sheet);
        tv_btn_forgot_pwd = view.findViewById(R.id.tv_btn_forgot_pwd);
        tex_input_email = view.findViewById(R.id.tex_input_email);
        tex_input_pasword = view.findViewById(R.id.tex_input_pasword);
        btn_sign_in = view.findViewById(R.id.btn_sign_in);
        tv_signup = view.findViewById(R.id.tv_signup);
        mCrossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_btn_forgot_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sheet is closed before the forgot-password sheet is shown on the same
                // activity fragment manager, so only one sheet is visible at a time.
                dismiss();
                ForgotPasswordBottomSheetDialog forgotPasswordBottomSheetDialog = new ForgotPasswordBottomSheetDialog();
                forgotPasswordBottomSheetDialog.setCancelable(false);
                forgotPasswordBottomSheetDialog.show(getActivity().getSupportFragmentManager(), "ModalBottomSheet");
            }
        });


        // Both helpers set listeners on views, so they must run after the findViewById calls
        // above.
        fun_showHidePwd();
        fun_ClickEvent();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    void fun_showHidePwd() {
        tex_input_pasword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the right-hand drawable.
                final int DRAWABLE_RIGHT = 2;

                // a tap on the right-hand eye icon toggles password visibility
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // x is measured from the view's left edge. For example, with a width of 600 px
                    // and a 48 px drawable, taps at x >= 552 toggle. This needs a right compound
                    // drawable; without one, that array slot is null.
                    if (event.getX() >= (tex_input_pasword.getWidth() - tex_input_pasword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (isShowPassword) {
                            // Putting back PasswordTransformationMethod masks the text again, and
                            // the eye icon is restored to match.
                            tex_input_pasword.setTransformationMethod(new PasswordTransformationMethod());
                            tex_input_pasword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye, 0);
                            isShowPassword = false;
                        } else {
                            tex_input_pasword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            // A null transformation method shows the text as typed.
                            tex_input_pasword.setTransformationMethod(null);
                            isShowPassword = true;


                        }

                        // Returning true consumes the up event, so the tap on the icon is not also
                        // handled as a normal touch on the field.
                        return true;
                    }
                }

                // Every other event returns false, so typing, focus and cursor placement still
                // work normally.
                return false;
            }
        });
    }

    void fun_ClickEvent() {
        tv_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before SignupActivity is started, using the host activity
                // as the Intent context.
                dismiss();
                Intent i = new Intent(getActivity(), SignupActivity.class);
                startActivity(i);
            }
        });

        btn_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile_email = tex_input_email.getText().toString();
                String pwd = tex_input_pasword.getText().toString();
                // Fields are checked in order, email or mobile first, so at most one toast appears
                // per tap.
                if (mobile_email == null || mobile_email.isEmpty())
                    Utility.fun_displayToast(getActivity(), "Please enter registered mobile/email address.");
                else if (pwd == null || pwd.isEmpty())
                    Utility.fun_displayToast(getActivity(), "Please enter password.");
                else {
                    if (InternetConnection.hasInternetConnection(getActivity())) {
                        Progress.startProgress(getActivity());

                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The keys are sent exactly as written, including the capital P in
                            // "Password".
                            jsonObject.put("loginid", mobile_email);
                            jsonObject.put("Password", pwd);

                            T2API.POST_REQEST("api/T2User/T2Authanticate", jsonObject,
                                    getActivity(), new T2Api_Responce_Handler() {
                                        @Override
                                        public void success(JSONObject responseObject) {
                                            Progress.stopDialog();

                                            String jsonString = responseObject.toString();
                                            LoginResponse loginResponse = new LoginResponse();
                                            loginResponse = new Gson().fromJson(jsonString, LoginResponse.class);
                                            if (loginResponse.isSuccess()) {
                                                // Only the first user in the list decides the path;
                                                // an empty list here would throw
                                                // IndexOutOfBoundsException.
                                                if (loginResponse.getResponse().get(0).isIsmobileverify()) {
                                                    fun_LoginSuccessFull(loginResponse);
                                                } else {
                                                    fun_openVeriFyMobilePopup(loginResponse.getResponse().get(0).getContactnumber(),
                                                            loginResponse.getResponse().get(0).getUserid());
                                                }
                                            } else {
                                                // An unsuccessful reply leaves this sheet open and
                                                // shows the server's error text.
                                                Toast.makeText(getActivity(), loginResponse.getErrorMessage(),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void failure(String errorResponse) {
                                            // The failure callback only closes the progress
                                            // dialog; no message is shown to the user.
                                            Progress.stopDialog();
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When offline, no request is sent and the progress dialog is not started.
                        Utility.fun_displayToast(getActivity(), "Please connect to working Internet.");
                    }
                }
            }
        });
    }

    private void fun_LoginSuccessFull(LoginResponse loginResponse) {
        // The host is notified before the session is written, with the same parsed response.
        updateUi.updateUserData(loginResponse);
        sessionManager.saveBool(ConstKey.KEY_IS_LOGIN, true, getActivity());
        sessionManager.saveString(ConstKey.KEY_COMPANY_NAME, loginResponse.getResponse().get(0).getCompanyname(),
                getActivity());
        sessionManager.saveString(ConstKey.KEY_EMAIL, loginResponse.getResponse().get(0).getEmail(),
                getActivity());
        sessionManager.saveInt(ConstKey.KEY_USER_ID, loginResponse.getResponse().get(0).getUserid(),
                getActivity());
        // This is always stored as true, because this method is only reached when isIsmobileverify
        // is true.
        sessionManager.saveBool(ConstKey.KEY_IS_MOBILE_VERIFY,
                loginResponse.getResponse().get(0).isIsmobileverify(), getActivity());
        sessionManager.saveBool(ConstKey.KEY_IS_EMAIL_VERIFY,
                loginResponse.getResponse().get(0).isIsemailverify(), getActivity());
        sessionManager.saveString(ConstKey.KEY_TOKEN, loginResponse.getResponse().get(0).getToken(),
                getActivity());
        sessionManager.saveInt(ConstKey.KEY_USER_TYPE, loginResponse.getResponse().get(0).getUsertype()
                , getActivity());
        sessionManager.saveString(ConstKey.KEY_REFRESH_TOKEN, loginResponse.getResponse().get(0).getRefreshToken()
                , getActivity());
        // The password is read from the field at save time, not taken from the request body.
        sessionManager.saveString(ConstKey.KEY_USER_PASSWORD, tex_input_pasword.getText().toString(), getActivity());

        Utility.fun_displayToast(getActivity(), "Login Successful");

        // Dismissing comes last so the fragment is still attached while getActivity() supplies the
        // context for the writes above.
        dismiss();
    }

    private void fun_openVeriFyMobilePopup(String contactNumber, int userId) {
        dismiss();
        // The OTP sheet receives the contact number and user id of the first user in the login
        // reply.
        VeriFyOTPBottomSheetDialog veriFyOTPBottomSheetDialog = new VeriFyOTPBottomSheetDialog(contactNumber, userId);
        veriFyOTPBottomSheetDialog.setCancelable(false);
        veriFyOTPBottomSheetDialog.show(getActivity().getSupportFragmentManager(), "VerifyOtpBottomSheet");
    }
}
