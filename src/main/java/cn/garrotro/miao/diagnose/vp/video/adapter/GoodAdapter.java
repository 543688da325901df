/*
 * Builds the product cards of a ViewPager, one page per entry in goods. instantiateItem inflates a
 * card and fills its title, subtitle and price. It picks a background from the product type, adds
 * the card to the container and returns that same view as the page key. destroyItem removes it
 * again. Tapping a card opens the item's jump URL through ModuleJumpUtil_New and records the click
 * with the Sensors Data helper. selectedData is stored and returned for callers, and page building
 * does not use it.
 */
package cn.garrotro.miao.diagnose.vp.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.garrotro.data.entity.YouZanVideoDoctorBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GoodAdapter extends PagerAdapter {

    private List<YouZanVideoDoctorBean> goods;
    private Context context;
    private YouZanVideoDoctorBean selectedData;

    /**
     * Indexed by product type minus one: type 1 uses index 0 and type 4 uses index 3.
     */
    private int[] backgroundResIds = {R.mipmap.diagnose_goods_day_service, R.mipmap.diagnose_goods_month_service, R.mipmap.diagnose_goods_year_service, R.mipmap.diagnose_goods_year_package};


    public GoodAdapter(Context context, List<YouZanVideoDoctorBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        if (this.goods != null) {
            return this.goods.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the view itself, so identity is enough.
        return view == object;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View viewGroup = LayoutInflater.from(context)
                .inflate(R.layout.diagnose_vp_item_goods, null, false);

        FrameLayout frameLayout = viewGroup.findViewById(R.id.fl_background);
        TextView title = viewGroup.findViewById(R.id.tv_title);
        TextView subTitle = viewGroup.findViewById(R.id.tv_sub_title);
        TextView money = viewGroup.findViewById(R.id.tv_money);

        Button btnTag = viewGroup.findViewById(R.id.btn_tag);
        // Relies on position being below getCount. With a null goods list, getCount is 0, so no
        // page is requested.
        YouZanVideoDoctorBean goodsItem = goods.get(position);
        int hhProductType = goodsItem.getHhProductType();
        // product types 1..4 each map to one background image
        if (hhProductType == 1) {
            // Only type 1 shows the tag button.
            btnTag.setVisibility(View.VISIBLE);
        } else {
            btnTag.setVisibility(View.GONE);
        }

        // The range check keeps the array index in bounds. Types outside 1 to 4 keep the layout's
        // own background.
        if (hhProductType >= 1 && hhProductType <= 4) {
            frameLayout.setBackgroundResource(backgroundResIds[hhProductType - 1]);
        }
        title.setText(goodsItem.getCommodity_name());
        subTitle.setText(goodsItem.getCommodity_subtitle());
        // The stored price is in hundredths, so 1990 becomes "19.90". String.format uses the
        // default locale for the decimal separator.
        money.setText(String.format("%.2f", goodsItem.getSale_price() / 100f));
        CommonUtils.settingCommonNumberFonts2(context, money);
        viewGroup.setOnClickListener((view) -> {
            // The lambda captures this page's item, so each card opens its own URL.
            ModuleJumpUtil_New.toJump(context, goodsItem.getJump_url());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns whatever was last passed to setSlectData, or null if it was never set.
     */
    public YouZanVideoDoctorBean getSlectData() {
        return selectedData;
    }

    public void setSlectData(YouZanVideoDoctorBean selectedData) {
        this.selectedData = selectedData;
    }
}
