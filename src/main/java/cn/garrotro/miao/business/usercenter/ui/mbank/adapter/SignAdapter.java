/*
 * Binds daily sign-in cells: a date label, a reward button whose look depends on model.isShow(),
 * and a line to the next cell that only the last cell hides.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.garrotro.data.entity.mbank.BankSignBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.List;

public class SignAdapter extends CustomARecyclerViewAdapter<BankSignBean.TuplesBean> {

    private Context context;

    public SignAdapter(Context context, List data) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(VH holder, BankSignBean.TuplesBean model, int pos) {
        View line = holder.getView(R.id.line);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        Button btnScore = (Button) holder.getView(R.id.btn_score);
        // Both sides are compared as yyyy-MM-dd strings, so a value in any other format never
        // shows as today.
        String curDay = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");
        String value = model.getValue();
        if (curDay.equals(value)) {
            tvDate.setText("今日");
        } else {
            // Characters 5 to 10 of a yyyy-MM-dd string are MM-dd. Shorter or empty values leave
            // the label unchanged.
            if (!TextUtils.isEmpty(value) && value.length() >= 10) {
                tvDate.setText(value.substring(5, 10));
            }
        }
        // A shown cell gets the white icon, a white line and no text, and grows to 1.2x with an
        // animation.
        if (model.isShow()) {
            btnScore.setBackgroundResource(R.mipmap.mycenter_bank_sign_write);
            line.setBackgroundColor(Color.parseColor("#ffffff"));
            btnScore.setText("");
            btnScore.animate().scaleX(1.2f).scaleY(1.2f).start();
        } else {
            // The scale is reset without animation because a recycled holder may still be enlarged
            // from a shown cell.
            btnScore.setScaleX(1);
            btnScore.setScaleY(1);
            btnScore.setBackgroundResource(R.mipmap.mycenter_bank_sign_blue);
            line.setBackgroundColor(Color.parseColor("#8496d0"));
            btnScore.setText("+" + model.getMiaoMoney());
        }
        // Visibility is set in both branches because holders are reused; only the last position
        // hides the line.
        if (pos == getItemCount() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(vh.getConvertView());
        return vh;
    }

    @Override
    public int getLayoutId(int pos) {
        return R.layout.mycenter_bank_sign_item;
    }
}
