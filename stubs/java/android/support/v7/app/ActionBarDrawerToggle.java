// Stand-in for the support library's ActionBarDrawerToggle: puts the drawer arrow on the toolbar,
// follows the drawer with it, and opens or closes the drawer when it is tapped.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final DrawerArrowDrawable arrow;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar,
                                 int openDescription, int closeDescription) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.arrow = new DrawerArrowDrawable(activity);
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    /** Syncs the toolbar's icon with the drawer. */
    public void syncState() {
        toolbar.setNavigationIcon(arrow);
        onDrawerSlide(null, drawer.isDrawerOpen(Gravity.START) ? 1f : 0f);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
    }

    @Override
    public void onDrawerSlide(View drawerView, float offset) {
        arrow.setProgress(offset);
        toolbar.setNavigationContentDescription(offset >= 1f ? closeDescription : openDescription);
    }
}
