package cn.garrotro.data.entity.psychichome;

import java.util.List;

public class PsychicTestBean {
    /*list 中每项:
    detailUrl 详情url
    id  id
    name 名字
    numberOfTest 人数
    relatePicSrc 图片*/

    private String experimentUrl;
    /**
     * Each item is a TestBean, whose fields match the list described above; null until set.
     */
    private List<TestBean> list;
    public String getExperimentUrl() {
        return experimentUrl;
    }

    public List<TestBean> getList() {
        return list;
    }

    public void setExperimentUrl(String experimentUrl) {
        this.experimentUrl = experimentUrl;
    }

    public void setList(List<TestBean> list) {
        this.list = list;
    }
}
