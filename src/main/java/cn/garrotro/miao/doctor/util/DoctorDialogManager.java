/*
 * Builds the recording dialog's views in code on the first showRecordingDialog and reuses them
 * after; each show resets the tip to its recording text. recording, wantToCancel and tooShort only
 * swap the tip, and updateVoiceLevel redraws the level as bars; each does nothing while its
 * TextView is still null. dimissDialog hides the dialog but keeps it for the next show.
 */
package cn.garrotro.miao.doctor.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The small dialog shown while the user holds to talk: how loud the voice is, and whether a
 * release now sends, cancels or was too short.
 */
public class DoctorDialogManager {
    private static final int MAX_LEVEL = 7;
    private final Context context;
    private Dialog dialog;
    private TextView levelText;
    private TextView tipsText;

    public DoctorDialogManager(Context context) {
        this.context = context;
    }

    public void showRecordingDialog() {
        if (dialog == null) {
            // Padding and corner radius are given in dp and scaled by this density.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            int padding = (int) (20 * density);
            content.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            // ARGB with alpha CC: a mostly opaque black behind the white text.
            background.setColor(Color.parseColor("#CC000000"));
            background.setCornerRadius(10 * density);
            content.setBackground(background);
            levelText = new TextView(context);
            levelText.setTextColor(Color.WHITE);
            levelText.setGravity(Gravity.CENTER);
            tipsText = new TextView(context);
            tipsText.setTextColor(Color.WHITE);
            tipsText.setGravity(Gravity.CENTER);
            content.addView(levelText);
            content.addView(tipsText);
            dialog = new Dialog(context);
            dialog.setContentView(content);
        }
        // Runs on every show so a tip left from a cancel or a too-short press is reset.
        recording();
        dialog.show();
    }

    public void recording() {
        if (tipsText != null) {
            tipsText.setText("手指上滑，取消发送");
        }
    }

    public void wantToCancel() {
        if (tipsText != null) {
            tipsText.setText("松开手指，取消发送");
        }
    }

    public void tooShort() {
        if (tipsText != null) {
            tipsText.setText("说话时间太短");
        }
    }

    /**
     * level runs from 0 to 7.
     */
    public void updateVoiceLevel(int level) {
        if (levelText != null) {
            // Clamped to 0 to 7 and the loop is inclusive, so level 0 draws one bar, level 7 draws
            // eight, and a level of 12 also draws eight.
            int bars = Math.max(0, Math.min(MAX_LEVEL, level));
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= bars; i++) {
                text.append('|');
            }
            levelText.setText(text);
        }
    }

    public TextView getTipsTxt() {
        // Called before the first show, this makes a TextView in no dialog; showRecordingDialog
        // then replaces it with its own.
        if (tipsText == null) {
            tipsText = new TextView(context);
        }
        return tipsText;
    }

    public void dimissDialog() {
        // A second call, or one before any show, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
