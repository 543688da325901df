/*
 * Binds NatureBean items to the pressure_item_nature layout: a title, an icon chosen by title, and
 * a status image that reflects the download state. The presenter's hasCache and the bean's
 * isDowning flag decide between three states. A cached idle sound hides the status image, an
 * uncached idle one shows the download button, and a downloading one runs an animation. A cached
 * sound whose Music is in musicList gets a raised card. Each bind also installs the bean's
 * completion callback, which briefly shows a confirmation image. A tag on the status view makes
 * delayed updates apply only while the view still shows that bean.
 */
package cn.garrotro.miao.pressure.vp.naturemusic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import cn.garrotro.data.entity.NatureBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.pressure.widget.AutoRecyclerViewAdapter;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class NatureRecAdapter extends AutoRecyclerViewAdapter<NatureBean> {

    private INatureContract.INaturePresenter presenter;
    private Context context;
    /**
     * Music items the card elevation is checked against; a cached bean whose Music is in this list
     * gets a raised card.
     */
    private List<Music> musicList;

    /**
     * lists is passed untyped to the base adapter, and the context is kept for dp conversion and
     * cache lookups.
     */
    public NatureRecAdapter(Activity context, List lists, List<Music> musicList,INatureContract.INaturePresenter presenter) {
        super(lists);
        this.context = context;
        this.presenter = presenter;
        this.musicList = musicList;
    }
    /**
     * Picks an icon by exact title match, and isTrue selects the _select variant. For example, the
     * branch for press_hailang sets press_hailang_select when isTrue is true and press_hailang
     * otherwise.
     */
    public void solveimg(ImageView im, String ICON, boolean isTrue) {
        // A null title returns before any comparison, so the ImageView keeps whatever image it
        // had.
        if (ICON == null)
            return;

        // A title that matches no branch falls through with no change, so a reused view keeps its
        // previous icon.
        if (ICON.equals("暴风雨")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_bfy_select);
            } else {
                im.setImageResource(R.mipmap.press_bfy);
            }
        } else if (ICON.equals("布谷鸟")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_bgn_select);
            } else {
                im.setImageResource(R.mipmap.press_bgn);
            }
        } else if (ICON.equals("大浪来袭")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_dllx_select);
            } else {
                im.setImageResource(R.mipmap.press_dllx);
            }
        } else if (ICON.equals("大雨")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_dy_select);
            } else {
                im.setImageResource(R.mipmap.press_dy);
            }
        } else if (ICON.equals("大自然")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_dzr_select);
            } else {
                im.setImageResource(R.mipmap.press_dzr);
            }
        } else if (ICON.equals("低频的震动")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_dpzd_select);
            } else {
                im.setImageResource(R.mipmap.press_dpzd);
            }
        } else if (ICON.equals("风草缥缈")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_fegncaopiaomiao_select);
            } else {
                im.setImageResource(R.mipmap.press_fegncaopiaomiao);
            }
        } else if (ICON.equals("风铃")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_fengling_select);
            } else {
                im.setImageResource(R.mipmap.press_fengling);
            }
        } else if (ICON.equals("海浪")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_hailang_select);
            } else {
                im.setImageResource(R.mipmap.press_hailang);
            }
        } else if (ICON.equals("行驶的老爷车")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_xingshiqiche_select);
            } else {
                im.setImageResource(R.mipmap.press_xingshiqiche);
            }
        } else if (ICON.equals("河流")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_heliu_select);
            } else {
                im.setImageResource(R.mipmap.press_heliu);
            }
        } else if (ICON.equals("狂风")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_kuangfeng_select);
            } else {
                im.setImageResource(R.mipmap.press_kuangfeng);
            }
        } else if (ICON.equals("雷雨天气")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_leiyutianqi_select);
            } else {
                im.setImageResource(R.mipmap.press_leiyutianqi);
            }
        } else if (ICON.equals("流水")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_liushui_select);
            } else {
                im.setImageResource(R.mipmap.press_liushui);
            }
        } else if (ICON.equals("鸟叫")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_niaojiao_select);
            } else {
                im.setImageResource(R.mipmap.press_niaojiao);
            }
        } else if (ICON.equals("鸟叫虫鸣")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_niaojiaochongming_select);
            } else {
                im.setImageResource(R.mipmap.press_niaojiaochongming);
            }
        } else if (ICON.equals("汽笛")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_qidi_select);
            } else {
                im.setImageResource(R.mipmap.press_qidi);
            }
        } else if (ICON.equals("青蛙")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_qingwa_select);
            } else {
                im.setImageResource(R.mipmap.press_qingwa);
            }
        } else if (ICON.equals("蛐蛐")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_ququ_select);
            } else {
                im.setImageResource(R.mipmap.press_ququ);
            }
        } else if (ICON.equals("深林夜晚")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_shenlinyewan_select);
            } else {
                im.setImageResource(R.mipmap.press_shenlinyewan);
            }
        } else if (ICON.equals("时钟滴答")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_szdd_select);
            } else {
                im.setImageResource(R.mipmap.press_szdd);
            }
        } else if (ICON.equals("水滴")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_shuidi_select);
            } else {
                im.setImageResource(R.mipmap.press_shuidi);
            }
        } else if (ICON.equals("温柔海浪")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_wenrouhailang_select);
            } else {
                im.setImageResource(R.mipmap.press_wenrouhailang);
            }
        } else if (ICON.equals("蚊子")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_wenzi_select);
            } else {
                im.setImageResource(R.mipmap.press_wenzi);
            }
        } else if (ICON.equals("细雨绵绵")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_xiyumianmian_select);
            } else {
                im.setImageResource(R.mipmap.press_xiyumianmian);
            }
        } else if (ICON.equals("小小的火苗")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_xxdhm_select);
            } else {
                im.setImageResource(R.mipmap.press_xxdhm);
            }
        } else if (ICON.equals("小雨")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_xy_select);
            } else {
                im.setImageResource(R.mipmap.press_xy);
            }
        } else if (ICON.equals("钟摆")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_zhongbai_select);
            } else {
                im.setImageResource(R.mipmap.press_zhongbai);
            }
        } else if (ICON.equals("钟声")) {
            if (isTrue) {
                im.setImageResource(R.mipmap.press_ring_select);
            } else {
                im.setImageResource(R.mipmap.press_ring);
            }
        }
    }

    @Override
    public void convert(final CustomARecyclerViewAdapter.VH holder, final NatureBean bean, final int pos) {
        // The status image takes one of three looks: the download button, the running animation,
        // or the brief confirmation image.
        final GifImageView checkImage = (GifImageView) holder.getView(R.id.im_check);
        final CardView cardView = (CardView) holder.getView(R.id.cardView);
        // Elevation returns to 0 on every bind because holders are reused; the cached branch below
        // may raise it again.
        cardView.setCardElevation(0);
        // Tagging the view with its bean lets the delayed runnables check that the view was not
        // rebound to another bean meanwhile.
        checkImage.setTag(R.id.im_check, bean);
        // Replaced on every bind, so the presenter's onComplete reaches the view that last bound
        // this bean.
        bean.setOnDownComplete(new NatureBean.OnDownComplete() {
            @Override
            public void onComplete() {
                // Posting runs the change on the view's UI thread through its message queue.
                checkImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the view now shows another bean, the tag differs and nothing changes.
                        if(checkImage!=null && checkImage.getTag(R.id.im_check) == bean) {
                            checkImage.setImageResource(R.mipmap.press_nature_yijingxuanze);
                            checkImage.setVisibility(View.VISIBLE);
                            // The confirmation image stays 500 ms, then hides if the view still
                            // shows this bean.
                            checkImage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(checkImage!=null && checkImage.getTag(R.id.im_check) == bean)
                                    checkImage.setVisibility(View.GONE);
                                }
                            },500);

                        }
                    }
                },0);
            }
        });
        // The cache is checked only for idle beans. For example, a bean that is not downloading
        // and has a cache entry takes this branch. It gets a 5 dp elevation if its Music is in
        // musicList, else 0. An uncached idle bean takes the else-if and shows the download
        // button.
        if (!bean.isDowning() && presenter != null && presenter.hasCache(context, bean.getId() + "", bean.getFile_url()) != null) {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            checkImage.setVisibility(View.INVISIBLE);
            if (musicList.contains(bean.getMusic())) {
                // dip2px converts 5 dp into pixels for the current screen density.
                cardView.setCardElevation(DensityUtil.dip2px(context,5));
            } else {
                cardView.setCardElevation(0);
            }
        } else if (!bean.isDowning()) {
            checkImage.setImageResource(R.mipmap.press_bt_xiazai);
            checkImage.setVisibility(View.VISIBLE);
        }


        // A downloading bean always shows the status image, whatever the branches above did.
        if (bean.isDowning()) {
            checkImage.setVisibility(View.VISIBLE);
            // An AnimationDrawable means the animation was already set on this cell, so it keeps
            // running. The method sets the title and icon and returns here.
            if (checkImage.getDrawable() instanceof AnimationDrawable) {
                holder.setText(R.id.tv, bean.getTitle());
                solveimg((ImageView) holder.getView(R.id.im), bean.getTitle(), false);
                return;
            }
            // Setting the resource again would restart the animation from its first frame; any
            // failure, including a failed cast, is only printed and the bind goes on.
            try {
                checkImage.setImageResource(R.drawable.press_nature_down);
                ((AnimationDrawable) checkImage.getDrawable()).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is the same title and icon binding as the early return above, and the icon always
        // uses the plain, unselected variant.
        holder.setText(R.id.tv, bean.getTitle());
        solveimg((ImageView) holder.getView(R.id.im), bean.getTitle(), false);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.pressure_item_nature;
    }
}
