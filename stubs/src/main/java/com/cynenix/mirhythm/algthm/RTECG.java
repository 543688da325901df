// Stand-in for the ECG SDK's real-time rhythm analysis (com.cynenix.mirhythm, not served; its algorithm is not known
// from the code): a plain working form of the calls FileUtil makes. filter takes the baseline off each sample (a
// running mean of about a second) and smooths it (the mean of the last 4); diagnose finds the R peaks of the
// filtered signal (past 60% of the recent peak height, at least 0.25 s apart) and gives the heart rate of the
// last 4 beats, 0 while there is none or the leads are off.
package com.cynenix.mirhythm.algthm;

public class RTECG {

    private static int sampleRate = 128;
    private static double baseline;
    private static boolean started;
    private static final short[] window = new short[4];
    private static int windowFill;
    private static int windowPos;

    private static double peakHeight;
    private static long sampleIndex;
    private static long lastPeak = -1;
    private static boolean above;
    private static final long[] intervals = new long[4];
    private static int intervalCount;

    /** Starts an analysis of sampleRate samples a second; gain and leads are the device's and change nothing here. */
    public static synchronized void initRTECGAnly(int rate, double gain, short leads) {
        sampleRate = rate > 0 ? rate : 128;
        started = false;
        baseline = 0;
        windowFill = 0;
        windowPos = 0;
        peakHeight = 0;
        sampleIndex = 0;
        lastPeak = -1;
        above = false;
        intervalCount = 0;
    }

    /** Filters the first len samples in place. */
    public static synchronized void filter(short[] data, int len) {
        double alpha = 1.0 / sampleRate;
        for (int i = 0; i < len && i < data.length; i++) {
            if (!started) {
                baseline = data[i];
                started = true;
            }
            baseline += (data[i] - baseline) * alpha;
            window[windowPos] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(data[i] - baseline)));
            windowPos = (windowPos + 1) % window.length;
            windowFill = Math.min(window.length, windowFill + 1);
            int sum = 0;
            for (int k = 0; k < windowFill; k++) {
                sum += window[k];
            }
            data[i] = (short) (sum / windowFill);
        }
    }

    /** Looks for beats in the filtered samples; result[0] gets the heart rate (beats a minute). */
    public static synchronized void diagnose(short[] data, boolean isLeadOff, short[] result) {
        for (short value : data) {
            sampleIndex++;
            if (isLeadOff) {
                lastPeak = -1;
                intervalCount = 0;
                peakHeight = 0;
                above = false;
                continue;
            }
            double height = Math.abs(value);
            peakHeight = Math.max(height, peakHeight * (1 - 1.0 / (2 * sampleRate)));
            boolean nowAbove = peakHeight > 0 && height > 0.6 * peakHeight;
            if (nowAbove && !above && (lastPeak < 0 || sampleIndex - lastPeak >= sampleRate / 4)) {
                if (lastPeak >= 0) {
                    System.arraycopy(intervals, 0, intervals, 1, intervals.length - 1);
                    intervals[0] = sampleIndex - lastPeak;
                    intervalCount = Math.min(intervals.length, intervalCount + 1);
                }
                lastPeak = sampleIndex;
            }
            above = nowAbove;
        }
        if (result != null && result.length > 0) {
            long sum = 0;
            for (int i = 0; i < intervalCount; i++) {
                sum += intervals[i];
            }
            result[0] = isLeadOff || intervalCount == 0 ? 0 : (short) Math.round(60.0 * sampleRate * intervalCount / sum);
        }
    }
}
