package com.ralveto.filter;

import android.os.Bundle;
import android.support.v4.b.k;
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

/**
 * Lists pieces from the repository in pieceList_LV, one ChildCategoryAdapter row per option.
 */
public class PieceFilterFragment extends k implements View.OnClickListener{
    private ArrayList<Filters.FilterOption> pieces = new ArrayList<>();
    ChildCategoryAdapter pieceAdapter;
    private DatabaseHelper repository;
    AppPreferences filterStore;
    ListView pieceList;

    public PieceFilterFragment() {
    }

    /**
     * Swaps pieces for a new list instead of filling it, so an adapter built before this call
     * keeps the old, cleared list.
     */
    public  void loadPieces(){
        pieces.clear();
        pieces = repository.getPieces();
        if(pieces.size() != 0){

        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_piece, container, false);
        pieceList = (ListView) view.findViewById(R.id.pieceList_LV);
        return view;
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu,inflater);


    }

    @Override
    public void e(Bundle savedInstanceState){
        super.e(savedInstanceState);

        // repository must exist before loadPieces, and loadPieces must run before the adapter is
        // built, because it replaces the list reference.
        repository = new DatabaseHelper(b());
        filterStore = new AppPreferences(b().getApplicationContext());
        loadPieces();
        b(true);
        pieceAdapter = new ChildCategoryAdapter(b(),pieces);
        // pieceList is assigned only in a(LayoutInflater, ...), so that method must have run
        // first.
        pieceList.setAdapter(pieceAdapter);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
