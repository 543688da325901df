/*
 * Holds one home diet snapshot for a view model and reads the earliest food records out of it.
 * setHomeFood has to run before the record getters, which return null until a snapshot is set.
 * Both getters walk the diet list in order and skip null entries and null or empty record lists.
 * The constructor takes its model from DietModel.getInstance().
 */
package cn.garrotro.miao.diet;

import android.app.Application;
import androidx.annotation.NonNull;

import cn.garrotro.data.entity.home.DietBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.module_home.BaseModuleViewModule;

import java.util.ArrayList;
import java.util.List;

public class DietViewModule extends BaseModuleViewModule {
    public DietViewModule(@NonNull Application application) {
        super(application);
        model = DietModel.getInstance();
    }
    DietModel model;
    /**
     * Null until setHomeFood is called, and both record getters treat null as having no records.
     */
    HomeFoodBean homeFood;

    /**
     * 设置数据
     */
    public void setHomeFood(HomeFoodBean homeFood) {
        this.homeFood = homeFood;
    }

    /**
     * 得到数据
     */
    public HomeFoodBean getHomeFood() {
        return homeFood;
    }
    /**
     * 得到第一条数据
     */
    public DietBean.RecordsBean getFirstRecord(){
        // Returns index 0 of the first DietBean whose record list is non-empty; e.g. diet [null, A
        // with [], B with [r1, r2]] gives r1. A null element at index 0 of that list is returned
        // as it is.
        if (homeFood!=null){
            List<DietBean> diet = homeFood.getDiet();
            if (diet!=null){
                for (int i = 0; i <diet.size() ; i++) {
                    DietBean dietBean = diet.get(i);
                    if (dietBean!=null){
                        ArrayList<DietBean.RecordsBean> records = dietBean.getRecords();
                        if (records!=null&&records.size()>0){
                            return records .get(0);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 得到第二条数据
     */
    public DietBean.RecordsBean getSecondRecord() {
        if (homeFood != null) {
            List<DietBean> diet = homeFood.getDiet();
            if (diet != null) {
                // isFirst turns true once the first record is passed over, so the next record
                // visited is returned, even if it sits in a later DietBean; with diet [A with
                // [r1], B with [r2, r3]] the result is r2. Null elements inside a record list
                // count as records.
                boolean isFirst = false;
                for (int i = 0; i < diet.size(); i++) {
                    DietBean dietBean = diet.get(i);
                    if (dietBean != null) {
                        ArrayList<DietBean.RecordsBean> records = dietBean.getRecords();
                        if (records != null && records.size() > 0) {
                            for (int i1 = 0; i1 < records.size(); i1++) {
                                DietBean.RecordsBean recordsBean = records.get(i1);
                                if(isFirst){
                                    return recordsBean;
                                }
                                isFirst=true;
                            }
                        }
                    }
                }
            }
        }

        // Reached when fewer than two records exist across all entries, or when no snapshot or
        // diet list is set.
        return null;
    }
}
