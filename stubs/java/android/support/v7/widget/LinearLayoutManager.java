// Stand-in for the support library's LinearLayoutManager: one row after another in a RecyclerView.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** Rows always run down the list here, whatever the orientation. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.reverse = reverseLayout;
    }

    /** Lays the rows out from the last to the first. */
    public void setReverseLayout(boolean reverseLayout) {
        reverse = reverseLayout;
    }

    /** Starts the list scrolled to its end. */
    public void setStackFromEnd(boolean fromEnd) {
        stackFromEnd = fromEnd;
    }

    /** The position of the last row that shows in the list's window, or -1. */
    public int findLastVisibleItemPosition() {
        if (recyclerView == null) {
            return -1;
        }
        int last = -1;
        Rect visible = new Rect();
        for (int i = 0; i < recyclerView.rows.size(); i++) {
            View row = recyclerView.rows.get(i);
            if (row.getLocalVisibleRect(visible) && row.getHeight() > 0) {
                last = Math.max(last, i);
            }
        }
        return last;
    }
}
