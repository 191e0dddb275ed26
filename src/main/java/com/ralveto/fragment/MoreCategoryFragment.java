/*
 * Lists stored categories in a ListView and shows the stored cart-item count in the host
 * activity's toolbar. onActivityCreated builds the database helper first, because both the count
 * and the category load read from it. The adapter is then built over the freshly loaded list.
 * Tapping a row stores that category's id and name with the label "Category" through the database
 * helper, then opens a new ProductFragment.
 */
package com.ralveto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralveto.Cart_list_Activity;
import com.ralveto.adapter.CategoryAdapter;
import com.ralveto.base.BaseFragment;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.model.Filters;
import com.ralveto.model.Labels;
import com.ralveto.model.Profile;
import com.it.ralveto.R;

import java.util.ArrayList;

public class MoreCategoryFragment extends BaseFragment implements View.OnClickListener {
    CategoryAdapter categoryAdapter;
    ListView categoryList;
    AppPreferences filterPrefs;
    private ArrayList<Filters.Category> categories = new ArrayList<>();
    private ArrayList<Profile> products = new ArrayList<>();
    private DatabaseHelper filterManager;

    public MoreCategoryFragment() {
    }

    /**
     * Both branches return the list size as text, for example three items gives "3" and none gives
     * "0".
     */
    public String getProductCountText() {
        products.clear();
        // The list is replaced by the helper's result, so the clear() above only empties the
        // previous list object.
        products = filterManager.getCartItems("");
        if (products.size() == 0) {
            return "0";
        } else return String.valueOf(products.size());
    }

    /**
     * Reassigns categories, so any adapter built before this call would still hold the old list.
     * onActivityCreated creates the adapter only after this runs.
     */
    public void loadCategories() {
        categories.clear();
        categories = filterManager.getCategories();
        if (categories.size() != 0) {

        }
    }

    // Inflates the layout and binds the views
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_category_screen, container, false);
        categoryList = (ListView) view.findViewById(R.id.more_catList_LV);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * total_cart_item_TV is not bound in this layout, and nothing shown registers this fragment as
     * its listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.total_cart_item_TV:
                Intent items = new Intent(getActivity(), Cart_list_Activity.class);
                startActivity(items);
                break;
        }
    }


    // Sets up the toolbar and fills the category list
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setToolbarTitle("More Category");

        activity.showSearchBar();
        filterManager = new DatabaseHelper(activity);

        activity.clearFilterView.setVisibility(View.GONE);
        // Needs filterManager from the line above, since getProductCountText reads the cart
        // through it.
        activity.setCartCount(getProductCountText());
        filterPrefs = new AppPreferences(getActivity().getApplicationContext());
        loadCategories();
        setHasOptionsMenu(true);
        categoryAdapter = new CategoryAdapter(getActivity(), categories);
        categoryList.setAdapter(categoryAdapter);

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are looked up by position in the same categories list the adapter was
                // given, so row order and list order match.
                filterManager.insertCategoryId(new Labels.CategoryId(categories.get(position).getId(), categories.get(position).getName(), "Category"));
                activity.showFragment(new ProductFragment(), false, "productFragment", true);


            }
        });

    }
}
