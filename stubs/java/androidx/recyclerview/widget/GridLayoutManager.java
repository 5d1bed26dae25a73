/*
 * Stand-in for androidx.recyclerview.widget.GridLayoutManager: this list stand-in lays the rows
 * out vertically, one per line.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    /**
     * Ignores spanCount: one column, not spanCount.
     */
    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
    }
}
