// Stand-in for the support library's GridLayoutManager: rows of a fixed number of columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int columns;

    public GridLayoutManager(Context context, int columns) {
        super(context);
        this.columns = columns;
    }

    @Override
    int spanCount() {
        return columns;
    }
}
