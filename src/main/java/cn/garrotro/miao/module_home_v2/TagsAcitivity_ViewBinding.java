/*
 * Binds the activity's view fields by looking up each required id in a source view and assigning
 * the result to the matching field. unbind reverses this by clearing every field, and it may be
 * called only once.
 */
package cn.garrotro.miao.module_home_v2;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class TagsAcitivity_ViewBinding implements Unbinder {
    private TagsAcitivity target;

    @UiThread
    public TagsAcitivity_ViewBinding(TagsAcitivity target) {
        // With no source given, the lookup starts from the window's decor view, which covers the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TagsAcitivity_ViewBinding(TagsAcitivity target, View source) {
        this.target = target;
        // Each lookup fails with the quoted field name if the view is missing or has the wrong
        // type.
        target.ivTagBg = Utils.findRequiredViewAsType(source, R.id.ivTagBg, "field 'ivTagBg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.miaopuls1.util.R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.llTagRoot = Utils.findRequiredViewAsType(source, R.id.ll_tag_root, "field 'llTagRoot'", LinearLayout.class);
        target.hsScroll = Utils.findRequiredViewAsType(source, R.id.hsScroll, "field 'hsScroll'", HorizontalScrollView.class);
        target.btnMakePlan = Utils.findRequiredViewAsType(source, R.id.btnMakePlan, "field 'btnMakePlan'", Button.class);
        target.llUp = Utils.findRequiredViewAsType(source, cn.garrotro.miao.R.id.llUp, "field 'llUp'", LinearLayout.class);
        target.ivBottom = Utils.findRequiredViewAsType(source, R.id.ivBottom, "field 'ivBottom'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagsAcitivity target = this.target;
        // target is cleared on the first unbind, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivTagBg = null;
            target.tvTitle = null;
            target.llTagRoot = null;
            target.hsScroll = null;
            target.btnMakePlan = null;
            target.llUp = null;
            target.ivBottom = null;
        }
    }
}
