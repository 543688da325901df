package net.velsaro.app.bean;

/**
 * A tag of the guide descriptions.
 */
public class TagItem {
}
