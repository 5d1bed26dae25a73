/*
 * Stand-in for com.google.android.material.tabs.TabLayout: one tab per ViewPager page, showing the
 * page title or a custom view; a tap selects its page and the selected page marks its tab. Each tab
 * is at least mTabMinWidth wide.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private int mTabMinWidth;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class Tab {
        private final FrameLayout view;

        Tab(FrameLayout view) {
            this.view = view;
        }

        public Tab setCustomView(View customView) {
            view.removeAllViews();
            view.addView(customView);
            return this;
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    /**
     * Unlike the real TabLayout, each call adds another page listener without removing the earlier
     * one, and the tabs are not rebuilt when the adapter's data changes.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            FrameLayout tabView = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            tabView.addView(title);
            tabView.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(new Tab(tabView));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == position);
            // The selected tab gets a fixed background color, where the real TabLayout draws an
            // indicator line.
            tabs.get(i).view.setBackgroundColor(i == position ? 0xFF3949AB : 0);
        }
    }

    /**
     * Nothing in this stub sets mTabMinWidth, so the minimum width applied is always 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (Tab tab : tabs) {
            tab.view.setMinimumWidth(mTabMinWidth);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
