/*
 * Posted by notifyItemSelected; on the UI thread it hands the view's current selectedItem to the
 * listener.
 */
package cn.garrotro.miao.bloodglucose.customview.dietloopview;

final class OnItemSelectedRunnable
  implements Runnable
{
  final LoopView loopView;
  
  OnItemSelectedRunnable(LoopView loopview)
  {
    loopView = loopview;
  }
  
  @Override
  public final void run()
  {
    loopView.itemSelectedListener.onItemSelected(loopView.getSelectedItem());
  }
}
