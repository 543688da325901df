package net.velsaro.app.bean;

import java.util.HashMap;

/**
 * One row of a server list: its fields by name, as text.
 */
public class CommentItem extends HashMap<String, String> {

    /** The field's text, "" when it is missing. */
    public String getValue(String key) {
        String value = get(key);
        return value == null ? "" : value;
    }

    public String getString(String key) {
        return getValue(key);
    }
}
