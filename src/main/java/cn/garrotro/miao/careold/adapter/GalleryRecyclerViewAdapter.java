/*
 * Generic RecyclerView adapter base: subclasses supply a layout per view type and fill each row in
 * convert, while the nested holder inflates that layout and caches child lookups by id.
 * onCreateViewHolder asks getLayoutId for the layout, and onBindViewHolder hands convert the
 * holder, the list element and its position.
 */
package cn.garrotro.miao.careold.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class GalleryRecyclerViewAdapter<T> extends RecyclerView.Adapter<GalleryRecyclerViewAdapter.VH> {

    private List<T> list;

    public GalleryRecyclerViewAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Replaces the backing list reference only; RecyclerView is not told of the change, so a
     * caller must notify the adapter after swapping lists.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, list.get(position), position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = VH.get(parent, getLayoutId(viewType));
        return vh;
    }

    public abstract void convert(VH holder, T item, int position);

    /**
     * Receives the view type from onCreateViewHolder despite the parameter name; without an
     * override of getItemViewType every row arrives here with type 0.
     */
    public abstract int getLayoutId(int position);

    public static class VH extends RecyclerView.ViewHolder {

        private View itemView;
        private SparseArray<View> views;

        private VH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.views = new SparseArray<>();
        }

        public static VH get(ViewGroup parent, int layoutId) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            VH vh = new VH(itemView);
            return vh;
        }

        /**
         * The first lookup of an id searches the item view and stores the result, and later calls
         * return the cached view; the cast is unchecked, so a wrong target type fails at the
         * caller's assignment.
         */
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public void setText(int viewId, String content) {
            TextView textView = getView(viewId);
            textView.setText(content);
        }
    }
}
