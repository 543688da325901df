/*
 * Replaces RecyclerView's default add animation with a 600 ms grow from zero scale about the
 * item's centre, and restores full scale when an animation is ended early.
 */
package cn.garrotro.miao.task.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class AvatorItemAnimator extends DefaultItemAnimator {
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        super.animateAdd(holder);
        // The pivot at half the width and height makes the item grow from its centre rather than
        // its top-left corner.
        holder.itemView.setPivotX(holder.itemView.getWidth()/2);
        holder.itemView.setPivotY(holder.itemView.getHeight()/2);
        holder.itemView.setScaleX(0);
        holder.itemView.setScaleY(0);

        holder.itemView.animate()
                .scaleY(1)
                .scaleX(1)
                .setDuration(600)
                .start();

        return true;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);

        // Restores full scale so an interrupted grow does not leave the item shrunk.
        item.itemView.setScaleX(1);
        item.itemView.setScaleY(1);
    }

    @Override
    public boolean isRunning() {
        return super.isRunning();
    }


}
