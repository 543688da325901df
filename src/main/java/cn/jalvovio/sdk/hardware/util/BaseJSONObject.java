/*
 * Provides a JSON object whose getters return a default instead of throwing, and whose put methods
 * swallow errors and return this for chaining. Each failure passes through error, which prints the
 * stack trace. The from factories fall back to an empty object when parsing fails, so none of
 * these methods passes a JSONException on to callers.
 */
package cn.jalvovio.sdk.hardware.util;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJSONObject extends JSONObject {
	
	public BaseJSONObject() {
		super();
	}
	
	public BaseJSONObject(String json) throws JSONException {
		super(json);
	}

	/**
	 * Parses the value's toString, so a nested JSONObject becomes a separate copy; text that is
	 * not a JSON object, or null, yields an empty object.
	 */
	public static BaseJSONObject from(Object object) {
		try {
			return new BaseJSONObject(object.toString());
		} catch (Exception e) {
			return new BaseJSONObject();
		}
	}

	public static BaseJSONObject from(String json) {
		try {
			return new BaseJSONObject(json);
		} catch (Exception e) {
			return new BaseJSONObject();
		}
	}

	public static BaseJSONObject from(BaseJSONObject object) {
		return object;
	}
	
	public void error(Exception exception) {
		exception.printStackTrace();
	}
	
	public Object get(String key) {
		return get(key, null);
	}
	
	public Object get(String key, Object defaultValue) {
		try {
			return super.get(key);
		} catch (Exception e) {
			error(e);
			return defaultValue;
		}
	}
	
	public BaseJSONObject getBaseJSONObject(String key) {
		return getBaseJSONObject(key, new BaseJSONObject());
	}
	
	/**
	 * The default is used only when the key is missing; a present value that is not an object,
	 * such as a number, yields an empty object from from, and edits to the returned copy do not
	 * reach this object.
	 */
	public BaseJSONObject getBaseJSONObject(String key, BaseJSONObject defaultValue) {
		try {
			return BaseJSONObject.from(super.get(key));
		} catch (Exception e) {
			error(e);
			return defaultValue;
		}
	}

	public BaseJSONVector getBaseJSONVector(String key) {
		return getBaseJSONVector(key, new BaseJSONVector());
	}
	
	public BaseJSONVector getBaseJSONVector(String key, BaseJSONVector defaultValue) {
		try {
			return BaseJSONVector.from(super.get(key));
		} catch (Exception e) {
			error(e);
			return defaultValue;
		}
	}
	
	@Override
	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}
	
	public boolean getBoolean(String key, boolean defaultValue) {
		try {
			return super.getBoolean(key);
		} catch(Exception e) {
			error(e);
			return defaultValue;
		}
	}
	
	@Override
	public double getDouble(String key) {	
		return getDouble(key, 0.0);
	}
	
	public double getDouble(String key, double defaultValue) {
		try {
			return super.getDouble(key);
		} catch(Exception e) {			
			error(e);
			return defaultValue;
		}
	}
	
	@Override
	public int getInt(String key) {
		return getInt(key, 0);
	}
	
	public int getInt(String key, int defaultValue) {
		try {
			return super.getInt(key);
		} catch(Exception e) {
			error(e);
			return defaultValue;
		}
	}
	
	@Override
	public String getString(String key) {
		return getString(key, "");
	}
	
	/**
	 * A missing key or a JSON null gives "" rather than defaultValue, because isNull is true in
	 * both cases.
	 */
	public String getString(String key, String defaultValue) {
		try {
			return isNull(key) ? "" : super.getString(key);
		} catch(Exception e) {
			error(e);
			return defaultValue;
		}
	}

	@Override
	public BaseJSONObject put(String key, Object value) {
		try {
			super.put(key, value);
		} catch (Exception e) {
			error(e);
		}
		return this;
	}

	public BaseJSONObject put(String key, int value) {
		try {
			super.put(key, value);
		} catch (Exception e) {
			error(e);
		}
		return this;
	}

	public BaseJSONObject put(String key, boolean value) {
		try {
			super.put(key, value);
		} catch (Exception e) {
			error(e);
		}
		return this;
	}
}
