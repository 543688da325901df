/*
 * Holds one page of news items for a column: a list of InformationBean plus paging counters and
 * column-level strings. The paging values are stored independently, so total_pages is never
 * computed from total and page_size. Keeping them consistent is up to whoever sets them.
 */
package cn.garrotro.data.entity.psychichome;

import java.util.List;

/**
 * 主页--资讯滚动新闻实体类
 * infoCloumnDetailUrl 专题栏下的url
 */
public class InformationsBean {
    private String banner;
    private String column_title;
    private List<InformationBean> dataArr;
    private String infoCloumnDetailUrl;
    /**
     * page_no is stored as given; nothing here fixes whether counting starts at 0 or 1.
     */
    private int page_no;
    private int page_size;
    private int total;
    private int total_pages;

    public String getBanner() {
        return banner;
    }

    public String getColumn_title() {
        return column_title;
    }

    /**
     * Returns the stored list reference itself, or null if setDataArr was never called.
     */
    public List<InformationBean> getDataArr() {
        return dataArr;
    }

    public String getInfoCloumnDetailUrl() {
        return infoCloumnDetailUrl;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setColumn_title(String column_title) {
        this.column_title = column_title;
    }

    public void setDataArr(List<InformationBean> dataArr) {
        this.dataArr = dataArr;
    }

    public void setInfoCloumnDetailUrl(String infoCloumnDetailUrl) {
        this.infoCloumnDetailUrl = infoCloumnDetailUrl;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }
}
