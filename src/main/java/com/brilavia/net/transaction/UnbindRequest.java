// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.net.transaction;

import com.brilavia.net.SdkRequest;

public class UnbindRequest extends SdkRequest {
}
