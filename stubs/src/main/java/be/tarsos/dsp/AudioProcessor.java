// Stand-in for TarsosDSP (not served by Maven Central): a step that gets each buffer.
package be.tarsos.dsp;

public interface AudioProcessor {
    boolean process(AudioEvent audioEvent);

    void processingFinished();
}
