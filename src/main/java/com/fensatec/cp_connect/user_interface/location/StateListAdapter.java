/*
 * Backs the state RecyclerView. Rows are drawn from stateListFiltered, while each filter pass
 * scans the full stateList given to the constructor. getFilter matches names by a case-insensitive
 * prefix, then swaps in the result and redraws every row. A row tap stores the state's value and
 * text in the shared ConstKey fields, then passes them to the current StateListActivity.
 */
package com.fensatec.cp_connect.user_interface.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.partnerportat2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the full state list in stateList and shows stateListFiltered, the subset matching the
 * search text.
 */
public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.MyViewHolder> implements Filterable {
    private List<StateListResponse.ResponseBean> stateList;
    private List<StateListResponse.ResponseBean> stateListFiltered;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_state_name;
        RelativeLayout rel_lay_main;
        public MyViewHolder(View view) {
            super(view);
            tv_state_name=view.findViewById(R.id.tv_state_name);
            rel_lay_main=(RelativeLayout)view.findViewById(R.id.rel_lay_main);
        }
    }


    public StateListAdapter(Context context, List<StateListResponse.ResponseBean> stateList) {
        this.context=context;
        this.stateList = stateList;
        // Both fields start as the same list reference, so every state is shown until a filter
        // runs.
        this.stateListFiltered = stateList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_state_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position indexes the filtered list, so the tapped row matches what is visible after a
        // search.
        final StateListResponse.ResponseBean state = stateListFiltered.get(position);;
        holder.tv_state_name.setText(state.getText());
        holder.rel_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These global fields are overwritten on each tap, so they hold the most recently
                // tapped state.
                ConstKey.signUpstateId=state.getValue();
                ConstKey.signUpstatename=state.getText();
                StateListActivity.stateListActivity.funItemClickEvent(state.getValue(),state.getText());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stateListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<StateListResponse.ResponseBean> filtered;
                // An empty query returns the full list reference itself, not a copy.
                if (charString.isEmpty()) {
                    filtered = stateList;
                } else {
                    List<StateListResponse.ResponseBean> filter_list = new ArrayList<>();
                    for (StateListResponse.ResponseBean recyclerList : stateList) {
                        // Matches are by prefix only; for example, "ka" matches "Kansas" but not
                        // "Arkansas", and "KA" matches "Kansas" as well.
                        if (recyclerList.getText().toLowerCase().startsWith(charString.toLowerCase())) {
                            filter_list.add(recyclerList);
                        }
                    }

                    filtered = filter_list;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed list with the filter result and redraws all rows, because
                // no finer change notification is sent.
                stateListFiltered = (ArrayList<StateListResponse.ResponseBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
