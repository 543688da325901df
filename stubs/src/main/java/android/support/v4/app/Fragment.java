// Stand-in for the support library (com.android.support:support-compat/-fragment 28, served, but its
// resources clash with androidx.core under aapt v1): the classes ARouter 1.5.2 calls to start a
// screen, passed on to androidx.
// No screen of the app is a support-library fragment, so a route never yields one.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    private Bundle arguments;

    public void setArguments(Bundle args) {
        this.arguments = args;
    }
}
