/*
 * Base binding for the address edit layout: it exposes the content layout, the name field and the
 * included toolbar binding as final fields and holds the bound EditVM. A subclass implements
 * setViewModel to store the view model in mViewModel and schedule a rebind; getViewModel just
 * returns that field.
 */
package com.galmenix.sdk.hhmedicinesdk.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.galmenix.android.sdk.medicine.uikit.widget.SDKEditView;

/**
 * Base binding for hh_activity_address_edit_layout with an EditVM variable. The toolbar is an
 * included child binding.
 */
public abstract class HhActivityAddressEditLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout hpContentLayout;
    @NonNull
    public final SDKEditView hpName;
    @NonNull
    public final HhMedicineCommonBindToolbarBinding toolbarLayout;
    /**
     * Marked bindable so changes can be reported under BR.viewModel.
     */
    @Bindable
    protected com.galmenix.android.sdk.medicine.address.viewModel.EditVM mViewModel;

    protected HhActivityAddressEditLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout hpContentLayout
        , SDKEditView hpName
        , HhMedicineCommonBindToolbarBinding toolbarLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hpContentLayout = hpContentLayout;
        this.hpName = hpName;
        this.toolbarLayout = toolbarLayout;
        // Registers the toolbar binding as contained in this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.toolbarLayout);
    }
    /**
     * Takes null, which leaves the bound views with no view model.
     */
    public abstract void setViewModel(@Nullable com.galmenix.android.sdk.medicine.address.viewModel.EditVM ViewModel);
    @Nullable
    public com.galmenix.android.sdk.medicine.address.viewModel.EditVM getViewModel() {
        return mViewModel;
    }
}
