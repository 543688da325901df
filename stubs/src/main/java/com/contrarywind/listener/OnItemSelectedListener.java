// Stand-in for the wheel library's selection listener (com.contrarywind:wheelview, not served by Maven Central).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
