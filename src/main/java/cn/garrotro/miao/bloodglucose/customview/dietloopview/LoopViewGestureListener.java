/*
 * Forwards the vertical fling velocity to startInertiaScroll; returning true marks the fling
 * consumed, so onTouchEvent skips its own snap on that release.
 */
package cn.garrotro.miao.bloodglucose.customview.dietloopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final LoopView loopView;
  
  LoopViewGestureListener(LoopView loopview)
  {
    loopView = loopview;
  }
  
  @Override
  public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
  {
    loopView.startInertiaScroll(velocityY);
    return true;
  }
}
