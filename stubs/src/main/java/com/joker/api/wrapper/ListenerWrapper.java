// Stand-in for Permissions4M (com.github.jokermonn:permissions4m, served only by JitPack): the members the app calls.
package com.joker.api.wrapper;

import android.content.Intent;

public class ListenerWrapper {
    public interface PermissionRequestListener {
        void permissionGranted(int code);

        void permissionDenied(int code);

        void permissionRationale(int code);
    }

    public interface PermissionCustomRationaleListener {
        void permissionCustomRationale(int code);
    }

    public interface PermissionPageListener {
        void pageIntent(int code, Intent intent);
    }
}
