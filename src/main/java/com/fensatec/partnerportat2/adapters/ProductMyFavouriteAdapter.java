/*
 * Shows the user's favourite products as grid cards and sends taps on each card back to the
 * ProductMyFavourite screen. Rows are read by position straight from the shared
 * MyApplication.myFavouriteModelArrayList, so that list must be filled before the adapter is
 * attached and changed only together with a notify call. onBindViewHolder fills a card and
 * attaches four click listeners; each one reads the row's current adapter position and then calls
 * a method on the static ProductMyFavourite.productMain, which must be set while this list is on
 * screen. Opening details goes through the shared MyApplication.productID, which is written just
 * before callProductDetails runs.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.ProductMyFavourite;
import com.fensatec.partnerportat2.model.MyFavouriteModel;
import com.skydoves.androidribbon.ShimmerRibbonView;

public class ProductMyFavouriteAdapter extends RecyclerView.Adapter<ProductMyFavouriteAdapter.MyViewHolder> {

    /**
     * Last row tapped for details or delete. It starts at 0 and is overwritten by the image, name
     * and delete listeners, but not by the cart listener, which declares its own local variable
     * with the same name.
     */
    int row_index = 0;
    private LayoutInflater inflater;
    private Context context;

    public ProductMyFavouriteAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout productCatLayout;
        TextView name, price, short_desc_product;
        ImageButton add_cart_product, image, fav_product;
        ShimmerRibbonView scheme;

        public MyViewHolder(View aView) {
            super(aView);
            productCatLayout = (LinearLayout) aView.findViewById(R.id.productCatLayout);
            name = (TextView) aView.findViewById(R.id.name);
            price = (TextView) aView.findViewById(R.id.price);
            image = (ImageButton) aView.findViewById(R.id.image);
            fav_product = (ImageButton) aView.findViewById(R.id.fav_product);
            add_cart_product = (ImageButton) aView.findViewById(R.id.cart_product);
            short_desc_product = (TextView) aView.findViewById(R.id.short_desc_product);
            scheme = (ShimmerRibbonView) aView.findViewById(R.id.scheme);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params of item_grid_product are honoured.
        View view = inflater.inflate(R.layout.item_grid_product, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Options are built on every bind and applied through setDefaultRequestOptions on the
        // context's request manager, so a missing or failed image shows the same placeholder
        // drawable.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder_img);
        requestOptions.error(R.drawable.ic_placeholder_img);

        MyFavouriteModel myFavouriteModel = MyApplication.myFavouriteModelArrayList.get(position);

        Glide.with(context).setDefaultRequestOptions(requestOptions)
                .load(myFavouriteModel.getShortimagepath()).into(holder.image);
        holder.name.setText(myFavouriteModel.getModelnumber());
        holder.short_desc_product.setText(myFavouriteModel.getShortdescription());
        // The price is prefixed with the rupee sign; the number itself is formatted by
        // MyApplication.getFormatedAmount.
        holder.price.setText("₹ " + MyApplication.getFormatedAmount(myFavouriteModel.getPrice()));
        // The ribbon is shown unless bindschemes is the text "null" in any letter case;
        // bindschemes itself must not be a Java null, or equalsIgnoreCase throws.
        if (!myFavouriteModel.bindschemes.equalsIgnoreCase("null")) //if scheme available then visible shimmer
        {
            holder.scheme.setVisibility(View.VISIBLE);
        } else {
            holder.scheme.setVisibility(View.GONE);
        }
        // In this list the favourite button always shows the delete icon, and its listener below
        // removes the entry instead of adding one.
        holder.fav_product.setImageResource(R.drawable.delete);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind, so it stays correct
                // after rows shift. It is -1 while the row is being removed, so the click is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // productID must be written before callProductDetails, because that call takes no
                // argument. The name listener below does the same.
                row_index = position;
                MyApplication.productID = MyApplication.myFavouriteModelArrayList.get(row_index).getProductid();
                ProductMyFavourite.productMain.callProductDetails();
            }
        });

        holder.fav_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                row_index = position;
                // Deletion is keyed by the favourite entry's own id, not by the product id that is
                // used for details and cart.
                ProductMyFavourite.productMain.callDeletePopup(MyApplication.myFavouriteModelArrayList.get(row_index).getFavouriteproductid());
            }
        });

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                row_index = position;
                MyApplication.productID = MyApplication.myFavouriteModelArrayList.get(row_index).getProductid();
                ProductMyFavourite.productMain.callProductDetails();
            }
        });

        holder.add_cart_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local row_index shadows the field, so adding to cart leaves the field's
                // last tapped row unchanged.
                int row_index = holder.getAdapterPosition();
                if (row_index == RecyclerView.NO_POSITION) {
                    return;
                }
                int productId = MyApplication.myFavouriteModelArrayList.get(row_index).getProductid();
                double price = MyApplication.myFavouriteModelArrayList.get(row_index).getPrice();
                String productName = MyApplication.myFavouriteModelArrayList.get(row_index).getModelnumber();
                String productDes = MyApplication.myFavouriteModelArrayList.get(row_index).getShortdescription();
                String productImage = MyApplication.myFavouriteModelArrayList.get(row_index).getShortimagepath();

                // The same short image path is passed as both the full image and the thumbnail.
                String productImage_thumb = MyApplication.myFavouriteModelArrayList.get(row_index).getShortimagepath();
                String schemeId = String.valueOf(MyApplication.myFavouriteModelArrayList.get(row_index).getSchemidfor());
                String product_type_id = MyApplication.myFavouriteModelArrayList.get(row_index).getProducttype();

                // The quantity is fixed at 1 for a cart add made from favourites.
                ProductMyFavourite.productMain.addProductToCartFromfav(productId, price, productName, productDes,
                        productImage, productImage_thumb, 1,
                        schemeId, product_type_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing here.
        if (MyApplication.myFavouriteModelArrayList != null) {
            return MyApplication.myFavouriteModelArrayList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only recycled
        // back into the same position.
        return position;
    }
}
