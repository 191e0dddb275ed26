/*
 * Backs a checkbox list of brands whose ticks are stored as database rows, not held in memory.
 * Each bind asks the database whether the brand's id has a row and sets the box to match. Each
 * user toggle inserts a row tagged "Brand" or deletes it. checkedStates only mirrors what was last
 * shown for each position, and the database decides what is stored.
 */
package com.ralveto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralveto.database.DatabaseHelper;
import com.ralveto.model.Filters;
import com.ralveto.model.Labels;
import com.it.ralveto.R;

import java.util.ArrayList;

public class BrandCheckAdapter extends BaseAdapter {
    private ArrayList<Filters.Brand> brands;
    public Activity activity;
    private LayoutInflater inflater;
    /**
     * One flag per brand position, sized once from the list in the constructor. If the list grows
     * afterwards, later positions index past the end of this array.
     */
    boolean[] checkedStates;

    DatabaseHelper cartDatabase;
    private ArrayList<Labels.CategoryId> selectedBrands= new ArrayList<Labels.CategoryId>();

    public BrandCheckAdapter(Activity activity, ArrayList<Filters.Brand> brands){
        this.brands = brands;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        checkedStates = new boolean[brands.size()];
        cartDatabase = new DatabaseHelper(activity);
    }

    /**
     * True when getCategoryIds returns at least one row for this id, so a brand never ticked
     * yields an empty list and false. Every call is a database query, and getView makes at least
     * one per bind.
     */
    public boolean isBrandSelected(String id)
    {
        selectedBrands.clear();
        selectedBrands = cartDatabase.getCategoryIds(id);
        if(selectedBrands.size() != 0)
        {
            return true;
        }else{
            return false;
        }

    }


    private BrandCheckViewHolder viewHolder;
    @Override
    public int getCount() {
        return brands.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView ==  null){

            convertView = inflater.inflate(R.layout.category_list_items,parent,false);
            viewHolder = new BrandCheckViewHolder();
            viewHolder.brandName = (TextView) convertView.findViewById(R.id.catName_TV);
            viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.select_category_CB);

            // Only seeds a freshly inflated row; the database check further down overrides it on
            // every bind.
            viewHolder.selectCheckBox.setChecked(checkedStates[position]);
            convertView.setTag(viewHolder);

        }else{
            viewHolder = (BrandCheckViewHolder)convertView.getTag();
        }

        viewHolder.brandName.setText(brands.get(position).getName());

        // Set before the setChecked calls below, which fire this listener when the box's state
        // changes. Attaching it first means the callback that runs belongs to this position, not
        // to one left on a recycled row from another brand.
        viewHolder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    checkedStates[position] = true;
                    // Checking the database first keeps a programmatic setChecked(true) on an
                    // already stored brand from inserting a duplicate row. For example, ticking
                    // brand id 7 with no row stored finds an empty list and inserts (7, name,
                    // "Brand").
                    if(!isBrandSelected(brands.get(position).getId()))
                    {
                        cartDatabase.insertCategoryId(new Labels.CategoryId(brands.get(position).getId(),brands.get(position).getName(),"Brand"));

                    }
                }else{
                    checkedStates[position] = false;
                    // Deletes only when a row exists, so unticking or rebinding an unstored brand
                    // writes nothing.
                    if(isBrandSelected(brands.get(position).getId()))
                    {
                        cartDatabase.deleteCategoryId(new Labels.CategoryId(brands.get(position).getId()));
                    }
                }
            }
        });

        // Syncs the box and the mirror array with the stored selection on every bind, which also
        // resets state that a recycled view carried over from another brand.
        if(isBrandSelected(brands.get(position).getId()))
        {
            viewHolder.selectCheckBox.setChecked(true);
            checkedStates[position] = true;

        }else{
            viewHolder.selectCheckBox.setChecked(false);
            checkedStates[position] = false;
        }


        return convertView;
    }
    class BrandCheckViewHolder {
        public CheckBox selectCheckBox;
        public TextView brandName;
    }

}
