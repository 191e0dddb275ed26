/*
 * Lists orders in a RecyclerView, each row showing date, reference, status, payment and amount
 * paid, and lets callers append more orders with addOrders. onCreateViewHolder hands its viewType
 * to createOrderViewHolder. That method inflates myorder_items and also registers touch and attach
 * listeners on the parent RecyclerView. The orders list is the one given to the constructor and is
 * changed in place.
 */
package com.ralveto.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.model.Orders;
import com.it.ralveto.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter{
    private List<Orders.Order> orders;
    public Activity activity;

    public OrderListAdapter(List<Orders.Order> orders,Activity activity){
        this.orders = orders;
        this.activity = activity;

    }

    @Override
    public int getItemCount()
    {
        return orders.size();
    }

    /**
     * The second parameter receives the viewType passed by onCreateViewHolder. getItemViewType is
     * not overridden here, so the listeners below look up orders at index 0.
     */
    public OrderViewHolder createOrderViewHolder(ViewGroup parent, final int position) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorder_items,parent,false);

        // setOnTouchListener replaces any earlier touch listener on the parent. Returning false
        // leaves the event unconsumed, so the RecyclerView still handles scrolling and taps.
        parent.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                String reference = orders.get(position).getReference();

                return false;
            }
        });

        // Unlike the touch listener, each holder creation adds another attach listener to the
        // parent. Each of these shows a toast with the looked-up reference when the parent is
        // attached to a window.
        parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                String reference = orders.get(position).getReference();
                Toast.makeText(activity,"onViewAttached-->"+reference,Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindOrderViewHolder((OrderViewHolder)holder,position);
    }

    public void bindOrderViewHolder(OrderViewHolder holder,final int position)
    {
        int totlicount = orders.size();

        holder.orderDate.setText(orders.get(position).getOrderDate());
        holder.orderNumber.setText(orders.get(position).getReference());
        holder.orderStatus.setText(orders.get(position).getOrderStatus());
        holder.paymentBy.setText(orders.get(position).getPayment());
        // The amount reads as "$ " followed by the value of getTotalPaid, unchanged.
        holder.orderAmount.setText("$ "+orders.get(position).getTotalPaid());

    }

    /**
     * Adds each order to the constructor's list in place, then redraws every row; the list must
     * support add.
     */
    public void addOrders(ArrayList<Orders.Order> myOrders)
    {
        for (Orders.Order order: myOrders) {

            orders.add(order);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createOrderViewHolder(parent,viewType);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder
    {
        public TextView orderDate;
        public TextView orderStatus;
        public TextView orderAmount;
        public TextView orderNumber;
        public TextView paymentBy;

        public OrderViewHolder(View view)
        {
            super(view);
            orderDate = (TextView)view.findViewById(R.id.orderDate_TV);
            orderNumber = (TextView)view.findViewById(R.id.orderNumber_TV);
            orderStatus = (TextView)view.findViewById(R.id.orderStatus_Tv);
            paymentBy = (TextView)view.findViewById(R.id.paymentBy_Tv);
            orderAmount = (TextView)view.findViewById(R.id.orderAmount_Tv);
        }
    }

}
