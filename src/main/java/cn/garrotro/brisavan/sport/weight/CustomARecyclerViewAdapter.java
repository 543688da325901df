/*
 * RecyclerView adapter that leaves each row's layout and binding to a subclass. The layout id
 * returned for a position doubles as the view type, so onCreateViewHolder inflates it directly. VH
 * caches the child views it looks up for convert to use.
 */
package cn.garrotro.brisavan.sport.weight;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 列表适配器：每行的布局由 getLayoutId 给出，convert 填入数据
 */
public abstract class CustomARecyclerViewAdapter<T> extends RecyclerView.Adapter<CustomARecyclerViewAdapter.VH> {

    /**
     * Kept as passed in, not copied; changes to it appear only after the adapter is notified.
     */
    private final List<T> mDatas;

    public CustomARecyclerViewAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    public abstract int getLayoutId(int position);

    public abstract void convert(VH holder, T t, int position);

    @Override
    public int getItemViewType(int position) {
        // Using layout ids as view types gives rows with different layouts separate holders, and
        // lets onCreateViewHolder inflate viewType as a layout.
        return getLayoutId(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        /**
         * Caches findViewById results by id, so each id is looked up once per holder. An id with
         * no view keeps returning null.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public VH(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            // The cast is unchecked, so asking for the wrong view type fails with a
            // ClassCastException where the result is assigned.
            return (V) v;
        }

        public void setText(int id, CharSequence text) {
            // The id must name a TextView.
            TextView tv = getView(id);
            tv.setText(text);
        }
    }
}
