/*
 * Builds one slide for a BaseSliderView slider from a StarGradesTipsBean, in one of two layouts
 * picked by layoutType. getView inflates a fresh root on each call and hands it to setContentView,
 * which wires click handling and fills the views from tipsBean. Taps on the images, coin count or
 * goods name share one listener that logs an event and then opens the star-level page, or the
 * login route when no user is logged in. The coin icon opens its own route, and in the second
 * layout it pulses with animators tied to the icon's window attachment.
 */
package cn.garrotro.miao.today.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.StarGradesTipsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级礼品自定义 banner 页
 */
public class GiftBannerview extends BaseSliderView {
    private View rootView;
    private StarGradesTipsBean tipsBean;
    /**
     * 0 selects the single big-cover layout; any other value selects the small image with the coin
     * and name row.
     */
    private int layoutType = 0;//默认第1个样式
    /**
     * Built once per instance and shared by four views, so every root inflated by getView reuses
     * it.
     */
    private final View.OnClickListener itemClickListener;

    public GiftBannerview(Context context, int layoutType, StarGradesTipsBean tipsBean) {
        super(context);
        this.layoutType = layoutType;
        this.tipsBean = tipsBean;
        this.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Only the two image views log the first event code; every other view using this
                // listener, here the coin count and the goods name, logs the other.
                if (id == R.id.img || id == R.id.im_big_cover) {
                    StatisticsUtil.statisticsOnEvent(context, "22-03-02", "第二个banner，全部升级礼品引导");
                } else {
                    StatisticsUtil.statisticsOnEvent(context, "22-03-01", "第一个banner，升至下级奖品引导");
                }


                // Login is checked at tap time rather than at build time, so a user who logs in
                // later reaches the star-level page without the slide being rebuilt.
                if (UserManager.getInstance(GiftBannerview.this.getContext()).isLogin()) {
                    ModuleJumpUtil_New.toJump(GiftBannerview.this.getContext(), H5Urls.getSTAR_LEVEL());
                } else {
                    ModuleJumpUtil_New.toJump(GiftBannerview.this.getContext(), "mjk://login");
                }
            }
        };
    }

    @Override
    public View getView() {
        // A new root is inflated on every call and replaces the field, so setContentView binds to
        // the latest view; with no parent passed, the root's layout params from XML are not
        // applied here.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.today_layout_banner_star_grade, null, false);
        setContentView(getContext());
        return rootView;
    }

    /**
     * Requires rootView to be inflated first, as getView does; if it is called earlier, each
     * findViewById runs on null.
     */
    public void setContentView(Context context) {
        ImageView small_image = (ImageView) rootView.findViewById(R.id.img);
        ImageView im_big_cover = (ImageView) rootView.findViewById(R.id.im_big_cover);
        View ll = rootView.findViewById(R.id.ll);
        TextView tv_getcoin_counts = (TextView) rootView.findViewById(R.id.tv_getcoin_counts);
        ImageView tv_getcoin = (ImageView) rootView.findViewById(R.id.tv_getcoin);
        TextView tv_goodname = (TextView) rootView.findViewById(R.id.tv_goodname);

        small_image.setOnClickListener(itemClickListener);
        im_big_cover.setOnClickListener(itemClickListener);
        tv_getcoin_counts.setOnClickListener(itemClickListener);
        tv_goodname.setOnClickListener(itemClickListener);

        // The coin icon gets its own listener, so its taps skip the event logging and the login
        // check.
        tv_getcoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleJumpUtil_New.toJump(context, "mjk://my_wonderful_coin");
            }
        });

        if (layoutType == 0) {
            im_big_cover.setVisibility(View.VISIBLE);
            small_image.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            tv_getcoin_counts.setVisibility(View.GONE);
            tv_getcoin.setVisibility(View.GONE);
            tv_goodname.setVisibility(View.GONE);

            // With no tipsBean, the cover keeps whatever the layout draws.
            if (tipsBean != null) {
                String banner = tipsBean.getBanner();
                ImageLoader.with(context).url(banner).into(im_big_cover);
            }
        } else {
            im_big_cover.setVisibility(View.GONE);
            small_image.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
            tv_getcoin_counts.setVisibility(View.VISIBLE);
            tv_getcoin.setVisibility(View.VISIBLE);
            tv_goodname.setVisibility(View.VISIBLE);

            List<Animator> animators = new ArrayList<>();

            // The three animators are each started here and repeat while the icon is attached: 1000 ms
            // to reach the target, then 1000 ms back in REVERSE mode, e.g. scale 1.0 to 1.2 to 1.0 every 2 s.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(tv_getcoin, "scaleX", 1.2f);
            scaleX.setDuration(1000);
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleX.setRepeatMode(ValueAnimator.REVERSE);
            scaleX.start();
            animators.add(scaleX);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(tv_getcoin, "scaleY", 1.2f);
            scaleY.setDuration(1000);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatMode(ValueAnimator.REVERSE);
            scaleY.start();
            animators.add(scaleY);

            ObjectAnimator translationZ = ObjectAnimator.ofFloat(tv_getcoin, "translationZ", 10f);
            translationZ.setDuration(1000);
            translationZ.setRepeatCount(ValueAnimator.INFINITE);
            translationZ.setRepeatMode(ValueAnimator.REVERSE);
            translationZ.start();
            animators.add(translationZ);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.setStartDelay(10);

            // On re-attach, only animators that are not running are restarted. Each single-value
            // animator reads its start value from the property when it starts, so a restart begins
            // from the icon's current scale and depth. Detach cancels all three so they stop
            // running on a view that is off screen.
            tv_getcoin.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    for (Animator animator : animators) {
                        if (!animator.isStarted()) {
                            animator.start();
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    for (Animator animator : animators) {
                        animator.cancel();
                    }
                }
            });

            if (tipsBean != null) {
                // Appending an empty string turns the value into text, so the CharSequence
                // overload of setText is used.
                tv_getcoin_counts.setText(tipsBean.getMiaoMoney() + "");

                //获取第一个礼品的信息
                List<StarGradesTipsBean.FirstStarBean> first_star = tipsBean.getFirst_star();
                // Only the first entry is shown; a null or empty list, a null entry or an empty
                // image URL leaves that view as laid out.
                if (first_star != null && !first_star.isEmpty()) {
                    StarGradesTipsBean.FirstStarBean firstStarBean = first_star.get(0);
                    if (firstStarBean != null) {
                        if (!TextUtils.isEmpty(firstStarBean.getSmall_image())) {
                            ImageLoader.with(context).url(firstStarBean.getSmall_image()).into(small_image);
                        }

                        // Set without a check, so a missing name shows as empty text.
                        tv_goodname.setText(firstStarBean.getCommodity_name());
                    }
                }
            }
        }

    }

}
