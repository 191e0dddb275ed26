// Stand-in for the support library's RecyclerView: a scrolling column of the adapter's rows, laid
// out by its layout manager in one or more columns.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout content;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean populatePending;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    /** The row views by adapter position. */
    final List<View> rows = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        requestPopulate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        requestPopulate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    /** The adapter position of a row view, or -1. */
    public int getChildAdapterPosition(View row) {
        return rows.indexOf(row);
    }

    /** Rows are built on the next layout pass, as the list lays itself out after a change. */
    void requestPopulate() {
        if (!populatePending) {
            populatePending = true;
            post(new Runnable() {
                @Override
                public void run() {
                    populatePending = false;
                    populate();
                }
            });
        }
    }

    /** Builds every row afresh from the adapter. */
    private void populate() {
        for (View row : rows) {
            for (OnChildAttachStateChangeListener l : attachListeners) {
                l.onChildViewDetachedFromWindow(row);
            }
        }
        rows.clear();
        content.removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            rows.add(null);
        }
        int span = layoutManager.spanCount();
        LinearLayout line = null;
        for (int i = 0; i < count; i++) {
            int position = layoutManager.reverse ? count - 1 - i : i;
            ViewHolder holder = adapter.onCreateViewHolder(content, 0);
            adapter.onBindViewHolder(holder, position);
            View row = holder.itemView;
            rows.set(position, row);
            if (span == 1) {
                content.addView(row);
            } else {
                if (line == null || line.getChildCount() == span) {
                    line = new LinearLayout(getContext());
                    content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                line.addView(row, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            for (OnChildAttachStateChangeListener l : attachListeners) {
                l.onChildViewAttachedToWindow(row);
            }
        }
        if (layoutManager.stackFromEnd) {
            post(new Runnable() {
                @Override
                public void run() {
                    fullScroll(FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, x - oldX, y - oldY);
        }
    }

    public abstract static class Adapter {
        RecyclerView recyclerView;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return position;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.requestPopulate();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        boolean reverse;
        boolean stackFromEnd;

        int spanCount() {
            return 1;
        }

        /** The number of rows the adapter holds. */
        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }
    }
}
