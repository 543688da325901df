/*
 * Three nested levels: an outer serializable holder of RecordListBean records, each of which may
 * carry a list of MedicationListBean entries. All three classes only store and return values
 * through accessors; nothing filters, sorts or validates records. The outer toString prints each
 * record through RecordListBean.toString, because ArrayList.toString calls toString on its
 * elements. Both nested classes are static, so records and medication entries can be built without
 * an outer instance.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgListBean implements Serializable{

	/**
	 * Null until setRecordList is called. getRecordList then returns that null rather than an
	 * empty list, and toString prints recordList=null.
	 */
	private ArrayList<RecordListBean> recordList;

	public ArrayList<RecordListBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(ArrayList<RecordListBean> recordList) {
		this.recordList = recordList;
	}

	@Override
	public String toString() {
		return "MsgListBean{" +
				"recordList=" + recordList +
				'}';
	}

	/**
	 * One message record. Its ids mix an int id with String profileId, businessId and orderId, and
	 * createTime is a long.
	 */
	public static class RecordListBean implements Serializable{


		private int hhProductType;

		private int id;
		private String profileId;
		private String doctorName;
		private String doctorHeadLogo;
		private String businessId;
		private String title;
		private String content;
		private String linkUrl;
		private String doctorType;
		private String msgType;
		private String commoditySn;
		private String orderId;

		public int getHhProductType() {
			return hhProductType;
		}

		public String getCommoditySn() {
			return commoditySn;
		}

		public void setCommoditySn(String commoditySn) {
			this.commoditySn = commoditySn;
		}

		/**
		 * Typed as List rather than ArrayList, unlike recordList, so the setter accepts any List
		 * implementation and the getter returns it unchanged.
		 */
		private List<MedicationListBean> medicationList;

		public List<MedicationListBean> getMedicationList() {
			return medicationList;
		}

		public void setMedicationList(List<MedicationListBean> medicationList) {
			this.medicationList = medicationList;
		}

		public void setHhProductType(int hhProductType) {
			this.hhProductType = hhProductType;
		}

		public String getDoctorHeadLogo() {
			return doctorHeadLogo;
		}

		public void setDoctorHeadLogo(String doctorHeadLogo) {
			this.doctorHeadLogo = doctorHeadLogo;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}



		private int msgBusinessType;

		private long createTime;

		public void setId(int id) {
			this.id = id;
		}

		public void setProfileId(String profileId) {
			this.profileId = profileId;
		}

		public void setDoctorName(String doctorName) {
			this.doctorName = doctorName;
		}

		public void setBusinessId(String businessId) {
			this.businessId = businessId;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public void setDoctorType(String doctorType) {
			this.doctorType = doctorType;
		}

		public void setMsgType(String msgType) {
			this.msgType = msgType;
		}

		public void setMsgBusinessType(int msgBusinessType) {
			this.msgBusinessType = msgBusinessType;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public int getId() {
			return id;
		}

		public String getProfileId() {
			return profileId;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public String getBusinessId() {
			return businessId;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public String getDoctorType() {
			return doctorType;
		}

		public String getMsgType() {
			return msgType;
		}

		public int getMsgBusinessType() {
			return msgBusinessType;
		}

		public long getCreateTime() {
			return createTime;
		}

		@Override
		public String toString() {
			// The text covers id through createTime only, so hhProductType, commoditySn, orderId
			// and medicationList do not appear. The numeric msgBusinessType and createTime are
			// shown in quotes, e.g. createTime='0' when unset.
			return "RecordListBean{" +
					"id=" + id +
					", profileId=" + profileId +
					", doctorName='" + doctorName + '\'' +
					", doctorHeadLogo='" + doctorHeadLogo + '\'' +
					", businessId='" + businessId + '\'' +
					", title='" + title + '\'' +
					", content='" + content + '\'' +
					", linkUrl='" + linkUrl + '\'' +
					", doctorType='" + doctorType + '\'' +
					", msgType='" + msgType + '\'' +
					", msgBusinessType='" + msgBusinessType + '\'' +
					", createTime='" + createTime + '\'' +
					'}';
		}

		/**
		 * Medication entry with every field held as a String, including the count, so no numeric
		 * parsing or unit check happens here.
		 */
		public static class MedicationListBean implements Serializable{

			private String medicineName;
			private String medicineCount;
			private String medicineUnit;
			private String medicineRemark;

			public String getMedicineName() {
				return medicineName;
			}

			public void setMedicineName(String medicineName) {
				this.medicineName = medicineName;
			}

			public String getMedicineCount() {
				return medicineCount;
			}

			public void setMedicineCount(String medicineCount) {
				this.medicineCount = medicineCount;
			}

			public String getMedicineUnit() {
				return medicineUnit;
			}

			public void setMedicineUnit(String medicineUnit) {
				this.medicineUnit = medicineUnit;
			}

			public String getMedicineRemark() {
				return medicineRemark;
			}

			public void setMedicineRemark(String medicineRemark) {
				this.medicineRemark = medicineRemark;
			}
		}
	}
}
