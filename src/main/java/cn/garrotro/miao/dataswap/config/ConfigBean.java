/*
 * Carries the body of the application config response: a current time value and two nested
 * records, one for a skin and one for a patch. It has no logic; every field is a plain mutable
 * value that stays zero or null until a setter or a deserializer fills it, so readers should check
 * skin and patch for null before use.
 */
package cn.garrotro.miao.dataswap.config;

public class ConfigBean {

    /**
     * Kept as a raw long with no unit conversion; the underscore in the accessor names mirrors the
     * field name.
     */
    private long curr_time;

    public long getCurr_time() {
        return curr_time;
    }

    public void setCurr_time(long curr_time) {
        this.curr_time = curr_time;
    }

    private SkinInfo skin;

    public SkinInfo getSkin() {
        return skin;
    }

    public void setSkin(SkinInfo skin) {
        this.skin = skin;
    }

    private PatchInfo patch;

    public PatchInfo getPatch() {
        return patch;
    }

    public void setPatch(PatchInfo patch) {
        this.patch = patch;
    }

    /**
     * Has the same four fields as SkinInfo but is a distinct type, so the two are not
     * interchangeable in code.
     */
    public static class PatchInfo {

        /**
         * Both times are stored as given, with no check that expireTime comes after updateTime.
         */
        private long updateTime;
        private long expireTime;

        private int version;
        private String url;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    public static class SkinInfo {

        private long updateTime;
        private long expireTime;

        private int version;
        private String url;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
