/*
 * Static helpers for the home screen's eight body-system risk cards, built on
 * HealthValueDetailEntity. They build a placeholder list in which every system and its one disease
 * row read "风险未知", test whether a whole detail or a single system is still unknown, and map a risk
 * label to a color string. They also keep a "permission request complete" flag in the preferences
 * file named after ContainerActivity. startTodayGuide sets that flag on the first guide start,
 * clears the first-start state and then routes to the container's home page module.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h;

import cn.garrotro.data.repository.local.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.domain.model.today.HealthValueDetailEntity.RvalueBaseDataListEntity;
import cn.garrotro.miao.account.DataCenter;
import cn.garrotro.miao.appmain.ContainerActivity;
import cn.garrotro.miao.dataswap.BaseApplication;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class HValueUtils {

        /*各维度的说明文案*/
        public static final String LEVEL_BODY_DIMENSION_EXPLAIN = "生理健康是健康的根本。身体维度根据你的性别、年龄、身高、体重、腰围、血压、家族史等因素，基于国内外权威的医学研究对您当前生理健康进行评估，并同时提示您未来疾病的患病风险。";
        public static final String LEVEL_ACTION_DIMENSION_EXPLAIN = "日常行为方式不仅影响着当前的综合健康状况，同时对您未来健康水平的发展有着重要影响。行为得分是根据您当前的饮食、运动、睡眠、吸烟、饮酒等生活习惯，对您目前生活方式的健康程度进行的客观评估。";
        public static final String LEVEL_HEART_DIMENSION_EXPLAIN = "心理健康是决定您综合健康水平的一个关键因素。我们的心理维度评估基于国内外权威心理模型，通过评估，综合客观的衡量您当前的心理健康水平。";



    /**
     * 创建风险未知的系统数据
     *
     * @param physiologySystemName 系统名称
     */
    private static RvalueBaseDataListEntity createUnknownSystem(String physiologySystemName) {
        // The single disease row carries only a risk level, no id or name. That one unknown row is
        // exactly the shape isItemRiskUnknow checks for.
        RvalueBaseDataListEntity entity = new RvalueBaseDataListEntity();
        entity.setPhysiologySystemName(physiologySystemName);
        entity.setRiskLevel("风险未知");
        ArrayList<RvalueBaseDataListEntity.DiseaseListEntity> diseaseList = new ArrayList<>();
        RvalueBaseDataListEntity.DiseaseListEntity diseaseListEntity = new RvalueBaseDataListEntity.DiseaseListEntity();
        diseaseListEntity.setDiseaseRiskLevel("风险未知");
        diseaseList.add(diseaseListEntity);
        entity.setDiseaseList(diseaseList);
        return entity;
    }

    /**
     * Returns an #AARRGGBB string for Color.parseColor. "风险未知", null and any unmatched label all
     * keep the default set on the next line. "风险极高", "已患" and "风险较高" share one color. For example,
     * "风险一般" gives "#FFFFBA00".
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
     * Only the system list is set, so isAllUnknow returns true for the result until real data
     * replaces it.
     */
    public static HealthValueDetailEntity getHealthValueDetailEntity() {
        HealthValueDetailEntity healthValueDetailEntity = new HealthValueDetailEntity();
        healthValueDetailEntity.setRvalueBaseDataList(HValueUtils.initBodySystemDetailEntity());
        return healthValueDetailEntity;
    }

    /**
     * 8大系统的默认数据，风险均为未知
     */
    public static ArrayList<RvalueBaseDataListEntity> initBodySystemDetailEntity() {
        // Each call builds fresh entries in a fixed order of eight systems, so callers may change
        // the returned list without affecting later calls.
        ArrayList<RvalueBaseDataListEntity> list = new ArrayList<>();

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
    public static boolean isAllUnknow(HealthValueDetailEntity detailEntity) {
        // A null detail and a null or empty list all count as unknown. A single entry with any
        // other label, including a null label, makes the result false.
        if (detailEntity == null)
            return true;
        List<RvalueBaseDataListEntity> list = detailEntity.getRvalueBaseDataList();
        if (list == null || list.size() == 0)
            return true;
        for (RvalueBaseDataListEntity entity : list) {
            if (!("风险未知").equals(entity.getRiskLevel())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 该子项的风险是否未知
     */
    public static boolean isItemRiskUnknow(RvalueBaseDataListEntity entity) {
        // Unknown means a null entity, a null disease list, or exactly one row labelled "风险未知". An
        // empty list returns false, and so do two rows that are both unknown.
        if (entity == null)
            return true;
        List<RvalueBaseDataListEntity.DiseaseListEntity> diseaseList = entity.getDiseaseList();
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
        // Reads false when the key has never been saved.
        return SharedPreferencesManager.getInstance()
                .getSharedPreferencesUtil(BaseApplication.getApplication(), ContainerActivity.class.getSimpleName())
                .read("isRequestPermissionComplete", false);
    }

    /**
     * 权限请求完成
     */
    public static void setRequestPermissionComplete() {
        // Uses the same preferences file and key that isRequestPermissionComplete reads.
        SharedPreferencesManager.getInstance()
                .getSharedPreferencesUtil(BaseApplication.getApplication(), ContainerActivity.class.getSimpleName())
                .save("isRequestPermissionComplete", true);
    }

    /**
     *  跳转首页引导
     */
    public static void startTodayGuide() {
        // Runs only while DataCenter reports a first guide start. Clearing that state before
        // navigating means a second call does nothing.
        if (DataCenter.INSTANCE.isGuideFirstStart()){
            setRequestPermissionComplete();
            DataCenter.INSTANCE.setIsntGuideFirstStart();
            ARouter.getInstance()
                    .build("/appmain/ContainerActivity")
                    .withString("module", "mjk://homePage")
                    .navigation();
        }
    }

}
