/*
 * Binds the address edit screen to an EditVM. The name, phone and house-number edit views stay in
 * two-way sync with the view model's ObservableFields. The address row shows mAddressName in a
 * color chosen by haveAddress, and two click targets receive the view model's listeners. Setters
 * and observable callbacks only set bits in mDirtyFlags and request a rebind; executeBindings
 * later snapshots and clears those bits and refreshes just the views whose bits are set. Typed
 * text flows back through the three InverseBindingListeners, and the included toolbar binding is
 * invalidated, checked and rebound alongside this one.
 */
package com.galmenix.sdk.hhmedicinesdk.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galmenix.sdk.hhmedicinesdk.BR;
import com.galmenix.sdk.hhmedicinesdk.R;

public class HhActivityAddressEditLayoutBindingImpl extends HhActivityAddressEditLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots. The toolbar layout included under the root (slot 0) goes into slot
        // 8, which the private constructor passes on as toolbarLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"hh_medicine_common_bind_toolbar"},
            new int[] {8},
            new int[] {R.layout.hh_medicine_common_bind_toolbar});
        // No view is looked up by plain id, so every bound view comes from its binding tag or from
        // the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.galmenix.android.sdk.medicine.uikit.widget.SDKEditView mboundView3;
    /**
     * Row that receives viewModel.onSelectClick in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Shows mAddressName, and its text color follows haveAddress.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final com.galmenix.android.sdk.medicine.uikit.widget.SDKEditView mboundView6;
    /**
     * Button that receives viewModel.onClick.
     */
    @NonNull
    private final android.widget.Button mboundView7;
    // Inverse Binding Event Handlers
    private InverseBindingListener hpNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when hpName's text changes and stores the current text in viewModel.mName. The
        // watcher that calls it is attached in executeBindings on a full pass. That set fires flag
        // 0x1, and the next pass hands the same text back to setText, which leaves an unchanged
        // text alone, so the round trip stops there.
        @Override
        public void onChange() {
            // write the edited text back into viewModel.mName
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(hpName);
            // mViewModel is read once. With no view model, or a null mName, the typed text is not
            // stored anywhere.
            com.galmenix.android.sdk.medicine.address.viewModel.EditVM viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelMName = viewModel.getMName();
                if (viewModelMName != null) {
                    viewModelMName.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for mboundView3 and viewModel.mPhone; the set fires flag 0x8.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back into viewModel.mPhone
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            com.galmenix.android.sdk.medicine.address.viewModel.EditVM viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelMPhone = viewModel.getMPhone();
                if (viewModelMPhone != null) {
                    viewModelMPhone.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for mboundView6 and viewModel.mHouseNum; the set fires flag 0x10.
     */
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back into viewModel.mHouseNum
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            com.galmenix.android.sdk.medicine.address.viewModel.EditVM viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelMHouseNum = viewModel.getMHouseNum();
                if (viewModelMHouseNum != null) {
                    viewModelMHouseNum.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and fills a 9-element array by tag and include index,
     * which the private constructor unpacks.
     */
    public HhActivityAddressEditLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HhActivityAddressEditLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable ids, matching cases 0 to 6 in onFieldChange. Slots
        // 0, 2 and 8 become the base class's hpContentLayout, hpName and toolbarLayout.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[0]
            , (com.galmenix.android.sdk.medicine.uikit.widget.SDKEditView) bindings[2]
            , (com.galmenix.sdk.hhmedicinesdk.databinding.HhMedicineCommonBindToolbarBinding) bindings[8]
            );
        // The binding tags used by mapBindings are no longer needed once each view is held in a
        // field, so each is cleared.
        this.hpContentLayout.setTag(null);
        this.hpName.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.galmenix.android.sdk.medicine.uikit.widget.SDKEditView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.galmenix.android.sdk.medicine.uikit.widget.SDKEditView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the all-ones
        // initial flag value with 0x80, so the first pass binds everything and attaches the text
        // watchers.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 (flag 7) alone is enough for a full pass, because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        // The included toolbar keeps its own flags, so it has to be invalidated separately.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding has any flag set or the toolbar still has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and the object is cast to EditVM, so a value of another
        // type throws ClassCastException. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.galmenix.android.sdk.medicine.address.viewModel.EditVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galmenix.android.sdk.medicine.address.viewModel.EditVM ViewModel) {
        // Registers the new EditVM under local id 6 and drops the watch on any previous one, so a
        // whole-object change reaches onChangeViewModel.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x40 re-reads every view-model value on the next pass. The text watchers need
            // no redo, since their listeners read mViewModel at each change.
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }


    /**
     * Dispatches a change from a registered observable by the local id given to
     * updateRegistration; id n sets bit 1<<n. A true return marks the binding dirty so a rebind is
     * requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMAddressName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHaveAddress((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelMPhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMHouseNum((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeToolbarLayout((com.galmenix.sdk.hhmedicinesdk.databinding.HhMedicineCommonBindToolbarBinding) object, fieldId);
            case 6 :
                return onChangeViewModel((com.galmenix.android.sdk.medicine.address.viewModel.EditVM) object, fieldId);
        }
        return false;
    }
    /**
     * Like the other onChange helpers, this reacts only to BR._all, which ObservableField and
     * ObservableBoolean send on set. Other field ids return false and change nothing.
     */
    private boolean onChangeViewModelMName(android.databinding.ObservableField<java.lang.String> ViewModelMName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMAddressName(android.databinding.ObservableField<java.lang.String> ViewModelMAddressName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHaveAddress(android.databinding.ObservableBoolean ViewModelHaveAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMPhone(android.databinding.ObservableField<java.lang.String> ViewModelMPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMHouseNum(android.databinding.ObservableField<java.lang.String> ViewModelMHouseNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is left out of every view mask in executeBindings. The toolbar is refreshed by
     * executeBindingsOn at the end of each pass.
     */
    private boolean onChangeToolbarLayout(com.galmenix.sdk.hhmedicinesdk.databinding.HhMedicineCommonBindToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object notification from EditVM sets the same bit as setViewModel, so all its fields
     * are re-read.
     */
    private boolean onChangeViewModel(com.galmenix.android.sdk.medicine.address.viewModel.EditVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHaveAddressGetMboundView5ColorBlack333MboundView5ColorEditHint = 0;
        android.databinding.ObservableField<java.lang.String> viewModelMName = null;
        java.lang.String viewModelMNameGet = null;
        android.view.View.OnClickListener viewModelOnClick = null;
        android.databinding.ObservableField<java.lang.String> viewModelMAddressName = null;
        java.lang.String viewModelMAddressNameGet = null;
        android.databinding.ObservableBoolean viewModelHaveAddress = null;
        boolean viewModelHaveAddressGet = false;
        android.view.View.OnClickListener viewModelOnSelectClick = null;
        // mViewModel is read once. If it is null, every value below stays null, false or 0, which
        // clears the texts, removes the click listeners and unregisters ids 0 to 4.
        com.galmenix.android.sdk.medicine.address.viewModel.EditVM viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelMPhone = null;
        java.lang.String viewModelMPhoneGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelMHouseNum = null;
        java.lang.String viewModelMHouseNumGet = null;

        // The outer mask covers every bit except the toolbar's 0x20. The click listeners are
        // re-read only for 0x40 or 0x80, since no observable carries them.
        if ((dirtyFlags & 0xdfL) != 0) {


            if ((dirtyFlags & 0xc0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onClick
                    viewModelOnClick = viewModel.getOnClick();
                    // read viewModel.onSelectClick
                    viewModelOnSelectClick = viewModel.getOnSelectClick();
                }
            }
        }
        // Each field block re-registers its observable under its local id before reading it, so a
        // new view model or a replaced field object is watched from then on.
        if ((dirtyFlags & 0xc1L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mName
                    viewModelMName = viewModel.getMName();
                }
                updateRegistration(0, viewModelMName);


                if (viewModelMName != null) {
                    // read viewModel.mName.get()
                    viewModelMNameGet = viewModelMName.get();
                }
        }
        if ((dirtyFlags & 0xc2L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mAddressName
                    viewModelMAddressName = viewModel.getMAddressName();
                }
                updateRegistration(1, viewModelMAddressName);


                if (viewModelMAddressName != null) {
                    // read viewModel.mAddressName.get()
                    viewModelMAddressNameGet = viewModelMAddressName.get();
                }
        }
        // Example: haveAddress true gives hh_medicine_black_333 for mboundView5, and false gives
        // hh_edit_hint. The color is resolved from that view's resources here and applied in the
        // second pass.
        if ((dirtyFlags & 0xc4L) != 0) {


                if (viewModel != null) {
                    // read viewModel.haveAddress
                    viewModelHaveAddress = viewModel.getHaveAddress();
                }
                updateRegistration(2, viewModelHaveAddress);


                if (viewModelHaveAddress != null) {
                    // read viewModel.haveAddress.get()
                    viewModelHaveAddressGet = viewModelHaveAddress.get();
                }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelHaveAddressGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read viewModel.haveAddress.get() ? @color/hh_medicine_black_333 : @color/hh_edit_hint
                viewModelHaveAddressGetMboundView5ColorBlack333MboundView5ColorEditHint = ((viewModelHaveAddressGet) ? (getColorFromResource(mboundView5, R.color.hh_medicine_black_333)) : (getColorFromResource(mboundView5, R.color.hh_edit_hint)));
        }
        // Example: typing a phone number sets only 0x8, so of all the blocks only the 0xc8 ones
        // run. mPhone is re-read and mboundView3 updated, and the other views are untouched.
        if ((dirtyFlags & 0xc8L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mPhone
                    viewModelMPhone = viewModel.getMPhone();
                }
                updateRegistration(3, viewModelMPhone);


                if (viewModelMPhone != null) {
                    // read viewModel.mPhone.get()
                    viewModelMPhoneGet = viewModelMPhone.get();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mHouseNum
                    viewModelMHouseNum = viewModel.getMHouseNum();
                }
                updateRegistration(4, viewModelMHouseNum);


                if (viewModelMHouseNum != null) {
                    // read viewModel.mHouseNum.get()
                    viewModelMHouseNumGet = viewModelMHouseNum.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {

            // Views are written in a second pass after all reads. mName reaches hpName only when
            // bit 0x1, 0x40 or 0x80 is set.
            TextViewBindingAdapter.setText(this.hpName, viewModelMNameGet);
        }
        // Watchers are attached only on a full pass. Each routes text changes to its inverse
        // listener and has no before-change or on-change hooks.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.hpName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, hpNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelMPhoneGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // A null listener from a missing view model clears the previous one.
            this.mboundView4.setOnClickListener(viewModelOnSelectClick);
            this.mboundView7.setOnClickListener(viewModelOnClick);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The color and text of mboundView5 depend on different bits, so a change in one
            // leaves the other as it was.
            this.mboundView5.setTextColor(viewModelHaveAddressGetMboundView5ColorBlack333MboundView5ColorEditHint);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelMAddressNameGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, viewModelMHouseNumGet);
        }
        // The included toolbar runs its own pending bindings last, on every pass.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mName
        flag 1 (0x2L): viewModel.mAddressName
        flag 2 (0x4L): viewModel.haveAddress
        flag 3 (0x8L): viewModel.mPhone
        flag 4 (0x10L): viewModel.mHouseNum
        flag 5 (0x20L): toolbarLayout
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.haveAddress.get() ? @color/hh_medicine_black_333 : @color/hh_edit_hint
        flag 9 (0x200L): viewModel.haveAddress.get() ? @color/hh_medicine_black_333 : @color/hh_edit_hint
    flag mapping end*/
}
