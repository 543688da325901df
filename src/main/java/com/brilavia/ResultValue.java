// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia;

/** A cached server answer. */
public class ResultValue {
    public final Object value;

    public ResultValue(Object value) {
        this.value = value;
    }
}
