/*
 * Supplies rows for a filterable drop-down, showing each CommonDropDownModel's name in the
 * common_dropdownview layout. Typing text runs the inner filter, which matches names
 * case-insensitively against a snapshot of the list taken on the first getFilter call.
 * publishResults then clears the adapter and re-adds the matches. getView reads rows from
 * dayOfWeekList, the same list handed to the ArrayAdapter superclass.
 */
package com.fensatec.partnerportat2.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensatec.partnerportat2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonDropDownAdapter extends ArrayAdapter<CommonDropDownModel> {

    private ArrayList<CommonDropDownModel> dayOfWeekList = new ArrayList<>();
    Activity context;
    private Filter filter;
    private HashMap<Integer, Boolean> myChecked = new HashMap<Integer, Boolean>();



    public CommonDropDownAdapter(Activity context, int layoutId, int textViewResourceId, ArrayList<CommonDropDownModel> dayOfWeekList) {
        super(context, layoutId, textViewResourceId, dayOfWeekList);
        this.context = context;
        this.dayOfWeekList = dayOfWeekList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        // A recycled view is reused as is; only its title text is reset for the new position.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.common_dropdownview, parent, false);

        }
         CommonDropDownModel model = dayOfWeekList.get(position);
        TextView title = convertView.findViewById(R.id.common_title);
        title.setText(model.getName());

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Created lazily once, so the filter's source snapshot reflects the list at the first call
        // and later changes to the list are not seen by it.
        if(filter == null){
            filter = new AppFilter<CommonDropDownModel>(dayOfWeekList);
        }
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
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            // The query is lower-cased once, and each name is lower-cased before contains is
            // checked. For example, "del" matches both "Delhi" and "New Delhi".
            String filterSeq = chars.toString().toLowerCase();
            FilterResults result = new FilterResults();
            // An empty query returns the whole snapshot instead of a filtered copy.
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<T> filter = new ArrayList<T>();
                for (T object : sourceObjects) {
                    // match on the item's name
                    if (((CommonDropDownModel) object).getName().toString().toLowerCase().contains(filterSeq))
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

        @Override
        protected void publishResults(CharSequence arg0, FilterResults results) {

            // NOTE: this function is *always* called from the UI thread.
            @SuppressWarnings("unchecked")
            ArrayList<CommonDropDownModel> filtered = (ArrayList<CommonDropDownModel>) results.values;
            notifyDataSetChanged();
            // The adapter's contents are replaced by the filtered items one by one, and
            // notifyDataSetInvalidated then tells the attached view to redraw.
            clear();
            for (int i = 0, l = filtered.size(); i < l; i++)
                add(filtered.get(i));
            notifyDataSetInvalidated();
        }
    }
}
