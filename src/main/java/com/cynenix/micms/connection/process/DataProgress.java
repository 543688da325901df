package com.cynenix.micms.connection.process;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the ECG device's wave data: every 3 bytes carry two 12-bit samples, high bits first (a 6-byte frame
 * gives 4 samples), each read as an unsigned value 0-4095.
 */
public class DataProgress {

    public static List<Short> toECGWaveDatas(byte[] bytes) {
        List<Short> samples = new ArrayList<>(bytes.length * 2 / 3);
        for (int i = 0; i + 2 < bytes.length; i += 3) {
            int b0 = bytes[i] & 0xff;
            int b1 = bytes[i + 1] & 0xff;
            int b2 = bytes[i + 2] & 0xff;
            samples.add((short) ((b0 << 4) | (b1 >> 4)));
            samples.add((short) (((b1 & 0x0f) << 8) | b2));
        }
        return samples;
    }
}
