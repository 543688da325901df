/*
 * Loads the latest record of one metric for a followed user. getMainData picks one model request
 * by type, using the same codes as the detail activity (1 sport, 2 sleep, 3 blood pressure, 4
 * blood glucose, 5 weight). That request's subscriber passes its bean to view.onMainDataBack, or
 * its failure code and message to view.onError. Each request's Disposable goes into the inherited
 * disposables collection, and unBind releases the view after the base unbind runs.
 */
package cn.garrotro.miao.careold.mvp.data;

import android.content.Context;

import cn.garrotro.miao.careold.bean.bloodglu.OldBloodGluBean;
import cn.garrotro.miao.careold.bean.bloodpress.OldBloodPressBean;
import cn.garrotro.data.entity.sleep.OldSleepBean;
import cn.garrotro.data.entity.slimming.OldSlimmingBean;
import cn.garrotro.data.entity.sport.OldSportBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.careold.mvp.base.BasePresent;

import io.reactivex.disposables.Disposable;

public class CareFamilyDataPresenter extends BasePresent implements
    CareFamilyDataContract.ICareFamilyDataPresenter {

  /**
   * Set by the constructor and cleared by unBind; every subscriber callback below reports through
   * it.
   */
  private CareFamilyDataContract.ICareFamilyDataView view;

  public CareFamilyDataPresenter(CareFamilyDataContract.ICareFamilyDataView view, Context context) {
    super(context);
    this.view = view;
  }


  @Override
  public void getMainData(int type, long be_followed_user) {
    Disposable disposable = null;
    if (type == 1) {
      disposable = model.getSportData(be_followed_user, new ProgressSuscriber<OldSportBean>() {
        @Override
        protected void onErro(int code, String errorMsg) {
          // The base subscriber handles the error first, then the view is told.
          super.onErro(code, errorMsg);
          view.onError(code, errorMsg);
        }

        @Override
        public void onNext(OldSportBean sportBean) {
          // The base onNext runs before the bean reaches the view.
          super.onNext(sportBean);
          view.onMainDataBack(sportBean);
        }
      });
    } else if (type == 2) {
      disposable = model.getSleepData(be_followed_user, new ProgressSuscriber<OldSleepBean>() {
        @Override
        protected void onErro(int code, String errorMsg) {
          super.onErro(code, errorMsg);
          view.onError(code, errorMsg);
        }

        @Override
        public void onNext(OldSleepBean sportBean) {
          super.onNext(sportBean);
          view.onMainDataBack(sportBean);
        }
      });
    } else if (type == 3) {
      disposable = model.getBloodPressData(be_followed_user,
          new ProgressSuscriber<OldBloodPressBean>() {
            @Override
            protected void onErro(int code, String errorMsg) {
              super.onErro(code, errorMsg);
              view.onError(code, errorMsg);
            }

            @Override
            public void onNext(OldBloodPressBean bean) {
              super.onNext(bean);
              view.onMainDataBack(bean);
            }
          });
    } else if (type == 4) {
      disposable = model.getBloodGluData(be_followed_user,
          new ProgressSuscriber<OldBloodGluBean>() {
            @Override
            protected void onErro(int code, String errorMsg) {
              super.onErro(code, errorMsg);
              view.onError(code, errorMsg);
            }

            @Override
            public void onNext(OldBloodGluBean bean) {
              super.onNext(bean);
              view.onMainDataBack(bean);
            }
          });
    } else if (type == 5) {
      disposable = model.getSlimmingData(be_followed_user,
          new ProgressSuscriber<OldSlimmingBean>() {
            @Override
            protected void onErro(int code, String errorMsg) {
              super.onErro(code, errorMsg);
              view.onError(code, errorMsg);
            }

            @Override
            public void onNext(OldSlimmingBean bean) {
              super.onNext(bean);
              view.onMainDataBack(bean);
            }
          });
    }
    // Kept with the presenter's other subscriptions in the collection inherited from BasePresent.
    disposables.add(disposable);
  }

  @Override
  public void unBind() {
    // The base unbind runs first, then the view reference is dropped.
    super.unBind();
    view = null;
  }
}
