/*
 * Binds purchase options into grid cells that show a name and a price line, and keeps a single
 * selection. While binding, buildPayText works out the cash left after points are deducted, writes
 * that amount and a pay-way flag back onto the Recommend, and builds HTML text with an inline
 * points icon. Clicking a cell marks it selected, clears the previous cell and records its
 * Recommend, which the dialog reads on confirm. Binding position 0 fires that click, so the first
 * option starts out selected.
 */
package cn.garrotro.miao.doctor.wigdet.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garrotro.data.entity.Recommend;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectPayAdapter extends CustomARecyclerViewAdapter<Recommend> {

    private Context context;
    private float needPayPrice;
    /**
     * The cell currently shown as selected, kept so the next click can clear it.
     */
    private View selectedView;
    private Recommend selectedGood;

    public SelectPayAdapter(List data, Context context) {
        super(data);
        this.context = context;
    }

    public float getNeedPayPrice() {
        return needPayPrice;
    }

    public Recommend getSelectGood() {
        return selectedGood;
    }

    public void setNeedPayPrice(float needPayPrice) {
        this.needPayPrice = needPayPrice;
    }

    public void setSelectGood(Recommend selectedGood) {
        this.selectedGood = selectedGood;
    }

    @Override
    public void convert(VH vh, final Recommend recommend, int position) {
        TextView timeTextView = (TextView) vh.getView(R.id.tv_time);
        TextView priceTextView = (TextView) vh.getView(R.id.tv_price_find);
        timeTextView.setText(recommend.getRecommend_name());
        priceTextView.setText(buildPayText(recommend, priceTextView));
        CommonUtils.settingCommonNumberFonts(context, priceTextView);

        // A new listener is set on every bind, so a recycled cell selects whichever item it last
        // showed.
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectedGood = recommend;
                v.setSelected(true);
                if (selectedView!=null) {
                    selectedView.setSelected(false);
                }
                selectedView = v;


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Each time position 0 is bound, the click fires in code, which makes the first item the
        // selection and highlights its cell.
        if (position==0) {
            vh.getConvertView().callOnClick();
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = super.onCreateViewHolder(parent, viewType);
        // Applies AutoUtils scaling to each newly inflated cell.
        AutoUtils.auto(vh.getConvertView());
        return vh;
    }

    @Override
    public int getLayoutId(int viewType) {
        return cn.garrotro.miao.R.layout.doctor_btm_no_buy;
    }

    /**
     * Prices are in cents and shown with two decimals, so 12900 becomes 129.00. Without points,
     * the market price is labelled 原价; otherwise the sale price is labelled 抵扣前. The strike runs
     * from after the full-width colon to the end, leaving the label itself unstruck. A null item
     * gives empty text.
     */
    private Spannable buildOriginalPriceText(Recommend recommend) {
        if (recommend != null) {
            String text = "原价：¥" + String.format("%.2f", recommend.getMarket_price() / 100.0F);
            String showText = "抵扣前：¥" + String.format("%.2f", recommend.getSale_price() / 100.0F);
            if (recommend.getPay_point()==0) {
                text = "原价：¥" + String.format("%.2f", recommend.getMarket_price() / 100.0F);
            } else {
                text = showText;
            }
            Spannable spannable = new SpannableString(text);
            spannable.setSpan(new StrikethroughSpan(), text.indexOf("：") + 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return new SpannableString("");
    }

    /**
     * 根据所选择的项目显示不同金额样式
     *
     * @param recommend
     * @return
     */
    private Spanned buildPayText(Recommend recommend, TextView defaultView) {
        if (recommend != null) {
            // Points convert to money as pay_point / deduction. With sale_price 9900, 500 points
            // and deduction 10, this leaves 99 - 50 = 49, so pay_way is 0. With 2000 points the
            // result is negative and pay_way becomes 1, meaning the points alone cover the price.
            float needPrice = recommend.getSale_price() / 100.0F - (recommend.getPay_point() == 0 ? 0f : recommend.getPay_point() * 1f / recommend.getDeduction());
            if (needPrice <= 0) {
                //秒付
                recommend.setPay_way(1);
            } else {
                recommend.setPay_way(0);
            }
            recommend.setNeed_pay_price(needPrice);

            String text = "";
            // Three layouts: no points shows the price at 25sp; points that cover everything show
            // the icon and point count at 25sp; a mix shows price, plus sign, icon and points at
            // 18sp so they fit.
            if (recommend.getPay_point() == 0) {
                //返回原价
                defaultView.setTextSize(25);
                text = "<font color='#FE720C'><small>¥</small>" + String.format("%.2f", needPrice) + "</font>";
            } else {
                if (recommend.getPay_way() == 1) {
                    defaultView.setTextSize(25);
                    text = "<img src='doctor_goods_miao' /><font color='#9b9b9b'>" + recommend.getPay_point() + "</font>";
                } else {
                    defaultView.setTextSize(18);
                    text = "<font color='#FE720C'><small>¥</small>" + String.format("%.2f", needPrice) + "</font>" +
                            "<font color='#9b9b9b'>+</font>" +
                            "<img src='doctor_goods_miao' /><font color='#9b9b9b'>" + recommend.getPay_point() + "</font>";
                }

            }
            return Html.fromHtml(text, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = null;
                    try {
                        // The img src names a drawable field; reflection on the R.drawable class
                        // turns that name into its resource id.
                        int src = Integer.parseInt(cn.garrotro.miao.R.drawable.class.getField(source).get(null).toString());
                        drawable = context.getResources().getDrawable(src);
                        drawable.getPadding(new Rect(0, 0, 0, DensityUtil.dip2px(context, 25)));
                        // Html needs explicit bounds to give the image a size, so the drawable's
                        // intrinsic size is used; any exception leaves null as the result.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return drawable;
                }
            }, null);
        }
        return Html.fromHtml("");
    }
}
