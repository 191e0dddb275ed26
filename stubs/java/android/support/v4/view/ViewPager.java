// Stand-in for the support library's ViewPager: shows the adapter's pages one at a time; a
// horizontal swipe moves to the next or the previous page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the support library's ViewPager, only the current page is instantiated, the old one
 * destroyed first, with no neighbours kept, no start or finish update calls and no animation; a
 * page turns only on release after a swipe wider than a quarter of its width.
 */
public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int current = -1;
    private Object currentPage;
    private float downX;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        removePage();
        this.adapter = adapter;
        current = -1;
        if (adapter != null && adapter.getCount() > 0) {
            setCurrentItem(0);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == current) {
            return;
        }
        removePage();
        current = item;
        currentPage = adapter.instantiateItem(this, item);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(adapter.isViewFromObject(getChildAt(i), currentPage) ? VISIBLE : GONE);
        }
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    private void removePage() {
        if (adapter != null && currentPage != null) {
            adapter.destroyItem(this, current, currentPage);
        }
        currentPage = null;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > getWidth() / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(current + (dx < 0 ? 1 : -1));
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
