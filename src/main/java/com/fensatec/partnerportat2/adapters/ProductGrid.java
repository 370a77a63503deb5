/*
 * Shows the products in the shared MyApplication.productGridArrayList as grid cards and sends
 * every action to the ProductMain instance in ProductMain.productMain. Each bind loads the short
 * image and shows the model, description and formatted price. It also shows or hides the scheme
 * ribbon and picks the filled or outline heart from the row's isfavourite value. Tapping the image
 * or name stores the product id in MyApplication.productID before calling callProductDetails. The
 * heart calls apiDelFav or apiSetFav, and the cart button passes the row's fields to
 * addProductToCart with a quantity of one.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.ProductMain;
import com.fensatec.partnerportat2.model.ProductGridModel;
import com.skydoves.androidribbon.ShimmerRibbonView;

import java.text.NumberFormat;
import java.util.Locale;

public class ProductGrid extends RecyclerView.Adapter<ProductGrid.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Last tapped position, set by the image, name and heart listeners. The cart button leaves it
     * alone.
     */
    int row_index=0;

    /**
     * Constructor for this ProductGrid
     **/
    public ProductGrid(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        context=ctx;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_product, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The same placeholder drawable covers both the loading and the error state of the product
        // image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder_img);
        options.error(R.drawable.ic_placeholder_img);

        // Reads the shared list directly, so the card shows that entry as it stands at bind time.
        final ProductGridModel data = MyApplication.productGridArrayList.get(position);

        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load(data.getShortimagepath())
                .into(holder.image);
        holder.name.setText(data.getModelnumber());
        holder.short_desc_product.setText(data.getShortdescription());
        // The price is stored as text and parsed with Double.parseDouble, so a null or non-numeric
        // price throws while binding. For example, "1500" becomes 1500.0 before it is formatted.
        holder.price.setText("₹ " + MyApplication.getFormatedAmount(Double.parseDouble(data.getPrice())));

        // show the scheme ribbon only when a scheme is bound
        if(!data.bindschemes.equalsIgnoreCase("null"))
        {
            // The test compares against the literal text "null", ignoring case, so "NULL" also
            // hides the ribbon. A null reference in bindschemes throws NullPointerException
            // instead.
            holder.scheme.setVisibility(View.VISIBLE);
        }
        else{
            holder.scheme.setVisibility(View.GONE);
        }

        // Any positive isfavourite counts as a favourite, while zero or a negative value shows the
        // outline heart. Both branches set an image, so a recycled card never keeps the previous
        // row's heart.
        if(data.isfavourite>0)
        {
            holder.fav_product.setImageResource(R.drawable.heart_selected);
        }
        else
        {
            holder.fav_product.setImageResource(R.drawable.heart);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is being removed or laid out. The tap is ignored
                // rather than used as index -1.
                int currentpos = holder.getAdapterPosition();
                if (currentpos == RecyclerView.NO_POSITION) {
                    return;
                }
                row_index = currentpos;
                notifyDataSetChanged();
                // callProductDetails takes no arguments, so the product is handed over through
                // MyApplication.productID. That field must be written before the call.
                MyApplication.productID=MyApplication.productGridArrayList.get(currentpos).getProductid();
                ProductMain.productMain.callProductDetails();
            }
        });

        holder.fav_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentpos = holder.getAdapterPosition();
                if (currentpos == RecyclerView.NO_POSITION) {
                    return;
                }
                row_index = currentpos;
                // Stores the tapped product id before either favourite call is made.
                MyApplication.productID=MyApplication.productGridArrayList.get(currentpos).getProductid();

                // The choice uses isfavourite at tap time, not the value seen at bind. An existing
                // favourite is removed by passing getIsfavourite() to apiDelFav; otherwise
                // apiSetFav gets the product id.
                if(MyApplication.productGridArrayList.get(currentpos).isfavourite>0) {
                    ProductMain.productMain.apiDelFav(MyApplication.productGridArrayList.get(currentpos).getIsfavourite());
                }
                else
                {
                    ProductMain.productMain.apiSetFav(MyApplication.productGridArrayList.get(currentpos).getProductid());
                }
                // Rebinds all rows after the call. Each heart then reflects its row's isfavourite
                // as it stands at that moment.
                notifyDataSetChanged();
            }
        });

        holder.cart_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentpos = holder.getAdapterPosition();
                if (currentpos == RecyclerView.NO_POSITION) {
                    return;
                }

                // Every field is read from the list at the tap position. The price text is parsed
                // again, so a non-numeric price throws here too. The scheme id is turned into text
                // with String.valueOf.
                int  _productId=MyApplication.productGridArrayList.get(currentpos).getProductid();
                double _price=Double.parseDouble(MyApplication.productGridArrayList.get(currentpos).getPrice());
                String _modelnumber=MyApplication.productGridArrayList.get(currentpos).getModelnumber();
                String _shortdescription=MyApplication.productGridArrayList.get(currentpos).getShortdescription();
                String _shortimage=MyApplication.productGridArrayList.get(currentpos).getShortimage();
                String _shortimagepath=MyApplication.productGridArrayList.get(currentpos).getShortimagepath();
                String _scheme_id=String.valueOf(MyApplication.productGridArrayList.get(currentpos).getSchemidfor());
                String _producttype=MyApplication.productGridArrayList.get(currentpos).getProducttype();


                // Always adds a quantity of 1. This listener neither changes row_index nor redraws
                // the grid.
                ProductMain.productMain.addProductToCart(_productId,_price,_modelnumber,_shortdescription,_shortimage,_shortimagepath,1, _scheme_id,_producttype);
            }

        });

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentpos = holder.getAdapterPosition();
                if (currentpos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Same steps as the image tap: select the row, redraw, store the id, then open the
                // details.
                row_index = currentpos;
                notifyDataSetChanged();
                MyApplication.productID=MyApplication.productGridArrayList.get(currentpos).getProductid();
                ProductMain.productMain.callProductDetails();
            }
        });
    }

    //this method return the size of items
    @Override
    public int getItemCount() {

        // A null shared list counts as empty, so no card is bound.
        if(MyApplication.productGridArrayList!=null) {
            return MyApplication.productGridArrayList.size();
        }
        else
        {
            return 0;
        }
    }
    private String getFormatedAmount(double total) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        return numberFormat.format(total);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only at the same position.
        return (position);
    }
    /**
     * Holds the views of one product grid item
     **/
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout productCatLayout;
        TextView name,short_desc_product, price;
        ImageButton image, fav_product;
        ImageView iv_product;

        ShimmerRibbonView scheme;
        ImageButton cart_product;
        public MyViewHolder(View itemView) {
            super(itemView);
            productCatLayout=(LinearLayout)itemView.findViewById(R.id.productCatLayout);
            name = (TextView) itemView.findViewById(R.id.name);
            price = (TextView) itemView.findViewById(R.id.price);
            image = (ImageButton) itemView.findViewById(R.id.image);
            fav_product=(ImageButton)itemView.findViewById(R.id.fav_product);
            short_desc_product=(TextView)itemView.findViewById(R.id.short_desc_product);
            scheme=(ShimmerRibbonView)itemView.findViewById(R.id.scheme);
            cart_product=(ImageButton) itemView.findViewById(R.id.cart_product);
        }
    }


}
