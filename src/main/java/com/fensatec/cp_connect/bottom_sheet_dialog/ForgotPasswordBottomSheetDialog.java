/*
 * Shows a bottom sheet that takes a mobile number or email address and posts it to the
 * reset-password endpoint. The send button's listener checks that the field is non-empty and that
 * the device is online. It then starts the progress dialog and sends the value under
 * "contactnumber". Both response callbacks close the progress dialog. On a successful reply, it
 * stores the first returned user id in the static userId, opens a non-cancelable
 * ResetPasswordBottomSheetDialog and dismisses itself; otherwise it toasts the server's error
 * message.
 */
package com.fensatec.cp_connect.bottom_sheet_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fensatec.cp_connect.bottom_sheet_dialog.response.ForgotPasswordResponse;
import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.partnerportat2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ForgotPasswordBottomSheetDialog extends BottomSheetDialogFragment {

    ImageButton cross_bottom_sheet_forgot_pwd;
    Button btn_send_otp;
    TextInputEditText tex_input_number_email;
    /**
     * Static, so the value outlives this dialog instance and is shared by every instance; it is
     * set only from the first element of a successful reply.
     */
    public static int userId;
    /**
     * Assigned on every send tap before any check, so it keeps whatever was last typed, even an
     * empty string or a value whose request later failed.
     */
    public static String mobileNumber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.bottom_sheet_forgot_pwd, container, false);

        cross_bottom_sheet_forgot_pwd = view.findViewById(R.id.cross_bottom_sheet_forgot_pwd);
        btn_send_otp = view.findViewById(R.id.btn_send_otp);
        tex_input_number_email = view.findViewById(R.id.tex_input_number_email);

        cross_bottom_sheet_forgot_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must run after the findViewById calls above, since it sets a listener on btn_send_otp.
        funClickEvent();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is built, which is why it sits in onCreate
        // and not in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }


    private void funClickEvent() {
        btn_send_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = tex_input_number_email.getText().toString();
                mobileNumber = tex_input_number_email.getText().toString();

                if (number == null || number.isEmpty())
                    Utility.fun_displayToast(getActivity(), "Please enter mobile number/email address");
                else {
                    // When offline, no request is made and the progress dialog is never started;
                    // only the toast below is shown.
                    if (InternetConnection.hasInternetConnection(getActivity())) {
                        // The progress dialog started here is closed in both the success and
                        // failure callbacks.
                        Progress.startProgress(getActivity());

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("contactnumber", number);
                            T2API.POST_REQEST("api/T2User/resetpassword", jsonObject, getActivity(), new T2Api_Responce_Handler() {
                                @Override
                                public void success(JSONObject responseObject) {
                                    Progress.stopDialog();
                                    String jsonString = responseObject.toString();
                                    ForgotPasswordResponse forgotPasswordResponse = new ForgotPasswordResponse();
                                    // Gson replaces the empty instance built on the line above, so
                                    // only the parsed object is used.
                                    forgotPasswordResponse = new Gson().fromJson(jsonString, ForgotPasswordResponse.class);
                                    if (forgotPasswordResponse.isSuccess()) {
                                        // Only the first element of the response list is read; an
                                        // empty list here would throw IndexOutOfBoundsException.
                                        userId = forgotPasswordResponse.getResponse().get(0).getUserid();
                                        ResetPasswordBottomSheetDialog resetPasswordBottomSheetDialog = new ResetPasswordBottomSheetDialog();
                                        // With cancelable false, the back button and outside taps
                                        // do not close the reset sheet.
                                        resetPasswordBottomSheetDialog.setCancelable(false);
                                        // The activity's fragment manager is used, so the new
                                        // sheet does not depend on this sheet, which is dismissed
                                        // on the next line.
                                        resetPasswordBottomSheetDialog.show(getActivity().getSupportFragmentManager(), "ResetPasswordBottomSheet");

                                        dismiss();
                                    } else
                                        Utility.fun_displayToast(getActivity(), forgotPasswordResponse.getErrorMessage());
                                }

                                @Override
                                public void failure(String errorResponse) {
                                    System.out.println(errorResponse);
                                    Progress.stopDialog();
                                    // the status code follows the first '-' in the error text
                                    String[] errorPart = errorResponse.split("-");
                                    int errorStatuScode = Integer.parseInt(errorPart[1]);
                                }
                            });
                        } catch (Exception e) {
                        }
                    } else {
                        Utility.fun_displayToast(getActivity(), getString(R.string.please_connect_to_internet));
                    }

                }
            }
        });
    }


}
