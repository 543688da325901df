/*
 * Binds each Indicator to a home_item_indicator row and sets its RadioButton from the item's
 * checked flag on every bind. The adapter holds no selection of its own, so changing the checked
 * item means updating the items and rebinding.
 */
package cn.garrotro.miao.mind;

import android.util.Log;
import android.widget.RadioButton;

import cn.garrotro.data.entity.Indicator;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import java.util.List;

public class IndicatorAdapter extends CustomARecyclerViewAdapter<Indicator> {
    public IndicatorAdapter(List<Indicator> data) {
        super(data);
    }

    @Override
    public void convert(VH holder, Indicator item, int position) {
        Log.e("zzz", position + "ss");
        RadioButton rd = holder.getView(R.id.rd);
        rd.setChecked(item.isChecked());
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.home_item_indicator;
    }
}
