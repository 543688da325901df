/*
 * Carries a day count and a list of TuplesBean rows, each row holding two ints, a show flag and a
 * string value, all stored and returned exactly as given.
 */
package cn.garrotro.data.entity.mbank;

import java.util.List;

public class BankSignBean {

    private int days;
    /**
     * Null until setTuples runs; getTuples hands back the stored list itself and setTuples keeps
     * the caller's list, so later edits through either side change this bean.
     */
    private List<TuplesBean> tuples;

    public int getDays() {
        return days;
    }

    public List<TuplesBean> getTuples() {
        return tuples;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setTuples(List<TuplesBean> tuples) {
        this.tuples = tuples;
    }

    /**
     * Static nested, so rows can be built and kept without an enclosing BankSignBean; a new row
     * starts with both ints at 0, show false and value null.
     */
    public static class TuplesBean {

        private int miaoMoney;
        private int score;
        private boolean show;
        private String value;

        public int getMiaoMoney() {
            return miaoMoney;
        }

        public int getScore() {
            return score;
        }

        public String getValue() {
            return value;
        }

        public boolean isShow() {
            return show;
        }

        public void setMiaoMoney(int miaoMoney) {
            this.miaoMoney = miaoMoney;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
