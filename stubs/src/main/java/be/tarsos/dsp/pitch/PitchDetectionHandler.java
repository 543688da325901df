// Stand-in for TarsosDSP (not served by Maven Central).
package be.tarsos.dsp.pitch;

import be.tarsos.dsp.AudioEvent;

public interface PitchDetectionHandler {
    void handlePitch(PitchDetectionResult result, AudioEvent audioEvent);
}
