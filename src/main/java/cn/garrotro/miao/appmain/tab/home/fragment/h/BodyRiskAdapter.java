/*
 * Binds risk factor entries into a row of icon cells, each showing the factor's name and an icon
 * whose address is built from that name. Spacing is set so that only the last cell has no right
 * gap.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.miao.R;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BodyRiskAdapter extends BaseQuickAdapter<HealthValueDetailEntity.RiskFactorListEntity, BaseViewHolder> {

    /**
     * Template with one %s, which convert fills with the trimmed factor name.
     */
    private String iconUrlFormat = "https://images.example/RiskFactor/%s.png";

    public BodyRiskAdapter(int layoutResId, @Nullable List<HealthValueDetailEntity.RiskFactorListEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, HealthValueDetailEntity.RiskFactorListEntity item) {
        View llIcon = helper.getView(2131298782);

        // Position comes from indexOf, which returns the first equal element; with three items,
        // indices 0 and 1 get a 10dp right margin and index 2 gets none.
        int i = mData.indexOf(item);
        ViewGroup.MarginLayoutParams llIconLayoutParams = (ViewGroup.MarginLayoutParams) llIcon.getLayoutParams();
        if (i == mData.size() - 1) {
            llIconLayoutParams.rightMargin = 0;
        } else {
            llIconLayoutParams.rightMargin = SizeUtils.dp2px(10);
        }

        llIcon.setLayoutParams(llIconLayoutParams);

        helper.setText(R.id.tv_icon_name, item.getRiskFactorName());


        //设置图标
        if (TextUtils.isEmpty(item.getRiskFactorName()) || item.getRiskFactorName() == null) {
            return;
        }
        // Trimming keeps surrounding spaces out of the icon address.
        String smallIconName = item.getRiskFactorName().trim();
        Glide.with(mContext).load(String.format(iconUrlFormat, smallIconName)).into((ImageView) helper.getView(cn.garrotro.clean.data.R.id.iv_icon));


    }
}
