/*
 * Drives the partner app's address screens end to end under Robolectric. Each test logs in and
 * walks the drawer to My Address through openMyAddress. It then taps views and asserts two things:
 * what the screens show, and what the backend's shippingAddresses table holds afterwards. Helpers
 * give RecyclerViews and ListViews a fixed size so their rows exist as child views, answer the
 * latest AlertDialog, and pick dropdown items, retrying while the lists load. openMyAddress stores
 * its controller in myAddress so a test can pause and resume that screen after a child screen
 * finishes.
 */
package com.fensatec.partnerportat2;

import static com.fensatec.partnerportat2.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.activity.AddNewAddress;
import com.fensatec.partnerportat2.activity.AddNewContactActivity;
import com.fensatec.partnerportat2.activity.AddressRemarksDetailsActivity;
import com.fensatec.partnerportat2.activity.ContactListActivity;
import com.fensatec.partnerportat2.activity.ContactListBillingActivity;
import com.fensatec.partnerportat2.activity.EditAddressAddNewContactActivity;
import com.fensatec.partnerportat2.activity.EditShippingAddress;
import com.fensatec.partnerportat2.activity.MyAccount;
import com.fensatec.partnerportat2.activity.MyAddress;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My addresses: the list, the default, adding, editing and deleting a shipping address, contacts and the remark history, as a T1 partner walks them. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends StandInTest {

    /**
     * Set only by openMyAddress, and also through newAddressForm, which calls it. JUnit builds a
     * fresh instance for each test, so it is null in a test that opens MyAddress some other way,
     * such as the stale-token test. comeBackTo(myAddress) needs it set.
     */
    private ActivityController<MyAddress> myAddress;

    /**
     * Runs before every test because the contact list is static application state shared by all
     * tests in the process.
     */
    @Before
    public void setUp() throws Exception {
        // Without this, a contact added in one test would stay in the list and upset counts in
        // later tests, such as the single contact expected on the add-address form.
        MyApplication.localContactModelArrayList.clear();
    }

    /** From the start: log in as T1, Dashboard drawer → My Account → My Address. */
    private MyAddress openMyAddress() throws Exception {
        // Each navigation step checks the started intent's target class before opening it, so a
        // wrong menu wiring fails at the step where it happens.
        Activity dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        dashboard.findViewById(R.id.my_account).performClick();
        // Robolectric records a started activity instead of launching it; the recorded intent is
        // checked here and then opened by hand.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MyAccount.class.getName(), next.getComponent().getClassName());
        Activity account = AppTestSupport.open(next);
        account.findViewById(R.id.my_address_menu).performClick();
        next = shadowOf(account).getNextStartedActivity();
        assertEquals(MyAddress.class.getName(), next.getComponent().getClassName());
        // This screen is built through its own controller, not AppTestSupport.open, so the test
        // keeps a handle to pause and resume it later.
        myAddress = Robolectric.buildActivity(MyAddress.class, next).setup();
        MyAddress screen = myAddress.get();
        // Addresses arrive asynchronously. A non-empty default shipping name is the sign that
        // loading finished and the screen can be asserted.
        until(() -> !text(screen, R.id.shipping_name).isEmpty());
        return screen;
    }

    /**
     * A RecyclerView creates child views only after measure and layout. The width is fixed at 1080
     * and the height allowed up to 8000, so the rows of these short lists exist and getChildAt can
     * reach them.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    /** Back on a screen after the one above it finished: it pauses and resumes, as on the device. */
    private static void comeBackTo(ActivityController<?> controller) {
        controller.pause().resume();
    }

    /** The row of the other-address list showing the given address name. */
    private static View row(MyAddress screen, String name) {
        // Lays the list out on every call, so a lookup after a refresh sees the current adapter
        // data, not stale children.
        RecyclerView rv = laidOut(screen, R.id.otherAddressRecycler);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), R.id.name_other).equals(name)) {
                return rv.getChildAt(i);
            }
        }
        // Fails the calling test, so a bare row(...) call also works as an assertion that the row
        // exists.
        throw new AssertionError("no row " + name);
    }

    /**
     * An Integer argument can only equal the int addressid and a String can only equal the
     * addressname, so one method serves both lookups. It returns the first matching record, or
     * null when none matches; the short-GST test relies on that null.
     */
    private JsonObject stored(Object addressIdOrName) {
        for (JsonElement e : backend.table("shippingAddresses")) {
            JsonObject a = e.getAsJsonObject();
            if (addressIdOrName.equals(a.get("addressid").getAsInt()) || addressIdOrName.equals(a.get("addressname").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void answer(boolean yes) {
        // Assumes the most recently shown dialog is an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the button handler posted, such as the backend call
        // and its callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a picker field and picks a name in the dropdown it opens; while the list is still loading
     * (the app shows an empty list or a "not found" toast) the user taps again.
     */
    private static void pick(View field, String name) throws InterruptedException {
        // Up to 250 tries with a 20 ms pause between them, roughly five seconds, before the test
        // fails.
        for (int attempt = 0; attempt < 250; attempt++) {
            // Remembering the dialog from before the tap keeps a dialog left over from an earlier
            // pick from being taken as the new one.
            Dialog before = ShadowDialog.getLatestDialog();
            field.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // If the tap showed only a toast and no new dialog, the loop sleeps and taps again.
            if (dialog != null && dialog != before && dialog.isShowing()) {
                ListView list = dialog.findViewById(R.id.list_view);
                // The ListView also needs measure and layout before its rows exist as children.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, 4000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (text(list.getChildAt(i), R.id.common_title).equals(name)) {
                        // Passes the row view, its position and its id, as a real tap does, so the
                        // list's item-click listener runs.
                        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
                // The name isn't in the list yet. Dismissing lets the next tap open a fresh dialog
                // with data loaded since then.
                dialog.dismiss();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no item " + name);
    }

    @Test
    public void myAddressesShowBillingDefaultAndOtherShippingWithStatus() throws Exception {
        MyAddress screen = openMyAddress();

        assertEquals("Alpha Distributors", text(screen, R.id.name_billing));
        assertEquals("Plot 7, MIDC Bhosari Pune Maharashtra 411026", text(screen, R.id.address_billing));
        assertEquals("Alpha Warehouse Pune", text(screen, R.id.shipping_name));
        assertEquals("Gat 12, Chakan Road Pune Maharashtra 410501", text(screen, R.id.address_shipping));
        assertEquals("Approved", text(screen, R.id.status_shipping));
        // The deleted address and the other customer's address are not listed.
        RecyclerView others = laidOut(screen, R.id.otherAddressRecycler);
        // Three other addresses are expected, besides the default shown in the header.
        assertEquals(3, others.getAdapter().getItemCount());
        assertEquals("Pending", text(row(screen, "Alpha Depot Mumbai"), R.id.status_other));
        // A pending address keeps its edit button.
        assertEquals(View.VISIBLE, row(screen, "Alpha Depot Mumbai").findViewById(R.id.edit_other_Address).getVisibility());
        View rejected = row(screen, "Alpha Branch Ahmedabad");
        assertEquals("Rejected", text(rejected, R.id.status_other));
        assertEquals("GST number does not belong to Gujarat", text(rejected, R.id.tv_remarks));
        // A rejected address shows its remark, and its set-default checkbox is hidden, so it can't
        // be made the default.
        assertEquals(View.GONE, rejected.findViewById(R.id.set_default_other).getVisibility());
    }

    @Test
    public void setAnotherAddressAsDefault() throws Exception {
        MyAddress screen = openMyAddress();

        // Ticking the checkbox does not change anything by itself; it first opens a confirmation
        // dialog, and only the positive answer goes on.
        row(screen, "Alpha Store Thane").findViewById(R.id.set_default_other).performClick();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You want to set this address as default address.", shadowOf(popup).getMessage().toString());
        answer(true);
        // The header updates asynchronously after the backend call, so the test waits for the new
        // name.
        until(() -> text(screen, R.id.shipping_name).equals("Alpha Store Thane"));

        // The backend keeps a single default: the new address is flagged true and the former
        // default, 5001, becomes false.
        assertTrue(stored(5004).get("isdefaultaddress").getAsBoolean());
        assertFalse(stored(5001).get("isdefaultaddress").getAsBoolean());
        assertEquals("Alpha Store Thane", text(screen, R.id.shipping_name));
        assertEquals(3, laidOut(screen, R.id.otherAddressRecycler).getAdapter().getItemCount());
        // row throws if the name is missing, so this asserts that the old default now appears in
        // the other list, keeping the count at three.
        row(screen, "Alpha Warehouse Pune");
    }

    @Test
    public void declinedDefaultPopupChangesNothing() throws Exception {
        MyAddress screen = openMyAddress();

        CheckBox box = row(screen, "Alpha Store Thane").findViewById(R.id.set_default_other);
        box.performClick();
        answer(false);

        // The row is fetched again from a fresh layout. The checkbox, ticked by the tap, must be
        // unchecked again after the refusal.
        assertFalse(((CheckBox) row(screen, "Alpha Store Thane").findViewById(R.id.set_default_other)).isChecked());

        assertTrue(stored(5001).get("isdefaultaddress").getAsBoolean());
        assertFalse(stored(5004).get("isdefaultaddress").getAsBoolean());
        assertEquals("Alpha Warehouse Pune", text(screen, R.id.shipping_name));
    }

    @Test
    public void addShippingAddressWithContactsAndPickers() throws Exception {
        MyAddress screen = openMyAddress();
        screen.findViewById(R.id.add_new_address).performClick();
        ActivityController<AddNewAddress> formController =
                Robolectric.buildActivity(AddNewAddress.class, shadowOf(screen).getNextStartedActivity()).setup();
        AddNewAddress form = formController.get();

        // Contacts are added on a separate screen before the address itself is saved.
        form.findViewById(R.id.btn_add_new_contact).performClick();
        Activity contacts = AppTestSupport.open(shadowOf(form).getNextStartedActivity());
        assertTrue(contacts instanceof AddNewContactActivity);
        ((EditText) contacts.findViewById(R.id.edt_name)).setText("Vikas More");
        ((EditText) contacts.findViewById(R.id.edt_mobile)).setText("9844400001");
        contacts.findViewById(R.id.btn_add_contact).performClick();
        // The contact screen lists the new contact at once, without a backend round trip.
        assertEquals(1, laidOut(contacts, R.id.rcv_contact_list).getAdapter().getItemCount());
        contacts.finish();
        comeBackTo(formController);
        // After the contact screen finishes and the form resumes, the form's own list shows the
        // contact.
        assertEquals(1, laidOut(form, R.id.rcv_contact_list).getAdapter().getItemCount());

        type(form, R.id.edtName, "Alpha Yard Nashik");
        type(form, R.id.edtMobile, "9822200009");
        type(form, R.id.edtAddress, "MIDC Satpur, Plot 21");
        type(form, R.id.edtPincode, "422007");
        type(form, R.id.edtGst_no, "27AAAAA0000A1Z5");
        // The state picker refuses to open before a country is chosen and says so in a toast.
        form.findViewById(R.id.tvState).performClick();
        assertEquals(form.getString(R.string.please_select_the_country), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.save_add_address).performClick();
        // All text fields are already filled, so country is the first missing field the save
        // checks report.
        assertEquals("Please select country", ShadowToast.getTextOfLatestToast());
        // Country, then state, then city, because each picker depends on the one before it.
        pick(form.findViewById(R.id.tvCountry), "India");
        pick(form.findViewById(R.id.tvState), "Maharashtra");
        pick(form.findViewById(R.id.tvCity), "Mumbai");
        form.findViewById(R.id.save_add_address).performClick();
        // The form closes itself only after the save succeeds, so finishing marks completion of
        // the asynchronous save.
        until(form::isFinishing);

        assertEquals("Address has been added successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject added = stored("Alpha Yard Nashik");
        assertEquals("Alpha Yard Nashik", added.get("addressname").getAsString());
        // The test expects the picked Mumbai entry to be stored as city id 112.
        assertEquals(112, added.get("addresscityid").getAsInt());
        assertEquals("Vikas More", added.getAsJsonArray("contactdetails").get(0).getAsJsonObject().get("name").getAsString());
        comeBackTo(myAddress);
        // The list holds the default plus the other addresses: 1 + 3 + the new one = 5, once the
        // resumed screen has reloaded.
        until(() -> MyApplication.shippingAddressModelArrayList.size() == 5);
        assertEquals("Pending", text(row(screen, "Alpha Yard Nashik"), R.id.status_other));
    }

    /** Opens Add address from My Address and fills name, mobile, address, pincode and GST number. */
    private AddNewAddress newAddressForm(String name, String mobile, String address, String pincode, String gst) throws Exception {
        MyAddress screen = openMyAddress();
        screen.findViewById(R.id.add_new_address).performClick();
        AddNewAddress form = (AddNewAddress) AppTestSupport.open(shadowOf(screen).getNextStartedActivity());
        type(form, R.id.edtName, name);
        type(form, R.id.edtMobile, mobile);
        type(form, R.id.edtAddress, address);
        type(form, R.id.edtPincode, pincode);
        type(form, R.id.edtGst_no, gst);
        return form;
    }

    @Test
    public void changingTheCountryClearsStateAndCity() throws Exception {
        AddNewAddress form = newAddressForm("Alpha Yard Kathmandu", "9822200010", "Thamel, Ward 26", "44600", "27AAAAA0000A1Z5");
        pick(form.findViewById(R.id.tvCountry), "India");
        pick(form.findViewById(R.id.tvState), "Maharashtra");
        pick(form.findViewById(R.id.tvCity), "Mumbai");

        // Picking a different country must clear the dependent state and city fields, so a stale
        // Maharashtra/Mumbai pair can't be saved with Nepal.
        pick(form.findViewById(R.id.tvCountry), "Nepal");
        assertEquals("", text(form, R.id.tvState));
        assertEquals("", text(form, R.id.tvCity));
        form.findViewById(R.id.save_add_address).performClick();
        // With the state cleared, the save now stops at the state check.
        assertEquals("Please select state", ShadowToast.getTextOfLatestToast());

        pick(form.findViewById(R.id.tvState), "Bagmati");
        pick(form.findViewById(R.id.tvCity), "Kathmandu");
        form.findViewById(R.id.save_add_address).performClick();
        until(form::isFinishing);
        JsonObject added = stored("Alpha Yard Kathmandu");
        // The saved record carries the ids of the Nepal, Bagmati and Kathmandu entries the test
        // expects.
        assertEquals(2, added.get("addresscountryid").getAsInt());
        assertEquals(21, added.get("addressstateid").getAsInt());
        assertEquals(211, added.get("addresscityid").getAsInt());
    }

    @Test
    public void editShippingAddressAndItsContacts() throws Exception {
        MyAddress screen = openMyAddress();
        row(screen, "Alpha Depot Mumbai").findViewById(R.id.edit_other_Address).performClick();
        ActivityController<EditShippingAddress> editController =
                Robolectric.buildActivity(EditShippingAddress.class, shadowOf(screen).getNextStartedActivity()).setup();
        EditShippingAddress edit = editController.get();
        assertEquals("Alpha Depot Mumbai", text(edit, R.id.name));
        assertEquals("Mumbai", text(edit, R.id.city));
        // The edit screen starts from the address's stored data, with its one existing contact.
        assertEquals(1, laidOut(edit, R.id.rcv_edit_contact_list).getAdapter().getItemCount());

        edit.findViewById(R.id.btn_add_new_contact).performClick();
        Activity contacts = AppTestSupport.open(shadowOf(edit).getNextStartedActivity());
        assertTrue(contacts instanceof EditAddressAddNewContactActivity);
        ((EditText) contacts.findViewById(R.id.edt_name)).setText("Pooja Nair");
        ((EditText) contacts.findViewById(R.id.edt_mobile)).setText("9844400002");
        contacts.findViewById(R.id.btn_add_contact).performClick();
        contacts.finish();
        comeBackTo(editController);
        RecyclerView editContacts = laidOut(edit, R.id.rcv_edit_contact_list);
        assertEquals(2, editContacts.getAdapter().getItemCount());
        // Deletes the first row. The saved data below shows it was the existing contact: only the
        // newly added one survives.
        editContacts.getChildAt(0).findViewById(R.id.img_del_contact).performClick();
        assertEquals(edit.getString(R.string.contact_deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, laidOut(edit, R.id.rcv_edit_contact_list).getAdapter().getItemCount());

        ((EditText) edit.findViewById(R.id.name)).setText("Alpha Depot Andheri");
        // The city picker opens without a country pick, so it works from the state already stored
        // on the address.
        pick(edit.findViewById(R.id.city), "Thane");
        edit.findViewById(R.id.save_edit_address).performClick();
        until(edit::isFinishing);

        assertEquals("Your address Updated successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        JsonObject updated = stored(5002);
        assertEquals("Alpha Depot Andheri", updated.get("addressname").getAsString());
        assertEquals(113, updated.get("addresscityid").getAsInt());
        JsonArray saved = updated.getAsJsonArray("contactdetails");
        // Contact edits are sent with the address save, so the stored list holds exactly what the
        // screen showed at save time.
        assertEquals(1, saved.size());
        assertEquals("Pooja Nair", saved.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(4, saved.get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void deleteShippingAddress() throws Exception {
        MyAddress screen = openMyAddress();
        row(screen, "Alpha Depot Mumbai").findViewById(R.id.edit_other_Address).performClick();
        EditShippingAddress edit = (EditShippingAddress) AppTestSupport.open(shadowOf(screen).getNextStartedActivity());

        // Delete is reached from the edit screen's left toolbar icon and asks for confirmation
        // first.
        edit.findViewById(R.id.left_icon).performClick();
        assertEquals("You want to delete this address .",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        answer(true);
        until(edit::isFinishing);

        assertEquals("Your address Deleted successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // The record stays in the table, so stored still finds it, but flagged as deleted.
        assertTrue(stored(5002).get("isdeleted").getAsBoolean());
        comeBackTo(myAddress);
        // 1 default + 2 others = 3 once the resumed screen reloads without the deleted address.
        until(() -> MyApplication.shippingAddressModelArrayList.size() == 3);
        assertEquals(2, laidOut(screen, R.id.otherAddressRecycler).getAdapter().getItemCount());
    }

    @Test
    public void contactsOfShippingAddress() throws Exception {
        MyAddress screen = openMyAddress();
        // The contact-list link of the default shipping address must be visible before it is
        // tapped.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.show_contact_list_shipping_first).getVisibility());
        screen.findViewById(R.id.show_contact_list_shipping_first).performClick();
        Activity list = AppTestSupport.open(shadowOf(screen).getNextStartedActivity());
        assertTrue(list instanceof ContactListActivity);

        RecyclerView rv = laidOut(list, R.id.rcv_address_contact_list);
        // The contact screen lists both of the default address's contacts, in stored order.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Sunil Patil", text(rv.getChildAt(0), R.id.tv_contact_name));
        assertEquals("9833300002", text(rv.getChildAt(1), R.id.tv_contact_number));
    }

    @Test
    public void contactsOfBillingAddress() throws Exception {
        MyAddress screen = openMyAddress();
        // Billing contacts open a different activity from shipping contacts.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.show_contact_list_billing).getVisibility());
        screen.findViewById(R.id.show_contact_list_billing).performClick();
        Activity list = AppTestSupport.open(shadowOf(screen).getNextStartedActivity());
        assertTrue(list instanceof ContactListBillingActivity);

        RecyclerView rv = laidOut(list, R.id.rcv_address_contact_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Ravi Kulkarni", text(rv.getChildAt(0), R.id.tv_contact_name));
        assertEquals("9811100002", text(rv.getChildAt(1), R.id.tv_contact_number));
    }

    @Test
    public void remarkHistoryOfRejectedAddress() throws Exception {
        MyAddress screen = openMyAddress();
        // The remark-history link sits on the row of the rejected address.
        row(screen, "Alpha Branch Ahmedabad").findViewById(R.id.tv_view_remark_history).performClick();
        Activity history = AppTestSupport.open(shadowOf(screen).getNextStartedActivity());
        assertTrue(history instanceof AddressRemarksDetailsActivity);

        assertEquals("Alpha Branch Ahmedabad", text(history, R.id.tv_add_name));
        RecyclerView rv = laidOut(history, R.id.rcv_shipping_address_remarks);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The second history entry is the rejection, with the same remark the list row shows.
        assertEquals("Rejected", text(rv.getChildAt(1), R.id.tv_status_name));
        assertEquals("GST number does not belong to Gujarat", text(rv.getChildAt(1), R.id.tv_remarks));
    }

    @Test
    public void addAddressRefusesShortGstNumber() throws Exception {
        // A seven-character GST number.
        AddNewAddress form = newAddressForm("Alpha Yard", "9822200009", "MIDC Satpur", "422007", "27AAAAA");
        form.findViewById(R.id.save_add_address).performClick();

        // Only the GST length is wrong, so the save stops with that toast, the form stays open,
        // and no record reaches the backend.
        assertEquals("Gst no should be 15 character.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(stored("Alpha Yard"));
    }

    @Test
    public void staleTokenIsRefreshedAndAddressesLoad() throws Exception {
        Activity dashboard = AppTestSupport.loginAs("t1@partner.test", "Partner@123");
        assertNotNull(dashboard);
        // Expires the login tokens after login, so the next address request meets a stale token.
        backend.expireTokens();
        // Opened directly by intent rather than through the drawer, so myAddress stays unset in
        // this test.
        MyAddress screen = (MyAddress) AppTestSupport.open(new Intent(dashboard, MyAddress.class));
        // Addresses still load, so the screen gets past the stale token without a new login.
        until(() -> !text(screen, R.id.shipping_name).isEmpty());
        assertEquals("Alpha Warehouse Pune", text(screen, R.id.shipping_name));
    }
}
