package com.fentarel.ui;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of a row of a reminder list, kept with the row to fill it again. */
public class ListHolder {

	public ImageView icon;
	public TextView title;
	public TextView content;
	public TextView time;
}
