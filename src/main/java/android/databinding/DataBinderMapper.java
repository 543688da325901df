/*
 * Maps a layout resource id and its inflated root view to the generated binding for that layout,
 * and maps a root tag back to a layout id. LAYOUTS and TAGS are parallel arrays: index i in each
 * describes the same layout, and the switch in getDataBinder relies on that same index order.
 * getDataBinder finds the layout's index, checks the root's tag against the expected one, and only
 * then constructs the binding, so a root inflated without the right tag fails loudly.
 * convertBrIdToString names the two BR ids it knows.
 */
package android.databinding;

import android.view.View;

import com.galmenix.sdk.hhmedicinesdk.BR;
import com.galmenix.sdk.hhmedicinesdk.R;
import com.galmenix.sdk.hhmedicinesdk.databinding.HhActivityAddressEditLayoutBindingImpl;
import com.galmenix.sdk.hhmedicinesdk.databinding.HhActivityWebLayoutBindingImpl;
import com.galmenix.sdk.hhmedicinesdk.databinding.HhAddressDialogBindingImpl;
import com.galmenix.sdk.hhmedicinesdk.databinding.HhAddressDialogConfirmBinding;
import com.galmenix.sdk.hhmedicinesdk.databinding.HhAddressHotCityLayoutBinding;
import com.galmenix.sdk.hhmedicinesdk.databinding.HhMedicineCommonBindToolbarBinding;

/**
 * The app's layout-to-binding map that DataBindingUtil asks: a bound layout's root carries the tag
 * "layout/NAME_0", and each layout id gives its binding class.
 */
class DataBinderMapper {
    /** The app's minSdkVersion (AndroidManifest.xml): from 14 on, a binding keeps itself in its root's tag by id. */
    static final int TARGET_MIN_SDK = 21;
    /**
     * Order matters: index i here matches TAGS[i] and case i of the switch in getDataBinder, so a
     * new layout goes in at the same index in all three.
     */
    private static final int[] LAYOUTS = {
        R.layout.hh_activity_address_edit_layout,
        R.layout.hh_activity_web_layout,
        R.layout.hh_address_dialog,
        R.layout.hh_address_dialog_confirm,
        R.layout.hh_address_hot_city_layout,
        R.layout.hh_medicine_common_bind_toolbar,
    };
    /**
     * Each tag starts with the seven-character prefix "layout/", which is why the error message
     * below cuts it off with substring(7).
     */
    private static final String[] TAGS = {
        "layout/hh_activity_address_edit_layout_0",
        "layout/hh_activity_web_layout_0",
        "layout/hh_address_dialog_0",
        "layout/hh_address_dialog_confirm_0",
        "layout/hh_address_hot_city_layout_0",
        "layout/hh_medicine_common_bind_toolbar_0",
    };

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] != layoutId) continue;
            Object tag = view.getTag();
            // A matching layout id whose root has no tag cannot be checked, so it fails at once
            // instead of binding the wrong view.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example: layout id hh_address_dialog (index 2) with a root tagged otherwise gives
            // "The tag for hh_address_dialog_0 is invalid. Received: ...".
            if (!TAGS[i].equals(tag)) {
                throw new IllegalArgumentException("The tag for " + TAGS[i].substring(7) + " is invalid. Received: " + tag);
            }
            switch (i) {
                case 0: return new HhActivityAddressEditLayoutBindingImpl(bindingComponent, view);
                case 1: return new HhActivityWebLayoutBindingImpl(bindingComponent, view);
                case 2: return new HhAddressDialogBindingImpl(bindingComponent, view);
                case 3: return new HhAddressDialogConfirmBinding(bindingComponent, view);
                case 4: return new HhAddressHotCityLayoutBinding(bindingComponent, view);
                // With six entries, default is reached only for index 5.
                default: return new HhMedicineCommonBindToolbarBinding(bindingComponent, view);
            }
        }
        // A layout id not in LAYOUTS gives null, not an exception.
        return null;
    }

    /** No bound layout has a merge root, so none binds several views. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverse lookup by tag; a tag not in TAGS, or null, gives 0.
     */
    int getLayoutId(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) return LAYOUTS[i];
        }
        return 0;
    }

    /**
     * Any id other than these two gives null.
     */
    String convertBrIdToString(int id) {
        if (id == BR._all) return "_all";
        if (id == BR.viewModel) return "viewModel";
        return null;
    }
}
