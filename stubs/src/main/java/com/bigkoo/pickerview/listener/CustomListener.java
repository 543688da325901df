// Stand-in for the picker library's custom layout hook (com.contrarywind:Android-PickerView, not served by Maven Central).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
