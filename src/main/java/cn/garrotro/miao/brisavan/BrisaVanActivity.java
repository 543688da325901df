/*
 * Shows a health-data screen that embeds one BrisaVanSriterionFragment. initData asks for fine
 * location access and then, without waiting for the answer, puts the fragment into R.id.fragment
 * and reads the user id from the BrisaVanManager singleton. When a HomePage activity hosts this
 * one, each resume of that parent reloads the fragment's page. Attaching a fragment switches the
 * status bar theme, and the fragment's reload request refreshes user info through the manager.
 */
package cn.garrotro.miao.brisavan;

import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.home.HomePage;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;

import com.brisavan.util.BrisaVanSriterionFragment;

/**
 * Hosts the health-data screen by placing one BrisaVanSriterionFragment in R.id.fragment; the
 * level-change callback is a no-op.
 */
public class BrisaVanActivity extends MiaoActivity implements BrisaVanSriterionFragment.OnLevelChangeListener , BrisaVanSriterionFragment.NetworkReloadListener{



    private BrisaVanSriterionFragment sriterionFragment;
    private long userId;
    private HomePage homePage;

    @Override
    public int getContentViewName() {
        return R.layout.miao_plus_main_activity;
    }

    @Override
    public void initData() {
        miaoPermissionBeans.add(MiaoPermissionBean.ACCESS_FINE_LOCATION());

        // The listener's callbacks are empty, so a grant or a denial changes nothing here, and the
        // fragment below is added in either case.
        MiaoPermissionsManager.requestPermissions(this, miaoPermissionBeans, new MiaoPermissionRequestListener() {
            @Override
            public void permissionGranted(int requestCode) {

            }

            @Override
            public void permissionDenied(int requestCode) {

            }

            @Override
            public void permissionRationale(int requestCode) {

            }
        }, null);
        // Uses the platform fragment manager, and replace empties R.id.fragment before adding. The
        // empty Bundle gives the fragment non-null arguments.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        sriterionFragment = new BrisaVanSriterionFragment();
        Bundle bundle = new Bundle();
        sriterionFragment.setArguments(bundle);
        transaction.replace(R.id.fragment  ,sriterionFragment);
        transaction.commit();
        userId = BrisaVanManager.getInstance().getUserId();
        // Only an embedding HomePage gets the resume listener. A standalone activity has no
        // parent, so instanceof is false and nothing is registered.
        if(getParent()instanceof  HomePage){
            homePage=(HomePage)getParent();
            homePage.setOnResumeListener(() -> {
                if(sriterionFragment!=null){
                    sriterionFragment.reLoadUrl();
                }
            });
        }

    }

    @Override
    public void initView() {
        titleBarView.setTitleText("健康数据");
    }

    @Override
    public void onLevelChange(boolean isBlueTooth) {

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The theme value is set first so that modifyStatusBar reads it.
        statusBarTheme = 1;
        modifyStatusBar();
    }

    @Override
    public void reload(){

        BrisaVanManager.getInstance().updateUserInfo();

    }


}
