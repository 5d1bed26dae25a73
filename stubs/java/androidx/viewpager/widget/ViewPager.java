/*
 * Stand-in for androidx.viewpager.widget.ViewPager: creates the pages within the offscreen limit
 * of the current one and shows one page at a time; setCurrentItem tells the page listeners.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewPager extends FrameLayout {
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private final HashMap<Integer, Object> items = new HashMap<>();
    private PagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.viewPager = this;
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Unlike the real ViewPager, which raises any limit below 1 to 1, this stub stores the limit
     * as given.
     */
    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // An index out of range is ignored here, while the real ViewPager clamps it to the first
        // or last page; no scroll callbacks are ever sent.
        if (adapter == null || item == currentItem || item < 0 || item >= adapter.getCount()) return;
        currentItem = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    void populate() {
        if (adapter == null) return;
        int last = Math.min(adapter.getCount() - 1, currentItem + offscreenPageLimit);
        for (int i = Math.max(0, currentItem - offscreenPageLimit); i <= last; i++) {
            if (!items.containsKey(i)) {
                items.put(i, adapter.instantiateItem(this, i));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            boolean current = items.containsKey(currentItem) && adapter.isViewFromObject(page, items.get(currentItem));
            page.setVisibility(current ? VISIBLE : GONE);
        }
    }
}
