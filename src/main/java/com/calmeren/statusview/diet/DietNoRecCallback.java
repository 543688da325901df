/*
 * Shows a diet no-record state page whose picture can be switched. onAttach keeps the ivPageState
 * ImageView from the attached view, and setCurrentState later swaps its drawable according to one
 * of three state keys. The layout comes from onCreateView.
 */
package com.calmeren.statusview.diet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calmeren.statusview.R;
import com.calmeren.statusview.callback.Callback;

public class DietNoRecCallback extends Callback {
    public static String FAMILY_NO_INFO = "family_no_info";
    public static String MY_REC_NO_OPEN = "my_rec_no_open";
    public static String FAMILY_NO_OPEN = "family_no_open";

    private ImageView ivState;

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        ivState = view.findViewById(R.id.ivPageState);
    }

    @Override
    protected int onCreateView() {
        return R.layout.diet_rec_no_data;
    }

    /**
     * Does nothing until onAttach has found the image view. A null or unknown state matches no key
     * and leaves the current image in place.
     */
    public void setCurrentState(String state) {
        if (ivState != null) {
            if (FAMILY_NO_INFO.equals(state)) {
                ivState.setImageResource(R.drawable.health_diet_family_no_info);
            } else if (MY_REC_NO_OPEN.equals(state)) {
                ivState.setImageResource(R.drawable.health_diet_rec_not_open);
            } else if (FAMILY_NO_OPEN.equals(state)) {
                ivState.setImageResource(R.drawable.health_diet_family_not_opne);
            }
        }
    }

}
