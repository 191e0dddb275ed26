/*
 * Lists cart entries in a RecyclerView, one row per Profile held in cartItems. Creation inflates
 * final_cart_orderlist_item and caches five views in CartViewHolder. Binding copies Profile fields
 * into those views and loads the image through Picasso. The list is read by position only, and the
 * adapter itself never notifies RecyclerView when the list changes.
 */
package com.ralveto.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.model.Profile;
import com.it.ralveto.R;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter{
    private ArrayList<Profile> cartItems;
    public Activity activity;
    private DatabaseHelper cartDatabase;

    public CartAdapter(ArrayList<Profile> cartItems,Activity activity){
        this.cartItems = cartItems;
        this.activity = activity;
        cartDatabase = new DatabaseHelper(activity);
    }

    @Override
    public int getItemCount()
    {
        return cartItems.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public CartViewHolder createCartViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.final_cart_orderlist_item,parent,false);

        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns CartViewHolder.
        this.bindCartViewHolder((CartViewHolder)holder,position);
    }

    public void bindCartViewHolder(CartViewHolder holder,final int position)
    {

        // Each field goes to the view named in the calls below. getBrand supplies the image path
        // given to Picasso, getType the name, getLabel the detail, getImage the price text and
        // getTitle the quantity.
        Profile profile = cartItems.get(position);

        Picasso.with(activity).load(profile.getBrand()).placeholder(R.drawable.loading_square).into(holder.itemImage);

        holder.itemName.setText(profile.getType());
        holder.itemDetail.setText(profile.getLabel());
        // The price is shown as "$ " followed by the value as-is, so "19.99" becomes "$ 19.99"; no
        // number formatting is applied.
        holder.itemTotalPrice.setText("$ "+profile.getImage());
        holder.itemQuantity.setText(profile.getTitle());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createCartViewHolder(parent,viewType);
    }

    public class CartViewHolder extends RecyclerView.ViewHolder
    {
        public TextView itemName;
        public ImageView itemImage;
        public TextView itemDetail;
        public TextView itemTotalPrice;
        public TextView itemQuantity;

        /**
         * Resolves all five child views once per inflated row, so binding only sets their content.
         */
        public CartViewHolder(View view)
        {
            super(view);
            itemName = (TextView)view.findViewById(R.id.cart_itemName_TV);
            itemDetail = (TextView)view.findViewById(R.id.cart_itemDetail_TV);
            itemQuantity = (TextView)view.findViewById(R.id.cart_itemQuantity_TV);
            itemTotalPrice = (TextView)view.findViewById(R.id.cart_itemTotalPrice_TV);
            itemImage = (ImageView)view.findViewById(R.id.cart_item_IMGV);
        }
    }

}
