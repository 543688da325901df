// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.net.sendcode;

import com.brilavia.net.SdkResponse;

public class SendCodeResponse extends SdkResponse {
}
