package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 常见问题
 */
public class FeedBackProblem implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
