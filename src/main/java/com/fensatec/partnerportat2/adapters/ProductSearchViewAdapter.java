/*
 * Lists product search results as rows with an image and a title, and opens product details when a
 * row is tapped. Rows come directly from the shared MyApplication.productSearchList, which must be
 * non-null because getItemCount reads its size. A tap stores the product's id in
 * MyApplication.productID and then asks the static ProductSearch.productSearch screen to show
 * details, so that screen must be running.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.ProductSearch;
import com.fensatec.partnerportat2.model.ProductGridModel;

import java.util.ArrayList;

public class ProductSearchViewAdapter extends RecyclerView.Adapter<ProductSearchViewAdapter.MyViewHolder> implements Filterable {

    private LayoutInflater inflater;

    /**
     * This field is static, so every instance shares it. The constructor points it at the same
     * list object as MyApplication.productSearchList rather than at a copy.
     */
    public static ArrayList<ProductGridModel> productSearchFilteredList = new ArrayList<>();
    private Context context;

    public ProductSearchViewAdapter(Context context) {
        ProductSearchViewAdapter.productSearchFilteredList = MyApplication.productSearchList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_product_search_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductSearchViewAdapter.MyViewHolder holder, final int position) {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder_img);
        requestOptions.error(R.drawable.ic_placeholder_img);

        // Binding errors, such as an index past the end of the list, are printed and swallowed, so
        // the click listener below is still attached.
        try {

            ProductGridModel productSearchViewModel = MyApplication.productSearchList.get(position);
            holder.title.setText(productSearchViewModel.getModelnumber());
            Glide.with(context).setDefaultRequestOptions(requestOptions)
                    .load(productSearchViewModel.getShortimagepath()).into(holder.image_search);


        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.trendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int row_index = holder.getAdapterPosition();
                if (row_index == RecyclerView.NO_POSITION) {
                    return;
                }
                // This rebinds every visible row before the details call. The position was already
                // read above, so the lookup below is not affected by the rebind.
                notifyDataSetChanged();
                MyApplication.productID = MyApplication.productSearchList.get(row_index).getProductid();
                ProductSearch.productSearch.callProductDetails();
            }
        });
    }

    @Override
    public int getItemCount() {
        return MyApplication.productSearchList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared between different
        // rows.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout trendLay;
        TextView title;
        ImageButton image_search;

        public MyViewHolder(View view) {
            super(view);

            trendLay = (LinearLayout) view.findViewById(R.id.productsearchlay);
            title = (TextView) view.findViewById(R.id.title);
            image_search = (ImageButton) view.findViewById(R.id.image_search);

        }
    }
}
