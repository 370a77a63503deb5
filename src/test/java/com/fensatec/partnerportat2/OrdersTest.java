package com.fensatec.partnerportat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.backend.BackendStandIn;
import com.fensatec.partnerportat2.activity.MyOrderTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The order screens of a T1 partner, walked from the login as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrdersTest {

    private BackendStandIn backend;
    private Activity dashboard;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        dashboard = AppTestSupport.loginAs("t1@partner.example", "Partner@123");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Dashboard drawer → My Account → the given menu entry; returns the screen it opens. */
    private Activity fromMyAccount(int menuId) throws Exception {
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        dashboard.findViewById(R.id.my_account).performClick();
        Activity account = AppTestSupport.open(AppTestSupport.awaitNextActivity(dashboard));
        account.findViewById(menuId).performClick();
        return AppTestSupport.open(AppTestSupport.awaitNextActivity(account));
    }

    /** Lays a list out so its rows are bound, and returns it. */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void j35_orderRequestsInTabs() throws Exception {
        Activity tabs = fromMyAccount(R.id.my_order_menu);
        AppTestSupport.settle();
        View requested = ((FragmentActivity) tabs).getSupportFragmentManager().getFragments().get(0).getView();
        assertNotNull(requested);
        RecyclerView rv = laidOut(requested, R.id.rcv_order_requested);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("We found 2 record(s)", text(requested, R.id.tv_wefound));
        assertEquals("REQ-1002", text(rv.getChildAt(0), R.id.tv_request_no));
    }
}
