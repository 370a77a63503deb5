/*
 * Shows the empty-cart screen with a "My Cart" toolbar whose back arrow acts as the back button
 * and whose left and right icons are hidden; its one button sends the user back to the product
 * list.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.partnerportat2.R;

public class EmptyCartActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageButton left_icon, right_icon;
    TextView filter_badge_noti, cart_badge_count;
    Button continueShopping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_cart_activity);
        setLeftMenu();
        getIds();
    }

    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView toolbar_title = ((TextView) toolbar.findViewById(R.id.toolbar_title));
        toolbar_title.setText("My Cart");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    /**
     * With both toolbar icons hidden, continueShopping is the only action on the screen apart from
     * back.
     */
    private void getIds() {
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
        filter_badge_noti = (TextView) findViewById(R.id.filter_badge_noti);
        cart_badge_count = (TextView) findViewById(R.id.cart_badge_count);
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);
        continueShopping = (Button) findViewById(R.id.continueShopping);
        continueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product screen and finishes this one, so pressing back there does not
                // return to the empty cart.
                Intent intent = new Intent(EmptyCartActivity.this, ProductMain.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
