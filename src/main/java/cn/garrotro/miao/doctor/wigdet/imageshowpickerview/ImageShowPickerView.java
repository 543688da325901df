/*
 * Holds up to maxNum picked items in dataList and shows them in a four-column RecyclerView that
 * show() builds, with an extra add cell at the end while the list is not full. Data calls may come
 * before show(): they fill the list, and refresh only notifies once the adapter exists. Cells are
 * built in code, sized to a quarter of the grid's measured width, and each bind sets click
 * listeners that report to pickerListener how many slots remain. getDataList returns the live list
 * itself, so the caller sees later changes.
 */
package cn.garrotro.miao.doctor.wigdet.imageshowpickerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.ImageShowPickerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked pictures followed by an "add" cell while fewer than the maximum are picked.
 * Pictures are shown once {@link #show()} has been called; a tap on one hands the list to the
 * listener (the caller's viewer deletes).
 */
public class ImageShowPickerView extends FrameLayout {

    private static final int TYPE_PIC = 0;
    private static final int TYPE_ADD = 1;

    private final List<ImageShowPickerBean> dataList = new ArrayList<>();
    private final RecyclerView recyclerView;
    /**
     * Used until setImageLoaderInterface swaps it; a new loader applies from the next bind.
     */
    private ImageLoaderInterface imageLoader = new Loader();
    private ImageShowPickerListener pickerListener;
    /**
     * Cap on the pictures held; once the list reaches it, the add cell goes away.
     */
    private final int maxNum = 9;
    private final int oneLineCount = 4;
    /**
     * Tells refresh whether the grid has been built yet.
     */
    private boolean shown;

    public ImageShowPickerView(Context context) {
        this(context, null);
    }

    public ImageShowPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageLoaderInterface(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setPickerListener(ImageShowPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    public void show() {
        shown = true;
        // A new layout manager and adapter on every call, so calling show() again rebuilds the
        // grid from the current list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), oneLineCount));
        recyclerView.setAdapter(new PickerAdapter());
    }

    public <T extends ImageShowPickerBean> void addData(T bean) {
        // A null bean or a full list is ignored, with no refresh.
        if (bean != null && dataList.size() < maxNum) {
            dataList.add(bean);
            refresh();
        }
    }

    public <T extends ImageShowPickerBean> void addData(List<T> beans) {
        // Stops at the cap: with 7 held and 5 offered, only the first 2 are kept; refresh runs
        // even when nothing was added.
        for (T bean : beans) {
            if (dataList.size() >= maxNum) {
                break;
            }
            dataList.add(bean);
        }
        refresh();
    }

    public void cleanData() {
        dataList.clear();
        refresh();
    }

    public <T extends ImageShowPickerBean> List<T> getDataList() {
        // Unchecked cast of the live list: the caller picks T, and a wrong T fails only when an
        // element is read as that type.
        return (List<T>) dataList;
    }

    private void refresh() {
        if (shown && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private int remaining() {
        // Slots left, 0 when full; every listener call gets it as num.
        return maxNum - dataList.size();
    }

    private class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Example: 3 pictures give 4 cells, the last being the add cell; 9 give 9 cells and no
            // add cell.
            return dataList.size() < maxNum ? dataList.size() + 1 : dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every position past the pictures is the add cell, and it can only be the last one.
            return position < dataList.size() ? TYPE_PIC : TYPE_ADD;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The grid's measured width split into oneLineCount columns, or 80 dp before the grid
            // is measured; a cell made at 80 dp keeps that size when reused.
            int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / oneLineCount
                    : (int) (80 * getResources().getDisplayMetrics().density);
            FrameLayout cell = new FrameLayout(getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
            if (viewType == TYPE_ADD) {
                TextView add = new TextView(getContext());
                add.setText("+");
                add.setTextSize(28);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundColor(Color.parseColor("#EEEEEE"));
                cell.addView(add, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // A bare holder is enough, as bind finds the picture view by its index in the cell.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            if (getItemViewType(position) == TYPE_ADD) {
                // remaining() is read at click time, not bind time, so the count is current.
                cell.setOnClickListener(v -> {
                    if (pickerListener != null) {
                        pickerListener.addOnClickListener(remaining());
                    }
                });
                return;
            }
            ImageShowPickerBean bean = dataList.get(position);
            // The picture view is child 0 of the cell, as built in onCreateViewHolder.
            imageLoader.displayImage(getContext(), bean.getImageShowPickerUrl(), (ImageView) cell.getChildAt(0));
            cell.setOnClickListener(v -> {
                if (pickerListener != null) {
                    // getAdapterPosition is read at click time, so a cell shifted by later changes
                    // reports its current index.
                    pickerListener.picOnClickListener(dataList, holder.getAdapterPosition(), remaining());
                }
            });
        }
    }
}
