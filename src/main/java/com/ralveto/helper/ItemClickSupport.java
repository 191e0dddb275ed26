/*
 * Gives every row the same click listener as it attaches to the RecyclerView, and passes each tap,
 * with the row's adapter position, to whatever OnItemClickListener is set when the tap happens.
 * from() keeps one helper per RecyclerView in its tag.
 */
package com.ralveto.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports taps on a RecyclerView's rows with their adapter position.
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is read at tap time, so setting it after rows are attached still works.
            // With none set, taps are dropped.
            if (listener != null) {
                listener.onItemClick(recyclerView, recyclerView.getChildAdapterPosition(v), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Only rows attached after this point get the click listener, so from() has to run before
        // rows are shown.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * One instance per RecyclerView, kept in its tag.
     */
    public static ItemClickSupport from(RecyclerView view) {
        // The tag must be empty or already hold this helper. Any other object in the tag makes
        // this cast throw.
        ItemClickSupport support = (ItemClickSupport) view.getTag();
        if (support == null) {
            support = new ItemClickSupport(view);
            view.setTag(support);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
}
