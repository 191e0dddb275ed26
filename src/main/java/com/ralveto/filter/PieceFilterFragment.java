/*
 * Shows the pieces read from the local database as a list. onCreateView inflates the layout and
 * finds the ListView. onActivityCreated then creates the DatabaseHelper and AppPreferences, fills
 * the list of FilterOption entries through loadPieces, and attaches a ChildCategoryAdapter built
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

import com.ralveto.adapter.ChildCategoryAdapter;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.model.Filters;
import com.it.ralveto.R;

import java.util.ArrayList;

public class PieceFilterFragment extends Fragment implements View.OnClickListener{
    private ArrayList<Filters.FilterOption> pieces = new ArrayList<>();
    ChildCategoryAdapter pieceAdapter;
    private DatabaseHelper repository;
    AppPreferences filterStore;
    ListView pieceList;

    public PieceFilterFragment() {
    }

    /**
     * Assigns the field the list that getPieces returns. The clear empties only the previous list
     * object before the field moves to the new one, and it needs repository to be set first.
     */
    public  void loadPieces(){
        pieces.clear();
        pieces = repository.getPieces();
        if(pieces.size() != 0){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_piece, container, false);
        pieceList = (ListView) view.findViewById(R.id.pieceList_LV);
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
        loadPieces();
        // Registers the fragment for options-menu callbacks, so onCreateOptionsMenu is called for
        // it.
        setHasOptionsMenu(true);
        // The adapter receives the list object that loadPieces has just assigned to pieces.
        pieceAdapter = new ChildCategoryAdapter(getActivity(),pieces);
        // pieceList is assigned only in onCreateView, so that method must have run
        // first.
        pieceList.setAdapter(pieceAdapter);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
