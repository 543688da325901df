/*
 * Provides the JSON array counterpart of BaseJSONObject: indexed getters return a default instead
 * of throwing, put methods swallow errors and return this, and each failure is printed through
 * error. Nested arrays and objects are returned as reparsed copies built by the from factories.
 */
package cn.jalvovio.sdk.hardware.util;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseJSONVector extends JSONArray {

	public BaseJSONVector() {
		super();
	}
	
	public BaseJSONVector(String json) throws JSONException {
		super(json);
	}

	/**
	 * Reparses toString, so invalid array text or null gives an empty array.
	 */
	public static BaseJSONVector from(Object object) {
		try {
			return new BaseJSONVector(object.toString());
		} catch (Exception e) {
			return new BaseJSONVector();
		}
	}

	public static BaseJSONVector from(String json) {
		try {
			return new BaseJSONVector(json);
		} catch (Exception e) {
			return new BaseJSONVector();
		}
	}

	public static BaseJSONVector from(BaseJSONVector vector) {
		return vector;
	}

	public void error(Exception exception) {
		exception.printStackTrace();
	}

	@Override
	public Object get(int index) {
		return get(index, null);
	}

	public Object get(int index, Object defaultValue) {
		try {
			return super.get(index);
		} catch (Exception e) {
			error(e);
			return defaultValue;
		}
	}

	public BaseJSONObject getBaseJSONObject(int index) {
		return getBaseJSONObject(index, new BaseJSONObject());
	}

	/**
	 * Uses the overridden get, so an out-of-range index gives null, which from turns into an empty
	 * object instead of throwing.
	 */
	public BaseJSONObject getBaseJSONObject(int index, BaseJSONObject defaultValue) {
		try {
			return BaseJSONObject.from(get(index));
		} catch (Exception e) {
			error(e);
			return defaultValue;
		}
	}

	public BaseJSONVector getBaseJSONVector(int index) {
		return getBaseJSONVector(index, new BaseJSONVector());
	}

	/**
	 * Calls super.get, so an out-of-range index throws and returns defaultValue; a present value
	 * that is not an array gives an empty array.
	 */
	public BaseJSONVector getBaseJSONVector(int index, BaseJSONVector defaultValue) {
		try {
			return BaseJSONVector.from(super.get(index));
		} catch (Exception e) {
			error(e);
			return defaultValue;
		}
	}

	@Override
	public boolean getBoolean(int index) {
		return getBoolean(index, false);
	}

	public boolean getBoolean(int index, boolean defaultValue) {
		try {
			return super.getBoolean(index);
		} catch (Exception e) {
			error(e);
			return defaultValue;
		}
	}

	@Override
	public int getInt(int index) {
		return getInt(index, 0);
	}

	/**
	 * A value JSONArray cannot coerce to an int, or an index outside the array, yields
	 * defaultValue.
	 */
	public int getInt(int index, int defaultValue) {
		try {
			return super.getInt(index);
		} catch (Exception e) {
			error(e);
			return defaultValue;
		}
	}

	@Override
	public String getString(int index) {
		return getString(index, "");
	}

	public String getString(int index, String defaultValue) {
		try {
			return super.getString(index);
		} catch (Exception e) {
			error(e);
			return defaultValue;
		}
	}

	@Override
	public BaseJSONVector put(Object value) {
		try {
			super.put(value);
		} catch (Exception e) {
			error(e);
		}
		return this;
	}

	public BaseJSONVector put(int value) {
		try {
			super.put(value);
		} catch (Exception e) {
			error(e);
		}
		return this;
	}

	public BaseJSONVector put(boolean value) {
		try {
			super.put(value);
		} catch (Exception e) {
			error(e);
		}
		return this;
	}
}
