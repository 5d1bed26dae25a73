/*
 * Stand-in for androidx.viewpager.widget.PagerAdapter: supplies the pages of a ViewPager.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager viewPager;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Directly repopulates the pager; the library notifies registered observers.
     */
    public void notifyDataSetChanged() {
        if (viewPager != null) {
            viewPager.populate();
        }
    }
}
