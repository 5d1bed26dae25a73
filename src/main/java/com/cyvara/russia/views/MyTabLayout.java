/*
 * A TabLayout that, after each measure, sets the parent's private minimum tab width through
 * reflection so the tabs split the measured width equally.
 */
package com.cyvara.russia.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            // With no tabs there is nothing to size, and returning here also avoids dividing by a
            // zero count.
            if (this.getTabCount() == 0) return;

            // Spread the tabs evenly over the measured width
            Field field = TabLayout.class.getDeclaredField("mTabMinWidth");
            field.setAccessible(true);
            // For a measured width of 1080 px and 4 tabs this writes 270; the write happens after
            // super.onMeasure, so it applies from the next measure pass.
            field.set(this, (int) (getMeasuredWidth() / (float) getTabCount()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
