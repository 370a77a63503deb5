/*
 * String list adapter with checkboxes and text search, where checks are kept by index in the
 * original list so they survive filtering. The constructor copies the list into allItems and marks
 * every index unchecked and shown. The filter keeps case-insensitive substring matches, and
 * publishResults rebuilds shownPositions, which maps each shown row to its original index, before
 * replacing the adapter's rows. toggleChecked and getView go through that mapping, and the
 * getChecked methods walk the original indices.
 */
package com.fensatec.partnerportat2.common;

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

public class MyArrayAdapter extends ArrayAdapter<String>{

    Activity context;
    /**
     * Key is the index in allItems, value is whether that item is checked.
     */
    private HashMap<Integer, Boolean> myChecked = new HashMap<Integer, Boolean>();
     private Filter filter;
    /**
     * The same list object passed to super, so clear() and add() in publishResults change it: it
     * always holds the rows currently shown.
     */
    private ArrayList<String> dayOfWeekList = new ArrayList<String>();
    /**
     * Own copy of the full list, never changed by filtering.
     */
    private ArrayList<String> allItems = new ArrayList<String>();
    /**
     * Shown row position to index in allItems.
     */
    private ArrayList<Integer> shownPositions = new ArrayList<Integer>();


    public MyArrayAdapter(Activity context, int resource, int textViewResourceId,
                          ArrayList<String> objects) {
        super(context, resource, textViewResourceId, objects);

        this.context = context;
        dayOfWeekList = objects;
        allItems = new ArrayList<String>(objects);


        for (int i=0;i<objects.size();i++){
            myChecked.put(i, false);
            shownPositions.add(i);
        }
    }

    /**
     * For example, if a filter leaves original items 2 and 5 shown, toggling position 1 flips
     * index 5.
     */
    public void toggleChecked(int position){
        // The position must be a row currently shown; it is mapped to its key set in the constructor.
        position = shownPositions.get(position);
        if ( myChecked.get(position)){
            myChecked.put(position, false);
        }else{
            myChecked.put(position, true);
        }
        notifyDataSetChanged();
    }

    public List<Integer> getCheckedItemPositions() {
        List<Integer> checkedItemPositions = new ArrayList<Integer>();

        // Indices are walked in original order, so the result is ascending whatever order items
        // were checked in.
        for(int i=0; i < myChecked.size(); i++) {
            if(myChecked.get(i)) {
                checkedItemPositions.add(i);
            }
        }

        return checkedItemPositions;
    }

    public List<String> getCheckedItems() {
        List<String> CheckedItems = new ArrayList<String>();

        for(int i=0; i < myChecked.size(); i++) {
            if(myChecked.get(i)) {
                // Names come from allItems, so items hidden by the current filter are still
                // returned.
                CheckedItems.add(allItems.get(i));
            }
        }

        return CheckedItems;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // In case convertView is null a new instance of convertView is created.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.assignto_list_item, parent, false);
        }

        CheckedTextView cv = view.findViewById(R.id.product_name);
        cv.setText(dayOfWeekList.get(position));

        // Checked state is looked up by original index, so a row keeps its tick while the filter
        // changes.
        Boolean checked = myChecked.get(shownPositions.get(position));
        if (checked != null) {
            cv.setChecked(checked);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        // Built once, from the list as it is at the first call. AppFilter copies it, so later
        // searches run over the full list even after publishResults has shrunk dayOfWeekList.
        if(filter==null)
            filter=new AppFilter<String>(dayOfWeekList);
        return filter;
    }

    private class AppFilter<T> extends Filter {

        private ArrayList<T> sourceObjects;

        public AppFilter(List<T> objects) {
            sourceObjects=new ArrayList<T>();
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {

            // An empty query returns the whole source list.
            String filterSeq = chars.toString().toLowerCase();
            FilterResults result = new FilterResults();

            if (filterSeq != null && filterSeq.length() > 0) {

                ArrayList<T> filter = new ArrayList<T>();

                for (T object : sourceObjects) {
                    // the filtering itself:
                    if (object.toString().toLowerCase().contains(filterSeq))
                        filter.add(object);
                }

                result.count = filter.size();
                result.values = filter;
            } else {
                // add all objects
                synchronized (this) {
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }

            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // Items to be displayed = the resulting ones
            ArrayList<T> phones = (ArrayList<T>) results.values;

            shownPositions.clear();
            // Items are matched by reference while both lists are walked in order. This works
            // because results keep source order and hold the same String objects as allItems. For
            // example, allItems [a,b,c] and results [b,c] give shownPositions [1,2].
            for (int j = 0, k = 0; j < allItems.size() && k < phones.size(); j++) {
                if (allItems.get(j) == phones.get(k)) {
                    shownPositions.add(j);
                    k++;
                }
            }

            notifyDataSetChanged();
            // The adapter's rows are rebuilt from the results, which also refills dayOfWeekList,
            // the list getView reads.
            clear();

            int count = phones.size();
            for (int i = 0; i < count; i++) {
                add((String)phones.get(i));
            }
            notifyDataSetInvalidated();

        }

    }
}
