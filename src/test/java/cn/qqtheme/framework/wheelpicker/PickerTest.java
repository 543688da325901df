/*
 * Drives two wheel pickers under Robolectric: each test builds a picker on a real Activity, sets
 * its defaults and listeners, shows it, clicks its confirm button and checks what the listeners
 * received. The results are kept in arrays because a lambda or anonymous class can only write
 * through an effectively final local, so the array is the container the callbacks fill.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.qqtheme.framework.wheelpicker.contract.OnBloodGlucoseSelectedListener;
import cn.qqtheme.framework.wheelpicker.entity.BGEntity;
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly set-up
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A default past the range's end is held to the end; confirming hands back that date and time. */
    @Test
    public void dateTimeIsHeldInsideTheRange() {
        DateTimePicker picker = new DateTimePicker(activity, 0, 1);
        picker.setRange(new DateTimeEntity(2024, 2, 28, 22, 0), new DateTimeEntity(2024, 2, 29, 8, 15));
        // The default, March 1 at 9:00, lies after the range's end of February 29 at 8:15, so the
        // expected pick is the end itself and not this value.
        picker.setDefaultValue(new DateTimeEntity(2024, 3, 1, 9, 0));
        // Five slots: year, month and day from the date listener, then hour and minute from the
        // time listener; the seconds argument is not kept.
        int[] picked = new int[5];
        picker.setOnDateSelectedListener((year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        });
        picker.setOnTimeSelectedListener((hour, minute, second) -> {
            picked[3] = hour;
            picked[4] = minute;
        });
        picker.showAtBottom();
        // Clicking confirm is what fires both listeners; until then picked stays all zeros and the
        // assertion fails.
        picker.getConfirmTextView().performClick();
        assertArrayEquals(new int[]{2024, 2, 29, 8, 15}, picked);
    }

    /** The blood glucose picker opens on the given wheel positions and hands back their entries. */
    @Test
    public void bloodGlucoseGivesTheDefaultPositions() {
        BloodGlucosePicker picker = new BloodGlucosePicker(activity);
        // These are wheel positions, not values; at these positions the first two entries' texts
        // are expected to read 5 and 3, and the third position is not part of the checked result.
        picker.setDefaultIndex(4, 3, 0);
        String[] picked = new String[1];
        picker.setOnBloodGlucoseSelectedListener(new OnBloodGlucoseSelectedListener() {
            @Override
            public void onItemSelected(BGEntity first, BGEntity second) {
                // Only the two entries the listener receives are joined, with a dot between them.
                picked[0] = first.provideItemText() + "." + second.provideItemText();
            }
        });
        picker.showAtBottom();
        picker.getConfirmTextView().performClick();
        assertEquals("5.3", picked[0]);
    }
}
