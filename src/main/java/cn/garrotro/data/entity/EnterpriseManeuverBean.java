/*
 * Holds one page of activity entries, with page_no and page_size describing the page and list
 * holding ListBean rows. Each row has an activity name, enterprise name and abbreviation, image,
 * link and soon-begin URLs, start and end times, an id and a status. Neither class checks its
 * values; for example, page_size and the length of list are stored separately and are not kept in
 * step.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class EnterpriseManeuverBean {

    private int page_no;
    private int page_size;
    /**
     * May be null if never set; the getter returns the stored reference itself, so a caller that
     * changes the returned list changes this page.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public static class ListBean {

        /**
         * start_time and end_time are longs; nothing here checks that end_time falls after
         * start_time.
         */
        private long end_time;
        private String soon_begin_url;
        private String enterprise_name;
        private String enterprise_abbreviation;
        private String img_url;
        private String link_url;
        private long start_time;
        private int id;
        private String activity_name;
        /**
         * Stored as a raw int; this class gives no meaning to its values.
         */
        private int status;

        public String getActivity_name() {
            return activity_name;
        }

        public long getEnd_time() {
            return end_time;
        }

        public String getEnterprise_abbreviation() {
            return enterprise_abbreviation;
        }

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getSoon_begin_url() {
            return soon_begin_url;
        }

        public long getStart_time() {
            return start_time;
        }

        public int getStatus() {
            return status;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setEnterprise_abbreviation(String enterprise_abbreviation) {
            this.enterprise_abbreviation = enterprise_abbreviation;
        }

        public void setEnterprise_name(String enterprise_name) {
            this.enterprise_name = enterprise_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public void setSoon_begin_url(String soon_begin_url) {
            this.soon_begin_url = soon_begin_url;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
