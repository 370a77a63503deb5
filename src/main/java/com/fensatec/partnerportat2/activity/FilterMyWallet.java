/*
 * Runs the filter screen for the wallet list. The user picks a date range, a scheme, a type and a
 * mode, and each choice is written straight into the shared
 * MyApplication.fIlterModelArrayListWallet list as a key/value FIlterModel. Four tabs switch which
 * panel is visible. Scheme options come from a GET request made on every resume, while type and
 * mode options are fixed lists built here. Each setter replaces the entry for its key when its
 * isSaved flag says one exists, or appends one otherwise, then rebuilds the horizontal chip list
 * from the shared list. Cancel empties that list and Apply only closes the screen.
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
import com.fensatec.partnerportat2.adapters.FilterMyWalletHeadAdapter;
import com.fensatec.partnerportat2.adapters.RadioGroupAdapterModeMyWallet;
import com.fensatec.partnerportat2.adapters.RadioGroupAdapterSchemeMyWallet;
import com.fensatec.partnerportat2.adapters.RadioGroupAdapterTypeMyWallet;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.FIlterModel;
import com.fensatec.partnerportat2.model.MyWalletDropDownFilterModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterMyWallet extends AppCompatActivity {

    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy, so other
     * classes can call back into the screen.
     */
    public static FilterMyWallet context;
    /**
     * Static view references, set in getIds and nulled in onDestroy only by the instance that
     * still owns them.
     */
    public static TextView  apply,cancel,start_date,end_date,
            set_date,search_text_scheme,  search_text_type,  search_text_mode
            ,scheme,type,mode,date;
    LinearLayout lay__scheme,lay__type,lay__mode,lay_date;
    public static RadioGroup rg;
    RadioGroupAdapterSchemeMyWallet radioGroupAdapterSchemeMyWallet;
    RadioGroupAdapterTypeMyWallet radioGroupAdapterTypeMyWallet;
    RadioGroupAdapterModeMyWallet radioGroupAdapterModeMyWallet;
    FilterMyWalletHeadAdapter filterHeadAdapter;
    private RecyclerView scheme_recy,type_recy,mode_recy,filter_text;
    Toolbar toolbar;
    ImageButton left_icon, right_icon;
    ArrayList<FIlterModel> dateModel=new ArrayList<>();
    ArrayList<FIlterModel> statusModel=new ArrayList<>();
    ArrayList<FIlterModel> modelNoModel=new ArrayList<>();
    /**
     * Each flag tells the matching setter whether the shared list already holds an entry for its
     * key, so the setter replaces that entry instead of appending another.
     */
    public boolean isSavedStatus=false,isSavedDate=false,isSavedType=false,isSavedMode=false;
    /**
     * Dates are kept as month/day/year text with a one-based month; modelNU is not used in the
     * code shown.
     */
    String FromDate="",UptoDate="",modelNU="";


    /**
     * The selected day fields start at today and follow the last start date picked; both pickers
     * open on this day.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Set as soon as the start picker opens, even if it is dismissed, which is why the end picker
     * also checks chosenDate.
     */
    public boolean isFromDateSelected = false;


    /**
     * chosenDate holds midnight of the picked start day and is used as the end picker's minimum
     * date.
     */
    Date chosenDate,chosenDateFrom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before getIds looks up views, and context is set before any
        // adapter can call back.
        setContentView(R.layout.filter_mywallet);
        context = this;
        setLeftMenu();
        getIds();


        System.out.println("Wallet filter size-->"+MyApplication.fIlterModelArrayListWallet.size());
        // Chips are shown for filters kept from an earlier visit; getIds has already bound
        // filter_text, so this call can use it.
        if (MyApplication.fIlterModelArrayListWallet.size()>0){

            {  callFilterText(MyApplication.fIlterModelArrayListWallet);
                for (int i=0;i<MyApplication.fIlterModelArrayListWallet.size();i++){
                    System.out.println("Key--->"+MyApplication.fIlterModelArrayListWallet.get(i).key);
                    System.out.println("Value--->"+MyApplication.fIlterModelArrayListWallet.get(i).value);
                }
            }

        }




    }

    private void getIds() {
        // The isSaved flags start true for keys the shared list already holds, and false otherwise.
        isSavedStatus=false;
        isSavedDate=false;
        isSavedType=false;
        isSavedMode=false;
        for (FIlterModel f : MyApplication.fIlterModelArrayListWallet){
            if (f.getKey().equalsIgnoreCase("Date")) isSavedDate=true;
            if (f.getKey().equalsIgnoreCase("Scheme")) isSavedStatus=true;
            if (f.getKey().equalsIgnoreCase("Type")) isSavedType=true;
            if (f.getKey().equalsIgnoreCase("Mode")) isSavedMode=true;
        }
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);
        date = (TextView)findViewById(R.id.date);
        lay_date = (LinearLayout)findViewById(R.id.lay_date);
        lay__scheme = (LinearLayout)findViewById(R.id.lay__scheme);
        lay__type = (LinearLayout)findViewById(R.id.lay__type);
        lay__mode = (LinearLayout)findViewById(R.id.lay__mode);

        scheme = (TextView)findViewById(R.id.scheme);
        type = (TextView)findViewById(R.id.type);
        mode = (TextView)findViewById(R.id.mode);




        start_date = (TextView)findViewById(R.id.start_date);
        end_date = (TextView)findViewById(R.id.end_date);
        set_date = (TextView)findViewById(R.id.set_date);


        search_text_scheme = (TextView)findViewById(R.id.search_text_scheme);
        search_text_type = (TextView)findViewById(R.id.search_text_type);
        search_text_mode = (TextView)findViewById(R.id.search_text_mode);


        set_date.setVisibility(View.GONE);







        type_recy = (RecyclerView)findViewById(R.id.type_recy);
        mode_recy = (RecyclerView)findViewById(R.id.mode_recy);
        scheme_recy = (RecyclerView)findViewById(R.id.scheme_recy);
        filter_text = (RecyclerView)findViewById(R.id.filter_text);

        cancel = (TextView)findViewById(R.id.cancel);
        apply = (TextView)findViewById(R.id.apply);

        // The option lists must be filled before callType and callMode read them. Passing -1
        // matches no index, so every option is cleared and no setter runs.
        addMode();
        addType();
        callType(-1);
        callMode(-1);




        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops every stored filter and raises the clear flag, so whoever reads the
                // flag can tell the filters were reset.
                MyApplication.fIlterModelArrayListWallet.clear();
                MyApplication.IsMyWalletClearFilter=true;
                finish();
            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply only closes the screen, because every choice was already written into the
                // shared list when it was made.
                FilterMyWallet.this.finish();
            }
        });

        // The four tab handlers follow one pattern: mark the tapped tab with the selected
        // background and red text, reset the other three, and show only that tab's panel.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date.setBackgroundResource(R.drawable.filter_selected);
                lay__scheme.setBackgroundResource(R.drawable.filter_simple);
                lay__type.setBackgroundResource(R.drawable.filter_simple);
                lay__mode.setBackgroundResource(R.drawable.filter_simple);

                date.setTextColor(getResources().getColor(R.color.red));
                scheme.setTextColor(getResources().getColor(R.color.textcolor));
                type.setTextColor(getResources().getColor(R.color.textcolor));
                mode.setTextColor(getResources().getColor(R.color.textcolor));

                lay_date.setVisibility(View.VISIBLE);
                lay__scheme.setVisibility(View.GONE);
                lay__type.setVisibility(View.GONE);
                lay__mode.setVisibility(View.GONE);


            }
        });


        scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date.setBackgroundResource(R.drawable.filter_simple);
                lay__scheme.setBackgroundResource(R.drawable.filter_selected);
                lay__type.setBackgroundResource(R.drawable.filter_simple);
                lay__mode.setBackgroundResource(R.drawable.filter_simple);

                date.setTextColor(getResources().getColor(R.color.textcolor));
                scheme.setTextColor(getResources().getColor(R.color.red));
                type.setTextColor(getResources().getColor(R.color.textcolor));
                mode.setTextColor(getResources().getColor(R.color.textcolor));

                lay_date.setVisibility(View.GONE);
                lay__scheme.setVisibility(View.VISIBLE);
                lay__type.setVisibility(View.GONE);
                lay__mode.setVisibility(View.GONE);


            }
        });



        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date.setBackgroundResource(R.drawable.filter_simple);
                lay__scheme.setBackgroundResource(R.drawable.filter_simple);
                lay__type.setBackgroundResource(R.drawable.filter_selected);
                lay__mode.setBackgroundResource(R.drawable.filter_simple);

                date.setTextColor(getResources().getColor(R.color.textcolor));
                scheme.setTextColor(getResources().getColor(R.color.textcolor));
                type.setTextColor(getResources().getColor(R.color.red));
                mode.setTextColor(getResources().getColor(R.color.textcolor));

                lay_date.setVisibility(View.GONE);
                lay__scheme.setVisibility(View.GONE);
                lay__type.setVisibility(View.VISIBLE);
                lay__mode.setVisibility(View.GONE);
            }
        });
        mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date.setBackgroundResource(R.drawable.filter_simple);
                lay__scheme.setBackgroundResource(R.drawable.filter_simple);
                lay__type.setBackgroundResource(R.drawable.filter_simple);
                lay__mode.setBackgroundResource(R.drawable.filter_selected);

                date.setTextColor(getResources().getColor(R.color.textcolor));
                scheme.setTextColor(getResources().getColor(R.color.textcolor));
                type.setTextColor(getResources().getColor(R.color.textcolor));
                mode.setTextColor(getResources().getColor(R.color.red));

                lay_date.setVisibility(View.GONE);
                lay__scheme.setVisibility(View.GONE);
                lay__type.setVisibility(View.GONE);
                lay__mode.setVisibility(View.VISIBLE);
            }
        });





        // Today is read once here to seed the picker's initial day before any date has been
        // chosen.
        final Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH);
        final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedYear = currentYear;
        selectedMonth = currentMonth;
        selectedDay = currentDay;

        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromDateSelected = true;
                // The start picker opens on the last chosen start day, or on today if none has
                // been chosen.
                DatePickerDialog dateDialog = new DatePickerDialog(FilterMyWallet.this,R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, so one is added: monthOfYear 0 with
                        // dayOfMonth 9 gives text "1/9/" followed by the year.
                        int month =(monthOfYear+1);
                        FromDate=month+"/"+dayOfMonth+"/"+year;
                        // The end date is set to the start date too, so one picked day already
                        // forms a complete one-day range before any end date is chosen.
                        UptoDate=month+"/"+dayOfMonth+"/"+year;

                        selectedYear=year;
                        selectedMonth=monthOfYear;
                        selectedDay=dayOfMonth;

                        Calendar cal = Calendar.getInstance();
                        // Clearing the time first zeroes the milliseconds, which set() leaves
                        // alone, so the date is exactly midnight of the picked day.
                        cal.setTimeInMillis(0);
                        cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        chosenDate = cal.getTime();
                        chosenDateFrom = cal.getTime();

                        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                        start_date.setText(FromDate);
                        // Saving right away stores or updates the Date entry and refreshes the
                        // chips.
                        callSetDate();

                    }
                }, selectedYear, selectedMonth, selectedDay);

                dateDialog.show();
            }

        });

        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the start date dialog may have been dismissed without picking a date
                if(isFromDateSelected && chosenDate != null) {
                    // Create a Dialog date
                    Calendar c_ = Calendar.getInstance();

                    int mYear = c_.get(Calendar.YEAR);
                    int mMonth = c_.get(Calendar.MONTH);
                    int mDay = c_.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dateDialog = new DatePickerDialog(FilterMyWallet.this,R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            int month =(monthOfYear+1);
                            UptoDate=month+"/"+dayOfMonth+"/"+year;

                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(0);
                            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                            Date chosenDateTo = cal.getTime();
                            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                            end_date.setText(UptoDate);

                            callSetDate();

                        }
                    }, selectedYear, selectedMonth, selectedDay);
                    // The minimum date stops the end picker from offering any day before the start
                    // day. The picker opens on the start day as well.
                    dateDialog.getDatePicker().setMinDate(chosenDate.getTime());
                    dateDialog.show();
                }
                else{
                    // The end picker does not open until a start date exists, because its minimum
                    // date needs chosenDate.
                    MyApplication.showToast("Please select start date first!");
                }
            }

        });

        // This button is hidden in getIds, so dates are saved only through the two pickers'
        // callbacks.
        set_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSetDate();
            }
        });
    }


    /**
     * Sets up the toolbar with the title "Filter" and a back arrow. The arrow triggers
     * onSupportNavigateUp, which acts as a back press.
     */
    private void setLeftMenu() {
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
     * Builds the Date entry as "from To upto" and puts it into the shared list, then refreshes the
     * chips.
     */
    public void callSetDate(){
        FIlterModel fIlterModel=new FIlterModel("Date",FromDate+" To "+UptoDate);

        // With an empty list the entry is simply appended and the flag is set.
        if (MyApplication.fIlterModelArrayListWallet.size()==0){
            MyApplication.fIlterModelArrayListWallet.add(fIlterModel);
            isSavedDate=true;
        }
        else {
            // With the flag false, the first pass appends the entry and sets the flag. Because
            // size() is read again on each pass, the loop then reaches the new entry and sets it
            // to itself. Example: from [Scheme], the result is [Scheme, Date]. With the flag true,
            // only the entries keyed Date are replaced.
            for (int i=0;i<MyApplication.fIlterModelArrayListWallet.size();i++){
                if (isSavedDate){
                    if (MyApplication.fIlterModelArrayListWallet.get(i).getKey().equalsIgnoreCase("Date")){
                        MyApplication.fIlterModelArrayListWallet.set(i,fIlterModel);
                    }
                }
                else {
                    MyApplication.fIlterModelArrayListWallet.add(fIlterModel);
                    isSavedDate=true;
                }
            }
        }
        callFilterText(MyApplication.fIlterModelArrayListWallet);
    }
    /**
     * Same store-or-replace steps as callSetDate, for the Scheme key, driven by isSavedStatus.
     */
    public void setScheme(String scheme){
        FIlterModel fIlterModel=new FIlterModel("Scheme",scheme);
        if (MyApplication.fIlterModelArrayListWallet.size()==0){
            MyApplication.fIlterModelArrayListWallet.add(fIlterModel);
            isSavedStatus=true;
        }
        else {
            for (int i=0;i<MyApplication.fIlterModelArrayListWallet.size();i++){
                if (isSavedStatus){
                    if (MyApplication.fIlterModelArrayListWallet.get(i).getKey().equalsIgnoreCase("Scheme")){
                        MyApplication.fIlterModelArrayListWallet.set(i,fIlterModel);
                    }
                }
                else {
                    MyApplication.fIlterModelArrayListWallet.add(fIlterModel);
                    isSavedStatus=true;
                }
            }
        }
        callFilterText(MyApplication.fIlterModelArrayListWallet);
    }
    /**
     * Same store-or-replace steps for the Type key, driven by isSavedType.
     */
    public void setType(String type){
        FIlterModel fIlterModel=new FIlterModel("Type",type);
        if (MyApplication.fIlterModelArrayListWallet.size()==0){
            MyApplication.fIlterModelArrayListWallet.add(fIlterModel);
            isSavedType=true;
        }
        else {
            for (int i=0;i<MyApplication.fIlterModelArrayListWallet.size();i++){
                if (isSavedType){
                    if (MyApplication.fIlterModelArrayListWallet.get(i).getKey().equalsIgnoreCase("Type")){
                        MyApplication.fIlterModelArrayListWallet.set(i,fIlterModel);
                    }
                }
                else {
                    MyApplication.fIlterModelArrayListWallet.add(fIlterModel);
                    isSavedType=true;
                }
            }
        }
        callFilterText(MyApplication.fIlterModelArrayListWallet);
    }
    /**
     * Same store-or-replace steps for the Mode key, driven by isSavedMode.
     */
    public void setMode(String mode){
        FIlterModel fIlterModel=new FIlterModel("Mode",mode);
        if (MyApplication.fIlterModelArrayListWallet.size()==0){
            MyApplication.fIlterModelArrayListWallet.add(fIlterModel);
            isSavedMode=true;
        }
        else {
            for (int i=0;i<MyApplication.fIlterModelArrayListWallet.size();i++){
                if (isSavedMode){
                    if (MyApplication.fIlterModelArrayListWallet.get(i).getKey().equalsIgnoreCase("Mode")){
                        MyApplication.fIlterModelArrayListWallet.set(i,fIlterModel);
                    }
                }
                else {
                    MyApplication.fIlterModelArrayListWallet.add(fIlterModel);
                    isSavedMode=true;
                }
            }
        }
        callFilterText(MyApplication.fIlterModelArrayListWallet);
    }


    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("Wallet filter size-->"+MyApplication.fIlterModelArrayListWallet.size());
        // The chips are rebuilt on every return to the screen, so they show any change made to the
        // shared list while the screen was away.
        if (MyApplication.fIlterModelArrayListWallet.size()>0){

            {  callFilterText(MyApplication.fIlterModelArrayListWallet);
                for (int i=0;i<MyApplication.fIlterModelArrayListWallet.size();i++){
                    System.out.println("Key--->"+MyApplication.fIlterModelArrayListWallet.get(i).key);
                    System.out.println("Value--->"+MyApplication.fIlterModelArrayListWallet.get(i).value);
                }
            }

        }


        // The scheme options are fetched again on each resume, which refills the scheme panel
        // every time.
        apiCall();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Statics are cleared only if no newer instance has replaced context, so a later screen's
        // views are not nulled.
        if (context == this) {
            context = null;
            apply = cancel = start_date = end_date = set_date = search_text_scheme = search_text_type = search_text_mode = scheme = type = mode = date = null;
            rg = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Asks the server for the scheme dropdown of the user id saved under "userId", and fills the
     * shared scheme list from the reply.
     */
    private void apiCall() {

        API.GET("api/Scheme/Dropdownuser?userid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                JSONArray response = responce.optJSONArray("response");
                // The shared list is cleared and refilled only when the reply has items, so an
                // empty reply keeps the previous options and builds no adapter.
                if (response.length() > 0) {

                    MyApplication.myWalletDropDownFilterModelArrayList.clear();
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.optJSONObject(i);
                        // Each item maps the JSON fields disabled, selected, text and value into
                        // one MyWalletDropDownFilterModel; optBoolean and optString fall back to
                        // false and empty text when a field is absent.
                        MyApplication.myWalletDropDownFilterModelArrayList.add(new MyWalletDropDownFilterModel(jsonObject.optBoolean("disabled"), jsonObject.optBoolean("selected"),
                                jsonObject.optString("text"), jsonObject.optString("value")));
                    }
                    callScheme();
                }
            }

            @Override
            public void failure(String responce) {
                MyApplication.hideLoader();
                // Only the text "401" starts recovery: the request is retried if the token refresh
                // returns true, otherwise the login flow is started. Any other failure just hides
                // the loader.
                if (responce.equalsIgnoreCase("401")) {
                    System.out.println("Token Expired-------->" + responce);
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiCall();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    /**
     * Binds a new scheme adapter to the panel without changing which options are selected; it runs
     * after the fetched list has been stored.
     */
    public void callScheme(){
        radioGroupAdapterSchemeMyWallet = new RadioGroupAdapterSchemeMyWallet(FilterMyWallet.this);
        scheme_recy.setAdapter(radioGroupAdapterSchemeMyWallet);
        scheme_recy.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * Marks the option at position as the only selected one and stores its text as the Scheme
     * filter. Example: position 1 selects entry 1, saves its text and clears entries 0 and 2. A
     * position outside the list clears them all and saves nothing. The adapter is then rebuilt so
     * the radio state matches the list.
     */
    public void callScheme(int position){
        for (int i=0;i<MyApplication.myWalletDropDownFilterModelArrayList.size();i++){
            if (i==position){
                setScheme(MyApplication.myWalletDropDownFilterModelArrayList.get(position).getText());
                MyApplication.myWalletDropDownFilterModelArrayList.get(position).setSelected(true);
            }
            else {
                MyApplication.myWalletDropDownFilterModelArrayList.get(i).setSelected(false);
            }
        }

        radioGroupAdapterSchemeMyWallet = new RadioGroupAdapterSchemeMyWallet(FilterMyWallet.this);
        scheme_recy.setAdapter(radioGroupAdapterSchemeMyWallet);
        scheme_recy.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
    }
    /**
     * Same selection steps for the fixed type list; -1, as passed from getIds, clears every type
     * option without storing a filter.
     */
    public void callType(int position){
        for (int i=0;i<MyApplication.myWalletDropDownFilterModelArrayListType.size();i++){
            if (i==position){
                setType(MyApplication.myWalletDropDownFilterModelArrayListType.get(position).getText());
                MyApplication.myWalletDropDownFilterModelArrayListType.get(position).setSelected(true);
            }
            else {
                MyApplication.myWalletDropDownFilterModelArrayListType.get(i).setSelected(false);
            }
        }

        radioGroupAdapterTypeMyWallet = new RadioGroupAdapterTypeMyWallet(FilterMyWallet.this);
        type_recy.setAdapter(radioGroupAdapterTypeMyWallet);
        type_recy.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
    }
    /**
     * Same selection steps for the fixed mode list; -1 clears every mode option without storing a
     * filter.
     */
    public void callMode(int position){
        for (int i=0;i<MyApplication.myWalletDropDownFilterModelArrayListMode.size();i++){
            if (i==position){
                setMode(MyApplication.myWalletDropDownFilterModelArrayListMode.get(position).getText());
                MyApplication.myWalletDropDownFilterModelArrayListMode.get(position).setSelected(true);
            }
            else {
                MyApplication.myWalletDropDownFilterModelArrayListMode.get(i).setSelected(false);
            }
        }

        radioGroupAdapterModeMyWallet = new RadioGroupAdapterModeMyWallet(FilterMyWallet.this);
        mode_recy.setAdapter(radioGroupAdapterModeMyWallet);
        mode_recy.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * Rebuilds the three fixed type options. "All" has an empty value, and the other options carry
     * the values "1" and "2". The list is cleared first so that reopening the screen does not
     * repeat options.
     */
    public void addType(){
        MyApplication.myWalletDropDownFilterModelArrayListType.clear();
        MyApplication.myWalletDropDownFilterModelArrayListType.add(new MyWalletDropDownFilterModel(false,false,"All",""));
        MyApplication.myWalletDropDownFilterModelArrayListType.add(new MyWalletDropDownFilterModel(false,false,"Reward","1"));
        MyApplication.myWalletDropDownFilterModelArrayListType.add(new MyWalletDropDownFilterModel(false,false,"Adjustment","2"));
    }

    /**
     * Rebuilds the three fixed mode options in the same way, with "All" carrying an empty value.
     */
    public void addMode(){
        MyApplication.myWalletDropDownFilterModelArrayListMode.clear();
        MyApplication.myWalletDropDownFilterModelArrayListMode.add(new MyWalletDropDownFilterModel(false,false,"All",""));
        MyApplication.myWalletDropDownFilterModelArrayListMode.add(new MyWalletDropDownFilterModel(false,false,"Wallet","1"));
        MyApplication.myWalletDropDownFilterModelArrayListMode.add(new MyWalletDropDownFilterModel(false,false,"CN","2"));
    }

    /**
     * Shows the given filter list as a horizontal row. A new adapter is made on each call, so the
     * row always reflects the list's current contents.
     */
    public void callFilterText(ArrayList<FIlterModel> fIlterModelArrayList){
        filterHeadAdapter = new FilterMyWalletHeadAdapter(FilterMyWallet.this,fIlterModelArrayList);
        filter_text.setAdapter(filterHeadAdapter);
        filter_text.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
    }
}
