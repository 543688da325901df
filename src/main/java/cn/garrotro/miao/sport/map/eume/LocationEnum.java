/*
 * Defines the four sport session states, each tied to an integer code. The code, not the ordinal,
 * is what gets written to a Parcel, and reading it back goes through the code lookup. This lets a
 * state travel as an Intent extra and arrive as the same constant.
 */
package cn.garrotro.miao.sport.map.eume;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运动状态
 */
public enum LocationEnum  implements Parcelable {
    START(1), //开始
    PAUST(2),
    CONTINUE(3),
    END(4);

    private int code;

    LocationEnum(Integer code) {
        this.code = code;
    }

    /**
     * Scans every constant for a matching code: 3 gives CONTINUE, while null, 0 or an unknown
     * value such as 5 give null.
     */
    public static LocationEnum getDataTypeEnumType(Integer code) {
        if (code == null || code == 0) return null;
        for (LocationEnum type : LocationEnum.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }



    LocationEnum(Parcel in) {
        code = in.readInt();
    }

    /**
     * Unparcelling reads the single int written by writeToParcel and maps it back through
     * getDataTypeEnumType. An unknown code therefore yields null rather than an exception.
     */
    public static final Creator<LocationEnum> CREATOR = new Creator<LocationEnum>() {
        public LocationEnum readEnum(Parcel in) {
            return LocationEnum.getDataTypeEnumType(in.readInt());
        }

        public LocationEnum[] newEnumArray(int size) {
            return new LocationEnum[size];
        }

        @Override
        public LocationEnum createFromParcel(Parcel source) {
            return readEnum(source);
        }

        @Override
        public LocationEnum[] newArray(int size) {
            return newEnumArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code is written, which is exactly what CREATOR expects to read.
        dest.writeInt(code);
    }
}
