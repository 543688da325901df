/*
 * Holds one evaluation: a star rating, desc and content strings, and an add_time long, plus a
 * toString for readable output.
 */
package cn.garrotro.data.entity;

public class EvaluateInfo {

    private int star;
    private String desc;
    private String content;
    private long add_time;

    public long getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public int getStar() {
        return star;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStar(int star) {
        this.star = star;
    }

    @Override
    public String toString() {
        // Quotes the strings, so star 5, desc ok, no content and add_time 0 prints
        // EvaluateInfo{star=5, desc='ok', content='null', add_time=0}.
        return "EvaluateInfo{" +
                "star=" + star +
                ", desc='" + desc + '\'' +
                ", content='" + content + '\'' +
                ", add_time=" + add_time +
                '}';
    }
}
