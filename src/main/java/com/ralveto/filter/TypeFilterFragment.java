/*
 * Shows the types read from the local database as a checkable list. onCreateView inflates the
 * layout and finds the ListView. onActivityCreated then creates the DatabaseHelper and
 * AppPreferences, fills the list of FilterAttribute entries through loadTypes, and attaches an
 * ItemCheckAdapter built on that list. The order matters: the view must exist before the adapter
 * is set, and the repository must exist before loading runs.
 */
package com.ralveto.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralveto.adapter.ItemCheckAdapter;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.model.Filters;
import com.it.ralveto.R;

import java.util.ArrayList;

public class TypeFilterFragment extends Fragment implements View.OnClickListener{
    private ArrayList<Filters.FilterAttribute> types = new ArrayList<>();
    ItemCheckAdapter typeAdapter;
    private DatabaseHelper repository;
    AppPreferences filterStore;
    ListView typeList;

    public TypeFilterFragment(){}

    /**
     * Assigns the field the list that getTypes returns. The clear empties only the previous list
     * object before the field moves to the new one, and it needs repository to be set first.
     */
    public  void loadTypes(){
        types.clear();
        types = repository.getTypes();
        if(types.size() != 0){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_type, container, false);

        typeList = (ListView) view.findViewById(R.id.typeList_LV);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        repository = new DatabaseHelper(getActivity());
        filterStore = new AppPreferences(getActivity().getApplicationContext());
        loadTypes();
        // Registers the fragment for options-menu callbacks, so onCreateOptionsMenu is called for
        // it.
        setHasOptionsMenu(true);
        // The adapter receives the list object that loadTypes has just assigned to types.
        typeAdapter = new ItemCheckAdapter(getActivity(),types);
        // typeList is assigned only in onCreateView, so that method must have run first.
        typeList.setAdapter(typeAdapter);

    }


    @Override
    public void onClick(View v) {

        v.getId();

    }

}
