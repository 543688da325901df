/*
 * Holds one entry of four values (title, integer percentage, description and level explanation),
 * and only the level explanation can be changed after construction. Equality and hashing depend on
 * the title alone, so entries with the same title count as duplicates.
 */
package cn.garrotro.miao.appmain.widget.radarview;

import java.io.Serializable;
import java.util.Objects;

public class RadarData implements Serializable {

    private String title;
    private int percentage;
    private String desc;
    private String levelExplain;

    public RadarData(String title, int percentage, String desc, String levelExplain) {
        this.title = title;
        this.percentage = percentage;
        this.desc = desc;
        this.levelExplain = levelExplain;
    }

    public String getLevelExplain() {
        return levelExplain;
    }

    public void setLevelExplain(String levelExplain) {
        this.levelExplain = levelExplain;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Hashes only the title, matching equals, so two entries with the same title but different
        // percentages land on the same key in hash sets and maps.
        return Objects.hash(getTitle());
    }

    /**
     * 重写equals  和 hashCode 方法
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadarData)) {
            return false;
        }
        RadarData itemMode = (RadarData) obj;
        return getTitle().equals(itemMode.getTitle());
    }
}
