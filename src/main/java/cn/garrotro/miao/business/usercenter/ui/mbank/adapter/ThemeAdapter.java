/*
 * Pages theme cards for a ViewPager from a list of HealthSignThemeNet records. instantiateItem
 * inflates a card, colors its rounded background from the theme, and fills the title, job name,
 * logo, current badge and final reward. It then adds the card to the container and returns the
 * view itself as the page key; isViewFromObject matches that key by identity, and destroyItem
 * removes the view. selectedData is only stored and returned.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.garrotro.data.entity.CommodityListBean;
import cn.garrotro.data.entity.mbank.HealthSignTheme;
import cn.garrotro.data.entity.mbank.HealthSignThemeNet;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.List;

public class ThemeAdapter extends PagerAdapter {

    private List<HealthSignThemeNet.RecordsBean> themes;
    private Context context;
    private CommodityListBean selectedData;

    public ThemeAdapter(Context context, List<HealthSignThemeNet.RecordsBean> themes) {
        this.themes = themes;
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page key is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return themes == null ? 0 : themes.size();
    }

    /**
     * Looks up a drawable id by field name on R.mipmap through reflection. Any failure, such as an
     * unknown name, prints the stack trace and yields 0.
     */
    public int getResourceId(String iconUrl) {
        int i;
        try {
            i = Integer.parseInt(R.mipmap.class.getField(iconUrl).get(null).toString());
        } catch (Exception e) {
            i = 0;
            e.printStackTrace();
        }
        return i;
    }

    public CommodityListBean getSlectData() {
        return selectedData;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a root; the view is added to the container further down.
        View view = LayoutInflater.from(context).inflate(R.layout.health_sign_theme_vp_item, null, false);
        HealthSignThemeNet.RecordsBean data = themes.get(position);
        HealthSignTheme theme = data.getHealthSignTheme();
        if (data != null && theme != null) {
            LinearLayout container_bg = view.findViewById(R.id.ll_container);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // 28px corner radius, filled from the theme's color string; Color.parseColor throws on
            // a malformed string.
            gradientDrawable.setCornerRadius(28f);
            gradientDrawable.setColor(Color.parseColor(theme.getThemeColor()));
            container_bg.setBackground(gradientDrawable);

            TextView title = view.findViewById(cn.garrotro.clean.data.R.id.tv_title);
            TextView subTitle = view.findViewById(R.id.tv_job_name);
            TextView rewardMiao = view.findViewById(R.id.tv_reward_m);
            TextView rewardName = view.findViewById(R.id.tv_reward_name);
            ImageView ivLogo = view.findViewById(R.id.iv_logo);
            ImageView ivGift = view.findViewById(R.id.iv_gift);
            // A logo name with no matching mipmap gives resource 0.
            ivLogo.setImageResource(getResourceId(theme.getLogo()));
            title.setText(data.getDefaultThemeName());
            subTitle.setText(data.getJobName());
            // Only a value of 1 marks the current theme; any other value hides the badge.
            if (data.getIsCurrentTheme() == 1) {
                view.findViewById(R.id.btn_current).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.btn_current).setVisibility(View.GONE);
            }
            // Types 1 and 2 render the same coin reward: coin image, coin count and reward label.
            if (data.getRewardType() == 1) {//系统奖励积分
                rewardMiao.setVisibility(View.VISIBLE);
                ivGift.setImageResource(R.mipmap.res_m_bg);
                rewardMiao.setText("" + data.getCoins());
                rewardName.setText("最终大奖：" + data.getCoins() + "妙币");
            } else if (data.getRewardType() == 2) {
                ivGift.setImageResource(R.mipmap.res_m_bg);
                rewardName.setText("最终大奖：" + data.getCoins() + "妙币");
                rewardMiao.setVisibility(View.VISIBLE);
                rewardMiao.setText("" + data.getCoins());
            } else if (data.getRewardType() == 3) {//自定义奖品
                rewardMiao.setVisibility(View.GONE);
                ImageLoader.with(context).url(data.getIconUrl()).placeHolder(R.mipmap.img_default).error(R.mipmap.img_default).into(ivGift);
                rewardName.setText("最终大奖：" + data.getCouponAlias());
            }
        }
        // Scaling and adding run for every page, including pages whose record or theme was null
        // and was left unfilled.
        AutoUtils.auto(view);
        container.addView(view);
        return view;
    }

    public void setSlectData(CommodityListBean selectedData) {
        this.selectedData = selectedData;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
