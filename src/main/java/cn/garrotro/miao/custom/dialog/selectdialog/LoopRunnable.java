/*
 * When run, passes the wheel's selected index, taken from LoopView.getSelectedItem, to the wheel's
 * loopListener.
 */
package cn.garrotro.miao.custom.dialog.selectdialog;

final class LoopRunnable implements Runnable {
    final LoopView loopView;

    LoopRunnable(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        loopView.loopListener.onItemSelect(LoopView.getSelectedItem(loopView));
    }
}
