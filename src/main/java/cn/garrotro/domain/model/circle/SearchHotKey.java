/*
 * One popular search keyword, holding the text passed to the constructor.
 */
package cn.garrotro.domain.model.circle;

/**
 * 健圈：热门搜索
 */

public class SearchHotKey {

    public SearchHotKey(String keys) {
        this.keys = keys;
    }

    public String keys;
}
