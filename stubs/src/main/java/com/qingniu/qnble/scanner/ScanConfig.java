// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): the scan settings; the default ones.
package com.qingniu.qnble.scanner;

public class ScanConfig {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public ScanConfig build() {
            return new ScanConfig();
        }
    }
}
