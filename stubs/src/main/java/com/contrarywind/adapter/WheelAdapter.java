// Stand-in for the wheel library's adapter type (com.contrarywind:wheelview, not served by Maven Central).
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
