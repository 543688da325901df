/*
 * Implements the withdraw presenter by forwarding each request to the UsercenterModel singleton
 * with a ProgressSuscriber, then relaying the outcome to the attached view. All four requests have
 * the same shape: failures reach view.onError with the server code and message, and successes
 * reach the matching callback. Each returned Disposable goes into one CompositeDisposable.
 * detachView disposes that container, which cancels any requests still running.
 */
package cn.garrotro.miao.business.usercenter.ui.walletPay;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.wallet.WalletWithdrawBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawMoneyPresent extends WithdrawMoneyContract.IWithdrawMoneyPresnet {

    private Context context;
    /**
     * Created once in the constructor. After detachView disposes it, RxJava disposes anything
     * added later straight away, so requests made after detach never deliver results.
     */
    private CompositeDisposable disposables;
    public WithdrawMoneyPresent(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        super.detachView();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    protected void withdrawMoney(Map map) {
        Disposable disposable = UsercenterModel.getIns().widthDrawMoney(map,new ProgressSuscriber<StatusBean>(){
            @Override
            protected void onErro(int code, String msg) {
                // Base error handling runs first, then the view is notified. The view check covers
                // a response that arrives after detach.
                super.onErro(code, msg);
                if (view != null) {
                    view.onError(code, msg);
                }
            }
            @Override
            public void onNext(StatusBean data) {
                // Base handling runs before the view callback, matching the error path.
                super.onNext(data);
                if (view != null) {
                    view.onWithdrawMoneySuccess(data);
                }
            }
        });
        // Registered only after the model call returns, so detachView can cancel this request.
        disposables.add(disposable);
    }

    @Override
    protected void requestVerifyCode(String phone) {

        Disposable disposable = UsercenterModel.getIns().getVerifycode(phone, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    view.onError(code, msg);
                }
            }

            @Override
            public void onNext(StatusBean data) {
                super.onNext(data);
                if (view != null) {
                    view.onVerifycodeBack(data);
                }
            }
        });
        disposables.add(disposable);

    }

    @Override
    protected void loadWithdrawWays() {

        // Sends an empty parameter map. The 16 is just the HashMap's initial capacity.
        Disposable disposable = UsercenterModel.getIns().getCanWithdrawWay(new HashMap<>(16), new ProgressSuscriber<WalletWithdrawBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    view.onError(code, msg);
                }
            }
            @Override
            public void onNext(WalletWithdrawBean data) {
                super.onNext(data);
                // A null response is dropped, so the view gets neither a list nor an error in that
                // case.
                if (view != null && data != null) {
                    view.onWithdrawWaysDataBack(data.getWithdrawWays());
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    protected void checkCanWithdraw(String money) {

        // The amount goes to the model as the raw string, unparsed and unvalidated here.
        Disposable disposable = UsercenterModel.getIns().getCanWidthDraw(money, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    view.onError(code, msg);
                }
            }
            @Override
            public void onNext(StatusBean data) {
                super.onNext(data);
                if (view != null) {
                    view.onCanWidthDrawState(data);
                }
            }
        });
        disposables.add(disposable);
    }


}
