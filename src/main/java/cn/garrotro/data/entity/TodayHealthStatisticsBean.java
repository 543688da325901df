/*
 * Summarises a day's health data: a diet list, a grade, a sleep duration and a step count, with
 * helper getters that turn these values into strings. getDietFood, getSleepTime and
 * getTotal_steps_str each return "" when there is nothing to show, instead of null or zero.
 */
package cn.garrotro.data.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 今日健康(汇总结果)
 */
public class TodayHealthStatisticsBean implements Serializable {

	private List<HealthDietInfo> diets;
	private String grade;
	private long sleep_duration;
	private int total_steps;

	/**
	 * Scans diets in list order and returns the first non-empty diet_food whose diet_type equals
	 * what. Entries of that type whose food is null or empty are skipped. A null or empty list, or
	 * no match, gives "".
	 */
	public String getDietFood(int what) {
		if (diets != null && diets.size() > 0) {
			for (HealthDietInfo infos : diets) {
				if (infos.getDiet_type() == what) {
					String dietFood = infos.getDiet_food();
					if (!TextUtils.isEmpty(dietFood)) {
						return dietFood;
					}
				}
			}
		}
		return "";
	}

	public List<HealthDietInfo> getDiets() {
		return diets;
	}

	public String getGrade() {
		return grade;
	}

	public String getSleepTime(boolean isHours) {
		if (sleep_duration <= 0) return "";
		// sleep_duration is treated as seconds. For 27000, isHours gives "7" (27000/3600).
		// Otherwise it gives "30" (27000%3600 = 1800, then /60), which is the leftover minutes,
		// not the total minutes.
		return isHours ? "" + sleep_duration / 3600 : "" + sleep_duration % 3600 / 60;
	}

	public long getSleep_duration() {
		return sleep_duration;
	}

	public int getTotal_steps() {
		return total_steps;
	}

	public String getTotal_steps_str() {
		return total_steps <= 0 ? "" : String.valueOf(total_steps);
	}

	public void setDiets(List<HealthDietInfo> diets) {
		this.diets = diets;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setSleep_duration(long sleep_duration) {
		this.sleep_duration = sleep_duration;
	}

	public void setTotal_steps(int total_steps) {
		this.total_steps = total_steps;
	}

	public static class HealthDietInfo implements Serializable {
		private String diet_food;
		private int diet_type;

		public String getDiet_food() {
			return diet_food;
		}

		public int getDiet_type() {
			return diet_type;
		}

		public void setDiet_food(String diet_food) {
			this.diet_food = diet_food;
		}

		public void setDiet_type(int diet_type) {
			this.diet_type = diet_type;
		}
	}
}
