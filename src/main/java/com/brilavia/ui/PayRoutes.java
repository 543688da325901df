// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

/** Where the result page returns: the merchant's screen (here the SDK's demo), by name and as a fallback class. */
public class PayRoutes {
    public static String targetClassName = TestDemoActivity.class.getName();
    public static Class<?> fallbackActivity = TestDemoActivity.class;

    private PayRoutes() {
    }
}
