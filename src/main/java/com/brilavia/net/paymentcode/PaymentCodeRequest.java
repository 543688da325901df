// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.net.paymentcode;

import com.brilavia.net.SdkRequest;

public class PaymentCodeRequest extends SdkRequest {
}
