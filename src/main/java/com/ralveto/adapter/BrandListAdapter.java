/*
 * Feeds a RecyclerView with one row per brand, showing its icon loaded through Picasso and its
 * name. onCreateViewHolder and onBindViewHolder delegate to the public create and bind helpers.
 * Those helpers inflate brand_list_items and fill the holder's two views by position.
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
import com.ralveto.model.Filters;
import com.ralveto.model.Profile;
import com.it.ralveto.R;

import java.util.ArrayList;

public class BrandListAdapter extends RecyclerView.Adapter{
    private ArrayList<Filters.Brand> brands;
    private ArrayList<Profile> cartItems=new ArrayList<Profile>();
    public Activity activity;
    private DatabaseHelper cartDatabase;

    public BrandListAdapter(ArrayList<Filters.Brand> brands,Activity activity){
        this.brands = brands;
        this.activity = activity;
        cartDatabase = new DatabaseHelper(activity);
    }

    @Override
    public int getItemCount()
    {
        return brands.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public BrandViewHolder createBrandViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_list_items,parent,false);

        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BrandViewHolder instances.
        this.bindBrandViewHolder((BrandViewHolder)holder,position);
    }

    public void bindBrandViewHolder(BrandViewHolder holder,final int position)
    {
        // Picasso shows the loading_image drawable until the image from getIcon arrives. It ties
        // the request to this holder's ImageView, so a recycled row gets the new brand's image in
        // place of any earlier request for that view.
        Picasso.with(activity).load(brands.get(position).getIcon()).placeholder(R.drawable.loading_image).into(holder.brandImage);
        holder.brandName.setText(brands.get(position).getName());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createBrandViewHolder(parent,viewType);
    }

    /**
     * Looks up the image and name views once per inflated row, so binding makes no findViewById
     * calls.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder
    {
        public TextView brandName;
        public ImageView brandImage;

        public BrandViewHolder(View view)
        {
            super(view);
            brandImage = (ImageView)view.findViewById(R.id.brand_item_IMGV);
            brandName = (TextView)view.findViewById(R.id.brand_name_TV);


        }
    }

}
