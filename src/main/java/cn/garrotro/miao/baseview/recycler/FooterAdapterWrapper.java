/*
 * Wraps a CustomARecyclerViewAdapter and appends one footer row after its rows. Positions before
 * the footer pass straight through to the wrapped adapter, so no index shifting is needed. Call
 * addFooterView before the list is laid out, because the footer holder is built from that view.
 */
package cn.garrotro.miao.baseview.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FooterAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CustomARecyclerViewAdapter adapter;
    private View headerView;
    private View footerView;

    public FooterAdapterWrapper(CustomARecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void addFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, even when the wrapped list is empty.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 wrapped items, positions 0 to 2 are NORMAL and position 3 is FOOTER.
        if (position == adapter.getItemCount()) return ITEM_TYPE.FOOTER.ordinal();
        // Every wrapped row reports viewType 1, NORMAL's ordinal, so the wrapped adapter's
        // getLayoutId always gets 1 through this wrapper.
        return ITEM_TYPE.NORMAL.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == adapter.getItemCount()) return;

        // This cast holds because every non-footer holder is made by the wrapped adapter's
        // onCreateViewHolder.
        adapter.onBindViewHolder((CustomARecyclerViewAdapter.VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.FOOTER.ordinal()) {
            // footerView must be set by now, since RecyclerView.ViewHolder rejects a null item
            // view.
            return new RecyclerView.ViewHolder(footerView) {
            };
        }

        return adapter.onCreateViewHolder(parent, viewType);
    }

    enum ITEM_TYPE {
        FOOTER, NORMAL;
    }
}
