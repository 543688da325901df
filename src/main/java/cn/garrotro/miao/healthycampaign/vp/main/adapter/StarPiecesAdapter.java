/*
 * Binds each PiecesBean row: the name is set as HTML, then the description and button text, and
 * the button is styled by the bean's state. The last row gets a highlighted description and an
 * icon. A tap acts by row position. Position 1 shares the bean's share image. Position 2 opens the
 * task page. Position 3 buys pieces through StarModel and, on success, plays a reward animation in
 * the dialog GlobalDialog holds under key 2, then calls presenter.earnPieces(). The context is
 * kept for the adapter's lifetime and is cast to Activity when sharing.
 */
package cn.garrotro.miao.healthycampaign.vp.main.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.PiecesBean;
import cn.garrotro.data.entity.main.PieceEarnBean;
import cn.garrotro.data.entity.main.PieceListBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.healthycampaign.model.StarModel;
import cn.garrotro.miao.healthycampaign.vp.GlobalDialog;
import cn.garrotro.miao.healthycampaign.vp.main.StarHomePresent;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.config.SingleConfig;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

public class StarPiecesAdapter extends CustomARecyclerViewAdapter<PiecesBean> {

    Context context;
    StarHomePresent presenter;

    public StarPiecesAdapter(List<PiecesBean> data, Context context, StarHomePresent presenter) {
        super(data);
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * The tap action depends on the position i, not on any bean field, so list order decides which
     * action each row gets. Position 0 and positions above 3 only report the click. Styling runs
     * after the listener is set: updateButtonState applies the normal look, and then the last row
     * overrides it.
     */
    @Override
    public void convert(VH holder, final PiecesBean bean, final int i) {
        LinearLayout layoutBtn = holder.getView(R.id.llBtn);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvDesc = holder.getView(cn.garrotro.miao.mlib.R.id.tvDesc);
        TextView tvBtn = holder.getView(R.id.tvBtn);
        ImageView ivM = holder.getView(R.id.ivM);
        // The name is parsed as HTML, so tags in it render as styling instead of showing as text.
        tvName.setText(Html.fromHtml(bean.getName()));
        tvDesc.setText(bean.getDesc());
        tvBtn.setText(bean.getBtnDesc());
        layoutBtn.setTag(i);
        // Captured for the click listener. It is read only in the position-3 branch, and only
        // after state is found to be 1, because && short-circuits.
        final PieceEarnBean.BuyInfoBean buyInfoBean= bean.getBuyInfoBean();
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Position 1 closes dialog 2 and loads the share image as a bitmap. Sharing
                // happens later, in the load callback.
                if (i==1){

                    StatisticsUtil.statisticsOnEvent(context, "60-01-005", "去分享按钮");
                    GlobalDialog.dismiss(2);
                    ImageLoader.with(context).url(bean.getShareImage()).placeHolder(R.mipmap.common_default_img_308x308).error(R.mipmap.common_default_img_308x308)
                            .resizable(false).asBitmap(new SingleConfig.BitmapListener() {
                        @Override
                        public void onSuccess(Bitmap resource) {
                            // The loaded bitmap is saved through GlobalDialog.savePhoto and the
                            // returned URI string is shared. Any exception from saving or sharing
                            // is caught and only printed.
                            try {
                                String uriString = GlobalDialog.savePhoto(context, resource);
                                ShareUtil.ShareView((Activity) context, "newsevenstar", uriString,true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(Drawable failImage) {
                            // When the image cannot be loaded, ShareImage is called with a fixed
                            // id string instead of a saved file.
                            ShareUtil.ShareImage((Activity) context, "2131624554", "newsevenstar");
                        }
                    });

                }else if(i==2){
                    StatisticsUtil.statisticsOnEvent(context, "60-01-006", "做任务按钮");
                    // Only state 1 opens the task page and closes dialog 2. Other states just
                    // record the tap.
                    if( bean.getState() ==1 ){
                        ModuleJumpUtil_New.toJump(context, "mjk://task");
                        GlobalDialog.dismiss(2);
                    }
                }else if(i==3){
                    StatisticsUtil.statisticsOnEvent(context, "60-01-007", "499妙币兑换次数按钮");

                    // A purchase needs state 1 and at least one remaining buy. State -2 closes
                    // dialog 2 and opens the exchange dialog. State -1 shows a fixed message.
                    // State 1 with zero remaining buys matches no branch and does nothing visible.
                    if (bean.getState() == 1&&buyInfoBean.getBuy_remain_times() > 0){

                        // The request carries an empty parameter map. ProgressSuscriber's own
                        // onErro and onNext run first via super, before this code adds its toast
                        // or follow-up.
                        StarModel.getInstance().buyPieces(new HashMap<>(), new ProgressSuscriber<PieceListBean>(){

                            @Override
                            protected void onErro(int code, String message) {
                                super.onErro(code, message);
                                MToast.showToast(message);
                            }

                            @Override
                            public void onNext(PieceListBean pieceList) {
                                super.onNext(pieceList);
                                // The animation starts before earnPieces is called and uses the
                                // tapped bean's button text as the shown amount.
                                playRewardAnimation(bean);
                                presenter.earnPieces();
                            }
                        });
                    }else if(bean.getState() == -2){
                        GlobalDialog.dismiss(2);
                        GlobalDialog.exchangeDebris(context);
                    }else if(  bean.getState() == -1 ){
                        MToast.showToast("今日兑换次数已达上限");
                    }
                }
                // Reached for every position, so every tap is reported whether or not an action
                // ran.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        updateButtonState(bean, layoutBtn, holder, tvBtn);
        // Only the last row shows the icon and the styled description. Every other row hides the
        // icon, because a recycled view may still show it from an earlier bind. On the last row,
        // state -1 is grey. Any other state uses the bean's own background, even one
        // updateButtonState made grey. The button text goes back to btnDesc.
        if (getList() != null && getList().size() - 1 == i) {
            tvDesc.setText(highlightDesc(bean.getDesc()));
            ivM.setVisibility(View.VISIBLE);
            if (bean.getState() == -1) {
                layoutBtn.setBackgroundResource(R.mipmap.star_home_pieces_gray);
                ivM.setImageResource(R.mipmap.star_home_m_gray);
            } else {
                ivM.setImageResource(R.mipmap.star_home_m);
                layoutBtn.setBackgroundResource(bean.getNoreceiveBg());
            }
            tvBtn.setText(bean.getBtnDesc());
        } else {
            ivM.setVisibility(View.GONE);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(holder.getConvertView());
        return holder;
    }

    @Override
    public int getLayoutId( int viewType) {
        return R.layout.home_star_pieces_item;
    }

    /**
     * Styles characters from index 9 up to, but not including, the last character, at 50 px and
     * colour #ff9421. For a 15-character string that covers indices 9 to 13, leaving the first
     * nine characters and the last one plain. The range is non-empty only for strings longer than
     * ten characters.
     */
    private SpannableStringBuilder highlightDesc(String s) {
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new AbsoluteSizeSpan(50), 9, s.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9421")), 9, s.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Acts on dialog 2's views and returns at once when that dialog is not available. Each
     * listener is cleared before its cancel, so an earlier run cannot fire its end callback and
     * hide the layer. The views are then reset to full opacity and rest position. The content
     * rises 250 px while fading to half opacity over 700 ms. Only when that ends does the whole
     * layer fade to half over 300 ms and then disappear.
     */
    private void playRewardAnimation(final PiecesBean bean) {
        final Dialog dialog = GlobalDialog.getDialog(2);
        if (dialog == null) return;
        final FrameLayout rewardLayer = dialog.findViewById(R.id.flM);
        final LinearLayout rewardContent = dialog.findViewById(R.id.ll_m);
        final TextView textView = dialog.findViewById(R.id.tv_num);
        if (bean != null)
            textView.setText("-" + bean.getBtnDesc());
        rewardLayer.animate().setListener(null).cancel();
        rewardLayer.setVisibility(View.VISIBLE);
        rewardLayer.setAlpha(1f);
        rewardContent.setAlpha(1f);
        rewardContent.setTranslationY(0f);
        rewardContent.animate().setListener(null).cancel();
        rewardContent.animate().alpha(0.5f)
                .translationY(-250f)
                .setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        rewardLayer.animate().alpha(0.5f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        rewardLayer.setVisibility(View.GONE);
                                    }
                                });
                    }
                }).start();
    }

    /**
     * 更新碎片兑换按钮状态
     */
    private void updateButtonState(PiecesBean bean, LinearLayout layoutBtn, VH holder, TextView tvBtn) {
        // Any state other than 1 gets the grey background and fixed text, which replaces the
        // button text set in convert.
        if (bean.getState() == 1) {
            layoutBtn.setBackgroundResource(bean.getNoreceiveBg());
        } else {
            layoutBtn.setBackgroundResource(R.mipmap.star_home_pieces_gray);
            tvBtn.setText("已领取");
        }
    }
}
