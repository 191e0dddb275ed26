/*
 * Backs a checkbox list of filter attributes, storing each tick as an attribute row in the
 * database keyed by the attribute id. Binding sets the name, attaches a listener for the position,
 * then sets the box from the stored state. A toggle inserts LabelItem(id, name) or deletes by id,
 * but only when the database does not already match. checkedStates holds a per-position copy of
 * the state last shown and is not read when deciding what to store.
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

public class ItemCheckAdapter extends BaseAdapter {
    private ArrayList<Filters.FilterAttribute> models;
    public Activity activity;
    private LayoutInflater inflater;
    /**
     * Sized once from the constructor's list, one flag per position.
     */
    boolean[] checkedStates;


    DatabaseHelper cartDatabase;
    private ArrayList<Labels.LabelItem> selectedModels = new ArrayList<>();

    public ItemCheckAdapter(Activity activity, ArrayList<Filters.FilterAttribute> models){
        this.models = models;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        checkedStates = new boolean[models.size()];
        cartDatabase = new DatabaseHelper(activity);
    }

    /**
     * Runs a database query each time. Returns true when getAttributeIds returns any row for the
     * id, and false on an empty result.
     */
    public boolean isModelSelected(String id)
    {
        selectedModels.clear();
        selectedModels = cartDatabase.getAttributeIds(id);
        if(selectedModels.size() != 0)
        {
            return true;
        }else{
            return false;
        }

    }


    private ItemCheckViewHolder viewHolder;
    @Override
    public int getCount() {
        return models.size();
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
            viewHolder = new ItemCheckViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.catName_TV);
            viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.select_category_CB);
            convertView.setTag(viewHolder);

            // Starting value for a new row, overwritten by the stored-state check at the end of
            // getView.
            viewHolder.selectCheckBox.setChecked(checkedStates[position]);

        }else{
            viewHolder = (ItemCheckViewHolder)convertView.getTag();
        }

        viewHolder.name.setText(models.get(position).getName());

        // Attached before the setChecked calls below, since setChecked fires the listener on a
        // state change and the callback must belong to this position, not a recycled row.
        viewHolder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    checkedStates[position] = true;
                    // The check prevents a duplicate insert when rebinding calls setChecked(true)
                    // on an already stored attribute. For example, ticking id 3 with no row stored
                    // inserts LabelItem(3, name).
                    if(!isModelSelected(models.get(position).getId()))
                    {

                        cartDatabase.insertAttributeId(new Labels.LabelItem(models.get(position).getId(),models.get(position).getName()));

                    }
                }else{

                    checkedStates[position] = false;
                    // Removes the row only if one is stored.
                    if(isModelSelected(models.get(position).getId()))
                    {
                        cartDatabase.deleteAttributeId(new Labels.LabelItem(models.get(position).getId()));
                    }
                }
            }
        });

        // Resets the box and the mirror array from the database on each bind.
        if(isModelSelected(models.get(position).getId()))
        {
            viewHolder.selectCheckBox.setChecked(true);
            checkedStates[position] = true;

        }else{
            viewHolder.selectCheckBox.setChecked(false);
            checkedStates[position] = false;
        }

        return convertView;
    }
    class ItemCheckViewHolder {
        public CheckBox selectCheckBox;
        public TextView name;
    }

}
