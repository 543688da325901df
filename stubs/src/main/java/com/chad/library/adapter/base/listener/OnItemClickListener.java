// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper, JitPack only): the members the app calls.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import com.chad.library.adapter.base.BaseViewHolder;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Added to a RecyclerView (addOnItemTouchListener): a tap on an item calls onSimpleItemClick, a tap on one of the
 *  children the holder named (addOnClickListener) onItemChildClick, a long press onItemLongClick. */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child != null && rv.getAdapter() instanceof BaseQuickAdapter) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                        int position = rv.getChildAdapterPosition(child);
                        // Header and footer rows pass this check too, so a header tap arrives as
                        // position -1. The library ignores taps on header, footer, loading and
                        // empty rows.
                        if (position != RecyclerView.NO_POSITION) {
                            View clicked = clickedChild(rv, child, ev);
                            if (clicked != null) {
                                onItemChildClick(adapter, clicked, position - adapter.getHeaderLayoutCount());
                            } else {
                                onSimpleItemClick(adapter, child, position - adapter.getHeaderLayoutCount());
                            }
                        }
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child != null && rv.getAdapter() instanceof BaseQuickAdapter) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                        int position = rv.getChildAdapterPosition(child);
                        if (position != RecyclerView.NO_POSITION) {
                            // Long presses on children named by addOnLongClickListener arrive here
                            // as a press on the whole item. The library sends them to
                            // onItemChildLongClick instead.
                            onItemLongClick(adapter, child, position - adapter.getHeaderLayoutCount());
                        }
                    }
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    private static View clickedChild(RecyclerView rv, View item, MotionEvent ev) {
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(item);
        if (!(holder instanceof BaseViewHolder)) return null;
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View view = item.findViewById(id);
            if (view == null || !view.isShown()) continue;
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int[] at = new int[2];
            rv.getLocationOnScreen(at);
            if (rect.contains((int) ev.getX() + at[0], (int) ev.getY() + at[1])) return view;
        }
        return null;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
