/*
 * Backs a ViewPager with one stretched ImageView per product tag, handing each tag's getTag value
 * to Picasso as the image source. The created view doubles as the page key, which is why
 * isViewFromObject tests identity and destroyItem removes exactly the view it receives.
 */
package com.ralveto.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.model.Product;
import com.it.ralveto.R;

import java.util.ArrayList;

public class ProductImageAdapter extends PagerAdapter {

    public Activity activity;
    private LayoutInflater inflater;
    private ArrayList<Product.ProductTag> images;

    DatabaseHelper databaseHelper;


    public ProductImageAdapter(Activity activity,
                               ArrayList<Product.ProductTag> tags) {
        this.images = tags;
        this.activity = activity;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        databaseHelper = new DatabaseHelper(activity);
    }

    @Override
    public int getCount() {
        // The page count is the tag list's size at the moment of the call.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView imgV = new ImageView(container.getContext());

        // The loading_image placeholder stays until Picasso finishes loading in the background.
        Picasso.with(activity).load(images.get(position).getTag()).placeholder(R.drawable.loading_image).into(imgV);
        imgV.setScaleType(ImageView.ScaleType.FIT_XY);

        // Width and height -1 are MATCH_PARENT, so with FIT_XY the picture is stretched to cover
        // the whole page regardless of its proportions.
        container.addView(imgV, -1, -1);

        // Returning the view makes it the key that destroyItem later removes.
        return imgV;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
