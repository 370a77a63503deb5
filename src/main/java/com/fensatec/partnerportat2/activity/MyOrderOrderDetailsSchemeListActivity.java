package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.MyOrderOrderDetailsSchemeAdapter;
import com.fensatec.partnerportat2.model.MyOrderOrderDetailsSchemeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderOrderDetailsSchemeListActivity extends AppCompatActivity {

    public static MyOrderOrderDetailsSchemeListActivity myOrderOrderDetailsSchemeListActivity;
    RecyclerView rcv_myorder_order_details_scheme;
    ImageButton left_icon,right_icon;
    TextView filter_badge_noti,cart_badge_count;
    Toolbar toolbar;
    MyOrderOrderDetailsSchemeAdapter myOrderOrderDetailsSchemeAdapter;
    ArrayList<MyOrderOrderDetailsSchemeModel> arryListScheme;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_order_details_scheme_list_layout);
        // Static reference to the running instance, overwritten each time this screen is created.
        myOrderOrderDetailsSchemeListActivity = this;

        // getId() must come before bindSchemeToRecview() because the binding uses the RecyclerView
        // found there.
        getId();
        setLeftMenu();
        bindSchemeToRecview();


    }

    @Override
    protected void onDestroy() {
        if (myOrderOrderDetailsSchemeListActivity == this) {
            myOrderOrderDetailsSchemeListActivity = null;
        }
        super.onDestroy();
    }

    private void getId() {

        left_icon = (ImageButton)findViewById(R.id.left_icon);
        right_icon = (ImageButton)findViewById(R.id.right_icon);

        filter_badge_noti = (TextView)findViewById(R.id.filter_badge_noti);
        cart_badge_count = (TextView)findViewById(R.id.cart_badge_count);

        if(MyApplication.notificationModelArrayList.size() > 0 )
        {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" +MyApplication.notificationModelArrayList.size());
        }

        if(MyApplication.globalCartModelArrayList.size() > 0)
        {
            cart_badge_count.setVisibility(View.VISIBLE);
            // The badge shows the number of cart entries, not the sum of quantities. For example,
            // three entries show "3" whatever each quantity is.
            getQuanityCount();
        }

        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(MyApplication.notificationModelArrayList.size() > 0 )
                {
                    Intent cartIntent=new Intent(getApplicationContext(), Notification.class);
                    startActivity(cartIntent);
                }
                else
                {
                    MyApplication.showToast("No Notification Found");
                }

            }
        });

        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // An empty cart opens a separate empty-cart screen instead of the cart itself.
                if(MyApplication.globalCartModelArrayList.size() > 0)
                {
                    Intent cartIntent=new Intent(getApplicationContext(), ProductCartActivity.class);
                    startActivity(cartIntent);
                }
                else
                {
                    Intent cartIntent=new Intent(getApplicationContext(), EmptyCartActivity.class);
                    startActivity(cartIntent);
                }

            }
        });

        rcv_myorder_order_details_scheme = (RecyclerView) findViewById(R.id.rcv_myorder_order_details_scheme);

    }

    private void setLeftMenu()
    {

        // Initializing Toolbar and setting it as the actionbar
        toolbar= (Toolbar) findViewById(R.id.toolbar_main);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("View Scheme");

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);


    }


    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    private void bindSchemeToRecview() {


        arryListScheme = new ArrayList<MyOrderOrderDetailsSchemeModel>();


        // A null source string leaves the list without an adapter. A parse failure is only logged
        // and also skips attaching the adapter, so rows parsed before the failure are not shown.
        if(MyApplication._myOrderOrderDetailsScheme != null) {
            try {
                JSONArray mJsonArray = new JSONArray(MyApplication._myOrderOrderDetailsScheme);
                for (int i = 0; i < mJsonArray.length(); i++) {

                    MyOrderOrderDetailsSchemeModel myOrderOrderDetailsSchemeModel = new MyOrderOrderDetailsSchemeModel();
                    JSONObject mSchemeObj = mJsonArray.getJSONObject(i);

                    // Missing keys give "" from optString and 0 from optInt, so a scheme without
                    // "Value" gets id 0.
                    String Text = mSchemeObj.optString("Text");
                    String timeperiod = mSchemeObj.optString("timeperiod");
                    String schemename = mSchemeObj.optString("schemename");
                    String title = mSchemeObj.optString("title");
                    int Value = mSchemeObj.optInt("Value");


                    myOrderOrderDetailsSchemeModel.set_schId(Value);
                    myOrderOrderDetailsSchemeModel.set_schTitle(title);
                    myOrderOrderDetailsSchemeModel.set_schTimePeriod(timeperiod);
                    myOrderOrderDetailsSchemeModel.set_schName(schemename);
                    myOrderOrderDetailsSchemeModel.set_schText(Text);


                    arryListScheme.add(myOrderOrderDetailsSchemeModel);

                }
                // The adapter is built only after the whole array is read, so the list appears all
                // at once.
                myOrderOrderDetailsSchemeAdapter =new MyOrderOrderDetailsSchemeAdapter(arryListScheme);
                RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
                rcv_myorder_order_details_scheme.setLayoutManager(mLayoutManager1);
                rcv_myorder_order_details_scheme.setAdapter(myOrderOrderDetailsSchemeAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getQuanityCount()
    {

        if(MyApplication.globalCartModelArrayList.size() > 0)
        {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText(""+MyApplication.globalCartModelArrayList.size());

            System.out.println(0);

        }
        else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }

    public void goToSchemeDetailsPage() {
        // Start DetailPage
        Intent intent = new Intent(this,SchemeDetail.class);
        // No extras are passed, so SchemeDetail gets nothing about the tapped scheme from this
        // Intent.
        startActivity(intent);


    }

}
