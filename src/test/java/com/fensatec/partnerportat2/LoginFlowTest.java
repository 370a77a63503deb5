/*
 * Robolectric tests for the app's entry and account flows: launch routing, T1 and T2 login, token
 * refresh, password reset and change, profile, logout, and the dashboard's consent dialog,
 * scheduled message and exit prompt. Each test starts from the seeded users in the inherited
 * backend field, the T1 user with id 101 and the T2 user with id 201, and drives real screens.
 * Session values are read back through the MyApplication and SessionManager preference helpers,
 * with the Application cached in setUp as their Context. The helpers at the end hold the shared
 * steps, and they pick out, among the dialogs and toasts Robolectric recorded, the one a test
 * means.
 */
package com.fensatec.partnerportat2;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.partnerportat2.activity.ChangePasword;
import com.fensatec.partnerportat2.activity.Dashboard;
import com.fensatec.partnerportat2.activity.ForgotPassword;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.fensatec.partnerportat2.activity.MyProfile;
import com.fensatec.partnerportat2.activity.SplashActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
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

/** The launcher, logging in, tokens, passwords, profile, logout, consent, messages, exit. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends StandInTest {

    /**
     * This is the Context for every preference read and for granting permissions on the shadow
     * application.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    // ---- SplashActivity ----

    @Test
    public void splashAsksForPermissionsThenOpensLoginWithoutSession() throws Exception {
        // setup() runs the splash screen up to resume, and the permission request is made during
        // it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        // The permissions are granted on the shadow application, and then the result callback is
        // called by hand with the same request code and all-granted results.
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);
        Intent next = AppTestSupport.awaitNextActivity(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Once it has routed to login, the splash screen finishes itself, so it does not stay
        // behind the login screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithSavedT1SessionOpensDashboard() throws Exception {
        // The login here is only for its saved session. The relaunch then has to route on that
        // session straight to the dashboard.
        AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        Activity again = AppTestSupport.launch();
        assertTrue(again instanceof Dashboard);
    }

    @Test
    public void splashWithSavedT2SessionOpensT2Dashboard() throws Exception {
        // A saved T2 session sends the relaunch to the T2 dashboard instead.
        AppTestSupport.loginAs("t2@partner.test", "Loyal@123");
        Activity again = AppTestSupport.launch();
        assertTrue(again instanceof T2DashboardActivity);
    }

    // ---- LoginActivity ----

    @Test
    public void loginAsT1LandsOnDashboardWithSession() throws Exception {
        Activity screen = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        assertTrue(screen instanceof Dashboard);
        // A successful T1 login saves the user id 101 and a non-empty token in the MyApplication
        // preferences.
        assertEquals(101, MyApplication.getSaveInt("userId", app));
        assertFalse(MyApplication.getSaveString("token", app).isEmpty());
        assertEquals("Alpha Distributors", ((TextView) screen.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void loginAsT1SubUserLandsOnDashboard() throws Exception {
        // The stored T1 record is marked as a sub-user before logging in, and the login must still
        // reach the same dashboard.
        user(backend, 101).addProperty("subuser", 1);
        assertTrue(AppTestSupport.loginAs("t1@partner.test", "Partner@123") instanceof Dashboard);
    }

    @Test
    public void loginAsVerifiedT2LandsOnT2DashboardWithSession() throws Exception {
        Activity screen = AppTestSupport.loginAs("t2@partner.test", "Loyal@123");
        assertTrue(screen instanceof T2DashboardActivity);
        // The T2 session lives under SessionManager keys, while the login type is still kept in
        // the MyApplication preferences, so the two stores have to agree.
        assertTrue(SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, app));
        assertEquals(201, SessionManager.getSaveInt(ConstKey.KEY_USER_ID, app).intValue());
        assertFalse(SessionManager.getSaveString(ConstKey.KEY_TOKEN, app).isEmpty());
        assertEquals("t2", MyApplication.getSaveString("logintype", app));
    }

    @Test
    public void loginAsUnverifiedT2OpensOtpSheetWithNumber() throws Exception {
        Activity login = AppTestSupport.launch();
        // This user exists but is not verified. Login stops at an OTP sheet instead of opening a
        // screen.
        typeAndLogin(login, "new@partner.test", "Fresh@123");
        FragmentManager fm = ((AppCompatActivity) login).getSupportFragmentManager();
        until(() -> fm.findFragmentByTag("VerifyOtpBottomSheet") != null);
        Fragment sheet = fm.findFragmentByTag("VerifyOtpBottomSheet");
        assertNotNull(sheet);
        TextView number = sheet.getView().findViewById(R.id.tv_contact_number);
        assertEquals("9800000202", number.getText().toString());
        // While the OTP is pending, no next activity is started.
        assertNull(shadowOf(login).getNextStartedActivity());

        // the system recreates the screen, as on rotation, and the sheet comes back with its number
        login.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the shadow points at a new activity instance. It is fetched from the
        // shadow's controller field because the old reference now belongs to the destroyed screen.
        Activity rotated = ReflectionHelpers.<ActivityController<?>>getField(shadowOf(login), "controller").get();
        Fragment restored = ((AppCompatActivity) rotated).getSupportFragmentManager().findFragmentByTag("VerifyOtpBottomSheet");
        // The restored sheet must still show the same contact number after the screen has been
        // rebuilt.
        assertEquals("9800000202", text(restored.getView(), R.id.tv_contact_number));
    }

    @Test
    public void wrongPasswordShowsServerError() throws Exception {
        Activity login = AppTestSupport.launch();
        typeAndLogin(login, "t1@partner.test", "wrong");
        // The server's error message arrives as a toast, so the test waits for any toast before
        // comparing its text.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid login id or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login saves nothing, so the stored user id keeps its default of 0.
        assertEquals(0, MyApplication.getSaveInt("userId", app));
    }

    @Test
    public void emptyFieldsShowValidationToasts() throws Exception {
        Activity login = AppTestSupport.launch();
        // With both fields empty, only the id message is shown. With an id but no password, the
        // password message follows.
        typeAndLogin(login, "", "");
        assertEquals(login.getString(R.string.please_enter_mobile_email), ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "t1@partner.test", "");
        assertEquals(login.getString(R.string.please_enter_password), ShadowToast.getTextOfLatestToast());
        // After settling, no screen has started, which shows that neither attempt sent a login.
        AppTestSupport.settle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ---- tokens ----

    @Test
    public void staleTokenIsRefreshedAndCallRepeated() throws Exception {
        Dashboard dashboard = t1Dashboard();
        // Pending dashboard calls finish first, so the token read next is the one the profile
        // request will use.
        AppTestSupport.settle();
        String oldToken = MyApplication.getSaveString("token", app);
        backend.expireTokens();
        MyProfile profile = openProfile(dashboard);
        until(() -> !text(profile, R.id.sap_code).isEmpty());
        assertEquals("SAP101", text(profile, R.id.sap_code));
        // The profile loads in spite of the stale token, and the saved token has changed, which
        // shows a refresh took place.
        assertNotEquals(oldToken, MyApplication.getSaveString("token", app));
    }

    @Test
    public void staleTokenWithInvalidRefreshTokenGoesBackToLogin() throws Exception {
        Dashboard dashboard = t1Dashboard();
        AppTestSupport.settle();
        backend.expireTokens();
        // The saved refresh token is replaced with one the server does not accept, so the refresh
        // itself fails.
        MyApplication.saveString("refreshToken", "revoked", app);
        MyProfile profile = openProfile(dashboard);
        Intent next = AppTestSupport.awaitNextActivity(profile);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A failed refresh clears the saved token to an empty string and leaves the profile fields
        // empty.
        assertEquals("", MyApplication.getSaveString("token", app));
        assertEquals("", ((TextView) profile.findViewById(R.id.sap_code)).getText().toString());
    }

    // ---- passwords ----

    @Test
    public void forgotPasswordAsT1ShowsLinkMessage() throws Exception {
        ForgotPassword forgot = openForgotPassword(AppTestSupport.launch());
        ((EditText) forgot.findViewById(R.id.email)).setText("t1@partner.test");
        forgot.findViewById(R.id.submitBtn).performClick();
        // A T1 address gets an alert, not a sheet. The alert's message repeats the address the
        // link was sent to.
        until(() -> latestAlert() != null);
        AlertDialog dialog = latestAlert();
        assertNotNull(dialog);
        assertEquals("A link to reset your password has been sent (t1@partner.test)",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the alert finishes the forgot-password screen.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void forgotPasswordAsT2ResetsByOtpAndNewPasswordLogsIn() throws Exception {
        Activity login = AppTestSupport.launch();
        ForgotPassword forgot = openForgotPassword(login);
        ((EditText) forgot.findViewById(R.id.email)).setText("9800000201");
        forgot.findViewById(R.id.submitBtn).performClick();
        until(() -> forgot.getSupportFragmentManager().findFragmentByTag("ResetPasswordBottomSheet") != null);
        Fragment sheet = forgot.getSupportFragmentManager().findFragmentByTag("ResetPasswordBottomSheet");
        assertNotNull(sheet);
        View v = sheet.getView();
        ((EditText) v.findViewById(R.id.cp_input_otp)).setText(backend.otpFor(201));
        ((EditText) v.findViewById(R.id.cp_input_new_password)).setText("Renew@456");
        ((EditText) v.findViewById(R.id.cp_input_confirm_password)).setText("Renew@456");
        v.findViewById(R.id.cp_btn_reset_password).performClick();
        // The sheet removing itself signals that the reset succeeded. The test then reads the
        // toast through toastText, which also covers custom toast views.
        until(() -> !sheet.isAdded());
        assertEquals("Password has been reset successfully, please login", toastText());
        // The stored T2 record now holds the new password.
        assertEquals("Renew@456", storedUser(201).get("password").getAsString());

        // The original login screen is reused, and logging in with the new password reaches the T2
        // dashboard.
        typeAndLogin(login, "t2@partner.test", "Renew@456");
        Intent next = AppTestSupport.awaitNextActivity(login);
        assertEquals(T2DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void changePasswordLogsOutAndNewPasswordWorks() throws Exception {
        MyProfile profile = openProfile(t1Dashboard());
        profile.findViewById(R.id.changePass).performClick();
        Activity change = AppTestSupport.open(AppTestSupport.awaitNextActivity(profile));
        assertTrue(change instanceof ChangePasword);
        ((EditText) change.findViewById(R.id.old_pass)).setText("Wrong@123");
        ((EditText) change.findViewById(R.id.new_pass)).setText("Partner@456");
        ((EditText) change.findViewById(R.id.confirm_pass)).setText("Partner@456");
        // First attempt: wrong old password, matching new and confirm values.
        change.findViewById(R.id.change).performClick();
        // a wrong old password is refused: the app's failure path toasts the status, nothing changes
        until("the refusal", () -> "400".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the change screen stays open and the stored password is unchanged.
        assertFalse(change.isFinishing());
        assertEquals("Partner@123", storedUser(101).get("password").getAsString());

        ((EditText) change.findViewById(R.id.old_pass)).setText("Partner@123");
        // Only the old password is corrected. The new and confirm fields keep the values typed
        // earlier.
        change.findViewById(R.id.change).performClick();
        Activity login = AppTestSupport.open(AppTestSupport.awaitNextActivity(change));
        assertTrue(login instanceof LoginActivity);
        assertEquals("Your Password Changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Partner@456", storedUser(101).get("password").getAsString());
        // A successful change also ends the session: the token is cleared and the login screen
        // opens.
        assertEquals("", MyApplication.getSaveString("token", app));

        // The new password now logs the T1 user in and leads to the dashboard.
        typeAndLogin(login, "t1@partner.test", "Partner@456");
        Intent next = AppTestSupport.awaitNextActivity(login);
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
    }

    // ---- profile, logout ----

    @Test
    public void myProfileShowsStoredProfile() throws Exception {
        MyProfile profile = openProfile(t1Dashboard());
        // The profile fields fill after the screen opens, and an empty SAP code is used as the
        // not-yet-loaded signal.
        until(() -> !text(profile, R.id.sap_code).isEmpty());
        assertEquals("SAP101", text(profile, R.id.sap_code));
        assertEquals("t1@partner.test", text(profile, R.id.email));
        assertEquals("9800000101", text(profile, R.id.mobile));
        assertEquals("Alpha Distributors", text(profile, R.id.company_name));
        assertEquals("27AAAAA0000A1Z5", text(profile, R.id.gst_no));
        // the stand-in's latest version is the app's own, so no update is offered
        assertEquals(View.GONE, profile.findViewById(R.id.latestVersionSection).getVisibility());
    }

    @Test
    public void logoutReturnsToLoginAndClearsSession() throws Exception {
        MyProfile profile = openProfile(t1Dashboard());
        // Logout is behind the right icon and asks for confirmation in a dialog first.
        profile.findViewById(R.id.right_icon).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_positive).performClick();
        Intent next = AppTestSupport.awaitNextActivity(profile);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out resets the saved user id to 0 and the token to an empty string.
        assertEquals(0, MyApplication.getSaveInt("userId", app));
        assertEquals("", MyApplication.getSaveString("token", app));
        // A relaunch right after logout must land on the login screen.
        assertTrue(AppTestSupport.launch() instanceof LoginActivity);
    }

    // ---- Dashboard: consent, scheduled message, exit ----

    @Test
    public void consentDialogIsStoredAndNotAskedAgain() throws Exception {
        Activity dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        // The consent dialog appears for this user after login, so the test waits for it to be
        // showing.
        until(() -> consentDialog() != null);
        Dialog consent = consentDialog();
        assertNotNull(consent);
        // Submitting without ticking the box only shows the please-read toast.
        consent.findViewById(R.id.btnSubmit).performClick();
        assertEquals(dashboard.getString(R.string.please_read_and_accept_privacy_policy), toastText());
        // Through the policy link: the privacy policy page is served, and accepting it ticks the box
        TextView desc = consent.findViewById(R.id.tvConsentDesc);
        ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class)[0].onClick(desc);
        // The policy page is started for a result, so the intent is taken from the for-result
        // record.
        Intent policy = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        Activity page = AppTestSupport.open(policy);
        WebView web = page.findViewById(R.id.webView);
        // The URL the page loaded is fetched to check that the policy text is served.
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("Privacy Policy"));
        // A one-pixel scroll is made before Accept is clicked, the path for a policy page that has
        // to be scrolled.
        web.scrollTo(0, 1);
        page.findViewById(R.id.btnAccept).performClick();
        // The page's result is handed back to the dashboard by hand. That is what ticks the
        // consent checkbox.
        shadowOf(dashboard).receiveResult(policy, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(((CheckBox) consent.findViewById(R.id.checkBoxConsent)).isChecked());
        consent.findViewById(R.id.btnSubmit).performClick();
        // the dialog closes on Submit, before the stand-in has stored the consent
        assertFalse(consent.isShowing());
        // The wait ends only when the stored user shows consent 1, which closes the gap after the
        // dialog has already gone.
        until("the consent stored", () -> storedUser(101).get("userconsent").getAsInt() == 1);

        Activity again = AppTestSupport.launch();
        AppTestSupport.settle();
        assertTrue(again instanceof Dashboard);
        // On a relaunch with consent stored, the dashboard does not show the consent dialog again.
        assertFalse(((Dashboard) again).isConsentAlertShowing);
    }

    @Test
    public void shortPolicyCanBeAcceptedWithoutScrolling() throws Exception {
        Activity dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        until(() -> consentDialog() != null);
        Dialog consent = consentDialog();
        TextView desc = consent.findViewById(R.id.tvConsentDesc);
        ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class)[0].onClick(desc);
        Intent policy = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        Activity page = AppTestSupport.open(policy);
        WebView web = page.findViewById(R.id.webView);
        // Accept starts out disabled on the policy page.
        assertFalse(page.findViewById(R.id.btnAccept).isEnabled());

        // the page loads and fits on the screen (nothing to scroll); the app hears of the load if it listens
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // The finished-load callback is delivered only if the page set a WebViewClient. Without
        // one there is nothing to notify.
        if (client != null) {
            client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects Accept to become enabled with no scroll at all once the page has
        // finished loading.
        assertTrue("Accept stays disabled on a page that needs no scrolling", page.findViewById(R.id.btnAccept).isEnabled());
        page.findViewById(R.id.btnAccept).performClick();
        shadowOf(dashboard).receiveResult(policy, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(((CheckBox) consent.findViewById(R.id.checkBoxConsent)).isChecked());
    }

    @Test
    public void scheduledMessageShowsBannerThenUpdatePrompt() throws Exception {
        Dashboard dashboard = t1Dashboard();
        // The first scheduled message shows as a visible maintenance banner with scrolling text.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.rel_maintainance_sec).getVisibility());
        assertEquals("Planned maintenance on Sunday 02:00-04:00", text(dashboard, R.id.marqueeText));

        // The seeded message is changed in place to announce version 99.0 as an update, a version
        // meant to be higher than the app's own.
        JsonObject message = backend.table("scheduledMessages").get(0).getAsJsonObject();
        message.addProperty("isappupdate", true);
        message.addProperty("appversion", "99.0");
        message.addProperty("appupdatemessage", "Version 99.0 is available, please update");
        // The relaunch reads the changed message, and this time the update prompt appears.
        Activity again = AppTestSupport.launch();
        until(() -> latestAlert() != null);
        AlertDialog prompt = latestAlert();
        assertEquals("Version 99.0 is available, please update", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(again).getNextStartedActivity();
        // Accepting the prompt opens the market details page for this package.
        assertEquals("market://details?id=" + again.getPackageName(), store.getDataString());
    }

    @Test
    public void backOnDashboardAsksReallyExit() throws Exception {
        Activity dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        // Back on the dashboard does not leave at once. It shows the exit confirmation first.
        dashboard.onBackPressed();
        AlertDialog dialog = latestAlert();
        assertEquals("Really Exit?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(dashboard).getNextStartedActivity();
        // Confirming sends a home intent and finishes the dashboard.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(dashboard.isFinishing());
    }

    // ---- helpers ----

    private static void typeAndLogin(Activity login, String id, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(id);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Only the fields and the click are set here, with no waiting. Each caller waits for its
        // own outcome.
        login.findViewById(R.id.loginBtn).performClick();
    }

    /** Logs in as the T1 partner and waits until the Dashboard has its scheduled message (MyProfile reads it). */
    private static Dashboard t1Dashboard() throws Exception {
        Dashboard dashboard = (Dashboard) AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        // The wait ends once the dashboard has a server app version, which is set after its
        // scheduled message has loaded.
        until(() -> dashboard.serverAppversion != null);
        return dashboard;
    }

    private static MyProfile openProfile(Activity dashboard) throws Exception {
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The profile is opened by clicking the drawer's header, after the drawer has been opened
        // without animation.
        dashboard.findViewById(R.id.left_header_layout).performClick();
        return (MyProfile) AppTestSupport.open(AppTestSupport.awaitNextActivity(dashboard));
    }

    private static ForgotPassword openForgotPassword(Activity login) throws Exception {
        login.findViewById(R.id.forgot_pass).performClick();
        return (ForgotPassword) AppTestSupport.open(AppTestSupport.awaitNextActivity(login));
    }

    /** The latest alert the app showed, leaving out its loaders (ProgressDialog). */
    private static AlertDialog latestAlert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so the latest alert may be a loader. A null result
        // then keeps a wait polling until a real alert shows.
        return d instanceof ProgressDialog ? null : d;
    }

    /** The latest toast's text, also for the app's own toast views (Utility.fun_displayToast). */
    private static String toastText() {
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        TextView custom = view == null ? null : view.findViewById(R.id.toast_text);
        // The helper looks for the app's own toast_text view inside the toast's custom view and
        // trims it. For a plain toast it falls back to the toast's text.
        return custom != null ? custom.getText().toString().trim() : ShadowToast.getTextOfLatestToast();
    }

    private static Dialog consentDialog() {
        // The first shown dialog that is still showing and holds the consent checkbox is returned.
        // null means no consent dialog is open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.checkBoxConsent) != null) {
                return d;
            }
        }
        return null;
    }

    private JsonObject storedUser(int id) {
        // A user is looked up by id in the users table. null comes back when no row matches, and
        // callers that chain get() would then throw.
        for (JsonElement e : backend.table("users")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
