/*
 * Drives the T2 partner app under Robolectric from a signed-in dashboard: it clicks views, then
 * checks what the screens show, which screen each click starts, and which like or favourite
 * records the backend's tables hold afterwards. Each test begins with dashboard(), which waits for
 * the asynchronous home loads, so no assertion runs against a half-filled screen. List helpers lay
 * each RecyclerView out on a large canvas so the rows under test have bound view holders. Screen
 * changes are checked either by popping the next started intent or by opening that screen with
 * clickThrough and continuing on it.
 */
package com.fensatec.cp_connect;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.user_interface.customer_agreement.CustomerAgreementActivity;
import com.fensatec.cp_connect.user_interface.customer_agreement.CustomerAgreementDetailsActivity;
import com.fensatec.cp_connect.user_interface.display_image.ShowImageActivity;
import com.fensatec.cp_connect.user_interface.my_favourite.MyFavouriteActivity;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.MyProjectListActivity;
import com.fensatec.cp_connect.user_interface.notification.NotificationActivity;
import com.fensatec.cp_connect.user_interface.product_details.ProductDetailsActivity;
import com.fensatec.cp_connect.user_interface.product_list.ProductChildrenListActivity;
import com.fensatec.cp_connect.user_interface.product_list.ProductListActivity;
import com.fensatec.cp_connect.user_interface.scanner.ScanQrCodeBarCodeActivity;
import com.fensatec.cp_connect.user_interface.setting.SettingActivity;
import com.fensatec.cp_connect.user_interface.support.SupportActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.cp_connect.user_interface.toolkit.CalculatorActivity;
import com.fensatec.cp_connect.user_interface.toolkit.ToolkitActivity;
import com.fensatec.cp_connect.user_interface.trending_video_details.HomeCategoryDetailsActivity;
import com.fensatec.cp_connect.zoom_image.TouchImageView;
import com.fensatec.partnerportat2.AppTestSupport;
import com.fensatec.partnerportat2.StandInTest;
import com.fensatec.partnerportat2.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** T2 home, catalogue, content, favourites, notifications, toolkit and agreements, walked from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class T2HomeTest extends StandInTest {

    /**
     * Opens the dashboard, then polls until the contact name, points and marquee texts are
     * non-empty and both home lists have an adapter attached, so every test starts with all of
     * them filled.
     */
    private Activity dashboard() throws Exception {
        Activity a = t2Dashboard();
        until("the dashboard's profile, points, banner and home lists", () -> text(a, R.id.tv_contactPersonname).length() > 0
                && text(a, R.id.tv_total_points).length() > 0 && text(a, R.id.marqueeText).length() > 0
                && adapter(a, R.id.rcv_trending_category) && adapter(a, R.id.rcv_trending_product_list));
        return a;
    }

    /**
     * Returns false rather than throwing when the view is not in the hierarchy yet, so it can be
     * polled before a tab has inflated its layout; an id that is not a RecyclerView fails the
     * cast.
     */
    private static boolean adapter(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && ((RecyclerView) v).getAdapter() != null;
    }

    /** The list laid out at 4000 x 4000, wide enough for the horizontal home lists to bind every row. */
    private static RecyclerView laidOut(View v) {
        // Delegates with a width and a height of 4000, so rows that a phone-sized layout would
        // leave unbound still get view holders.
        return AppTestSupport.laidOut(v, 4000, 4000);
    }

    /**
     * The list is laid out first because findViewHolderForAdapterPosition gives null for a
     * position without a bound holder; an unbound position then fails here with a
     * NullPointerException on itemView.
     */
    private static View row(View rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The tests use tab 0 for the home lists, 1 for the catalogue and 2 for the page with
     * favourites, settings and points; the wait ends once shownId is found in the activity.
     */
    private static void selectTab(Activity dashboard, int position, int shownId) throws Exception {
        ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabAt(position).select();
        until("the tab's screen", () -> dashboard.findViewById(shownId) != null);
    }

    /**
     * Scans the table in order and returns the first record whose idtype, id and createdbyid all
     * match, or null if none does. For example, row("t2Likes", 2, 13, 201) finds user 201's like
     * of item 13 of type 2. A record lacking one of these fields makes get() return null and
     * getAsInt throw.
     */
    private JsonObject row(String table, int idType, int id, int userId) {
        for (JsonElement e : backend.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("idtype").getAsInt() == idType && r.get("id").getAsInt() == id && r.get("createdbyid").getAsInt() == userId) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void dashboardShowsProfileTabsScanButtonAndBell() throws Exception {
        Activity a = dashboard();
        assertEquals("Beta Security", text(a, R.id.tv_sign_in));
        assertEquals("Ravi Kumar", text(a, R.id.tv_contactPersonname));
        // The dashboard is expected to carry exactly three tabs, with the scan button shown.
        assertEquals(3, ((TabLayout) a.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fab).getVisibility());

        // Tab 1 shows the catalogue and hides relay_main; going back to tab 0 must show relay_main
        // again.
        selectTab(a, 1, R.id.rcv_product_category);
        assertEquals(View.GONE, a.findViewById(R.id.relay_main).getVisibility());
        assertNotNull(a.findViewById(R.id.rcv_product_category));
        selectTab(a, 0, R.id.rcv_trending_category);
        assertEquals(View.VISIBLE, a.findViewById(R.id.relay_main).getVisibility());

        // nextStarted pops the intent it reads, so each check sees only the screen started by the
        // click just before it.
        a.findViewById(R.id.imageview_notification).performClick();
        assertEquals(NotificationActivity.class.getName(), nextStarted(a));
        a.findViewById(R.id.fab).performClick();
        assertEquals(ScanQrCodeBarCodeActivity.class.getName(), nextStarted(a));
    }

    // The scan button asks for the camera; once granted, the scanner opens
    @Test
    public void scanButtonOpensTheScannerOnceTheCameraIsGranted() throws Exception {
        Activity a = dashboard();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With the camera denied, the click has to ask for permission instead of starting the
        // scanner straight away.
        app.denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.fab).performClick();
        // Robolectric records the permission prompt as a started activity with this action;
        // popping it here also keeps it from being read by nextStarted below.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        app.grantPermissions(Manifest.permission.CAMERA);
        // The result callback is called by hand with the request code and permissions the activity
        // asked for, and a single granted result, as the system would after the user allows it.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanQrCodeBarCodeActivity.class.getName(), nextStarted(a));
        assertFalse(a.isFinishing());
    }

    /**
     * Returns the class name of the next started intent's component, or null when nothing was
     * started; each call consumes that intent.
     */
    private static String nextStarted(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // Error path: when the profile says scanning is not allowed, the scan button explains why.
    @Test
    public void scanNotAllowedShowsTheServersMessage() throws Exception {
        // The profile row of user 201 is changed before the dashboard opens, so the profile the
        // app loads already says scanning is not allowed.
        for (JsonElement e : backend.table("t2profiles")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == 201) {
                e.getAsJsonObject().addProperty("isscanallowed", false);
            }
        }
        Activity a = dashboard();
        a.findViewById(R.id.fab).performClick();
        // No scanner is started; instead an AlertDialog shows the message the server sent.
        assertEquals(null, nextStarted(a));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Scanning is paused for your account", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void homeShowsFlashSalesTrendingProductsPointsAndMaintenance() throws Exception {
        Activity a = dashboard();
        assertEquals(View.VISIBLE, a.findViewById(R.id.frame_scroller).getVisibility());
        // Two banner pages are expected in the slider.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.view_pager_slider)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_no_record_trending).getVisibility());
        // All three trending products fit the 4000-wide layout, so rows 0 and 1 can be read
        // directly.
        RecyclerView trending = laidOut(a.findViewById(R.id.rcv_trending_product_list));
        assertEquals(3, trending.getAdapter().getItemCount());
        assertEquals("BUL-4MP-30", text(row(trending, 0), R.id.tv_product_name));
        assertEquals("DOM-4MP-30", text(row(trending, 1), R.id.tv_product_name));
        // The points total is shown with a grouping separator.
        assertEquals("12,450", text(a, R.id.tv_total_points));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rellay_points_section).getVisibility());
        assertEquals("Planned maintenance on Sunday 02:00-04:00", text(a, R.id.marqueeText));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rel_maintainance_sec).getVisibility());
        assertEquals("My Projects", text(a, R.id.tv_my_project));
        a.findViewById(R.id.rel_lay_my_project).performClick();
        assertEquals(MyProjectListActivity.class.getName(), nextStarted(a));
        a.findViewById(R.id.rel_lay_pointmall).performClick();
        assertEquals(SupportActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void homeContentTabsLikeAndFavourite() throws Exception {
        Activity a = dashboard();
        // The home list starts with two items; later tests use row 0 as a video and row 1 as an
        // image.
        assertEquals(2, laidOut(a.findViewById(R.id.rcv_trending_category)).getAdapter().getItemCount());

        // The videos tab swaps the list's contents, so the test waits for the count to change to 1
        // before reading row 0.
        a.findViewById(R.id.tab_videos).performClick();
        View list = a.findViewById(R.id.rcv_trending_category);
        until("the videos", () -> laidOut(list).getAdapter().getItemCount() == 1);
        assertEquals(1, laidOut(list).getAdapter().getItemCount());
        View video = row(list, 0);
        assertEquals("Installing a PTZ camera", text(video, R.id.tv_product_title));
        assertEquals("1", text(video, R.id.tv_fav_count));

        // The like raises the count from 0 to 1 and stores a t2Likes record of type 2 for item 13
        // by user 201.
        video.findViewById(R.id.rellay_like).performClick();
        // The row is fetched again on every poll because the list may rebind and replace the
        // holder the click came from.
        until("the like", () -> text(row(list, 0), R.id.tv_like_count).equals("1"));
        assertNotNull(row("t2Likes", 2, 13, 201));

        // This video already counts one favourite, so the tap removes it: the count falls from 1
        // to 0 and its t2Favourites record is gone.
        row(list, 0).findViewById(R.id.lilay_fav).performClick();
        until("the favourite taken back", () -> text(row(list, 0), R.id.tv_fav_count).equals("0"));
        assertEquals(null, row("t2Favourites", 2, 13, 201));

        a.findViewById(R.id.tab_handouts).performClick();
        until("the handouts", () -> text(row(list, 0), R.id.tv_product_title).equals("NVR range brochure"));
    }

    @Test
    public void trendingVideoOpensAndIsLikedAndFavoured() throws Exception {
        Activity a = dashboard();
        View video = row(a.findViewById(R.id.rcv_trending_category), 0);
        assertEquals("New AI bullet camera launch", text(video, R.id.tv_product_title));
        // The device's media player: the stand-in's video plays for 60 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://blob.example/t2tranding/ai-bullet.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The detail view of row 0 opens the video player screen with the same title.
        Activity player = clickThrough(a, video.findViewById(R.id.lilay_detail));
        assertTrue(player instanceof HomeCategoryDetailsActivity);
        assertEquals("New AI bullet camera launch", text(player, R.id.tv_product_name));
        // the hidden full-screen layout doesn't load the stream a second time
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf((android.media.MediaPlayer)
                org.robolectric.util.ReflectionHelpers.getField(player.findViewById(R.id.videoview), "mediaPlayer")).getState());
        // The player starts at one like; the like on this screen raises it to 2 and the favourite
        // sets the favourite count to 1, each stored for item 11.
        assertEquals("1", text(player, R.id.tv_like_count));

        player.findViewById(R.id.rel_lay_like).performClick();
        until("the like", () -> text(player, R.id.tv_like_count).equals("2"));
        player.findViewById(R.id.rel_lay_fav).performClick();
        until("the favourite", () -> text(player, R.id.tv_fav_count).equals("1"));
        assertNotNull(row("t2Likes", 2, 11, 201));
        assertNotNull(row("t2Favourites", 2, 11, 201));

        // Back restarts the dashboard, whose profile refresh shows what the server holds now.
        user(backend, 201).addProperty("companyname", "Beta Security Systems");
        // img_back is expected to start T2DashboardActivity rather than only close the player.
        Activity back = clickThrough(player, player.findViewById(R.id.img_back));
        assertTrue(back instanceof T2DashboardActivity);
        until("the refreshed profile", () -> text(back, R.id.tv_sign_in).equals("Beta Security Systems"));
    }

    @Test
    public void catalogueByCategorySubCategoryAndChildren() throws Exception {
        Activity a = dashboard();
        // The sub-category list fills after the category list, so the wait is on its adapter.
        selectTab(a, 1, R.id.rcv_product_category);
        until("the catalogue", () -> adapter(a, R.id.rcv_product_subCategory));
        RecyclerView categories = laidOut(a.findViewById(R.id.rcv_product_category));
        assertEquals(2, categories.getAdapter().getItemCount());
        View subs = a.findViewById(R.id.rcv_product_subCategory);
        assertEquals(2, laidOut(subs).getAdapter().getItemCount());
        assertEquals("IP Cameras", text(row(subs, 0), R.id.tv_sub_cat_name));

        // Tapping category 1 rebinds the sub-category list at once, NVR first; tapping category 0
        // again brings IP Cameras back for the steps below.
        row(categories, 1).findViewById(R.id.rellay_cat_main).performClick();
        assertEquals("NVR", text(row(a.findViewById(R.id.rcv_product_subCategory), 0), R.id.tv_sub_cat_name));
        row(laidOut(a.findViewById(R.id.rcv_product_category)), 0).findViewById(R.id.rellay_cat_main).performClick();

        // Sub-category 0 opens the children list, titled with the sub-category name and holding
        // two children.
        Activity children = clickThrough(a, row(a.findViewById(R.id.rcv_product_subCategory), 0).findViewById(R.id.lialay_main_layout));
        assertTrue(children instanceof ProductChildrenListActivity);
        assertEquals("IP Cameras", text(children, R.id.tv_page_title));
        View rcvChildren = children.findViewById(R.id.rcv_children);
        assertEquals(2, laidOut(rcvChildren).getAdapter().getItemCount());

        // The product list loads asynchronously, so the test waits for two rows before reading the
        // first model number.
        Activity products = clickThrough(children, row(rcvChildren, 0).findViewById(R.id.lialay_main_layout));
        assertTrue(products instanceof ProductListActivity);
        View list = products.findViewById(R.id.rcv_product_list);
        until("the products", () -> laidOut(list).getAdapter().getItemCount() == 2);
        assertEquals("BUL-4MP-30", text(row(list, 0), R.id.tv_model_number));
        // The page title joins the category and the child names with a slash.
        assertEquals("Cameras/Bullet", text(products, R.id.tv_page_title));
    }

    @Test
    public void productDetailsFeaturesSpecificationLikeAndFavourite() throws Exception {
        Activity a = dashboard();
        View trending = a.findViewById(R.id.rcv_trending_product_list);
        // Trending row 0 opens the product details; the wait is on the specification list, the
        // last of the lists checked below.
        Activity d = clickThrough(a, row(trending, 0).findViewById(R.id.lilay_main));
        assertTrue(d instanceof ProductDetailsActivity);
        until("details, features and specification", () -> adapter(d, R.id.rcv_product_specification));
        assertEquals("BUL-4MP-30", text(d, R.id.tv_model_number));
        assertEquals("Bullet", text(d, R.id.tv_product_path));
        assertEquals("4MP IR bullet camera, 30 m", text(d, R.id.tv_description));
        // Three features and two specification rows are expected for this product.
        assertEquals(3, laidOut(d.findViewById(R.id.rcv_product_feature)).getAdapter().getItemCount());
        assertEquals(2, laidOut(d.findViewById(R.id.rcv_product_specification)).getAdapter().getItemCount());
        assertEquals("1", text(d, R.id.tv_product_like_count));

        d.findViewById(R.id.rel_lay_like).performClick();
        // After the like the details reload, and the count goes from 1 to 2 with a t2Likes record
        // of type 1 for product 501.
        until("the like and the details reloaded", () -> text(d, R.id.tv_product_like_count).equals("2"));
        assertNotNull(row("t2Likes", 1, 501, 201));

        d.findViewById(R.id.rel_lay_favourite).performClick();
        // Only the stored record is awaited, since this check reads no favourite count on the
        // screen.
        until("the favourite stored", () -> row("t2Favourites", 1, 501, 201) != null);
    }

    @Test
    public void homeImageOpensFullScreenWithZoom() throws Exception {
        Activity a = dashboard();
        // Row 1 of the home list is an image item, not a video.
        View image = row(a.findViewById(R.id.rcv_trending_category), 1);
        assertEquals("Partner meet 2026 poster", text(image, R.id.tv_product_title));
        Activity shown = clickThrough(a, image.findViewById(R.id.lilay_detail));
        assertTrue(shown instanceof ShowImageActivity);
        // The image URL travels as the key_image_url extra, and the screen shows it in a zoomable
        // TouchImageView.
        assertEquals("https://blob.example/t2tranding/meet.jpg", shown.getIntent().getStringExtra("key_image_url"));
        assertTrue(shown.findViewById(R.id.imageview_product) instanceof TouchImageView);
    }

    @Test
    public void favouritesByTabsOpenAndRemove() throws Exception {
        Activity a = dashboard();
        // Tab 2 has to be selected first, since lilay_my_favourite only exists once that tab's
        // layout is shown.
        selectTab(a, 2, R.id.lilay_my_favourite);
        Activity fav = clickThrough(a, a.findViewById(R.id.lilay_my_favourite));
        assertTrue(fav instanceof MyFavouriteActivity);
        until("the favourites", () -> adapter(fav, R.id.rcv_my_favourite));
        View tabs = fav.findViewById(R.id.rcv_header_tab);
        // Two header tabs, Products and Videos, are expected, with the product favourite listed
        // first.
        assertEquals(2, laidOut(tabs).getAdapter().getItemCount());
        assertEquals("Products", text(row(tabs, 0), R.id.tv_fav_cat_name));
        assertEquals("Videos", text(row(tabs, 1), R.id.tv_fav_cat_name));
        View list = fav.findViewById(R.id.rcv_my_favourite);
        assertEquals("DOM-4MP-30", text(row(list, 0), R.id.tv_model_number));
        // a tap on the Products tab reloads the same favourites, once each
        RecyclerView.Adapter<?> loaded = ((RecyclerView) tabs).getAdapter();
        fav.findViewById(R.id.tab_product).performClick();
        // The check compares adapter identity, because the reload keeps the same counts: two tabs
        // and one row.
        until("the favourites reloaded", () -> ((RecyclerView) tabs).getAdapter() != loaded);
        assertEquals(2, laidOut(tabs).getAdapter().getItemCount());
        assertEquals(1, laidOut(list).getAdapter().getItemCount());

        // The Videos tab swaps the list to the video favourite, whose row shows its title in
        // tv_project_name; the test then returns to Products.
        row(tabs, 1).findViewById(R.id.rellay_fav_cat_main).performClick();
        assertEquals("Installing a PTZ camera", text(row(fav.findViewById(R.id.rcv_my_favourite), 0), R.id.tv_project_name));
        row(tabs, 0).findViewById(R.id.rellay_fav_cat_main).performClick();

        // Opening the favourite passes product id 503 to the details screen; 0 would mean the
        // extra is missing.
        Activity details = clickThrough(fav, row(fav.findViewById(R.id.rcv_my_favourite), 0).findViewById(R.id.lialay_main_layout));
        assertTrue(details instanceof ProductDetailsActivity);
        assertEquals(503, details.getIntent().getIntExtra("key_product_id", 0));

        // Tapping the heart on the row removes the favourite: this screen finishes and a new
        // favourites screen starts.
        Activity again = clickThrough(fav, row(fav.findViewById(R.id.rcv_my_favourite), 0).findViewById(R.id.img_fav));
        assertTrue(fav.isFinishing());
        assertEquals(null, row("t2Favourites", 1, 503, 201));
        until("the favourites reloaded", () -> adapter(again, R.id.rcv_my_favourite));
        View tabsAgain = again.findViewById(R.id.rcv_header_tab);
        // With the only product favourite removed, the new screen shows a single header tab,
        // Videos.
        assertEquals(1, laidOut(tabsAgain).getAdapter().getItemCount());
        assertEquals("Videos", text(row(tabsAgain, 0), R.id.tv_fav_cat_name));
    }

    @Test
    public void notificationsListedFromTheBell() throws Exception {
        Activity a = dashboard();
        Activity n = clickThrough(a, a.findViewById(R.id.imageview_notification));
        until("the notifications", () -> adapter(n, R.id.rcv_notification));
        View list = n.findViewById(R.id.rcv_notification);
        // Three notifications are listed, and the no-data layout stays hidden.
        assertEquals(3, laidOut(list).getAdapter().getItemCount());
        assertEquals(View.GONE, n.findViewById(R.id.relay_no_data).getVisibility());
    }

    @Test
    public void toolkitCalculatorPageServed() throws Exception {
        Activity a = dashboard();
        // The toolkit opens from the home tile, and the bandwidth entry opens the calculator
        // screen.
        Activity toolkit = clickThrough(a, a.findViewById(R.id.rel_lay_toolkit));
        assertTrue(toolkit instanceof ToolkitActivity);
        Activity calc = clickThrough(toolkit, toolkit.findViewById(R.id.li_lay_bandwidth_calculator));
        assertTrue(calc instanceof CalculatorActivity);
        assertEquals("Bandwith Calculator", text(calc, R.id.textviewPagetitle));
        // The calculator page is loaded into the WebView from the backend's base URL, and the same
        // URL is fetched again to check the served page body.
        String url = shadowOf((WebView) calc.findViewById(R.id.web_view_calculator)).getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "bandwidth-calculator", url);
        assertTrue(fetch(url).contains("Bandwidth Calculator"));
    }

    @Test
    public void agreementsAndPoliciesFromSettings() throws Exception {
        Activity a = dashboard();
        selectTab(a, 2, R.id.lilay_setting);
        // Settings is on tab 2 as well, so that tab is selected before the click.
        Activity settings = clickThrough(a, a.findViewById(R.id.lilay_setting));
        assertTrue(settings instanceof SettingActivity);
        Activity agreements = clickThrough(settings, settings.findViewById(R.id.lilay_customer_agreement));
        assertTrue(agreements instanceof CustomerAgreementActivity);
        Activity policy = clickThrough(agreements, agreements.findViewById(R.id.lialy_privacy_policy));
        assertTrue(policy instanceof CustomerAgreementDetailsActivity);
        assertEquals("Privacy Policy", text(policy, R.id.tv_page_title));
        // The policy screen reuses the web_view_calculator WebView to load the privacy policy
        // page.
        String url = shadowOf((WebView) policy.findViewById(R.id.web_view_calculator)).getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "t2privacypolicy", url);
        assertTrue(fetch(url).contains("How partner data is collected"));
    }

    // Error path: a stale token on the notifications call is refreshed and the call repeated.
    @Test
    public void notificationsAfterTokenExpiredRefreshAndRetry() throws Exception {
        Activity a = dashboard();
        // The tokens are expired after the dashboard has loaded, so only the notifications request
        // meets the stale token; the list still shows all three items.
        backend.expireTokens();
        Activity n = clickThrough(a, a.findViewById(R.id.imageview_notification));
        until("the notifications after the token refresh", () -> adapter(n, R.id.rcv_notification));
        assertEquals(3, laidOut(n.findViewById(R.id.rcv_notification)).getAdapter().getItemCount());
    }

    // Error path: a sub-category without products says so.
    @Test
    public void emptySubCategoryShowsNoRecord() throws Exception {
        Activity a = dashboard();
        selectTab(a, 1, R.id.rcv_product_category);
        until("the catalogue", () -> adapter(a, R.id.rcv_product_subCategory));
        // Sub-category row 1 has no products behind it.
        Activity products = clickThrough(a, row(a.findViewById(R.id.rcv_product_subCategory), 1).findViewById(R.id.lialay_main_layout));
        assertTrue(products instanceof ProductListActivity);
        until("the empty answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("No record found.", appToast());
        // The list keeps an adapter with zero rows, rather than none, after the empty answer.
        assertEquals(0, laidOut(products.findViewById(R.id.rcv_product_list)).getAdapter().getItemCount());
    }
}
