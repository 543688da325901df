/*
 * Holds typed references to the confirm button and the selection text of an inflated layout, so
 * callers reach them without findViewById. The static id table feeds mapBindings, which walks the
 * view tree once and fills an array by index. The private constructor then casts entries 1 and 2
 * into the public fields. With nothing bound, the rebinding hooks report nothing pending and
 * executeBindings does no work.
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
 * Binding of hh_address_dialog_confirm: the address dialog's confirm panel, included by hh_address_dialog; it binds no variable, so it only holds its views.
 */
public class HhAddressDialogConfirmBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hp_confirm_btn, 1);
        sViewsWithIds.put(R.id.hp_select_info, 2);
    }
    @NonNull
    public final android.widget.Button hpConfirmBtn;
    @NonNull
    public final android.widget.TextView hpSelectInfo;

    public HhAddressDialogConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 3 lets index 2, the highest slot used here, fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private HhAddressDialogConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.hpConfirmBtn = (android.widget.Button) bindings[1];
        this.hpSelectInfo = (android.widget.TextView) bindings[2];
        // Clears the root's tag before setRootTag stores this binding on it, so the root view
        // later resolves to this object.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No variable exists, so nothing can ever be dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, because the layout declares no variable that could accept a
        // value.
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
