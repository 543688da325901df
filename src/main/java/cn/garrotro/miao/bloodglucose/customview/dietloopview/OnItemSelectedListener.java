/*
 * Receives the LoopView's selectedItem index when notified.
 */
package cn.garrotro.miao.bloodglucose.customview.dietloopview;

public interface OnItemSelectedListener
{
  public abstract void onItemSelected(int index);
}
