// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): an advertisement's raw bytes.
package com.qingniu.qnble.scanner;

public class ScanRecord {
    private final byte[] bytes;

    private ScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ScanRecord parseFromBytes(byte[] bytes) {
        return bytes == null ? null : new ScanRecord(bytes);
    }
}
