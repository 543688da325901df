package cn.garrotro.miao.dataswap.bus.ipc;

/**
 * The kind of value that an event carries between processes (the ordinal goes in the intent).
 */
public enum DataType {
    STRING,
    INTEGER,
    BOOLEAN,
    LONG,
    FLOAT,
    DOUBLE,
    BUNDLE,
    PARCELABLE,
    SERIALIZABLE,
    JSON
}
