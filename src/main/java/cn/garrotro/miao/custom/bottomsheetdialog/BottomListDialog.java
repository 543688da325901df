/*
 * A Builder collects rows, each with its own colour, along with a title, listeners and cancel
 * flags. build inflates list_dialog, shapes the window into a full-width sheet at the bottom, and
 * returns the dialog for the caller to show. A private adapter reads the builder's lists directly.
 * A row click passes the dialog, the row view and the position to the listener, and leaves
 * dismissing to that listener.
 */
package cn.garrotro.miao.custom.bottomsheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list sibling of BottomGridDialog: a bottom-anchored dialog of text rows in the order they were added, with an
 * optional title and a cancel row (showBottom).
 */
public class BottomListDialog extends Dialog {

    public BottomListDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    public static class Builder<T> {
        private OnItemClickListener onItemClickListener;
        private DialogInterface.OnDismissListener onDismissListener;
        /**
         * items and itemColors grow together in addItem, so index i in one always matches index i
         * in the other.
         */
        private final List<T> items = new ArrayList<>();
        /** Parallel to items; 0 means the default dark grey. */
        private final List<Integer> itemColors = new ArrayList<>();
        private final Context context;
        private final boolean showBottom;
        /**
         * The cancel row and the row click handlers read this field when they are clicked, so they
         * act on the dialog from the latest build.
         */
        private BottomListDialog dialog;
        private String title;
        private boolean outSideCancelable = true;

        public interface OnItemClickListener {
            void onClick(BottomListDialog dialog, View view, int position);
        }

        public Builder(Context context) {
            // Without the second argument the cancel row is hidden.
            this(context, false);
        }

        public Builder(Context context, boolean showBottom) {
            this.context = context;
            this.showBottom = showBottom;
        }

        public Builder<T> addItem(T item) {
            // A colour of 0 marks the default grey.
            return addItem(item, 0);
        }

        public Builder<T> addItem(T item, int color) {
            items.add(item);
            itemColors.add(color);
            return this;
        }

        public Builder<T> title(String str) {
            this.title = str;
            return this;
        }

        public Builder<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder<T> setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.onDismissListener = dismissListener;
            return this;
        }

        /** Whether a touch outside the list closes it. */
        public Builder<T> setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public BottomListDialog build() {
            dialog = new BottomListDialog(context);
            View view = View.inflate(context, R.layout.list_dialog, null);
            ListView listView = (ListView) view.findViewById(R.id.listview);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            View cancelView = view.findViewById(R.id.ll_bottom);
            cancelView.setVisibility(showBottom ? View.VISIBLE : View.GONE);
            // The cancel row only dismisses; it does not call the item listener.
            cancelView.setOnClickListener(v -> dialog.dismiss());
            // A null or empty title hides the title view.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // Clearing the decor padding together with MATCH_PARENT width makes the sheet
                // reach both screen edges.
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            listView.setAdapter(new ListAdapter());
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            // true unless setOutSideCancelable(false) was called.
            dialog.setCanceledOnTouchOutside(outSideCancelable);
            return dialog;
        }

        private class ListAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public T getItem(int i) {
                return items.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_bottom_list_dialog, parent, false);
                }
                TextView text = (TextView) convertView.findViewById(R.id.tv_item);
                T item = getItem(i);
                // Items that implement IBottomData show their picker text; any other item shows
                // String.valueOf, so a null item shows "null".
                text.setText(item instanceof IBottomData ? ((IBottomData) item).getPickerViewText() : String.valueOf(item));
                int color = itemColors.get(i);
                // A colour such as 0xffff0000 is used as given. 0 falls back to 0xff333333, so
                // fully transparent black can't be picked.
                text.setTextColor(color != 0 ? color : 0xff333333);
                // The listener is set on every bind because a recycled convertView may now show
                // another position, and the captured i must match it.
                convertView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(dialog, v, i);
                    }
                });
                return convertView;
            }
        }
    }
}
