/*
 * Enumerates four location states, each tagged with an integer code, and carries them through an
 * Android Parcel as that code alone: writeToParcel writes the int, and CREATOR reads it back
 * through getDataTypeEnumType.
 */
package cn.garrotro.brisavan.sport.map.eume;

import android.os.Parcel;
import android.os.Parcelable;

public enum LocationEnum implements Parcelable {
    START(Integer.valueOf(1)), PAUST(Integer.valueOf(2)), CONTINUE(Integer.valueOf(3)), END(Integer.valueOf(4));

    public static final Creator<LocationEnum> CREATOR = new Creator<LocationEnum>() {
        @Override
        public LocationEnum createFromParcel(Parcel parcel) {
            // Gives null when the parcelled code is 0 or matches none of the four constants.
            return getDataTypeEnumType(parcel.readInt());
        }

        @Override
        public LocationEnum[] newArray(int i) {
            return new LocationEnum[i];
        }
    };
    private int code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.code);
    }

    LocationEnum(Parcel in) {
        this.code = in.readInt();
    }

    LocationEnum(Integer code) {
        this.code = code;
    }

    /**
     * Scans values() in order for a matching code, and null or 0 returns null at once; for example
     * 3 gives CONTINUE and 5 gives null.
     */
    public static LocationEnum getDataTypeEnumType(Integer type) {
        LocationEnum dte = null;
        if (!(type == null || type.intValue() == 0)) {
            for (LocationEnum temp : values()) {
                if (temp.code == type.intValue()) {
                    dte = temp;
                    break;
                }
            }
        }
        return dte;
    }

    public int getCode() {
        return this.code;
    }
}
