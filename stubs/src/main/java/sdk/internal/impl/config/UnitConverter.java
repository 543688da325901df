// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// turns the API's weight unit into the scale's. Both number kg 0, lb 1, jin 2, st 3 here.
package sdk.internal.impl.config;

public class UnitConverter {
    public static int toScaleUnit(int unit) {
        return unit >= 0 && unit <= 3 ? unit : 0;
    }
}
