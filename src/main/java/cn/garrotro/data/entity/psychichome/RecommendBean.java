package cn.garrotro.data.entity.psychichome;

import java.util.List;

/**
 * 主页-推荐实体
 */
public class RecommendBean {
    /*list  分类列表
    * specialistUrl 图片
    * wrpList 咨询师列表
    * showFlag 是否显示下一层级
    * id 分类id
    * name 分类名字
    * nickname 咨询师名字
    * ---licenseName 咨询师-执照名称
    * detailUrl 详情url
    * mid 咨询师id
    * avatar 头像
    * answerCount 回答数量
    * tags 标签
    * isPicked 标签选择
    * picture 标签图标
    * tagId 标签id
    * tagName 标签名字*/

    private List<ListBean> list;
    private boolean showFlag;
    private String specialistUrl;

    public List<ListBean> getList() {
        return list;
    }

    public String getSpecialistUrl() {
        return specialistUrl;
    }

    /**
     * This boolean getter uses the is prefix, so the bean property is named showFlag.
     */
    public boolean isShowFlag() {
        return showFlag;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public void setSpecialistUrl(String specialistUrl) {
        this.specialistUrl = specialistUrl;
    }

    /**
     * A static nested class, so it can be created without a RecommendBean instance.
     */
    public static class ListBean {
        private int id;
        private String name;
        /**
         * Each wrpList entry is a DoctorBean whose tags hold TagsBean items, so RecommendBean
         * nests ListBean, DoctorBean and TagsBean in that order.
         */
        private List<DoctorBean> wrpList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<DoctorBean> getWrpList() {
            return wrpList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWrpList(List<DoctorBean> wrpList) {
            this.wrpList = wrpList;
        }
    }
}
