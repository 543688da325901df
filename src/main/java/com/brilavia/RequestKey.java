// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia;

/** The key of a cached server answer: the request's transaction code. */
public class RequestKey {
    public final String code;

    public RequestKey(String code) {
        this.code = code;
    }
}
