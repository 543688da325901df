/*
 * Binds one recommended-goods entry to each item_recomment_goods row: a rounded image, the name,
 * the sale price, and the market price with a yen sign and a strike-through. Both prices are
 * divided by 100 and rounded half-up to two decimals before display.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.domain.model.today.ValueHRecommendGoodsEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.util.imageEngine.impl.GlideEngine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class RecommendGoodsAdapter extends BaseQuickAdapter<ValueHRecommendGoodsEntity.DataEntity, BaseViewHolder> {
    public RecommendGoodsAdapter(@Nullable List<ValueHRecommendGoodsEntity.DataEntity> data) {
        super(R.layout.item_recomment_goods, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ValueHRecommendGoodsEntity.DataEntity item) {
        TextView tvOriginPriceDetailGoods = helper.getView(R.id.tvRecommendGoodsOriginPrice);
        // The strike-through flag is OR-ed into the existing paint flags so other flags stay set.
        // It is applied on every bind, so recycled rows always carry it.
        tvOriginPriceDetailGoods.getPaint().setFlags(tvOriginPriceDetailGoods.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Loads the item's small image into the rounded-corner image view.
        GlideEngine.loadCornerImageByGlideTransform((ImageView) helper.getView(R.id.ivRecommendGoodsImage), item.getSmallImage(), null, 16);
        // Price is divided by 100 and then scaled to exactly two decimal places with half-up
        // rounding.
        BigDecimal bigDecimalSalePrice = BigDecimal.valueOf(item.getSalePrice()/100).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal bigDecimalMarketPrice = BigDecimal.valueOf(item.getMarketPrice()/100).setScale(2, BigDecimal.ROUND_HALF_UP);
        // A zero price skips the BigDecimal text and shows a fixed "0.00". The market price gets a
        // ¥ prefix and the sale price does not.
        helper.setText(R.id.tvRecommendGoodsBuyPrice, item.getSalePrice() == 0 ? "0.00" : bigDecimalSalePrice.toString())
                .setText(R.id.tvRecommendGoodsTitle, item.getCommodityName())
                .setText(R.id.tvRecommendGoodsOriginPrice, "¥" + (item.getMarketPrice() != 0 ? bigDecimalMarketPrice.toString() : "0.00"));
    }
}
