/*
 * Wraps any adapter given to setAdapter in a RowAdapter. Each list item is then a Row: the
 * adapter's view as its first child, with the menu buttons laid out past its right edge. Sliding
 * is only Row.scrollTo along x, from 0 to the sum of the button widths. dispatchTouchEvent handles
 * presses, moves and releases before the ListView sees them, and openRow records the one open row.
 * Item clicks come through the listener set in the constructor. getView scrolls recycled rows
 * closed, so an open state does not move to another position.
 */
package cn.garrotro.miao.module_home.widget.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list whose rows slide sideways to show the buttons of their {@link Menu} (the menu whose
 * menuViewType is the row's item view type). A horizontal move slides the row under the finger; on
 * release it stays open past half its buttons' width, else closes. One row is open at a time: a touch
 * elsewhere, or tapping the open row, closes it. A button tells OnMenuItemClickListener, whose
 * answer closes the row (ITEM_SCROLL_BACK) or closes it and tells OnItemDeleteListener
 * (ITEM_DELETE_FROM_BOTTOM_TO_TOP).
 */
public class SlideAndDragListView<T> extends DragListView<T> {

    /**
     * position excludes header views.
     */
    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    public interface OnListItemLongClickListener {
        void onListItemLongClick(View view, int position);
    }

    /**
     * Every call from this class passes MenuItem.DIRECTION_RIGHT as direction.
     */
    public interface OnSlideListener {
        void onSlideOpen(View view, View parentView, int position, int direction);

        void onSlideClose(View view, View parentView, int position, int direction);
    }

    public interface OnMenuItemClickListener {
        /**
         * The return value is compared with Menu's ITEM_ constants; any other value, such as
         * ITEM_NOTHING, leaves the row open.
         */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    private List<Menu> menus;
    private OnListItemClickListener onListItemClickListener;
    private OnSlideListener onSlideListener;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    /**
     * The distance a finger must move before a horizontal slide can start.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Row under the current press, or null for headers, empty space, or a press that only closed
     * another row.
     */
    private Row touchedRow;
    /**
     * The one row scrolled open, or null.
     */
    private Row openRow;
    private boolean sliding;
    /**
     * The row's scroll at the press, so dragging an open row carries on from where it is.
     */
    private int startScroll;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is installed on ListView's own item click, so while a row is open a tap anywhere
        // only closes it.
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (openRow != null) {
                    closeSlide();
                    return;
                }
                if (onListItemClickListener != null && view instanceof Row) {
                    // The click reports the adapter's own view, not its Row wrapper.
                    onListItemClickListener.onListItemClick(((Row) view).item, position - getHeaderViewsCount());
                }
            }
        });
    }

    public void setMenu(List<Menu> menus) {
        this.menus = menus;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        onListItemClickListener = listener;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        onSlideListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        onItemDeleteListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The original adapter's observers are forwarded through RowAdapter, so its
        // notifyDataSetChanged still reaches the list.
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    /** After the data changed: forgets a slide in progress and the open row (its position may be another's now). */
    public void updateIsWannaTriggerClick() {
        sliding = false;
        touchedRow = null;
        openRow = null;
    }

    /** Closes the open row, if any. */
    public void closeSlide() {
        if (openRow != null) {
            Row row = openRow;
            // openRow is cleared before the callback, so a listener calling closeSlide again does
            // nothing.
            openRow = null;
            row.scrollTo(0, 0);
            if (onSlideListener != null) {
                onSlideListener.onSlideClose(row.item, row, getPositionForView(row) - getHeaderViewsCount(), MenuItem.DIRECTION_RIGHT);
            }
        }
    }

    public void closeSlideMenu() {
        closeSlide();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                touchedRow = rowAt((int) downX, (int) downY);
                // A press on any other place while a row is open only closes that row. Returning
                // true keeps the press from reaching the list.
                if (openRow != null && touchedRow != openRow) {
                    closeSlide();
                    touchedRow = null;
                    return true;
                }
                startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Rows without buttons, whose width sum is 0, never slide.
                if (touchedRow == null || touchedRow.menuWidth() == 0) {
                    break;
                }
                float dx = ev.getX() - downX;
                // A slide starts only once horizontal movement exceeds both the touch slop and the
                // vertical movement, so vertical list scrolling still works.
                if (!sliding && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    // A cancel event is sent to the ListView so it drops its pending press, click
                    // and long press for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (sliding) {
                    // A finger moving left makes dx negative and scroll larger. Example: button
                    // widths 240 and startScroll 0 give dx -100 -> 100, dx -300 -> 240, dx +50 ->
                    // 0.
                    int x = (int) Math.max(0, Math.min(touchedRow.menuWidth(), startScroll - dx));
                    touchedRow.scrollTo(x, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    Row row = touchedRow;
                    // Example: button widths 240: a release at scroll 130 (over 120) opens fully,
                    // and one at 100 closes.
                    if (row.getScrollX() > row.menuWidth() / 2) {
                        row.scrollTo(row.menuWidth(), 0);
                        if (openRow != row) {
                            openRow = row;
                            if (onSlideListener != null) {
                                onSlideListener.onSlideOpen(row.item, row, getPositionForView(row) - getHeaderViewsCount(), MenuItem.DIRECTION_RIGHT);
                            }
                        }
                    } else {
                        // The row is set as openRow so that closeSlide's path resets it.
                        // onSlideClose therefore fires even if the row had not been open.
                        openRow = row;
                        closeSlide();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private Row rowAt(int x, int y) {
        // pointToPosition counts header views, and so does getFirstVisiblePosition, so their
        // difference is the child index.
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        // Header and footer views are not Rows, so pressing them never slides anything.
        return child instanceof Row ? (Row) child : null;
    }

    /**
     * The first menu with a matching view type wins. With no match the Row gets no buttons.
     */
    private Menu menuFor(int viewType) {
        if (menus != null) {
            for (Menu menu : menus) {
                if (menu.getMenuViewType() == viewType) {
                    return menu;
                }
            }
        }
        return null;
    }

    private void onButton(Row row, View button, int buttonPosition, int direction) {
        int position = getPositionForView(row) - getHeaderViewsCount();
        // A row that the list cannot place, or one whose position falls among the headers, makes
        // the button do nothing.
        if (onMenuItemClickListener == null || position < 0) {
            return;
        }
        int result = onMenuItemClickListener.onMenuItemClick(button, position, buttonPosition, direction);
        if (result == Menu.ITEM_SCROLL_BACK || result == Menu.ITEM_DELETE_FROM_BOTTOM_TO_TOP) {
            // The row is set as openRow so closeSlide can close it.
            openRow = row;
            closeSlide();
        }
        // The row is closed before the delete listener is told, so onSlideClose comes before
        // onItemDelete.
        if (result == Menu.ITEM_DELETE_FROM_BOTTOM_TO_TOP && onItemDeleteListener != null) {
            onItemDeleteListener.onItemDelete(row.item, position);
        }
    }

    /** A row: the adapter's view at the list's width, its menu's buttons laid out past its right end. */
    private static class Row extends ViewGroup {
        /**
         * The adapter's view, always child 0; children 1 and up are the buttons in menu order.
         */
        View item;
        /**
         * Position last shown, which RowAdapter compares with openRow's position.
         */
        int position = -1;
        final SlideAndDragListView<?> list;
        /**
         * Fixed when the Row is made. Rows are reused only for the same item view type, so the
         * menu stays right for the view type.
         */
        final Menu menu;

        Row(SlideAndDragListView<?> list, Menu menu) {
            super(list.getContext());
            this.list = list;
            this.menu = menu;
            Context context = list.getContext();
            if (menu != null) {
                List<MenuItem> items = menu.getItems();
                for (int i = 0; i < items.size(); i++) {
                    final MenuItem menuItem = items.get(i);
                    final int buttonPosition = i;
                    TextView button = new TextView(context);
                    button.setGravity(Gravity.CENTER);
                    button.setText(menuItem.text);
                    button.setTextColor(menuItem.textColor);
                    if (menuItem.textSize > 0) {
                        // textSize is in px, and a size of 0 or below keeps the TextView's
                        // default.
                        button.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, menuItem.textSize);
                    }
                    button.setBackground(menuItem.background);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            list.onButton(Row.this, v, buttonPosition, menuItem.direction);
                        }
                    });
                    addView(button);
                }
            }
        }

        void setItem(View view) {
            // Adapters often return the convertView passed to them, which is this same view; it is
            // then left as it is.
            if (item != view) {
                if (item != null) {
                    removeView(item);
                }
                item = view;
                // Index 0 keeps the item first, which onMeasure and onLayout rely on.
                addView(view, 0);
            }
        }

        int menuWidth() {
            int width = 0;
            if (menu != null) {
                for (MenuItem menuItem : menu.getItems()) {
                    width += menuItem.width;
                }
            }
            return width;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            // A positive height in the item's layout params is used exactly; otherwise the item is
            // measured at its own height.
            int itemHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), itemHeightSpec);
            int height = item.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                // Button i is measured at the width of menu item i - 1 and at the item's height.
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(menu.getItems().get(i - 1).width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            item.layout(0, 0, width, b - t);
            // The buttons start at the row's right edge, off screen, until the row's scroll brings
            // them into view.
            int x = width;
            for (int i = 1; i < getChildCount(); i++) {
                View button = getChildAt(i);
                button.layout(x, 0, x + button.getMeasuredWidth(), b - t);
                x += button.getMeasuredWidth();
            }
        }
    }

    /** Hands each view of the given adapter to the list inside its Row. */
    private class RowAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the original adapter, so its change notifications reach the
            // ListView.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView recycles by the forwarded view type, so a Row passed back here was built
            // for the same menu.
            Row row = convertView instanceof Row ? (Row) convertView
                    : new Row(SlideAndDragListView.this, menuFor(adapter.getItemViewType(position)));
            // The Row's old item view is passed as convertView, so the wrapped adapter can reuse
            // its own view.
            row.setItem(adapter.getView(position, row.item, row));
            // A row stays open only if it is the open row still at the same position. A Row reused
            // for another position is scrolled closed, and openRow is cleared if it was that Row.
            if (row != openRow || row.position != position) {
                row.scrollTo(0, 0);
                if (row == openRow) {
                    openRow = null;
                }
            }
            row.position = position;
            return row;
        }
    }
}
