/*
 * Groups three lists, categoryList, configVOList and sysDictList, behind getters and setters. The
 * lists are stored and returned by reference without copying. toString prints all three for
 * logging.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

public class HealthModel implements Serializable{


        private List<CategoryListEntity> categoryList;
        private List<ConfigVOListEntity> configVOList;
        private List<SysDictListEntity> sysDictList;

        public List<CategoryListEntity> getCategoryList() {
            return categoryList;
        }

        public List<ConfigVOListEntity> getConfigVOList() {
            return configVOList;
        }

        public List<SysDictListEntity> getSysDictList() {
            return sysDictList;
        }

        public void setCategoryList(List<CategoryListEntity> categoryList) {
            this.categoryList = categoryList;
        }

        public void setConfigVOList(List<ConfigVOListEntity> configVOList) {
            this.configVOList = configVOList;
        }

        public void setSysDictList(List<SysDictListEntity> sysDictList) {
            this.sysDictList = sysDictList;
        }

    @Override
    public String toString() {
        // Each list is turned into text by its own toString, so the elements print through their
        // own toString methods. A list that was never set prints as null.
        return "HealthModel{" +
                "categoryList=" + categoryList +
                ", configVOList=" + configVOList +
                ", sysDictList=" + sysDictList +
                '}';
    }
}
