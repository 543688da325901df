package cn.garrotro.miao.module_home.widget.sdlv;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row of {@link SlideAndDragListView} shows when slid open. A row takes the menu whose
 * menuViewType equals its adapter's getItemViewType. The ITEM_ values are what
 * OnMenuItemClickListener.onMenuItemClick returns.
 */
public class Menu {
    public static final int ITEM_NOTHING = 0;
    public static final int ITEM_SCROLL_BACK = 1;
    public static final int ITEM_DELETE_FROM_BOTTOM_TO_TOP = 2;

    private final boolean wannaOver;
    private final boolean wannaTransparentWhileDragging;
    private final int menuViewType;
    private final List<MenuItem> items = new ArrayList<>();

    public Menu(boolean wannaOver, boolean wannaTransparentWhileDragging, int menuViewType) {
        this.wannaOver = wannaOver;
        this.wannaTransparentWhileDragging = wannaTransparentWhileDragging;
        this.menuViewType = menuViewType;
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }

    List<MenuItem> getItems() {
        return items;
    }

    int getMenuViewType() {
        return menuViewType;
    }
}
