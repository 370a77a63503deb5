package com.fensatec.cp_connect;

import static com.fensatec.partnerportat2.AppTestSupport.awaitNextActivity;
import static com.fensatec.partnerportat2.AppTestSupport.launch;
import static com.fensatec.partnerportat2.AppTestSupport.loginAs;
import static com.fensatec.partnerportat2.AppTestSupport.open;
import static com.fensatec.partnerportat2.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fensatec.backend.BackendStandIn;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.change_password.ChangePasswordActivity;
import com.fensatec.cp_connect.user_interface.setting.SettingActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.fensatec.partnerportat2.AppTestSupport;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The T2 account jobs (cp_connect survey §1 A) against the backend stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class T2AccountTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void signInFromTheBottomSheetInsideTheT2App() throws Exception {
        FragmentActivity dashboard = guestDashboard();
        View sheet = loginSheet(dashboard);
        type(sheet, R.id.tex_input_email, "t2@partner.example");
        type(sheet, R.id.tex_input_pasword, "Loyal@123");
        sheet.findViewById(R.id.btn_sign_in).performClick();
        until(() -> SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, dashboard));

        assertEquals("Login Successful", toastText());
        assertEquals("Beta Security", text(dashboard, R.id.tv_sign_in));
        assertEquals(201, (int) SessionManager.getSaveInt(ConstKey.KEY_USER_ID, dashboard));
        assertFalse(SessionManager.getSaveString(ConstKey.KEY_TOKEN, dashboard).isEmpty());
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("LoginBottomSheet"));
    }

    @Test
    public void forgotPasswordThenResetItWithTheOtp() throws Exception {
        FragmentActivity dashboard = guestDashboard();
        loginSheet(dashboard).findViewById(R.id.tv_btn_forgot_pwd).performClick();
        View forgot = sheet(dashboard, "ModalBottomSheet");
        type(forgot, R.id.tex_input_number_email, "9800000201");
        forgot.findViewById(R.id.btn_send_otp).performClick();
        until(() -> dashboard.getSupportFragmentManager().findFragmentByTag("ResetPasswordBottomSheet") != null);

        View reset = sheet(dashboard, "ResetPasswordBottomSheet");
        assertEquals("OTP sent to 9800000201", text(reset, R.id.cp_tv_reset_number));
        type(reset, R.id.cp_input_otp, backend.otpFor(201));
        type(reset, R.id.cp_input_new_password, "Renew@456");
        type(reset, R.id.cp_input_confirm_password, "Renew@456");
        reset.findViewById(R.id.cp_btn_reset_password).performClick();
        until(() -> "Renew@456".equals(user(201).get("password").getAsString()));
        settle();
        assertEquals("Password has been reset successfully, please login", toastText());

        View login = loginSheet(dashboard);
        type(login, R.id.tex_input_email, "t2@partner.example");
        type(login, R.id.tex_input_pasword, "Renew@456");
        login.findViewById(R.id.btn_sign_in).performClick();
        until(() -> SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, dashboard));
        assertEquals("Login Successful", toastText());
    }

    @Test
    public void logOutFromTheProfileTab() throws Exception {
        T2DashboardActivity dashboard = (T2DashboardActivity) loginAs("t2@partner.example", "Loyal@123");
        View profile = profileTab(dashboard);
        profile.findViewById(R.id.lilay_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.are_you_sure_for_logout), text(confirm.findViewById(R.id.tv_content)));
        confirm.findViewById(R.id.tv_positive).performClick();

        Intent next = awaitNextActivity(dashboard);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, dashboard));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        T2DashboardActivity dashboard = (T2DashboardActivity) loginAs("t2@partner.example", "Loyal@123");
        profileTab(dashboard).findViewById(R.id.lilay_setting).performClick();
        Activity settings = open(awaitNextActivity(dashboard));
        settings.findViewById(R.id.lialy_change_pwd).performClick();
        Activity change = open(awaitNextActivity(settings));
        assertTrue(change instanceof ChangePasswordActivity);

        type(change, R.id.text_input_old_pasword, "Loyal@123");
        type(change, R.id.text_input_new_pasword, "Better@789");
        type(change, R.id.text_input_re_enter_pasword, "Better@789");
        change.findViewById(R.id.btn_submit).performClick();
        until(() -> "Better@789".equals(user(201).get("password").getAsString()));
        settle();

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Password changed successfully.", text(done.findViewById(R.id.sub_text)));
        done.findViewById(R.id.ok).performClick();
        Intent next = awaitNextActivity(change);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(dashboard.isFinishing());
        assertFalse(SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, change));
    }

    // ---- helpers ----

    /** From the start (login screen), the T2 dashboard as a guest, not logged in. */
    private FragmentActivity guestDashboard() throws Exception {
        launch();
        FragmentActivity dashboard = (FragmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), T2DashboardActivity.class));
        settle();
        return dashboard;
    }

    private View loginSheet(FragmentActivity dashboard) throws Exception {
        dashboard.findViewById(R.id.lilay_login).performClick();
        return sheet(dashboard, "LoginBottomSheet");
    }

    private View profileTab(T2DashboardActivity dashboard) throws Exception {
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        settle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
    }

    private static View sheet(FragmentActivity activity, String tag) throws Exception {
        settle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is not shown", f);
        return f.getView();
    }

    private JsonObject user(int id) {
        for (JsonElement e : backend.table("users")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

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

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The latest toast's text, also for the app's own toast layout. */
    private static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        assertNotNull("no toast", t);
        if (t.getView() != null && t.getView().findViewById(R.id.toast_text) != null) {
            return text(t.getView(), R.id.toast_text).trim();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles the main looper until the condition holds (about 10 s at most). */
    private static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }
}
