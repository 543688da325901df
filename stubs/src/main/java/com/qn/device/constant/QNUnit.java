// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the unit type the API class takes on;
// nothing reads a member of it here.
package com.qn.device.constant;

public interface QNUnit {
}
