/*
 * Lists the categories held in the shared MyApplication.productCategoriesList, loading each image
 * through Glide and showing its text. Tapping a row's image or name stores its position in
 * row_index and redraws all rows, so only that row gets the red outline. It then asks the
 * ProductMain instance held in ProductMain.productMain to load that category. When the category's
 * child list is null, a short "No Child" toast is shown as well. getItemCount reads the shared
 * list with no null check, so the list must be set before the adapter is attached.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.ProductMain;
import com.fensatec.partnerportat2.model.ProductCategory;

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Selected row. It starts at 0, so the first category is highlighted before any tap.
     */
    int row_index=0;

    public ProductCategoryAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_categories, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The placeholder drawable is used both while an image loads and when it fails to load.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder_img);
        options.error(R.drawable.ic_placeholder_img);

        final ProductCategory data = MyApplication.productCategoriesList.get(position);

        // Writes each category's image path to standard output on every bind.
        System.out.println("Category images->"+data.getImage());
        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load(data.getImage())
                .into(holder.image);
        holder.name.setText(data.getText());

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A holder whose row was removed, or is waiting for layout, reports NO_POSITION.
                // In that case the tap is dropped rather than used as index -1.
                int currentpos = holder.getAdapterPosition();
                if (currentpos == RecyclerView.NO_POSITION) {
                    return;
                }
                row_index = currentpos;
                // Rebinds every row so the highlight moves: the old row goes back to the white box
                // and the new one gets the outline.
                notifyDataSetChanged();

                // Both branches call callProductCategory with the same position; a null child list
                // only adds the toast.
                if (data.getChildrenArrayList() != null) {
                    ProductMain.productMain.callProductCategory(currentpos);
                } else {
                    ProductMain.productMain.callProductCategory(currentpos);
                    Toast.makeText(context, "No Child", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the image tap, except the toast is shown before the category call
                // instead of after it.
                int currentpos = holder.getAdapterPosition();
                if (currentpos == RecyclerView.NO_POSITION) {
                    return;
                }
                row_index = currentpos;
                notifyDataSetChanged();
                if (data.getChildrenArrayList() != null) {
                    ProductMain.productMain.callProductCategory(currentpos);
                } else {
                    Toast.makeText(context, "No Child", Toast.LENGTH_SHORT).show();
                    ProductMain.productMain.callProductCategory(currentpos);
                }
            }
        });

        // highlight the selected category
        if (row_index == position) {
            // Both branches set a background, so a recycled holder never keeps the outline of an
            // earlier row.
            holder.productCatLayout.setBackgroundResource(R.drawable.red_outline_box);

        } else {
            holder.productCatLayout.setBackgroundResource(R.drawable.white_box);

        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the shared category list is null.
        return MyApplication.productCategoriesList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only at the same position.
        return (position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        LinearLayout productCatLayout;
        ImageButton image;

        public MyViewHolder(final View itemView) {
            super(itemView);
            productCatLayout=(LinearLayout)itemView.findViewById(R.id.productCatLayout);
            name = (TextView) itemView.findViewById(R.id.name);
            image = (ImageButton) itemView.findViewById(R.id.image);
        }

    }

}
