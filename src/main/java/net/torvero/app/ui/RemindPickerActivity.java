package net.torvero.app.ui;

/**
 * The repeat types of a family reminder, as the server stores them ("repeat_type", which the edit
 * screen reads back as the index of its repeat list).
 */
public final class RemindPickerActivity {

	public static final int REPEAT_TYPE_4_ONETIME = 0;
	public static final int REPEAT_TYPE_4_EVERYDAY = 2;
	public static final int REPEAT_TYPE_4_EVERYWEEK = 3;
	public static final int REPEAT_TYPE_4_EVERYMONTH = 4;
	public static final int REPEAT_TYPE_4_EVERYYEAR = 5;

	private RemindPickerActivity() {
	}
}
