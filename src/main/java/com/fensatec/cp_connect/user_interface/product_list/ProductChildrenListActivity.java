/*
 * Shows the child entries of a product sub-category in a two-column grid and opens the product
 * list for a chosen child. The entries do not come from the intent: they are read from the static
 * childrenBeans list in ProductSubCategoryAdapter, which must be filled before this screen starts.
 * The title and sub-title come from the sub-category and category name extras.
 * callProductListactivity passes the chosen child's id and name on to ProductListActivity.
 */
package com.fensatec.cp_connect.user_interface.product_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.user_interface.product_list.children_adapter.ProductChildrenListAdapter;
import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.adapter.ProductSubCategoryAdapter;
import com.fensatec.partnerportat2.R;

public class ProductChildrenListActivity extends AppCompatActivity {
    public static ProductChildrenListActivity childrenListActivity;
    ImageView img_back;
    TextView tv_page_title, tv_page_sub_title;
    RecyclerView rcv_children;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_children_list_activity_layout);
        // This static handle lets other classes call callProductListactivity. Each new instance
        // replaces it, and onDestroy clears it.
        childrenListActivity = this;
        Utility.changeStatusBarColor(ProductChildrenListActivity.this);
        // funGetId must run before getIntentData, because getIntentData writes to the title views
        // and the RecyclerView that funGetId looks up.
        funGetId();
        getIntentData();
        // Reading size() here needs childrenBeans to be non-null when the screen is created.
        System.out.println("Size on current page-->" + ProductSubCategoryAdapter.childrenBeans.size());

    }

    @Override
    protected void onDestroy() {
        if (childrenListActivity == this) {
            childrenListActivity = null;
        }
        super.onDestroy();
    }

    private void funGetId() {

        tv_page_title = (TextView) findViewById(R.id.tv_page_title);
        tv_page_sub_title = (TextView) findViewById(R.id.tv_page_sub_title);
        rcv_children = (RecyclerView) findViewById(R.id.rcv_children);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = ProductSubCategoryAdapter.childrenBeans.size();
                ProductChildrenListActivity.this.finish();

            }
        });

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {

            // A missing extra gives null. setText shows null as empty, and the sub-title then
            // reads "Product/ null".
            String subCatName = intent.getStringExtra("key_prod_sub_cat_name");
            String catName = intent.getStringExtra("key_prod_cat_name");

            tv_page_title.setText(subCatName);
            tv_page_sub_title.setText("Product/ " + catName);
        }

        // The adapter gets the shared static list itself, not a copy made here, so the grid shows
        // whatever that list holds when this screen is created.
        ProductChildrenListAdapter bindChildrenAdapter = new ProductChildrenListAdapter(ProductSubCategoryAdapter.childrenBeans);
        rcv_children.setLayoutManager(new GridLayoutManager(ProductChildrenListActivity.this, 2));
        rcv_children.setAdapter(bindChildrenAdapter);

    }

    /**
     * The extra keys must match what ProductListActivity reads, which is key_subcat_id for the id
     * and key_subcat_name for the name.
     */
    public void callProductListactivity(String subCatName, String subCatId) {
        Intent intent = new Intent(ProductChildrenListActivity.this, ProductListActivity.class);
        intent.putExtra("key_subcat_id", subCatId);
        intent.putExtra("key_subcat_name", subCatName);
        startActivity(intent);
    }
}
