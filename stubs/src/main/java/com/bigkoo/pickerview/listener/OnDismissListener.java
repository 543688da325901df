// Stand-in for the picker library's dismiss hook (com.contrarywind:Android-PickerView, not served by Maven Central).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
