/*
 * Backs a checkbox list of filter options whose ticks are kept as attribute rows in the database
 * via LabelItem(id, name), with no type tag. Each bind shows the option name, attaches a toggle
 * listener for the position, then sets the box from whether getAttributeIds finds the id. A toggle
 * inserts or deletes the row only when the database disagrees with the new state. checkedStates
 * mirrors the state last shown for each position.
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

public class ChildCategoryAdapter extends BaseAdapter {
    private ArrayList<Filters.FilterOption> subcategories;
    private ArrayList<Labels.LabelItem> selectedItems = new ArrayList<>();
    public Activity activity;
    private LayoutInflater inflater;
    /**
     * One flag per option, allocated once from the size of the constructor's list.
     */
    boolean[] checkedStates;

    DatabaseHelper cartDatabase;

    public ChildCategoryAdapter(Activity activity,ArrayList<Filters.FilterOption> subcategories){
        this.subcategories = subcategories;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        checkedStates = new boolean[subcategories.size()];
        cartDatabase = new DatabaseHelper(activity);
    }

    /**
     * Every call runs getAttributeIds. Any returned row counts as selected, even more than one,
     * and an empty result means not selected.
     */
    public boolean isSubcategorySelected(String id)
    {
        selectedItems.clear();
        selectedItems = cartDatabase.getAttributeIds(id);

        if(selectedItems.size() != 0)
        {
            return true;

        }else{
            return false;
        }
    }



    private ChildCategoryViewHolder viewHolder;
    @Override
    public int getCount() {
        return subcategories.size();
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
            viewHolder = new ChildCategoryViewHolder();
            viewHolder.name = (TextView)convertView.findViewById(R.id.catName_TV);
            viewHolder.selectCheckBox = (CheckBox)convertView.findViewById(R.id.select_category_CB);

            convertView.setTag(viewHolder);
            // Initial value for a new row only; the database check at the end of getView replaces
            // it.
            viewHolder.selectCheckBox.setChecked(checkedStates[position]);

        }else{
            viewHolder = (ChildCategoryViewHolder)convertView.getTag();
        }
        viewHolder.name.setText(subcategories.get(position).getName());

        // Must be set before the setChecked calls below, because setChecked fires the listener
        // when the state changes. Attaching first makes that callback use this position, not a
        // recycled row's old one.
        viewHolder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    checkedStates[position] = true;
                    // Guarded so that a setChecked(true) while rebinding an already stored option
                    // does not insert a second row. For example, ticking option id 5 when nothing
                    // is stored inserts LabelItem(5, name).
                    if(!isSubcategorySelected(subcategories.get(position).getId()))
                    {
                        cartDatabase.insertAttributeId(new Labels.LabelItem(subcategories.get(position).getId(),subcategories.get(position).getName()));
                    }
                }else{

                    checkedStates[position] = false;
                    // Deletes by id alone, and only when a row exists.
                    if(isSubcategorySelected(subcategories.get(position).getId()))
                    {
                        cartDatabase.deleteAttributeId(new Labels.LabelItem(subcategories.get(position).getId()));
                    }
                }
            }
        });

        // Brings the box and the mirror array back in line with the stored state on each bind.
        if(isSubcategorySelected(subcategories.get(position).getId()))
        {
            viewHolder.selectCheckBox.setChecked(true);
            checkedStates[position] = true;

        }else{
            viewHolder.selectCheckBox.setChecked(false);
            checkedStates[position] = false;
        }
        return convertView;
    }
    class ChildCategoryViewHolder {
        public CheckBox selectCheckBox;
        public TextView name;
    }

}
