/*
 * One saved search entry holding the keyword text passed to the constructor.
 */
package cn.garrotro.domain.model.circle;

public class SearchHistory {
    public SearchHistory(String keys) {
        this.keys = keys;
    }

    public String keys;
}
