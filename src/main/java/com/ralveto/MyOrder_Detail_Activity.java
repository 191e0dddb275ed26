/*
 * Shows one order as a product list in a RecyclerView plus header and billing text. onCreate binds
 * the views, creates the session and adapter, then calls fetchOrderDetail, which sends the order
 * id and auth key from AppPreferences with request code 14. onResult parses the reply into
 * products with ResponseParser and hands a non-empty list to the adapter. It then fills the text
 * views from AppPreferences getters and makes both detail layouts visible.
 */
package com.ralveto;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveto.adapter.OrderDetailAdapter;
import com.ralveto.base.BaseActivity;
import com.ralveto.helper.AppPreferences;
import com.ralveto.helper.LoadingDialog;
import com.ralveto.helper.ResponseParser;
import com.ralveto.model.Orders;
import com.ralveto.network.NetworkRequest;
import com.ralveto.network.ResultListener;
import com.it.ralveto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrder_Detail_Activity extends BaseActivity implements View.OnClickListener,ResultListener {

    private TextView billNumberView, billCityView, billZipView, billNameView, billAddressView, orderDateView, orderStatusView,
            paymentStatusView, orderNumberView, totalPaidView, shippingDateView, deliveryDateView;


    /**
     * Starts empty and is passed to the adapter's constructor in onCreate; onResult later points
     * this field at the parsed list.
     */
    private ArrayList<Orders.OrderProduct> orderItems = new ArrayList<>();
    private OrderDetailAdapter orderDetailAdapter;
    private RecyclerView orderDetailRecycler;
    private LinearLayoutManager layoutManager;
    private RelativeLayout billDetailLayout,orderDetailLayout;

    /**
     * Supplies the request's order id and auth key and every value shown by bindOrderDetails.
     */
    private AppPreferences session;

    /* Get response for fetch Order detail from server */
    private void fetchOrderDetail(){
        LoadingDialog.show(MyOrder_Detail_Activity.this, "", true);
        HashMap<String, String> params = new HashMap<String, String>();
        // The order id is appended to the query string while the auth key goes in the map. session
        // must already exist, and onCreate creates it before calling this.
        params.put("url", "http://www.shop.example/webservices/orderDetail?" + "&order_id=" + session.getOrderId());
        params.put("authKey", session.getAuthkey());
        // request code 14: order detail
        new NetworkRequest(MyOrder_Detail_Activity.this, params, 14, MyOrder_Detail_Activity.this);
    }

    @Override
    public void onResult(String response, int code) {
        if (code == 14) {
            if (response != null) {
                // clear() empties the list object given to the adapter's constructor before the
                // field is reassigned to the newly parsed list.
                orderItems.clear();
                Log.d("MyorderDetail==", response);
                orderItems = new ResponseParser(this).parseOrderDetail(response);

                // An empty parse skips both the adapter update and bindOrderDetails, so this call
                // does not make the detail layouts visible. An exception while filling is caught
                // and printed, and the dismiss below still runs.
                if (orderItems.size() != 0) {
                    try {
                        orderDetailAdapter.addProducts(orderItems);

                        bindOrderDetails();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // This sits outside the null check, so the dialog also closes for a null reply.
            LoadingDialog.dismiss();
        }
    }

    /* Set the Order Details Into the Widget*/
    public void bindOrderDetails() {
        // Every value is read from AppPreferences, not from the response string, so the views show
        // whatever the getters return when this runs after parsing. Labels are added here, so a
        // total of 12.50 shows as "Grand Total : $12.50".
        orderNumberView.setText(session.getBillOrderNumber());
        paymentStatusView.setText("Pay By : " + session.getBillPaymentStatus());
        orderStatusView.setText(session.getBillOrderStatus());
        orderDateView.setText("Ordered on : " + session.getBillOrderDate());
        shippingDateView.setText("Shipped on : " + session.getBillShippDate());
        deliveryDateView.setText("Delivered on : " + session.getBillDeliverDate());
        totalPaidView.setText("Grand Total : $" + session.getBillTotalPay());
        billNameView.setText(session.getBillName());
        billAddressView.setText(session.getBillAddress());
        billCityView.setText(session.getBillCity());
        billZipView.setText(session.getBillZip());
        billNumberView.setText(session.getBillPhone());

        billDetailLayout.setVisibility(View.VISIBLE);
        orderDetailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_detail_screen);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);

        // getColor(int) on a Context exists only from API 23, so earlier versions use the hex
        // literal instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.colorTheme)));

        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e4382e")));
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Order Detail");
        session = new AppPreferences(MyOrder_Detail_Activity.this);

        billNameView = (TextView) findViewById(R.id.bill_Name_TV);
        billAddressView = (TextView) findViewById(R.id.bill_Address_TV);
        billCityView = (TextView) findViewById(R.id.bill_City_TV);
        billZipView = (TextView) findViewById(R.id.bill_Zip_TV);
        billNumberView = (TextView) findViewById(R.id.bill_Number_TV);
        orderNumberView = (TextView) findViewById(R.id.ordernumber_TV);
        paymentStatusView = (TextView) findViewById(R.id.paymentStatus_TV);
        orderStatusView = (TextView) findViewById(R.id.orderStatus_TV);
        orderDateView = (TextView) findViewById(R.id.orderDate_TV);
        shippingDateView = (TextView) findViewById(R.id.shippingDate_TV);
        deliveryDateView = (TextView) findViewById(R.id.deliveryDate_TV);
        totalPaidView = (TextView) findViewById(R.id.TotalPaid_TV);
        orderDetailRecycler  = (RecyclerView) findViewById(R.id.order_Detail_RV);
        billDetailLayout = (RelativeLayout) findViewById(R.id.billDetail_RL);
        orderDetailLayout = (RelativeLayout) findViewById(R.id.orderDetail_RL);


        // The adapter is attached before the request goes out, so onResult always has one to fill.
        layoutManager  = new LinearLayoutManager(this);
        orderDetailRecycler.setLayoutManager(layoutManager);
        orderDetailAdapter = new OrderDetailAdapter(orderItems,MyOrder_Detail_Activity.this);
        orderDetailRecycler.setAdapter(orderDetailAdapter);

        fetchOrderDetail();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate behaves like the Back key.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
