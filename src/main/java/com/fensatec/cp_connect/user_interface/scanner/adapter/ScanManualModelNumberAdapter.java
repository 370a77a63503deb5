/*
 * Shows model entries for a category in a RecyclerView, one row per model with its text, and on a
 * tap passes the model's text and value to the static scanManualActivity instance through
 * bindModelNumberByCategoryId. The adapter holds the full list and a filtered list. Both start as
 * the same object, and the rows and the count come only from the filtered one. getFilter builds a
 * case-insensitive prefix match on the text, and publishResults replaces the filtered list and
 * redraws all rows.
 */
package com.fensatec.cp_connect.user_interface.scanner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.scanner.ScanManualActivity;
import com.fensatec.cp_connect.user_interface.scanner.model.ModelListByCategoryIdResponse;
import com.fensatec.partnerportat2.R;

import java.util.ArrayList;
import java.util.List;

public class ScanManualModelNumberAdapter extends RecyclerView.Adapter<ScanManualModelNumberAdapter.MyViewHolder> implements Filterable {

    private List<ModelListByCategoryIdResponse.ResponseBean> modelList;
    /**
     * This is the list the rows display. It shares its object with modelList until the first
     * filter result replaces it.
     */
    private List<ModelListByCategoryIdResponse.ResponseBean> modelListFiltered;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_partner_name;
        RelativeLayout rel_lay_main;
        public MyViewHolder(View view) {
            super(view);
            tv_partner_name = (TextView) view.findViewById(R.id.tv_partner_name);
            rel_lay_main = (RelativeLayout) view.findViewById(R.id.rel_lay_main);
        }
    }


    public ScanManualModelNumberAdapter(List<ModelListByCategoryIdResponse.ResponseBean> modelList) {
        this.modelList = modelList;
        this.modelListFiltered = modelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_project_partner_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The position counts within the filtered list, so it can name a different model after
        // each filter.
        final ModelListByCategoryIdResponse.ResponseBean modelNo = modelListFiltered.get(position);
        holder.tv_partner_name.setText(modelNo.getText());

        // The listener is attached on every bind so a reused row's click reports the model it now
        // shows.
        holder.rel_lay_main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ScanManualActivity.scanManualActivity.bindModelNumberByCategoryId(modelNo.getText(),modelNo.getValue());
            }
        });


    }

    @Override
    public int getItemCount() {
        return modelListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ModelListByCategoryIdResponse.ResponseBean> resultList;
                if (charString.isEmpty()) {
                    // An empty query returns the original list object, which restores every model.
                    resultList = modelList;
                } else {
                    // For example, with "AB-100", "ab-200" and "CD-300", the query "Ab" keeps the
                    // first two, because both sides are lowercased before startsWith.
                    List<ModelListByCategoryIdResponse.ResponseBean> filteredList = new ArrayList<>();
                    for (ModelListByCategoryIdResponse.ResponseBean row : modelList) {

                        // case-insensitive prefix match on the model text
                        if (row.getText().toLowerCase().startsWith(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the main thread after the background filtering. The list reference
                // changes here, and notifyDataSetChanged makes every row rebind from it.
                modelListFiltered = (ArrayList<ModelListByCategoryIdResponse.ResponseBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
