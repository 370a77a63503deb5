/*
 * Drives the partner app's product browsing, favourites, cart and ordering screens through real
 * clicks under Robolectric, checking both what each screen shows and which rows the backend tables
 * hold afterwards. A test logs in through AppTestSupport.loginAs and reaches later screens by
 * clicking, then calls openNext, which takes the started intent of the wanted class and builds
 * that activity. The backend tables are shared state. setUp empties cartItems, putInCart seeds
 * rows before login so the dashboard's cart load counts them, and row() reads back rows owned by
 * partner 101. Asynchronous loads are awaited with until, and lists are passed through laidOut
 * before their children are read, because RecyclerView rows exist only after layout.
 */
package com.fensatec.partnerportat2;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.activity.Dashboard;
import com.fensatec.partnerportat2.activity.EmptyCartActivity;
import com.fensatec.partnerportat2.activity.MyAccount;
import com.fensatec.partnerportat2.activity.MyOrderTabActivity;
import com.fensatec.partnerportat2.activity.OrderRecieptActivity;
import com.fensatec.partnerportat2.activity.OrderSummaryActivity;
import com.fensatec.partnerportat2.activity.PrivacyPolicyActivity;
import com.fensatec.partnerportat2.activity.ProductCartActivity;
import com.fensatec.partnerportat2.activity.ProductDetail;
import com.fensatec.partnerportat2.activity.ProductMain;
import com.fensatec.partnerportat2.activity.ProductMyFavourite;
import com.fensatec.partnerportat2.activity.ProductSearch;
import com.fensatec.partnerportat2.activity.SchemeDetail;
import com.fensatec.partnerportat2.activity.SchemeProductWiseActivity;
import com.fensatec.partnerportat2.activity.SchemeView;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.local_database.DatabaseHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Products, favourites, cart and checkout of a T1 partner, from the login on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProductCartTest extends StandInTest {

    /**
     * Runs before each test, so every test starts with no cart rows unless it adds them itself
     * with putInCart.
     */
    @Before
    public void setUp() throws Exception {
        // These tests start from an empty cart; the stand-in seeds one saved line (the dashboard's cart badge).
        while (backend.table("cartItems").size() > 0) {
            backend.table("cartItems").remove(0);
        }
    }

    /** Logs in as the T1 partner: the dashboard, once it has loaded the server cart. */
    private Dashboard login() throws Exception {
        // loginAs returns the activity the login flow ends on, so the instanceof check is what
        // proves the partner reached the dashboard.
        Activity dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        assertTrue(dashboard instanceof Dashboard);
        // The size is captured in a local because the lambda needs an effectively final value.
        // Waiting until the app's global cart list matches the backend row count keeps later badge
        // and size assertions from racing the dashboard's cart load. After viewAndEditTheCart
        // seeds three rows, for example, login waits for three entries.
        int inCart = backend.table("cartItems").size();
        until(() -> MyApplication.globalCartModelArrayList.size() == inCart);
        return (Dashboard) dashboard;
    }

    /** Opens a screen from the dashboard's drawer, as the user does. */
    private <T extends Activity> T fromDrawer(Dashboard dashboard, int item, Class<T> screen) throws Exception {
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened with animation off so its item views can be clicked at once. The
        // click starts the screen, and openNext then finds and builds it.
        dashboard.findViewById(item).performClick();
        return openNext(dashboard, screen);
    }

    /** Logs in and opens Products from the drawer; returns it once the first subcategory's grid is loaded. */
    private ProductMain openProducts() throws Exception {
        // The grid is awaited before returning, so callers can look up cards without waiting
        // themselves.
        ProductMain main = fromDrawer(login(), R.id.products, ProductMain.class);
        awaitGrid(main);
        return main;
    }

    private static void awaitGrid(ProductMain main) throws InterruptedException {
        // Passes null as the previous adapter and an empty action, so any non-null adapter on the
        // grid ends the wait.
        reloadGrid(main, null, () -> { });
    }

    /** Does the action and waits for the grid it reloads (the product list is requested when a subcategory row binds). */
    private static void reloadGrid(ProductMain main, RecyclerView.Adapter<?> before, Runnable action) throws InterruptedException {
        RecyclerView grid = main.findViewById(R.id.gridProductRecycler);
        // The action runs before the wait so the condition observes the effect of that action.
        action.run();
        until(() -> {
            // Each poll lays out both lists. The product request only fires when a subcategory row
            // binds, and without layout no row binds and the grid never loads.
            laidOut(main.findViewById(R.id.catRecycler));
            laidOut(main.findViewById(R.id.subCatRecycler));
            // A new adapter instance is the reload signal. Comparing it with before keeps the wait
            // from ending on the adapter that was already there.
            return grid.getAdapter() != null && grid.getAdapter() != before;
        });
        // A final layout creates the grid's child views, which card() and the count assertions
        // read.
        laidOut(grid);
    }

    private static void reloadGrid(ProductMain main, Runnable action) throws InterruptedException {
        // Captures the grid's current adapter before the action runs, so the wait only ends once
        // the screen has set a fresh adapter. If the screen kept the same adapter, this overload
        // would never see a change.
        reloadGrid(main, ((RecyclerView) main.findViewById(R.id.gridProductRecycler)).getAdapter(), action);
    }

    /** The next screen the activity started of the given class (others it started are skipped), opened. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openNext(Activity from, Class<T> screen) throws Exception {
        // Fails with the screen's simple name in the message when no matching intent arrives in
        // time.
        Intent next = nextStarted(from, screen);
        assertNotNull("no " + screen.getSimpleName() + " started", next);
        // The unchecked cast holds because nextStarted only returns intents whose component class
        // name equals the requested class.
        return (T) AppTestSupport.open(next);
    }

    private static Intent nextStarted(Activity from, Class<?> screen) throws InterruptedException {
        // Tries up to 1000 rounds of idling the main looper and sleeping 10 ms, which is at least
        // about ten seconds before giving up with null.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity pops intents from the queue, so intents of other classes are
            // consumed and dropped here. A later call for one of those classes would not find
            // them.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** The grid's card of a model number. */
    private static View card(RecyclerView grid, String model) {
        // Only attached children are searched. The grid is laid out first so they exist, and a
        // card scrolled out of view would count as not listed.
        laidOut(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (model.equals(text(grid.getChildAt(i), R.id.name))) {
                return grid.getChildAt(i);
            }
        }
        // Because a missing card throws, tests also call card() on its own as an assertion that a
        // model is shown.
        throw new AssertionError(model + " not listed");
    }

    /** The stand-in's row of the T1 partner (101) in a table whose column has the value. */
    private JsonObject row(String table, String key, int value) {
        for (JsonElement e : backend.table(table)) {
            JsonObject r = e.getAsJsonObject();
            // Favourites carry the owner in customerid, while cart rows carry it in userid, so the
            // owner column is picked per row.
            JsonElement owner = r.has("customerid") ? r.get("customerid") : r.get("userid");
            // Returns the first row that matches both the value and owner 101. Tests use a null
            // result to assert that a row was removed.
            if (r.get(key).getAsInt() == value && owner.getAsInt() == 101) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Writes straight into the backend cart table for partner 101. Tests call it before login, so
     * login's wait and the cart screen include the row.
     */
    private void putInCart(int productId, int quantity) {
        JsonObject item = new JsonObject();
        item.addProperty("userid", 101);
        item.addProperty("productid", productId);
        item.addProperty("quantity", quantity);
        backend.table("cartItems").add(item);
    }

    /** Opens the product details of a grid card, as a tap on its image does. */
    private static ProductDetail openDetail(ProductMain main, String model) throws Exception {
        // Taps the card's image, the view that opens details.
        card(main.findViewById(R.id.gridProductRecycler), model).findViewById(R.id.image).performClick();
        ProductDetail detail = openNext(main, ProductDetail.class);
        // Waits until the details screen shows the requested model, so assertions never read a
        // screen that has not been filled yet.
        until(() -> model.equals(text(detail, R.id.product_model)));
        return detail;
    }

    /** From the dashboard's cart icon (the server cart already holds items) to the cart screen, loaded. */
    private ProductCartActivity openCart() throws Exception {
        Dashboard dashboard = login();
        // right_icon is the cart icon in the toolbar. The cart screen is opened from the dashboard
        // that login returned.
        dashboard.findViewById(R.id.right_icon).performClick();
        ProductCartActivity cart = openNext(dashboard, ProductCartActivity.class);
        RecyclerView rows = cart.findViewById(R.id.cartRecyclerView);
        // Waits for the cart rows' adapter, then lays the rows out so their children can be read.
        until(() -> rows.getAdapter() != null);
        laidOut(rows);
        return cart;
    }

    /** From the cart's Next to the order summary, once addresses and payment terms are shown. */
    private OrderSummaryActivity openOrderSummary() throws Exception {
        ProductCartActivity cart = openCart();
        cart.findViewById(R.id.next_cart).performClick();
        OrderSummaryActivity summary = openNext(cart, OrderSummaryActivity.class);
        // The payment terms text being non-empty is taken as the sign that the summary has
        // finished loading.
        until(() -> !text(summary, R.id.tvPaymentTerms).isEmpty());
        return summary;
    }

    @Test
    public void theLocalCartTableKeepsAFractionalPrice() {
        // Uses the local database helper directly, without logging in or opening a screen.
        DatabaseHelper cart = new DatabaseHelper(RuntimeEnvironment.getApplication());
        cart.addRecord(1001, 1499.5, "SW-0824P", "8 port switch", "", "", 2, "", "");
        // Reads the price back with a delta of 0, so 1499.5 must come back exactly. A column that
        // dropped fractions would return 1499 or 1500 and fail.
        assertEquals(1499.5, cart.getAllrecord().get(0).get_price(), 0);
    }

    @Test
    public void browseProductsByCategoryAndSubcategory() throws Exception {
        ProductMain main = openProducts();
        RecyclerView cats = main.findViewById(R.id.catRecycler);
        RecyclerView subs = main.findViewById(R.id.subCatRecycler);
        RecyclerView grid = main.findViewById(R.id.gridProductRecycler);
        // Networking and Surveillance; Accessories has no subcategories and is left out.
        assertEquals(2, cats.getAdapter().getItemCount());
        assertEquals("Switches", text(subs.getChildAt(0), R.id.name));
        // Three products belong to the first subcategory, Switches, which is selected when the
        // screen opens.
        assertEquals("We found 3 items", text(main, R.id.wefound));
        // The price shows the rupee sign, thousands grouping and two decimals, so 12500 reads as
        // 12,500.00.
        assertEquals("\u20b9 12,500.00", text(card(grid, "SW-0824P"), R.id.price));

        // Tapping the second subcategory's name reloads the grid with two products. The following
        // card() call asserts that RT-2200W... is among them, rather than a leftover card from the
        // previous list.
        reloadGrid(main, () -> subs.getChildAt(1).findViewById(R.id.name).performClick());
        assertEquals("We found 2 items", text(main, R.id.wefound));
        // Asserts that RT-3300W is listed after the subcategory change.
        card(grid, "RT-3300W");

        // Tapping the second category replaces the subcategory list, whose first entry, Cameras,
        // then drives the grid.
        reloadGrid(main, () -> cats.getChildAt(1).findViewById(R.id.name).performClick());
        assertEquals("Cameras", text(subs.getChildAt(0), R.id.name));
        assertEquals("We found 1 items", text(main, R.id.wefound));
        card(grid, "CAM-4MP-D");
    }

    /** Picks a list in the sort sheet of the products screen. */
    private static void sortBy(ProductMain main, int choice) throws InterruptedException {
        // Opening the sheet only queues its fragment transaction. Idling the looper commits it, so
        // the fragment tagged ModalBottomSheet can be found.
        main.findViewById(R.id.product_shortby).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup assumes the sheet is already showing. If it were not, findFragmentByTag would
        // return null and this line would throw.
        View sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet")).getView();
        // The sheet choice is clicked inside reloadGrid, so the call returns only after the grid
        // has a new adapter.
        reloadGrid(main, () -> sheet.findViewById(choice).performClick());
    }

    @Test
    public void switchAllPopularAndNewArrivals() throws Exception {
        ProductMain main = openProducts();
        RecyclerView grid = main.findViewById(R.id.gridProductRecycler);
        // Popular narrows the list to two products and shows them in a fixed order, which both
        // index checks pin down.
        sortBy(main, R.id.bottom_popular);
        assertEquals("We found 2 items", text(main, R.id.wefound));
        assertEquals("SW-0824P", text(grid.getChildAt(0), R.id.name));
        assertEquals("SW-1648F", text(grid.getChildAt(1), R.id.name));

        sortBy(main, R.id.bottom_new_arrival);
        assertEquals("We found 1 items", text(main, R.id.wefound));
        card(grid, "SW-0508");

        // All brings back every product of the subcategory.
        sortBy(main, R.id.bottom_all);
        assertEquals("We found 3 items", text(main, R.id.wefound));

        // a category with no new arrivals shows an empty grid, not the previous products
        backend.table("products").forEach(p -> p.getAsJsonObject().addProperty("isnewarrival", false));
        sortBy(main, R.id.bottom_new_arrival);
        assertEquals("We found 0 items", text(main, R.id.wefound));
        // Counts the grid's items as well as the header text, so a stale adapter that still held
        // the earlier products would fail here.
        assertEquals(0, count(grid));
    }

    @Test
    public void searchProductsByModelNumber() throws Exception {
        ProductMain main = openProducts();
        main.findViewById(R.id.product_search_main).performClick();
        ProductSearch search = openNext(main, ProductSearch.class);
        // Tapping search with an empty field only shows a toast and starts no search.
        search.findViewById(R.id.search_product).performClick();
        assertEquals("Please enter model number", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.search_text)).setText("sw-0");
        RecyclerView results = search.findViewById(R.id.searchRecycler);
        until(() -> results.getAdapter() != null);
        laidOut(results);
        assertEquals(2, results.getAdapter().getItemCount());
        // The second result is SW-0508, and tapping its row opens that product's details.
        results.getChildAt(1).findViewById(R.id.productsearchlay).performClick();
        ProductDetail detail = openNext(search, ProductDetail.class);
        until(() -> "SW-0508".equals(text(detail, R.id.product_model)));

        ((EditText) search.findViewById(R.id.search_text)).setText("XYZ-404");
        until(() -> "No item found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void productDetailsWithFeaturesAttributesAndReadMore() throws Exception {
        ProductDetail detail = openDetail(openProducts(), "SW-0824P");
        RecyclerView features = detail.findViewById(R.id.product_feature_recycler);
        RecyclerView attributes = detail.findViewById(R.id.product_attribute_recycler);
        // The attributes adapter being set marks that the detail data has arrived.
        until(() -> attributes.getAdapter() != null);
        assertEquals("Switches", text(detail, R.id.product_category_name));
        assertEquals("24-port managed PoE switch", text(detail, R.id.product_short_desc));
        assertEquals("\u20b9 12,500.00", text(detail, R.id.price_product_details));
        assertEquals(3, features.getAdapter().getItemCount());
        laidOut(attributes);
        // visibleRows counts only VISIBLE children, so the check shows that nine attribute rows
        // are visible before read more is tapped.
        assertEquals(9, visibleRows(attributes));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.read_more_att_lat).getVisibility());

        // After read more, two more rows become visible, for eleven in all.
        detail.findViewById(R.id.read_more_att_lat).performClick();
        laidOut(attributes);
        assertEquals(11, visibleRows(attributes));
    }

    private static int visibleRows(RecyclerView rv) {
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Children that are hidden but still attached are left out of the count.
            n += rv.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void schemesOfAProduct() throws Exception {
        ProductMain main = openProducts();
        ProductDetail detail = openDetail(main, "SW-0824P");
        // This product has schemes, so the button opens the scheme list.
        detail.findViewById(R.id.viewSchemeProductDetail).performClick();
        SchemeView schemes = openNext(detail, SchemeView.class);
        RecyclerView list = schemes.findViewById(R.id.schemeRecycler);
        laidOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Switch Season Offer", text(list.getChildAt(0), R.id.title));
        // Tapping the second scheme starts the scheme detail screen and records the tapped
        // scheme's id, 502, in the static MyApplication.SchemeID.
        list.getChildAt(1).findViewById(R.id.schemaLayout).performClick();
        assertNotNull(nextStarted(schemes, SchemeDetail.class));
        assertEquals(502, MyApplication.SchemeID);

        // The same products screen is reused. SW-0508 has no scheme, so the button shows a toast
        // instead of opening a screen.
        ProductDetail plain = openDetail(main, "SW-0508");
        plain.findViewById(R.id.viewSchemeProductDetail).performClick();
        assertEquals("No Scheme found for this product", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markAndUnmarkAFavouriteFromTheGrid() throws Exception {
        ProductMain main = openProducts();
        RecyclerView grid = main.findViewById(R.id.gridProductRecycler);
        // A heart tap reloads the grid, so the tap is wrapped in reloadGrid before the backend row
        // and icon are checked.
        reloadGrid(main, () -> card(grid, "SW-0824P").findViewById(R.id.fav_product).performClick());
        JsonObject fav = row("favouriteProducts", "productid", 1001);
        assertNotNull(fav);
        assertEquals(101, fav.get("customerid").getAsInt());
        // The shadow's getCreatedFromResId tells which drawable resource the button now shows.
        assertEquals(R.drawable.heart_selected,
                shadowOf(((ImageButton) card(grid, "SW-0824P").findViewById(R.id.fav_product)).getDrawable()).getCreatedFromResId());

        // Tapping again deletes the favourite row and restores the plain heart.
        reloadGrid(main, () -> card(grid, "SW-0824P").findViewById(R.id.fav_product).performClick());
        assertNull(row("favouriteProducts", "productid", 1001));
        assertEquals(R.drawable.heart,
                shadowOf(((ImageButton) card(grid, "SW-0824P").findViewById(R.id.fav_product)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aQuickSecondTapOnAHeartIsIgnored() throws Exception {
        ProductMain main = openProducts();
        View heart = card(main.findViewById(R.id.gridProductRecycler), "SW-0824P").findViewById(R.id.fav_product);
        // Both taps happen before any wait, so the second one lands while the first request is
        // still pending.
        reloadGrid(main, () -> {
            heart.performClick();
            heart.performClick();
        });
        // The favourite still exists afterwards, so the second tap did not undo the first.
        assertNotNull(row("favouriteProducts", "productid", 1001));
    }

    private ProductMyFavourite openFavourites() throws Exception {
        // Logs in first, then opens favourites from the new dashboard.
        return openFavourites(login());
    }

    /** From the drawer's My Account to My Favourites, loaded. */
    private ProductMyFavourite openFavourites(Dashboard dashboard) throws Exception {
        // Favourites are reached through My Account, as the drawer offers no direct entry for
        // them.
        MyAccount account = fromDrawer(dashboard, R.id.my_account, MyAccount.class);
        account.findViewById(R.id.my_favourite_menu).performClick();
        ProductMyFavourite favourites = openNext(account, ProductMyFavourite.class);
        RecyclerView grid = favourites.findViewById(R.id.gridProductRecycler);
        // Waits for the adapter, then lays the grid out so card() can read it.
        until(() -> grid.getAdapter() != null);
        laidOut(grid);
        return favourites;
    }

    @Test
    public void seeMyFavourites() throws Exception {
        ProductMyFavourite favourites = openFavourites();
        RecyclerView grid = favourites.findViewById(R.id.gridProductRecycler);
        // Partner 101 has two favourites, and both show as cards.
        assertEquals("We found 2 items", text(favourites, R.id.wefound));
        assertEquals(2, grid.getChildCount());
        // Tapping a favourite's name opens its details.
        card(grid, "CAM-4MP-D").findViewById(R.id.name).performClick();
        ProductDetail detail = openNext(favourites, ProductDetail.class);
        until(() -> "CAM-4MP-D".equals(text(detail, R.id.product_model)));
    }

    @Test
    public void aTapOnAFavouriteAsItIsRemovedIsIgnored() throws Exception {
        ProductMyFavourite favourites = openFavourites();
        RecyclerView grid = favourites.findViewById(R.id.gridProductRecycler);
        // The current adapter is kept so the wait below can detect the rebuilt list.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        // The view is held so it can still be clicked after its row has been dropped from the
        // list.
        View removed = card(grid, "RT-2200");
        removed.findViewById(R.id.fav_product).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> grid.getAdapter() != before);
        // the tap lands on the row while the list is rebuilt without it
        removed.findViewById(R.id.image).performClick();
        assertEquals("We found 1 items", text(favourites, R.id.wefound));
    }

    @Test
    public void removeAFavouriteWithConfirmation() throws Exception {
        ProductMyFavourite favourites = openFavourites();
        RecyclerView grid = favourites.findViewById(R.id.gridProductRecycler);
        RecyclerView.Adapter<?> before = grid.getAdapter();
        card(grid, "RT-2200").findViewById(R.id.fav_product).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog asks for confirmation before anything is deleted.
        assertEquals("You want to delete this product.", shadowOf(confirm).getMessage().toString());
        // the token has expired meanwhile: it is refreshed and the delete sent again
        backend.expireTokens();
        // Confirming sends the delete, and the grid gets a new adapter once it reloads.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> grid.getAdapter() != before);
        // The favourite row with id 7001 is gone from the backend.
        assertNull(row("favouriteProducts", "favouriteproductid", 7001));
        assertEquals("We found 1 items", text(favourites, R.id.wefound));

        // removing the last one empties the grid under the no-record notice
        card(grid, "CAM-4MP-D").findViewById(R.id.fav_product).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The label names what is being waited for in any timeout message.
        until("the empty grid", () -> count(grid) == 0);
        assertEquals("We found 0 items", text(favourites, R.id.wefound));
        // The header shows the notice once the list is empty.
        assertEquals("No Record Found!", text(favourites, R.id.header_text));
    }

    @Test
    public void addToCartFromTheGridTheDetailsAndFavourites() throws Exception {
        Dashboard dashboard = login();
        ProductMain main = fromDrawer(dashboard, R.id.products, ProductMain.class);
        awaitGrid(main);
        RecyclerView grid = main.findViewById(R.id.gridProductRecycler);
        // a product withdrawn from the catalogue since the grid loaded is refused, and not added
        JsonObject withdrawn = backend.table("products").get(2).getAsJsonObject();
        assertEquals("SW-1648F", withdrawn.get("modelnumber").getAsString());
        withdrawn.addProperty("isdeleted", true);
        card(grid, "SW-1648F").findViewById(R.id.cart_product).performClick();
        // A refused add shows the server's status code as the toast text, and the global cart list
        // stays empty.
        until("the refusal", () -> "404".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, MyApplication.globalCartModelArrayList.size());
        // The product is restored so the same card can be added successfully next.
        withdrawn.addProperty("isdeleted", false);

        card(grid, "SW-1648F").findViewById(R.id.cart_product).performClick();
        until(() -> "Product added to cart successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A grid add creates one cart row with quantity 1, and the toolbar badge shows 1.
        assertEquals(1, row("cartItems", "productid", 1003).get("quantity").getAsInt());
        assertEquals("1", text(main, R.id.cart_badge_count));
        // A second add of the same product only toasts. The backend keeps a single row, so the
        // duplicate is caught without a request.
        card(grid, "SW-1648F").findViewById(R.id.cart_product).performClick();
        assertEquals("This item is already available in your cart", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.table("cartItems").size());

        ProductDetail detail = openDetail(main, "SW-0508");
        // Clearing the toast makes the wait below end on a toast from this tap, not on the earlier
        // one.
        ShadowToast.reset();
        detail.findViewById(R.id.btnAddToCart).performClick();
        until(() -> row("cartItems", "productid", 1002) != null && ShadowToast.getTextOfLatestToast() != null);
        // The detail screen's badge counts both products now in the cart.
        assertEquals("2", text(detail, R.id.cart_badge_count));

        // The same dashboard is reused, so the drawer path stays the one the user took.
        ProductMyFavourite favourites = openFavourites(dashboard);
        ShadowToast.reset();
        card(favourites.findViewById(R.id.gridProductRecycler), "CAM-4MP-D").findViewById(R.id.cart_product).performClick();
        until(() -> row("cartItems", "productid", 2101) != null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Product added to cart successfully", ShadowToast.getTextOfLatestToast());
        // The grid, the detail screen and favourites each added one product, which makes three in
        // the global list.
        assertEquals(3, MyApplication.globalCartModelArrayList.size());
    }

    @Test
    public void addToCartWorksAgainAfterTheItemWasRemovedFromTheCart() throws Exception {
        ProductDetail detail = openDetail(openProducts(), "SW-1648F");
        detail.findViewById(R.id.btnAddToCart).performClick();
        until(() -> row("cartItems", "productid", 1003) != null && ShadowToast.getTextOfLatestToast() != null);
        // The second tap is refused because SW-1648F is already in the cart.
        detail.findViewById(R.id.btnAddToCart).performClick();
        assertEquals("This item is already available in your cart", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.right_icon).performClick();
        ProductCartActivity cart = openNext(detail, ProductCartActivity.class);
        RecyclerView rows = cart.findViewById(R.id.cartRecyclerView);
        until(() -> count(rows) == 1);
        // laidOut returns the list, so the first row's delete icon can be reached in one chain.
        laidOut(rows).getChildAt(0).findViewById(R.id.delete_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the row is gone from both the backend and the list.
        until("the row gone from the cart", () -> row("cartItems", "productid", 1003) == null && count(rows) == 0);

        // The detail screen is resumed as it would be on return from the cart. After that, an add
        // of the removed product is accepted again, so the duplicate check follows the updated
        // cart.
        AppTestSupport.resume(detail);
        ShadowToast.reset();
        detail.findViewById(R.id.btnAddToCart).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Product added to cart successfully", ShadowToast.getTextOfLatestToast());
        until(() -> row("cartItems", "productid", 1003) != null);
    }

    @Test
    public void buyNowAddsTheProductAndOpensTheCart() throws Exception {
        ProductDetail detail = openDetail(openProducts(), "SW-1648F");
        // Buy now adds one unit and opens the cart screen straight away.
        detail.findViewById(R.id.btnByNow).performClick();
        ProductCartActivity cart = openNext(detail, ProductCartActivity.class);
        assertEquals(1, row("cartItems", "productid", 1003).get("quantity").getAsInt());
        RecyclerView rows = cart.findViewById(R.id.cartRecyclerView);
        until(() -> rows.getAdapter() != null);
        laidOut(rows);
        assertEquals("SW-1648F", text(rows.getChildAt(0), R.id.model_name_cart));
    }

    @Test
    public void viewAndEditTheCart() throws Exception {
        // The rows are seeded before openCart logs in, so the cart screen shows all three.
        putInCart(1001, 2);
        putInCart(1101, 1);
        putInCart(2101, 3);
        ProductCartActivity cart = openCart();
        RecyclerView rows = cart.findViewById(R.id.cartRecyclerView);
        assertEquals(3, rows.getChildCount());
        View scheme = rows.getChildAt(0);
        // Product 1001 is shown as a scheme line and 1101 as a normal line.
        assertEquals("Scheme/Promo", text(scheme, R.id.type_cart));
        assertEquals("Normal", text(rows.getChildAt(1), R.id.type_cart));
        // Plus raises the first row from 2 to 3.
        scheme.findViewById(R.id.btnPlus).performClick();
        laidOut(rows);
        assertEquals("3", text(rows.getChildAt(0), R.id.tvItemQuantity));
        // Minus on a quantity of 1 is refused with a toast, and the quantity stays at 1.
        rows.getChildAt(1).findViewById(R.id.btnMinus).performClick();
        assertEquals("You should enter minimum 1 quantity", ShadowToast.getTextOfLatestToast());
        // Add more opens a dialog, and applying 7 sets the quantity to exactly 7 rather than
        // adding 7 to it.
        rows.getChildAt(1).findViewById(R.id.btnAddMore).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        ((EditText) more.findViewById(R.id.edtQty)).setText("7");
        more.findViewById(R.id.apply).performClick();
        laidOut(rows);
        assertEquals("7", text(rows.getChildAt(1), R.id.tvItemQuantity));

        // Deleting asks for confirmation with the product's model in the message. Confirming
        // removes the backend row and shrinks the list to two.
        rows.getChildAt(2).findViewById(R.id.delete_image).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You want to remove product \"CAM-4MP-D\" from cart", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until("the row gone from the list", () -> count(rows) == 2);
        assertNull(row("cartItems", "productid", 2101));
        laidOut(rows);
        assertEquals(2, rows.getChildCount());

        // Tapping the scheme line's type label opens the product's schemes, with the product id
        // passed as a string extra.
        rows.getChildAt(0).findViewById(R.id.type_cart).performClick();
        Intent schemes = nextStarted(cart, SchemeProductWiseActivity.class);
        assertEquals("1001", schemes.getStringExtra("KEY_PRODID"));
    }

    @Test
    public void nextSavesQuantitiesAndOpensTheOrderSummary() throws Exception {
        putInCart(1001, 2);
        putInCart(1101, 1);
        ProductCartActivity cart = openCart();
        RecyclerView rows = cart.findViewById(R.id.cartRecyclerView);
        // Plus on the second row, product 1101, raises its quantity from 1 to 2.
        rows.getChildAt(1).findViewById(R.id.btnPlus).performClick();
        cart.findViewById(R.id.next_cart).performClick();
        OrderSummaryActivity summary = openNext(cart, OrderSummaryActivity.class);
        // By the time the summary screen has started, both quantities have been saved to the
        // backend: 1101 is now 2 and 1001 is unchanged at 2.
        assertEquals(2, row("cartItems", "productid", 1101).get("quantity").getAsInt());
        assertEquals(2, row("cartItems", "productid", 1001).get("quantity").getAsInt());
        // The summary total covers both lines at their saved quantities.
        assertEquals("\u20b9 42,500.00", text(summary, R.id.tvTotalPrice));
    }

    @Test
    public void continueShoppingAndTheEmptyCart() throws Exception {
        putInCart(1101, 1);
        ProductCartActivity cart = openCart();
        // Continue shopping closes the cart and starts the products screen. That intent is read
        // from the application's shadow.
        cart.findViewById(R.id.continueShopping).performClick();
        assertTrue(cart.isFinishing());
        Intent products = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductMain.class.getName(), products.getComponent().getClassName());

        // Empties both the backend and the global list so the products screen sees an empty cart.
        backend.table("cartItems").remove(0);
        MyApplication.globalCartModelArrayList.clear();
        ProductMain main = (ProductMain) AppTestSupport.open(products);
        awaitGrid(main);
        // With an empty cart, the cart icon opens the empty cart screen instead of the cart.
        main.findViewById(R.id.right_icon).performClick();
        EmptyCartActivity empty = openNext(main, EmptyCartActivity.class);
        // Continue shopping there starts the products screen again and closes the empty cart
        // screen.
        empty.findViewById(R.id.continueShopping).performClick();
        assertNotNull(nextStarted(empty, ProductMain.class));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void placeAnOrder() throws Exception {
        putInCart(1001, 2);
        putInCart(1101, 1);
        // The cart holds 1001 twice and 1101 once.
        OrderSummaryActivity summary = openOrderSummary();
        assertEquals("Shipping To Alpha Warehouse Pune - 9822200001", text(summary, R.id.shipping_name_mobile));
        assertEquals("Gat 12, Chakan Road, Pune, Maharashtra, 410501", text(summary, R.id.shipping_address_other));
        assertEquals("30 days credit", text(summary, R.id.tvPaymentTerms));
        // The net amount is read only after the layout_is_cdc section has become visible.
        until(() -> summary.findViewById(R.id.layout_is_cdc).getVisibility() == View.VISIBLE);
        assertEquals("\u20b9 33,750.00", text(summary, R.id.tvTotalNetAmt));

        ((EditText) summary.findViewById(R.id.edtPoNumbere)).setText("PO-ALPHA-17");
        summary.findViewById(R.id.btnConfirmOrder).performClick();
        // Confirming before the terms box is ticked only shows a toast.
        assertEquals("Please accept Terms & Conditions.", ShadowToast.getTextOfLatestToast());
        ((CheckBox) summary.findViewById(R.id.checkTermsandCondi)).setChecked(true);
        summary.findViewById(R.id.btnConfirmOrder).performClick();
        Intent receipt = nextStarted(summary, OrderRecieptActivity.class);
        assertNotNull(receipt);
        // The receipt screen is started with key_success set to success.
        assertEquals("success", receipt.getStringExtra("key_success"));

        // The order is stored as a new order request of the partner (what the order request screen lists).
        JsonArray requests = backend.table("orderRequests");
        // The new request is the last row of the table.
        JsonObject order = requests.get(requests.size() - 1).getAsJsonObject();
        assertEquals(101, order.get("customerId").getAsInt());
        assertEquals(0, order.get("orderstatus").getAsInt());
        assertEquals(5001, order.get("addressId").getAsInt());
        assertEquals("Alpha Warehouse Pune", order.get("saddressname").getAsString());
        assertEquals("PO-ALPHA-17", order.get("customerordernumber").getAsString());
        assertEquals("3", order.get("paymentTerms").getAsString());
        assertEquals(33750.0, order.get("totalamount").getAsDouble(), 0.001);
        assertEquals(2, order.getAsJsonArray("purchaseorderitems").size());
        // Placing the order clears the cart in both the backend and the global list.
        assertEquals(0, backend.table("cartItems").size());
        assertTrue(MyApplication.globalCartModelArrayList.isEmpty());

        // My Order (as My Account opens it) lists the new order request first.
        Activity tabs = AppTestSupport.open(new Intent(summary, MyOrderTabActivity.class));
        // The fragment sets an empty adapter before it asks the stand-in; wait for the answer's rows.
        until(() -> requestedList(tabs) != null && requestedList(tabs).getAdapter() != null
                && requestedList(tabs).getAdapter().getItemCount() > 0);
        // Three requests are listed, and the first shows the new order's number, so the newest
        // comes first.
        RecyclerView listed = requestedList(tabs);
        laidOut(listed);
        assertEquals(3, listed.getAdapter().getItemCount());
        assertEquals(order.get("ordernumber").getAsString(), text(listed.getChildAt(0), R.id.tv_request_no));
    }

    /** The order request list of the My Order tabs, once its fragment has a view. */
    private static RecyclerView requestedList(Activity tabs) {
        // The fragment's view may not exist yet. The lookup returns null until it does, which is
        // why the wait calls it on every poll.
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.rcv_order_requested) != null) {
                return f.getView().findViewById(R.id.rcv_order_requested);
            }
        }
        return null;
    }

    @Test
    public void theOrderReceipt() throws Exception {
        // A single line of product 2201 gives a receipt amount of 15,800.00.
        putInCart(2201, 1);
        OrderSummaryActivity summary = openOrderSummary();
        ((CheckBox) summary.findViewById(R.id.checkTermsandCondi)).setChecked(true);
        summary.findViewById(R.id.btnConfirmOrder).performClick();
        OrderRecieptActivity receipt = openNext(summary, OrderRecieptActivity.class);
        // The receipt shows the request number, amount and owner details of partner 101.
        assertEquals("REQ-5010", text(receipt, R.id.tvOrderNumber));
        assertEquals("\u20b9 15,800.00", text(receipt, R.id.tvAmount));
        assertEquals("Alpha Distributors", text(receipt, R.id.tvOwnerName));
        assertEquals("9800000101", text(receipt, R.id.tvOwnerMobile));
        assertEquals("t1@partner.test", text(receipt, R.id.tvOwnerEmail));
        // The date and time is only checked for being non-empty, since its value changes from run
        // to run.
        assertFalse(text(receipt, R.id.tvOrderDateTime).isEmpty());

        // Back on the receipt finishes the summary screen as well and starts the products screen.
        receipt.onBackPressed();
        assertTrue(summary.isFinishing());
        assertNotNull(nextStarted(receipt, ProductMain.class));
    }

    @Test
    public void termsAndConditions() throws Exception {
        putInCart(2201, 1);
        OrderSummaryActivity summary = openOrderSummary();
        // The terms link opens the policy screen with the terms title.
        summary.findViewById(R.id.tvTerms).performClick();
        PrivacyPolicyActivity terms = openNext(summary, PrivacyPolicyActivity.class);
        assertEquals("Terms and Conditions", text(terms, R.id.toolbar_title));
        String page = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        // The WebView loads the terms page under API.BASEURL_WEB_VIEW, and fetching that page
        // returns the expected text.
        assertEquals(API.BASEURL_WEB_VIEW + "termsandcondition", page);
        assertTrue(AppTestSupport.fetch(page).contains("Payment as per the agreed payment terms."));
    }

    @Test
    public void orderWithoutADefaultShippingAddressFails() throws Exception {
        // Every address is marked as not default before the cart is opened.
        for (JsonElement a : backend.table("shippingAddresses")) {
            a.getAsJsonObject().addProperty("isdefaultaddress", false);
        }
        int requests = backend.table("orderRequests").size();
        putInCart(2201, 1);
        OrderSummaryActivity summary = openOrderSummary();
        ((CheckBox) summary.findViewById(R.id.checkTermsandCondi)).setChecked(true);
        summary.findViewById(R.id.btnConfirmOrder).performClick();
        // The receipt screen still opens, but it shows the failure and the status code 400.
        OrderRecieptActivity receipt = openNext(summary, OrderRecieptActivity.class);
        assertEquals("Order Failed", text(receipt, R.id.header_text));
        assertEquals("400", text(receipt, R.id.sub_text));
        // No order request was stored and the cart row is kept, so a failed order changes neither
        // table.
        assertEquals(requests, backend.table("orderRequests").size());
        assertEquals(1, backend.table("cartItems").size());
    }

    @Test
    public void staleTokenIsRefreshedWhileBrowsing() throws Exception {
        Dashboard dashboard = login();
        // The saved token is read before it is expired, so it can be compared afterwards.
        String token = MyApplication.getSaveString("token", MyApplication.getInstance());
        backend.expireTokens();
        ProductMain main = fromDrawer(dashboard, R.id.products, ProductMain.class);
        awaitGrid(main);
        assertEquals("We found 3 items", text(main, R.id.wefound));
        // The grid still loads all three products, and the saved token has changed, which shows
        // the token was refreshed during the requests.
        assertNotEquals(token, MyApplication.getSaveString("token", MyApplication.getInstance()));
    }
}
