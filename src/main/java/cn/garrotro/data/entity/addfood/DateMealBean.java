/*
 * Carries a selected date and meal slot together with food amount, unit, calorie, record and image
 * fields, and its list getters create empty lists on first access. Meal type and meal position are
 * kept in step through the nested TypeAndPositon table, so setting either recomputes the other.
 * Setting the date position reads the matching uploadDates entry as epoch-millisecond text and
 * stores its yyyy-MM-dd form in mSelectData, so uploadDates must be filled before setDatePosition
 * is called.
 */
package cn.garrotro.data.entity.addfood;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期，膳食，持久化或者传递对象
 */
public class DateMealBean {

	private List dates;
	private List meals;
	private List uploadDates;
	private int datePosition;
	private int mealPosition;
	private String mSelectData;
	private long unit_id;
	private double amount;
	private long record_id;
	private String image_url;



	public int getMealType() {
		return mealType;
	}

	public void setMealType(int mealType) {
		this.mealType = mealType;
		// Type 5 matches POSITON4 and gives position 3; a type with no match gives position 0.
		mealPosition =  TypeAndPositon.getPosition(mealType);
	}

	private int mealType;

	/**
	 * Constructor arguments are (position, type). Positions 0 to 3 hold types 1 to 4, and POSITON4
	 * and POSITON5 also hold position 3, so types 4, 5 and 6 all map back to position 3.
	 */
	public enum TypeAndPositon{
		POSITON0(0,1),
		POSITON1(1,2),
		POSITON2(2,3),
		POSITON3(3,4),
		POSITON4(3,5),
		POSITON5(3,6);

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		private int type;
		private int position;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		TypeAndPositon(int position, int type) {
			this.position = position;
			this.type = type;
		}

		/**
		 * Linear search returning the first constant whose type matches, so order in values()
		 * decides ties.
		 */
		public static int getPosition(int type){
			for (TypeAndPositon typeAndPositon: TypeAndPositon.values()){
				if(typeAndPositon.getType() == type){
					return typeAndPositon.getPosition();
				}
			}
			return 0;
		}
	}



	private double calory;
	private String  unitName;
	private double caloryUnit;

	public List getDates() {
		if (dates == null) {
			dates = new ArrayList();
		}
		return dates;
	}

	public void setDates(List dates) {
		this.dates = dates;
	}

	public List getMeals() {
		if (meals == null) {
			meals = new ArrayList();
		}
		return meals;
	}

	public void setMeals(List meals) {
		this.meals = meals;
	}

	public List getUploadDates() {
		if (uploadDates == null) {
			uploadDates = new ArrayList();
		}
		return uploadDates;
	}

	public void setUploadDates(List uploadDates) {
		this.uploadDates = uploadDates;
	}

	public int getDatePosition() {
		return datePosition;
	}

	public void setDatePosition(int datePosition) {
		try{
			// Any failure, such as an index out of range, a non-String entry or non-numeric text,
			// falls back to today's date.
			mSelectData = CommonTimeUtil.getTime2((String) getUploadDates().get(datePosition), "yyyy-MM-dd");
		}catch (Exception e) {
			mSelectData = CommonTimeUtil.getTodayDate();
		}
		this.datePosition = datePosition;
	}

	public int getMealPosition() {
		return mealPosition;
	}

	public void setMealPosition(int mealPosition) {
		this.mealPosition = mealPosition;
		// Position 4 or 5 yields type 5 or 6, clamped to 4; a position outside 0 to 5 throws
		// ArrayIndexOutOfBoundsException.
		mealType = TypeAndPositon.values()[mealPosition].type;
		if(mealType > 4){
			mealType = 4;
		}
	}

	public String getmSelectData() {
		return mSelectData;
	}

	public void setmSelectData(String mSelectData) {
		this.mSelectData = mSelectData;
	}

	public long getUnit_id() {
		return unit_id;
	}

	public void setUnit_id(long unit_id) {
		this.unit_id = unit_id;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}



	public long getRecord_id() {
		return record_id;
	}

	public void setRecord_id(long record_id) {
		this.record_id = record_id;
	}

	public double getCalory() {
		return calory;
	}

	public void setCalory(double calory) {
		this.calory = calory;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public double getCaloryUnit() {
		return caloryUnit;
	}

	public void setCaloryUnit(double caloryUnit) {
		this.caloryUnit = caloryUnit;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	@Override
	public String toString() {
		// mealType, calory, unitName, caloryUnit and image_url are not printed.
		return "DateMealBean{" +
				"dates=" + dates +
				", meals=" + meals +
				", uploadDates=" + uploadDates +
				", datePosition=" + datePosition +
				", mealPosition=" + mealPosition +
				", mSelectData='" + mSelectData + '\'' +
				", unit_id=" + unit_id +
				", amount=" + amount +
				", record_id=" + record_id +
				'}';
	}


}
