/*
 * Lets the user pick a price range, either from five preset radio buttons or with a range seekbar,
 * and saves the minimum and maximum as strings in AppPreferences. onCreateView finds the views and
 * installs the radio-group listener. onActivityCreated creates the preference store, sets the
 * seekbar bounds to 0–500 and installs the seekbar listener. Both listeners write to the same
 * filterStore, and moving the seekbar clears the presets before storing its own values. onResult
 * also handles a category-list response for request code 4, parsing it into categories and a
 * CategoryCheckAdapter.
 */
package com.ralveto.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.Cart_list_Activity;
import com.ralveto.adapter.CategoryCheckAdapter;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.helper.LoadingDialog;
import com.ralveto.helper.ResponseParser;
import com.ralveto.model.Filters;
import com.ralveto.model.Profile;
import com.ralveto.network.ResultListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.it.ralveto.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceFilterFragment extends Fragment implements View.OnClickListener,ResultListener{
    private ArrayList<Filters.Category> categories = new ArrayList<>();
    private ArrayList<Profile> profiles = new ArrayList<>();
    TextView maxPriceText;
    TextView minPriceText;
    /**
     * Spans 0 to 500, the same ceiling that the above100 preset stores as its maximum.
     */
    CrystalRangeSeekbar priceSeekbar;
    /**
     * Holds the five presets, so at most one of them is checked at a time.
     */
    RadioGroup priceGroup;
    RadioButton below10;
    RadioButton from10to19;
    RadioButton from20to49;
    RadioButton from50to99;
    RadioButton above100;

    CategoryCheckAdapter categoryAdapter;
    private DatabaseHelper repository;
    AppPreferences filterStore;

    public PriceFilterFragment(){}


    /**
     * Unchecks the presets. Unchecking the checked one fires the group's listener with its id, which
     * stores that preset's range again, so a caller stores its own range after this.
     */
    public void clearRadioButtons(){
        below10.setChecked(false);
        from10to19.setChecked(false);
        from20to49.setChecked(false);
        from50to99.setChecked(false);
        above100.setChecked(false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_price, container, false);
        maxPriceText = (TextView) view.findViewById(R.id.max_Price_TV);
        minPriceText = (TextView) view.findViewById(R.id.min_Price_TV);
        priceSeekbar = (CrystalRangeSeekbar) view.findViewById(R.id.price_SB);
        priceGroup = (RadioGroup) view.findViewById(R.id.price_RG);
        below10 = (RadioButton) view.findViewById(R.id.below10_RB);
        from10to19 = (RadioButton) view.findViewById(R.id.from10to19_RB);
        from20to49 = (RadioButton) view.findViewById(R.id.from20to49_RB);
        from50to99 = (RadioButton) view.findViewById(R.id.from50to99_RB);
        above100 = (RadioButton) view.findViewById(R.id.above100_RB);


        // filterStore is assigned in onActivityCreated, not here, so this listener relies on it having run
        // before the first check change.
        priceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // In whole numbers the presets leave no gaps: 0–9, 10–19, 20–49, 50–99 and
                // 100–500. A checkedId of -1, as when the group is cleared, matches no branch and
                // leaves the stored range as it was.
                if (checkedId == R.id.below10_RB) {
                    filterStore.setMinPrice("0");
                    filterStore.setMaxPrice("9");
                } else if (checkedId == R.id.from10to19_RB){
                    filterStore.setMinPrice("10");
                    filterStore.setMaxPrice("19");
                }else if (checkedId == R.id.from20to49_RB){
                    filterStore.setMinPrice("20");
                    filterStore.setMaxPrice("49");
                }else if (checkedId == R.id.from50to99_RB){
                    filterStore.setMinPrice("50");
                    filterStore.setMaxPrice("99");
                }else if (checkedId == R.id.above100_RB){
                    filterStore.setMinPrice("100");
                    // 500 is the same value passed to priceSeekbar.setMaxValue in onActivityCreated.
                    filterStore.setMaxPrice("500");
                }
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);


    }


    @Override
    public void onResult(String response, int requestCode) {
        // Only request code 4 is handled; other codes are ignored. The loading dialog is dismissed
        // before the null check, so a failed request, which delivers null, still closes it.
        if(requestCode == 4){
            LoadingDialog.dismiss();
            if (response != null) {
                Log.d("CATEGORY_LIST==", response);
                try {
                    JSONObject jObject = new JSONObject(response);
                    // The body must be JSON with an integer success flag. A value of 1 leads to
                    // parsing the categories; any other value shows errorMsg as a toast. A missing
                    // key or a malformed body throws JSONException, which the catch below only
                    // logs.
                    if (jObject.getInt("success") == 1) {
                        // if no error
                        ResponseParser parser = new ResponseParser(getActivity());
                        // Replaces the categories list with the parsed one and builds a new
                        // adapter over it.
                        categories= parser.parseCategories(response);
                        categoryAdapter = new CategoryCheckAdapter(getActivity(),categories);
                    }
                    else{
                        String sErrorResponse = jObject.getString("errorMsg");
                        Toast.makeText(getActivity(), sErrorResponse, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        repository = new DatabaseHelper(getActivity());
        // filterStore is first assigned here, and the radio-group listener set in onCreateView
        // writes through it.
        filterStore = new AppPreferences(getActivity().getApplicationContext());

        // Registers the fragment for options-menu callbacks, so onCreateOptionsMenu is called for
        // it.
        setHasOptionsMenu(true);


        // priceSeekbar, minPriceText and maxPriceText are assigned in onCreateView,
        // which must therefore run before this method.
        priceSeekbar.setMaxValue(500f);
        priceSeekbar.setMinValue(0f);
        // On each change the seekbar's current min and max are shown in the two text views and
        // stored. Because clearRadioButtons runs first, any preset range it re-stores is
        // overwritten, so the seekbar's values are what remain saved.
        priceSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number min, Number max) {
                // a custom range replaces any preset range selection
                clearRadioButtons();

                // String.valueOf keeps whatever form the Number has, so the text shown and the
                // string stored are identical.
                minPriceText.setText(String.valueOf(min));
                maxPriceText.setText(String.valueOf(max));
                filterStore.setMinPrice(String.valueOf(min));
                filterStore.setMaxPrice(String.valueOf(max));
            }
        });
    }
    @Override
    public void onClick(View v) {

        // Only total_cart_item_TV reacts, passing an Intent for Cart_list_Activity to startActivity;
        // other ids do nothing.
        switch (v.getId()){
            case R.id.total_cart_item_TV:

                startActivity(new Intent(getActivity(), Cart_list_Activity.class));
                break;
            default:
                break;

        }

    }
}
