// Stand-in for TarsosDSP (not served by Maven Central). This host has no microphone: the
// dispatcher it gives reads no audio and ends at once.
package be.tarsos.dsp.io.android;

import be.tarsos.dsp.AudioDispatcher;

public class AudioDispatcherFactory {
    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        return new AudioDispatcher(null, sampleRate, audioBufferSize);
    }
}
