/*
 * Binds a list to RecyclerView rows. onCreateViewHolder inflates the layout getItemLayout returns
 * for a view type, onBindViewHolder passes the item at a position to convert, and ViewHolder
 * caches looked-up child views by id.
 */
package cn.garrotro.miao.baseview.recycler;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：子类给出条目布局（getItemLayout）并在 convert 里把一条数据填进条目
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    private List<T> data;

    public BaseRecyclerAdapter(List<T> data) {
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * The list is only replaced here; the caller must notify the adapter for rows to redraw.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract int getItemLayout(int viewType);

    public abstract void convert(ViewHolder holder, T data, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            // Each view is found once per id and then reused. An id missing from the row is looked
            // up again every time, since a stored null reads as absent.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        /**
         * Throws ClassCastException if the view with this id is not a TextView.
         */
        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }
    }
}
