/*
 * Exposes the toolbar of an inflated layout as a typed field. mapBindings uses the static id table
 * to place the toolbar at index 1, and the constructor casts it from there. The root is then
 * tagged with this binding. No variables are bound, so invalidation only schedules an empty
 * executeBindings.
 */
package com.galmenix.sdk.hhmedicinesdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.galmenix.sdk.hhmedicinesdk.R;

/**
 * Binding of hh_medicine_common_bind_toolbar: the medicine pages' toolbar, included by the bound pages; it binds no variable, so it only holds its views.
 */
public class HhMedicineCommonBindToolbarBinding extends ViewDataBinding {
    /**
     * The toolbar id maps to index 1; mapBindings receives size 2 so that slot exists.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
    }
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    public HhMedicineCommonBindToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private HhMedicineCommonBindToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        // The old tag on the root is removed before setRootTag records this binding there.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: there is no bound state that could be pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
