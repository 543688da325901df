/*
 * Wraps another RecyclerView adapter and adds a header and a footer view. Each add call raises the
 * extra item count; the header takes position 0, the footer the position just after the wrapped
 * items, and other positions are shifted down by one before reaching the wrapped adapter. Header
 * and footer holders wrap the given views directly and are never bound.
 */
package cn.garrotro.miao.ranking.mvp.departmentdetail.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderFooterAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter wrappedAdapter;
    private View headerView;
    private View footerView;
    /**
     * Counts add calls, which getItemCount adds to the wrapped adapter's count.
     */
    private int extraItemCount = 0;

    /**
     * Ordinals serve as view types, so every wrapped row reports NORMAL and the wrapped adapter's
     * own view types are not used.
     */
    enum ITEM_TYPE {

        HEADER,
        NORMAL,
        FOOTER,
    }

    public HeaderFooterAdapterWrapper(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }


    public void addFooterView(View footer) {
        footerView = footer;
        extraItemCount++;
    }

    public void addHeaderView(View header) {

        headerView = header;
        extraItemCount++;
    }


    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + extraItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0)
            return ITEM_TYPE.HEADER.ordinal();
        // With 5 wrapped items, the footer sits at position 6, counting the header at position 0.
        if (footerView != null && position == wrappedAdapter.getItemCount() + 1)
            return ITEM_TYPE.FOOTER.ordinal();
        return ITEM_TYPE.NORMAL.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header and footer rows have nothing to bind; wrapped rows pass their position minus one.
        if (position == 0) return;
        if (position == wrappedAdapter.getItemCount() + 1) return;

        wrappedAdapter.onBindViewHolder(holder, position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == ITEM_TYPE.HEADER.ordinal()) {

            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        if (footerView != null && viewType == ITEM_TYPE.FOOTER.ordinal()) {

            return new RecyclerView.ViewHolder(footerView) {
            };
        }

        // The wrapped adapter is asked to create holders with the NORMAL ordinal as the view type.
        return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

}
