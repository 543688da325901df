// Stand-in for TarsosDSP (not served by Maven Central): reads buffers from a source and hands each
// to the processors, until the source ends or stop() is called.
package be.tarsos.dsp;

import java.util.ArrayList;
import java.util.List;

public class AudioDispatcher implements Runnable {

    /** Where the buffers come from; null when there is none. */
    public interface Source {
        /** Fills the buffer; returns false at the end. */
        boolean read(float[] buffer);
    }

    private final Source source;
    private final float sampleRate;
    private final int bufferSize;
    private final List<AudioProcessor> processors = new ArrayList<>();
    private volatile boolean stopped;

    public AudioDispatcher(Source source, float sampleRate, int bufferSize) {
        this.source = source;
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
    }

    public void addAudioProcessor(AudioProcessor processor) {
        processors.add(processor);
    }

    @Override
    public void run() {
        float[] buffer = new float[bufferSize];
        while (!stopped && source != null && source.read(buffer)) {
            AudioEvent event = new AudioEvent(buffer.clone(), sampleRate);
            for (AudioProcessor p : processors) {
                if (!p.process(event)) {
                    break;
                }
            }
        }
        for (AudioProcessor p : processors) {
            p.processingFinished();
        }
    }

    public void stop() {
        stopped = true;
    }
}
