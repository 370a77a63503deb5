/*
 * Backs a suggestion list of model numbers. allItems keeps a private copy of the full list and
 * shownItems holds the current matches; getCount, getItem and getView all read shownItems, not the
 * ArrayAdapter's own storage. The filter's performFiltering runs off the UI thread against
 * allItems. publishResults then refills shownItems and notifies observers, so each query starts
 * again from the full list instead of narrowing the last result.
 */
package com.fensatec.partnerportat2.filter_my_order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Suggestions for the model-number field: items whose model number contains the typed text,
 * ignoring case.
 */
public class FilterModelAdapter extends ArrayAdapter<FilterByModelNo> {

    private final ArrayList<FilterByModelNo> allItems;
    private final ArrayList<FilterByModelNo> shownItems;
    private final int layoutRes;
    private Filter filter;

    public FilterModelAdapter(Context context, int layoutRes, ArrayList<FilterByModelNo> items) {
        // The base adapter gets no items; the overrides below make its empty list irrelevant.
        super(context, layoutRes);
        this.layoutRes = layoutRes;
        // Both lists are copies, so later changes to the caller's list do not reach the adapter.
        this.allItems = new ArrayList<>(items);
        this.shownItems = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public FilterByModelNo getItem(int position) {
        return shownItems.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }
        // Handles a layout whose root is the TextView as well as one that contains a view with id
        // text1. If neither exists, the row keeps whatever text it had.
        TextView text = convertView instanceof TextView ? (TextView) convertView
                : (TextView) convertView.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(shownItems.get(position).getModelnumber());
        }
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Created once on first use and reused for every later query.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<FilterByModelNo> matches = new ArrayList<>();
                    // A null query becomes "", which every model string contains, so clearing the
                    // field shows all items. "ab" matches "XAB-10" because both sides are
                    // lowercased.
                    String query = constraint == null ? "" : constraint.toString().toLowerCase();
                    for (FilterByModelNo item : allItems) {
                        // A null model number counts as "", so it matches only the empty query.
                        String model = item.getModelnumber() == null ? "" : item.getModelnumber().toLowerCase();
                        if (model.contains(query)) {
                            matches.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    shownItems.clear();
                    // The cast holds because performFiltering always stores an ArrayList of items
                    // in values.
                    shownItems.addAll((ArrayList<FilterByModelNo>) results.values);
                    notifyDataSetChanged();
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // Gives the model number as the text the filter reports for a chosen item.
                    return ((FilterByModelNo) resultValue).getModelnumber();
                }
            };
        }
        return filter;
    }
}
