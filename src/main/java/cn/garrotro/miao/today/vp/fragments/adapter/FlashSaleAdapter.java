/*
 * Binds flash-sale goods into today_main_flash_sale_item rows for the shared recycler adapter base
 * class. convert loads each item's image and sets a click handler that builds a goods-detail H5
 * URL from the period status and the remaining stock. It also shows a sold-out overlay and fills
 * the price views. Prices are whole cents divided by 100. bindPriceViews builds HTML that mixes an
 * inline mipmap icon, resolved by name through createImageGetter, with the miao-money amount and
 * the cash price. buildOriginalPrice strikes through the list price.
 */
package cn.garrotro.miao.today.vp.fragments.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.TodayFlashSaleGood;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;

public class FlashSaleAdapter extends CustomARecyclerViewAdapter<TodayFlashSaleGood>{

    private Context context;
    /**
     * The pattern always gives at least two decimals and at most three, so 2000 cents formats as
     * "20.00" and 1999 cents as "19.99".
     */
    private final DecimalFormat priceFormat;

    public FlashSaleAdapter(Context context, List<TodayFlashSaleGood> list){
        super(list);
        this.context = context;
        priceFormat = new DecimalFormat("0.00#");
    }

    @Override
    public void convert(VH holder, final TodayFlashSaleGood good, int position) {
        TextView goodsTitle = (TextView) holder.getView(R.id.today_goods_title);
        final TextView goodsOriginalPrice = (TextView) holder.getView(R.id.today_goods_price_1_tip);
        final TextView goodsSpecialPriceStr = (TextView) holder.getView(R.id.today_goods_price_1_start);
        final TextView goodsSpecialPrice = (TextView) holder.getView(R.id.today_goods_price_1_end);
        final ImageView goodIconPic = (ImageView) holder.getView(R.id.ivCover);
        final ImageView goodsIcon = (ImageView) holder.getView(R.id.today_goods_icon_1);

        // The default icon is reset before every load because recycled holders would otherwise
        // keep the previous row's image while the new one loads.
        goodsIcon.setImageResource(R.mipmap.today_default_icon);
        if (good != null) {
            ImageLoader.with(context)
                    .url(good.getSmallImage())
                    .placeHolder(R.mipmap.today_default_icon)
                    .error(R.mipmap.today_default_icon)
                    .into(goodsIcon);
        }

        // The listener is attached even for a null good; such a click only logs the event and
        // reports it to Sensors.
        goodsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                StatisticsUtil.statisticsOnEvent(context,"22-01-09","今日点击推荐商品的单个商品");
                if (good != null){
                    Intent intent = new Intent();
                    // Status 2 adds skill_id only while residueStock is non-zero; status 6 always
                    // adds it; every other status links to the plain detail page by commoditySn.
                    if(good.getPeriodStatus()==2) {
                        if (good.getResidueStock() != 0) {
                            intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + good.getCommoditySn() + "&skill_id=" + good.getId());
                        } else {
                            intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + good.getCommoditySn());
                        }
                    }else if (good.getPeriodStatus()==6){
                        intent.putExtra("url",H5Urls.getACTION_GOODSDETAILS_URL() + good.getCommoditySn()+"&skill_id=" + good.getId());
                    }
                    else{
                        intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + good.getCommoditySn());
                    }


                    // The built URL goes in the "url" extra, and the router opens it in the H5
                    // container.
                    ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Rows with a null good keep only the default icon and the click handler; the texts and
        // overlay are not touched.
        if (good == null){
            return;
        }

        // The cover overlay shows for period status 4 or 5, or for zero remaining stock, whatever
        // the status.
        if (good.getPeriodStatus()==5 || good.getResidueStock()==0 ||good.getPeriodStatus()==4){
            goodIconPic.setVisibility(View.VISIBLE);
        }
        else{
            goodIconPic.setVisibility(View.GONE);
        }
       goodsTitle.setText(good.getCommodityName());
        // The price-prefix view is passed as bindPriceViews' first view and the price-end view as
        // its second.
        bindPriceViews(good, goodsSpecialPriceStr, goodsSpecialPrice);
        goodsOriginalPrice.setText(buildOriginalPrice(good));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = super.onCreateViewHolder(parent, viewType);
        // AutoUtils is applied once when each holder is created, not on every rebind.
        AutoUtils.auto(holder.getConvertView());
        return holder;
    }

    /**
     * Resolves an img src such as today_goods_miao by reading the static field of that name on
     * R.mipmap and loading the drawable it names, bounded to its intrinsic size. Any failure, such
     * as an unknown name, is swallowed and null is returned.
     */
    private Html.ImageGetter createImageGetter(){
        return new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                try {
                    Class<?> drawableId = R.mipmap.class;
                    Field field = drawableId.getField(source);
                    int resourceId = Integer.parseInt(field.get(null).toString());
                    drawable = context.getResources().getDrawable(resourceId);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                } catch (Throwable e) {
                }
                return drawable;
            }
        };
    }

    /**
     * Fills two price views from killMiaoMoney and killPrice in cents. If money is 0, the first
     * view shows only the cash price. If the cash price is 0 or less, the first view shows the
     * icon and money only. Otherwise the first view shows the icon, the money and " + ", and the
     * second view shows the cash. In the first two cases the second view is cleared and hidden.
     */
    private void bindPriceViews(TodayFlashSaleGood good, TextView orignalPrice, TextView specialPrice) {
        if (good == null) {
            orignalPrice.setText("");
            specialPrice.setText("");
            specialPrice.setVisibility(View.GONE);
        } else {
            int money = good.getKillMiaoMoney();
            // Float division turns cents into yuan for display, and the remainder check below
            // picks the format.
            float price = (float)good.getKillPrice() / 100.0f;
            String orignalPriceTxt = "";
            // A non-zero cent part keeps two decimals, while whole amounts drop them: 1990 becomes
            // "19.90" and 2000 becomes "20".
            if ((good.getKillPrice()) % 100 > 0) {
                orignalPriceTxt = "<font color='#FE720C'><small>¥</small>"
                        + String.format("%.2f", price)
                        + "</font>";
            } else {
                orignalPriceTxt = "<font color='#FE720C'><small>¥</small>"
                        + String.format("%d", (int)price)
                        + "</font>";
            }
            if (money == 0) {
                orignalPrice.setText(Html.fromHtml(orignalPriceTxt));
                specialPrice.setText("");
                specialPrice.setVisibility(View.GONE);
            } else if (price <= 0) {
                // The img tag needs the custom ImageGetter, because Html.fromHtml cannot load an
                // app resource from a name on its own.
                orignalPrice.setText(Html.fromHtml(("<img src='today_goods_miao'/><font color='#fe720c'>" + money + "</font>"),
                        createImageGetter(), null));
                specialPrice.setText("");
                specialPrice.setVisibility(View.GONE);
            } else {
                String txt = "<img src='today_goods_miao'/><font color='#fe720c'>" +
                        money + "</font>"
                        + "<font color='#fe720c'> + </font>";
                orignalPrice.setText(Html.fromHtml(txt, createImageGetter(), null));

                specialPrice.setVisibility(View.VISIBLE);
                specialPrice.setText(Html.fromHtml(orignalPriceTxt));
            }
        }
    }

    /**
     * Builds "原价：¥" plus the formatted salesPrice and strikes through everything after the
     * full-width colon, so only the label stays plain. For salesPrice 2990 the text is
     * "原价：¥29.90"; the colon is at index 2, so the strike covers "¥29.90" from index 3 to the end.
     */
    private Spannable buildOriginalPrice(TodayFlashSaleGood good) {
        if (good != null) {
            String priceTxt = "原价：¥" + priceFormat.format(good.getSalesPrice() / 100.0f);
            Spannable spannable = new SpannableString(priceTxt);
            spannable.setSpan(new StrikethroughSpan(), priceTxt.indexOf("：") + 1,
                    priceTxt.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannable;
        } else {
            return new SpannableString("");
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // One layout serves every view type.
        return R.layout.today_main_flash_sale_item;
    }
}
