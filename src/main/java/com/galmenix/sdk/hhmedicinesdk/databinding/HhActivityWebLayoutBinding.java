/*
 * Declares the bound views of the web screen layout hh_activity_web_layout as public final fields:
 * a status layout, a progress bar, a WebView and the included toolbar binding. It also offers
 * static inflate and bind entry points. Each inflate overload ends in DataBindingUtil.inflate for
 * that layout, using the default component when none is given, and bind wraps a view already
 * inflated from it. The concrete subclass finds these views in the tree and passes them to the
 * constructor.
 */
package com.galmenix.sdk.hhmedicinesdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galmenix.android.sdk.medicine.uikit.widget.HHStatusLayout;

public abstract class HhActivityWebLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HHStatusLayout hhStatus;
    @NonNull
    public final ProgressBar hhWbProgressbar;
    @NonNull
    public final WebView hhWebView;
    @NonNull
    public final HhMedicineCommonBindToolbarBinding toolbarLayout;

    protected HhActivityWebLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , HHStatusLayout hhStatus
        , ProgressBar hhWbProgressbar
        , WebView hhWebView
        , HhMedicineCommonBindToolbarBinding toolbarLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hhStatus = hhStatus;
        this.hhWbProgressbar = hhWbProgressbar;
        this.hhWebView = hhWebView;
        this.toolbarLayout = toolbarLayout;
        // Makes toolbarLayout a contained binding of this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.toolbarLayout);
    }
    @NonNull
    public static HhActivityWebLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HhActivityWebLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HhActivityWebLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, com.galmenix.sdk.hhmedicinesdk.R.layout.hh_activity_web_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HhActivityWebLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HhActivityWebLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against any container.
        return (HhActivityWebLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, com.galmenix.sdk.hhmedicinesdk.R.layout.hh_activity_web_layout, null, false, bindingComponent);
    }
    public static HhActivityWebLayoutBinding bind(@NonNull android.view.View view) {
        // Binds an already-inflated view using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HhActivityWebLayoutBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        return (HhActivityWebLayoutBinding)bind(bindingComponent, view, com.galmenix.sdk.hhmedicinesdk.R.layout.hh_activity_web_layout);
    }
}
