/*
 * Shows one commodity passed in the Intent as the serializable extra "good". initView finds the
 * views and links the drug list text to DrugList. initData then reads the extra, picks a
 * background and the drug section by product type, and fills the title, subtitle and price.
 */
package cn.garrotro.miao.diagnose.vp.video;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.CommodityListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class GoodDetailActivity extends MiaoActivity {
    private CommodityListBean commodity;
    private FrameLayout bgContainer;
    private TextView drugTag, drugListLink, titleText, nameText, priceText;
    private LinearLayout drugLayout;
    /**
     * Indexed by bindCommodity: product types 1 to 3 use indices 1 to 3, and type 4 uses index 0.
     */
    private int[] packageIcons = new int[]{
            R.mipmap.diagnose_goods_year_package,
            R.mipmap.diagnose_goods_day_service,
            R.mipmap.diagnose_goods_month_service,
            R.mipmap.diagnose_goods_year_service};

    /**
     * The drug tag and drug layout are hidden first, so only product type 4 shows them. Types
     * other than 1 to 4 leave the background as the layout set it.
     */
    private void bindCommodity(CommodityListBean cmd) {
        int productType = cmd.getHhProductType();
        drugTag.setVisibility(View.GONE);
        drugLayout.setVisibility(View.GONE);
        if (productType == 1) {
            bgContainer.setBackgroundResource(packageIcons[1]);
        } else if (productType == 2) {
            bgContainer.setBackgroundResource(packageIcons[2]);
        } else if (productType == 3) {
            bgContainer.setBackgroundResource(packageIcons[3]);
        } else if (productType == 4) {
            drugTag.setVisibility(View.VISIBLE);
            drugLayout.setVisibility(View.VISIBLE);
            bgContainer.setBackgroundResource(packageIcons[0]);
        }
    }

    @Override
    public void initData() {
        commodity = (CommodityListBean) getIntent().getSerializableExtra("good");
        // A missing extra leaves every view with its layout defaults.
        if (commodity == null) {
            return;
        }
        bindCommodity(commodity);
        titleText.setText(commodity.getCommodity_name());
        nameText.setText(commodity.getCommodity_subtitle());
        // The sale price is treated as an integer count of hundredths. For example, 1999 becomes
        // 19.99 and is printed with two decimals; String.format uses the default locale, so the
        // decimal separator can vary.
        String str = String.format("%.2f", (float) commodity.getSale_price() / 100);
        priceText.setText(str);
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("服务详情");
        titleBarView.setDividerHeight(0);
        bgContainer = findViewById(R.id.fr_bg);
        drugTag = findViewById(R.id.tv_drag);
        drugLayout = findViewById(R.id.ll_drug);
        drugListLink = findViewById(R.id.tv_PRDL);
        // Opens the DrugList screen with the reimbursement drug list text.
        drugListLink.setOnClickListener(v -> {
            startActivity(new Intent(context, DrugList.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This id comes from the R class of the cn.garrotro.clean.data package, not from this
        // module's R.
        titleText = findViewById(cn.garrotro.clean.data.R.id.tv_title);
        nameText = findViewById(R.id.tv_name);
        priceText = findViewById(R.id.tv_price);
        CommonUtils.settingCommonNumberFonts2(context, priceText);
    }

    @Override
    public int getContentViewName() {
        return R.layout.diagnose_activity_good_detail;
    }
}
