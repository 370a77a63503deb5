package com.fensatec.partnerportat2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;

import com.fensatec.partnerportat2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Multi-select list whose check state is kept in myChecked by the item's position in the list
 * given to the constructor, so filtering does not move it to another item.
 */
public class MyArrayAdapterNew extends ArrayAdapter<CommonDropDownModel> {
    Activity context;
    private ArrayList<CommonDropDownModel> dayOfWeekList = new ArrayList<CommonDropDownModel>();
    private Filter filter;

    /**
     * Keys run 0..n-1, one per item in the list given to the constructor, all starting unchecked.
     */
    private HashMap<Integer, Boolean> myChecked = new HashMap<Integer, Boolean>();

    public MyArrayAdapterNew(Activity context, int textviewid, int id, ArrayList<CommonDropDownModel> list) {
        // The adapter shows, and the filter clears and refills, its own copy, so list keeps every
        // item at the position used as its key in myChecked.
        super(context, textviewid, id, new ArrayList<CommonDropDownModel>(list));
        this.context = context;
        this.dayOfWeekList = list;
        for (int i = 0; i < list.size(); i++) myChecked.put(i, false);
    }

    /**
     * location is a row now shown; it is mapped to that item's position in the full list.
     */
    public void toggleChecked(int location) {
        location = dayOfWeekList.indexOf(getItem(location));
        if (myChecked.get(location) == false) myChecked.put(location, true);
        else myChecked.put(location, false);
        notifyDataSetChanged();
    }





    /************** Get Selected Checked Item Positions Method ****************/
    public List<Integer> getCheckedItemPositions() {
        List<Integer> checkedItemPositions = new ArrayList<Integer>();
        // Relies on the keys being contiguous from 0, so that size() is also the highest position
        // plus one.
        for (int i = 0; i < myChecked.size(); i++)
            if (myChecked.get(i) == true) {
                checkedItemPositions.add(i);
            }
        return checkedItemPositions;
    }

    /************** Get Selected Checked Items Method ****************/
    public List<String> getCheckedItems() {
        List<String> checkedItemPositions = new ArrayList<String>();
        for (int i = 0; i < myChecked.size(); i++)
            if (myChecked.get(i) == true) {
                // Names are looked up in dayOfWeekList at the same position as the check flag.
                checkedItemPositions.add(dayOfWeekList.get(i).getName());
            }
        return checkedItemPositions;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(R.layout.assignto_list_item, parent, false);
        }

        CheckedTextView textView = (CheckedTextView) row.findViewById(R.id.product_name);
        CommonDropDownModel item = getItem(position);
        textView.setText(item.getName());
        // Looked up by the item's position in the full list, not by the row.
        Boolean checked = myChecked.get(dayOfWeekList.indexOf(item));
        if (checked != null) {
            ((CheckedTextView) row.findViewById(R.id.product_name)).setChecked(checked);
        }
        return row;
    }


    @Override
    public Filter getFilter() {
        // Built once, and it copies the list at that moment. Later changes to the list never reach
        // the filter source.
        if (filter == null) filter = new AppFilter<CommonDropDownModel>(dayOfWeekList);
        return filter;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class AppFilter<T> extends Filter {
        private ArrayList<T> sourceObjects;

        public AppFilter(List<T> objects) {
            sourceObjects = new ArrayList<T>();
            // Copied so that clearing and refilling the adapter in publishResults does not empty
            // the filter's source.
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            // Lowercased on both sides, so matching ignores case.
            String filterSeq = chars.toString().toLowerCase();
            FilterResults result = new FilterResults();
            // Empty text restores every source item.
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<T> filter = new ArrayList<T>();

                for (T object : sourceObjects) {
                    // The cast means this filter only works when T is CommonDropDownModel.
                    if (((CommonDropDownModel) object).getName().toString().toLowerCase().contains(filterSeq)) {
                        filter.add(object);
                    }
                }
                result.count = filter.size();
                result.values = filter;
            } else {
                synchronized (this) {
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence chars, FilterResults result) {
            // Replaces the adapter contents with the results. myChecked stays keyed by the full
            // list's positions, so each item keeps its own check mark.
            ArrayList<T> filtered = (ArrayList<T>) result.values;
            notifyDataSetChanged();
            clear();
            for (int i = 0; i < filtered.size(); i++) MyArrayAdapterNew.this.add((CommonDropDownModel) filtered.get(i));
            notifyDataSetInvalidated();
        }
    }
}
