/*
 * Shows the products of a scheme slab by model number, each row with a cart button that adds that
 * product to the cart through the FragmentProductSlab screen. The rows read from a list in
 * MyApplication, and getFilter narrows it by model number and swaps the result in as the displayed
 * list. FragmentProductSlab.fragmentProductSlab must already be set when a cart button is tapped,
 * since the handler calls it directly.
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

import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.FragmentProductSlab;
import com.fensatec.partnerportat2.model.SchemeSlabProductListModel;

import java.util.ArrayList;
import java.util.List;

public class SchemeSlabProuctViewAdapter extends RecyclerView.Adapter<SchemeSlabProuctViewAdapter.MyViewHolder> implements Filterable {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Displayed list: rows, count and the cart button's product all come from it, so during a
     * search a row adds the matching product, not the one at that index in the full list.
     */
    private List<SchemeSlabProductListModel> schemeSlabProductListModels_TEMP;
    /**
     * Full list the filter searches and restores on an empty query.
     */
    private List<SchemeSlabProductListModel> schemeSlabProductListModels;

    public SchemeSlabProuctViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.schemeSlabProductListModels_TEMP = MyApplication.schemeSlabProductListModelArrayList;
        // Both fields start as the same shared list object, with no copy.
        this.schemeSlabProductListModels = MyApplication.schemeSlabProductListModelArrayList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_scheme_product_view, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder_img);
        options.error(R.drawable.ic_placeholder_img);

        final SchemeSlabProductListModel data = schemeSlabProductListModels_TEMP.get(position);
        // A failure here is printed and the row keeps its layout text.
        try {
            holder.slab_values.setText(data.getModelnumber());
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.trendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        holder.imagecart_slab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are read at tap time from the item captured when the row was bound.
                int productid = data.getProductid();
                double get_price = data.get_price();
                String modelnumber = data.getModelnumber();
                String _shortdescription = data.get_shortdescription();

                String _shortimage = data.get_shortimage();
                String _shortimagepath = data.get_shortimagepath();

                String schemeId = String.valueOf(data.get_schemeId());
                String _product_type = data.get_productType();

                // Quantity is fixed at 1 per tap, and the scheme id is passed as text made by
                // String.valueOf.
                FragmentProductSlab.fragmentProductSlab.addToCart(productid, get_price, modelnumber, _shortdescription, _shortimage, _shortimagepath, 1, schemeId, _product_type);

            }
        });


    }

    @Override
    public int getItemCount() {
        return schemeSlabProductListModels_TEMP.size();
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<SchemeSlabProductListModel> result;
                if (charString.isEmpty()) {
                    result = schemeSlabProductListModels;
                } else {
                    List<SchemeSlabProductListModel> filteredList = new ArrayList<>();
                    for (SchemeSlabProductListModel row : schemeSlabProductListModels) {
                        // Case-insensitive substring test on the model number; query "Pro" matches
                        // "XPRO-5" because both sides become lower case. Every row needs a
                        // non-null model number here.
                        if (row.getModelnumber().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list and redraws all rows; the cast requires an
                // ArrayList.
                schemeSlabProductListModels_TEMP = (ArrayList<SchemeSlabProductListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView slab_values;
        ImageButton imagecart_slab;
        LinearLayout trendLay;

        public MyViewHolder(final View itemView) {
            super(itemView);
            slab_values = (TextView) itemView.findViewById(R.id.slab_values);
            trendLay = (LinearLayout) itemView.findViewById(R.id.schemaProductLayout);
            imagecart_slab = (ImageButton) itemView.findViewById(R.id.imagecart_slab);

        }

    }
}
