package cn.garrotro.miao.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles (written from its caller, the add-data sheet's deviation
 * hint: 60.4 - 60.0 reads 0.4, not 0.3999...).
 */
public class Arith {

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }
}
