// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): the doctor of a call.
package com.galmenix.android.sdk.model;

public class HHDoctorInfo {
    public String name;
    public String title;
    public String hospital;
    public String department;
    public int workyear;

    /** The department, with the hospital before it when there is one. */
    public String getShowDept() {
        if (hospital == null || hospital.isEmpty()) {
            return department;
        }
        return department == null ? hospital : hospital + " " + department;
    }
}
