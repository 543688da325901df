// Stand-in for the com.qw:curtain guide library: the handle a shown guide gives its callback.
package com.qw.curtain.lib;

import android.view.View;

public interface IGuide {
    View findViewByIdInTopView(int id);

    void dismissGuide();
}
