// Stand-in for the flow layout library (com.zhy:flowlayout-lib, JCenter only): the members the app calls; tags wrap
// into rows and can be picked.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/** Tags from an adapter in wrapping rows; a tap picks or unpicks a tag and tells the listeners. */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();
    private int maxSelectCount = -1;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::changeAdapter);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /** -1 lets any number be picked, 0 none. */
    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            addView(tag);
            if (adapter.getPreCheckedList().contains(i)) {
                select(position, tag, true);
            }
            tag.setOnClickListener(v -> click(position, tag));
        }
    }

    private void click(int position, View tag) {
        if (maxSelectCount != 0) {
            if (selected.contains(position)) {
                select(position, tag, false);
            } else {
                if (maxSelectCount == 1 && !selected.isEmpty()) {
                    int previous = selected.iterator().next();
                    select(previous, getChildAt(previous), false);
                }
                if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
                    select(position, tag, true);
                }
            }
            if (onSelectListener != null) {
                onSelectListener.onSelected(getSelectedList());
            }
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }

    private void select(int position, View tag, boolean on) {
        if (on) {
            selected.add(position);
            adapter.onSelected(position, tag);
        } else {
            selected.remove(position);
            adapter.unSelected(position, tag);
        }
        // Only the adapter's own view gets the selected state here. The library wraps each tag in
        // a checkable parent whose checked state the tag copies. So in this stub a tag background
        // keyed to state_checked never changes, and one keyed to state_selected does.
        tag.setSelected(on);
    }
}
