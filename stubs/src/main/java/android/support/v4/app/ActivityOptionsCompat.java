// Stand-in for the support library (com.android.support:support-compat/-fragment 28, served, but its
// resources clash with androidx.core under aapt v1): the classes ARouter 1.5.2 calls to start a
// screen, passed on to androidx.
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    private final androidx.core.app.ActivityOptionsCompat options;

    public ActivityOptionsCompat(androidx.core.app.ActivityOptionsCompat options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
