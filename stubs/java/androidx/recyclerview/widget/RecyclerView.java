/*
 * Stand-in for androidx.recyclerview.widget.RecyclerView: a vertical or horizontal list that
 * creates and binds one row per adapter item, and removes or adds rows on the adapter's notify
 * calls.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        removeAllViews();
        if (adapter != null) {
            adapter.recyclerView = this;
            adapter.notifyItemRangeInserted(0, adapter.getItemCount());
        }
    }

    public abstract static class LayoutManager {
        int orientation;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.removeViews(positionStart, itemCount);
            }
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = positionStart; recyclerView != null && i < positionStart + itemCount; i++) {
                // Always view type 0 and a new holder per item; androidx asks getItemViewType,
                // reuses holders and binds only rows that fit on screen.
                VH holder = onCreateViewHolder(recyclerView, 0);
                onBindViewHolder(holder, i);
                recyclerView.addView(holder.itemView, i);
            }
        }
    }
}
