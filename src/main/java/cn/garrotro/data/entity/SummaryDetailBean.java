/*
 * Holds one detailed record. It has patient fields (name, age, sex, profileId), doctor fields (id,
 * name, dept, head logo), text fields such as diagnose, summary and restSuggest, two time values,
 * and a list of MedicationListBean entries of four strings each. Every field is reached only
 * through a plain getter and setter pair with no checks or conversion. The nested
 * MedicationListBean is Serializable too, so the whole object graph can be serialized together.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field makes previously serialized instances fail to deserialize.
 */
public class SummaryDetailBean implements Serializable {

    private String allergy;
    /**
     * consultTime is kept as a String, unlike the long dealTime, and nothing here parses or checks
     * its format.
     */
    private String consultTime;
    /**
     * dealTime and dealTimeString are independent fields, so setting one does not update the
     * other. Code that changes the time must set both to keep them in step.
     */
    private long dealTime;
    private String dealTimeString;
    private String diagnose;
    private String diseaseDescn;
    private String doctorDept;
    private String doctorHeadLogo;
    private String doctorId;
    private String doctorName;
    private String famHis;
    private String galmeNixId;
    private String galmeNixMsgid;
    private String mainSuit;
    private String pastHis;
    /**
     * patientAge is a String, so any numeric use needs parsing by the caller, and text that is not
     * a number will fail there.
     */
    private String patientAge;
    private String patientName;
    /**
     * patientSex and profileId are ints that default to 0, so an unset value reads the same as an
     * explicit 0.
     */
    private int patientSex;
    private int profileId;
    private String restSuggest;
    private String summary;
    /**
     * Stays null until setMedicationList is called, so callers that iterate it must check for null
     * first.
     */
    private List<MedicationListBean> medicationList;


    public String getAllergy() {
        return allergy;
    }

    public String getConsultTime() {
        return consultTime;
    }

    public long getDealTime() {
        return dealTime;
    }

    public String getDealTimeString() {
        return dealTimeString;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public String getDiseaseDescn() {
        return diseaseDescn;
    }

    public String getDoctorDept() {
        return doctorDept;
    }

    public String getDoctorHeadLogo() {
        return doctorHeadLogo;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getFamHis() {
        return famHis;
    }

    public String getGalmeNixId() {
        return galmeNixId;
    }

    public String getGalmeNixMsgid() {
        return galmeNixMsgid;
    }

    public String getMainSuit() {
        return mainSuit;
    }

    public String getPastHis() {
        return pastHis;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getRestSuggest() {
        return restSuggest;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the stored list reference, so adding or removing items through it changes this
     * bean's contents.
     */
    public List<MedicationListBean> getMedicationList() {
        return medicationList;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public void setConsultTime(String consultTime) {
        this.consultTime = consultTime;
    }

    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }

    public void setDealTimeString(String dealTimeString) {
        this.dealTimeString = dealTimeString;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public void setDiseaseDescn(String diseaseDescn) {
        this.diseaseDescn = diseaseDescn;
    }

    public void setDoctorDept(String doctorDept) {
        this.doctorDept = doctorDept;
    }

    public void setDoctorHeadLogo(String doctorHeadLogo) {
        this.doctorHeadLogo = doctorHeadLogo;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setFamHis(String famHis) {
        this.famHis = famHis;
    }

    public void setGalmeNixId(String galmeNixId) {
        this.galmeNixId = galmeNixId;
    }

    public void setGalmeNixMsgid(String galmeNixMsgid) {
        this.galmeNixMsgid = galmeNixMsgid;
    }

    public void setMainSuit(String mainSuit) {
        this.mainSuit = mainSuit;
    }

    public void setPastHis(String pastHis) {
        this.pastHis = pastHis;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setRestSuggest(String restSuggest) {
        this.restSuggest = restSuggest;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setMedicationList(List<MedicationListBean> medicationList) {
        this.medicationList = medicationList;
    }

    /**
     * All four medicine fields, medicineCount included, are Strings, so a count such as "2" is
     * kept as text and must be parsed before any arithmetic. SummaryListBean.RecordListBean
     * declares its own MedicationListBean with the same four fields, and the two types cannot be
     * assigned to each other.
     */
    public static class MedicationListBean implements Serializable {
        private String medicineCount;
        private String medicineName;
        private String medicineRemark;
        private String medicineUnit;

        public String getMedicineCount() {
            return medicineCount;
        }

        public String getMedicineName() {
            return medicineName;
        }

        public String getMedicineRemark() {
            return medicineRemark;
        }

        public String getMedicineUnit() {
            return medicineUnit;
        }

        public void setMedicineCount(String medicineCount) {
            this.medicineCount = medicineCount;
        }

        public void setMedicineName(String medicineName) {
            this.medicineName = medicineName;
        }

        public void setMedicineRemark(String medicineRemark) {
            this.medicineRemark = medicineRemark;
        }

        public void setMedicineUnit(String medicineUnit) {
            this.medicineUnit = medicineUnit;
        }
    }


}
