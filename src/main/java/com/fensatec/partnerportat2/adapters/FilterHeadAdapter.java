/*
 * Shows the active My Order filters as tappable chips, one per FIlterModel, each displaying the
 * model's value. Tapping a chip removes every filter with the same key, compared without case, and
 * resets the matching input on the FilterMyOrder screen through its static fields. Date clears
 * both date fields and the date flags, and Status clears the radio group. The loop reads from the
 * adapter's list but removes from MyApplication.fIlterModelArrayList, so it only works if the
 * adapter was built with that same list.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.FilterMyOrder;
import com.fensatec.partnerportat2.model.FIlterModel;

import java.util.ArrayList;

public class FilterHeadAdapter extends RecyclerView.Adapter<FilterHeadAdapter.MyViewHolder> {

    int row_index=0;
    private LayoutInflater inflater;
    private ArrayList<FIlterModel> imageModelArrayList;

    public FilterHeadAdapter(Context ctx, ArrayList<FIlterModel> imageModelArrayList){

        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_view_filter_cat, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The chip text is the filter's value; its key is used only when removing.
        holder.time.setText(imageModelArrayList.get(position).getValue());

        holder.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time. NO_POSITION means the holder is detached or
                // its data changed and is not yet laid out, so the tap is ignored rather than
                // indexing with -1.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }

                // Drop the filters sharing the clicked key and reset the matching inputs on the filter screen
                String key = imageModelArrayList.get(pos).getKey();
                // Iterating from the end keeps unvisited indexes valid while removing. For keys
                // [Date, Status, Date] with Date tapped, index 2 then index 0 go, leaving
                // [Status]. A forward loop would skip the entry that slides into a removed slot.
                for (int i=imageModelArrayList.size()-1;i>=0;i--){
                    if (key.equalsIgnoreCase(imageModelArrayList.get(i).getKey())){
                        // These resets run once per matching entry, so two Date entries clear the
                        // same fields twice with the same result.
                        if (key.equalsIgnoreCase("Date")){
                            FilterMyOrder.start_date.setText("");
                            FilterMyOrder.end_date.setText("");
                            FilterMyOrder.context.isFromDateSelected=false;
                            FilterMyOrder.context.isSavedDate=false;
                        }
                        if (key.equalsIgnoreCase("Status")){
                            FilterMyOrder.rg.clearCheck();
                            FilterMyOrder.context.isSavedStatus=false;
                        }
                        MyApplication.fIlterModelArrayList.remove(i);
                        // Raised on every removal so other screens can tell that the order filter
                        // set was changed from here.
                        MyApplication.IsOrderClearFilter=true;
                        System.out.println("Removed position-->"+i);
                    }
                }

                // A full refresh, because several chips may vanish in one tap and all later
                // positions shift.
                notifyDataSetChanged();



            }
        });



    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        public MyViewHolder(View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.text_top);
        }
    }
}
