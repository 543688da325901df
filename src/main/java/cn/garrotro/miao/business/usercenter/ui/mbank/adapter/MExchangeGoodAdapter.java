/*
 * Binds cells for goods that can be exchanged: image, title and a credits price. A click fetches
 * the goods detail and opens the URL it returns. Each click also logs one of two statistics
 * events, chosen by isRecommendMode, and a view-click track.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.mbank.BankGoodsBean;
import cn.garrotro.data.entity.mbank.BankGoodsDetailBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.List;

public class MExchangeGoodAdapter extends CustomARecyclerViewAdapter<BankGoodsBean> {


    Context context;
    /**
     * Fixed at construction; it picks which of the two click events is logged.
     */
    private boolean isRecommendMode;
    private final DecimalFormat priceFormat;

    public MExchangeGoodAdapter(Context context, List<BankGoodsBean> data, boolean isRecommendMode) {
        super(data);
        this.context = context;
        this.isRecommendMode = isRecommendMode;
        // The pattern keeps at least two and at most three decimal places.
        priceFormat = new DecimalFormat("0.00#");
    }

    @Override
    public void convert(VH holder, BankGoodsBean model, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_goods_title);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_goods_icon);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_goods_price);
        // The views are fetched first, and a null model returns before any binding, so the
        // recycled cell keeps its previous content and click listener.
        if (model == null) {
            return;
        }
        ImageLoader.with(context).url(model.getImage()).placeHolder(R.mipmap.img_default).error(R.mipmap.img_default).into(ivIcon);
        tvTitle.setText(model.getTitle());
        // Credits are shown as a plain number.
        tvPrice.setText(model.getCredits() + "");
        holder.getConvertView().setOnClickListener((v) -> {
            // A detail request is sent on every click. Navigation happens later in onNext and only
            // for a non-null result, while the event logging below runs at once.
            UsercenterModel.getIns().getDuiBaGoodDetail(model.getMUrl(), new ProgressSuscriber<BankGoodsDetailBean>() {
                @Override
                public void onNext(BankGoodsDetailBean o) {
                    super.onNext(o);
                    if (o != null) {
                        ModuleJumpUtil_New.toJump(context, o.getUrl());
                    }
                }
            });
            if (isRecommendMode) {
                StatisticsUtil.statisticsOnEvent(context, "22-04-01", "妙币兑换三个推荐位的总点击量");
            } else {
                StatisticsUtil.statisticsOnEvent(context, "17-10-08", "所有商品的点击量总和");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Scaling runs once for each created holder rather than on every bind.
        VH vh = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(vh.getConvertView());
        return vh;
    }

    @Override
    public int getLayoutId(int pos) {
        return R.layout.mycenter_bank_m_exchange_good_item;
    }


}
