/*
 * Shows the brands read from the local database as a checkable list. onCreateView inflates the
 * layout and finds the ListView. onActivityCreated then creates the DatabaseHelper and
 * AppPreferences, fills the list through loadBrands, and attaches a BrandCheckAdapter built on
 * that list. The order matters: the view must exist before the adapter is set, and the repository
 * must exist before loadBrands runs.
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

import com.ralveto.adapter.BrandCheckAdapter;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.model.Filters;
import com.it.ralveto.R;

import java.util.ArrayList;

public class BrandFilterFragment extends Fragment implements View.OnClickListener{
    private ArrayList<Filters.Brand> brands = new ArrayList<>();
    BrandCheckAdapter brandAdapter;
    private DatabaseHelper repository;
    AppPreferences filterStore;
    ListView brandList;

    public BrandFilterFragment(){}

    /**
     * Assigns the field the list that getBrands returns. The clear empties only the previous list
     * object before the field moves to the new one, and it needs repository to be set first.
     */
    public  void loadBrands(){
        brands.clear();
        brands = repository.getBrands();
        if(brands.size() != 0){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_brand, container, false);

        brandList = (ListView) view.findViewById(R.id.brandList_LV);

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
        loadBrands();
        // Registers the fragment for options-menu callbacks, so onCreateOptionsMenu is called for
        // it.
        setHasOptionsMenu(true);
        // The adapter receives the list object that loadBrands has just assigned to brands.
        brandAdapter = new BrandCheckAdapter(getActivity(),brands);
        // brandList is assigned only in onCreateView, so that method must have run
        // first.
        brandList.setAdapter(brandAdapter);
        
    }


    @Override
    public void onClick(View v) {

        v.getId();

    }

}
