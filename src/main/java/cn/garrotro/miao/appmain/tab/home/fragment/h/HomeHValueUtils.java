/*
 * Static helpers for the home screen's body-system cards over RvalueBaseData, Disease and
 * ValueHDetailEntity. They build an eight-system placeholder list whose entries and single disease
 * rows all read "风险未知", test whether a detail or one system is still unknown, and map a risk label
 * to a color string, which HomeBodySystemEntity uses for its cells. A permission-complete flag is
 * kept in the preferences file named after ContainerActivity. startTodayGuide sets that flag and
 * clears the first-start state, then asks the server for a page status and routes from the answer.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h;

import cn.garrotro.data.entity.homev6.Disease;
import cn.garrotro.data.entity.homev6.PageStatusEntity;
import cn.garrotro.data.entity.homev6.RvalueBaseData;
import cn.garrotro.data.entity.homev6.ValueHDetailEntity;
import cn.garrotro.data.repository.local.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.DataCenter;
import cn.garrotro.miao.appmain.ContainerActivity;
import cn.garrotro.miao.dataswap.BaseApplication;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class HomeHValueUtils {

        /*各维度的说明文案*/
        public static final String LEVEL_BODY_DIMENSION_EXPLAIN = "生理健康是健康的根本。身体维度根据你的性别、年龄、身高、体重、腰围、血压、家族史等因素，基于国内外权威的医学研究对您当前生理健康进行评估，并同时提示您未来疾病的患病风险。";
        public static final String LEVEL_ACTION_DIMENSION_EXPLAIN = "日常行为方式不仅影响着当前的综合健康状况，同时对您未来健康水平的发展有着重要影响。行为得分是根据您当前的饮食、运动、睡眠、吸烟、饮酒等生活习惯，对您目前生活方式的健康程度进行的客观评估。";
        public static final String LEVEL_HEART_DIMENSION_EXPLAIN = "心理健康是决定您综合健康水平的一个关键因素。我们的心理维度评估基于国内外权威心理模型，通过评估，综合客观的衡量您当前的心理健康水平。";


    /**
     * 创建风险未知的系统数据
     *
     * @param physiologySystemName 系统名称
     */
    private static RvalueBaseData createUnknownSystem(String physiologySystemName) {
        // The single row has only its risk level set. isItemRiskUnknow detects this exact shape:
        // one row labelled "风险未知".
        RvalueBaseData entity = new RvalueBaseData();
        entity.setPhysiologySystemName(physiologySystemName);
        entity.setRiskLevel("风险未知");
        ArrayList<Disease> diseaseList = new ArrayList<>();
        Disease diseaseListEntity = new Disease();
        diseaseListEntity.setDiseaseRiskLevel("风险未知");
        diseaseList.add(diseaseListEntity);
        entity.setDiseaseList(diseaseList);
        return entity;
    }

    /**
     * Returns an #AARRGGBB string for Color.parseColor. Null and unmatched labels keep the
     * default, and three high-risk or diagnosed labels share "#FFC43B09". For example, "风险一般"
     * gives "#FFFFBA00".
     */
    public static String getHSystemRiskColor(String riskLevel) {
        String color = "#FF7F7F7F";
        if (("风险未知").equals(riskLevel)) {
            color = "#FF7F7F7F";
        } else if (("风险一般").equals(riskLevel)) {
            color = "#FFFFBA00";
        } else if (("风险极低").equals(riskLevel)) {
            color = "#FF6DD400";
        } else if (("风险极高").equals(riskLevel) || "已患".equals(riskLevel) || "风险较高".equals(riskLevel)) {
            color = "#FFC43B09";
        }
        return color;
    }

    /**
     * Only the system list is set, so isAllUnknow returns true for this placeholder.
     */
    public static ValueHDetailEntity getHealthValueDetailEntity() {
        ValueHDetailEntity healthValueDetailEntity = new ValueHDetailEntity();
        healthValueDetailEntity.setRvalueBaseDataList(HomeHValueUtils.initBodySystemDetailEntity());
        return healthValueDetailEntity;
    }

    /**
     * 8大系统的默认数据，风险均为未知
     */
    public static ArrayList<RvalueBaseData> initBodySystemDetailEntity() {
        // Builds fresh entries on every call in a fixed order of eight systems; callers may change
        // the returned list.
        ArrayList<RvalueBaseData> list = new ArrayList<>();

        //神经系统
        list.add(createUnknownSystem("神经系统"));
        //消化系统
        list.add(createUnknownSystem("消化系统"));
        //呼吸系统
        list.add(createUnknownSystem("呼吸系统"));
        //循环系统
        list.add(createUnknownSystem("循环系统"));

        //运动系统
        list.add(createUnknownSystem("运动系统"));
        //泌尿系统
        list.add(createUnknownSystem("泌尿系统"));
        //生殖系统
        list.add(createUnknownSystem("生殖系统"));
        //内分泌系统
        list.add(createUnknownSystem("内分泌系统"));
        return list;
    }

    /**
     * 8大系统的风险是否都未知
     */
    public static boolean isAllUnknow(ValueHDetailEntity detailEntity) {
        // Null detail and a null or empty list count as unknown. Any entry whose label is not
        // "风险未知", even a null label, returns false.
        if (detailEntity == null)
            return true;
        List<RvalueBaseData> list = detailEntity.getRvalueBaseDataList();
        if (list == null || list.size() == 0)
            return true;
        for (RvalueBaseData entity : list) {
            if (!("风险未知").equals(entity.getRiskLevel())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 该子项的风险是否未知
     */
    public static boolean isItemRiskUnknow(RvalueBaseData entity) {
        // Returns true for a null entity, a null list, or exactly one "风险未知" row. An empty list
        // returns false, and so do two unknown rows.
        if (entity == null)
            return true;
        List<Disease> diseaseList = entity.getDiseaseList();
        if (diseaseList == null) {
            return true;
        } else if (diseaseList.size() == 1 && "风险未知".equals(diseaseList.get(0).getDiseaseRiskLevel())) {
            return true;
        }
        return false;
    }



    /**
     * 请求权限是否完成
     */
    public static boolean isRequestPermissionComplete() {
        // Defaults to false when the key was never saved.
        return SharedPreferencesManager.getInstance()
                .getSharedPreferencesUtil(BaseApplication.getApplication(), ContainerActivity.class.getSimpleName())
                .read("isRequestPermissionComplete", false);
    }

    /**
     * 权限请求完成
     */
    public static void setRequestPermissionComplete() {
        // Writes the same file and key that isRequestPermissionComplete reads.
        SharedPreferencesManager.getInstance()
                .getSharedPreferencesUtil(BaseApplication.getApplication(), ContainerActivity.class.getSimpleName())
                .save("isRequestPermissionComplete", true);
    }

    /**
     *  跳转首页引导
     */
    public static void startTodayGuide() {
        // Both flags change before the request is sent, so later calls skip the request even if it
        // fails.
        if (DataCenter.INSTANCE.isGuideFirstStart()){
            setRequestPermissionComplete();
            DataCenter.INSTANCE.setIsntGuideFirstStart();
            // The error overrides only call super, so a failed request leads to no navigation.
            ProgressSuscriber<PageStatusEntity> pageStatusEntitySubscriber = new ProgressSuscriber<PageStatusEntity>() {
                @Override
                protected void onErro(int code, String msg) {
                    super.onErro(code, msg);
                }


                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                }

                @Override
                public void onNext(PageStatusEntity entity) {
                    super.onNext(entity);
                    // Status 1 opens the guide page; any other status opens the container on its
                    // home page module.
                    if (entity.getStatus() == 1){
                        ARouter.getInstance()
                                .build("/tab/home/activity/HomeGuidePageActivity")
                                .navigation();
                    }else {
                        ARouter.getInstance()
                                .build("/appmain/ContainerActivity")
                                .withString("module", "mjk://homePage")
                                .navigation();
                    }
                }
            };
            // Navigation happens only when the subscriber's onNext receives the page status.
            ReClient.call(ApiFactory.getMiaoNewApi().getPageStatus(), pageStatusEntitySubscriber);
        }
    }
}
