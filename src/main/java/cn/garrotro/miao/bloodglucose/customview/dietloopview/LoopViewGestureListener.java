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
  public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
  {
    // Only the vertical velocity is used. Starting inertia replaces any scroll already running.
    loopView.startInertiaScroll(f1);
    return true;
  }
}
