/*
 * Binds a list of cities to rows and narrows them by a typed prefix. The full list and the shown
 * list start out as one object. The Filter builds a new list off the UI thread, and publishResults
 * swaps it in, so the full list is never changed. A tapped row records the city in ConstKey and
 * forwards it to the live CityListActivity.
 */
package com.fensatec.cp_connect.user_interface.location;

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

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.MyViewHolder> implements Filterable {

    /**
     * Full list from the server, used as the source on every filter pass.
     */
    private List<CityListResponse.ResponseBean> cityList;
    /**
     * The rows currently shown. It starts as the same list as cityList. Filtering replaces it
     * rather than changing it, so the full list stays intact.
     */
    private List<CityListResponse.ResponseBean> cityListFiltered;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_city_name;
        RelativeLayout rel_lay_main;

        public MyViewHolder(View view) {
            super(view);
            tv_city_name = view.findViewById(R.id.tv_city_name);
            rel_lay_main = view.findViewById(R.id.rel_lay_main);
        }
    }

    public CityListAdapter(List<CityListResponse.ResponseBean> cityList) {
        this.cityList = cityList;
        this.cityListFiltered = cityList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_city_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions index the shown list, not the full one, so after filtering position 0 is the
        // first match.
        final CityListResponse.ResponseBean city = cityListFiltered.get(position);
        holder.tv_city_name.setText(city.getText());

        holder.rel_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city is stored globally before the activity is called, so SetPinCodeActivity
                // can later read the id and name from ConstKey.
                ConstKey.signUpcityId = city.getValue();
                ConstKey.signUpcityName = city.getText();
                // Goes through the static activity handle, which is set while the city screen
                // exists.
                CityListActivity.cityListActivity.fun_ItemClickEvent(city.getText(), city.getValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cityListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a background worker. Each call reads cityList afresh, so successive
                // queries always start from the full list rather than the last result. For the
                // cities Noida, Nagpur and Pune, the query na keeps only Nagpur.
                String charString = charSequence.toString();
                List<CityListResponse.ResponseBean> result;
                if (charString.isEmpty()) {
                    result = cityList;
                } else {
                    List<CityListResponse.ResponseBean> filteredList = new ArrayList<>();
                    for (CityListResponse.ResponseBean row : cityList) {
                        // keep cities whose name starts with the query, ignoring case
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
                cityListFiltered = (ArrayList<CityListResponse.ResponseBean>) filterResults.values;
                // Runs on the UI thread. A full refresh is needed because the row count and order
                // can change in any way.
                notifyDataSetChanged();
            }
        };
    }
}
