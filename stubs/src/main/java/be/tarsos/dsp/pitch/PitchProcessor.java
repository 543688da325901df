// Stand-in for TarsosDSP (not served by Maven Central): finds the pitch of each buffer by
// autocorrelation, whatever algorithm is named, and tells the handler.
package be.tarsos.dsp.pitch;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;

/**
 * The bufferSize argument is ignored, unlike TarsosDSP, which sizes its detector by it; lags start
 * at sampleRate/1000, so at 44100 Hz pitch tops out near 1002 Hz.
 */
public class PitchProcessor implements AudioProcessor {

    public enum PitchEstimationAlgorithm {
        YIN, MPM, FFT_YIN, DYNAMIC_WAVELET, FFT_PITCH, AMDF
    }

    private final float sampleRate;
    private final PitchDetectionHandler handler;

    public PitchProcessor(PitchEstimationAlgorithm algorithm, float sampleRate, int bufferSize, PitchDetectionHandler handler) {
        this.sampleRate = sampleRate;
        this.handler = handler;
    }

    @Override
    public boolean process(AudioEvent audioEvent) {
        float[] b = audioEvent.getFloatBuffer();
        int best = -1;
        double bestCorr = 0;
        for (int lag = (int) (sampleRate / 1000); lag < b.length / 2; lag++) {
            double corr = 0;
            for (int i = 0; i + lag < b.length; i++) {
                corr += b[i] * b[i + lag];
            }
            if (corr > bestCorr) {
                bestCorr = corr;
                best = lag;
            }
        }
        handler.handlePitch(new PitchDetectionResult(best > 0 ? sampleRate / best : -1), audioEvent);
        return true;
    }

    @Override
    public void processingFinished() {
    }
}
