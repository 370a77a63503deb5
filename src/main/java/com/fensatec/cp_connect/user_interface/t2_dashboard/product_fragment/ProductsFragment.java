package com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.user_interface.product_list.ProductChildrenListActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.adapter.ProductCategoryAdapter;
import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.adapter.ProductSubCategoryAdapter;
import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.model.ProductResponse;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Product category and sub-category equipment image and name showing data in this class
 * and click listener calling in this class
 */

public class ProductsFragment extends Fragment {

    RecyclerView rcv_product_category,rcv_product_subCategory;
    ProductCategoryAdapter productCategoryAdapter;
    ProductSubCategoryAdapter productSubCategoryAdapter;
    TextView tv_no_record;

    /**
     * Set in onCreateView and read by the adapters' click handlers, so it points at the most
     * recently created instance of this fragment until that instance's view is destroyed.
     */
    public static ProductsFragment productsFragment;
    public static List<ProductResponse.ResponseBean.ChildrenBean> childrenBean = new ArrayList<>();

    /**
     * Name of the category whose children are shown. The first bind after loading passes the
     * first category's name, matching the tab shown selected.
     */
    String productCatName=null;

    public ProductsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (productsFragment == this) {
            productsFragment = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_layout, container, false);
        rcv_product_category =(RecyclerView) view.findViewById(R.id.rcv_product_category);
        rcv_product_subCategory =(RecyclerView) view.findViewById(R.id.rcv_product_subCategory);
        tv_no_record=(TextView) view.findViewById(R.id.tv_no_record);
        // Must be assigned before the API call and before any adapter is bound, because adapter
        // clicks call back through this static field.
        productsFragment=ProductsFragment.this;

        // Without a connection no request is sent, so both lists stay empty and tv_no_record keeps
        // whatever visibility the layout gives it.
        if (InternetConnection.hasInternetConnection(getActivity())) {
            fun_CallProductAPI();
        } else {
            Utility.fun_displayToast(getActivity(), getString(R.string.no_internet_sub));
        }
        return view;
    }


    //method for call product category and subcategory list API
    private void fun_CallProductAPI() {
        // Both success and failure stop this dialog, so every request ends with it closed.
        Progress.startProgress(getActivity());
        T2API.GET_REQUEST("api/T2PartnerProduct/EnabledTreelist", getActivity(), new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                Progress.stopDialog();
                ProductResponse productResponse = null;
                String categoryResponse = result.toString();
                productResponse = new ProductResponse();
                productResponse = new Gson().fromJson(categoryResponse, ProductResponse.class);
                if (productResponse != null) {
                    fun_BindProductCategory(productResponse);
                }

                // Fills the grid from the first category by default. This matches row_index 0 in
                // ProductCategoryAdapter, which shows that same first tab as selected.
                if (productResponse != null && productResponse.getResponse() != null && productResponse.getResponse().size() > 0
                        && null!=productResponse.getResponse().get(0).getChildren()&&productResponse.getResponse().get(0).getChildren().size()>0) {
                    tv_no_record.setVisibility(View.GONE);
                    fun_BindProductSubCategory(productResponse.getResponse().get(0).getChildren(),productResponse.getResponse().get(0).getText());
                }else {
                    tv_no_record.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void failure(String message) {
                Progress.stopDialog();
            }
        });

    }


    //binding product category data here
    private void fun_BindProductCategory(ProductResponse productResponse) {

        // With a null or empty list, no adapter is set on the category row.
        if (productResponse.getResponse()!=null&&productResponse.getResponse().size()>0){
            // The header starts as the first category's text, because that tab is the one shown
            // selected.
            ConstKey.categeryHeader =productResponse.getResponse().get(0).getText();
            productCategoryAdapter = new ProductCategoryAdapter(getActivity(), productResponse.getResponse());
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rcv_product_category.setLayoutManager(layoutManager);
            rcv_product_category.setAdapter(productCategoryAdapter);
        }
    }


    //here bind subcategory list
    public void fun_BindProductSubCategory(List<ProductResponse.ResponseBean.ChildrenBean> childrenBeanList, String catName) {

        // Stored even when the list is empty, so funGoToProductListPage always sends the name of
        // the last category chosen.
        productCatName =catName;
        if (childrenBeanList!=null&&childrenBeanList.size()>0){
            tv_no_record.setVisibility(View.GONE);
            rcv_product_subCategory.setVisibility(View.VISIBLE);
            productSubCategoryAdapter = new ProductSubCategoryAdapter(getActivity(), childrenBeanList);
            // Two-column grid; each cell comes from row_product_sub_category_item.
            rcv_product_subCategory.setLayoutManager(new GridLayoutManager(getActivity(),2));
            rcv_product_subCategory.setAdapter(productSubCategoryAdapter);
        }else {
            tv_no_record.setVisibility(View.VISIBLE);
            rcv_product_subCategory.setVisibility(View.GONE);
        }

    }

    //called when a category is clicked; only logs the number of its children
    public void callSubCategory(int size) {
        System.out.println("size--->"+size);
    }

    //this method for go to next product listing page when click on product sub category list
    public void funGoToProductListPage(String cat_id, String cat_name, List<ProductResponse.ResponseBean.ChildrenBean> childrenBeans) {

        // Only the category name and the sub-category name and id go into the intent;
        // childrenBeans is used only to log its size and must not be null.
        Intent intent=new Intent(getActivity(), ProductChildrenListActivity.class);
        intent.putExtra("key_prod_cat_name", productCatName);
        intent.putExtra("key_prod_sub_cat_name", cat_name);
        intent.putExtra("key_prod_sub_cat_id", cat_id);

        System.out.println("Total children size--->"+childrenBeans.size());
        startActivity(intent);
    }
}
