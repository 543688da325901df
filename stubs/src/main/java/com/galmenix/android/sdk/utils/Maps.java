// Stand-in for the map helper of the HH video-consultation SDK (an outside SDK that no registry serves).
// of(k1, v1, k2, v2, ...) makes a map from alternating keys and values.
package com.galmenix.android.sdk.utils;

import java.util.HashMap;

public class Maps {
    public static HashMap<String, Object> of(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }
}
