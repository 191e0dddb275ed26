/*
 * Lists the logged-in user's orders in a RecyclerView, loading further pages as the user scrolls.
 * The first page uses request code 12, which resets the stored lists. Later pages, requested
 * through EndlessScrollListener, use code 13 and are appended. The parsed rows go to
 * OrderListAdapter and are also kept in orders, so a tapped position can be mapped to an order id
 * for the detail screen. A logged-out user gets a login prompt instead of a fetch.
 */
package com.ralveto.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralveto.MyOrder_Detail_Activity;
import com.ralveto.adapter.OrderListAdapter;
import com.ralveto.base.BaseFragment;
import com.ralveto.helper.AppPreferences;
import com.ralveto.helper.EndlessScrollListener;
import com.ralveto.helper.ItemClickSupport;
import com.ralveto.helper.LoadingDialog;
import com.ralveto.helper.ResponseParser;
import com.ralveto.model.Orders.Order;
import com.ralveto.network.NetworkRequest;
import com.ralveto.network.ResultListener;
import com.it.ralveto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OrdersFragment extends BaseFragment implements View.OnClickListener, ResultListener {
    com.ralveto.helper.AppPreferences userSession;
    RecyclerView orderList,placeholderRecycler;
    /**
     * fetchedOrders holds the most recently parsed page, while orders accumulates every row added
     * to the adapter; the click handler indexes into orders.
     */
    private ArrayList<Order> fetchedOrders ;
    private ArrayList<Order> orders ;
    com.ralveto.adapter.OrderListAdapter orderAdapter;
    EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * Page number sent with the initial load in fetchOrders.
     */
    private int pageNumber=0;

    LinearLayout noOrdersLayout;


    /**
     * Initial load with code 12. The loading dialog is dismissed by onResult.
     */
    private void fetchOrders() {
        LoadingDialog.show(getActivity(),"",true);
        HashMap<String,String> requestParams=new HashMap<String, String>();
        requestParams.put("url", "http://www.shop.example/webservices/myorder?&p="+pageNumber);
        requestParams.put("authKey", userSession.getAuthkey());
        new NetworkRequest(getActivity(),requestParams,12,this);
    }

    /**
     * Fetches the page chosen by the scroll listener with code 13, whose reply is appended to what
     * is already shown.
     */
    private void fetchOrderPage(int page) {

        LoadingDialog.show(getActivity(),"",true);
        HashMap<String,String> requestParams=new HashMap<String, String>();
        requestParams.put("url", "http://www.shop.example/webservices/myorder?&p="+page);
        requestParams.put("authKey", userSession.getAuthkey());
        new NetworkRequest(getActivity(),requestParams,13,this);
    }


    /**
     * The lists are created here so that fetchedOrders already exists when onActivityCreated hands
     * it to the adapter.
     */
    public OrdersFragment() {
        fetchedOrders = new ArrayList<Order>();
        orders = new ArrayList<Order>();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_delivery_screen, viewGroup, false);
        orderList = (RecyclerView) view.findViewById(R.id.order_List_RV);
        noOrdersLayout=(LinearLayout)view.findViewById(R.id.noorder_LL);
        placeholderRecycler=new RecyclerView(getActivity());
        return view;
    }

    @Override
    public void onResult(String response, int requestCode) {
        if (requestCode == 12) {
            if (response != null) {
                // Clearing both lists before parsing stops a repeated first load from leaving old
                // entries in orders.
                fetchedOrders.clear();
                orders.clear();
                Log.d("MY_ORDERS==", response);
                fetchedOrders = new ResponseParser(activity).parseOrders(response);
                // An empty first page swaps the list for the no-orders layout.
                if (fetchedOrders.size() != 0) {
                    try {
                        orderList.setVisibility(View.VISIBLE);
                        noOrdersLayout.setVisibility(View.GONE);
                        orderAdapter.addOrders(fetchedOrders);
                        orders.addAll(fetchedOrders);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    noOrdersLayout.setVisibility(View.VISIBLE);
                    orderList.setVisibility(View.GONE);
                }
            }
            // Dismissed even when the response is null, so the loading dialog never stays up after
            // a reply arrives.
            LoadingDialog.dismiss();
        }

        // Appends a later page. An empty page leaves both the views and the stored lists as they
        // were.
        if (requestCode == 13) {
            if (response != null) {
                Log.d("MY_ORDERS_Page==", response);


                fetchedOrders = new ResponseParser(getActivity()).parseOrders(response);
                if (fetchedOrders.size() != 0) {
                    try {
                         orderList.setVisibility(View.VISIBLE);
                        noOrdersLayout.setVisibility(View.GONE);
                        orderAdapter.addOrders(fetchedOrders);
                        orders.addAll(fetchedOrders);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            LoadingDialog.dismiss();
        }
    }

    /**
     * Because the dialog is not cancelable, only the Login button closes it, and that button
     * switches the screen to MyAccountFragment.
     */
    public void showLoginPrompt(Context c){
        AlertDialog.Builder alert=new AlertDialog.Builder(c);
        alert.setCancelable(false);
        alert.setTitle("Account Login");
        alert.setMessage("Please login account for get my orders details");
        alert.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.showFragment(new MyAccountFragment(), false, "myaccountFragment", true);
            }
        });
        alert.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setToolbarTitle(getResources().getString(R.string.drawer_item_tracking));
        activity.showSearchBar();
        activity.clearFilterView.setVisibility(View.GONE);
        userSession=new AppPreferences(getActivity().getApplicationContext());
        layoutManager = new LinearLayoutManager(getActivity());
        orderList.setLayoutManager(layoutManager);
        // The adapter starts with the fetchedOrders list created in the constructor.
        orderAdapter=new OrderListAdapter(fetchedOrders,getActivity());
        orderList.setAdapter(orderAdapter);
        // Orders are fetched only when logged in. Otherwise the prompt and a short Toast are
        // shown.
        if (userSession.isLogin()){
            fetchOrders();
        }else {
            showLoginPrompt(getActivity());
            Toast.makeText(getActivity(),"Please login..",Toast.LENGTH_SHORT).show();
        }

        // onLoadMore passes on whatever page number EndlessScrollListener computes.
        scrollListener=new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    fetchOrderPage(page);
            }
        };

        ItemClickSupport.from(orderList)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        try {
                            Log.d("position-->",String.valueOf(position));
                            Log.d("MyorderLists-->",String.valueOf(fetchedOrders.size()));
                            Log.d("MyorderListsFinal-->",String.valueOf(orders.size()));
                            // The position indexes orders, so it stays correct only while orders
                            // mirrors the adapter's rows. An out-of-range index throws, and the
                            // catch only prints it, so no detail screen opens.
                            userSession.setOrderId(orders.get(position).getOrderId());
                            Intent intent=new Intent(getActivity(), MyOrder_Detail_Activity.class);
                            startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_up, R.anim.scale_down);

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }
                });

        // The scroll listener is attached whether or not the user is logged in.
        orderList.addOnScrollListener( scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }


}
