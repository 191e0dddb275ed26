/*
 * Backs a plain ListView of category names with no selection state. getView inflates
 * category_items only when no recycled view is offered. It caches the name TextView in a holder
 * stored as the view's tag, then sets the name for the position.
 */
package com.ralveto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveto.database.DatabaseHelper;
import com.ralveto.model.Filters;
import com.it.ralveto.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
    private ArrayList<Filters.Category> categories;
    public Activity activity;
    private LayoutInflater inflater;
    DatabaseHelper cartDatabase;

    public CategoryAdapter(Activity activity,ArrayList<Filters.Category> categories){
        this.categories = categories;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        cartDatabase = new DatabaseHelper(activity);
    }

    /**
     * Reassigned on each getView call; it only holds the holder of the row currently being bound.
     */
    private CategoryViewHolder viewHolder;
    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view already carries its holder in the tag, so only new rows pay for
        // inflation and view lookup.
        if(convertView ==  null){

            convertView = inflater.inflate(R.layout.category_items,parent,false);
            viewHolder = new CategoryViewHolder();
            viewHolder.categoryName = (TextView)convertView.findViewById(R.id.catName_TV);
            convertView.setTag(viewHolder);

        }else{
            viewHolder = (CategoryViewHolder)convertView.getTag();
        }

        viewHolder.categoryName.setText(categories.get(position).getName());

        return convertView;
    }
    class CategoryViewHolder {
        public TextView categoryName;
    }

}
