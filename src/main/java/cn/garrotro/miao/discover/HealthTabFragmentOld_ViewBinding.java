/*
 * Binds a HealthTabFragmentOld's view fields to the views inside a given root view, attaches a
 * click handler to 23 of those views, and later undoes both. The constructor looks up every view
 * by resource id, checks it is present and of the expected class, writes it into the fragment, and
 * wires each clickable one to the matching fragment method through a ButterKnife
 * DebouncingOnClickListener. The private view fields keep those clickable views so unbind can
 * detach their listeners after the fragment's own fields are nulled. unbind may run only once per
 * binding; a second call throws.
 */
package cn.garrotro.miao.discover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.ms.banner.Banner;

public class HealthTabFragmentOld_ViewBinding implements Unbinder {
    /**
     * The bound fragment, set by the constructor; unbind sets it back to null, and that null is
     * what tells a second unbind call that the bindings are already cleared.
     */
    private HealthTabFragmentOld target;

    /**
     * This and the 22 fields below each hold one view that received a click listener. They are
     * needed because unbind nulls the fragment's fields first and would otherwise have no handle
     * left on the views whose listeners it must remove. Views bound without a listener get no such
     * field.
     */
    private View viewLlYundong;

    private View viewLlYinshi;

    private View viewLlShuimian;

    private View viewLlXinli;

    private View viewFrShipinyisheng;

    private View viewFrZaixianyisheng;

    private View viewFrDianhuayisheng;

    private View viewFrZiceyongyao;

    private View viewFrGuahao;

    private View viewFrZhangshangyaodian;

    private View viewImTijianfuwu;

    private View viewImChakanbaogao;

    private View viewImJiankangbaozhang;

    private View viewTvJiankangpingguMore;

    private View viewImJiaolv;

    private View viewImYinshi;

    private View viewImShuimianPinggu;

    private View viewImYiyuziping;

    private View viewImYalizhijue;

    private View viewImGuanaijiaren;

    private View viewImXueya;

    private View viewImXuetang;

    private View viewImTizhong;

    /**
     * Must run on the main thread. Any lookup that fails throws IllegalStateException at that
     * point, so the fragment fields and listeners set earlier in this constructor stay assigned
     * while the later ones stay unset.
     */
    @UiThread
    public HealthTabFragmentOld_ViewBinding(final HealthTabFragmentOld target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view under source by id and casts it to the given
        // class. A missing view or a wrong class becomes an IllegalStateException whose message
        // carries the quoted field name.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
        target.tagYundong = Utils.findRequiredViewAsType(source, R.id.tag_yundong, "field 'tagYundong'", TextView.class);
        // Views that need both a field and a listener are found once with findRequiredView, and
        // this one local variable is reused for each of them. The description string names both
        // the field and the handler method so a failure message points at either.
        View view = Utils.findRequiredView(source, R.id.ll_yundong, "field 'llYundong' and method 'onLlYundongClicked'");
        // castView checks the already found view against LinearLayout, so a layout that uses
        // another class for this id fails here rather than at a later field access.
        target.llYundong = Utils.castView(view, R.id.ll_yundong, "field 'llYundong'", LinearLayout.class);
        viewLlYundong = view;
        // DebouncingOnClickListener routes clicks to doClick and drops repeat clicks that arrive
        // before it re-enables itself, so a quick double tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous class captures the constructor parameter target, not this.target,
                // so nulling the field in unbind does not stop it; only removing the listener
                // does.
                target.onLlYundongClicked();
            }
        });
        target.tagYinshi = Utils.findRequiredViewAsType(source, R.id.tag_yinshi, "field 'tagYinshi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_yinshi, "field 'llYinshi' and method 'onLlYinshiClicked'");
        target.llYinshi = Utils.castView(view, R.id.ll_yinshi, "field 'llYinshi'", LinearLayout.class);
        viewLlYinshi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlYinshiClicked();
            }
        });
        target.tagShuimian = Utils.findRequiredViewAsType(source, R.id.tag_shuimian, "field 'tagShuimian'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_shuimian, "field 'llShuimian' and method 'onLlShuimianClicked'");
        target.llShuimian = Utils.castView(view, R.id.ll_shuimian, "field 'llShuimian'", LinearLayout.class);
        viewLlShuimian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlShuimianClicked();
            }
        });
        target.tagXinli = Utils.findRequiredViewAsType(source, R.id.tag_xinli, "field 'tagXinli'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_xinli, "field 'llXinli' and method 'onLlXinliClicked'");
        target.llXinli = Utils.castView(view, R.id.ll_xinli, "field 'llXinli'", LinearLayout.class);
        viewLlXinli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlXinliClicked();
            }
        });
        // From here the pattern switches from LinearLayout to FrameLayout: each text tag is bound
        // without a listener, and the FrameLayout beside it carries the click handler.
        target.tagShipinyisheng = Utils.findRequiredViewAsType(source, R.id.tag_shipinyisheng, "field 'tagShipinyisheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fr_shipinyisheng, "field 'frShipinyisheng' and method 'onFrShipinyishengClicked'");
        target.frShipinyisheng = Utils.castView(view, R.id.fr_shipinyisheng, "field 'frShipinyisheng'", FrameLayout.class);
        viewFrShipinyisheng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFrShipinyishengClicked();
            }
        });
        target.tagZaixianyisheng = Utils.findRequiredViewAsType(source, R.id.tag_zaixianyisheng, "field 'tagZaixianyisheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fr_zaixianyisheng, "field 'frZaixianyisheng' and method 'onFrZaixianyishengClicked'");
        target.frZaixianyisheng = Utils.castView(view, R.id.fr_zaixianyisheng, "field 'frZaixianyisheng'", FrameLayout.class);
        viewFrZaixianyisheng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFrZaixianyishengClicked();
            }
        });
        target.tagDianhuayisheng = Utils.findRequiredViewAsType(source, R.id.tag_dianhuayisheng, "field 'tagDianhuayisheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fr_dianhuayisheng, "field 'frDianhuayisheng' and method 'onFrDianhuayishengClicked'");
        target.frDianhuayisheng = Utils.castView(view, R.id.fr_dianhuayisheng, "field 'frDianhuayisheng'", FrameLayout.class);
        viewFrDianhuayisheng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFrDianhuayishengClicked();
            }
        });
        target.tagZiceyongyao = Utils.findRequiredViewAsType(source, R.id.tag_ziceyongyao, "field 'tagZiceyongyao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fr_ziceyongyao, "field 'frZiceyongyao' and method 'onFrZiceyongyaoClicked'");
        target.frZiceyongyao = Utils.castView(view, R.id.fr_ziceyongyao, "field 'frZiceyongyao'", FrameLayout.class);
        viewFrZiceyongyao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFrZiceyongyaoClicked();
            }
        });
        target.tagGuahao = Utils.findRequiredViewAsType(source, R.id.tag_guahao, "field 'tagGuahao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fr_guahao, "field 'frGuahao' and method 'onFrGuahaoClicked'");
        target.frGuahao = Utils.castView(view, R.id.fr_guahao, "field 'frGuahao'", FrameLayout.class);
        viewFrGuahao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFrGuahaoClicked();
            }
        });
        target.tagZhangshangyaodian = Utils.findRequiredViewAsType(source, R.id.tag_zhangshangyaodian, "field 'tagZhangshangyaodian'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fr_zhangshangyaodian, "field 'frZhangshangyaodian' and method 'onFrZhangshangyaodianClicked'");
        target.frZhangshangyaodian = Utils.castView(view, R.id.fr_zhangshangyaodian, "field 'frZhangshangyaodian'", FrameLayout.class);
        viewFrZhangshangyaodian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFrZhangshangyaodianClicked();
            }
        });
        // This image view has no text tag bound next to it; the same find, cast, store, listen
        // sequence applies with ImageView as the checked class.
        view = Utils.findRequiredView(source, R.id.im_tijianfuwu, "field 'imTijianfuwu' and method 'onImTijianfuwuClicked'");
        target.imTijianfuwu = Utils.castView(view, R.id.im_tijianfuwu, "field 'imTijianfuwu'", ImageView.class);
        viewImTijianfuwu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImTijianfuwuClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_chakanbaogao, "field 'imChakanbaogao' and method 'onImChakanbaogaoClicked'");
        target.imChakanbaogao = Utils.castView(view, R.id.im_chakanbaogao, "field 'imChakanbaogao'", ImageView.class);
        viewImChakanbaogao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImChakanbaogaoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_jiankangbaozhang, "field 'imJiankangbaozhang' and method 'onImJiankangbaozhangClicked'");
        target.imJiankangbaozhang = Utils.castView(view, R.id.im_jiankangbaozhang, "field 'imJiankangbaozhang'", ImageView.class);
        viewImJiankangbaozhang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImJiankangbaozhangClicked();
            }
        });
        // Bound as a field only, with no handler, so it gets no private view field and unbind
        // merely nulls it on the fragment.
        target.llJiankangbaozhang = Utils.findRequiredViewAsType(source, R.id.ll_jiankangbaozhang, "field 'llJiankangbaozhang'", LinearLayout.class);
        // The only TextView that is clickable; it is cast to TextView and handled like the layouts
        // above.
        view = Utils.findRequiredView(source, R.id.tv_jiankangpinggu_more, "field 'tvJiankangpingguMore' and method 'onTvJiankangpingguMoreClicked'");
        target.tvJiankangpingguMore = Utils.castView(view, R.id.tv_jiankangpinggu_more, "field 'tvJiankangpingguMore'", TextView.class);
        viewTvJiankangpingguMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvJiankangpingguMoreClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_jiaolv, "field 'imJiaolv' and method 'onImJiaolvClicked'");
        target.imJiaolv = Utils.castView(view, R.id.im_jiaolv, "field 'imJiaolv'", ImageView.class);
        viewImJiaolv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImJiaolvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_yinshi, "field 'imYinshi' and method 'onImYinshiClicked'");
        target.imYinshi = Utils.castView(view, R.id.im_yinshi, "field 'imYinshi'", ImageView.class);
        viewImYinshi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImYinshiClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_shuimian_pinggu, "field 'imShuimianPinggu' and method 'onImShuimianPingguClicked'");
        target.imShuimianPinggu = Utils.castView(view, R.id.im_shuimian_pinggu, "field 'imShuimianPinggu'", ImageView.class);
        viewImShuimianPinggu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImShuimianPingguClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_yiyuziping, "field 'imYiyuziping' and method 'onImYiyuzipingClicked'");
        target.imYiyuziping = Utils.castView(view, R.id.im_yiyuziping, "field 'imYiyuziping'", ImageView.class);
        viewImYiyuziping = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImYiyuzipingClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_yalizhijue, "field 'imYalizhijue' and method 'onImYalizhijueClicked'");
        target.imYalizhijue = Utils.castView(view, R.id.im_yalizhijue, "field 'imYalizhijue'", ImageView.class);
        viewImYalizhijue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImYalizhijueClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_guanaijiaren, "field 'imGuanaijiaren' and method 'onImGuanaijiarenClicked'");
        target.imGuanaijiaren = Utils.castView(view, R.id.im_guanaijiaren, "field 'imGuanaijiaren'", ImageView.class);
        viewImGuanaijiaren = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImGuanaijiarenClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_xueya, "field 'imXueya' and method 'onImXueyaClicked'");
        target.imXueya = Utils.castView(view, R.id.im_xueya, "field 'imXueya'", ImageView.class);
        viewImXueya = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImXueyaClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_xuetang, "field 'imXuetang' and method 'onImXuetangClicked'");
        target.imXuetang = Utils.castView(view, R.id.im_xuetang, "field 'imXuetang'", ImageView.class);
        viewImXuetang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImXuetangClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_tizhong, "field 'imTizhong' and method 'onImTizhongClicked'");
        target.imTizhong = Utils.castView(view, R.id.im_tizhong, "field 'imTizhong'", ImageView.class);
        viewImTizhong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImTizhongClicked();
            }
        });
        // The final two views are plain fields with no listener.
        target.ivMeiAo = Utils.findRequiredViewAsType(source, R.id.ivMeiAo, "field 'ivMeiAo'", ImageView.class);
        // findRequiredView without a cast only checks that the view exists, so vSpace is accepted
        // whatever its class.
        target.vSpace = Utils.findRequiredView(source, R.id.vSpace, "field 'vSpace'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The fragment is copied to a local before the field is cleared so the rest of the method
        // can still reach its fields.
        HealthTabFragmentOld target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fragment's fields are touched, so even if a later step throws, a
        // repeated call still reports the bindings as cleared instead of running again.
        this.target = null;

        // These 38 assignments mirror every field the constructor wrote into the fragment,
        // including the views that carry no listener, so the fragment holds no view from the
        // released hierarchy.
        target.banner = null;
        target.indicator = null;
        target.tagYundong = null;
        target.llYundong = null;
        target.tagYinshi = null;
        target.llYinshi = null;
        target.tagShuimian = null;
        target.llShuimian = null;
        target.tagXinli = null;
        target.llXinli = null;
        target.tagShipinyisheng = null;
        target.frShipinyisheng = null;
        target.tagZaixianyisheng = null;
        target.frZaixianyisheng = null;
        target.tagDianhuayisheng = null;
        target.frDianhuayisheng = null;
        target.tagZiceyongyao = null;
        target.frZiceyongyao = null;
        target.tagGuahao = null;
        target.frGuahao = null;
        target.tagZhangshangyaodian = null;
        target.frZhangshangyaodian = null;
        target.imTijianfuwu = null;
        target.imChakanbaogao = null;
        target.imJiankangbaozhang = null;
        target.llJiankangbaozhang = null;
        target.tvJiankangpingguMore = null;
        target.imJiaolv = null;
        target.imYinshi = null;
        target.imShuimianPinggu = null;
        target.imYiyuziping = null;
        target.imYalizhijue = null;
        target.imGuanaijiaren = null;
        target.imXueya = null;
        target.imXuetang = null;
        target.imTizhong = null;
        target.ivMeiAo = null;
        target.vSpace = null;

        // Each clickable view drops its listener and then its own reference. The listener is
        // removed first because its anonymous class still holds the fragment; once it is gone,
        // neither the view nor the binding keeps the fragment reachable through a click path.
        viewLlYundong.setOnClickListener(null);
        viewLlYundong = null;
        viewLlYinshi.setOnClickListener(null);
        viewLlYinshi = null;
        viewLlShuimian.setOnClickListener(null);
        viewLlShuimian = null;
        viewLlXinli.setOnClickListener(null);
        viewLlXinli = null;
        viewFrShipinyisheng.setOnClickListener(null);
        viewFrShipinyisheng = null;
        viewFrZaixianyisheng.setOnClickListener(null);
        viewFrZaixianyisheng = null;
        viewFrDianhuayisheng.setOnClickListener(null);
        viewFrDianhuayisheng = null;
        viewFrZiceyongyao.setOnClickListener(null);
        viewFrZiceyongyao = null;
        viewFrGuahao.setOnClickListener(null);
        viewFrGuahao = null;
        viewFrZhangshangyaodian.setOnClickListener(null);
        viewFrZhangshangyaodian = null;
        viewImTijianfuwu.setOnClickListener(null);
        viewImTijianfuwu = null;
        viewImChakanbaogao.setOnClickListener(null);
        viewImChakanbaogao = null;
        viewImJiankangbaozhang.setOnClickListener(null);
        viewImJiankangbaozhang = null;
        viewTvJiankangpingguMore.setOnClickListener(null);
        viewTvJiankangpingguMore = null;
        viewImJiaolv.setOnClickListener(null);
        viewImJiaolv = null;
        viewImYinshi.setOnClickListener(null);
        viewImYinshi = null;
        viewImShuimianPinggu.setOnClickListener(null);
        viewImShuimianPinggu = null;
        viewImYiyuziping.setOnClickListener(null);
        viewImYiyuziping = null;
        viewImYalizhijue.setOnClickListener(null);
        viewImYalizhijue = null;
        viewImGuanaijiaren.setOnClickListener(null);
        viewImGuanaijiaren = null;
        viewImXueya.setOnClickListener(null);
        viewImXueya = null;
        viewImXuetang.setOnClickListener(null);
        viewImXuetang = null;
        // The last of the 23 pairs, matching the last listener set in the constructor; a view
        // added to the constructor with a listener needs a matching pair here, or its handler
        // stays attached after unbind.
        viewImTizhong.setOnClickListener(null);
        viewImTizhong = null;
    }
}
