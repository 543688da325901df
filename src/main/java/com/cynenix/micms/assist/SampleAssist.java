/*
 * Loads a tapped row's piece and its samples on a new thread, then returns to the main thread.
 * There it hides the progress, enables the list again and opens a dialog titled with the piece's
 * start time. The dialog draws the samples with WaveView, or shows a message when there are none.
 * The piece is looked up again from the database by position, so the position has to index the
 * same order loadAllPieces returns.
 */
package com.cynenix.micms.assist;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cynenix.micms.R;
import com.cynenix.micms.greendao.AbNormalECGPiece;
import com.cynenix.micms.greendao.DBManager;
import com.cynenix.micms.utils.FileUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows a piece of the warning list (the user's and the device's pieces, newest first): its samples are read from
 * the recording's file off the main thread, the progress showing meanwhile, and drawn in a dialog.
 */
public class SampleAssist {

    private final Context context;
    private final String userFlag;
    private final String deviceAddress;
    /**
     * Posts results back to the main thread, where views and dialogs may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SampleAssist(Context context, String userFlag, String deviceAddress) {
        this.context = context;
        this.userFlag = userFlag;
        this.deviceAddress = deviceAddress;
    }

    public void showPiece(int position, View list, ProgressBar progress) {
        progress.setVisibility(View.VISIBLE);
        // Disabled while loading; the post below enables it again whatever the outcome.
        list.setEnabled(false);
        new Thread(() -> {
            List<AbNormalECGPiece> pieces = DBManager.getInstance(context).loadAllPieces(userFlag, deviceAddress);
            // An out-of-range position, such as -1, yields no piece, so no dialog opens.
            AbNormalECGPiece piece = position >= 0 && position < pieces.size() ? pieces.get(position) : null;
            List<Short> samples = piece == null ? new ArrayList<>() : readSamples(piece);
            mainHandler.post(() -> {
                progress.setVisibility(View.GONE);
                list.setEnabled(true);
                if (piece != null) {
                    show(piece, samples);
                }
            });
        }).start();
    }

    /** The piece's samples: from its first sample, as many as it lasts, of those in the file. */
    private static List<Short> readSamples(AbNormalECGPiece piece) {
        // A piece with no file path, or a file read that returns null, yields no samples.
        List<Short> all = piece.getMFilePath() == null ? null : FileUtil.readECGData(piece.getMFilePath());
        // A start at or past the file's end also yields none, which keeps subList below from
        // throwing.
        if (all == null || piece.getMStart() >= all.size()) {
            return new ArrayList<>();
        }
        int from = (int) piece.getMStart();
        // The end is clamped to the file: start 100, length 640 and 500 samples read gives samples
        // 100 to 499. The sum is taken as a long so a large length cannot overflow an int.
        int to = (int) Math.min(all.size(), (long) from + piece.getMLength());
        // Copies the slice so the returned list does not keep the whole file's list alive through
        // a subList view.
        return new ArrayList<>(all.subList(from, to));
    }

    private void show(AbNormalECGPiece piece, List<Short> samples) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(piece.getMDate())))
                .setPositiveButton(R.string.ecg_warn_piece_close, null);
        // No samples, whether from a missing file or an out-of-range start, shows a message
        // instead of an empty wave.
        if (samples.isEmpty()) {
            builder.setMessage(R.string.ecg_warn_piece_empty);
        } else {
            WaveView wave = new WaveView(context, samples);
            wave.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (160 * context.getResources().getDisplayMetrics().density)));
            builder.setView(wave);
        }
        builder.show();
    }

    /** The samples as one line across the view, from the lowest to the highest. */
    private static class WaveView extends View {
        private final List<Short> samples;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WaveView(Context context, List<Short> samples) {
            super(context);
            this.samples = samples;
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // min and max start at opposite extremes so the first sample sets both.
            int min = Short.MAX_VALUE;
            int max = Short.MIN_VALUE;
            for (short s : samples) {
                min = Math.min(min, s);
                max = Math.max(max, s);
            }
            // At least 1, so a flat signal with all samples equal divides by 1 instead of zero and
            // is drawn along the bottom.
            float range = Math.max(1, max - min);
            // Spreads the samples over the full width: 641 samples on a 640px view gives a 1px
            // step; a single sample gets step 0.
            float step = samples.size() > 1 ? getWidth() / (float) (samples.size() - 1) : 0;
            Path path = new Path();
            for (int i = 0; i < samples.size(); i++) {
                // Flips the axis so the minimum lands at the bottom (y = height) and the maximum
                // at the top (y = 0).
                float y = getHeight() - (samples.get(i) - min) / range * getHeight();
                if (i == 0) {
                    path.moveTo(0, y);
                } else {
                    path.lineTo(i * step, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
