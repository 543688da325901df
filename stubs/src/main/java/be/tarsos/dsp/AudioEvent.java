// Stand-in for TarsosDSP (not served by Maven Central): one buffer of audio samples.
package be.tarsos.dsp;

public class AudioEvent {
    private final float[] buffer;
    private final float sampleRate;

    public AudioEvent(float[] buffer, float sampleRate) {
        this.buffer = buffer;
        this.sampleRate = sampleRate;
    }

    public float[] getFloatBuffer() {
        return buffer;
    }

    public float getSampleRate() {
        return sampleRate;
    }
}
