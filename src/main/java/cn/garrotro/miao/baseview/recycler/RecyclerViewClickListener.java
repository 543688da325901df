/*
 * Turns raw touch events on a RecyclerView into item click and long-click callbacks. Each event is
 * fed through a GestureDetector whose tap and long-press handlers find the child under the touch
 * point and report it with its layout position. Register an instance with
 * RecyclerView.addOnItemTouchListener.
 */
package cn.garrotro.miao.baseview.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener{

    private   GestureDetector gestureDetector;

    private OnItemClickListener listener;

    /**
     * Positions are layout positions, so when a header wrapper is used, the header is position 0
     * and the first data row is position 1.
     */
    public interface OnItemClickListener{
        void onItemClick(View v,int position);

        void onItemLongClick(View v,int position);
    }

    public RecyclerViewClickListener(final Context context, final RecyclerView recyclerView, OnItemClickListener l){
        this.listener = l;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // A press on empty space between or after rows finds no child and fires nothing.
                View child = recyclerView.findChildViewUnder(e.getX(),e.getY());

                if(child!=null && listener!=null){
                    listener.onItemLongClick(child,recyclerView.getChildLayoutPosition(child));
                }

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(),e.getY());
                if(child!=null && listener!=null){
                    listener.onItemClick(child,recyclerView.getChildLayoutPosition(child));
                    // Returning true here makes onInterceptTouchEvent claim this ACTION_UP, so
                    // RecyclerView keeps the event instead of passing it on to the child.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event goes through the detector; it returns true only for a tap that landed on a
        // child.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
