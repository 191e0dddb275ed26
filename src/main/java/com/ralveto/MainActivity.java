/*
 * Hosts the app's screens as fragments in one container, chosen from a navigation drawer.
 * showFragment replaces the container's fragment: Home is shown without a back stack entry, and
 * the other drawer items are stacked. A back stack listener turns the toolbar's navigation button
 * into an up arrow that calls onBackPressed while entries exist, and restores the drawer toggle
 * when the stack is empty. onBackPressed closes the drawer, returns to Home, or asks for a second
 * press within two seconds before leaving.
 */
package com.ralveto;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.base.BaseActivity;
import com.ralveto.fragment.AboutUsFragment;
import com.ralveto.fragment.ContactUsFragment;
import com.ralveto.fragment.HelpFragment;
import com.ralveto.fragment.HomeFragment;
import com.ralveto.fragment.MyAccountFragment;
import com.ralveto.fragment.OrdersFragment;
import com.it.ralveto.R;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener {

    /**
     * These are public so other classes can reach these toolbar widgets; all four are bound in
     * onCreate.
     */
    public TextView clearFilterView;
    public TextView cartCountView;
    public RelativeLayout cartLayout;
    public RelativeLayout searchLayout;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar;
    ActionBarDrawerToggle drawerToggle;


    /**
     * Set by the first Back press at the root and cleared by exitResetRunnable two seconds later;
     * while it is true, the next Back press exits.
     */
    private boolean exitPending;
    /**
     * The field initializer runs when the activity is constructed on the main thread, so this
     * Handler posts to the main looper and the reset runs there.
     */
    private Handler handler = new Handler();
    private final Runnable exitResetRunnable = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
        }
    };

    /**
     * Replaces whatever fragment occupies content_frame. The four animations are enter and exit,
     * plus the pair used when this entry is later popped. When addToBackStack is true, Back pops
     * this transaction and restores the replaced fragment, and the tag also names the entry.
     * commit() is asynchronous, which is why onBackPressed flushes pending transactions before it
     * counts them.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack, String fragmentTag, boolean animate) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (animate) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragmentTag);
        }

        fragmentTransaction.replace(R.id.content_frame, fragment, fragmentTag);
        fragmentTransaction.commit();
    }

    /**
     * Clears the subtitle that onCreate sets to the home label, so only the new title shows.
     */
    public void setToolbarTitle(String title){
        toolbar.setTitle(title);
        toolbar.setSubtitle("");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Home is shown without a back stack entry, and each other item is stacked, so Back from
        // those items takes onBackPressed's home branch. An id that matches no branch only closes
        // the drawer.
        if (id == R.id.nav_home) {

            showFragment(new HomeFragment(),false,"homeFragment",true);

        } else if (id == R.id.nav_myaccount) {

            showFragment(new MyAccountFragment(),true,"myaccountFragment",true);

        } else if (id == R.id.nav_delivery) {

            showFragment(new OrdersFragment(),true,"deliveryFragment",true);

        } else if (id == R.id.nav_help) {

            showFragment(new HelpFragment(),true,"helpFragment",true);

        } else if (id == R.id.nav_aboutus) {

            showFragment(new AboutUsFragment(),true,"aboutusFragment",true);

        } else if (id == R.id.nav_contactus) {

            showFragment(new ContactUsFragment(),true,"contactusFragment",true);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true keeps the tapped item shown as selected.
        return true;
    }

    public void setCartCount(String cartMessage){
        cartCountView.setText(cartMessage);
    }

    /**
     * The search and cart areas are hidden and shown together; neither method toggles one without
     * the other.
     */
    public void hideSearchBar(){
        searchLayout.setVisibility(View.GONE);
        cartLayout.setVisibility(View.GONE);
    }

    public void showSearchBar(){
        searchLayout.setVisibility(View.VISIBLE);
        cartLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {

            FragmentManager fm = getSupportFragmentManager();
            // Forces any queued commit to run, so a fragment just stacked by showFragment is
            // included in the count. With My Account stacked over Home, the count is 1: Back
            // re-checks Home, pops, and then shows a fresh HomeFragment.
            fm.executePendingTransactions();
            if (fm.getBackStackEntryCount() > 0) {
                navigationView.setCheckedItem(R.id.nav_home);
                // Pops the entry first, so the new home replaces what the pop restores.
                super.onBackPressed();
                showFragment(new HomeFragment(), false, "homeFragment", true);
            } else {
                // Presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms do not, because
                // the flag is reset in between and the second press only shows the toast again.
                if (exitPending) {
                    super.onBackPressed();
                } else {
                    exitPending = true;
                    Toast.makeText(MainActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    handler.postDelayed(exitResetRunnable, 2000);
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
         toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        cartCountView = (TextView) findViewById(R.id.total_cart_item_TV);
        cartLayout = (RelativeLayout) findViewById(R.id.cart_RL);
        searchLayout = (RelativeLayout) findViewById(R.id.search_action_RL);
        clearFilterView = (TextView) findViewById(R.id.clearFilter_TV);
        cartCountView.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        clearFilterView.setOnClickListener(this);
        clearFilterView.setVisibility(View.GONE);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout,toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // Draws the toggle icon to match the drawer's current open or closed state.
        drawerToggle.syncState();

        // Runs after each back stack change. While entries exist, the navigation button becomes an
        // up arrow that calls onBackPressed; when the stack is empty, the toggle icon is restored
        // and a tap opens the drawer. Each change sets a new click listener, replacing whatever
        // listener the toolbar had.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
                else {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    drawerToggle.syncState();
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawerLayout.openDrawer(Gravity.START);

                        }
                    });
                }
            }
        });
        toolbar.setSubtitle(getString(R.string.drawer_item_home));

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.nav_home);

        // The first Home is added without a back stack entry, so the stack starts empty and the
        // toolbar shows the drawer toggle.
        showFragment(new HomeFragment(),false,"homeFragment",true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes any pending reset so it does not run after the activity is destroyed.
            handler.removeCallbacks(exitResetRunnable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.home) {
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }
}
