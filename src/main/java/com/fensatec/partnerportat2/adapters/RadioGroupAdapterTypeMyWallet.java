/*
 * Shows the wallet filter's type options as a list of radio buttons, read from a list held in
 * MyApplication. Each row shows an option's text and checked state from its model, and a tap
 * reports the row's position to the FilterMyWallet screen, which decides what the selection means.
 * getFilter can swap the list the rows read from, and publishing a result redraws every row.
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

public class RadioGroupAdapterTypeMyWallet extends RecyclerView.Adapter<RadioGroupAdapterTypeMyWallet.MyViewHolder> implements Filterable {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Rows, count and binding all read this list, and the filter's published result replaces it.
     */
    private List<MyWalletDropDownFilterModel> schemeSlabProductListModels_TEMP=new ArrayList<>();
    /**
     * Source list the filter starts from; an empty query publishes it unchanged.
     */
    private List<MyWalletDropDownFilterModel> schemeSlabProductListModels=new ArrayList<>();
    private int checkedPosition = -1;

    public RadioGroupAdapterTypeMyWallet(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Both fields get the same shared list object, so the adapter keeps no copy and later
        // changes to that list show up after the next notify.
        this.schemeSlabProductListModels_TEMP=MyApplication.myWalletDropDownFilterModelArrayListType;
        this.schemeSlabProductListModels=MyApplication.myWalletDropDownFilterModelArrayListType;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_radio_group, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder_img);
        options.error(R.drawable.ic_placeholder_img);

        final MyWalletDropDownFilterModel data = schemeSlabProductListModels_TEMP.get(position);



        try {
            holder.slab_values.setText(data.getText());
            // The checked state comes only from the model, so a new selection shows only once the
            // model is updated and the rows are rebound.
            holder.slab_values.setChecked(data.isSelected());
            // The tag carries the position at bind time.
            holder.slab_values.setTag(new Integer(position));
            holder.slab_values.setChecked(data.isSelected());

            holder.slab_values.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current position rather than the captured one, so it stays
                    // right after rows move; RecyclerView returns -1 while the holder has no
                    // position.
                    FilterMyWallet.context.callType(holder.getAdapterPosition());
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
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<MyWalletDropDownFilterModel> resultList;
                if (charString.isEmpty()) {
                    resultList = schemeSlabProductListModels;
                }
                else {
                    List<MyWalletDropDownFilterModel> filteredList = new ArrayList<>();
                    for (MyWalletDropDownFilterModel row : schemeSlabProductListModels) {
                    }

                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after performFiltering; the cast requires the published
                // list to be an ArrayList.
                schemeSlabProductListModels_TEMP = (ArrayList<MyWalletDropDownFilterModel>) filterResults.values;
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
        RadioButton slab_values;


        public MyViewHolder(final View itemView) {
            super(itemView);
            slab_values = (RadioButton) itemView.findViewById(R.id.radio_button);


        }

    }
}
