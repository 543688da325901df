// Stand-in for Permissions4M (com.github.jokermonn:permissions4m, served only by JitPack): the members the app calls.
package com.joker.api;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.joker.api.apply.PermissionsChecker;
import com.joker.api.support.PermissionsPageManager;
import com.joker.api.wrapper.ListenerWrapper;
import com.joker.api.wrapper.Wrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Each code is checked on its own, in order: granted at once, or the rationale step, or a system request whose answer
 * comes back through onRequestPermissionsResult before the next one is asked for. A denial that the system will not
 * ask again leads to the page listener.
 */
public class Permissions4M {
    private static final Map<Integer, Request> pending = new HashMap<>();

    public static Wrapper get(Activity activity) {
        return new Request(activity);
    }

    public static Wrapper get(Fragment fragment) {
        return new Request(fragment.getActivity());
    }

    public static Wrapper get(androidx.fragment.app.Fragment fragment) {
        return new Request(fragment.getActivity());
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        Request r = pending.remove(requestCode);
        if (r != null) {
            r.onResult(requestCode, grantResults);
        }
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, int[] grantResults) {
        onRequestPermissionsResult(fragment.getActivity(), requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(androidx.fragment.app.Fragment fragment, int requestCode, int[] grantResults) {
        onRequestPermissionsResult(fragment.getActivity(), requestCode, grantResults);
    }

    static class Request implements Wrapper {
        final Activity activity;
        String[] permissions = new String[0];
        int[] codes = new int[0];
        ListenerWrapper.PermissionRequestListener listener;
        ListenerWrapper.PermissionCustomRationaleListener rationaleListener;
        ListenerWrapper.PermissionPageListener pageListener;
        boolean force;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Wrapper requestPermissions(String... p) { permissions = p; return this; }

        public Wrapper requestCodes(int... c) { codes = c; return this; }

        public Wrapper requestListener(ListenerWrapper.PermissionRequestListener l) { listener = l; return this; }

        public Wrapper requestCustomRationaleListener(ListenerWrapper.PermissionCustomRationaleListener l) { rationaleListener = l; return this; }

        public Wrapper requestPage(ListenerWrapper.PermissionPageListener l) { pageListener = l; return this; }

        public Wrapper requestPageType(int type) { return this; }

        public Wrapper requestOnRationale() { force = true; return this; }

        public void request() {
            if (activity == null) {
                return;
            }
            askFrom(0);
        }

        /**
         * The permissions from index from on, one at a time, as the system takes one request at a time (a second one
         * while the first waits is answered at once as cancelled): those granted are reported at once, the first one
         * not granted is asked for, and the rest wait for its answer (onResult).
         */
        private void askFrom(int from) {
            for (int i = from; i < permissions.length && i < codes.length; i++) {
                String p = permissions[i];
                int code = codes[i];
                if (PermissionsChecker.isPermissionGranted(activity, p)) {
                    if (listener != null) listener.permissionGranted(code);
                    continue;
                }
                if (!force && ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    if (rationaleListener != null) {
                        rationaleListener.permissionCustomRationale(code);
                        continue;
                    }
                    if (listener != null) listener.permissionRationale(code);
                }
                pending.put(code, this);
                ActivityCompat.requestPermissions(activity, new String[]{p}, code);
                return;
            }
        }

        void onResult(int code, int[] grantResults) {
            boolean granted = grantResults != null && grantResults.length > 0;
            if (grantResults != null) {
                for (int g : grantResults) {
                    granted &= g == PackageManager.PERMISSION_GRANTED;
                }
            }
            int index = -1;
            for (int i = 0; i < codes.length; i++) {
                if (codes[i] == code && i < permissions.length) index = i;
            }
            if (granted) {
                if (listener != null) listener.permissionGranted(code);
            } else {
                if (listener != null) listener.permissionDenied(code);
                if (pageListener != null && index >= 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[index])) {
                    pageListener.pageIntent(code, PermissionsPageManager.getSettingIntent(activity));
                }
            }
            if (index >= 0) {
                askFrom(index + 1);
            }
        }
    }
}
