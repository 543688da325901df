package cn.garrotro.miao.module_home.widget.mission;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Once a carousel stops scrolling, moves it on so that the item nearest the centre stands exactly
 * in the centre.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(lm instanceof CarouselLayoutManager)) return;
        CarouselLayoutManager manager = (CarouselLayoutManager) lm;
        int offset = manager.getOffsetToCenter();
        if (offset == 0) return;
        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, offset);
        } else {
            recyclerView.smoothScrollBy(offset, 0);
        }
    }
}
