/*
 * Collects an OTP and a new password in a bottom sheet and posts them, with the user id and mobile
 * number, to api/T2User/resetpasswordverify. The user id and number are read in onCreateView from
 * static fields of whichever screen opened the sheet: ForgotPassword when it is the host activity,
 * otherwise ForgotPasswordBottomSheetDialog, so those statics must be set before the sheet is
 * shown. Tapping the reset button runs validate, and only a true result leads to
 * callResetPasswordAPI. That call shows a progress dialog, sends the request through T2API and
 * reports the outcome by toast; after a request, the sheet is dismissed only when the server
 * answers success.
 */
package com.fensatec.cp_connect.bottom_sheet_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.ForgotPassword;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONObject;

/**
 * Second step of "forgot password": the OTP sent to the mobile plus a new password. The user
 * comes from the screen that sent the OTP (partner portal ForgotPassword or the T2 bottom sheet).
 */
public class ResetPasswordBottomSheetDialog extends BottomSheetDialogFragment {

    ImageButton cp_img_close_reset;
    TextView cp_tv_reset_number;
    TextInputEditText cp_input_otp, cp_input_new_password, cp_input_confirm_password;
    Button cp_btn_reset_password;
    /**
     * Copied from the host's statics once per view creation and sent as "userid"; the mobile
     * number is sent as "contactnumber", so later changes to those statics do not reach an open
     * sheet.
     */
    int userId;
    String mobileNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is built so the sheet uses AppBottomSheetDialogTheme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cp_reset_password_sheet, container, false);
        cp_img_close_reset = view.findViewById(R.id.cp_img_close_reset);
        cp_tv_reset_number = view.findViewById(R.id.cp_tv_reset_number);
        cp_input_otp = view.findViewById(R.id.cp_input_otp);
        cp_input_new_password = view.findViewById(R.id.cp_input_new_password);
        cp_input_confirm_password = view.findViewById(R.id.cp_input_confirm_password);
        cp_btn_reset_password = view.findViewById(R.id.cp_btn_reset_password);

        // The host type decides which static source is read; any activity other than
        // ForgotPassword falls back to the bottom sheet's values.
        if (getActivity() instanceof ForgotPassword) {
            userId = ForgotPassword.userId;
            mobileNumber = ForgotPassword.mobilenumber;
        } else {
            userId = ForgotPasswordBottomSheetDialog.userId;
            mobileNumber = ForgotPasswordBottomSheetDialog.mobileNumber;
        }
        cp_tv_reset_number.setText("OTP sent to " + mobileNumber);

        cp_img_close_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cp_btn_reset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    callResetPasswordAPI();
                }
            }
        });
        return view;
    }

    /**
     * Checks run in order, and the first failure shows its own toast and returns false. All three
     * inputs are trimmed first, so "pass1 " and "pass1" count as equal. Connectivity is checked
     * last, so an incomplete form is reported even when the device is offline.
     */
    private boolean validate() {
        String otp = cp_input_otp.getText().toString().trim();
        String newPassword = cp_input_new_password.getText().toString().trim();
        String confirmPassword = cp_input_confirm_password.getText().toString().trim();
        if (otp.isEmpty()) {
            Utility.fun_displayToast(getActivity(), getString(R.string.please_provide_valid_otp));
        } else if (newPassword.isEmpty()) {
            Utility.fun_displayToast(getActivity(), getString(R.string.provide_new_pwd));
        } else if (confirmPassword.isEmpty()) {
            Utility.fun_displayToast(getActivity(), getString(R.string.pls_confirm_pwd));
        } else if (!newPassword.equals(confirmPassword)) {
            Utility.fun_displayToast(getActivity(), getString(R.string.pwd_should_be_same));
        } else if (!Utility.isValidPassword(newPassword)) {
            Utility.fun_displayToast(getActivity(), getString(R.string.pwd_validation_error_msg));
        } else if (!InternetConnection.hasInternetConnection(getActivity())) {
            Utility.fun_displayToast(getActivity(), getString(R.string.please_connect_to_internet));
        } else {
            return true;
        }
        return false;
    }

    private void callResetPasswordAPI() {
        // Sends the same trimmed values that validate accepted; a JSON error ends the call before
        // any progress dialog opens.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
            jsonObject.put("contactnumber", mobileNumber);
            jsonObject.put("otp", cp_input_otp.getText().toString().trim());
            jsonObject.put("newpassword", cp_input_new_password.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Progress is stopped in both callbacks, before the isAdded check, so it closes even when
        // the sheet is gone.
        Progress.startProgress(getActivity());
        T2API.POST_REQEST("api/T2User/resetpasswordverify", jsonObject, getActivity(), new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                Progress.stopDialog();
                // A reply after the sheet has closed has no sheet to show it on or to dismiss.
                if (!isAdded()) return;
                // Only a reply with "success" true dismisses the sheet; otherwise the server's
                // errorMessage is shown and the entered values remain for another try.
                if (response != null && response.optBoolean("success")) {
                    Utility.fun_displayToast(getActivity(), "Password has been reset successfully, please login");
                    dismiss();
                } else {
                    Utility.fun_displayToast(getActivity(), response == null ? getString(R.string.something_went_wrong) : response.optString("errorMessage"));
                }
            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                if (!isAdded()) return;
                // Network errors, non-2xx statuses and unparsable bodies all arrive here, and the
                // status text from T2API is replaced by a generic message.
                Utility.fun_displayToast(getActivity(), getString(R.string.something_went_wrong));
            }
        });
    }
}
