/*
 * Holds one page of records. pageNo, pageSize and totalPage describe the paging, and recordList
 * holds RecordListBean entries. Those entries have the same fields as SummaryDetailBean plus id
 * and strConsultTime, with patientSex held as a String instead of an int. Each RecordListBean uses
 * its own nested MedicationListBean, a separate class from SummaryDetailBean.MedicationListBean.
 * Turning a list record into a detail record therefore means copying field by field and converting
 * patientSex. All types are Serializable and expose only plain getters and setters.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Changing any
 * field here or in the nested classes makes earlier serialized copies unreadable.
 */
public class SummaryListBean implements Serializable {

    private int pageNo;
    private int pageSize;
    /**
     * totalPage is stored exactly as set, never computed from pageSize or the size of recordList,
     * so the three values are not checked against each other.
     */
    private int totalPage;
    /**
     * Null until setRecordList is called. The getter hands back this same list, so changes made
     * through it alter the bean.
     */
    private List<RecordListBean> recordList;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }


    /**
     * One record in the page, with fields that are set and read independently. No field is derived
     * from another, and every reference field starts as null.
     */
    public static class RecordListBean implements Serializable {
        private String allergy;
        private String consultTime;
        /**
         * dealTime and dealTimeString are separate, so updating one leaves the other unchanged,
         * and callers must set both to keep them consistent.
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
        private String patientAge;
        private String patientName;
        /**
         * patientSex is a String here, so comparisons must use string equality, for example
         * "1".equals(getPatientSex()), rather than comparing with the int 1 as SummaryDetailBean's
         * int field allows.
         */
        private String patientSex;
        private int profileId;
        private String restSuggest;
        private String summary;
        /**
         * strConsultTime is a separate String beside consultTime, and neither is filled from the
         * other or from dealTime.
         */
        private String strConsultTime;
        private List<MedicationListBean> medicationList;

        /**
         * id is a String while profileId is an int, and nothing here links the two values.
         */
        private String id;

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

        public String getPatientSex() {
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

        public void setPatientSex(String patientSex) {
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
         * Same four String fields as SummaryDetailBean.MedicationListBean but a distinct type. A
         * list of one cannot be assigned to a field expecting the other without copying each
         * entry.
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

        /**
         * The id and strConsultTime accessors sit after the nested class but behave like the other
         * plain accessors.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStrConsultTime() {
            return strConsultTime;
        }

        public void setStrConsultTime(String strConsultTime) {
            this.strConsultTime = strConsultTime;
        }
    }
}
