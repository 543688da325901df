// Stand-in for the map helper of the HH video-consultation SDK (an outside SDK that no registry serves).
// of(k1, v1, k2, v2, ...) makes a map from alternating keys and values.
package com.galmenix.android.sdk.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Maps {
    public static Map<String, Object> of(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }
}
