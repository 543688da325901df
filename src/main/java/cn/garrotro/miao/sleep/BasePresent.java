/*
 * Base presenter that keeps a context and a list of Rx subscriptions; subclasses add each
 * request's Disposable, and detachView cancels every one still active, empties the list and drops
 * the context.
 */
package cn.garrotro.miao.sleep;

import android.content.Context;

import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BasePresent extends BaseMvpPresenter {

  protected Context context;
  /**
   * Subclasses add the handle of each request they start here.
   */
  protected List<Disposable> disposables;

  public BasePresent(Context context) {
    this.context = context;
    disposables = new ArrayList<>();
  }

  @Override
  public void attachView(BaseMvpView baseMvpView) {
    super.attachView(baseMvpView);

  }

  @Override
  public void detachView() {
    super.detachView();

    int size = disposables.size();
    Disposable disposable = null;
    // Handles already disposed are skipped, so only live ones are cancelled.
    for (int i = 0; i < size; i++) {
      disposable = disposables.get(i);
      if (disposable.isDisposed()) {
        continue;
      } else {
        disposable.dispose();
      }
    }
    // The list is emptied so a later attach can track new requests; the context is dropped.
    disposables.clear();
    context = null;
  }
}
