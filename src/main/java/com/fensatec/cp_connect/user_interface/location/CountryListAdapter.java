/*
 * Binds the country list to rows and narrows it by a typed substring. It keeps a full list and a
 * shown list that start as the same object. The Filter builds a new list in the background, and
 * publishResults swaps it in without touching the full list. A tapped row stores the country in
 * ConstKey and hands it to the live LocationActivity, which opens the state list.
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

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.MyViewHolder> implements Filterable {
    private Context context;
    private List<CountryListResponse.ResponseBean> countryList;
    private List<CountryListResponse.ResponseBean> countryListFiltered;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_country_name;
        RelativeLayout rel_lay_main;

        public MyViewHolder(View view) {
            super(view);
            tv_country_name = view.findViewById(R.id.tv_country_name);
            rel_lay_main = view.findViewById(R.id.rel_lay_main);
        }
    }

    public CountryListAdapter(Context context, List<CountryListResponse.ResponseBean> countryList) {
        this.context = context;
        this.countryList = countryList;
        this.countryListFiltered = countryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_country_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Row positions index the filtered list, so they shift as the search text changes.
        final CountryListResponse.ResponseBean country = countryListFiltered.get(position);
        holder.tv_country_name.setText(country.getText());

        holder.rel_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved globally before the activity is called, so the final screen can print the
                // id and build the location summary from ConstKey.
                ConstKey.signUpcountryId = country.getValue();
                ConstKey.signUpcountryName = country.getText();
                // Passes the id first, then the name, matching the parameter order of
                // itemClickEvent.
                LocationActivity.locationActivity.itemClickEvent(country.getValue(), country.getText());
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-ignoring substring test, unlike the prefix test in the city
                // list. For India, Indonesia and France, the query in keeps India and Indonesia,
                // while the query an keeps only France.
                String charString = charSequence.toString();
                List<CountryListResponse.ResponseBean> result;
                if (charString.isEmpty()) {
                    // An empty query hands back the full list object itself, restoring every row.
                    result = countryList;
                } else {
                    List<CountryListResponse.ResponseBean> filteredList = new ArrayList<>();
                    for (CountryListResponse.ResponseBean row : countryList) {
                        if (row.getText().toLowerCase().contains(charString.toLowerCase())) {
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
                // Applied on the UI thread, then every row is rebound, since the count and order
                // may change.
                countryListFiltered = (ArrayList<CountryListResponse.ResponseBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
