package net.velsaro.app.widget.progress;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner a task page shows while its content loads.
 */
public class ProgressWidget extends ProgressBar {

    public ProgressWidget(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
