/*
 * Holds the bound views of the address dialog layout hh_address_dialog, plus the SelectVM variable
 * that layout binds to. The views are back, cancel and title texts, a list container with its
 * RecyclerView, an add button and the nested confirm binding. Every inflate overload ends in
 * DataBindingUtil.inflate for that layout, using the default component when none is given, and
 * bind wraps an already-inflated view. Setting the view model is left to the concrete subclass,
 * and getViewModel returns whatever was stored in mViewModel.
 */
package com.galmenix.sdk.hhmedicinesdk.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class HhAddressDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button hpAddBtn;
    @NonNull
    public final TextView hpBack;
    @NonNull
    public final TextView hpCancel;
    @NonNull
    public final LinearLayout hpListContent;
    @NonNull
    public final RecyclerView hpRecycler;
    @NonNull
    public final HhAddressDialogConfirmBinding hpShowConfirm;
    @NonNull
    public final TextView hpTitle;
    /**
     * Bindable view model field, read back by getViewModel and null until a model is set.
     */
    @Bindable
    protected com.galmenix.android.sdk.medicine.address.viewModel.SelectVM mViewModel;

    protected HhAddressDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button hpAddBtn
        , TextView hpBack
        , TextView hpCancel
        , LinearLayout hpListContent
        , RecyclerView hpRecycler
        , HhAddressDialogConfirmBinding hpShowConfirm
        , TextView hpTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hpAddBtn = hpAddBtn;
        this.hpBack = hpBack;
        this.hpCancel = hpCancel;
        this.hpListContent = hpListContent;
        this.hpRecycler = hpRecycler;
        this.hpShowConfirm = hpShowConfirm;
        // The confirm section is a contained binding, so its rebind requests go through this
        // binding.
        setContainedBinding(this.hpShowConfirm);
        this.hpTitle = hpTitle;
    }
    public abstract void setViewModel(@Nullable com.galmenix.android.sdk.medicine.address.viewModel.SelectVM ViewModel);
    @Nullable
    public com.galmenix.android.sdk.medicine.address.viewModel.SelectVM getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static HhAddressDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HhAddressDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HhAddressDialogBinding)android.databinding.DataBindingUtil.inflate(inflater, com.galmenix.sdk.hhmedicinesdk.R.layout.hh_address_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HhAddressDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HhAddressDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching.
        return (HhAddressDialogBinding)android.databinding.DataBindingUtil.inflate(inflater, com.galmenix.sdk.hhmedicinesdk.R.layout.hh_address_dialog, null, false, bindingComponent);
    }
    public static HhAddressDialogBinding bind(@NonNull android.view.View view) {
        // Binds an already-inflated view using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HhAddressDialogBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        return (HhAddressDialogBinding)bind(bindingComponent, view, com.galmenix.sdk.hhmedicinesdk.R.layout.hh_address_dialog);
    }
}
