// Stand-in for the Medzone measuring SDK (com.medzone.mcloud, not served): whether a device type is of another's
// kind. Its table of kinds is not here: a type is of its own kind only.
package com.medzone.mcloud.background.abHelper;

public class BFactory {
    public static boolean isChild(int parentType, int childType) {
        return parentType == childType;
    }
}
