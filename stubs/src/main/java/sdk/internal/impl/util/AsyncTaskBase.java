// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// an AsyncTask that hands each step its target, held weakly; the steps are skipped once the target is gone.
package sdk.internal.impl.util;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class AsyncTaskBase<Params, Progress, Result, Target> extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<Target> target;

    public AsyncTaskBase(Target target) {
        this.target = new WeakReference<>(target);
    }

    protected abstract Result doInBackground(Target target, Params... params);

    protected void onPreExecute(Target target) {
    }

    protected void onPostExecute(Target target, Result result) {
    }

    @Override
    protected final void onPreExecute() {
        Target t = target.get();
        if (t != null) {
            onPreExecute(t);
        }
    }

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        Target t = target.get();
        return t == null ? null : doInBackground(t, params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        Target t = target.get();
        if (t != null) {
            onPostExecute(t, result);
        }
    }
}
