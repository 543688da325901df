package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 常见问题
 */
public class FeedBackProblem implements Serializable {
    private String id;
    private String title;

    /** The problem's id, which its help page's address ends with. */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
