/*
 * Holds one ECG record behind the ECGBean interface and can be passed between Android components
 * as a Parcelable. All fields are plain getters and setters with no checks. Sensitivity starts at
 * 10 and paper_speed at 25, and every other field starts at zero or null. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order.
 */
package cn.jalvovio.core.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jalvovio.lib.model.ECGBean;

/**
 * Its state consists only of the thirteen fields below, and all of them travel through the Parcel.
 */
public class ECGBeanImpl implements ECGBean {
	private int avg_hr;
	private String device_sn;
	private String device_no;
	private int gender;
	private long end_time;
	private long begin_time;
	private int weight;
	private int age;
	private int height;
	private String ecg_img_url;
	private String data_source;
	/**
	 * These defaults apply only to beans built with the no-argument constructor. A bean read from
	 * a Parcel takes whatever values were written.
	 */
	private int sensitivity = 10;
	private int paper_speed = 25;

	public ECGBeanImpl() {
	}

	@Override
	public int getAge() {
		return this.age;
	}

	@Override
	public int getAvg_hr() {
		return this.avg_hr;
	}

	@Override
	public long getBegin_time() {
		return this.begin_time;
	}

	@Override
	public String getData_source() {
		return this.data_source;
	}

	@Override
	public String getDevice_no() {
		return this.device_no;
	}

	@Override
	public String getDevice_sn() {
		return this.device_sn;
	}

	@Override
	public String getEcg_img_url() {
		return this.ecg_img_url;
	}

	@Override
	public long getEnd_time() {
		return this.end_time;
	}

	@Override
	public int getGender() {
		return this.gender;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public int getPaper_speed() {
		return this.paper_speed;
	}

	@Override
	public int getSensitivity() {
		return this.sensitivity;
	}

	@Override
	public int getWeight() {
		return this.weight;
	}

	@Override
	public void setAge(int age) {
		this.age = age;

	}

	@Override
	public void setAvg_hr(int avg_hr) {
		this.avg_hr = avg_hr;

	}

	@Override
	public void setBegin_time(long begin_time) {
		this.begin_time = begin_time;

	}

	@Override
	public void setData_source(String data_source) {
		this.data_source = data_source;
	}

	@Override
	public void setDevice_no(String device_no) {
		this.device_no = device_no;

	}

	@Override
	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;

	}

	@Override
	public void setEcg_img_url(String ecg_img_url) {
		this.ecg_img_url = ecg_img_url;

	}

	@Override
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	@Override
	public void setGender(int gender) {
		this.gender = gender;

	}

	@Override
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public void setPaper_speed(int paper_speed) {
		this.paper_speed = paper_speed;
	}

	@Override
	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;

	}

	@Override
	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * Returns 0 because no file descriptors are written to the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.avg_hr);
		dest.writeString(this.device_sn);
		dest.writeString(this.device_no);
		dest.writeInt(this.gender);
		dest.writeLong(this.end_time);
		dest.writeLong(this.begin_time);
		dest.writeInt(this.weight);
		dest.writeInt(this.age);
		dest.writeInt(this.height);
		dest.writeString(this.ecg_img_url);
		dest.writeString(this.data_source);
		dest.writeInt(this.sensitivity);
		dest.writeInt(this.paper_speed);
	}

	// Read order must match writeToParcel
	protected ECGBeanImpl(Parcel in) {
		this.avg_hr = in.readInt();
		// writeString and readString carry null through, so a null device_sn stays null after the
		// round trip.
		this.device_sn = in.readString();
		this.device_no = in.readString();
		this.gender = in.readInt();
		this.end_time = in.readLong();
		this.begin_time = in.readLong();
		this.weight = in.readInt();
		this.age = in.readInt();
		this.height = in.readInt();
		this.ecg_img_url = in.readString();
		this.data_source = in.readString();
		this.sensitivity = in.readInt();
		this.paper_speed = in.readInt();
	}

	/**
	 * Android looks up this static field by the name CREATOR to rebuild beans. newArray lets it
	 * create typed arrays when a list of beans is unparcelled.
	 */
	public static final Parcelable.Creator<ECGBeanImpl> CREATOR = new Parcelable.Creator<ECGBeanImpl>() {
		@Override
		public ECGBeanImpl createFromParcel(Parcel source) {
			return new ECGBeanImpl(source);
		}

		@Override
		public ECGBeanImpl[] newArray(int size) {
			return new ECGBeanImpl[size];
		}
	};
}
