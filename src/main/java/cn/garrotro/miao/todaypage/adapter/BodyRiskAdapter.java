/*
 * Binds each risk factor entry to a row. The factor name goes into a text view and also picks an
 * icon, which GlideEngine loads from a URL made by putting the trimmed name into imageUrlFormat.
 * The row's right margin comes from the item's position in mData, so there is a gap after every
 * item except the last.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.miao.util.imageEngine.impl.GlideEngine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BodyRiskAdapter extends BaseQuickAdapter<HealthValueDetailEntity.RiskFactorListEntity, BaseViewHolder> {

    //风险因素
    private String imageUrlFormat = "https://img.cdn-host.example/RiskFactor/%s.png";

    public BodyRiskAdapter(int layoutResId, @Nullable List<HealthValueDetailEntity.RiskFactorListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HealthValueDetailEntity.RiskFactorListEntity item) {
        View layout = helper.getView(R.id.fl_riskfactor);
        int position = mData.indexOf(item);

        //设置间隔
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        // Both branches set the margin because row views are recycled and keep their old layout
        // params; only the final item drops the 10dp gap.
        if (position == mData.size() - 1) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = DensityUtil.dip2px(10);
        }
        layout.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_icon_name, item.getRiskFactorName());

        if (!TextUtils.isEmpty(item.getRiskFactorName()) && item.getRiskFactorName() != null) {
            GlideEngine.loadImage((ImageView) helper.getView(R.id.iv_icon), String.format(imageUrlFormat, item.getRiskFactorName().trim()));
        }

    }
}
