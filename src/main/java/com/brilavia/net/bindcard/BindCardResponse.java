// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.net.bindcard;

import com.brilavia.net.SdkResponse;

public class BindCardResponse extends SdkResponse {
}
