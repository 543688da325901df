/*
 * Shows a dialog anchored to the bottom of the screen that holds a grid of icon-and-label items,
 * built through the nested generic Builder. Callers add items (each with an optional text colour),
 * a title, listeners and a cancel flag, then call build. build inflates grid_dialog, sizes the
 * window to full width at the bottom with a slide animation, and attaches a GridAdapter that reads
 * the builder's lists. It also wires the close view to dismiss. Item clicks report the dialog, the
 * clicked view and the position to the listener. The dialog's setContentView overrides record
 * whichever view becomes the content.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BottomGridDialog extends Dialog {

    /**
     * Holds the view last passed to, or inflated by, any setContentView overload.
     */
    private View contentView;

    public BottomGridDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    public BottomGridDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BottomGridDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(@NonNull View view) {
        contentView = view;
        super.setContentView(view);
    }


    public static class Builder<T> {
        private OnItemClickListener onItemClickListener;
        private DialogInterface.OnDismissListener onDismissListener;
        /**
         * items and itemColors are parallel lists: index i of itemColors is the text colour of
         * item i, and 0 means the default colour.
         */
        private List<T> items;
        private List<Integer> itemColors;
        private Context context;
        /**
         * Assigned in build and read by the close and item click handlers when they fire.
         */
        private BottomGridDialog dialog;
        private Builder<T>.GridAdapter adapter;
        private GridView gridView;
        private View bottomView;
        private TextView titleView;
        private boolean showBottom;
        private String title;
        /**
         * Passed to Dialog.setCancelable in build, which governs cancelling with the back key.
         */
        private boolean cancelableOutside = true;

        public interface OnItemClickListener {
            void onClick(BottomGridDialog dialog, View view, int position);
        }

        public Builder(Context context) {
            this(context, false);
        }

        public Builder(Context context, boolean showBottom) {
            this.context = context;
            items = new ArrayList<>();
            itemColors = new ArrayList<>();
            this.showBottom = showBottom;
        }

        /**
         * Stores colour 0, so getView falls back to 0xff333333; passing 0 to the other overload
         * has the same effect.
         */
        public Builder addItem(T item) {
            items.add(item);
            itemColors.add(0);
            return this;
        }

        public Builder addItem(T item, int color) {
            items.add(item);
            itemColors.add(color);
            return this;
        }

        /**
         * title, showBottom, the cancel flag and the dismiss listener are read once here, so
         * setting them after build has no effect. onItemClickListener is read at click time, so
         * setting it later still applies.
         */
        public BottomGridDialog build() {
            dialog = new BottomGridDialog(context);
            View view = View.inflate(context, R.layout.grid_dialog, null);
            gridView = (GridView) view.findViewById(R.id.listview);
            bottomView = view.findViewById(R.id.ll_bottom);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            View rlClose = view.findViewById(R.id.rl_close);
            // showBottom decides whether the ll_bottom section is shown or removed from layout.
            if (showBottom)
                bottomView.setVisibility(View.VISIBLE);
            else bottomView.setVisibility(View.GONE);

            // A null or empty title hides the title view entirely instead of showing a blank line.
            if (TextUtils.isEmpty(title))
                titleView.setVisibility(View.GONE);
            else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Full width together with the zeroed decor padding makes the sheet span the
                // screen edge to edge.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            dialog.setCancelable(cancelableOutside);
            adapter = new GridAdapter();
            gridView.setAdapter(adapter);
            // Goes through the overridden setContentView, so the dialog's contentView field points
            // at this inflated layout.
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Applied only if the listener was set on the builder before build.
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            rlClose.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return dialog;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            onDismissListener = dismissListener;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelableOutside = cancelable;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        private class GridAdapter extends BaseAdapter {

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
            public View getView(final int i, View convertView, ViewGroup viewGroup) {
                // Label and icon are resolved per item; see getText and getIconRes for the
                // fallbacks used when an item does not implement IBottomData.
                String text = getText(getItem(i));
                int icRes = getIconRes(getItem(i));
                ViewHolder holder;
                // Recycled rows reuse the holder stored as the view's tag, avoiding repeated
                // findViewById calls.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_bottom_grid_dialog, viewGroup, false);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.ic);
                    holder.text = (TextView) convertView.findViewById(R.id.tv_item);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.text.setText(text);
                holder.icon.setImageResource(icRes);
                // The colour is set on every bind because rows are recycled; for example,
                // addItem(x, 0xffff0000) renders red, while a recycled view then bound to
                // addItem(y) is reset to 0xff333333.
                Integer color = itemColors.get(i);
                if (color != 0) {
                    holder.text.setTextColor(color);
                } else {
                    holder.text.setTextColor(0xff333333);
                }
                // A new listener is attached on each bind so the captured position i matches the
                // row now shown, not the one the recycled view held before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(dialog, v, i);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                return convertView;
            }

            /**
             * Null items and items that are not IBottomData get resource 0.
             */
            private int getIconRes(Object item) {
                if (item == null) {
                    return 0;
                } else if (item instanceof IBottomData) {
                    IBottomData data = (IBottomData) item;
                    return data.getIcRes();
                }
                return 0;
            }

            /**
             * Null becomes an empty string, IBottomData supplies getPickerViewText, and any other
             * object falls back to toString.
             */
            private String getText(Object item) {
                if (item == null) {
                    return "";
                } else if (item instanceof IBottomData) {
                    IBottomData data = (IBottomData) item;
                    return data.getPickerViewText();
                }
                return item.toString();
            }

            private class ViewHolder {
                TextView text;
                ImageView icon;
            }
        }
    }
}
