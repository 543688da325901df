// Stand-in for the Huawei Health kit (com.huawei.hihealthkit, Huawei's repository only): Huawei Health is
// not in reach here, so every call answers at once with an error and no data.
package com.huawei.hihealthkit.data;

import java.util.HashMap;
import java.util.Map;

public class HiHealthSetData {
    private final Map map = new HashMap();

    public Map getMap() {
        return map;
    }
}
