// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): which indicators a user sees; the default shows all.
package com.qn.device.out;

public class QNIndicateConfig {
}
