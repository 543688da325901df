/*
 * Observes an RxJava stream while showing an optional ProgressDialog. The dialog opens on the
 * first subscription and closes on the first item, error or completion, and cancelling the dialog
 * disposes the subscription. The upstream disposable sits in one AtomicReference that onSubscribe,
 * dispose and isDisposed all share. Subclasses hook in through onStart, onErro and onCompleted,
 * which are empty here. A subclass that overrides onNext keeps the dialog closing only if it calls
 * super.
 */
package cn.garrotro.miao.net.subscribers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import cn.garrotro.data.repository.net.RxErrorHandlerProxy;
import cn.garrotro.miao.net.exception.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 带进度条显示
 */

public class ProgressSuscriber<T> implements Observer<T>,Disposable {

    private Disposable mDisposable;
    private ProgressDialog pd;
    private boolean showPorgress = true;
    private boolean canCancle = false;

    /**
     * Without a dialog, every show and dismiss call below returns with no effect.
     */
    public ProgressSuscriber(){

    }

    /**
     * Uses the default canCancle of false, so the dialog is made non-cancelable and no cancel
     * listener is attached.
     */
    public ProgressSuscriber(ProgressDialog pd) {
        this.pd = pd;
        initProgressDialog(canCancle);
    }
    public ProgressSuscriber(ProgressDialog pd,boolean canCancle) {
        this.pd = pd;
        this.canCancle = canCancle;
        initProgressDialog(canCancle);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // setOnce stores d only when no disposable was stored yet; on a second onSubscribe it
        // disposes the new d and skips both onStart and the dialog.
        if (EndConsumerHelper.setOnce(this.subscription, d, getClass())) {
            onStart();
            //显示进度条

            showProgressDialog();
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(subscription);
    }

    @Override
    public boolean isDisposed() {
        // Before onSubscribe the reference is null, so this reports false until dispose swaps in
        // the DISPOSED marker.
        return subscription.get() == DisposableHelper.DISPOSED;
    }

   /**
    * Null until onSubscribe stores the upstream disposable; dispose replaces it with
    * DisposableHelper's DISPOSED marker.
    */
   final AtomicReference<Disposable> subscription= new AtomicReference<>();

    private void initProgressDialog(boolean cancel) {

        if (pd != null) {
            pd.setCancelable(cancel);
            // The listener is attached only when cancel is true, so a non-cancelable dialog never
            // reaches onCancelProgress.
            if (cancel) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onCancelProgress();
                    }
                });
            }
        }
    }

    private void showProgressDialog() {
        if (pd == null) {
            return;
        }
        // The isShowing check keeps an already visible dialog from being shown a second time.
        if(!pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    //进度框取消时取消订阅
    protected void onCancelProgress() {
        if(!isDisposed()) {
            dispose();
        }
    }

    protected void onStart(){

    }

    @Override
    public void onNext(T t) {
        //收到数据后关闭加载框
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();

        // Only ResponeThrowable errors reach the global RxErrorHandlerProxy and onErro, passing
        // their code and message; any other Throwable only closes the dialog.
        if(e instanceof ExceptionHandle.ResponeThrowable) {
            ExceptionHandle.ResponeThrowable responeThrowable = (ExceptionHandle.ResponeThrowable) e;
            Throwable thr = responeThrowable.getThrowable();

            RxErrorHandlerProxy.getInstance().onErro( responeThrowable.getThrowable(),responeThrowable.getCode(),responeThrowable.getMessage());
            onErro(responeThrowable.getCode(),responeThrowable.getMessage());
        }
    }

    protected void  onErro(int code, String msg) {

    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
        // The dialog is dismissed before onCompleted, so subclass code runs with it already
        // closed.
        onCompleted();
    }

    public void onCompleted() {

    }
}
