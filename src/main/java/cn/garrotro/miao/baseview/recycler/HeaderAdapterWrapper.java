/*
 * Wraps any RecyclerView adapter and puts one header row at position 0, moving each wrapped row
 * down by one. The header is a fixed view supplied through addHeaderView and is never bound. When
 * the list uses a StaggeredGridLayoutManager, the attach hook makes the header row span all
 * columns.
 */
package cn.garrotro.miao.baseview.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HeaderAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter adapter;
    private View headerView;
    private View footerView;
    public HeaderAdapterWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public int getItemCount() {
        // The header is counted even if the wrapped adapter has no rows.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position after 0 reports NORMAL, whose ordinal 1 is the viewType the wrapped
        // adapter then receives.
        if (position == 0) return ITEM_TYPE.HEADER.ordinal();
        return ITEM_TYPE.NORMAL.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) return;
        if (position == adapter.getItemCount() + 1) return;
        // Shifts past the header: wrapper position 1 binds wrapped row 0, position 5 binds row 4.
        adapter.onBindViewHolder(holder, position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.HEADER.ordinal()) {
            // headerView must be set before the first layout, since ViewHolder rejects a null item
            // view.
            return new RecyclerView.ViewHolder(headerView) { };
        }

        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Layout params only exist once the view is in a parent, which is why this runs on attach
        // rather than on create.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Set on every attach because holders are recycled: a holder that was the header must
            // lose full span when it is reused for a normal row.
            p.setFullSpan(holder.getLayoutPosition() == 0);
        }
    }

    public enum ITEM_TYPE {
        HEADER, NORMAL
    }
}
