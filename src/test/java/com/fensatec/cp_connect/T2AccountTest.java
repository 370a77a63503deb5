/*
 * Runs the T2 account flows with Robolectric through the app's real activities, bottom sheets and
 * dialogs: sign-in, password reset and change, logout, mobile and e-mail OTP checks, two-step
 * sign-up, forced logout, the update prompt, privacy consent and push settings. Each test clicks
 * views, then uses until() to idle the main looper and sleep until the asynchronous network answer
 * shows in the UI, in SessionManager preferences or in the backend's JSON tables. Fragments are
 * found by tag through sheet(), which idles first so pending transactions are committed. The
 * backend, the stored session and Robolectric's latest toast and dialog are shared by the steps of
 * a test, so checks on the "latest" toast or dialog rely on the order of the steps before them.
 */
package com.fensatec.cp_connect;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static com.fensatec.partnerportat2.AppTestSupport.awaitNextActivity;
import static com.fensatec.partnerportat2.AppTestSupport.launch;
import static com.fensatec.partnerportat2.AppTestSupport.loginAs;
import static com.fensatec.partnerportat2.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.change_password.ChangePasswordActivity;
import com.fensatec.cp_connect.user_interface.signup.SignupSecondStepActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.StandInTest;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The T2 account flows against the backend stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class T2AccountTest extends StandInTest {

    /** The guest dashboard is opened directly: no screen from the launcher leads to it. */
    @Test
    public void signInFromTheBottomSheetInsideTheT2App() throws Exception {
        // guestDashboard() runs the app's start first and then opens the dashboard with no login,
        // so the guest sign-in entry is on screen.
        FragmentActivity dashboard = guestDashboard();
        // loginSheet() clicks lilay_login and returns the root view of the fragment tagged
        // LoginBottomSheet, failing at once if that sheet is not attached.
        View sheet = loginSheet(dashboard);
        type(sheet, R.id.tex_input_email, "t2@partner.test");
        type(sheet, R.id.tex_input_pasword, "Loyal@123");
        sheet.findViewById(R.id.btn_sign_in).performClick();
        // Login is asynchronous, so the test polls the KEY_IS_LOGIN flag in the session
        // preferences, idling the looper between tries, for up to 200 rounds.
        until(() -> SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, dashboard));

        // The toast is read only after the flag is set, so it is the one shown for this sign-in.
        assertEquals("Login Successful", toastText());
        // After login the dashboard's tv_sign_in holds the company name of the account that signed
        // in.
        assertEquals("Beta Security", text(dashboard, R.id.tv_sign_in));
        // The stored user id, 201, is the same id used with user(backend, 201) in the other tests.
        assertEquals(201, (int) SessionManager.getSaveInt(ConstKey.KEY_USER_ID, dashboard));
        assertFalse(SessionManager.getSaveString(ConstKey.KEY_TOKEN, dashboard).isEmpty());
        // A null lookup by tag shows that the sheet was dismissed, not just hidden.
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("LoginBottomSheet"));
    }

    @Test
    public void forgotPasswordThenResetItWithTheOtp() throws Exception {
        FragmentActivity dashboard = guestDashboard();
        // resetSheetFilledIn() goes from the login sheet to the forgot-password sheet and then to
        // the reset sheet, and fills in the OTP the backend issued for user 201.
        View reset = resetSheetFilledIn(dashboard);
        assertEquals("OTP sent to 9800000201", text(reset, R.id.cp_tv_reset_number));
        reset.findViewById(R.id.cp_btn_reset_password).performClick();
        // Waits for the backend write first, then for the sheet to be removed; the toast is read
        // only after both have happened.
        until(() -> "Renew@456".equals(user(backend, 201).get("password").getAsString()));
        until(() -> dashboard.getSupportFragmentManager().findFragmentByTag("ResetPasswordBottomSheet") == null);
        assertEquals("Password has been reset successfully, please login", toastText());

        // Signing in again with the new password shows that login now checks the password stored
        // by the reset.
        View login = loginSheet(dashboard);
        type(login, R.id.tex_input_email, "t2@partner.test");
        type(login, R.id.tex_input_pasword, "Renew@456");
        login.findViewById(R.id.btn_sign_in).performClick();
        until(() -> SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, dashboard));
        assertEquals("Login Successful", toastText());
    }

    /** The reset sheet closed before the server's answer arrives. */
    @Test
    public void closingTheResetSheetBeforeTheAnswerDoesNotCrash() throws Exception {
        FragmentActivity dashboard = guestDashboard();
        View reset = resetSheetFilledIn(dashboard);
        // Close is clicked right after Reset, with no idling in between, so the server's answer
        // arrives after the sheet has gone.
        reset.findViewById(R.id.cp_btn_reset_password).performClick();
        reset.findViewById(R.id.cp_img_close_reset).performClick();
        // Committing the removal synchronously makes sure the sheet is gone before until() lets
        // the response be handled.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        // getLatestDialog() must not be null here: until() does not catch exceptions, so a
        // NullPointerException in the lambda fails the test at once.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The request sent before the close still changed the stored password.
        assertEquals("Renew@456", user(backend, 201).get("password").getAsString());
    }

    /** Log out. */
    @Test
    public void logOutFromTheProfileTab() throws Exception {
        // loginAs() returns the activity reached after logging in; the cast fails if that is not
        // the T2 dashboard.
        T2DashboardActivity dashboard = (T2DashboardActivity) loginAs("t2@partner.test", "Loyal@123");
        View profile = profileTab(dashboard);
        profile.findViewById(R.id.lilay_logout).performClick();
        // The confirmation is taken as the latest dialog, so no other dialog may open between the
        // click and this line.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.are_you_sure_for_logout), text(confirm.findViewById(R.id.tv_content)));
        confirm.findViewById(R.id.tv_positive).performClick();

        // awaitNextActivity() returns the intent the dashboard started; here it has to target
        // LoginActivity.
        Intent next = awaitNextActivity(dashboard);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, dashboard));
        // The dashboard must finish itself so that Back cannot return to it after logout.
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        T2DashboardActivity dashboard = (T2DashboardActivity) loginAs("t2@partner.test", "Loyal@123");
        profileTab(dashboard).findViewById(R.id.lilay_setting).performClick();
        // open() starts an activity from the intent that the previous screen fired.
        Activity settings = open(awaitNextActivity(dashboard));
        settings.findViewById(R.id.lialy_change_pwd).performClick();
        Activity change = open(awaitNextActivity(settings));
        assertTrue(change instanceof ChangePasswordActivity);

        type(change, R.id.text_input_old_pasword, "Loyal@123");
        type(change, R.id.text_input_new_pasword, "Better@789");
        type(change, R.id.text_input_re_enter_pasword, "Better@789");
        change.findViewById(R.id.btn_submit).performClick();
        // The backend write is awaited before the dialog, so the dialog below belongs to a
        // completed change.
        until(() -> "Better@789".equals(user(backend, 201).get("password").getAsString()));
        // Until the success dialog appears, the latest dialog may be another one without sub_text,
        // so the test polls for that view instead of reading the dialog once.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sub_text) != null);

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Password changed successfully.", text(done.findViewById(R.id.sub_text)));
        // OK logs out: the test expects LoginActivity next, the settings and dashboard activities
        // finishing, and the login flag cleared.
        done.findViewById(R.id.ok).performClick();
        Intent next = awaitNextActivity(change);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(dashboard.isFinishing());
        assertFalse(SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, change));
    }

    @Test
    public void verifyTheMobileNumberByOtpAfterChangingIt() throws Exception {
        // launch() returns the login screen the app opens with.
        FragmentActivity login = (FragmentActivity) launch();
        type(login, R.id.email, "new@partner.test");
        type(login, R.id.password, "Fresh@123");
        login.findViewById(R.id.loginBtn).performClick();
        // For user 202 (mobile not verified) login opens the VerifyOtpBottomSheet instead of the
        // dashboard.
        until(() -> login.getSupportFragmentManager().findFragmentByTag("VerifyOtpBottomSheet") != null);
        View otp = sheet(login, "VerifyOtpBottomSheet");
        assertEquals("9800000202", text(otp, R.id.tv_contact_number));

        // The edit icon shows the number-change input inside the same sheet.
        otp.findViewById(R.id.rel_lay_edit_number).performClick();
        type(otp, R.id.tex_input_mobile, "9811110202");
        otp.findViewById(R.id.btn_submit_change_mob_number).performClick();
        // The new number shows up only after the backend answers, so the test polls the label.
        until(() -> "9811110202".equals(text(otp, R.id.tv_contact_number)));
        assertEquals("9811110202", user(backend, 202).get("contactnumber").getAsString());
        // After a number change the sheet goes back to the send-OTP section.
        assertEquals(View.VISIBLE, otp.findViewById(R.id.li_lay_send_otp_sec).getVisibility());

        otp.findViewById(R.id.btn_send_otp).performClick();
        until(() -> otp.findViewById(R.id.li_lay_verify_otp_sec).getVisibility() == View.VISIBLE);
        assertEquals("9811110202", text(otp, R.id.tv_verify_otp_contact_number));
        // typeOtp() enters the code the backend generated for user 202.
        typeOtp(otp, backend.otpFor(202));
        otp.findViewById(R.id.btn_verify_otp).performClick();
        until(() -> otp.findViewById(R.id.lilay_success_section).getVisibility() == View.VISIBLE);
        assertTrue(user(backend, 202).get("ismobileverify").getAsBoolean());
        otp.findViewById(R.id.btn_ok_success).performClick();
        // Idling lets the dismissal triggered by OK run before the fragment lookup.
        idle();
        assertNull(login.getSupportFragmentManager().findFragmentByTag("VerifyOtpBottomSheet"));

        // The second login, now with a verified mobile, leads to the T2 dashboard.
        login.findViewById(R.id.loginBtn).performClick();
        Intent next = awaitNextActivity(login);
        assertEquals(T2DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Sign-up with the location picker and the privacy policy; registration follows the PAN upload. */
    @Test
    public void signUpInTwoStepsThenTheNewUserSignsIn() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.laout_t2_signup).performClick();
        Activity first = open(awaitNextActivity(login));
        // Waits for a dialog to have appeared and then closed on the first step before any field
        // is filled in.
        until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        type(first, R.id.tex_input_company_name, "Epsilon Secure");
        first.findViewById(R.id.tex_input_company_type).performClick();
        // clickRow() clicks the row reading "Installer" in the dialog's RecyclerView, which fills
        // the company-type field.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_company_type), "Installer");
        assertEquals("Installer", text(first, R.id.tex_input_company_type));
        type(first, R.id.text_input_panno, "PQRST6789U");
        // The media store (Robolectric's, first row) writes the saved photo copy into the file its
        // DATA column names, which the second step uploads.
        File[] savedPhoto = savedToDataFile(RuntimeEnvironment.getApplication().getContentResolver(),
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
        first.findViewById(R.id.btnOpenCamera).performClick();
        // Item 0 of the chooser list is the choice that fires the camera intent checked below.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The start is recorded both for-result and as a plain start; popping it here keeps
        // next(first) below from returning the camera intent.
        assertEquals(camera, shadowOf(first).getNextStartedActivity());
        // The camera result carries a 40 × 25 bitmap in the "data" extra, from which the app saves
        // the photo copy.
        shadowOf(first).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888)));
        // A non-empty file shows that the bitmap was written to the path in the media store's DATA
        // column.
        assertTrue(savedPhoto[0].length() > 0);
        type(first, R.id.tex_input_mobile_number, "9800001399");
        type(first, R.id.tex_input_email, "epsilon@secure.in");
        type(first, R.id.tex_input_contact_person, "Esha Nair");
        first.findViewById(R.id.btn_next).performClick();
        // next() fails with the latest toast text if the first step starts nothing, for example
        // when a field fails validation.
        Intent toSecond = next(first);
        assertEquals("PQRST6789U", toSecond.getStringExtra("key_pan_no"));
        // The second step is built with a controller rather than open() so the test can pause and
        // resume it later.
        ActivityController<?> secondStep = Robolectric.buildActivity(SignupSecondStepActivity.class, toSecond).setup();
        Activity second = secondStep.get();
        // Polls until the PAN image container name is stored in the session, before any field on
        // the second step is filled in.
        until(() -> !SessionManager.getSaveString(ConstKey.KEY_AZURE_PAN_IMAGE_CONTAINER, second).isEmpty());

        type(second, R.id.tex_input_address, "7 Hill Street");
        second.findViewById(R.id.tex_input_location).performClick();
        // pickLocation() drives the picker activity started from the location field, choosing
        // country, state, city and PIN code in turn.
        pickLocation(awaitNextActivity(second), "India", "Karnataka", "Bengaluru", "560011");
        // The field is checked only after a pause and resume, as when the user returns from the
        // picker; the expected text is the four parts joined by ", ".
        secondStep.pause().resume();
        assertEquals("India, Karnataka, Bengaluru, 560011", text(second, R.id.tex_input_location));

        TextView consentText = second.findViewById(R.id.tvConsentDesc);
        ((Spanned) consentText.getText()).getSpans(0, consentText.length(), ClickableSpan.class)[0].onClick(consentText);
        Intent policy = shadowOf(second).getNextStartedActivityForResult().intent;
        // As with the camera, the same start is also popped from the plain queue.
        assertEquals(policy, shadowOf(second).getNextStartedActivity());
        Activity consent = open(policy);
        // fetch() loads the URL that the WebView last loaded, and the page must contain "Privacy
        // Policy".
        assertTrue(fetch(shadowOf((WebView) consent.findViewById(R.id.webView)).getLastLoadedUrl()).contains("Privacy Policy"));
        ((WebView) consent.findViewById(R.id.webView)).scrollTo(0, 1);
        assertTrue(consent.findViewById(R.id.btnAccept).isEnabled());
        consent.findViewById(R.id.btnAccept).performClick();
        assertTrue(consent.isFinishing());
        // Robolectric does not return activity results by itself, so the consent screen's result
        // code and intent are handed back by hand.
        shadowOf(second).receiveResult(policy, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        assertTrue(((CheckBox) second.findViewById(R.id.checkBoxConsent)).isChecked());

        type(second, R.id.tex_input_password, "Epsi@2024");
        type(second, R.id.tex_input_re_enter_pwd, "Epsi@2024");
        second.findViewById(R.id.btn_submit_register).performClick();
        FragmentActivity secondActivity = (FragmentActivity) second;
        // Registering opens the mobile OTP sheet on the second step instead of finishing it.
        until(() -> secondActivity.getSupportFragmentManager().findFragmentByTag("VerifyOtpBottomSheet") != null);

        JsonObject created = null;
        // Scans every user row; if more than one row had this e-mail, the last one would win.
        for (JsonElement e : backend.table("users")) {
            if ("epsilon@secure.in".equals(e.getAsJsonObject().get("email").getAsString())) {
                created = e.getAsJsonObject();
            }
        }
        assertNotNull(created);
        // The new row must have exactly the same field names as seeded user 201.
        assertEquals(user(backend, 201).keySet(), created.keySet());
        assertEquals("t2", created.get("logintype").getAsString());
        assertEquals("Epsilon Secure", created.get("companyname").getAsString());
        assertEquals("9800001399", created.get("contactnumber").getAsString());
        assertFalse(created.get("ismobileverify").getAsBoolean());
        // The new id is used both to get the OTP and to check the session after login.
        int newId = created.get("userid").getAsInt();

        View otp = sheet(secondActivity, "VerifyOtpBottomSheet");
        assertEquals("9800001399", text(otp, R.id.tv_contact_number));
        otp.findViewById(R.id.btn_send_otp).performClick();
        until(() -> otp.findViewById(R.id.li_lay_verify_otp_sec).getVisibility() == View.VISIBLE);
        typeOtp(otp, backend.otpFor(newId));
        otp.findViewById(R.id.btn_verify_otp).performClick();
        until(() -> otp.findViewById(R.id.lilay_success_section).getVisibility() == View.VISIBLE);
        otp.findViewById(R.id.btn_ok_success).performClick();
        // Verifying the OTP closes both sign-up steps, which leaves the original login screen on
        // top.
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());

        type(login, R.id.email, "epsilon@secure.in");
        type(login, R.id.password, "Epsi@2024");
        login.findViewById(R.id.loginBtn).performClick();
        Activity dashboard = open(awaitNextActivity(login));
        // The contact person's name comes in after the dashboard opens, so the test polls for it
        // before asserting.
        until(() -> "Esha Nair".equals(text(dashboard, R.id.tv_contactPersonname)));
        assertTrue(dashboard instanceof T2DashboardActivity);
        assertEquals(newId, (int) SessionManager.getSaveInt(ConstKey.KEY_USER_ID, dashboard));
        assertEquals("Esha Nair", text(dashboard, R.id.tv_contactPersonname));
    }

    /** Forced logout. */
    @Test
    public void deactivatedAccountIsLoggedOutOnTheDashboard() throws Exception {
        Activity dashboard = loginAs("closed@partner.test", "Closed@123");
        // alertSaying() waits until the latest AlertDialog shows exactly this message.
        android.app.AlertDialog alert = alertSaying("Your account has been deactivated. Please contact your sales person.");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Accepting the deactivation alert must lead to LoginActivity, with the dashboard
        // finishing and the login flag cleared.
        assertEquals(LoginActivity.class.getName(), next(dashboard).getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        assertFalse(SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, dashboard));
    }

    /** Update prompt. */
    @Test
    public void updatePromptOpensTheStore() throws Exception {
        // The first scheduled message is changed before login, so the dashboard reads the update
        // fields when it fetches messages.
        JsonObject notice = backend.table("scheduledMessages").get(0).getAsJsonObject();
        notice.addProperty("isappupdate", true);
        notice.addProperty("appversion", "99.0");
        notice.addProperty("appupdatemessage", "Version 99.0 is available, please update");

        Activity dashboard = loginAs("t2@partner.test", "Loyal@123");
        android.app.AlertDialog alert = alertSaying("Version 99.0 is available, please update");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent store = next(dashboard);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + dashboard.getPackageName(), store.getDataString());
    }

    /** The consent dialog, accepted through the privacy policy page. */
    @Test
    public void salesPersonGivesTheDataPrivacyConsentOnHome() throws Exception {
        // Seeded user 1320 starts with userconsent 0, which is the precondition for the consent
        // dialog.
        assertEquals(0, user(backend, 1320).get("userconsent").getAsInt());
        FragmentActivity dashboard = (FragmentActivity) loginAs("sales2@partner.test", "Sales@456");
        // Polls for a dialog that contains btnSubmit, since other dialogs may be the latest while
        // the home screen loads.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog consentDialog = ShadowDialog.getLatestDialog();
        // The dialog cannot be cancelled, so consent cannot be skipped with Back.
        assertFalse(shadowOf(consentDialog).isCancelable());

        // Submitting without the checkbox ticked shows a toast and leaves the dialog open.
        consentDialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(dashboard.getString(R.string.please_read_and_accept_privacy_policy), toastText());
        assertTrue(consentDialog.isShowing());

        TextView consentText = consentDialog.findViewById(R.id.tvConsentDesc);
        ((Spanned) consentText.getText()).getSpans(0, consentText.length(), ClickableSpan.class)[0].onClick(consentText);
        // The policy opens for a result from the dashboard, and the result below ticks the
        // checkbox inside the dialog.
        Intent policy = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        Activity consent = open(policy);
        ((WebView) consent.findViewById(R.id.webView)).scrollTo(0, 1);
        consent.findViewById(R.id.btnAccept).performClick();
        shadowOf(dashboard).receiveResult(policy, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        assertTrue(((CheckBox) consentDialog.findViewById(R.id.checkBoxConsent)).isChecked());

        consentDialog.findViewById(R.id.btnSubmit).performClick();
        // the dialog closes on Submit, before the stand-in has stored the consent
        assertFalse(consentDialog.isShowing());
        until(() -> user(backend, 1320).get("userconsent").getAsInt() == 1);
    }

    @Test
    public void pushNotificationsOnAndOffSendTheToken() throws Exception {
        T2DashboardActivity dashboard = (T2DashboardActivity) loginAs("t2@partner.test", "Loyal@123");
        // What the messaging service stores once the device has its push token.
        dashboard.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString("regId", "fcm-token-201").commit();
        profileTab(dashboard).findViewById(R.id.lilay_setting).performClick();
        Activity settings = open(next(dashboard));
        Switch notifications = settings.findViewById(R.id.switchnotification);
        // Notifications start switched off for this user.
        assertFalse(notifications.isChecked());

        notifications.performClick();
        // Turning the switch on stores the saved regId as user 201's device id in t2pushDevices.
        until(() -> "fcm-token-201".equals(pushDevice(201)));
        assertTrue(SessionManager.getSaveBool(ConstKey.KEY_SHOW_NOTIFICATION, settings));

        notifications.performClick();
        // Turning it off stores a single space as the device id, not an empty or missing value.
        until(() -> " ".equals(pushDevice(201)));
        assertFalse(SessionManager.getSaveBool(ConstKey.KEY_SHOW_NOTIFICATION, settings));
    }

    /** The T2 user's profile, with the e-mail verification sheet opened from the e-mail field's right-hand icon. */
    private static FragmentActivity profileWithEmailSheet() throws Exception {
        T2DashboardActivity dashboard = (T2DashboardActivity) loginAs("t2@partner.test", "Loyal@123");
        View avatar = dashboard.findViewById(R.id.img_user_profile);
        // The avatar gets its click listener only after the dashboard has loaded, so the test
        // waits for it before clicking.
        until(avatar::hasOnClickListeners);
        avatar.performClick();
        FragmentActivity profile = (FragmentActivity) open(next(dashboard));
        EditText email = profile.findViewById(R.id.tex_input_email);
        // The profile fills the e-mail field asynchronously; the touch below needs the field laid
        // out and filled.
        until(() -> "t2@partner.test".equals(email.getText().toString()));
        // A tap on the field's right-hand icon.
        email.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, email.getRight() - 1, 1, 0));
        return profile;
    }

    @Test
    public void verifyTheEmailAddressByOtpFromTheProfile() throws Exception {
        FragmentActivity profile = profileWithEmailSheet();
        View sheet = sheet(profile, "VerifyEmailBottomSheet");

        // An address with no dot after the @ ("accounts@betasecurity") is refused with a toast,
        // and no OTP is sent.
        type(sheet, R.id.tex_input_email, "accounts@betasecurity");
        sheet.findViewById(R.id.btn_send_otp).performClick();
        assertEquals(profile.getString(R.string.please_provide_valid_email), toastText());
        type(sheet, R.id.tex_input_email, "accounts@betasecurity.in");
        sheet.findViewById(R.id.btn_send_otp).performClick();
        // The OTP section appears only after the backend has accepted the send.
        until(() -> sheet.findViewById(R.id.lilay_email_otp_authentication_sec).getVisibility() == View.VISIBLE);
        assertEquals("accounts@betasecurity.in", text(sheet, R.id.tv_verify_otp_email));
        typeOtp(sheet, backend.otpFor(201));
        sheet.findViewById(R.id.btn_email_verify_otp).performClick();
        // Verifying sets isemailverify and replaces user 201's stored e-mail with the new address.
        until(() -> user(backend, 201).get("isemailverify").getAsBoolean());
        assertEquals("accounts@betasecurity.in", user(backend, 201).get("email").getAsString());

        android.app.AlertDialog done = alertSaying(profile.getString(R.string.your_email_verified_successfully));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK on the success alert starts the same profile class again and finishes the current
        // instance.
        assertEquals(profile.getClass().getName(), next(profile).getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    /** The system recreates the profile, as on rotation, while the sheet is shown. */
    @Test
    public void theEmailSheetComesBackWithItsAddressWhenTheProfileIsRecreated() throws Exception {
        FragmentActivity profile = profileWithEmailSheet();
        sheet(profile, "VerifyEmailBottomSheet");
        // recreate() replaces the activity while the sheet is shown; idling lets the new fragments
        // be restored.
        profile.recreate();
        idle();
        // Robolectric swaps the new instance into the shadow's private controller field, which is
        // the only way shown here to reach the recreated activity.
        FragmentActivity rotated = (FragmentActivity) ReflectionHelpers.<ActivityController<?>>getField(shadowOf(profile), "controller").get();
        // The restored sheet holds the profile's e-mail, which the test never typed into it.
        assertEquals("t2@partner.test", text(sheet(rotated, "VerifyEmailBottomSheet"), R.id.tex_input_email));
    }

    /** A code sent twice, then the sheet closed while the countdown runs. */
    @Test
    public void resendingTheEmailCodeThenClosingTheSheetDoesNotCrash() throws Exception {
        FragmentActivity profile = profileWithEmailSheet();
        View sheet = sheet(profile, "VerifyEmailBottomSheet");
        View otpSection = sheet.findViewById(R.id.lilay_email_otp_authentication_sec);
        type(sheet, R.id.tex_input_email, "accounts@betasecurity.in");
        sheet.findViewById(R.id.btn_send_otp).performClick();
        until(() -> otpSection.getVisibility() == View.VISIBLE);
        // The change link goes back to the entry form, so Send OTP starts a second countdown.
        sheet.findViewById(R.id.relay_verify_otp_change_number).performClick();
        sheet.findViewById(R.id.btn_send_otp).performClick();
        until(() -> otpSection.getVisibility() == View.VISIBLE);

        // Closes the OTP dialog and then the sheet while the countdown is still running.
        sheet.findViewById(R.id.cross_verify_email_otp_dialog).performClick();
        sheet.findViewById(R.id.cross_verify_email).performClick();
        // Two seconds of looper time let pending countdown callbacks fire after the sheet has
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(profile.getSupportFragmentManager().findFragmentByTag("VerifyEmailBottomSheet"));
    }

    @Test
    public void wrongPasswordInTheBottomSheetKeepsTheGuestOut() throws Exception {
        FragmentActivity dashboard = guestDashboard();
        View sheet = loginSheet(dashboard);
        type(sheet, R.id.tex_input_email, "t2@partner.test");
        type(sheet, R.id.tex_input_pasword, "Wrong@123");
        sheet.findViewById(R.id.btn_sign_in).performClick();
        // Waits for any toast, since a failed login sets no session flag to poll for.
        until(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid login id or password", toastText());
        assertFalse(SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, dashboard));
        // The sheet stays attached so the guest can try again.
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag("LoginBottomSheet"));
    }

    @Test
    public void wrongOtpLeavesTheMobileUnverified() throws Exception {
        FragmentActivity login = (FragmentActivity) launch();
        type(login, R.id.email, "new@partner.test");
        type(login, R.id.password, "Fresh@123");
        login.findViewById(R.id.loginBtn).performClick();
        until(() -> login.getSupportFragmentManager().findFragmentByTag("VerifyOtpBottomSheet") != null);
        View otp = sheet(login, "VerifyOtpBottomSheet");
        otp.findViewById(R.id.btn_send_otp).performClick();
        until(() -> otp.findViewById(R.id.li_lay_verify_otp_sec).getVisibility() == View.VISIBLE);
        String sent = backend.otpFor(202);
        // Picks a code that always differs from the one sent: "1111", or "2222" if the sent code
        // is "1111".
        typeOtp(otp, sent.equals("1111") ? "2222" : "1111");
        otp.findViewById(R.id.btn_verify_otp).performClick();
        until(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid OTP", toastText());
        assertEquals(View.VISIBLE, otp.findViewById(R.id.li_lay_verify_otp_sec).getVisibility());
        // The success section stays hidden and the input section stays visible after a rejected
        // code.
        assertEquals(View.GONE, otp.findViewById(R.id.lilay_success_section).getVisibility());
        assertFalse(user(backend, 202).get("ismobileverify").getAsBoolean());
    }

    @Test
    public void changePasswordWithAnExpiredTokenRefreshesItAndRetries() throws Exception {
        T2DashboardActivity dashboard = (T2DashboardActivity) loginAs("t2@partner.test", "Loyal@123");
        profileTab(dashboard).findViewById(R.id.lilay_setting).performClick();
        Activity settings = open(next(dashboard));
        settings.findViewById(R.id.lialy_change_pwd).performClick();
        Activity change = open(next(settings));
        // The token is read before it expires, so it can be compared after the retry.
        String staleToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, change);
        // From here on the backend rejects the tokens it has issued.
        backend.expireTokens();

        type(change, R.id.text_input_old_pasword, "Loyal@123");
        type(change, R.id.text_input_new_pasword, "Better@789");
        type(change, R.id.text_input_re_enter_pasword, "Better@789");
        change.findViewById(R.id.btn_submit).performClick();
        until(() -> "Better@789".equals(user(backend, 201).get("password").getAsString()));
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sub_text) != null);

        assertEquals("Password changed successfully.", text(ShadowDialog.getLatestDialog().findViewById(R.id.sub_text)));
        // The change still succeeds and the stored token is replaced, showing that the client
        // refreshed the token and retried.
        assertFalse(staleToken.equals(SessionManager.getSaveString(ConstKey.KEY_TOKEN, change)));
    }

    // ---- helpers ----

    private String pushDevice(int userId) {
        // Returns the deviceid of the first row for the user, or null when there is none; the
        // callers compare with a literal's equals, so null is handled.
        for (JsonElement e : backend.table("t2pushDevices")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == userId) {
                return e.getAsJsonObject().get("deviceid").getAsString();
            }
        }
        return null;
    }

    /** From the start (login screen), the T2 dashboard as a guest, not logged in. */
    private FragmentActivity guestDashboard() throws Exception {
        // The app's start runs first; the dashboard is then opened directly from an explicit
        // intent, with no login.
        launch();
        FragmentActivity dashboard = (FragmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), T2DashboardActivity.class));
        // Idling lets the dashboard finish its start-up work before a test touches it.
        idle();
        return dashboard;
    }

    /** Forgot password for 9800000201, then the reset sheet with the sent OTP and a new password. */
    private View resetSheetFilledIn(FragmentActivity dashboard) throws Exception {
        // The forgot-password link on the login sheet opens the sheet tagged ModalBottomSheet.
        loginSheet(dashboard).findViewById(R.id.tv_btn_forgot_pwd).performClick();
        View forgot = sheet(dashboard, "ModalBottomSheet");
        type(forgot, R.id.tex_input_number_email, "9800000201");
        forgot.findViewById(R.id.btn_send_otp).performClick();
        // The reset sheet appears only after the backend answers the OTP request.
        until(() -> dashboard.getSupportFragmentManager().findFragmentByTag("ResetPasswordBottomSheet") != null);
        View reset = sheet(dashboard, "ResetPasswordBottomSheet");
        // The OTP is read from the backend for user 201, the owner of 9800000201.
        type(reset, R.id.cp_input_otp, backend.otpFor(201));
        type(reset, R.id.cp_input_new_password, "Renew@456");
        type(reset, R.id.cp_input_confirm_password, "Renew@456");
        return reset;
    }

    private View loginSheet(FragmentActivity dashboard) throws Exception {
        dashboard.findViewById(R.id.lilay_login).performClick();
        return sheet(dashboard, "LoginBottomSheet");
    }

    private View profileTab(T2DashboardActivity dashboard) throws Exception {
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout);
        // Tab index 2 is the profile tab; getTabAt returns null if there are fewer tabs, and the
        // call then throws.
        tabs.getTabAt(2).select();
        idle();
        // After idling, the fragment in framelayout is the one for the selected tab.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
    }

    private static View sheet(FragmentActivity activity, String tag) throws Exception {
        // Idling first commits pending fragment transactions, so a sheet shown a moment ago can be
        // found.
        idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is not shown", f);
        return f.getView();
    }

    /**
     * Sets the text directly, without simulated key events; the cast fails if the id is not an
     * EditText.
     */
    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static void type(Activity root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(Activity root, int id) {
        return text(root.findViewById(id));
    }

    /**
     * Works for any TextView subclass, EditText included.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The activity the given one starts next; fails with the latest toast when none starts. */
    private static Intent next(Activity from) throws Exception {
        // awaitNextActivity can return null; the error message then includes the latest toast to
        // show why nothing started.
        Intent next = awaitNextActivity(from);
        if (next == null) {
            throw new AssertionError("no next activity; last toast: "
                    + (ShadowToast.getLatestToast() == null ? null : toastText()));
        }
        return next;
    }

    /** The latest toast's text, also for the app's own toast layout. */
    private static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        assertNotNull("no toast", t);
        // The app's custom toast layout keeps its text in toast_text, which is trimmed; a plain
        // toast falls back to Robolectric's recorded text.
        if (t.getView() != null && t.getView().findViewById(R.id.toast_text) != null) {
            return text(t.getView(), R.id.toast_text).trim();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest alert dialog shows the given message, and returns it. */
    private static android.app.AlertDialog alertSaying(String message) throws Exception {
        // String.valueOf turns a null message into "null", so a dialog with no message never
        // matches and never throws.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void idle() {
        // Runs every task queued on the main looper up to the current looper time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (about 10 s at most). */
    private static void until(Callable<Boolean> condition) throws Exception {
        // Each of the 200 rounds idles the looper before the check and then sleeps 50 ms so
        // background threads can answer: about 10 seconds in all. Exceptions thrown by the
        // condition are not caught.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // Reached only after all 200 checks have returned false.
        throw new AssertionError("condition not reached");
    }
}
