package com.fensatec.cp_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.backend.BackendStandIn;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T2 home, catalogue, content, favourites and notifications, walked from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class T2HomeTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        ConstKey.BASE_URL_FOR_CALCULATER = backend.baseUrl();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Activity dashboard() throws Exception {
        Activity a = AppTestSupport.loginAs("t2@partner.example", "Loyal@123");
        assertTrue(a instanceof T2DashboardActivity);
        AppTestSupport.settle();
        return a;
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsProfileTabsAndScanButton() throws Exception {
        Activity a = dashboard();
        assertEquals("Beta Security", text(a, R.id.tv_sign_in));
        assertEquals("Ravi Kumar", text(a, R.id.tv_contactPersonname));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void homeShowsFlashSalesTrendingPointsAndMaintenance() throws Exception {
        Activity a = dashboard();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.view_pager_slider)).getAdapter().getCount());
        assertEquals(3, laidOut(a.findViewById(R.id.rcv_trending_product_list)).getAdapter().getItemCount());
        assertEquals("12,450", text(a, R.id.tv_total_points));
        assertEquals("Planned maintenance on Sunday 02:00-04:00", text(a, R.id.marqueeText));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rel_maintainance_sec).getVisibility());
        assertEquals(2, laidOut(a.findViewById(R.id.rcv_trending_category)).getAdapter().getItemCount());
    }
}
