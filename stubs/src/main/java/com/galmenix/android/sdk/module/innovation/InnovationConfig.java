// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): whether the call screen
// shows the doctor's card.
package com.galmenix.android.sdk.module.innovation;

public class InnovationConfig {
    public static boolean showDoctor = true;
}
