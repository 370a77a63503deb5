/*
 * Binds a list of split order items, passed to the constructor, to rows showing the item code,
 * plant, quantity and four money amounts prefixed with the rupee sign. When a discount percentage
 * is present, the discount label includes it in red. Item codes that have approved items are drawn
 * red, and only these respond to a tap. A tap passes those approved items and the quantity to
 * approvedItemDetailsActivity on the static SplitItemActivity.splitItemActivity.
 */
package com.fensatec.partnerportat2.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.SplitItemActivity;
import com.fensatec.partnerportat2.model.SplitItemModel;

import java.util.List;

public class SplitItemAdapter extends RecyclerView.Adapter<SplitItemAdapter.MyViewHolder> {

    /**
     * The list is held by the reference passed in, so changes to the caller's list show once the
     * adapter is told to refresh.
     */
    private List<SplitItemModel> splitItemList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItemCode,tvPlantName,tvPrice,tvQuantity,tvGrossamount,tvDiscount,tvAmtAfterDisc,tvDiscLebel;

        public MyViewHolder(View view) {
            super(view);
            tvItemCode = view.findViewById(R.id.tvItemCode);
            tvPlantName =  view.findViewById(R.id.tvPlantName);
            tvPrice =  view.findViewById(R.id.tvPrice);
            tvQuantity =  view.findViewById(R.id.tvQuantity);
            tvGrossamount =  view.findViewById(R.id.tvGrossamount);
            tvDiscount =  view.findViewById(R.id.tvDiscount);
            tvAmtAfterDisc =  view.findViewById(R.id.tvAmtAfterDisc);
            tvDiscLebel =  view.findViewById(R.id.tvDiscLebel);

        }
    }

    public SplitItemAdapter(List<SplitItemModel> splitItemList) {
        this.splitItemList = splitItemList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_split_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        SplitItemModel splitItem = splitItemList.get(position);
        holder.tvItemCode.setText(splitItem.get_itemCode());
        holder.tvPlantName.setText(splitItem.get_plantName());
        holder.tvQuantity.setText(String.valueOf(splitItem.get_quantity()));
        // Each amount is converted to double, formatted by getFormatedAmount, and shown after the
        // rupee sign and a space.
        holder.tvPrice.setText("\u20b9 "+ (MyApplication.getFormatedAmount(splitItem.get_price().doubleValue())));
        holder.tvGrossamount.setText("\u20b9 "+(MyApplication.getFormatedAmount(splitItem.get_grossAmount().doubleValue())));
        holder.tvDiscount.setText("\u20b9 "+(MyApplication.getFormatedAmount(splitItem.get_discount().doubleValue())));
        holder.tvAmtAfterDisc.setText("\u20b9 "+(MyApplication.getFormatedAmount(splitItem.get_amtAfterDiscount().doubleValue())));

        // Without a percentage the label reads just Discount. With, for example, "10%" it becomes
        // Discount(10%), with 10% rendered red through Html.fromHtml.
        if (splitItem.get_discPer()==null || splitItem.get_discPer().isEmpty()){
            holder.tvDiscLebel.setText("Discount");
        }else {
            String value = "Discount(<font color='red'>"+splitItem.get_discPer()+"</font>)";
            holder.tvDiscLebel.setText(Html.fromHtml(value));

        }

        // The colour is set in both branches so a recycled holder does not keep red from a
        // previous item. This null-or-empty test matches the one in the tap listener, so the red
        // codes are exactly the clickable ones.
        if (splitItem.get_approvedItems() ==null || splitItem.get_approvedItems().length()<=0){
            holder.tvItemCode.setTextColor(holder.tvItemCode.getResources().getColor(R.color.textcolorheading));

        }else {
            holder.tvItemCode.setTextColor(holder.tvItemCode.getResources().getColor(R.color.red));

        }

        holder.tvItemCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener uses the item captured at bind time, not the holder's current
                // adapter position.
                if (splitItem.get_approvedItems() !=null && splitItem.get_approvedItems().length()>0) {
                    SplitItemActivity.splitItemActivity.approvedItemDetailsActivity(splitItem.get_approvedItems(), splitItem.get_quantity());
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return splitItemList.size();
    }
}
