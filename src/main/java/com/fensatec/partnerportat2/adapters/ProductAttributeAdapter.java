/*
 * Lists a product's attributes as name and value pairs, trimming each text and showing "N/A" when
 * it is null. While MyApplication.isReadMoreAttt is false, only the first nine rows are visible.
 * The adapter also sets the visibility of the static ProductDetail.read_more_att_lat link during
 * binding. Each position has its own view type, so a holder always binds the same row.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.ProductDetail;
import com.fensatec.partnerportat2.model.ProductAttribute;

import java.util.ArrayList;

public class ProductAttributeAdapter extends RecyclerView.Adapter<ProductAttributeAdapter.MyViewHolder> {


    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private ArrayList<ProductAttribute> imageModelArrayList;

    public ProductAttributeAdapter(Context ctx, ArrayList<ProductAttribute> imageModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
    }

    @Override
    public ProductAttributeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.attribute_item_product, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (imageModelArrayList.get(position).getName() != null) {
            holder.itemhead.setText(imageModelArrayList.get(position).getName().trim());
        } else {
            holder.itemhead.setText("N/A");
        }

        if (imageModelArrayList.get(position).getDefaultvalue() != null) {
            holder.item.setText(imageModelArrayList.get(position).getDefaultvalue().trim());
        } else {
            holder.item.setText("N/A");
        }
        // Rows from position 9 onward (the tenth row on) collapse to zero size while
        // isReadMoreAttt is false, and the read-more link is shown. Every bind sets the link's
        // visibility from isReadMoreAttt and the item count, so bind order does not matter.
        if (position > 8 && MyApplication.isReadMoreAttt == false) {
            holder.itemView.setVisibility(View.GONE);
            // Zero-size layout params make the hidden row take no space in the list, not just stop
            // drawing.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            ProductDetail.read_more_att_lat.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // Restores the params captured when the holder was created, undoing the zero size.
            holder.itemView.setLayoutParams(holder.originalParams);
            ProductDetail.read_more_att_lat.setVisibility(MyApplication.isReadMoreAttt || getItemCount() <= 9 ? View.GONE : View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView item;
        TextView itemhead;
        /**
         * Captured from the freshly inflated view before any zero-size params replace them.
         */
        ViewGroup.LayoutParams originalParams;

        public MyViewHolder(View itemView) {
            super(itemView);
            originalParams = itemView.getLayoutParams();
            item = (TextView) itemView.findViewById(R.id.item);
            itemhead = (TextView) itemView.findViewById(R.id.item_head);
        }
    }

    /**
     * Returning the position as the view type gives every row its own pool. For example, a holder
     * made for row 10 never binds row 2, so its hidden state and saved params stay with its own
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
