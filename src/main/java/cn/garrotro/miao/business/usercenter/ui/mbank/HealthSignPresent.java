/*
 * Presenter for the health check-in screen: each request builds a parameter map, calls the
 * matching AppNetModel method with a ProgressSuscriber, and forwards the result or error to the
 * attached view through mView. Every returned Disposable goes into one CompositeDisposable that
 * detachView disposes, which cancels pending requests. Theme loading combines a bundled JSON
 * asset, read synchronously with Gson, and a server list, and hands both to the view in one
 * callback. Since a disposed CompositeDisposable disposes anything added later right away,
 * requests made after detachView deliver nothing.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.mbank.HealthSignBean;
import cn.garrotro.data.entity.mbank.HealthSignTheme;
import cn.garrotro.data.entity.mbank.HealthSignThemeNet;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseview.MToast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthSignPresent extends IHealthSignContract.IHealthPresent {

    /**
     * Holds every request this presenter starts; disposed once, in detachView.
     */
    private CompositeDisposable disposables;
    /**
     * Used only to open the theme asset.
     */
    private Context context;

    public HealthSignPresent(Context mContext) {
        context = mContext;
        disposables = new CompositeDisposable();
    }


    /**
     * Sends the chosen theme under tomorrow_theme exactly as given, including null or empty
     * values.
     */
    @Override
    public void changeTheme(String tomorrow_theme) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tomorrow_theme", tomorrow_theme);
        Disposable disposable = AppNetModel.getInstance().changeTheme(params, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                // Every callback calls super first, then forwards only when mView is non-null,
                // since the view may be gone by the time the reply arrives.
                super.onErro(code, msg);
                if (mView != null) {
                    mView.onError(code, msg);
                }
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                if (mView != null) {
                    mView.onThemeChangeSuccess(statusBean);
                }
            }
        });

        disposables.add(disposable);
    }

    /**
     * super runs before the requests are cancelled; after this, new requests are disposed as soon
     * as they are added.
     */
    @Override
    public void detachView() {
        super.detachView();
        disposables.dispose();
    }

    /**
     * The request carries no parameters; isTurnOn is only captured by the callback and passed back
     * unchanged so the view knows which action the reply answers.
     */
    @Override
    public void getHealthSignAlarm(boolean isTurnOn) {
        Disposable disposable = AppNetModel.getInstance().getHealthSignAlarm(new HashMap<>(), new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (mView != null) {
                    mView.onError(code, msg);
                }
            }

            @Override
            public void onNext(StatusBean healthSignStatusBean) {
                super.onNext(healthSignStatusBean);
                if (mView != null) {
                    mView.onHealthSignAlarmDataBack(healthSignStatusBean, isTurnOn);
                }
            }
        });

        disposables.add(disposable);

    }

    /**
     * With isMock true the view first gets a fabricated bean, and because there is no return the
     * real request still runs, so onHealthDataBack can fire twice.
     */
    @Override
    public void getHealthSignData(boolean isMock) {
        if (isMock) {  //假数据
            HealthSignBean bean = new HealthSignBean();
            bean.setDayNum(-1);
            bean.setCurDayStatus(1);
            List<HealthSignBean.RecordsBean> recordsBeanList = new ArrayList<>();
            // Thirty placeholder records numbered 0 to 29, with no other fields set.
            for (int i = 0; i < 30; i++) {
                HealthSignBean.RecordsBean recordsBean = new HealthSignBean.RecordsBean();
                recordsBean.setDayNum(i);
                recordsBeanList.add(recordsBean);
            }
            bean.setRecords(recordsBeanList);
            if (mView != null) {
                mView.onHealthDataBack(bean);
            }
        }

        Disposable disposable = AppNetModel.getInstance().gethealthSignData(new ProgressSuscriber<HealthSignBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (mView != null) {
                    mView.onError(code, msg);
                }
            }

            @Override
            public void onNext(HealthSignBean healthSignBean) {
                super.onNext(healthSignBean);
                // A null body is dropped silently, with no call to onError.
                if (mView != null && healthSignBean != null) {
                    mView.onHealthDataBack(healthSignBean);
                }
            }
        });

        disposables.add(disposable);
    }

    /**
     * Reads the asset line by line, joins the lines without separators and parses the result as a
     * list of HealthSignTheme. Any failure, such as a missing file or malformed JSON, returns
     * null. It runs on the calling thread.
     */
    public ArrayList<HealthSignTheme> getThemeData() {
        StringBuilder stringBuilder = new StringBuilder();

        AssetManager assetManager = context.getAssets();
        try (BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(assetManager.open("healthSighTheme.json")))) {

            String line;
            while ((line = inputStreamReader.readLine()) != null) {
                stringBuilder.append(line);
            }

            Type type = new TypeToken<List<HealthSignTheme>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(stringBuilder.toString(), type);
        } catch (Exception e) {
            // unreadable or missing asset: no local themes
        }
        return null;
    }

    /**
     * The local themes are read before the request starts and captured by both callbacks, so the
     * view gets them on success and on failure alike.
     */
    @Override
    public void getThemeNetData() {
        final List<HealthSignTheme> healthSignThemes = getThemeData();

        Disposable disposable = AppNetModel.getInstance().getHealthSignTheme(new HashMap<>(), new ProgressSuscriber<HealthSignThemeNet>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (mView != null) {
                    // On error the server part is null, and the view falls back on the local list,
                    // which may itself be null if the asset could not be read.
                    mView.onNetThemeDataBack(null, healthSignThemes);
                }
            }

            @Override
            public void onNext(HealthSignThemeNet healthSignThemeNet) {
                super.onNext(healthSignThemeNet);
                if (mView != null) {
                    mView.onNetThemeDataBack(healthSignThemeNet, healthSignThemes);
                }
            }
        });

        disposables.add(disposable);
    }

    /**
     * day_no is sent only for a non-empty day; with null or empty the request goes out with no
     * parameters.
     */
    @Override
    public void repairHealthSign(String day) {

        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(day)) {
            params.put("day_no", day);
        }

        Disposable disposable = AppNetModel.getInstance().healthRepair(params, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                // Unlike the other requests, a failure here shows a toast and never reaches
                // mView.onError.
                MToast.showToast("补卡失败");
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                if (mView != null) {
                    mView.onRepairSuccess(statusBean);
                }
            }
        });

        disposables.add(disposable);
    }

    /**
     * isTurnOn is sent as the string under is_turn_on; no check is made here on which values are
     * accepted.
     */
    @Override
    public void setHealthSignAlarm(String isTurnOn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("is_turn_on", isTurnOn);
        Disposable disposable = AppNetModel.getInstance().setHealthSignAlarm(params, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (mView != null) {
                    mView.onError(code, msg);
                }
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                if (mView != null) {
                    mView.onSetAlarmSuccess(statusBean);
                }
            }
        });

        disposables.add(disposable);
    }
}
