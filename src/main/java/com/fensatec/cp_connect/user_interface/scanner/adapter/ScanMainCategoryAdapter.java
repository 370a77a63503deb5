/*
 * Shows main categories in a RecyclerView, one row per category with its text, and on a tap passes
 * the category's id and text to the static scanManualActivity instance through getMainCategoryId.
 * The adapter keeps the full list and a filtered list. Both start as the same list object, and
 * binding and the item count read only the filtered one. getFilter narrows that list by
 * case-insensitive prefix on the text, and publishResults swaps it in and refreshes every row.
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
import com.fensatec.cp_connect.user_interface.scanner.model.ScanMainCategoryAPIResponse;
import com.fensatec.partnerportat2.R;

import java.util.ArrayList;
import java.util.List;

public class ScanMainCategoryAdapter extends RecyclerView.Adapter<ScanMainCategoryAdapter.MyViewHolder> implements Filterable {
    private List<ScanMainCategoryAPIResponse.ResponseBean> mainCategoryList;
    /**
     * Rows are bound from this list. Until a filter runs it is the same object as
     * mainCategoryList, so changes to the caller's list show here too.
     */
    private List<ScanMainCategoryAPIResponse.ResponseBean> mainCategoryListFiltered;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_partner_name;
        RelativeLayout rel_lay_main;
        public MyViewHolder(View view) {
            super(view);
            tv_partner_name = (TextView) view.findViewById(R.id.tv_partner_name);
            rel_lay_main = (RelativeLayout) view.findViewById(R.id.rel_lay_main);
        }
    }


    public ScanMainCategoryAdapter(List<ScanMainCategoryAPIResponse.ResponseBean> mainCategoryList) {
        this.mainCategoryList = mainCategoryList;
        this.mainCategoryListFiltered = mainCategoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_project_partner_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The position indexes the filtered list, so after filtering, position 0 is the first
        // match rather than the first category.
        final ScanMainCategoryAPIResponse.ResponseBean mainCategory = mainCategoryListFiltered.get(position);
        holder.tv_partner_name.setText(mainCategory.getText());

        // The listener is set again on each bind so the click uses the category now shown in a
        // recycled row.
        holder.rel_lay_main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ScanManualActivity.scanManualActivity.getMainCategoryId(mainCategory.getId(),mainCategory.getText());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mainCategoryListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ScanMainCategoryAPIResponse.ResponseBean> result;
                // An empty query puts back the full list itself, not a copy, which undoes any
                // earlier narrowing.
                if (charString.isEmpty()) {
                    result = mainCategoryList;
                } else {
                    // For example, with "Pumps", "Pipes" and "Valves", the query "p" keeps Pumps
                    // and Pipes, and "PI" keeps only Pipes.
                    List<ScanMainCategoryAPIResponse.ResponseBean> filteredList = new ArrayList<>();
                    for (ScanMainCategoryAPIResponse.ResponseBean row : mainCategoryList) {

                        // case-insensitive prefix match on the category text
                        if (row.getText().toLowerCase().startsWith(charString.toLowerCase())) {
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
                // Filter runs performFiltering on a worker thread and this method on the main
                // thread, so the swap and the full refresh stay in step with binding and
                // getItemCount.
                mainCategoryListFiltered = (ArrayList<ScanMainCategoryAPIResponse.ResponseBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
