/*
 * Concrete binding for the web screen layout. It maps the inflated tree into five slots, hands the
 * status layout, progress bar, web view and toolbar binding to the base class, and keeps the root
 * LinearLayout itself. With no data variables, its only dirty state is a full-invalidation bit and
 * a toolbar bit. executeBindings just clears those flags and rebinds the included toolbar.
 */
package com.galmenix.sdk.hhmedicinesdk.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galmenix.sdk.hhmedicinesdk.BR;
import com.galmenix.sdk.hhmedicinesdk.R;

public class HhActivityWebLayoutBindingImpl extends HhActivityWebLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and its toolbar include goes to slot 1; slots 2 to 4 are views found
        // by their ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"hh_medicine_common_bind_toolbar"},
            new int[] {1},
            new int[] {R.layout.hh_medicine_common_bind_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hh_wb_progressbar, 2);
        sViewsWithIds.put(R.id.hh_status, 3);
        sViewsWithIds.put(R.id.hh_webView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HhActivityWebLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HhActivityWebLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable id, 0, which onFieldChange uses for the toolbar.
        super(bindingComponent, root, 1
            , (com.galmenix.android.sdk.medicine.uikit.widget.HHStatusLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (android.webkit.WebView) bindings[4]
            , (com.galmenix.sdk.hhmedicinesdk.databinding.HhMedicineCommonBindToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Associates the root with this binding and schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. The toolbar's flags are separate, so it is
                // invalidated on its own.
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if any flag is set here or the toolbar still has bindings to run.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.galmenix.sdk.hhmedicinesdk.databinding.HhMedicineCommonBindToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.galmenix.sdk.hhmedicinesdk.databinding.HhMedicineCommonBindToolbarBinding ToolbarLayout, int fieldId) {
        // Only whole-object changes of the toolbar mark bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are cleared under the lock. Nothing below reads them, so the toolbar is
            // rebound on every pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
