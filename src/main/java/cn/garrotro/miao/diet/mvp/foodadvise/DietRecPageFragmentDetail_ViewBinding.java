/*
 * Binds DietRecPageFragmentDetail's seven view fields and routes clicks on the change text, the
 * failure layout and the profile button to its three @OnClick methods. The three clickable views
 * are also kept in fields of this class, so that unbind can detach their listeners after it nulls
 * the target's view fields.
 */
package cn.garrotro.miao.diet.mvp.foodadvise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;
import cn.syberix.uikit.shadow.ShadowButton;

public class DietRecPageFragmentDetail_ViewBinding implements Unbinder {
    private DietRecPageFragmentDetail target;

    /**
     * Kept only so unbind can remove the listener set in the constructor; the other two view
     * fields serve the same purpose.
     */
    private View loadFailView;

    private View changeView;

    private View guideColectinfoView;

    @UiThread
    public DietRecPageFragmentDetail_ViewBinding(final DietRecPageFragmentDetail target, View source) {
        this.target = target;
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // Views with both a field and a click method are found once with findRequiredView and then
        // cast, so a missing id produces an error naming both the field and the method.
        View changeSource = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onTvChangelicked'");
        target.tvChange = Utils.castView(changeSource, R.id.tv_change, "field 'tvChange'", TextView.class);
        changeView = changeSource;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap sends one request instead of two.
        changeSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvChangelicked();
            }
        });
        target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        View loadFailSource = Utils.findRequiredView(source, R.id.ll_load_fail, "field 'llLoadFail' and method 'onViewClicked'");
        target.llLoadFail = Utils.castView(loadFailSource, R.id.ll_load_fail, "field 'llLoadFail'", LinearLayout.class);
        loadFailView = loadFailSource;
        loadFailSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        View guideColectinfoSource = Utils.findRequiredView(source, R.id.btn_guide_colectinfo, "field 'btnGuideColectinfo' and method 'onBtnGuideColectInfoClicked'");
        target.btnGuideColectinfo = Utils.castView(guideColectinfoSource, R.id.btn_guide_colectinfo, "field 'btnGuideColectinfo'", ShadowButton.class);
        guideColectinfoView = guideColectinfoSource;
        guideColectinfoSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnGuideColectInfoClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Calling unbind twice throws, because target is already null.
        DietRecPageFragmentDetail target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTips = null;
        target.tvChange = null;
        target.llMenu = null;
        target.rec = null;
        target.llLoadFail = null;
        target.tvDesc = null;
        target.btnGuideColectinfo = null;

        // Each anonymous listener holds the target, so removing the listeners stops the views from
        // keeping the fragment reachable after unbind.
        changeView.setOnClickListener(null);
        changeView = null;
        loadFailView.setOnClickListener(null);
        loadFailView = null;
        guideColectinfoView.setOnClickListener(null);
        guideColectinfoView = null;
    }
}
