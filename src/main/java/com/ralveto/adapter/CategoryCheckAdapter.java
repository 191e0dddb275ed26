/*
 * Backs a checkbox list of categories whose ticks live as database rows tagged "Category". It goes
 * through the same getCategoryIds, insertCategoryId and deleteCategoryId calls that the brand list
 * uses. Each bind reads the stored state for the category id and sets the box to it. Each toggle
 * inserts or deletes the row and shows a short toast naming the action and id. checkedStates
 * mirrors the last shown state per position and plays no part in deciding what is stored.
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
import android.widget.Toast;

import com.ralveto.database.DatabaseHelper;
import com.ralveto.model.Filters;
import com.ralveto.model.Labels;
import com.it.ralveto.R;

import java.util.ArrayList;

public class CategoryCheckAdapter extends BaseAdapter {
    private ArrayList<Filters.Category> categories;
    public Activity activity;
    private LayoutInflater inflater;
    /**
     * Sized from the list once in the constructor; positions beyond that size would index past the
     * end.
     */
    boolean[] checkedStates;

    DatabaseHelper cartDatabase;
    private ArrayList<Labels.CategoryId> selectedCategories = new ArrayList<Labels.CategoryId>();

    public CategoryCheckAdapter(Activity activity, ArrayList<Filters.Category> categories){
        this.categories = categories;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        checkedStates = new boolean[categories.size()];
        cartDatabase = new DatabaseHelper(activity);
    }

    /**
     * Queries the database on every call and returns true when at least one row matches the id. An
     * id with no stored rows gives false.
     */
    public boolean isCategorySelected(String id)
    {
        selectedCategories.clear();
        selectedCategories = cartDatabase.getCategoryIds(id);
        if(selectedCategories.size() != 0)
        {
            return true;
        }else{
            return false;
        }

    }


    private CategoryCheckViewHolder viewHolder;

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView ==  null){

            convertView = inflater.inflate(R.layout.category_list_items,parent,false);
            viewHolder = new CategoryCheckViewHolder();
            viewHolder.categoryName = (TextView) convertView.findViewById(R.id.catName_TV);
            viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.select_category_CB);
            convertView.setTag(viewHolder);

            // Seeds only new rows; the stored-state check after the listener is attached overrides
            // it.
            viewHolder.selectCheckBox.setChecked(checkedStates[position]);

        }else{
            viewHolder = (CategoryCheckViewHolder)convertView.getTag();
        }

        // Attached before the setChecked calls below, so that when they change the box, this
        // position's callback runs instead of one left from a recycled row.
        viewHolder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    checkedStates[position] = true;
                    // The database guard keeps the rebind's setChecked(true) on an already stored
                    // category from inserting it again or toasting. For example, ticking category
                    // id 12 with nothing stored finds no rows, toasts "addCatId->12" and stores
                    // (12, name, "Category").
                    if(!isCategorySelected(categories.get(position).getId()))
                    {
                        Toast.makeText(activity,"addCatId->"+categories.get(position).getId(),Toast.LENGTH_SHORT).show();
                        cartDatabase.insertCategoryId(new Labels.CategoryId(categories.get(position).getId(),categories.get(position).getName(),"Category"));

                    }
                }else{
                    checkedStates[position] = false;
                    // Deletes only if a row exists, so unticking an unstored category neither
                    // writes nor toasts anything.
                    if(isCategorySelected(categories.get(position).getId()))
                    {
                        Toast.makeText(activity,"deleteCatId->"+categories.get(position).getId(),Toast.LENGTH_SHORT).show();
                        cartDatabase.deleteCategoryId(new Labels.CategoryId(categories.get(position).getId()));
                    }
                }
            }
        });

        // Restores the box from the database on every bind, clearing state that a recycled row
        // kept from its previous category.
        if(isCategorySelected(categories.get(position).getId()))
        {
            viewHolder.selectCheckBox.setChecked(true);
            checkedStates[position] = true;

        }else{
            viewHolder.selectCheckBox.setChecked(false);
            checkedStates[position] = false;
        }

        viewHolder.categoryName.setText(categories.get(position).getName());

        return convertView;
    }
    class CategoryCheckViewHolder {
        public CheckBox selectCheckBox;
        public TextView categoryName;
    }

}
