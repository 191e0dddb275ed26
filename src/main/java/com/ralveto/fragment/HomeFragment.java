/*
 * Builds the home screen: a banner pager and a two-column brand grid filled from the local
 * database, plus shortcut tabs that open product listings. onActivityCreated creates the
 * preferences and the database helper, resets the stored category and attribute selections, price
 * range and sort to defaults, updates the cart badge, and then binds the adapters. Tapping a brand
 * or a category tab records one category id row in the database before opening ProductFragment,
 * which reads those rows back as its filter. Clicks on the hosting activity's search and cart
 * views are routed to this fragment's onClick.
 */
package com.ralveto.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralveto.Cart_list_Activity;
import com.ralveto.adapter.BannerAdapter;
import com.ralveto.adapter.BrandListAdapter;
import com.ralveto.base.BaseFragment;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.helper.ItemClickSupport;
import com.ralveto.model.Filters;
import com.ralveto.model.Labels;
import com.ralveto.model.Profile;
import com.ralveto.network.ResultListener;
import com.it.ralveto.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment extends BaseFragment implements ResultListener
{

    private ViewPager bannerPager;
    private CircleIndicator bannerIndicator;

    private LinearLayoutManager layoutManager;
    private Handler handler;
    private Runnable autoScrollTask;

    private  RelativeLayout moreTab;
    private  RelativeLayout lightersTab;
    private  RelativeLayout filtersTab;

    private RecyclerView brandList;
    private BrandListAdapter brandAdapter;

    /**
     * Preference store that ProductFragment also reads. It is created in onActivityCreated, so
     * onClick depends on that having run.
     */
    AppPreferences filterState;

    /**
     * Created in onActivityCreated, and getCartCount, loadBanners and loadBrands all read through
     * it.
     */
    private DatabaseHelper productRepository;

    private ArrayList<Filters.Banner> banners=new ArrayList<Filters.Banner>();
    private ArrayList<Filters.Brand> brands=new ArrayList<Filters.Brand>();

    boolean autoScroll = true;
    private int currentBanner=0;

    int screenWidth;
    int screenHeight;

    private ArrayList<Profile> cartItems =new ArrayList<Profile>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        handler=new Handler();
        View view = inflater.inflate(R.layout.fragment_home_screen, container, false);
        brandList = (RecyclerView) view.findViewById(R.id.brnd_List_RV);

        lightersTab=(RelativeLayout)view.findViewById(R.id.lighters_TAB_RL);
        filtersTab=(RelativeLayout)view.findViewById(R.id.filters_TAB_RL);
        moreTab=(RelativeLayout)view.findViewById(R.id.more_TAB_RL);

        moreTab.setOnClickListener(this);
        lightersTab.setOnClickListener(this);
        filtersTab.setOnClickListener(this);

        // The activity's search and cart views are shared between screens, so each fragment sets
        // their listener itself; here they dispatch to this class's onClick.
        activity.searchLayout.setOnClickListener(this);
        activity.cartLayout.setOnClickListener(this);


        activity.showSearchBar();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;


        bannerPager=(ViewPager)view.findViewById(R.id.viewpager);
        bannerIndicator=(CircleIndicator) view.findViewById(R.id.indicator);

        return view;
    }

    /**
     * Counts the rows returned for an empty filter and returns the count as text: three cart rows
     * give "3", and an empty result gives "0".
     */
    public String getCartCount()
    {
        cartItems.clear();
        cartItems= productRepository.getCartItems("");
        if(cartItems.size()!=0)
        {
            return String.valueOf(cartItems.size());
        }
        else
        {
            return "0";
        }
    }

    /**
     * Replaces the banners field with the list from the database instead of filling the old list,
     * so any adapter must be built after this call.
     */
    public void loadBanners()
    {
        banners.clear();
        banners=productRepository.getBanners();
        if(banners.size()!=0)
        {

        }
    }

    /**
     * Like loadBanners, this swaps in a new list; brandAdapter is created after this call in
     * onActivityCreated, so it receives the fresh list.
     */
    public void loadBrands()
    {
        brands.clear();
        brands=productRepository.getBrands();
        if(brands.size()!=0)
        {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        activity.setToolbarTitle(getString(R.string.drawer_item_home));

        filterState=new AppPreferences(getActivity().getApplicationContext());
        productRepository = new DatabaseHelper(activity);

        // Clearing the stored ids means the product list opened from here filters only by the
        // selection made on this screen.
        productRepository.clearCategoryIds();
        productRepository.clearAttributeIds();

        // With both bounds empty, ProductFragment shows "Select" on its price tab and sends an
        // empty range.
        filterState.setMaxPrice("");
        filterState.setMinPrice("");

        // The sort key and its display name are set together; ProductFragment shows the name on
        // its sort tab and sends the key as psort.
        filterState.setSort("low");
        filterState.setSortFilterName("Low to high");

        activity.setCartCount(getCartCount());

        loadBanners();
        loadBrands();

        activity.clearFilterView.setVisibility(View.GONE);


        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);

        LinearLayoutManager tabListLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);

        LinearLayoutManager bannerListLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        brandList.setLayoutManager(gridLayoutManager);
        brandAdapter = new BrandListAdapter(brands,getActivity());
        brandList.setAdapter(brandAdapter);

        // The pager and indicator are wired only when banners exist, so an empty banner table
        // leaves the pager without an adapter.
        if(banners.size()!=0)
        {
            BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), banners);
            bannerPager.setAdapter(bannerAdapter);
            bannerIndicator.setViewPager(bannerPager);
            bannerPager.setCurrentItem(0);
        }

        ItemClickSupport.from(brandList).setOnItemClickListener
                (new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v)
                    {
                        // Stores the tapped brand's id and name with type "Brand";
                        // ProductFragment's getBrandNames keeps rows of that type for its brand
                        // tab label.
                        productRepository.insertCategoryId(new Labels.CategoryId(brands.get(position).getId(),brands.get(position).getName(),"Brand"));
                        activity.showFragment(new ProductFragment(),true,"productFragment",true);

                    }
                }
                );

    }

    @Override
    public void onResult(String result, int REQUEST_CODE)
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stops auto scrolling
        if(autoScrollTask!=null)
        {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    @Override
    public void onClick(View v)
    {

        // Each category tab inserts a fixed category id with type "Category" before navigating.
        // The more tab opens MoreCategoryFragment instead of a product list.
        switch (v.getId())
        {
            case R.id.search_action_RL:
                // Search clears the stored category id and sets the name "Search" before opening
                // the product list.
                filterState.setCatid("");
                filterState.setCatName("Search");
                activity.showFragment(new ProductFragment(),true,"productFragment",true);
                break;

            case R.id.cart_RL:
                startActivity(new Intent(getActivity(),Cart_list_Activity.class));

                break;

            case R.id.lighters_TAB_RL:

                productRepository.insertCategoryId(new Labels.CategoryId("35","Lighters","Category"));
                activity.showFragment(new ProductFragment(),true,"productFragment",true);

                break;

            case R.id.filters_TAB_RL:

                productRepository.insertCategoryId(new Labels.CategoryId("57","Ashtray","Category"));
                activity.showFragment(new ProductFragment(),true,"productFragment",true);

                break;

            case R.id.more_TAB_RL:

                activity.showFragment(new MoreCategoryFragment(),true,"morecategoryFragment",true);
                break;

        }
    }

}
