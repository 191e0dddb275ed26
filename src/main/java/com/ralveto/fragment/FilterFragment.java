/*
 * Hosts a filter screen with five tabs (category, brand, price, piece, type). Each tab swaps a
 * matching child fragment into R.id.filter_frame and recolours its strip and button. Tab keys are
 * plain strings that highlightStrip and openFilter both compare. onActivityCreated creates the
 * preferences and database helpers, wires the host activity's clear-filter and cart views to
 * onClick, and reopens the tab stored in preferences. Apply and clear both return to a new
 * ProductFragment through the activity. Clear first resets the stored sort, price bounds and
 * selected ids.
 */
package com.ralveto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralveto.Cart_list_Activity;
import com.ralveto.base.BaseFragment;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.filter.BrandFilterFragment;
import com.ralveto.filter.CategoryFilterFragment;
import com.ralveto.filter.PieceFilterFragment;
import com.ralveto.filter.PriceFilterFragment;
import com.ralveto.filter.TypeFilterFragment;
import com.ralveto.helper.AppPreferences;
import com.ralveto.network.ResultListener;
import com.it.ralveto.R;

public class FilterFragment extends BaseFragment implements View.OnClickListener, ResultListener {

    /**
     * Created in onActivityCreated. It holds the sort choice, price bounds and last filter key
     * that this screen reads and resets.
     */
    AppPreferences filterPrefs;
    private LinearLayout categoryFilterButton, brandFilterButton, priceFilterButton, typeFilterButton, pieceFilterButton
            , applyButton;
    private LinearLayout categoryStrip, brandStrip, priceStrip, pieceStrip, typeStrip;
    /**
     * Created in onActivityCreated. It stores the selected attribute and category ids that the
     * clear action wipes.
     */
    private DatabaseHelper filterManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.filter_screen, container, false);

        // The strips and buttons must all be bound here, because highlightStrip recolours every
        // one of them on each call.
        categoryStrip = (LinearLayout) view.findViewById(R.id.cat_strip_LL);
        brandStrip = (LinearLayout) view.findViewById(R.id.brand_strip_LL);
        priceStrip = (LinearLayout) view.findViewById(R.id.price_strip_LL);
        pieceStrip = (LinearLayout) view.findViewById(R.id.Piece_strip_LL);
        typeStrip = (LinearLayout) view.findViewById(R.id.type_strip_LL);

        categoryFilterButton = (LinearLayout) view.findViewById(R.id.filter_Category_RL);
        brandFilterButton = (LinearLayout) view.findViewById(R.id.filter_Brand_RL);
        priceFilterButton = (LinearLayout) view.findViewById(R.id.filter_Price_RL);
        typeFilterButton = (LinearLayout) view.findViewById(R.id.filter_Type_RL);
        pieceFilterButton = (LinearLayout) view.findViewById(R.id.filter_Pieces_RL);
        applyButton = (LinearLayout) view.findViewById(R.id.apply_filters_LL);


        // Only the five tab buttons and apply are bound from this layout. The clear and cart cases
        // in onClick depend on the listener set in onActivityCreated.
        categoryFilterButton.setOnClickListener(this);
        brandFilterButton.setOnClickListener(this);
        priceFilterButton.setOnClickListener(this);
        typeFilterButton.setOnClickListener(this);
        pieceFilterButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        return view;
    }

    /**
     * Swaps the fragment shown in R.id.filter_frame, so only one filter panel is visible at a
     * time. With animate set, the last two animations play when the entry is popped.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, String tag, final boolean animate) {
        FragmentTransaction transaction = d().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
        }
        // openFilter passes false here, so switching tabs adds no back-stack entries.
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(R.id.filter_frame, fragment, tag);
        // commit() schedules the transaction rather than running it at once, so the new child is
        // not attached when this returns.
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        // The clearFilter_TV and cart_RL cases are reached through activity.clearFilterView and
        // activity.cartLayout, which onActivityCreated registers with this listener.
        switch (view.getId()) {
            case R.id.clearFilter_TV:
                // Resets everything the filters store: sort to "low" with its label, both stored
                // id sets, and both price bounds to empty strings. It then reloads the product
                // list.
                filterPrefs.setSort("low");
                filterPrefs.setSortFilterName("Low to high");
                filterManager.clearAttributeIds();
                filterManager.clearCategoryIds();
                filterPrefs.setMinPrice("");
                filterPrefs.setMaxPrice("");
                activity.showFragment(new ProductFragment(), false, "productFragment", true);
                break;
            case R.id.filter_Category_RL:
                // Each tab recolours first and then swaps the child fragment, using the same key
                // for both calls.
                highlightStrip("cat");
                openFilter("cat");
                break;
            case R.id.filter_Brand_RL:
                highlightStrip("brand");
                openFilter("brand");
                break;
            case R.id.filter_Price_RL:
                highlightStrip("price");
                openFilter("price");
                break;
            case R.id.filter_Pieces_RL:
                highlightStrip("piece");
                openFilter("piece");
                break;
            case R.id.filter_Type_RL:
                highlightStrip("type");
                openFilter("type");
                break;
            case R.id.apply_filters_LL:
                // Shows the product list without touching stored filter state, so it runs with
                // whatever the child filter fragments have saved.
                activity.showFragment(new ProductFragment(), false, "productFragment", true);
                break;
            case R.id.cart_RL:
                Intent items = new Intent(getActivity(), Cart_list_Activity.class);
                startActivity(items);
                break;

        }
    }

    @Override
    public void onResult(String rawJsonString, int code) {

    }

    /**
     * Accepts only the keys "cat", "brand", "price", "piece" and "type". Any other string leaves
     * the current child fragment in place.
     */
    public void openFilter(String filter) {
        if (filter.equals("cat")) {
            replaceFragment(new CategoryFilterFragment(), false, "categoryFilter", true);
        }
        else if (filter.equals("brand")) {
            replaceFragment(new BrandFilterFragment(), false, "brandFilter", true);
        }
        else if (filter.equals("price")) {
            replaceFragment(new PriceFilterFragment(), false, "priceFilter", true);
        }
        else if (filter.equals("piece")) {
            replaceFragment(new PieceFilterFragment(), false, "pieceFilter", true);
        }
        else if (filter.equals("type")) {
            replaceFragment(new TypeFilterFragment(), false, "typeFilter", true);
        }
    }

    /**
     * For the chosen key, the strip gets filterStripcolor and the button whiteColor, and the other
     * four of each get app_bgcolor. An unknown key changes no colours.
     */
    public void highlightStrip(String filter) {
        if (filter.equals("cat")) {
            categoryStrip.setBackgroundResource(R.color.filterStripcolor);
            brandStrip.setBackgroundResource(R.color.app_bgcolor);
            priceStrip.setBackgroundResource(R.color.app_bgcolor);
            pieceStrip.setBackgroundResource(R.color.app_bgcolor);
            typeStrip.setBackgroundResource(R.color.app_bgcolor);
            categoryFilterButton.setBackgroundResource(R.color.whiteColor);
            brandFilterButton.setBackgroundResource(R.color.app_bgcolor);
            priceFilterButton.setBackgroundResource(R.color.app_bgcolor);
            pieceFilterButton.setBackgroundResource(R.color.app_bgcolor);
            typeFilterButton.setBackgroundResource(R.color.app_bgcolor);

        }


        else if (filter.equals("brand")) {
            categoryStrip.setBackgroundResource(R.color.app_bgcolor);
            brandStrip.setBackgroundResource(R.color.filterStripcolor);
            priceStrip.setBackgroundResource(R.color.app_bgcolor);
            pieceStrip.setBackgroundResource(R.color.app_bgcolor);
            typeStrip.setBackgroundResource(R.color.app_bgcolor);
            categoryFilterButton.setBackgroundResource(R.color.app_bgcolor);
            brandFilterButton.setBackgroundResource(R.color.whiteColor);
            priceFilterButton.setBackgroundResource(R.color.app_bgcolor);
            pieceFilterButton.setBackgroundResource(R.color.app_bgcolor);
            typeFilterButton.setBackgroundResource(R.color.app_bgcolor);

        }


        else if (filter.equals("price")) {
            categoryStrip.setBackgroundResource(R.color.app_bgcolor);
            brandStrip.setBackgroundResource(R.color.app_bgcolor);
            priceStrip.setBackgroundResource(R.color.filterStripcolor);
            pieceStrip.setBackgroundResource(R.color.app_bgcolor);
            typeStrip.setBackgroundResource(R.color.app_bgcolor);
            categoryFilterButton.setBackgroundResource(R.color.app_bgcolor);
            brandFilterButton.setBackgroundResource(R.color.app_bgcolor);
            priceFilterButton.setBackgroundResource(R.color.whiteColor);
            pieceFilterButton.setBackgroundResource(R.color.app_bgcolor);
            typeFilterButton.setBackgroundResource(R.color.app_bgcolor);

        }


        else if (filter.equals("piece")) {
            categoryStrip.setBackgroundResource(R.color.app_bgcolor);
            brandStrip.setBackgroundResource(R.color.app_bgcolor);
            priceStrip.setBackgroundResource(R.color.app_bgcolor);
            pieceStrip.setBackgroundResource(R.color.filterStripcolor);
            typeStrip.setBackgroundResource(R.color.app_bgcolor);
            categoryFilterButton.setBackgroundResource(R.color.app_bgcolor);
            brandFilterButton.setBackgroundResource(R.color.app_bgcolor);
            priceFilterButton.setBackgroundResource(R.color.app_bgcolor);
            pieceFilterButton.setBackgroundResource(R.color.whiteColor);
            typeFilterButton.setBackgroundResource(R.color.app_bgcolor);

        }


        else if (filter.equals("type")) {
            categoryStrip.setBackgroundResource(R.color.app_bgcolor);
            brandStrip.setBackgroundResource(R.color.app_bgcolor);
            priceStrip.setBackgroundResource(R.color.app_bgcolor);
            pieceStrip.setBackgroundResource(R.color.app_bgcolor);
            typeStrip.setBackgroundResource(R.color.filterStripcolor);
            categoryFilterButton.setBackgroundResource(R.color.app_bgcolor);
            brandFilterButton.setBackgroundResource(R.color.app_bgcolor);
            priceFilterButton.setBackgroundResource(R.color.app_bgcolor);
            pieceFilterButton.setBackgroundResource(R.color.app_bgcolor);
            typeFilterButton.setBackgroundResource(R.color.whiteColor);

        }


    }

    // Sets up the toolbar and opens the last selected filter
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helpers are created here rather than in onCreateView, so onClick and the calls below
        // rely on this method having run first.
        filterPrefs = new AppPreferences(getActivity().getApplicationContext());
        filterManager = new DatabaseHelper(activity);

        activity.setToolbarTitle(getString(R.string.Filter_Screen));
        activity.showSearchBar();
        activity.clearFilterView.setVisibility(View.GONE);
        activity.cartLayout.setOnClickListener(this);
        // clearFilterView ends up visible on this screen and routes its clicks to onClick's
        // clearFilter_TV case.
        activity.clearFilterView.setVisibility(View.VISIBLE);
        activity.clearFilterView.setOnClickListener(this);

        // Restores the last tab from preferences. A stored value outside the five keys leaves
        // every tab uncoloured and the frame empty.
        highlightStrip(filterPrefs.getFilter());
        openFilter(filterPrefs.getFilter());
    }
}
