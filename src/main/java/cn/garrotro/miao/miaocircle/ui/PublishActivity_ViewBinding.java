/*
 * Connects PublishActivity's view fields and click handlers to the inflated layout, and undoes
 * that on unbind. The constructor looks up each view under the given root and casts it to the
 * field's type. For six clickable views it installs a DebouncingOnClickListener that calls the
 * matching activity method. Those six views are kept in fields so unbind can clear their
 * listeners. unbind also nulls every bound field and the target, and may run only once.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.xrichtext.RichTextEditor;

import com.google.android.material.appbar.AppBarLayout;

public class PublishActivity_ViewBinding implements Unbinder {
    private PublishActivity target;

    private View viewEtNewContent;

    private View viewEtNewTitle;

    private View viewImClose;

    private View viewContentNew;

    private View viewImGallery;

    private View viewTvPublish;

    @UiThread
    public PublishActivity_ViewBinding(PublishActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set, as it is
        // after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishActivity_ViewBinding(final PublishActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarNew = Utils.findRequiredViewAsType(source, R.id.toolbar_new, "field 'toolbarNew'", LinearLayout.class);
        // findRequiredView plus castView is used for views that need both a field and a click
        // listener, while plain fields use findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.et_new_title, "field 'etNewTitle' and method 'onEtNewTitleClicked'");
        target.etNewTitle = Utils.castView(view, R.id.et_new_title, "field 'etNewTitle'", EditText.class);
        viewEtNewTitle = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a very fast repeat tap is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEtNewTitleClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_new_content, "field 'etNewContent' and method 'onEtNewContentClicked'");
        target.etNewContent = Utils.castView(view, R.id.et_new_content, "field 'etNewContent'", RichTextEditor.class);
        viewEtNewContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEtNewContentClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.content_new, "field 'contentNew' and method 'onContentNewClicked'");
        target.contentNew = Utils.castView(view, R.id.content_new, "field 'contentNew'", LinearLayout.class);
        viewContentNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentNewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_gallery, "field 'imGallery' and method 'onImGalleryClicked'");
        target.imGallery = Utils.castView(view, R.id.im_gallery, "field 'imGallery'", ImageView.class);
        viewImGallery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImGalleryClicked();
            }
        });
        target.imgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'imgCircle'", ImageView.class);
        // The close button's id comes from another library's R class, matching the field's
        // annotation in the activity.
        view = Utils.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.im_close, "field 'imClose' and method 'onImCloseClicked'");
        target.imClose = Utils.castView(view, com.tencent.qcloud.tim.uikit.R.id.im_close, "field 'imClose'", ImageView.class);
        viewImClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImCloseClicked();
            }
        });
        target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onTvPublishClicked'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        viewTvPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvPublishClicked();
            }
        });
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishActivity target = this.target;
        // A second unbind throws instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the views are detached.
        this.target = null;

        target.toolbarNew = null;
        target.etNewTitle = null;
        target.etNewContent = null;
        target.contentNew = null;
        target.imGallery = null;
        target.imgCircle = null;
        target.imClose = null;
        target.tvCircleName = null;
        target.tvPublish = null;
        target.appBarLayout = null;

        // Removing each listener drops the anonymous listener's reference to the activity from the
        // view.
        viewEtNewTitle.setOnClickListener(null);
        viewEtNewTitle = null;
        viewEtNewContent.setOnClickListener(null);
        viewEtNewContent = null;
        viewContentNew.setOnClickListener(null);
        viewContentNew = null;
        viewImGallery.setOnClickListener(null);
        viewImGallery = null;
        viewImClose.setOnClickListener(null);
        viewImClose = null;
        viewTvPublish.setOnClickListener(null);
        viewTvPublish = null;
    }
}
