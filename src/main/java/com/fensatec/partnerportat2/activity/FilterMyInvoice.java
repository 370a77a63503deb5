/*
 * Lets the user narrow the invoice list by status and by a from/to date range, keeping the choices
 * as key/value FIlterModel entries in the shared MyApplication.fIlterModelArrayListInvoice list so
 * the screen that opened it can read them after this activity finishes. onCreate builds the
 * toolbar and wires the views in getIds, then onResume re-reads the shared list to restore the
 * saved flags and the status label. The status dropdown and the two date pickers write into that
 * list through setStatus and callSetDate, which each upsert one entry by key and redraw the chip
 * row with callFilterText. Apply and set_date leave the list in place; cancel, back and up clear
 * it and raise IsMyInvoiceClearFilter.
 */
package com.fensatec.partnerportat2.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.CommonDropDownModel;
import com.fensatec.partnerportat2.adapters.FilterHeadAdapterMyInvoice;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.common.DialogCreater;
import com.fensatec.partnerportat2.common.drop_down_Responce_Handler;
import com.fensatec.partnerportat2.model.DashboardCount;
import com.fensatec.partnerportat2.model.FIlterModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Works on MyApplication.fIlterModelArrayListInvoice directly rather than on a local copy, so
 * every edit made here is visible to other screens at once, even before Apply is pressed.
 */
public class FilterMyInvoice extends AppCompatActivity {
    /**
     * Static so other classes can reach these views without a reference to the activity; onDestroy
     * nulls them so they do not keep a finished screen alive.
     */
    public static TextView cancel, apply,model_no_item,set_date;
    ArrayList<FIlterModel> dateModel = new ArrayList<>();
    ArrayList<FIlterModel> statusModel = new ArrayList<>();
    ArrayList<FIlterModel> modelNoModel = new ArrayList<>();
    private RecyclerView filter_text;
    FilterHeadAdapterMyInvoice filterHeadAdapter;
    /**
     * These flags record whether an entry for that key is already in the shared list, which
     * decides whether setStatus and callSetDate replace an entry or append a new one.
     */
    public boolean isSavedStatus = false;
    public boolean isSavedDate = false;
    public boolean isSavedModel = false;
    Toolbar toolbar;
    /**
     * Points at the most recently created instance; the dropdown dialog is opened with it as its
     * context.
     */
    public static FilterMyInvoice context;
    TextView filter_badge_noti;
    ImageButton left_icon, right_icon;
    private ArrayList<CommonDropDownModel> statusList;
    /**
     * country is the status selector label despite its name; start_date and end_date show the
     * chosen range as month/day/year text.
     */
    public static TextView country,start_date, end_date;
    public static RadioGroup rg;
    LinearLayout lay_date;
    /**
     * Midnight of the chosen start day; the end picker uses it as its minimum date, so it stays
     * null until a start date has been set.
     */
    Date chosenDate;
    Date chosenDateFrom;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Both hold month/day/year strings with the month counted from one; callSetDate joins them
     * into the single "Date" entry value.
     */
    String FromDate = "";
    String UptoDate = "";
    String  modelNU = "";
    /**
     * Gate for the end date picker: it only opens after the start picker has been opened once.
     */
    public boolean isFromDateSelected = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_myinvoice);
        context = this;
        setLeftMenu();
        getIds();
        System.out.println("Size filter invoice-->" + MyApplication.fIlterModelArrayListInvoice.size());
        // Shows chips for filters kept from an earlier visit; with an empty list the chip row
        // keeps no adapter until the first filter is chosen.
        if (MyApplication.fIlterModelArrayListInvoice != null &&
            MyApplication.fIlterModelArrayListInvoice.size() > 0) {
            callFilterText(MyApplication.fIlterModelArrayListInvoice);
            for (int i = 0; i < MyApplication.fIlterModelArrayListInvoice.size(); i++) {
                System.out.println("Key-->" + MyApplication.fIlterModelArrayListInvoice.get(i).getKey());
                System.out.println("value-->" + MyApplication.fIlterModelArrayListInvoice.get(i).getValue());
            }
        }

    }

    /**
     * Looks up the views, fills the status options and attaches every click handler; it must run
     * after setContentView or the lookups return null.
     */
    private void getIds() {
        // Cleared here and restored in onResume from the actual list contents, so a stale true can
        // never hide a missing entry.
        isSavedStatus = false;
        isSavedDate = false;
        isSavedModel = false;
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);
        country = (TextView) findViewById(R.id.country);
        statusList = new ArrayList<>();
        start_date = (TextView) findViewById(R.id.start_date);
        end_date = (TextView) findViewById(R.id.end_date);
        set_date = (TextView) findViewById(R.id.set_date);
        set_date.setVisibility(View.VISIBLE);
        rg = findViewById(R.id.rg);
        lay_date = (LinearLayout) findViewById(R.id.lay_date);
        filter_text = (RecyclerView) findViewById(R.id.filter_text);
        cancel = (TextView) findViewById(R.id.cancel);
        apply = (TextView) findViewById(R.id.apply);

        // statusList must be filled before the country handler can open the dropdown that shows
        // it.
        addStatuses();


        // The dropdown is given the country view itself; the handler then reads the chosen label
        // back from that view's text, so the stored status is the displayed label and not its
        // numeric code.
        country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogCreater().
                    showDialogCommonDropdownAdd(FilterMyInvoice.context, statusList, "Status", country, new drop_down_Responce_Handler() {
                        @Override
                        public void responce(int IndexOfSelected, boolean isSelected) {
                            // A dismissed dropdown reports isSelected false, and the shared list
                            // is left as it was.
                            if (isSelected) {
                                setStatus(country.getText().toString().trim());
                            }
                        }
                    });
            }
        });
        // Cancel drops every filter, including ones saved on earlier visits, and sets
        // IsMyInvoiceClearFilter for the invoice screen to pick up.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.fIlterModelArrayListInvoice.clear();
                MyApplication.IsMyInvoiceClearFilter = true;
                finish();
            }
        });
        // Apply only closes the screen: the entries already written to the shared list while
        // choosing are what take effect.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rg = findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });

        // Seeds both pickers with today; after a start date is chosen these fields hold that date
        // instead, so later pickers open on it.
        Calendar cal = Calendar.getInstance();
        selectedYear = cal.get(Calendar.YEAR);
        selectedMonth = cal.get(Calendar.MONTH);
        selectedDay = cal.get(Calendar.DAY_OF_MONTH);

        // Choosing a start date sets both ends of the range to that day, so with no end date the
        // entry reads, for example, "3/5/Y To 3/5/Y" for month index 2 and day 5 of year Y.
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set when the dialog is opened, not when a date is picked, so cancelling this
                // picker still unlocks the end picker; the null check before setMinDate covers
                // that case.
                isFromDateSelected = true;
                DatePickerDialog mDatePicker = new DatePickerDialog(FilterMyInvoice.this,R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months start at zero, hence the + 1: month index 2 is written
                        // as 3.
                        FromDate = selectedmonth + 1 + "/" + selectedday + "/" + selectedyear;
                        UptoDate = selectedmonth + 1 + "/" + selectedday + "/" + selectedyear;

                        selectedYear = selectedyear;
                        selectedMonth = selectedmonth;
                        selectedDay = selectedday;
                        Calendar cal = Calendar.getInstance();
                        // Zeroing first clears the milliseconds that set(...) leaves untouched, so
                        // chosenDate is exactly midnight and setMinDate allows the start day
                        // itself.
                        cal.setTimeInMillis(0);
                        cal.set(selectedyear, selectedmonth, selectedday, 0, 0, 0);
                        chosenDate = cal.getTime();
                        chosenDateFrom = cal.getTime();

                        DateFormat formattter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                        String formatted = formattter.format(chosenDate);
                        start_date.setText(FromDate);

                        callSetDate();
                    }
                }, selectedYear, selectedMonth, selectedDay);
                mDatePicker.show();
            }
        });

        // The end picker opens on the chosen start date and cannot go before it; picking a date
        // changes only UptoDate, so FromDate stays as set.
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFromDateSelected) {
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    // The c, mYear, mMonth and mDay values are not passed to this picker; it is
                    // seeded from selectedYear, selectedMonth and selectedDay.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(FilterMyInvoice.this,R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                UptoDate = UptoDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(0);
                                cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                                Date chosenDate = cal.getTime();
                                DateFormat formattter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                                String formatted = formattter.format(chosenDate);
                                end_date.setText(UptoDate);

                                callSetDate();
                            }
                        }, selectedYear, selectedMonth, selectedDay);
                    // The start picker may have been dismissed without choosing a date
                    if (chosenDate != null) {
                        datePickerDialog.getDatePicker().setMinDate(chosenDate.getTime());
                    }
                    datePickerDialog.show();
                } else {
                    // Shown when the start picker has never been opened on this screen, since
                    // isFromDateSelected is not restored from saved filters.
                    MyApplication.showToast("Please select start date first!");
                }

            }
        });

        // Like Apply, this closes the screen and keeps the current filters.
        set_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    /**
     * Labels and codes appear in display order All, 1, 4, 2, 3; onResume compares saved status
     * values against these same label strings.
     */
    public void addStatuses(){
        statusList.clear();

        CommonDropDownModel statusOption = new CommonDropDownModel("All",100);
        CommonDropDownModel statusOption1 = new CommonDropDownModel("Invoice Generated",1);
        CommonDropDownModel statusOption4 = new CommonDropDownModel("Dispatched",4);
        CommonDropDownModel statusOption2 = new CommonDropDownModel("Delievered",2);
        CommonDropDownModel statusOption3 = new CommonDropDownModel("Cancelled",3);
        statusList.add(statusOption);
        statusList.add(statusOption1);
        statusList.add(statusOption4);
        statusList.add(statusOption2);
        statusList.add(statusOption3);

    }

    /**
     * Hides the default title in favour of the layout's own toolbar_title text; the back arrow it
     * enables reaches onSupportNavigateUp.
     */
    private void setLeftMenu(){
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("Filter");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);

    }

    /**
     * Upserts one "Date" entry. With an empty list it simply adds. Otherwise, with isSavedDate
     * false, the first loop pass appends and sets the flag, and later passes replace any entry
     * keyed "Date", including the one just added. For example, [Status] becomes [Status, Date].
     */
    public void callSetDate(){
        FIlterModel filterData = new FIlterModel("Date", FromDate + " To " + UptoDate);
        if(MyApplication.fIlterModelArrayListInvoice.size()==0){
            MyApplication.fIlterModelArrayListInvoice.add(filterData);
            isSavedDate = true;
        }
        else{
            // The bound is re-read on each pass, so an entry appended during the loop is also
            // visited.
            for (int i = 0; i<MyApplication.fIlterModelArrayListInvoice.size();i++){
                if(isSavedDate){
                    if(MyApplication.fIlterModelArrayListInvoice.get(i).getKey().equalsIgnoreCase("Date")){
                        MyApplication.fIlterModelArrayListInvoice.set(i,filterData);
                    }
                }
                else{
                    MyApplication.fIlterModelArrayListInvoice.add(filterData);
                    isSavedDate = true;
                }
            }
        }
        callFilterText(MyApplication.fIlterModelArrayListInvoice);

    }
    /**
     * Same upsert as callSetDate but under the "Status" key and the isSavedStatus flag; the value
     * is the label text, such as "Dispatched".
     */
    public void setStatus(String status){

        FIlterModel filterData = new FIlterModel("Status", status);
        if(MyApplication.fIlterModelArrayListInvoice.size()==0){
            MyApplication.fIlterModelArrayListInvoice.add(filterData);
            isSavedStatus = true;
        }
        else{
            for (int i = 0; i<MyApplication.fIlterModelArrayListInvoice.size();i++){
                if(isSavedStatus){
                    if(MyApplication.fIlterModelArrayListInvoice.get(i).getKey().equalsIgnoreCase("Status")){
                        MyApplication.fIlterModelArrayListInvoice.set(i,filterData);
                    }
                }
                else{
                    MyApplication.fIlterModelArrayListInvoice.add(filterData);
                    isSavedStatus = true;
                }
            }
        }
        callFilterText(MyApplication.fIlterModelArrayListInvoice);
    }

    /**
     * Runs after onCreate and again when the screen comes back, so the saved flags and the country
     * label always follow the shared list.
     */
    @Override
    protected void onResume() {
        super.onResume();

            if (MyApplication.fIlterModelArrayListInvoice.size() > 0) {
                for (int i = 0; i < MyApplication.fIlterModelArrayListInvoice.size(); i++) {
                    FIlterModel filterData = MyApplication.fIlterModelArrayListInvoice.get(i);
                    if (filterData.getKey().equalsIgnoreCase("Date")) {
                        isSavedDate = true;
                    }
                    // Only the five labels from addStatuses are copied into country; any other
                    // stored value leaves its text unchanged.
                    if (filterData.getKey().equalsIgnoreCase("Status")) {
                        isSavedStatus = true;
                        if (filterData.getValue().equalsIgnoreCase("All")) {
                            country.setText("All");
                        }
                        if (filterData.getValue().equalsIgnoreCase("Invoice Generated")) {
                            country.setText("Invoice Generated");
                        }
                        if (filterData.getValue().equalsIgnoreCase("Dispatched")) {
                            country.setText("Dispatched");
                        }

                        if (filterData.getValue().equalsIgnoreCase("Delievered")) {
                            country.setText("Delievered");
                        }
                        if (filterData.getValue().equalsIgnoreCase("Cancelled")) {
                            country.setText("Cancelled");
                        }
                    }
                }
                callFilterText(MyApplication.fIlterModelArrayListInvoice);
                System.out.println("DATA     100  ");

            }
        }


    /**
     * onBackPressed already clears the list and sets the flag; the same two steps follow here
     * after it returns.
     */
    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        MyApplication.IsMyInvoiceClearFilter = true;
        MyApplication.fIlterModelArrayListInvoice.clear();
        return true;
    }

    /**
     * Leaving by the system back key counts as cancelling: every filter is dropped, not only the
     * ones changed on this visit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.IsMyInvoiceClearFilter = true;
        MyApplication.fIlterModelArrayListInvoice.clear();
    }

    /**
     * The check keeps an older instance, destroyed after a newer one was created, from wiping the
     * newer instance's static references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (context == this) {
            context = null;
            cancel = null;
            apply = null;
            model_no_item = null;
            set_date = null;
            country = null;
            start_date = null;
            end_date = null;
            rg = null;
        }
    }
    /**
     * Fetches the dashboard figures and stores them as MyApplication.dashboardCount, built from
     * the first object of the "response" array; nothing in this screen reads that value.
     */
    private void apiCall() {
        MyApplication.showloader(FilterMyInvoice.this, "Geeting Dashboard Please Wait...");
        API.GET("api/Home/Get/2", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                JSONArray responseJsonArray = jsonObject.optJSONArray("response");
                // Only the first element is read; with an empty array the stored dashboard count
                // is left as it was.
                if (responseJsonArray.length() > 0) {

                    JSONObject jsonObject1 = responseJsonArray.optJSONObject(0);
                    MyApplication.dashboardCount = new DashboardCount(
                        jsonObject1.optDouble("walletBalance"),
                        jsonObject1.optDouble("creditLimit"),
                        jsonObject1.optDouble("cdcPercentage"),
                        jsonObject1.optString("paymentTerm"),
                        jsonObject1.optInt("customerid"),
                        jsonObject1.optDouble("totalMyWallet"),
                        jsonObject1.optDouble("totalMyOutstanding"),
                        jsonObject1.optDouble("totalOverdueAmount"),
                        jsonObject1.optInt("totalMyFavourite"),
                        jsonObject1.optInt("totalMyOrderinReview"),
                        jsonObject1.optInt("totalMyOrderPartialDelivered"),
                        jsonObject1.optInt("totalMyOrderrejected"),
                        jsonObject1.optString("customersapcode"),
                        jsonObject1.optString("customeroutstandingdate")
                    );

                }
            }

            @Override
            public void failure(String error_msg) {
                // On failure only the message is printed, and dashboardCount keeps its previous
                // value.
                System.out.println("Token expred error code-->" + error_msg);
            }
        });
    }
    /**
     * Builds a new adapter over the given list on each call instead of notifying the old one, so
     * the chip row always reflects the list as it is now, in a horizontal row.
     */
    public void callFilterText(ArrayList<FIlterModel> fIlterModelArrayList) {
        filterHeadAdapter = new FilterHeadAdapterMyInvoice(FilterMyInvoice.this, fIlterModelArrayList);
        filter_text.setAdapter(filterHeadAdapter);
        filter_text.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));


    }
}
