/*
 * Stand-in for libGDX's Android backend (gdx-backend-android 1.11.0) AndroidGraphics: only the surface view
 * (getView) the app adds to its layout. A plain GLSurfaceView with no renderer: nothing is drawn under Robolectric.
 */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

public class AndroidGraphics {

    private final GLSurfaceView view;

    public AndroidGraphics(Context context) {
        view = new GLSurfaceView(context);
    }

    public View getView() {
        return view;
    }
}
