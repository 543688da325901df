/*
 * Binding works off a bit set of what changed: setting the view model sets bit 3, a change in the
 * observed title, confirm flag or included confirm panel sets bits 0 to 2, and invalidateAll sets
 * bit 4. executeBindings takes and clears the bits under the lock and reapplies only the view
 * groups whose bits are set, then runs the included confirm binding. The observed fields are
 * re-registered on each pass, so the observables of a new view model replace those of the old one.
 */
package com.galmenix.sdk.hhmedicinesdk.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galmenix.android.sdk.medicine.address.viewModel.SelectVM;
import com.galmenix.sdk.hhmedicinesdk.BR;
import com.galmenix.sdk.hhmedicinesdk.R;

/**
 * Binds a SelectVM to the address dialog: the title follows mTitle; while onConfirm is set the
 * confirm panel and the back button show instead of the list; the back and add buttons take the
 * view model's click listeners.
 */
public class HhAddressDialogBindingImpl extends HhAddressDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight views are mapped; the confirm layout is included in the root view and fills slot
        // 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"hh_address_dialog_confirm"},
            new int[] {1},
            new int[] {R.layout.hh_address_dialog_confirm});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views reached by id alone, with no expression bound to them, fill slots 6 and 7.
        sViewsWithIds.put(R.id.hp_cancel, 6);
        sViewsWithIds.put(R.id.hp_recycler, 7);
    }

    public HhAddressDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills the eight-slot array handed to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HhAddressDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, matching ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (HhAddressDialogConfirmBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        root.setTag(null);
        this.hpAddBtn.setTag(null);
        this.hpBack.setTag(null);
        this.hpListContent.setTag(null);
        this.hpTitle.setTag(null);
        setRootTag(root);
        // Called last so the first pass binds every group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than or-ed: bit 4 alone selects all three groups, as masks 0x19,
            // 0x1a and 0x18 each contain 0x10; the all-ones starting value is overwritten here.
            mDirtyFlags = 0x10L;
        }
        // The included panel keeps its own flags, so it is invalidated separately.
        hpShowConfirm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending if either this binding or the included one has dirty bits.
        return hpShowConfirm.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; other ids return false, and a value that is not a
        // SelectVM throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((SelectVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SelectVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is in all three masks, so a new view model reapplies title, confirm state and
            // listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /** Fields 0 to 2 are mTitle, onConfirm and the confirm panel; each marks its own dirty bit. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField and ObservableBoolean report a set as BR._all, so that is the only
        // change counted; other property ids and unknown field ids are ignored.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            // E.g. a change of onConfirm (field 1) sets 0x2, which only mask 0x1a picks up.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copied and cleared under the lock, so a change arriving during binding sets bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectVM viewModel = mViewModel;
        if ((dirtyFlags & 0x19L) != 0) {
            ObservableField<String> title = viewModel == null ? null : viewModel.getMTitle();
            // Swaps the observable watched in slot 0 for the current title; a null title stops
            // watching.
            updateRegistration(0, title);
            TextViewBindingAdapter.setText(this.hpTitle, title == null ? null : title.get());
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ObservableBoolean confirm = viewModel == null ? null : viewModel.getOnConfirm();
            updateRegistration(1, confirm);
            // A null view model or flag reads as not confirming: the list shows, and the back
            // button and confirm panel are hidden.
            boolean confirming = confirm != null && confirm.get();
            this.hpBack.setVisibility(confirming ? View.VISIBLE : View.GONE);
            this.hpShowConfirm.getRoot().setVisibility(confirming ? View.VISIBLE : View.GONE);
            this.hpListContent.setVisibility(confirming ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Listeners are set again only when the view model is replaced or everything is
            // invalidated; changes to the observed fields leave them alone.
            this.hpBack.setOnClickListener(viewModel == null ? null : viewModel.getOnBackClick());
            this.hpAddBtn.setOnClickListener(viewModel == null ? null : viewModel.getOnAddClick());
        }
        // Runs on every pass whatever this binding's bits; the included binding's own flags decide
        // what it updates.
        executeBindingsOn(hpShowConfirm);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mTitle
        flag 1 (0x2L): viewModel.onConfirm
        flag 2 (0x4L): hpShowConfirm
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
