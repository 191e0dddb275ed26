/*
 * Shows the cart rows stored through DatabaseHelper in a RecyclerView with a running total, and
 * leads on to checkout. loadCart is the refresh path: refreshTotal re-reads every row, sums their
 * prices into total and picks the empty or filled layout, then a fresh CartAdapter is attached and
 * the total label is set. The adapter's plus, minus and remove buttons write to the database and
 * then call the activity's loadCart, so those changes are shown by rebuilding from stored data
 * rather than by patching rows in place. Checkout goes either to the address form or straight to
 * the order review, depending on the stored zip.
 */
package com.ralveto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.ralveto.base.BaseActivity;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.helper.ResponseParser;
import com.ralveto.model.Profile;
import com.ralveto.network.ResultListener;
import com.it.ralveto.R;

import java.util.ArrayList;

public class Cart_list_Activity extends BaseActivity implements View.OnClickListener, ResultListener {

    LinearLayout emptyCartLayout, cartItemsLayout;

    RecyclerView cartRecycler;
    TextView totalPriceText;
    TextView checkOutText;
    /**
     * Sum of every row's getImage() value, recomputed from zero by refreshTotal; it is only
     * current after refreshTotal has run.
     */
    Float total = 0f;

    private LinearLayoutManager layoutManager;
    /**
     * Holds the rows last read from the database; refreshTotal replaces the reference, and the
     * adapter built in loadCart shares whichever list it is given.
     */
    private ArrayList<Profile> cartItems = new ArrayList<>();
    private DatabaseHelper cartDatabase;
    private AppPreferences sessionManager;
    private ResponseParser orderStore;
    private CartAdapter adapter;
    LinearLayout clearCartLayout;

    @Override
    public void onResult(String jsonData, int responseType) {

    }


    /**
     * Binds one cart row per Profile and turns each row's buttons into a database write followed
     * by a full reload through the enclosing activity's loadCart.
     */
    public class CartAdapter extends RecyclerView.Adapter {

        private ArrayList<Profile> items;
        private DatabaseHelper cartDatabase;
        public Activity context;


        public CartAdapter(ArrayList<Profile> items, Activity context) {
            this.items = items;
            this.context = context;
            // The adapter opens its own DatabaseHelper for the row button writes, separate from
            // the activity's cartDatabase.
            this.cartDatabase = new DatabaseHelper(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((CartViewHolder) viewHolder, position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public CartViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            final View holderView = layoutInflater.inflate(R.layout.cart_orderlist_item, parent, false);
            return new CartViewHolder(holderView);
        }

        /**
         * Fills the row from the Profile at position: getBrand() is the image source, with a
         * placeholder while it loads, getImage() is shown as the row price and getTitle() as the
         * quantity.
         */
        public void bindItem(final CartViewHolder holder, final int position) {
            final Profile cartItems = items.get(position);
            Picasso.with(context).load(cartItems.getBrand()).placeholder(R.drawable.loading_image).into(holder.itemImage);

            holder.nameText.setText(cartItems.getType());
            holder.detailText.setText(cartItems.getLabel());
            holder.totalPriceText.setText("$ " + cartItems.getImage());
            holder.quantityText.setText(cartItems.getTitle());
            // A getColor() of exactly "1" marks an offer row; the else branch hides and blanks the
            // offer because a recycled holder may still show a previous row's offer.
            if (cartItems.getColor().equals("1")) {
                holder.offerLayout.setVisibility(View.VISIBLE);
                holder.offerText.setText("Buy\n" + cartItems.getNote() + "\nGet\n" + cartItems.getMaterial() + "\nFree");

            } else {
                holder.offerLayout.setVisibility(View.GONE);
                holder.offerText.setText("");
            }


            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Quantity never drops below 1: with getTitle() "1" it stays 1, yet the price
                    // is still recomputed and written. A non-numeric quantity throws
                    // NumberFormatException.
                    int quantity = Integer.parseInt(items.get(position).getTitle());
                    if (quantity > 1)
                        quantity--;

                    // The stored line price is the unit value from getSize() times the new
                    // quantity, e.g. "2.5" with quantity 4 reduced to 3 gives 7.5, written as
                    // "7.5".
                    Double my_price = Double.parseDouble(items.get(position).getSize()) * quantity;

                    // The update is keyed by getId(); after the write, loadCart re-reads the
                    // database so the row, the total and the adapter all reflect the new values.
                    cartDatabase.updateCartItem(new Profile(items.get(position).getId(),
                            String.valueOf(quantity), String.valueOf(my_price)));
                    loadCart();
                }
            });

            holder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int quantity = Integer.parseInt(items.get(position).getTitle());
                    // Unlike the minus button there is no upper bound; e.g. quantity "3" with unit
                    // "2.5" becomes 4 and a price of 10.0.
                    quantity++;
                    Double my_price = Double.parseDouble(items.get(position).getSize()) * quantity;

                    cartDatabase.updateCartItem(new Profile(items.get(position).getId(),
                            String.valueOf(quantity), String.valueOf(my_price)));
                    loadCart();
                }
            });

            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletion passes a Profile built from the row's getName() value; loadCart
                    // then rebuilds the list from whatever the database returns.
                    cartDatabase.deleteCartItem(new Profile(items.get(position).getName()));
                    Toast.makeText(context, "Cart Item delete Succsfull..", Toast.LENGTH_SHORT).show();
                    loadCart();
                }
            });

        }


        /**
         * Looks up the row's views once per inflated item, so binding a recycled holder does no
         * repeated findViewById calls.
         */
        public class CartViewHolder extends RecyclerView.ViewHolder {

            public TextView nameText;
            public TextView detailText;
            public TextView quantityText;
            public TextView totalPriceText;
            public TextView offerText;
            public ImageView itemImage;
            public ImageView minusButton;
            public ImageView plusButton;
            public ImageView removeButton;
            public LinearLayout offerLayout;

            public CartViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.cart_itemName_TV);
                detailText = (TextView) itemView.findViewById(R.id.cart_itemDetail_TV);
                quantityText = (TextView) itemView.findViewById(R.id.cart_itemQuantity_TV);
                totalPriceText = (TextView) itemView.findViewById(R.id.cart_itemTotalPrice_TV);
                itemImage = (ImageView) itemView.findViewById(R.id.cart_item_IMGV);
                minusButton = (ImageView) itemView.findViewById(R.id.min_quantity_IMGV);
                plusButton = (ImageView) itemView.findViewById(R.id.plus_quantity_IMGV);
                removeButton = (ImageView) itemView.findViewById(R.id.remove_cartItem_BTN);
                offerText = (TextView) itemView.findViewById(R.id.cart_offerDetail_TV);
                offerLayout = (LinearLayout) itemView.findViewById(R.id.cart_offer_LL);
            }
        }
    }

    @SuppressLint("LongLogTag")
    public void refreshTotal() {
        // Clearing before reassigning also empties the list the current adapter holds, which is
        // what lets the clear-cart handler's notifyDataSetChanged show no rows.
        cartItems.clear();
        cartItems = cartDatabase.getCartItems("");
        //total value of all items stored here.
        total = 0f;
        if (cartItems.size() != 0) {
            for (Profile i : cartItems) {
                String c = i.getImage();
                Float tot = total;
                // A value that is not a number makes Float.valueOf throw NumberFormatException.
                total = Float.valueOf(c) + tot;
            }
            emptyCartLayout.setVisibility(View.GONE);
            cartItemsLayout.setVisibility(View.VISIBLE);

        } else {
            totalPriceText.setText("$ " + total.toString());
            Toast.makeText(Cart_list_Activity.this, "No cart Item", Toast.LENGTH_SHORT).show();
            emptyCartLayout.setVisibility(View.VISIBLE);
            cartItemsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new CartAdapter over the freshly read list and swaps it into the
     * recycler, then shows the total computed by refreshTotal.
     */
    public void loadCart() {

        refreshTotal();
        adapter = new CartAdapter(cartItems, this);
        cartRecycler.setAdapter(adapter);
        totalPriceText.setText("$ " + total.toString());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Empties the database and refreshes; no new adapter is built here, the existing one
            // is notified after refreshTotal has emptied its list.
            case R.id.clearCart_LL:
                cartDatabase.clearCartItems();
                total = 0f;
                refreshTotal();
                adapter.notifyDataSetChanged();
                break;

            case R.id.checkOut_TV:
                // Checkout only proceeds with at least one row; an empty getZip() sends the user
                // to the address form, any other value straight to ProceedToOrder_Activity. Both
                // paths finish this activity, so it is not left on the back stack.
                if (cartItems.size() != 0) {
                    if (sessionManager.getZip().toString().equals("")) {
                        startActivity(new Intent(Cart_list_Activity.this, Delivery_Address_Activity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        startActivity(new Intent(Cart_list_Activity.this, ProceedToOrder_Activity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    }
                } else
                    Toast.makeText(Cart_list_Activity.this, "cart is empty (:-", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_order_listscreen);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        // Context.getColor(int) exists only from API 23, so older devices get a fixed parsed color
        // string instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.colorTheme)));
        else
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e4382e")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Cart");
        cartDatabase = new DatabaseHelper(this);
        sessionManager = new AppPreferences(this);
        orderStore = new ResponseParser(Cart_list_Activity.this);
        emptyCartLayout = (LinearLayout) findViewById(R.id.emptyCart_LL);
        cartItemsLayout = (LinearLayout) findViewById(R.id.Cartitems_LL);
        clearCartLayout = (LinearLayout) findViewById(R.id.clearCart_LL);
        cartRecycler = (RecyclerView) findViewById(R.id.Cart_item_RV);
        totalPriceText = (TextView) findViewById(R.id.total_price_TV);
        checkOutText = (TextView) findViewById(R.id.checkOut_TV);
        layoutManager = new LinearLayoutManager(Cart_list_Activity.this);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        clearCartLayout.setOnClickListener(this);
        checkOutText.setOnClickListener(this);
        // This vertical, non-reversed manager is the one attached to the recycler.
        LinearLayoutManager layoutManager = new LinearLayoutManager(Cart_list_Activity.this, LinearLayoutManager.VERTICAL, false);
        cartRecycler.setLayoutManager(layoutManager);
        // The views and cartDatabase must be assigned before this first load, since refreshTotal
        // and loadCart use them.
        loadCart();




    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The action-bar up arrow behaves like the back button, and the call still falls
            // through to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
