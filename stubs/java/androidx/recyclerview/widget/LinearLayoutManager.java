/*
 * Stand-in for androidx.recyclerview.widget.LinearLayoutManager: lays the rows out in one
 * direction.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    /**
     * reverseLayout is ignored, so true never reverses.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
