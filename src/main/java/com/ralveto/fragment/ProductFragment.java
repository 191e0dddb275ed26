/*
 * Lists products fetched from a web service, filtered by selections stored in two places:
 * category, brand and attribute rows in the local database, and the price range, sort key and sort
 * name in AppPreferences. refreshProducts turns those into comma-joined query parameters, updates
 * the four filter tab labels, shows a loading dialog and sends request 5; onResult parses the
 * reply into the grid or shows the empty view. Tapping a product sends request 11, whose JSON
 * reply is parsed into a full-screen detail dialog that can add the item to the cart table. Sort
 * options are picked in a popup, while the other filter tabs open FilterFragment, and onResume
 * refetches the list each time the screen returns.
 */
package com.ralveto.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.Cart_list_Activity;
import com.ralveto.adapter.ProductImageAdapter;
import com.ralveto.adapter.ProductListAdapter;
import com.ralveto.base.BaseFragment;
import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.helper.ItemClickSupport;
import com.ralveto.helper.LoadingDialog;
import com.ralveto.helper.ResponseParser;
import com.ralveto.model.Labels;
import com.ralveto.model.Product;
import com.ralveto.model.Profile;
import com.ralveto.network.NetworkRequest;
import com.ralveto.network.ResultListener;
import com.it.ralveto.R;

import java.util.ArrayList;
import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductFragment extends BaseFragment implements View.OnClickListener,ResultListener{

    private RecyclerView productList;
    private ProductListAdapter productAdapter;
    private LinearLayoutManager listLayoutManager;
    private LinearLayout emptyLayout;

    private LinearLayout categoryFilterLayout;
    private LinearLayout sortFilterLayout;
    private LinearLayout brandFilterLayout;
    private LinearLayout priceFilterLayout;

    private EditText searchEdit;
    private TextView searchButton;

    private DatabaseHelper productRepository;
    private TextView categoryFilterText;
    private TextView sortFilterText;
    private TextView brandFilterText;
    private TextView priceFilterText;

    /**
     * Replaced by each list response. Item clicks index into it, so positions match the adapter
     * built from the same list.
     */
    private ArrayList<Product> products=new ArrayList<Product>();

    AppPreferences filterState;

    /**
     * Comma-joined category and brand ids from the database, sent as catID.
     */
    private String selectedFilterIds="";
    /**
     * Comma-joined attribute labels, sent as attribute_id.
     */
    private String selectedAttributeIds="";
    private String selectedFilterId="";
    /**
     * Scratch list used by getFilterIds, getCategoryNames and getBrandNames, each of which
     * replaces it with a fresh query result.
     */
    private ArrayList<Labels.CategoryId> filterItems=new ArrayList<Labels.CategoryId>();
    private ArrayList<Labels.LabelItem> filterOptions=new ArrayList<Labels.LabelItem>();


    /**
     * Images of the last opened product. The list is cleared at the start of each detail parse and
     * then passed to the dialog and to the cart row.
     */
    private ArrayList<Product.ProductTag> productImages=new ArrayList<Product.ProductTag>();

    View sortView;
    /**
     * Created in onActivityCreated. onClick calls isShowing on it, so the filter tabs depend on
     * that setup having run.
     */
    PopupWindow sortPopup;
    /**
     * Reused by getCartCount and isInCart, and each call replaces it with the latest query result.
     */
    private ArrayList<Profile> cartItems =new ArrayList<Profile>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_product_screen, container, false);
        productList = (RecyclerView) view.findViewById(R.id.product_List_RV);
        emptyLayout=(LinearLayout)view.findViewById(R.id.noproduct_LL);

        categoryFilterLayout=(LinearLayout)view.findViewById(R.id.filter_cat_LL);
        sortFilterLayout=(LinearLayout)view.findViewById(R.id.filter_sort_LL);
        brandFilterLayout=(LinearLayout)view.findViewById(R.id.filter_brand_LL);
        priceFilterLayout=(LinearLayout)view.findViewById(R.id.filter_price_LL);

        searchEdit=(EditText)view.findViewById(R.id.search_ET);
        searchButton=(TextView)view.findViewById(R.id.searchTV);

        categoryFilterText=(TextView) view.findViewById(R.id.categoryFilter_TV);
        sortFilterText=(TextView) view.findViewById(R.id.sortFilter_TV);
        brandFilterText=(TextView) view.findViewById(R.id.brandFilter_TV);
        priceFilterText=(TextView) view.findViewById(R.id.priceFilter_TV);

        searchButton.setOnClickListener(this);

        categoryFilterLayout.setOnClickListener(this);
        sortFilterLayout.setOnClickListener(this);
        brandFilterLayout.setOnClickListener(this);
        priceFilterLayout.setOnClickListener(this);

        return view;

    }


    /**
     * The tab labels come from the same database rows as the ids. The category tab shows the
     * comma-joined names of rows typed "Category" and the brand tab the names of rows typed
     * "Brand". Either tab shows "Select" when its type has no rows, and both do when there are no
     * ids at all.
     */
    private void refreshProducts()
    {
        selectedFilterIds=getFilterIds();
        selectedAttributeIds=getAttributeIds();

        if(!selectedFilterIds.equals(""))
        {
            if(!getBrandNames().equals("")){brandFilterText.setText(getBrandNames());}
            else brandFilterText.setText("Select");
            if(!getCategoryNames().equals("")){categoryFilterText.setText(getCategoryNames());}
            else categoryFilterText.setText("Select");

        }else
        {
            categoryFilterText.setText("Select");
            brandFilterText.setText("Select");
        }

        sortFilterText.setText(filterState.getSortFilterName());
        // The price label appears only when both bounds are set; min 10 and max 50 give "10 to
        // 50", and if either is empty it reads "Select".
        if(!filterState.getMaxPrice().equals("")&& !filterState.getMinPrice().equals(""))
        {
            priceFilterText.setText(filterState.getMinPrice()+" to "+filterState.getMaxPrice());
        }else
        {
            priceFilterText.setText("Select");
        }


        // The dialog is cancelable here and is dismissed in onResult under request code 5.
        LoadingDialog.show(getActivity(), "", true);
        HashMap<String, String> request = new HashMap<String, String>();
        // Price is sent as min,max, so with both bounds empty the parameter is just a comma. The
        // search text is sent separately under "key" and is read from searchEdit at send time.
        request.put("url", "http://www.shop.example/webservices/product?&catID=" + selectedFilterIds + "&attribute_id=" + selectedAttributeIds
                + "&price=" + filterState.getMinPrice() + "," + filterState.getMaxPrice() + "&psort=" + filterState.getSort());
        request.put("key", searchEdit.getText().toString());
        // request code 5: product list
        new NetworkRequest(getActivity(), request, 5, this);
    }


    /**
     * Counts the rows returned for an empty filter, so three cart rows give "3" and none give "0".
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
     * Builds ",a,b" by prefixing each catId with a comma and then drops the first character, so
     * ids 12 and 40 yield "12,40" and no rows yield "".
     */
    public String getFilterIds()
    {
        filterItems.clear();
        filterItems= productRepository.getCategoryIds("");
        String ids="";
        for (Labels.CategoryId dntrlist : filterItems) {
            System.out.println("membersId = " + dntrlist.getId());
            ids = ids + ","+dntrlist.getCatId();
        }

        if(ids.length()!=0)
        {
            ids=ids.substring(1,ids.length());
        }
        return ids;
    }

    /**
     * Uses the same join as getFilterIds but over names, keeping only rows typed "Category"; if
     * every row is a brand, the result is "".
     */
    public String getCategoryNames()
    {
        String ids="";
        filterItems.clear();
        filterItems= productRepository.getCategoryIds("");
        for (Labels.CategoryId dntrlist : filterItems)
        {
            ids =dntrlist.getType().equals("Category")?ids + ","+dntrlist.getName():ids;
        }

        if(ids.length()!=0)
        {
            ids=ids.substring(1,ids.length());
        }
        return ids;
    }

    /**
     * Mirror of getCategoryNames that keeps only rows typed "Brand", so the brand tab lists brand
     * names only.
     */
    public String getBrandNames()
    {
        String ids="";
        filterItems.clear();
        filterItems= productRepository.getCategoryIds("");
        for (Labels.CategoryId dntrlist : filterItems) {

            ids =dntrlist.getType().equals("Brand")?ids + ","+dntrlist.getName():ids;
        }

        if(ids.length()!=0)
        {
            ids=ids.substring(1,ids.length());
        }
        return ids;
    }

    /**
     * Joins each attribute row's label the same way, so labels 4 and 9 give "4,9" and no rows give
     * "".
     */
    public String getAttributeIds()
    {
        filterOptions.clear();
        filterOptions= productRepository.getAttributeIds("");
        String ids="";
        for (Labels.LabelItem dntrlist : filterOptions)
        {
            System.out.println("membersId = " + dntrlist.getLabel());
            ids =ids + ","+dntrlist.getLabel();
        }

        if(ids.length()!=0)
        {
            ids=ids.substring(1,ids.length());
        }
        return ids;
    }

    /**
     * Each radio choice stores a sort key and its display name, refetches the list, then closes
     * the popup. The listener is set again on each open and replaces the previous one. Because it
     * reacts only to checked changes, picking the option that is already checked triggers nothing.
     */
    public void showSortMenu()
    {
        RadioGroup sortRG =(RadioGroup)sortView.findViewById(R.id.sort_RG);
        LinearLayout cancelLayout=(LinearLayout)sortView.findViewById(R.id.cancel_popUp_LL);

        sortRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if(checkedId== R.id.price_LtoH_RB)
                {
                    Toast.makeText(getActivity(), "select Low", Toast.LENGTH_SHORT).show();

                    filterState.setSort("low");
                    filterState.setSortFilterName("Low to high");
                    refreshProducts();

                    sortPopup.dismiss();

                }
                else if(checkedId== R.id.price_HtoL_RB)
                {
                    Toast.makeText(getActivity(), "select High", Toast.LENGTH_SHORT).show();

                    filterState.setSort("high");
                    filterState.setSortFilterName("High to low");
                    refreshProducts();
                    sortPopup.dismiss();

                }
                else if(checkedId== R.id.new_products_RB)
                {
                    Toast.makeText(getActivity(), "select New", Toast.LENGTH_SHORT).show();
                    filterState.setSort("new");
                    filterState.setSortFilterName("What's new");
                    refreshProducts();
                    sortPopup.dismiss();

                }
                else if(checkedId== R.id.offers_RB)
                {
                    Toast.makeText(getActivity(), "select Offers", Toast.LENGTH_SHORT).show();
                    filterState.setSort("offer");
                    filterState.setSortFilterName("Offers");
                    refreshProducts();
                    sortPopup.dismiss();
                }
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sortPopup.dismiss();
            }
        });

        // Anchored below the sort tab and shifted 50 px right and 20 px up.
        sortPopup.showAsDropDown(sortFilterLayout, 50, -20);
    }

    /**
     * The list request is sent before the layout manager and the popup are set up; the reply
     * arrives later through onResult. onResume also calls refreshProducts, so the first display
     * sends the list request twice.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        filterState=new AppPreferences(getActivity().getApplicationContext());
        activity.setToolbarTitle(getResources().getString(R.string.Products_Screen));
        activity.showSearchBar();


        productRepository = new DatabaseHelper(activity);
        refreshProducts();

        activity.setCartCount(getCartCount());

        listLayoutManager = new LinearLayoutManager(getActivity());
        listLayoutManager.setStackFromEnd(true);
        listLayoutManager.setReverseLayout(true);

        activity.clearFilterView.setVisibility(View.GONE);
        // Hides the activity's search bar, since this screen has its own search field and button.
        activity.searchLayout.setVisibility(View.GONE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        productList.setLayoutManager(gridLayoutManager);

        activity.cartLayout.setOnClickListener(this);


        // The position indexes products, which is the list the current adapter was built from.
        ItemClickSupport.from(productList ).setOnItemClickListener
                (new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v)
                    {
                        loadProductDetail(products.get(position).getProductId());
                    }
                }
                );

        // Inflated once with a null parent; the popup fills the window in both directions and is
        // reused by every showSortMenu call.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sortView = layoutInflater.inflate(R.layout.sort_include_layout, null);
        sortPopup = new PopupWindow(sortView,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onResume()
    {
        // Refetches on every resume so that selections made in FilterFragment take effect when the
        // user returns, and recounts the badge because the cart may have changed.
        refreshProducts();
        activity.setCartCount(getCartCount());
        super.onResume();
    }


    @Override
    public void onClick(View v)
    {
        // The sort tab toggles the popup, and every other case first closes it if it is open.
        switch (v.getId())
        {
            case R.id.filter_sort_LL:
                if(sortPopup.isShowing())
                {
                    sortPopup.dismiss();
                }else
                {
                    showSortMenu();
                }
                break;

            case R.id.filter_cat_LL:
                if(sortPopup.isShowing())
                {
                    sortPopup.dismiss();
                }

                // Stores "cat" under the filter preference before opening FilterFragment; the
                // brand and price tabs store "brand" and "price" the same way.
                filterState.setFilter("cat");
                activity.showFragment(new FilterFragment(),false,"filterFragment",true);
                break;

            case R.id.filter_brand_LL:
                if(sortPopup.isShowing())
                {
                    sortPopup.dismiss();
                }

                filterState.setFilter("brand");
                activity.showFragment(new FilterFragment(),false,"filterFragment",true);


                break;

            case R.id.filter_price_LL:
                if(sortPopup.isShowing())
                {
                    sortPopup.dismiss();
                }

                filterState.setFilter("price");
                activity.showFragment(new FilterFragment(),false,"filterFragment",true);
                break;

            case R.id.searchTV:
                if(sortPopup.isShowing())
                {
                    sortPopup.dismiss();
                }
                // Sends the typed text as "key" together with the current filters.
                refreshProducts();

                break;

            case R.id.cart_RL:
                if(sortPopup.isShowing())
                {
                    sortPopup.dismiss();
                }
                startActivity(new Intent(getActivity(),Cart_list_Activity.class));

                break;

        }
    }

    /**
     * For code 5, a null result leaves the previous list on screen and only dismisses the loading
     * dialog. A non-null reply replaces products and builds a new adapter, or shows the empty
     * layout when parsing yields no products.
     */
    @Override
    public void onResult(String result, int REQUEST_CODE)
    {
        // request code 5: product list
        if(REQUEST_CODE== 5)
        {
            if (result != null)
            {
                Log.d("GET_PRODUCT_LIST==", result);
                products = new ResponseParser(activity).parseProducts(result);
                if(products.size()!=0)
                {
                    productList.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                    productAdapter = new ProductListAdapter(products, activity);
                    productList.setAdapter(productAdapter);

                }else
                {
                    emptyLayout.setVisibility(View.VISIBLE);
                    productList.setVisibility(View.GONE);

                }


            }
            LoadingDialog.dismiss();
        }

        // request code 11: product detail
        if(REQUEST_CODE== 11)
        {
            // These stay "" when the reply lacks them; buyproduct and getproduct are read only
            // when isoffer is "1".
            String pair="";
            String buyProduct="";
            String getProduct="";
            if (result != null)
            {
                Log.d("PRODUCT_DETAIL==", result);

                if (!TextUtils.isEmpty(result))
                {
                    try {
                        productImages.clear();

                        JSONObject jobj = new JSONObject(result);
                        // Only status 1 opens the dialog. Any other status, or an exception caught
                        // below, just ends in dismissing the loading dialog.
                        int status = jobj.getInt("status");
                        if (status == 1) {

                            JSONObject dobj = jobj.getJSONObject("detail");
                            JSONArray detailArray=dobj.getJSONArray("detail");
                            JSONArray imageArray=dobj.getJSONArray("files");

                            String descriptionShort  = dobj.getString("description_short");
                            String descriptionFull  = dobj.getString("description");
                            String productId  = dobj.getString("product_id");
                            String categoryName  = dobj.getString("cname");
                            String name  = dobj.getString("name");
                            String price  = dobj.getString("price");
                            String isOffer  = dobj.getString("isoffer");
                            if(dobj.getString("isoffer").equals("1"))
                            {
                                buyProduct=dobj.getString("buyproduct");
                                getProduct=dobj.getString("getproduct");
                            }

                            // Each detail entry overwrites pair, so for entries A then B the
                            // dialog shows B.
                            if(detailArray.length()>0)
                            {
                                for(int i=0;i<detailArray.length();i++)
                                {
                                    JSONObject aobj = detailArray.getJSONObject(i);
                                    pair=aobj.getString("pair");
                                }
                            }

                            // Each file entry's url becomes one ProductTag, and the first one is
                            // later stored as the cart image.
                            if(imageArray.length()>0)
                            {
                                for(int i=0;i<imageArray.length();i++)
                                {
                                    Product.ProductTag productImage = new Product.ProductTag();
                                    JSONObject iobj = imageArray.getJSONObject(i);
                                    productImage.setTag(iobj.getString("url"));

                                    productImages.add(productImage);
                                }
                            }



                            showProductDialog(productImages,name,categoryName,pair,price,descriptionShort,descriptionFull,productId,isOffer,buyProduct,getProduct);
                        }

                    } catch (Exception e) {
                        // Any JSON error, such as a missing key or a wrong type, stops parsing
                        // here, so no dialog appears.
                        e.printStackTrace();

                    }

                }


            }
            // Runs whether or not the dialog opened, closing the loading dialog shown by
            // loadProductDetail.
            LoadingDialog.dismiss();

        }
    }




    /**
     * Opens a full-screen dialog with no title bar. Both descriptions are rendered from HTML, and
     * the price gets a "$ " prefix, so "12.50" shows as "$ 12.50". The image pager is wired only
     * when there are images.
     */
    public void showProductDialog( final ArrayList<Product.ProductTag> productImages,final String name,final String categoryName,final String pair, final String price,String descriptionShort,String descriptionFull,final String productId,final String isOffer,final String buyProduct,final String getProduct)
    {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.item_image_dialog);

        ImageView closeImage=(ImageView)dialog.findViewById(R.id.close_Image_IMGV);
        TextView priceText=(TextView)dialog.findViewById(R.id.product_Price_Tv);
        TextView nameText=(TextView)dialog.findViewById(R.id.product_Name_Tv);
        RelativeLayout addtocart=(RelativeLayout) dialog.findViewById(R.id.addtocart_LL);
        TextView catText=(TextView)dialog.findViewById(R.id.product_Cat_Tv);
        TextView shortdiscriptionText=(TextView)dialog.findViewById(R.id.product_shortDiscription_Tv);
        TextView fulldiscriptionText=(TextView)dialog.findViewById(R.id.product_fullDiscription_Tv);
        TextView pairText=(TextView)dialog.findViewById(R.id.product_pair_Tv);

        ViewPager imageViewPager=(ViewPager)dialog.findViewById(R.id.productImage_VP);
        CircleIndicator bannerIndicator=(CircleIndicator) dialog.findViewById(R.id.productImage_indicator);

        if(productImages.size()!=0)
        {
            ProductImageAdapter banneradapter = new ProductImageAdapter(getActivity(), productImages);
            imageViewPager.setAdapter(banneradapter);
            bannerIndicator.setViewPager(imageViewPager);
            imageViewPager.setCurrentItem(0);
        }

        priceText.setText("$ "+price);
        nameText.setText(name);
        catText.setText(categoryName);
        pairText.setText(pair);

        shortdiscriptionText.setText(Html.fromHtml(descriptionShort));
        fulldiscriptionText.setText(Html.fromHtml(descriptionFull));

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds a cart row only if none exists for productId, passing the first image url
                // or null when there are no images, and then recounts the toolbar badge.
                if(!isInCart(productId))
                {
                    productRepository.insertCartItem(new Profile(categoryName,pair,name,productId,productImages.isEmpty() ? null : productImages.get(0).getTag(),price,"1",price,isOffer,getProduct,buyProduct));

                    updateCartBadge();

                    Toast.makeText(getActivity(),"Item add in Cart..",Toast.LENGTH_SHORT).show();
                }else
                {
                    Toast.makeText(getActivity(),"Item already add in Cart..",Toast.LENGTH_SHORT).show();
                }

            }
        });


        dialog.show();
    }

    /**
     * Appends the id to the detail query; the reply returns through onResult under code 11, which
     * also dismisses this loading dialog.
     */
    public void loadProductDetail(String id)
    {
        LoadingDialog.show(getActivity(), "", true);
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("url", "http://www.shop.example/webservices/productdetail?&prod_id=" + id);
        // request code 11: product detail
        new NetworkRequest(getActivity(), request, 11, this);
    }


    public void updateCartBadge()
    {
        activity.setCartCount(getCartCount());
    }

    /**
     * Queries the cart rows filtered by id and returns true if any row comes back.
     */
    public boolean isInCart(String id)
    {
        cartItems.clear();
        cartItems= productRepository.getCartItems(id);
        if(cartItems.size()!=0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

}
