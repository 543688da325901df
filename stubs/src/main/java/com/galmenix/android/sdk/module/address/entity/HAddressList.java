// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves):
// the account's delivery addresses.
package com.galmenix.android.sdk.module.address.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HAddressList implements Serializable {
    public List<HAddress> list = new ArrayList<>();
}
