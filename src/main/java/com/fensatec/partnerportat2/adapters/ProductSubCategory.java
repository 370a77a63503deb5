/*
 * Shows the child categories of one top-level category as selectable rows, highlights the single
 * selected row and loads its products. The category is chosen by positionList, an index into
 * MyApplication.productCategoriesList that is fixed at construction. The selection lives in
 * row_index. A tap updates it and rebinds all rows, and binding the selected row calls
 * ProductMain.productMain.callProductList with that child's id.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.ProductMain;
import com.fensatec.partnerportat2.model.ProductCategory;

public class ProductSubCategory extends RecyclerView.Adapter<ProductSubCategory.MyViewHolder> {

    /**
     * Index of the selected child. It starts at 0, so the first child is highlighted and its
     * products are requested on the first bind.
     */
    int row_index = 0;
    private LayoutInflater inflater;
    private Context context;
    private int positionList;

    public ProductSubCategory(Context context, int positionList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.positionList = positionList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout productCatLayout;
        TextView name;

        public MyViewHolder(View aView) {
            super(aView);
            productCatLayout = aView.findViewById(R.id.productCatLayout);
            name = (TextView) aView.findViewById(R.id.name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sub_categories, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ProductCategory.Children childrenList =
                MyApplication.productCategoriesList.get(positionList).getChildrenArrayList().get(position);
        holder.name.setText(childrenList.getText());
        System.out.println("Product Name Product details -->" + childrenList.getText());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                row_index = pos;
                // Rebinding every row is what moves the highlight: the previously selected row
                // gets the white style and the tapped row gets the red style.
                notifyDataSetChanged();
            }
        });

        // The product load is tied to binding, so it runs again whenever the selected row is
        // rebound, for example after it scrolls back into view. Example: with three children and
        // row 2 tapped, rows 0 and 1 turn white, and callProductList receives child 2's id.
        if (row_index == position) {
            holder.productCatLayout.setBackgroundResource(R.drawable.red_box);
            holder.name.setTextColor(context.getColor(R.color.white));

            ProductCategory.Children childList =
                    MyApplication.productCategoriesList.get(positionList).getChildrenArrayList().get(row_index);
            ProductMain.productMain.callProductList(childList.getId());
        } else {
            holder.productCatLayout.setBackgroundResource(R.drawable.white_box);
            holder.name.setTextColor(context.getColor(R.color.textcolorheading));
        }
    }

    @Override
    public int getItemCount() {
        // A category whose children list is null shows no rows, but positionList must still be a
        // valid index into productCategoriesList.
        if (MyApplication.productCategoriesList.get(positionList).getChildrenArrayList() != null) {
            return MyApplication.productCategoriesList.get(positionList).getChildrenArrayList().size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
