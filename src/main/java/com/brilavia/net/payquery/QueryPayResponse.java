// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.net.payquery;

import com.brilavia.net.SdkResponse;

/** The answer to a payment query: getStatus 0/3 processing, 1 paid, 2 failed. */
public class QueryPayResponse extends SdkResponse {
}
