// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): turns a scale unit into its broadcast form,
// the same numbers here.
package com.qingniu.scale.decoder.utils;

public class UnitTransform {
    public static int bleToBroadcast(int unit) {
        return unit;
    }
}
