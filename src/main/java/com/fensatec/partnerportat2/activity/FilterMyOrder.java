/*
 * Lets the user choose order filters by status, by date range and by model number. Each choice is
 * kept as a key and value entry ("Status", "Date" or "ModelNo") in the shared list
 * MyApplication.fIlterModelArrayList, which lives outside this screen. onCreate binds the views
 * and listeners, then fetches model numbers from the server to fill the autocomplete box, and
 * onResume reads the shared list back to restore the radio choice and the date labels. Each setter
 * replaces its key's entry once the matching isSaved flag is true and appends a new one otherwise,
 * then redraws the horizontal strip of chosen filters. Cancel empties the list and raises
 * MyApplication.IsOrderClearFilter before closing, while apply closes and leaves the list as it
 * is.
 */
package com.fensatec.partnerportat2.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import com.fensatec.partnerportat2.adapters.FilterHeadAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.filter_my_order.FilterByModelNo;
import com.fensatec.partnerportat2.filter_my_order.FilterModelAdapter;
import com.fensatec.partnerportat2.model.DashboardCount;
import com.fensatec.partnerportat2.model.FIlterModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterMyOrder extends AppCompatActivity {
    private RecyclerView filter_text;
    LinearLayout lay_date,lay__model_no,lay_status;
    public static RadioGroup rg;
    AutoCompleteTextView model_no_item;
    ImageButton left_icon,right_icon;
    Toolbar toolbar;
    ArrayList<FIlterModel>   statusModel = new ArrayList<>();
    ArrayList<FIlterModel>   modelNoModel = new ArrayList<>();
    /**
     * Each flag is true once the shared list holds an entry for its key. The setters read it to
     * choose between replacing that entry and appending a new one.
     */
    public boolean isSavedStatus = false;
    public boolean isSavedDate = false;
    public boolean isSavedModel = false;
    /**
     * Both fields hold midnight of the picked start day. chosenDate is read as the lower bound of
     * the end date picker, and only the start picker assigns these fields.
     */
    Date chosenDate;
    Date chosenDateFrom;
    ArrayList<FilterByModelNo>  filterByModelNos;
    FilterHeadAdapter filterHeadAdapter;
    FilterModelAdapter modelAdapter;
    /**
     * Static handles to this instance and its views, reachable without a reference to the
     * activity. onDestroy sets them back to null.
     */
    public static FilterMyOrder context;
    public static TextView date,model_no,status,cancel,apply,start_date,end_date,set_date;
    /**
     * Both dates are month/day/year strings without zero padding, stored exactly as shown on the
     * labels and inside the Date entry.
     */
    String FromDate = "";
    String UptoDate = "";
    String modelNU = "";
    /**
     * Set only by the start date picker. The end date picker refuses to open until it is true.
     */
    public boolean isFromDateSelected = false;

    /**
     * Day on which both pickers open: today at first, then the last chosen start date.
     */
    private int selectedYear,selectedMonth,selectedDay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_myorder);
        context = this;
        setLeftMenu();
        getIds();
        // Started last, once model_no_item is bound, because the reply sets that view's adapter.
        callAllModelNumberApi();

    }

    private void getIds() {
        // All three flags start false on every create. onResume sets isSavedStatus, isSavedDate
        // and isSavedModel back to true when the shared list already holds those keys, so the
        // setters replace instead of append.
        isSavedStatus = false;
        isSavedDate = false;
        isSavedModel = false;
        left_icon=(ImageButton) findViewById(R.id.left_icon);
        right_icon=(ImageButton) findViewById(R.id.right_icon);
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);
        date = (TextView) findViewById(R.id.date);
        model_no = (TextView) findViewById(R.id.model_no);
        status = (TextView) findViewById(R.id.status);
        start_date = (TextView) findViewById(R.id.start_date);
        end_date = (TextView) findViewById(R.id.end_date);
        model_no_item = (AutoCompleteTextView) findViewById(R.id.model_no_item);
        set_date = (TextView) findViewById(R.id.set_date);
        set_date.setVisibility(View.GONE);
        rg = (RadioGroup) findViewById(R.id.rg);
        lay_date = (LinearLayout) findViewById(R.id.lay_date);
        lay__model_no = (LinearLayout) findViewById(R.id.lay__model_no);
        lay_status = (LinearLayout) findViewById(R.id.lay_status);
        filter_text = (RecyclerView) findViewById(R.id.filter_text);
        cancel = (TextView) findViewById(R.id.cancel);
        apply = (TextView) findViewById(R.id.apply);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.fIlterModelArrayList.clear();
                MyApplication.IsOrderClearFilter = true;
                finish();
            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every choice is already written to the shared list as it is made, so applying
                // only needs to close the screen.
                finish();
            }
        });
        rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to the status text stored in the filter. onResume maps the
                // same texts back to the same ids, so a change to one mapping must be made in both
                // places. R.id.approved stores "In Process" and R.id.rejected stores "Completed".
                switch (checkedId){
                    case  R.id.all_order:
                        setStatus("All Order");
                        break;
                    case  R.id.pending:
                        setStatus("Pending");
                        break;
                    case  R.id.approved:
                        setStatus("In Process");
                        break;
                    case  R.id.invoice_processed :
                        setStatus("Invoice Processed");
                        break;
                    case  R.id.rejected:
                        setStatus("Completed");
                        break;
                }
                // Runs even when the checked id matches no case. In that case no entry changes and
                // the strip is only redrawn.
                callFilterText(MyApplication.fIlterModelArrayList);
            }
        });
        // The three labels act as one tab bar. The tapped one gets the selected background and red
        // text, the other two are reset, and only its panel is shown.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date.setBackgroundResource(R.drawable.filter_selected);
                model_no.setBackgroundResource(R.drawable.filter_simple);
                status.setBackgroundResource(R.drawable.filter_simple);
                date.setTextColor(getResources().getColor(R.color.red));
                model_no.setTextColor(getResources().getColor(R.color.textcolor));
                status.setTextColor(getResources().getColor(R.color.textcolor));
                lay_date.setVisibility(View.VISIBLE);
                lay__model_no.setVisibility(View.GONE);
                lay_status.setVisibility(View.GONE);
            }
        });
        model_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date.setBackgroundResource(R.drawable.filter_simple);
                model_no.setBackgroundResource(R.drawable.filter_selected);
                status.setBackgroundResource(R.drawable.filter_simple);

                date.setTextColor(getResources().getColor(R.color.textcolor));
                model_no.setTextColor(getResources().getColor(R.color.red));
                status.setTextColor(getResources().getColor(R.color.textcolor));
                lay_date.setVisibility(View.GONE);
                lay__model_no.setVisibility(View.VISIBLE);
                lay_status.setVisibility(View.GONE);
            }
        });
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date.setBackgroundResource(R.drawable.filter_simple);
                model_no.setBackgroundResource(R.drawable.filter_simple);
                status.setBackgroundResource(R.drawable.filter_selected);
                date.setTextColor(getResources().getColor(R.color.textcolor));
                model_no.setTextColor(getResources().getColor(R.color.textcolor));
                status.setTextColor(getResources().getColor(R.color.red));
                lay_date.setVisibility(View.GONE);
                lay__model_no.setVisibility(View.GONE);
                lay_status.setVisibility(View.VISIBLE);
            }
        });
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Seeds the pickers' opening day with today. The start picker's onDateSet overwrites these
        // values with the chosen day.
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog mDatePicker = new DatePickerDialog(FilterMyOrder.this,R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
                        isFromDateSelected = true;
                        // Calendar months are zero-based, hence month+1: month index 0, day 7 and
                        // year Y give "1/7/Y". UptoDate starts equal to FromDate, so until an end
                        // date is picked the saved range covers a single day.
                        FromDate = (month+1) + "/" + day + "/" + year;
                        UptoDate = (month+1) + "/" + day + "/" + year;
                        selectedYear = year;
                        selectedMonth = month;
                        selectedDay = day;
                        Calendar cale = Calendar.getInstance();

                        // Zeroing the milliseconds first and then setting hour, minute and second
                        // to 0 makes the Date exactly midnight of the picked day. That instant is
                        // the earliest the end picker allows.
                        cale.setTimeInMillis(0);
                        cale.set(year, month, day, 0, 0, 0);
                         chosenDate = cale.getTime();
                         chosenDateFrom = cale.getTime();
                        DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(chosenDate);
                        start_date.setText(FromDate);
                        // A new start date clears the shown end date because the old one may now
                        // lie before the new start.
                        end_date.setText(null);
                        // Saves the Date entry at once, so the filter strip shows the one-day
                        // range straight away.
                        callSetDate();
                    }
                }, selectedYear, selectedMonth, selectedDay);
                mDatePicker.show();
            }
        });

        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dates restored by onResume leave isFromDateSelected false. After the screen is
                // reopened, a start date must be picked again before an end date.
                if(isFromDateSelected) {
                    final Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    // Like the start picker, this one opens on selectedYear, selectedMonth and
                    // selectedDay, so it shows the chosen start day rather than today.
                    DatePickerDialog mDatePicker = new DatePickerDialog(FilterMyOrder.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datepicker, int yearto, int monthto, int dayto) {

                            // Only UptoDate changes. FromDate keeps the start value, so the saved
                            // entry becomes "start To end".
                            UptoDate = UptoDate = (monthto + 1) + "/" + dayto + "/" + yearto;;
                            Calendar cale = Calendar.getInstance();

                            cale.setTimeInMillis(0);
                            cale.set(yearto, monthto, dayto, 0, 0, 0);
                            // This local Date shadows the field. The field chosenDate therefore
                            // keeps the start day that serves as the picker minimum.
                            Date chosenDate = cale.getTime();
                            DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(chosenDate);
                            end_date.setText(UptoDate);
                            callSetDate();
                        }
                    }, selectedYear, selectedMonth, selectedDay);
                    // the end date cannot lie before the chosen start date
                    mDatePicker.getDatePicker().setMinDate(chosenDate.getTime());
                    mDatePicker.show();
                }else{
                    MyApplication.showToast("Please select start date first!");
                }
            }
        });
        // set_date is hidden during setup, and a tap on it would only save the current range
        // again.
        set_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSetDate();
            }
        });
    }

    /**
     * Uses the layout's toolbar as the action bar with its own title view, hides the default
     * title, and shows a back arrow that leads to onSupportNavigateUp.
     */
    private void setLeftMenu() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView textview = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textview.setText("Filter");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }
    /**
     * Writes the range as "from To to", the form onResume splits. If entries exist and isSavedDate
     * is false, the first loop pass appends and sets the flag, so later passes only replace: the
     * list [Status] becomes [Status, Date], and the next pass sets index 1 to the same entry. If
     * the flag is already true, each Date entry is replaced in place and the size stays the same.
     */
    public void callSetDate(){
        FIlterModel fIlterModel = new FIlterModel("Date",FromDate + " To " + UptoDate);
        if(MyApplication.fIlterModelArrayList.size() == 0) {
            MyApplication.fIlterModelArrayList.add(fIlterModel);
            isSavedDate = true;
        }else{
            for(int i= 0 ; i<MyApplication.fIlterModelArrayList.size() ; i++){
                if(isSavedDate){
                    if(MyApplication.fIlterModelArrayList.get(i).getKey().equalsIgnoreCase("Date")){
                        MyApplication.fIlterModelArrayList.set(i,fIlterModel);
                    }
                }else{
                    MyApplication.fIlterModelArrayList.add(fIlterModel);
                    isSavedDate = true;
                }
            }
        }
        callFilterText(MyApplication.fIlterModelArrayList);
    }
    /**
     * Follows the same replace-or-append scheme as callSetDate, keyed on "ModelNo" and
     * isSavedModel. The value is the model number text of the suggestion picked in the
     * autocomplete list.
     */
    public void callSetModelNo(String from ){
        FIlterModel fIlterModel = new FIlterModel("ModelNo",from);
        if(MyApplication.fIlterModelArrayList.size() == 0) {
            MyApplication.fIlterModelArrayList.add(fIlterModel);
            isSavedModel = true;
        }else{
            for(int i= 0 ; i<MyApplication.fIlterModelArrayList.size() ; i++){
                if(isSavedModel){
                    if(MyApplication.fIlterModelArrayList.get(i).getKey().equalsIgnoreCase("ModelNo")){
                        MyApplication.fIlterModelArrayList.set(i,fIlterModel);
                    }
                }else{
                    MyApplication.fIlterModelArrayList.add(fIlterModel);
                    isSavedModel = true;
                }
            }
        }
        callFilterText(MyApplication.fIlterModelArrayList);
    }
    /**
     * Follows the same replace-or-append scheme, keyed on "Status" and isSavedStatus. An empty
     * list simply receives the entry as its only element.
     */
    public void setStatus(String type){
        FIlterModel fIlterModel = new FIlterModel("Status",type);
        if(MyApplication.fIlterModelArrayList.size() == 0) {
            MyApplication.fIlterModelArrayList.add(fIlterModel);
            isSavedStatus =true;
        }else{
            for(int i= 0 ; i<MyApplication.fIlterModelArrayList.size() ; i++){
                if(isSavedStatus){
                        if(MyApplication.fIlterModelArrayList.get(i).getKey().equalsIgnoreCase("Status")){
                            MyApplication.fIlterModelArrayList.set(i,fIlterModel);
                        }
                }else{
                    MyApplication.fIlterModelArrayList.add(fIlterModel);
                    isSavedStatus = true;
                }

            }
        }
        callFilterText(MyApplication.fIlterModelArrayList);
    }
    @Override
    protected void onResume() {
        super.onResume();
        String from ="";
        String to ="";
            // Nothing is restored when the shared list is empty, so the flags keep the false
            // values set in getIds.
            if(MyApplication.fIlterModelArrayList.size() > 0){
                for(int i=0 ; i < MyApplication.fIlterModelArrayList.size() ; i++){
                    FIlterModel fIlterModel = MyApplication.fIlterModelArrayList.get(i);
                    if(fIlterModel.getKey().equalsIgnoreCase("Status")){
                        // The flag is set before rg.check because check can fire onCheckedChanged,
                        // which calls setStatus. With the flag already true, setStatus replaces
                        // the existing Status entry instead of appending a second one.
                        isSavedStatus = true;
                        if(fIlterModel.getValue().equalsIgnoreCase("All Order")){
                            rg.check(R.id.all_order);
                        }
                        if(fIlterModel.getValue().equalsIgnoreCase("Pending")){
                            rg.check(R.id.pending);
                        }
                        if(fIlterModel.getValue().equalsIgnoreCase("In Process")){
                            rg.check(R.id.approved);
                        }
                        if(fIlterModel.getValue().equalsIgnoreCase("Invoice Processed")){
                            rg.check(R.id.invoice_processed);
                        }
                        if(fIlterModel.getValue().equalsIgnoreCase("Completed")){
                            rg.check(R.id.rejected);
                        }
                    }
                    // For the model number only the flag is restored. The autocomplete box is not
                    // refilled.
                    if(fIlterModel.getKey().equalsIgnoreCase("ModelNo")){
                        isSavedModel = true;
                    }
                    if(fIlterModel.getKey().equalsIgnoreCase("Date")){
                        isSavedDate = true;
                        // Splitting on " To " turns "from To to" back into its two halves, so the
                        // stored value must keep the form callSetDate writes.
                        String date [] = fIlterModel.getValue().split(" To ");
                        from = date[0];
                        to = date[1];
                        start_date.setText(from);
                        end_date.setText(to );
                        System.out.println("DATe " +from + "  " + to);
                    }
                }
                // Redraws the strip from the list once every entry has been read.
                callFilterText(MyApplication.fIlterModelArrayList);
                System.out.println("DATA " + from + "  " + to + "  100  ");
            }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes back and then empties the shared list, so leaving by the toolbar arrow discards
        // every filter. Unlike cancel, it leaves MyApplication.IsOrderClearFilter unchanged.
        onBackPressed();
        MyApplication.fIlterModelArrayList.clear();
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handles only while they still point at this instance. An instance
        // destroyed late therefore does not wipe the views of a newer one.
        if (context == this) {
            context = null;
            rg = null;
            date = null;
            model_no = null;
            status = null;
            cancel = null;
            apply = null;
            start_date = null;
            end_date = null;
            set_date = null;
        }
    }
    /**
     * Shows a loader before the request, and both the success path and the failure path hide it.
     * Each item of the "response" array becomes a FilterByModelNo holding its productid and
     * modelnumber.
     */
    private void callAllModelNumberApi() {
        filterByModelNos = new ArrayList<>();
        MyApplication.showloader(FilterMyOrder.this,"Please Wait...");
        API.GET("api/PartnerProduct/GetByProduct?Modelnumber=Cp-",new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                JSONArray jsonArr;
                try {
                    jsonArr = responce.getJSONArray("response");
                    // An empty array, or an exception caught below, leaves the autocomplete box
                    // without an adapter. The exception is only printed.
                    if (jsonArr.length() > 0) {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            FilterByModelNo filterByModelNo = new FilterByModelNo();

                            JSONObject jsonobject = jsonArr.getJSONObject(i);

                            // optString gives an empty string for a missing field rather than
                            // throwing, so an item without these keys is still added.
                            String productid = jsonobject.optString("productid");
                            String modelnumber = jsonobject.optString("modelnumber");

                            filterByModelNo.setProductid(productid);
                            filterByModelNo.setModelnumber(modelnumber);
                            filterByModelNos.add(filterByModelNo);
                        }
                        if (filterByModelNos.size() > 0) {
                            setDataAutoComplete(filterByModelNos);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failure(String message) {
                MyApplication.hideLoader();
            }
        });
    }
    private void apiCall() {
        MyApplication.showloader(FilterMyOrder.this,"Geeting Dashboard Please Wait...");
        API.GET("api/Home/Get/2",new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                JSONArray  jsonArr = responce.optJSONArray("response");
                if(jsonArr.length() >0){
                    JSONObject jsonObject = jsonArr.optJSONObject(0);
                    double walletBalance = jsonObject.optDouble("walletBalance");
                    double creditLimit = jsonObject.optDouble("creditLimit");
                    double cdcPercentage = jsonObject.optDouble("cdcPercentage");
                    String paymentterm =  jsonObject.optString("paymentTerm");
                    int custmerid = jsonObject.optInt("customerid");
                    double totalMyWallet = jsonObject.optDouble("totalMyWallet");
                    double totalMyOutstanding = jsonObject.optDouble("totalMyOutstanding");
                    double totalOverdueAmount = jsonObject.optDouble("totalOverdueAmount");
                    int totalMyFavourite = jsonObject.optInt("totalMyFavourite");
                    int totalMyOrderinReview = jsonObject.optInt("totalMyOrderinReview");
                    int totalMyOrderPartialDelivered = jsonObject.optInt("totalMyOrderPartialDelivered");
                    int totalMyOrderrejected = jsonObject.optInt("totalMyOrderrejected");
                    String customersapcode  = jsonObject.optString("customersapcode");
                    String customeroutstandingdate = jsonObject.optString("customeroutstandingdate");
                     MyApplication.dashboardCount = new DashboardCount(walletBalance,creditLimit,cdcPercentage,paymentterm,custmerid,totalMyWallet,totalMyOutstanding,totalOverdueAmount,
                            totalMyFavourite,totalMyOrderinReview,totalMyOrderPartialDelivered,totalMyOrderrejected,customersapcode,customeroutstandingdate);
                }
            }
            @Override
            public void failure(String message) {
                System.out.println("Token expred error code-->" + message);
            }
        });
    }
    /**
     * A new adapter and a horizontal layout manager are created on every call, so the strip shows
     * the list as it stands at that moment.
     */
    public void callFilterText(ArrayList<FIlterModel> al){
        filterHeadAdapter = new FilterHeadAdapter(FilterMyOrder.this,al);
        filter_text.setAdapter(filterHeadAdapter);
        filter_text.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
    }
    /**
     * A threshold of 1 shows suggestions after one typed character. Only picking a suggestion
     * saves the ModelNo entry, so typed text on its own is never stored.
     */
    private void setDataAutoComplete(ArrayList<FilterByModelNo> filterByModelNos) {
        if (filterByModelNos != null && filterByModelNos.size() > 0) {

            modelAdapter = new FilterModelAdapter(FilterMyOrder.this, R.layout.layout_for_autocompletetv, filterByModelNos);
            model_no_item.setThreshold(1);
            model_no_item.setAdapter(modelAdapter);
            model_no_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    FilterByModelNo clickdata = (FilterByModelNo) parent.getItemAtPosition(position);
                    callSetModelNo(clickdata.getModelnumber());
                }
            });
        }
    }

    

}
