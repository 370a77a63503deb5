/*
 * Shows one project's details read-only, taking every value from static fields of
 * PartnerProjectListAdapter, since no Intent extras are read. Those fields must hold the chosen
 * project when the screen opens. onCreate first looks up the views and wires the back and invoice
 * buttons in funGetId, then fills the views in bindData, so the two calls must stay in that order.
 * The invoice button passes invoicePhoto to ShowImageActivity under the key_image_url extra.
 */
package com.fensatec.cp_connect.sales_person.partner_project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.sales_person.partner_project.adapter.PartnerProjectListAdapter;
import com.fensatec.cp_connect.user_interface.display_image.ShowImageActivity;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;

public class PartnerProjectDetailsActivity extends AppCompatActivity {
    ImageView img_download_invoice_po, img_back, img_project_img;

    //    TextView page sub heading
    TextView tv_project_name, tv_project_date, tv_project_amt;

    //    textInputEditText
    TextInputEditText tex_input_end_user, tex_input_location, tex_input_industry,
            tex_input_description, tex_input_sellor_vendor_name, tex_input_address,
            tex_input_invoice_po_number, tex_input_invoice_amount;
    String token;
    int userId, projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_partner_project_details_activity);
        Utility.changeStatusBarColor(PartnerProjectDetailsActivity.this);
        funGetId();
        bindData();
    }

    /**
     * Every view field that bindData writes is assigned here. Calling bindData before this would
     * dereference null views.
     */
    private void funGetId() {
        img_download_invoice_po = (ImageView) findViewById(R.id.img_download_invoice_po);

        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_project_date = (TextView) findViewById(R.id.tv_project_date);
        tv_project_amt = (TextView) findViewById(R.id.tv_project_amt);
        tex_input_end_user = (TextInputEditText) findViewById(R.id.tex_input_end_user);
        tex_input_location = (TextInputEditText) findViewById(R.id.tex_input_location);
        tex_input_industry = (TextInputEditText) findViewById(R.id.tex_input_industry);
        tex_input_description = (TextInputEditText) findViewById(R.id.tex_input_description);
        tex_input_invoice_po_number = (TextInputEditText) findViewById(R.id.tex_input_invoice_po_number);
        tex_input_invoice_amount = (TextInputEditText) findViewById(R.id.tex_input_invoice_amount);

        tex_input_sellor_vendor_name = (TextInputEditText) findViewById(R.id.tex_input_sellor_vendor_name);
        tex_input_address = (TextInputEditText) findViewById(R.id.tex_input_address);
        img_project_img = (ImageView) findViewById(R.id.img_project_img);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_download_invoice_po.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a null invoicePhoto shows the toast; any other value opens
                // ShowImageActivity with that value as the image URL.
                if (PartnerProjectListAdapter.invoicePhoto != null) {
                    Intent intent = new Intent(PartnerProjectDetailsActivity.this, ShowImageActivity.class);
                    intent.putExtra("key_image_url", PartnerProjectListAdapter.invoicePhoto);
                    startActivity(intent);
                } else {
                    Utility.fun_displayToast(PartnerProjectDetailsActivity.this, "Sorry file/image not available");
                }

            }
        });

    }

    private void bindData() {
        tv_project_name.setText(PartnerProjectListAdapter.projName);
        // signDate is passed to Utility.convertUTCToLocalTime as a UTC time and shown as that
        // method returns it.
        tv_project_date.setText(Utility.convertUTCToLocalTime(PartnerProjectListAdapter.signDate));
        // projAmt is shown as stored with an INR prefix, while the invoice amount below goes
        // through convertAmtToDouble first.
        tv_project_amt.setText("INR " + PartnerProjectListAdapter.projAmt);
        tex_input_end_user.setText(PartnerProjectListAdapter.endUser);
        tex_input_address.setText(PartnerProjectListAdapter.projAddress);
        tex_input_sellor_vendor_name.setText(PartnerProjectListAdapter.sellorVendorname);
        tex_input_location.setText(PartnerProjectListAdapter.locationName);
        tex_input_industry.setText(PartnerProjectListAdapter.industryName);
        tex_input_description.setText(PartnerProjectListAdapter.projDesc);
        tex_input_invoice_po_number.setText(PartnerProjectListAdapter.invoicePoNumber);
        // Concatenating with a string literal turns convertAmtToDouble's result into text for
        // setText.
        tex_input_invoice_amount.setText("" + Utility.convertAmtToDouble(PartnerProjectListAdapter.invoiceAmt));

        // The same placeholder image is shown while the photo loads and again if loading fails.
        RequestOptions requestOption = new RequestOptions();
        requestOption.placeholder(R.mipmap.placeholder_trending_flash_sales);
        requestOption.error(R.mipmap.placeholder_trending_flash_sales);
        // Glide ties the load to this activity's lifecycle, so a load still running when the
        // screen closes is not delivered into img_project_img.
        Glide.with(PartnerProjectDetailsActivity.this).setDefaultRequestOptions(requestOption).load(PartnerProjectListAdapter.projectPhoto).into(img_project_img);
    }

}
