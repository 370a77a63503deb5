/*
 * Backs a list of radio buttons built from MyApplication.myWalletDropDownFilterModelArrayList for
 * the FilterMyWallet screen. Two fields hold the list: one is the filter source and one is what
 * the RecyclerView shows, and both start as the same shared list object. A button's checked state
 * is taken only from its model's isSelected flag when the row is bound. A tap passes the row
 * position to FilterMyWallet.context.callScheme, so a new selection appears only once the models
 * are updated and the rows are bound again.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.FilterMyWallet;
import com.fensatec.partnerportat2.model.MyWalletDropDownFilterModel;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupAdapterSchemeMyWallet extends RecyclerView.Adapter<RadioGroupAdapterSchemeMyWallet.MyViewHolder> implements Filterable {

    private LayoutInflater inflater;

    private Context context;
    private int checkedPosition = -1;

    /**
     * Source list for filtering; it is set once in the constructor.
     */
    private List<MyWalletDropDownFilterModel> schemeSlabProductListModels;
    /**
     * Shown list, read by onBindViewHolder and getItemCount and swapped out by publishResults.
     */
    private List<MyWalletDropDownFilterModel> schemeSlabProductListModels_TEMP;

    public RadioGroupAdapterSchemeMyWallet(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        schemeSlabProductListModels_TEMP = MyApplication.myWalletDropDownFilterModelArrayList;
        schemeSlabProductListModels = MyApplication.myWalletDropDownFilterModelArrayList;

    }


    class MyViewHolder extends RecyclerView.ViewHolder {


        RadioButton slab_values;
        public MyViewHolder(View view) {
            super(view);
            slab_values = (RadioButton) view.findViewById(R.id.radio_button);


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_radio_group, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder_img);
        requestOptions.error(R.drawable.ic_placeholder_img);
        // Reading the item outside the try block means an out-of-range position is not caught by
        // the catch below.
        final MyWalletDropDownFilterModel dropDownFilterModel = schemeSlabProductListModels_TEMP.get(position);

        try {

            holder.slab_values.setText(dropDownFilterModel.getText());
            holder.slab_values.setChecked(dropDownFilterModel.isSelected());
            holder.slab_values.setTag(new Integer(position));
            holder.slab_values.setChecked(dropDownFilterModel.isSelected());
            holder.slab_values.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position is taken when the button is tapped, so it reflects the
                    // shown list as it is now, not as it was at bind time.
                    FilterMyWallet.context.callScheme(holder.getAdapterPosition());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return schemeSlabProductListModels_TEMP.size();
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charString) {
                //filtering
                List<MyWalletDropDownFilterModel> resultList;
                // For an empty query the result is the source list itself, not a copy; a null
                // query would throw at toString.
                if (charString.toString().isEmpty()) {
                    resultList = schemeSlabProductListModels;
                } else {
                    ArrayList<MyWalletDropDownFilterModel> filteredList = new ArrayList<>();
                    // no match criteria: a non-empty query leaves the list empty
                    for (MyWalletDropDownFilterModel slabValueModel : schemeSlabProductListModels) {
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;    //this holds filtered list
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                //bind updated list in recyclerview
                schemeSlabProductListModels_TEMP = (ArrayList<MyWalletDropDownFilterModel>) filterResults.values;
                // Every row is rebound so the count and content match the newly assigned list.
                notifyDataSetChanged();
            }
        };
    }
}
