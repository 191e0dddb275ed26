/*
 * Shows the categories read from the local database as a checkable list. onCreateView inflates the
 * layout and finds the ListView. onActivityCreated then creates the DatabaseHelper and
 * AppPreferences, fills the list through loadCategories, and attaches a CategoryCheckAdapter built
 * on that list. The order matters: the view must exist before the adapter is set, and the
 * repository must exist before loading runs.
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

import com.ralveto.adapter.CategoryCheckAdapter;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.model.Filters;
import com.it.ralveto.R;

import java.util.ArrayList;

public class CategoryFilterFragment extends Fragment implements View.OnClickListener{
    private ArrayList<Filters.Category> categories = new ArrayList<>();
    CategoryCheckAdapter categoryAdapter;
    private DatabaseHelper repository;
    AppPreferences filterStore;
    ListView categoryList;

    public CategoryFilterFragment() {
    }

    /**
     * Assigns the field the list that getCategories returns. The clear empties only the previous
     * list object before the field moves to the new one, and it needs repository to be set, which
     * onActivityCreated does just before calling this.
     */
    public  void loadCategories(){
        categories.clear();
        categories = repository.getCategories();
        if(categories.size() != 0){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_category, container, false);
        categoryList = (ListView) view.findViewById(R.id.categoryList_LV);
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
        loadCategories();
        // Registers the fragment for options-menu callbacks, so onCreateOptionsMenu is called for
        // it.
        setHasOptionsMenu(true);
        // The adapter receives the list object that loadCategories has just assigned to
        // categories.
        categoryAdapter = new CategoryCheckAdapter(getActivity(),categories);
        // categoryList is assigned only in onCreateView, so that method must have run
        // first.
        categoryList.setAdapter(categoryAdapter);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
