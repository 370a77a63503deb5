/*
 * Shows a menu of six agreement documents and opens the chosen one in
 * CustomerAgreementDetailsActivity. A tap on a row stores a code string from "1" to "6", builds an
 * intent carrying that code and a display title, and starts the details screen, which maps the
 * code back to a page path. The back image closes this screen. onCreate inflates the layout before
 * funGetId binds the views, because findViewById can only find views once the layout is set.
 */
package com.fensatec.cp_connect.user_interface.customer_agreement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.partnerportat2.R;

public class CustomerAgreementActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView img_back;
    LinearLayout li_lay_partner_program_term, li_lay_redemption_instruction, lialy_privacy_policy, lilay_terms_of_use,
            lilay_scanning_reminder,lilay_cp_plus_rma_policy;
    /**
     * Both fields are shared by every click; each case overwrites urlType and intent before using
     * them, so only the latest tap's values are ever held.
     */
    String urlType;
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_agreement);
        Utility.changeStatusBarColor(this);
        // Must run after setContentView; before that findViewById returns null and the
        // setOnClickListener calls in funGetId would throw.
        funGetId();
    }

    /**
     * The activity itself is the listener for all seven views, and onClick tells them apart by
     * view id.
     */
    private void funGetId() {
        li_lay_partner_program_term = findViewById(R.id.li_lay_partner_program_term);
        li_lay_redemption_instruction = findViewById(R.id.li_lay_redemption_instruction);
        lialy_privacy_policy = findViewById(R.id.lialy_privacy_policy);
        lilay_terms_of_use = findViewById(R.id.lilay_terms_of_use);
        lilay_scanning_reminder = findViewById(R.id.lilay_scanning_reminder);
        lilay_cp_plus_rma_policy = findViewById(R.id.lilay_cp_plus_rma_policy);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        li_lay_partner_program_term.setOnClickListener(this);
        li_lay_redemption_instruction.setOnClickListener(this);
        lialy_privacy_policy.setOnClickListener(this);
        lilay_terms_of_use.setOnClickListener(this);
        lilay_scanning_reminder.setOnClickListener(this);
        lilay_cp_plus_rma_policy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the resource id of the tapped view; an id with no matching case does
        // nothing.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.li_lay_partner_program_term:
                // The code must match a branch in CustomerAgreementDetailsActivity.getIntentData;
                // for example "1" there becomes the path "partnerprogramterms".
                urlType = "1";
                intent = new Intent(CustomerAgreementActivity.this, CustomerAgreementDetailsActivity.class);
                // "page_title" and "key_url_type" are the exact keys the details screen reads
                // back, so renaming either key on one side only breaks the link between the two
                // screens.
                intent.putExtra("page_title", "Partner Program Term");
                intent.putExtra("key_url_type", urlType);
                startActivity(intent);
                break;
            case R.id.li_lay_redemption_instruction:
                // Same pattern as above; "2" selects the redemption instructions page on the
                // details screen.
                urlType = "2";
                intent = new Intent(CustomerAgreementActivity.this, CustomerAgreementDetailsActivity.class);
                intent.putExtra("page_title", "Redemption Instruction");
                intent.putExtra("key_url_type", urlType);
                startActivity(intent);
                break;
            case R.id.lialy_privacy_policy:
                urlType = "3";
                intent = new Intent(CustomerAgreementActivity.this, CustomerAgreementDetailsActivity.class);
                intent.putExtra("page_title", "Privacy Policy");
                intent.putExtra("key_url_type", urlType);
                startActivity(intent);
                break;
            case R.id.lilay_terms_of_use:
                urlType = "4";
                intent = new Intent(CustomerAgreementActivity.this, CustomerAgreementDetailsActivity.class);
                intent.putExtra("page_title", "Terms Of Use");
                intent.putExtra("key_url_type", urlType);
                startActivity(intent);
                break;
            case R.id.lilay_scanning_reminder:
                urlType = "5";
                intent = new Intent(CustomerAgreementActivity.this, CustomerAgreementDetailsActivity.class);
                intent.putExtra("page_title", "Scanning reminder");
                intent.putExtra("key_url_type", urlType);
                startActivity(intent);
                break;
            case R.id.lilay_cp_plus_rma_policy:
                // "6" is the highest code the details screen maps, to the "cpplusrmapolicy" path.
                urlType = "6";
                intent = new Intent(CustomerAgreementActivity.this, CustomerAgreementDetailsActivity.class);
                intent.putExtra("page_title", "CP Plus RMA Policy");
                intent.putExtra("key_url_type", urlType);
                startActivity(intent);
                break;
        }
    }
}
