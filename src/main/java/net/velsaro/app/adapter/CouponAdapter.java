package net.velsaro.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

import cn.garrotro.miao.R;
import net.torvero.app.ui.Coupon;

/**
 * The vouchers one can use: name, value, last day, and a check box; checking one marks the
 * voucher chosen and tells the handler (message what 0) so the screen sums the chosen ones.
 */
public class CouponAdapter extends RowAdapter<Coupon> {

    private final Handler handler;

    public CouponAdapter(Context context, List<Coupon> coupons, int layoutId, Handler handler) {
        super(context, coupons, layoutId);
        this.handler = handler;
    }

    @Override
    protected void bind(View row, final Coupon item, int position) {
        text(row, R.id.tv_name, item.getName());
        text(row, R.id.tv_price, "¥" + item.getPrice());
        text(row, R.id.tv_time, item.getEndTime());
        View box = row.findViewById(R.id.checkbox);
        if (box instanceof CompoundButton) {
            CompoundButton check = (CompoundButton) box;
            check.setOnCheckedChangeListener(null);
            check.setChecked(item.isChecked());
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    item.setChecked(checked);
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }
}
