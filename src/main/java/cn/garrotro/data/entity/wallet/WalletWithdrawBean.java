/*
 * Holds a list of withdraw-way entries, each with an account string, a nickname and an int
 * payMethod code, through plain getters and setters.
 */
package cn.garrotro.data.entity.wallet;

import java.util.List;

public class WalletWithdrawBean {

    /**
     * Null until setWithdrawWays is called. The getter returns this same list, not a copy.
     */
    private List<WithdrawWaysBean> withdrawWays;

    public List<WithdrawWaysBean> getWithdrawWays() {
        return withdrawWays;
    }

    public void setWithdrawWays(List<WithdrawWaysBean> withdrawWays) {
        this.withdrawWays = withdrawWays;
    }

    public static class WithdrawWaysBean {

        private String account;
        private String nickname;
        /**
         * Int code with no constants defined in this class; it defaults to 0 when unset.
         */
        private int payMethod;

        public String getAccount() {
            return account;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPayMethod() {
            return payMethod;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPayMethod(int payMethod) {
            this.payMethod = payMethod;
        }

    }
}
