/*
 * Holds one search result: ids for the item and its column, the column name, a title, an
 * introduction, a logo, a release time, and comment and praise counts. The class also has a
 * toString that prints every field.
 */
package cn.garrotro.data.entity;

public class InfoSearchResultBean  {

    /**
     * info_id and column_id are primitive longs, so missing ids read 0, not null.
     */
    private long info_id;
    private long column_id;
    private String column_name;
    private String title;
    private String introduction;
    private String logo;
    /**
     * release_time is kept exactly as set, with no unit or time zone applied here.
     */
    private long release_time;
    /**
     * comment_num and praise_num are plain ints and nothing here keeps them non-negative.
     */
    private int comment_num;
    private int praise_num;


    /**
     * logo is read only through geMLogo and written only through seMLogo.
     */
    public String geMLogo() {
        return logo;
    }

    public long getColumn_id() {
        return column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public int getComment_num() {
        return comment_num;
    }

    public long getInfo_id() {
        return info_id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public long getRelease_time() {
        return release_time;
    }

    public String getTitle() {
        return title;
    }

    public void seMLogo(String logo) {
        this.logo = logo;
    }

    public void setColumn_id(long column_id) {
        this.column_id = column_id;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setInfo_id(long info_id) {
        this.info_id = info_id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Strings are wrapped in single quotes and numbers are not, so a null title prints as
     * title='null'. All nine fields appear in declaration order, for example
     * InfoSearchResultBean{info_id=5, column_id=2, column_name='x', ...}.
     */
    @Override
    public String toString() {
        return "InfoSearchResultBean{" +
                "info_id=" + info_id +
                ", column_id=" + column_id +
                ", column_name='" + column_name + '\'' +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", logo='" + logo + '\'' +
                ", release_time=" + release_time +
                ", comment_num=" + comment_num +
                ", praise_num=" + praise_num +
                '}';
    }
}
