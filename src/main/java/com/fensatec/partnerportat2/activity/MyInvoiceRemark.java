package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.ShowRemarksInvoiceAdapter;
import com.fensatec.partnerportat2.model.InvoiceModel;

public class MyInvoiceRemark extends AppCompatActivity {

    private RecyclerView remarkRecycler;
    private ShowRemarksInvoiceAdapter showRemarksAdapter;
    private   TextView order_id,invoice_no,order_date,billing_date,dispatch_date,docket_no,courier,mode_of_transport,delivery_date,received_by,status;
    TextView status2;
    private ImageButton img_status;
    ImageButton left_icon,right_icon;
    TextView filter_badge_noti;
    public static MyInvoiceRemark  myOrder;
    Toolbar toolbar;
    private TextView oder_details;
    TextView tvViewShowdetails,tvStatusLabel,tvDespatchDateLabel;
    LinearLayout liLayMidsection;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_remarks_invoice);
        // Set before getIds() because the order-details click and the remark adapter in setData()
        // use this static reference as their Context.
        myOrder = this;
        setLeftMenu();
        getIds();

    }

    private void getIds()
    {
        left_icon = (ImageButton)findViewById(R.id.left_icon);
        right_icon = (ImageButton)findViewById(R.id.right_icon);

        filter_badge_noti = (TextView)findViewById(R.id.filter_badge_noti);

        // The badge count is read once here. It is not refreshed on resume, so it can lag behind
        // the list.
        if(MyApplication.notificationModelArrayList.size() > 0 )
        {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" +MyApplication.notificationModelArrayList.size());
        }

        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Checked again at tap time because the notification list may have changed since
                // the badge was drawn.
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

        order_id = (TextView)findViewById(R.id.order_id);
        invoice_no = (TextView)findViewById(R.id.invoice_no);

        order_date = (TextView)findViewById(R.id.order_date);
        billing_date = (TextView)findViewById(R.id.billing_date);
        dispatch_date = (TextView)findViewById(R.id.dispatch_date);

        docket_no = (TextView)findViewById(R.id.docket_no);
        courier = (TextView)findViewById(R.id.courier);
        mode_of_transport = (TextView)findViewById(R.id.mode_of_transport);
        delivery_date = (TextView)findViewById(R.id.delivery_date);
        received_by = (TextView)findViewById(R.id.received_by);


        status = (TextView)findViewById(R.id.status);

        remarkRecycler = (RecyclerView)findViewById(R.id.remarkRecycler);

        oder_details = (TextView)findViewById(R.id.oder_details);
        oder_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Intent mIntent = new Intent(myOrder, MyInvoiceDetails.class);
                startActivity(mIntent);
            }
        });

        tvViewShowdetails = (TextView)findViewById(R.id.tvViewShowdetails);
        liLayMidsection = (LinearLayout) findViewById(R.id.liLayMidsection);
        tvStatusLabel = (TextView)findViewById(R.id.tvStatusLabel);
        tvDespatchDateLabel = (TextView)findViewById(R.id.tvDespatchDateLabel);
        status2 = (TextView)findViewById(R.id.status2);

        tvViewShowdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Two-state toggle: expanding hides the status row and shows the dispatch date,
                // and collapsing does the reverse. If the section is ever INVISIBLE, neither
                // branch runs and a tap does nothing.
                if(liLayMidsection.getVisibility() == View.VISIBLE)
                {
                    liLayMidsection.setVisibility(View.GONE);
                    tvViewShowdetails.setText("Show Detais");
                    tvStatusLabel.setVisibility(View.VISIBLE);
                    status.setVisibility(View.VISIBLE);

                    tvDespatchDateLabel.setVisibility(View.GONE);
                    dispatch_date.setVisibility(View.GONE);
                }

                else if(liLayMidsection.getVisibility() == View.GONE)
                {
                    liLayMidsection.setVisibility(View.VISIBLE);
                    tvViewShowdetails.setText("Hide Detais");
                    tvStatusLabel.setVisibility(View.GONE);
                    status.setVisibility(View.GONE);
                    tvDespatchDateLabel.setVisibility(View.VISIBLE);
                    dispatch_date.setVisibility(View.VISIBLE);

                }



            }
        });

        // Must run last, after every view above has been looked up, because setData() writes into
        // all of them.
        setData();
    }

    private void setLeftMenu()
    {

        // Initializing Toolbar and setting it as the actionbar
        toolbar= (Toolbar) findViewById(R.id.toolbar_main);

        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Status History");

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);


    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    public void setData()
    {
        // Reads the entry at MyApplication.InvoivePOS from the shared list, so that index must be
        // set before this screen opens. An index outside the list throws
        // IndexOutOfBoundsException.
        InvoiceModel invoiceModel  = MyApplication.invoiceModels.get(MyApplication.InvoivePOS);

        String orderNo = "",sapOrderNo = "";
        // The literal string "null" (any case) counts as absent. Absent order parts become empty,
        // so the line still reads e.g. "1234 / " when only the order number exists.
        if(!invoiceModel.getOrdernumber().equalsIgnoreCase("null"))
        {
            orderNo = invoiceModel.getOrdernumber();
        }

        if(!invoiceModel.getSapordernumber().equalsIgnoreCase("null"))
        {
            sapOrderNo = invoiceModel.getSapordernumber();
        }

        order_id.setText(orderNo +" / "+sapOrderNo);
        // For the remaining fields, an absent value leaves the view's layout text unchanged
        // instead of writing "null".
        if(!invoiceModel.getInvoiceNumber().equalsIgnoreCase("null"))
        {
            invoice_no.setText(invoiceModel.getInvoiceNumber());
        }
        if(!invoiceModel.getOrderdate().equalsIgnoreCase("null"))
        {
            String convertedDate = MyApplication.convertIsoDatetoSpecificFormat(invoiceModel.getOrderdate());
            order_date.setText(convertedDate);
        }
        if(!invoiceModel.getBillingdate().equalsIgnoreCase("null"))
        {
            String convertedBillingDate = MyApplication.convertIsoDatetoSpecificFormat(invoiceModel.getBillingdate());
            billing_date.setText(convertedBillingDate);
        }
        if(!invoiceModel.getDispatchDate().equalsIgnoreCase("null"))
        {
            String convertedDispatchDate = MyApplication.convertIsoDatetoSpecificFormat(invoiceModel.getDispatchDate());
            dispatch_date.setText(convertedDispatchDate);
        }
        if(!invoiceModel.getDocketNo().equalsIgnoreCase("null"))
        {
            docket_no.setText(invoiceModel.getDocketNo());
        }
        if(!invoiceModel.getCourier().equalsIgnoreCase("null"))
        {
            courier.setText(invoiceModel.getCourier());
        }
        if(!invoiceModel.getModeOfTransaport().equalsIgnoreCase("null"))
        {
            mode_of_transport.setText(invoiceModel.getModeOfTransaport());
        }
        if(!invoiceModel.getDeliveryDate().equalsIgnoreCase("null"))
        {
            String convertedDeliveryDate = MyApplication.convertIsoDatetoSpecificFormat(invoiceModel.getDeliveryDate());
            delivery_date.setText(convertedDeliveryDate);
        }
        if(!invoiceModel.getReciveby().equalsIgnoreCase("null"))
        {
            received_by.setText(invoiceModel.getReciveby());
        }

        if(!invoiceModel.getInvoicestatusname().equalsIgnoreCase("null"))
        {
            status.setText(invoiceModel.getInvoicestatusname());
            status2.setText(invoiceModel.getInvoicestatusname());
        }

        // Codes 1 and 2 share the approve color, 3 uses the rejected color and 4 the processed
        // color. Any other code keeps the layout's text color. Both status views always get the
        // same text and color.
        if(invoiceModel.getInvoicestatus() == 1)
        {

            status.setTextColor(getColor(R.color.approve_text));
            status2.setTextColor(getColor(R.color.approve_text));

        }
        if(invoiceModel.getInvoicestatus() == 2)
        {
            status.setTextColor(getColor(R.color.approve_text));
            status2.setTextColor(getColor(R.color.approve_text));
        }
        if(invoiceModel.getInvoicestatus() == 3)
        {
            status.setTextColor(getColor(R.color.rejected_text));
            status2.setTextColor(getColor(R.color.rejected_text));
        }

        if(invoiceModel.getInvoicestatus() == 4)
        {
            status.setTextColor(getColor(R.color.invoice_processed_text));
            status2.setTextColor(getColor(R.color.invoice_processed_text));
        }

        showRemarksAdapter = new ShowRemarksInvoiceAdapter(myOrder);
        remarkRecycler.setAdapter(showRemarksAdapter);
        // Vertical and not reversed, so remarks appear in adapter order from top to bottom.
        remarkRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
    }



    @Override
    public boolean onSupportNavigateUp(){
        // The toolbar arrow behaves like Back, returning to whichever screen opened this one.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy()
    {
        if(myOrder == this)
        {
            myOrder = null;
        }
        super.onDestroy();
    }

}
