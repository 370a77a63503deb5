/*
 * Shows the billing address, the default shipping address and the other shipping addresses of the
 * user whose id is saved as userId, reloaded from the server each time the screen resumes with a
 * connection. onCreate binds the views and reads the launch extras, then onResume calls apiCall.
 * apiCall rebuilds the shared address lists held in MyApplication, fills the top cards through
 * setDataBilling and setData, and sets a new MyOtherAddressAdapter on the recycler. A static
 * myAddress reference to the live screen serves as the Context for intents, popups and colour
 * lookups. Setting a new default goes through a confirm popup and a second request, and a 401 from
 * either request leads to a token refresh and retry, or to the login flow.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.MyOtherAddressAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.common.Pop_Up_Responce_Handler;
import com.fensatec.partnerportat2.model.BillingAddressModal;
import com.fensatec.partnerportat2.model.ShippingAddressModel;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyAddress extends AppCompatActivity {

    Toolbar toolbar;
    ImageButton right_icon, left_icon;
    Button add_new_address;
    private static final String TAG = "T1 My Address  ";
    private TextView name_billing;
    private TextView address_billing;
    private TextView gst_no_billing;
    private TextView shipping_name;
    private TextView status_shipping;
    private TextView address_shipping;
    private TextView gst_no_shipping;
    private TextView mobile_shipping, mobile_billing;
    private RecyclerView otherAddressRecycler;
    private MyOtherAddressAdapter myOtherAddressAdapter;
    /**
     * Points to the screen most recently created. It is set in onCreate and cleared in onDestroy,
     * and it is used as the Context for the add, edit, contact-list and popup calls and for
     * getColor in setData.
     */
    public static MyAddress myAddress;
    private ImageButton edit_default_Address;
    RelativeLayout relLayNewAddress;
    TextView filter_badge_noti;
    TextView cart_badge_count;
    ImageButton show_contact_list_billing, show_contact_list_shipping_first;
    /**
     * Stays null unless the launch intent carries KEY_FROM_PAGE. After a successful default
     * change, the ORDERSUMMARY value makes the screen close instead of reloading.
     */
    String fromPage = null;
    /**
     * Set to 1 when the screen is opened with KEY_FROM_PAGE, otherwise 0. At 1, apiCall keeps only
     * shipping addresses with approve status 0 or 1, and the value is also passed to
     * MyOtherAddressAdapter.
     */
    int showRejectAddress = 0;
    Logger log = Log4jHelper.getLogger("My Address");
    LinearLayout li_lay_remarks;
    TextView tv_remarks, tv_view_remark_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_address);
        // Assigned before any view is bound, so that listeners created in getIds can already use
        // myAddress as a Context.
        myAddress = this;
        li_lay_remarks = findViewById(R.id.li_lay_remarks);
        tv_remarks = findViewById(R.id.tv_remarks);
        tv_view_remark_history = findViewById(R.id.tv_view_remark_history);
        setLeftMenu();
        getIds();
        // Must run after getIds: it changes the visibility of relLayNewAddress, which stays null
        // until getIds looks it up.
        getIntentData();
    }

    /**
     * Only the presence of the KEY_FROM_PAGE extra decides the mode, whatever its value. With the
     * key, the new-address row is shown and the reject filter is on. Without it, both are off. If
     * there is no intent at all, nothing changes.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("KEY_FROM_PAGE")) {
                boolean isNewItem = intent.getExtras().getBoolean("isNewItem");
                fromPage = intent.getStringExtra("KEY_FROM_PAGE");
                System.out.println("Coming from Order Summary page----->");
                showRejectAddress = 1;
                relLayNewAddress.setVisibility(View.VISIBLE);
            } else {
                relLayNewAddress.setVisibility(View.GONE);
                showRejectAddress = 0;
            }
        }
    }

    /**
     * Binds every view the screen writes to and wires the toolbar and button listeners. It is
     * called from onCreate and again from onResume whenever the layout has to be rebuilt, so each
     * call replaces all earlier bindings and listeners.
     */
    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        cart_badge_count = findViewById(R.id.cart_badge_count);
        // The notification and cart badges are written only when their shared lists are non-empty.
        // An empty list leaves the badge visibility as the layout sets it.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        }
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            // getQuanityCount writes the number of cart entries into the badge made visible on the
            // line above.
            getQuanityCount();
        }
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bell opens the notification list only when there is at least one
                // notification. Otherwise it just shows a toast and stays on this screen.
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(intent);
                } else {
                    MyApplication.showToast("No Notification Found");
                }
            }
        });
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty cart goes to a separate empty-cart screen instead of the product cart.
                if (MyApplication.globalCartModelArrayList.size() > 0) {
                    Intent intent = new Intent(MyAddress.this, ProductCartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyAddress.this, EmptyCartActivity.class);
                    startActivity(intent);
                }
            }
        });

        add_new_address = findViewById(R.id.add_new_address);
        name_billing = findViewById(R.id.name_billing);
        address_billing = findViewById(R.id.address_billing);
        gst_no_billing = findViewById(R.id.gst_no_billing);
        shipping_name = findViewById(R.id.shipping_name);
        address_shipping = findViewById(R.id.address_shipping);
        gst_no_shipping = findViewById(R.id.gst_no_shipping);
        status_shipping = findViewById(R.id.status_shipping);
        mobile_shipping = findViewById(R.id.mobile_shipping);
        mobile_billing = findViewById(R.id.mobile_billing);
        edit_default_Address = findViewById(R.id.edit_default_Address);
        relLayNewAddress = findViewById(R.id.relLayNewAddress);
        otherAddressRecycler = findViewById(R.id.otherAddressRecycler);

        show_contact_list_billing = findViewById(R.id.show_contact_list_billing);
        show_contact_list_shipping_first = findViewById(R.id.show_contact_list_shipping_first);

        add_new_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myAddress, AddNewAddress.class);
                startActivity(intent);
            }
        });

        edit_default_Address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is stored in the shared EditAdressPos before the edit screen opens.
                // This tells that screen which entry of the shared shipping list it is editing.
                MyApplication.EditAdressPos = 0;
                callEditPopup();
            }
        });
        // Opens the billing contact list. apiCall stores that list in
        // MyApplication._billingAddressContactList and shows this button only when the contact
        // details are non-empty.
        show_contact_list_billing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAddress.this, ContactListBillingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the shipping address editor. Everything the editor needs is taken from the shared
     * MyApplication state that was set before this call.
     */
    public void callEdit() {
        Intent intent = new Intent(myAddress, EditShippingAddress.class);
        startActivity(intent);
    }

    /**
     * Fills the default shipping card from the shared shipping list built in apiCall. The loop
     * writes the card for every entry flagged as default, so if several are flagged the last one
     * wins. If none is flagged, the card keeps whatever text it already had.
     */
    public void setData() {
        for (int i = 0; i < MyApplication.shippingAddressModelArrayList.size(); i++) {
            final ShippingAddressModel datas = MyApplication.shippingAddressModelArrayList.get(i);
            if (datas.isdefaultaddress) {
                shipping_name.setText(datas.getAddressname());
                mobile_shipping.setText(datas.getAddressmobile());
                address_shipping.setText(datas.getAddresscustomer() + " " + datas.getAddresscity() + " " + datas.getAddressstate() + " " + datas.getAddresspincode());
                gst_no_shipping.setText(datas.getAddressgstnumber());
                status_shipping.setText(datas.approvestatusname);

                // Status 0 keeps the edit button visible and colours the status orange. Any other
                // status hides editing and colours it green. For example, status 1 and status 2
                // both give green with no edit button.
                if (datas.getApprovestatus() == 0) {
                    edit_default_Address.setVisibility(View.VISIBLE);
                    status_shipping.setTextColor(myAddress.getColor(R.color.orange_color));
                } else {
                    edit_default_Address.setVisibility(View.GONE);
                    status_shipping.setTextColor(myAddress.getColor(R.color.green_color));
                }

                if (datas.getContactDetails() != null && !datas.getContactDetails().isEmpty()) {
                    show_contact_list_shipping_first.setVisibility(View.VISIBLE);
                } else {
                    show_contact_list_shipping_first.setVisibility(View.GONE);
                }

                // Only status 2 shows the remark box, with the single remark from the server.
                // Every other status hides it.
                if (datas.getApprovestatus() == 2) {
                    // Remarks
                    li_lay_remarks.setVisibility(View.VISIBLE);
                    tv_remarks.setText("" + datas.getRemark());

                } else {
                    li_lay_remarks.setVisibility(View.GONE);

                }

                System.out.println("Upper remarks----" + datas.getRemark());
                System.out.println("Upper remarks-----" + datas.getRemarkDetails());

                // history
                if (datas.getRemarkDetails().equalsIgnoreCase("[]")) {
                    tv_view_remark_history.setVisibility(View.GONE);
                } else {
                    // The history link is hidden only when the remark details text is exactly "[]"
                    // (case ignored). Any other text shows it. Before the details screen opens,
                    // the click copies that text into
                    // MyApplication._ShippingAddressRemarksHistory, and the screen reads it from
                    // there.
                    tv_view_remark_history.setVisibility(View.VISIBLE);
                    tv_view_remark_history.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApplication._ShippingAddressRemarksHistory = datas.getRemarkDetails();
                            MyApplication.addRemarksTitle = "Shipping Address";
                            Intent intent = new Intent(MyAddress.this, AddressRemarksDetailsActivity.class);
                            intent.putExtra("key_add_name", datas.getAddressname());
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        // This listener is attached after the loop, whether or not a default was found, and it
        // also sets position 0 before opening the contact list. Its button is shown only when the
        // default address has contact details.
        show_contact_list_shipping_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.EditAdressPos = 0;
                Intent intent = new Intent(myAddress, ContactListActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Reads entry 0 of the shared billing list, so the list must be non-empty. apiCall calls this
     * only right after filling that list from a non-empty array. Only the first billing address is
     * ever shown.
     */
    public void setDataBilling() {
        BillingAddressModal billingAddressModal = MyApplication.billingAddressModalArrayList.get(0);
        name_billing.setText(billingAddressModal.getCompanyname());
        mobile_billing.setText(billingAddressModal.getBillingmobile());
        address_billing.setText(billingAddressModal.getAddresscustomer() + " " + billingAddressModal.getAddresscity() + " " + billingAddressModal.getAddressstate() + " " + billingAddressModal.getAddresspincode());
        gst_no_billing.setText(billingAddressModal.getAddressgstnumber());
    }


    /**
     * Shows the screen title in the toolbar's own TextView and hides the default action bar title.
     * It also turns on the up arrow with the back drawable, which onSupportNavigateUp handles as a
     * back press.
     */
    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("My Address");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.isConnectingToInternet(getApplicationContext())) {
            // After the offline layout has replaced the content, the stored recycler no longer
            // matches the view found in the current layout. So the address layout is inflated
            // again and every binding and extra is redone, as in onCreate. On a normal resume
            // right after onCreate the two match and this is skipped.
            if (otherAddressRecycler != findViewById(R.id.otherAddressRecycler)) {
                setContentView(R.layout.my_address);
                li_lay_remarks = findViewById(R.id.li_lay_remarks);
                tv_remarks = findViewById(R.id.tv_remarks);
                tv_view_remark_history = findViewById(R.id.tv_view_remark_history);
                setLeftMenu();
                getIds();
                getIntentData();
            }
            // Runs on every resume with a connection, so returning from the add, edit or contact
            // screens shows fresh data.
            apiCall();
        } else {
            // Offline, the whole content view is replaced. The views bound in getIds() are off
            // screen until a later resume with a connection rebuilds them; apiCall() is not made.
            setContentView(R.layout.no_data_internet);
            TextView header_text, sub_text, button_no;
            ImageButton imageButton;
            header_text = findViewById(R.id.header_text);
            sub_text = findViewById(R.id.sub_text);
            button_no = findViewById(R.id.button_no);
            imageButton = findViewById(R.id.image);

            header_text.setText(R.string.no_internet_head);
            sub_text.setText(R.string.no_internet_sub);
            button_no.setText(R.string.no_internet_btn);
            imageButton.setBackgroundResource(R.mipmap.no_internet);

            toolbar = findViewById(R.id.toolbar_main);
            TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
            toolbar_title.setText("My Address");
            button_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying finishes this screen and starts it again with the same intent, so
                    // onCreate runs again with the original extras, including KEY_FROM_PAGE.
                    finish();
                    startActivity(getIntent());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points to this screen, so destroying an older
        // screen does not wipe the reference to a newer one that is already live.
        if (myAddress == this) {
            myAddress = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the system back button.
        onBackPressed();
        return true;

    }

    /**
     * Loads the user's addresses with a GET to api/MyAddress/Get/ followed by the saved userId,
     * showing a loader until the answer or failure arrives. On success, the first element of the
     * response array holds both the billing and the shipping lists.
     */
    private void apiCall() {
        MyApplication.showloader(this, "Geeting Address List Please Wait...");
        API.GET("api/MyAddress/Get/" + MyApplication.getSaveInt("userId", MyApplication.getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                MyApplication.hideLoader();
                JSONArray returnArray = response.optJSONArray("response");
                // An empty response array changes nothing: the shared lists and the cards keep
                // their earlier contents.
                if (returnArray.length() > 0) {
                    JSONObject jsonObject = returnArray.optJSONObject(0);
                    JSONArray billingAddressListArray = jsonObject.optJSONArray("billingaddresslist");
                    JSONArray shippingAddressListArray = jsonObject.optJSONArray("shippingaddresslist");
                    // The shared billing list is cleared only when the new array has entries, so
                    // an empty billing array leaves the earlier billing data and card in place.
                    if (billingAddressListArray.length() > 0) {
                        MyApplication.billingAddressModalArrayList.clear();
                        for (int j = 0; j < billingAddressListArray.length(); j++) {
                            JSONObject jsonObject1 = billingAddressListArray.optJSONObject(j);
                            MyApplication.billingAddressModalArrayList.add(new BillingAddressModal(jsonObject1.optString("companyname"),
                                    jsonObject1.optString("addresscustomer"),
                                    jsonObject1.optString("billingmobile"),
                                    jsonObject1.optInt("addresscountryid"),
                                    jsonObject1.optString("addresscountry"),
                                    jsonObject1.optInt("addressstateid"),
                                    jsonObject1.optString("addressstate"),
                                    jsonObject1.optInt("addresscityid"),
                                    jsonObject1.optString("addresscity"),
                                    jsonObject1.optString("addresspincode"),
                                    jsonObject1.optString("addressgstnumber"),
                                    jsonObject1.optInt("customerid"),
                                    jsonObject1.optBoolean("isdeleted"),
                                    jsonObject1.optString("message"),
                                    jsonObject1.optString("contactdetails")
                            ));
                            // The billing contact button visibility is set once per entry, so the
                            // last entry in the array decides it. The shared contact string is
                            // overwritten only by non-empty values.
                            if (jsonObject1.optString("contactdetails") != null && !jsonObject1.optString("contactdetails").isEmpty())
                            {
                                show_contact_list_billing.setVisibility(View.VISIBLE);
                                MyApplication._billingAddressContactList = jsonObject1.optString("contactdetails");
                            } else {
                                show_contact_list_billing.setVisibility(View.GONE);
                            }

                        }

                        setDataBilling();
                    }
                    // As with billing, the shared shipping list is cleared only when the server
                    // returns at least one shipping address.
                    if (shippingAddressListArray.length() > 0) {
                        MyApplication.shippingAddressModelArrayList.clear();
                        for (int j = 0; j < shippingAddressListArray.length(); j++) {
                            JSONObject jsonObject2 = shippingAddressListArray.optJSONObject(j);
                            int approvestatusID = jsonObject2.optInt("approvestatus");

                            // With the filter on, entries are kept only when their status is 0 or
                            // 1. For example, statuses 0, 1, 2, 1 keep three entries and drop the
                            // one with status 2. With the filter off, every entry is kept.
                            if (showRejectAddress == 1) {
                                if (approvestatusID == 0 || approvestatusID == 1) {
                                    MyApplication.shippingAddressModelArrayList.add(new ShippingAddressModel(jsonObject2.optInt("addressid"),
                                            jsonObject2.optString("addressname"),
                                            jsonObject2.optString("addressmobile"),
                                            jsonObject2.optString("addresscustomer"),
                                            jsonObject2.optInt("addresscountryid"),
                                            jsonObject2.optString("addresscountry"),
                                            jsonObject2.optInt("addressstateid"),
                                            jsonObject2.optString("addressstate"),
                                            jsonObject2.optInt("addresscityid"),
                                            jsonObject2.optString("addresscity"),
                                            jsonObject2.optString("addresspincode"),
                                            jsonObject2.optBoolean("isdefaultaddress"),
                                            jsonObject2.optString("addresssapcode"),
                                            jsonObject2.optString("addressgstnumber"),
                                            jsonObject2.optInt("approvestatus"),
                                            jsonObject2.optString("approvestatusname"),
                                            jsonObject2.optString("remark"),
                                            jsonObject2.optString("customername"),
                                            jsonObject2.optString("useraddressemail"),
                                            jsonObject2.optInt("customerid"),
                                            jsonObject2.optBoolean("isdeleted"),
                                            jsonObject2.optInt("createdbyid"),
                                            jsonObject2.optString("message"),
                                            jsonObject2.optString("contactdetails"),
                                            jsonObject2.optString("remarkdetails")));
                                }
                            } else {
                                MyApplication.shippingAddressModelArrayList.add(new ShippingAddressModel(jsonObject2.optInt("addressid"),
                                        jsonObject2.optString("addressname"),
                                        jsonObject2.optString("addressmobile"),
                                        jsonObject2.optString("addresscustomer"),
                                        jsonObject2.optInt("addresscountryid"),
                                        jsonObject2.optString("addresscountry"),
                                        jsonObject2.optInt("addressstateid"),
                                        jsonObject2.optString("addressstate"),
                                        jsonObject2.optInt("addresscityid"),
                                        jsonObject2.optString("addresscity"),
                                        jsonObject2.optString("addresspincode"),
                                        jsonObject2.optBoolean("isdefaultaddress"),
                                        jsonObject2.optString("addresssapcode"),
                                        jsonObject2.optString("addressgstnumber"),
                                        jsonObject2.optInt("approvestatus"),
                                        jsonObject2.optString("approvestatusname"),
                                        jsonObject2.optString("remark"),
                                        jsonObject2.optString("customername"),
                                        jsonObject2.optString("useraddressemail"),
                                        jsonObject2.optInt("customerid"),
                                        jsonObject2.optBoolean("isdeleted"),
                                        jsonObject2.optInt("createdbyid"),
                                        jsonObject2.optString("message"),
                                        jsonObject2.optString("contactdetails"),
                                        jsonObject2.optString("remarkdetails")));
                            }

                            System.out.println("Remark details---->" + jsonObject2.optString("remarkdetails"));
                        }
                        // setData must run after the loop, because it reads the shipping list just
                        // rebuilt. A new adapter is built on every load with the current filter
                        // value.
                        setData();
                        myOtherAddressAdapter = new MyOtherAddressAdapter(MyAddress.this, showRejectAddress);
                        otherAddressRecycler.setAdapter(myOtherAddressAdapter);
                        otherAddressRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                    }
                }
            }

            @Override
            public void failure(String statusCode) {
                MyApplication.hideLoader();
                // Only status "401" gets special handling: a refresh is attempted, the whole load
                // is retried if it succeeds, and the login flow is called if it fails. Any other
                // failure code just hides the loader.
                if (statusCode.equalsIgnoreCase("401")) {
                    boolean status = MyApplication.getInstance().callRefreshTokenApi();
                    if (status) {
                        apiCall();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    /**
     * Asks the server to make an address the default, using the address id, the saved userId as
     * customerid and the given creator id. For example, address 12, user 5 and creator 7 give
     * SetDefaultAddress?id=12&customerid=5&createdbyid=7. A 401 is handled as in apiCall, and the
     * retry reuses the same two ids.
     */
    public void apisetDefaultAddress(final int _addressId, final int _createdId) {
        MyApplication.showloader(this, "Setting Address Please Wait...");
        API.GET("api/MyAddress/SetDefaultAddress?id=" + _addressId
                + "&customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance())
                + "&createdbyid=" + _createdId, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                MyApplication.hideLoader();
                // Reload after a successful change, so the new default address moves into the top
                // card. When opened from the order summary, the refresh flag tells the caller to
                // reload the shipping address instead.
                if (fromPage != null && !fromPage.isEmpty() && fromPage.equalsIgnoreCase("ORDERSUMMARY")) {
                    MyApplication.isShippingAddaressRefresh = true;
                    finish();
                } else {
                    apiCall();
                }
            }

            @Override
            public void failure(String statusCode) {
                MyApplication.hideLoader();
                if (statusCode.equalsIgnoreCase("401")) {
                    boolean status = MyApplication.getInstance().callRefreshTokenApi();
                    if (status) {
                        apisetDefaultAddress(_addressId, _createdId);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation before changing the default address. Yes sends apisetDefaultAddress
     * with the given ids.
     */
    public void callSetDefaultPopup(final int addressID, final int createdID) {
        MyApplication.getInstance().common_popup(myAddress, "Are you sure?", "You want to set this address as default address.", R.drawable.logout_popup, new Pop_Up_Responce_Handler() {
            @Override
            public void responce(boolean isYes) {
                if (isYes) {
                    apisetDefaultAddress(addressID, createdID);
                } else {
                    // No leaves the server and the shared list untouched and only makes the
                    // adapter redraw its rows from that list. The adapter must already exist,
                    // which apiCall ensures once shipping data has loaded.
                    myOtherAddressAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * No popup is shown here: the call goes straight to callEdit.
     */
    public void callEditPopup() {
        callEdit();
    }

    /**
     * Opens the contact list screen with myAddress as the Context. Unlike the listener in setData,
     * it does not change EditAdressPos, so the value set earlier is used.
     */
    public void showContactList() {
        Intent intent = new Intent(myAddress, ContactListActivity.class);
        startActivity(intent);
    }

    /**
     * The badge counts the entries in the shared cart list, not the sum of their quantities. For
     * example, two entries holding 5 and 3 units show "2". An empty cart hides the badge.
     */
    private void getQuanityCount() {
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
            System.out.println(0);
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }
}
