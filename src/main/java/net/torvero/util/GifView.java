/*
 * Plays a GIF raw resource in a loop by decoding it into a Movie and redrawing without pause.
 * setMovieResource resets the clock, onMeasure sizes the view to the movie, and onDraw picks the
 * frame from the time elapsed since the first draw.
 */
package net.torvero.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * A view that plays an animated GIF from the raw resources, over and over.
 */
public class GifView extends View {

	private Movie movie;
	private long start;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Plays the GIF of the raw resource id from its first frame. */
	public void setMovieResource(int resId) {
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		InputStream in = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
		// Zero means not started: the next onDraw takes its own time as the moment of frame 0.
		start = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null || movie.width() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(),
				heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (start == 0) {
			start = now;
		}
		// A GIF with no duration still loops over 1000 ms; 2500 ms elapsed of a 1000 ms movie
		// shows time 500.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - start) % duration));
		if (movie.width() > 0 && movie.height() > 0) {
			// Stretches the movie to the view; a 100x50 movie in a 200x200 view scales by 2 and 4.
			canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		}
		movie.draw(canvas, 0, 0);
		// Invalidating on every draw keeps the frames coming.
		invalidate();
	}
}
