/*
 * Shows the products of an order in a RecyclerView and can append more to the same list. Creation
 * inflates myorder_detail_item into a holder of four views. Binding fills the name, "Quantity : "
 * plus the quantity and "$ " plus the total price, and loads getFileName through Picasso.
 * addProducts changes the list passed to the constructor, then refreshes every row.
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
import com.ralveto.model.Orders;
import com.it.ralveto.R;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter{
    /**
     * Held by reference, not copied, so addProducts changes the caller's list too, and that list
     * must support add.
     */
    private List<Orders.OrderProduct> products;
    public Activity activity;

    public OrderDetailAdapter(List<Orders.OrderProduct> products,Activity activity){
        this.products = products;
        this.activity = activity;

    }

    @Override
    public int getItemCount()
    {
        return products.size();
    }

    public OrderDetailViewHolder createOrderDetailViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorder_detail_item,parent,false);
        return new OrderDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns OrderDetailViewHolder.
        this.bindOrderDetailViewHolder((OrderDetailViewHolder)holder,position);
    }

    public void bindOrderDetailViewHolder(OrderDetailViewHolder holder,final int position)
    {
        holder.productName.setText(products.get(position).getProductName());
        holder.quantity.setText("Quantity : "+ products.get(position).getQuantity());
        // The value is concatenated as-is, so a total price of 42.5 reads "$ 42.5".
        holder.price.setText("$ "+ products.get(position).getTotalPrice());
        Picasso.with(activity).load(products.get(position).getFileName()).placeholder(R.drawable.loading_image).into(holder.productImage);

    }

    /**
     * Appends in the given order. An empty list still triggers a full refresh, and a null list
     * throws before any change is made.
     */
    public void addProducts(ArrayList<Orders.OrderProduct> myOrders)
    {
        for (Orders.OrderProduct order: myOrders) {

            products.add(order);
        }
        // notifyDataSetChanged rebinds all rows, not just the appended range.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createOrderDetailViewHolder(parent,viewType);
    }

    public class OrderDetailViewHolder extends RecyclerView.ViewHolder
    {
        public TextView productName;
        public TextView price;
        public TextView quantity;
        public ImageView productImage;

        public OrderDetailViewHolder(View view)
        {
            super(view);
            productName = (TextView)view.findViewById(R.id.ProductName);
            quantity = (TextView)view.findViewById(R.id.product_qty_TV);
            price = (TextView)view.findViewById(R.id.product_price_TV);
            productImage = (ImageView)view.findViewById(R.id.product_item_IMGV);
        }
    }

}
