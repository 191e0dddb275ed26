/*
 * Binds a list of products into RecyclerView rows and lets the user add a product to the SQLite
 * cart. Each row shows name, pair text and price, an offer panel when the product's offer flag is
 * "1", and an image loaded by Picasso. Tapping the add-to-cart area looks the product id up in the
 * cart, inserts a row only when nothing matches, then recounts all cart rows and passes the count
 * to MainActivity's badge. The cartItems field is a scratch list that each lookup and each count
 * overwrite.
 */
package com.ralveto.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.ralveto.MainActivity;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.model.Product;
import com.ralveto.model.Profile;
import com.it.ralveto.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter {

    public MainActivity activity;
    private DatabaseHelper databaseHelper;
    /**
     * Holds only the result of the latest database read; loadCartItems and getCartCount each
     * replace it, so nothing in it survives between calls.
     */
    private ArrayList<Profile> cartItems = new ArrayList<>();


    private List<Product> products;

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView productImage;
        public TextView nameText, subnameText, priceText, offerDetailText;
        public ImageView addToCartImage;
        public LinearLayout addToCartLayout, offerLayout;


        public ProductViewHolder(View view) {
            super(view);
            productImage = (ImageView) view.findViewById(R.id.product_image_IMGV);
            nameText = (TextView) view.findViewById(R.id.product_name_TV);
            subnameText = (TextView) view.findViewById(R.id.product_subname_TV);
            priceText = (TextView) view.findViewById(R.id.product_price_TV);
            addToCartImage = (ImageView) view.findViewById(R.id.add_tocart_IMGV);
            offerDetailText = (TextView) view.findViewById(R.id.offerDetail_TV);
            offerLayout = (LinearLayout) view.findViewById(R.id.offer_LL);
            addToCartLayout = (LinearLayout) view.findViewById(R.id.add_tocart_LL);
        }
    }


    /**
     * The list is kept as given, not copied, and bindProduct indexes straight into it by adapter
     * position.
     */
    public ProductListAdapter(List<Product> items, MainActivity act) {
        products = items;
        activity = act;
        databaseHelper = new DatabaseHelper(act);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row to the parent itself.
     */
    public ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.productlist_item, parent, false);

        return new ProductViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ProductViewHolder.
        bindProduct((ProductViewHolder) viewHolder, position);
    }


    public void bindProduct(ProductViewHolder holder, final int position) {
        Product product = products.get(position);

        holder.nameText.setText(product.getName());
        holder.subnameText.setText(product.getPair());
        // A price string of "12.50" shows as "$ 12.50".
        holder.priceText.setText("$ "+product.getPrice());

        // Only the exact string "1" shows the offer; a null flag would throw on equals.
        if(product.getIsOffer().equals("1")){
            holder.offerLayout.setVisibility(View.VISIBLE);
            // With buy product "2" and reward "1", the panel reads Buy, 2, Get, 1, Free on five
            // lines.
            holder.offerDetailText.setText("Buy\n"+ product.getBuyProduct()+"\nGet\n"+ product.getRewardProduct()+"\nFree");
        }
        else{
            // Holders are recycled, so the panel and its text are reset here; otherwise an earlier
            // product's offer would stay on screen.
            holder.offerLayout.setVisibility(View.GONE);
            holder.offerDetailText.setText("");
        }

        Picasso.with(activity).load(product.getFileName()).placeholder(R.drawable.loading_image).into(holder.productImage);

        holder.addToCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cart row matching this product id means only the "already" toast is shown, so
                // repeated taps never add a second row.
                if(!loadCartItems(products.get(position).getProductId())){
                    // The new row carries the literal "1" and the product's price twice alongside
                    // its other fields; insertCartItem shows which Profile getter feeds which
                    // column.
                    databaseHelper.insertCartItem(new Profile(products.get(position).getCategoryName(),products.get(position).getPair(),
                            products.get(position).getName(), products.get(position).getProductId(),products.get(position).getFileName(),
                            products.get(position).getPrice(),"1", products.get(position).getPrice(),
                            products.get(position).getIsOffer(),products.get(position).getRewardProduct(),products.get(position).getBuyProduct()));
                    // Runs after the insert so the recount includes the new row.
                    updateCartBadge();
                    Toast.makeText(activity,"Item add in Cart..",Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(activity,"Item already add in Cart..",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    //true when the cart already holds an item matching the given id
    public boolean loadCartItems(String id) {
        cartItems.clear();
        cartItems = databaseHelper.getCartItems(id);
        // One matching row or several both count as present.
        return cartItems.size() != 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createProductViewHolder(viewGroup, i);
    }

    public void updateCartBadge() {
        // The count is computed fresh from the database and handed to MainActivity as a string.
        activity.setCartCount(getCartCount());
    }

    @SuppressLint("LongLogTag")
    public String getCartCount() {
        cartItems.clear();
        // The empty string makes getCartItems return every row, so this counts rows, not
        // quantities: two products added once each give "2", an empty cart gives "0".
        cartItems = databaseHelper.getCartItems("");

        if (cartItems.size() != 0) {
            return String.valueOf(cartItems.size());
        } else {
            return "0";
        }

    }
}
