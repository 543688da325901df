/*
 * Connects DietRecPageFragment's view fields and click handlers to a given root view, and releases
 * them again in unbind. The constructor finds each required id and casts it to the field's type.
 * For the three clickable views it keeps the view and installs a listener that forwards to the
 * matching fragment method. unbind nulls the fields, removes those listeners, and works only once
 * per binding.
 */
package cn.garrotro.miao.module_home_v2.component;

import android.view.View;
import android.widget.ImageView;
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

public class DietRecPageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private DietRecPageFragment target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners.
   */
  private View tvChangeView;

  private View llLoadFailView;

  private View btnGuideView;

  @UiThread
  public DietRecPageFragment_ViewBinding(final DietRecPageFragment target, View source) {
    this.target = target;

    // The description string names the field, and the method where there is one, for the error
    // raised when the view is missing or has the wrong type.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onTvChangelicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvChangelicked();
      }
    });
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.imRec = Utils.findRequiredViewAsType(source, R.id.im_rec, "field 'imRec'", ImageView.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_load_fail, "field 'llLoadFail' and method 'onViewClicked'");
    target.llLoadFail = Utils.castView(view, R.id.ll_load_fail, "field 'llLoadFail'", LinearLayout.class);
    llLoadFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide_colectinfo, "field 'btnGuideColectinfo' and method 'onBtnGuideColectInfoClicked'");
    target.btnGuideColectinfo = Utils.castView(view, R.id.btn_guide_colectinfo, "field 'btnGuideColectinfo'", ShadowButton.class);
    btnGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGuideColectInfoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DietRecPageFragment target = this.target;
    // A second call fails loudly instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.tvChange = null;
    target.llMenu = null;
    target.imRec = null;
    target.rec = null;
    target.llLoadFail = null;
    target.btnGuideColectinfo = null;

    // Removing the listeners drops the references from the views back to the fragment.
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    llLoadFailView.setOnClickListener(null);
    llLoadFailView = null;
    btnGuideView.setOnClickListener(null);
    btnGuideView = null;
  }
}
