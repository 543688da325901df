/*
 * Serializable page holding an int pages value and a list of ForMiaoBean entries. The fields have
 * only getters and read as 0 or null until set elsewhere.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 喵健康资讯的一页
 */
public class HealthForMiaoListBean implements Serializable {
    private int pages;
    private List<ForMiaoBean> list;

    public int getPages() {
        return pages;
    }

    public List<ForMiaoBean> getList() {
        return list;
    }

    /**
     * One entry of list: a long id and a cover URL string, with getters only.
     */
    public static class ForMiaoBean implements Serializable {
        private long id;
        private String coverUrl;

        public long getId() {
            return id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
