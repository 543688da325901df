// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// picks the body-composition algorithm for a shape and goal. Only "none" and "none" exist here, which leave the
// choice to the device (0).
package sdk.internal.impl.util;

import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

public class AlgorithmMatcher {
    public static int match(UserShape shape, UserGoal goal) {
        return shape == UserShape.SHAPE_NONE && goal == UserGoal.GOAL_NONE ? 0 : -1;
    }

    public static int matchWsp(int athleteType, int algorithm) {
        return algorithm;
    }
}
