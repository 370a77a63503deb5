/*
 * Shows a plain list of feature strings, one TextView row each, taken from the list passed to the
 * constructor. The adapter keeps that same list reference, so later changes to the list show once
 * the adapter is notified.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;

import java.util.ArrayList;

public class ProductFeatureAdapter extends RecyclerView.Adapter<ProductFeatureAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Holds feature texts, not images, despite its name. Each entry becomes the text of one row.
     */
    private ArrayList<String> imageModelArrayList;

    /**
     * Creates the adapter for the list of feature texts
     *
     * @param context
     * @param imageModelArrayList
     */
    public ProductFeatureAdapter(Context context, ArrayList<String> imageModelArrayList) {
        inflater = LayoutInflater.from(context);
        this.imageModelArrayList = imageModelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.feature_item_product, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductFeatureAdapter.MyViewHolder holder, int position) {
        // A null entry skips setText, so the row keeps whatever text its holder last showed.
        if (imageModelArrayList.get(position) != null) {
            holder.item.setText(imageModelArrayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the constructor was given a null list.
        return imageModelArrayList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between positions.
        return (position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Declared but never looked up in the constructor, so it stays null.
         */
        ImageView iv;
        TextView item;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = (TextView) itemView.findViewById(R.id.item);
        }
    }
}
