/*
 * Lists units by name, showing the first row's name in the primary colour and other rows in the
 * name view's normal colour. convert records which holder currently shows each position, so
 * changeViewColor can recolour a row by its position.
 */
package cn.garrotro.miao.diet.mvp.addfood.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.widget.TextView;

import cn.garrotro.miao.diet.bean.addfood.UnitBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.diet.widget.CustomBRecyclerViewAdapter;

import java.util.List;

public class AddFoodAdapter extends CustomBRecyclerViewAdapter<UnitBean> {

    private Context context;
    private SparseArray<CustomARecyclerViewAdapter.VH> viewHolders;
    private ColorStateList defaultNameColors;

    public AddFoodAdapter(List<UnitBean> items, Context context) {
        super(items);
        this.context = context;
        viewHolders = new SparseArray<>();

    }

    /**
     * Does nothing if no holder is recorded for the position.
     */
    public void changeViewColor(int position, int colorRes) {
        CustomARecyclerViewAdapter.VH vh = viewHolders.get(position);
        if (vh != null) {
            TextView textView = (TextView) vh.getView(R.id.tv_name);
            textView.setTextColor(context.getResources().getColor(colorRes));
        }

    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH vh, UnitBean unitBean, int position) {
        // Removes the earlier entry of a reused holder. Otherwise a holder first bound at 0 and
        // then reused at 5 would still be found by changeViewColor(0, ...). Counting down keeps
        // the indices valid while removing.
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            if (viewHolders.valueAt(i) == vh) {
                viewHolders.removeAt(i);
            }
        }
        viewHolders.put(position, vh);
        vh.setText(R.id.tv_name, unitBean.getUnit_name());
        TextView nameView = (TextView) vh.getView(R.id.tv_name);
        // Captured once, from the first bound row, before any highlight is applied.
        if (defaultNameColors == null) {
            defaultNameColors = nameView.getTextColors();
        }


        if (position == 0) {
            changeViewColor(position, R.color.resPrimaryColor);
        } else {
            // A reused holder may still carry the primary colour from position 0, so the normal
            // colour is set back here.
            nameView.setTextColor(defaultNameColors);
        }

    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.diet_add_food_item;
    }
}
