/*
 * Turns the home page's actions into model requests and screen launches. Each method returns
 * without effect once detach has cleared the view or model, so calls arriving after the page is
 * gone are harmless.
 */
package cn.garrotro.miao.sport.mvp.main;

import android.content.Context;
import android.content.Intent;

import cn.garrotro.brisavan.sport.bean.SportMainBean;
import cn.garrotro.brisavan.sport.bean.SportUserBean;
import cn.garrotro.miao.dataswap.route.PackageInfo;
import cn.garrotro.miao.sport.mvp.base.BasePresenter;
import cn.garrotro.miao.sport.ui.SportMainAct;
import cn.garrotro.miao.sport.ui.SportMore;
import cn.garrotro.miao.sport.ui.SportPerfectInformation;
import cn.garrotro.miao.sport.ui.SportPowerConsumption;

/**
 * 运动首页的 presenter：数据交给模型取；打开更多页、能量消耗详情（有今天的汇总就带上）、
 * 完善个人信息页和去运动（GPS 记录页）。
 */
public class SportMainPresenter extends BasePresenter<SportMainAct, SportMainModel> {

    @Override
    public void getData(Context context, String url) {
        // After detach the model is null, so the request is dropped and no callback follows.
        if (model != null) {
            model.getData(context, url);
        }
    }

    public void openMoreMenu() {
        if (view != null) {
            view.startActivity(new Intent(view, SportMore.class));
        }
    }

    public void openEnergyDetail(SportMainBean bean) {
        if (view == null) {
            return;
        }
        Intent intent = new Intent(view, SportPowerConsumption.class);
        // With no summary yet, the detail page is opened without a sportBean extra.
        if (bean != null) {
            intent.putExtra("sportBean", bean);
        }
        view.startActivity(intent);
    }

    /** auto：页面因资料不全自己打开 */
    public void openPersonInfo(SportUserBean userBean, boolean auto) {
        if (view == null) {
            return;
        }
        Intent intent = new Intent(view, SportPerfectInformation.class);
        // 完善信息页以空 key 读资料
        intent.putExtra("", userBean);
        view.startActivity(intent);
    }

    public void startSport() {
        if (view != null) {
            // The record screen is started by the class name held in PackageInfo, not by a class
            // reference.
            view.startActivity(new Intent().setClassName(view, PackageInfo.ActSportRecord));
        }
    }
}
