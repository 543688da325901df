// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves):
// a delivery address of the account.
package com.galmenix.android.sdk.module.address.entity;

import java.io.Serializable;

public class HAddress implements Serializable {
    public long id;
    public String name;
    public String phoneNum;
    public String province;
    public String city;
    public String address;
    public String buildingName;
    public String houseNum;
    public String latitude;
    public String longitude;
    public int isDefault;
}
