/*
 * Draws a row of category tabs and keeps one of them highlighted as selected. row_index holds the
 * selected position and starts at 0, so the first tab is highlighted before any tap.
 * onBindViewHolder compares each position against it to choose the selected or unselected
 * background and text colour. A tap stores the new position, rebinds every row so the old tab
 * loses its highlight, and then tells the activity to show the data for that tab's id.
 */
package com.fensatec.cp_connect.user_interface.my_favourite.header_tab;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.my_favourite.MyFavouriteActivity;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class HeaderTabAdapter extends RecyclerView.Adapter<HeaderTabAdapter.MyViewHolder> {

    private List<TabModel> tabList;
    /**
     * With an empty tab list no position equals this value, so nothing is drawn as selected.
     */
    int row_index = 0;

    public HeaderTabAdapter(List<TabModel> tabList) {
        this.tabList = tabList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_favourite_header_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final TabModel tab = tabList.get(position);

        holder.tv_fav_cat_name.setText(tab.getCatName());

        // Each branch sets both the background and the text colour, because a recycled holder
        // keeps whatever the last tab bound to it set.
        if (row_index == position) {
            Drawable drawable = holder.rellay_fav_cat_main.getContext().getResources().getDrawable(R.drawable.tab_selected_background);
            holder.rellay_fav_cat_main.setBackground(drawable);
            holder.tv_fav_cat_name.setTextColor(Color.WHITE);
        } else {
            Drawable drawable = holder.rellay_fav_cat_main.getContext().getResources().getDrawable(R.drawable.background_category_un_selected);
            holder.rellay_fav_cat_main.setBackground(drawable);
            holder.tv_fav_cat_name.setTextColor(Color.DKGRAY);
        }

        holder.rellay_fav_cat_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index = position;
                // A full rebind is used because the row that was selected before would otherwise
                // keep its highlighted background.
                notifyDataSetChanged();
                System.out.println("Tab id->" + tab.getTabId());
                MyFavouriteActivity.myFavouriteActivity.bindDataAccordingToTab(tab.getTabId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_fav_cat_name;
        RelativeLayout rellay_fav_cat_main;

        public MyViewHolder(View view) {
            super(view);
            tv_fav_cat_name = (TextView) view.findViewById(R.id.tv_fav_cat_name);
            rellay_fav_cat_main = (RelativeLayout) view.findViewById(R.id.rellay_fav_cat_main);
        }
    }
}
