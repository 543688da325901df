/*
 * Holds one page of information items for a column: a title, a banner, a link for more, the item
 * list and paging numbers. All fields are set and read independently through accessors.
 */
package cn.garrotro.miao.pressure.bean.psychichome;

import cn.garrotro.data.entity.psychichome.InformationBean;

import java.util.List;

public class InformationsBean {
    private String column_title;//成长专栏标题
    /**
     * total, page_no, total_pages and page_size are stored as received. total_pages is not
     * computed from total and page_size, and page_no is not checked against total_pages, so any of
     * them can disagree. For example, a total of 25 with a page_size of 10 needs three pages, but
     * this class keeps whatever total_pages was set.
     */
    private int total; //总条数
    private String infoCloumnDetailUrl; //成长专栏更多跳转url
    private String banner;
    private int page_no;
    private int total_pages;
    private int page_size;
    /**
     * Returned by reference, and null when never set.
     */
    private List<InformationBean> dataArr; //资讯列表  一个集合

    public String getColumn_title() {
        return column_title;
    }

    public void setColumn_title(String column_title) {
        this.column_title = column_title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getInfoCloumnDetailUrl() {
        return infoCloumnDetailUrl;
    }

    public void setInfoCloumnDetailUrl(String infoCloumnDetailUrl) {
        this.infoCloumnDetailUrl = infoCloumnDetailUrl;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public List<InformationBean> getDataArr() {
        return dataArr;
    }

    public void setDataArr(List<InformationBean> dataArr) {
        this.dataArr = dataArr;
    }
}
