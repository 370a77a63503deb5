package com.fensatec.partnerportat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.backend.BackendStandIn;
import com.fensatec.partnerportat2.activity.Dashboard;
import com.fensatec.partnerportat2.activity.ProductMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** Products, favourites, cart and checkout (J19-J34) of a T1 partner, from the login on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProductCartTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs in as the T1 partner and opens Products from the dashboard's drawer, as the user does. */
    private ProductMain openProducts() throws Exception {
        Activity dashboard = AppTestSupport.loginAs("t1@partner.example", "Partner@123");
        assertTrue(dashboard instanceof Dashboard);
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        dashboard.findViewById(R.id.products).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        while (next != null && !ProductMain.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(dashboard).getNextStartedActivity();
        }
        assertNotNull(next);
        ProductMain main = (ProductMain) AppTestSupport.open(next);
        RecyclerView grid = main.findViewById(R.id.gridProductRecycler);
        await(() -> {
            layout(main.findViewById(R.id.catRecycler));
            layout(main.findViewById(R.id.subCatRecycler));
            return grid.getAdapter() != null;
        });
        return main;
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** Idles the main looper until the condition holds (or about 10 s pass). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void browseProductsByCategoryAndSubcategory() throws Exception {
        ProductMain main = openProducts();
        RecyclerView cats = main.findViewById(R.id.catRecycler);
        RecyclerView subs = main.findViewById(R.id.subCatRecycler);
        RecyclerView grid = main.findViewById(R.id.gridProductRecycler);
        // Networking and Surveillance; Accessories has no subcategories and is left out.
        assertEquals(2, cats.getAdapter().getItemCount());
        assertEquals(2, subs.getAdapter().getItemCount());
        assertEquals("We found 3 items", text(main, R.id.wefound));
        layout(grid);
        assertEquals("SW-0824P", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }
}
