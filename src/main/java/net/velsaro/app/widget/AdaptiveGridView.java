package net.velsaro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid view that measures its full height, so it can sit inside a scrolling parent.
 */

public class AdaptiveGridView extends GridView {

  public AdaptiveGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // This is the largest size a MeasureSpec can hold, because the mode takes the top two bits.
    // AT_MOST with it lets every row be measured.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
        MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
