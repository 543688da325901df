/*
 * Holds one test entry with its id, name, picture source, detail URL and numberOfTest count, each
 * reached through a plain getter and setter.
 */
package cn.garrotro.data.entity.psychichome;

public class TestBean {
    private String detailUrl;
    private String name;
    private int id;
    /**
     * numberOfTest is an int, so it reads 0 until set and any count is bounded by the int range.
     */
    private int numberOfTest;
    private String relatePicSrc;

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfTest() {
        return numberOfTest;
    }

    public String getRelatePicSrc() {
        return relatePicSrc;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfTest(int numberOfTest) {
        this.numberOfTest = numberOfTest;
    }

    public void setRelatePicSrc(String relatePicSrc) {
        this.relatePicSrc = relatePicSrc;
    }
}
