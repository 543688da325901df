// Stand-in for TarsosDSP (not served by Maven Central): a pitch in Hz, -1 when none was found.
package be.tarsos.dsp.pitch;

public class PitchDetectionResult {
    private final float pitch;

    public PitchDetectionResult(float pitch) {
        this.pitch = pitch;
    }

    public float getPitch() {
        return pitch;
    }
}
