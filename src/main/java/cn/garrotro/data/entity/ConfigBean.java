/*
 * Groups a long timestamp with two nested records, one for a patch and one for a skin, each
 * holding a start time, an end time, a URL and an int version. The outer object only keeps
 * references, so either nested record stays null until set. No method compares times or versions,
 * so any check that a moment falls inside a start and end window is left to callers.
 */
package cn.garrotro.data.entity;

/**
 * 客户端配置信息模型
 */

public class ConfigBean {

    private long curr_time;
    private PatchBean patch;
    private SkinBean skin;

    public long getCurr_time() {
        return curr_time;
    }

    public PatchBean getPatch() {
        return patch;
    }

    public SkinBean getSkin() {
        return skin;
    }

    public void setCurr_time(long curr_time) {
        this.curr_time = curr_time;
    }

    public void setPatch(PatchBean patch) {
        this.patch = patch;
    }

    public void setSkin(SkinBean skin) {
        this.skin = skin;
    }

    /**
     * Static nested, so a PatchBean can be created and filled in without an enclosing ConfigBean
     * instance.
     */
    public static class PatchBean {

        private long end_time;
        private String patch_url;
        private int patch_version;
        /**
         * start_time and end_time are stored as given; nothing here ensures that start_time is not
         * after end_time.
         */
        private long start_time;

        public long getEnd_time() {
            return end_time;
        }

        public String getPatch_url() {
            return patch_url;
        }

        public int getPatch_version() {
            return patch_version;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setPatch_url(String patch_url) {
            this.patch_url = patch_url;
        }

        public void setPatch_version(int patch_version) {
            this.patch_version = patch_version;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }
    }

    /**
     * Same shape as PatchBean but a separate type, so code written for one cannot take the other.
     */
    public static class SkinBean {

        private long end_time;
        private String skin_url;
        private int skin_version;
        private long start_time;

        public long getEnd_time() {
            return end_time;
        }

        public String getSkin_url() {
            return skin_url;
        }

        public int getSkin_version() {
            return skin_version;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setSkin_url(String skin_url) {
            this.skin_url = skin_url;
        }

        public void setSkin_version(int skin_version) {
            this.skin_version = skin_version;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }
    }
}
