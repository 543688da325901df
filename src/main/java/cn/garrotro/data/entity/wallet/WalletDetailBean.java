/*
 * Holds one page of wallet entries with its page number and page size, as plain getters and
 * setters with no paging logic.
 */
package cn.garrotro.data.entity.wallet;

import java.util.List;

public class WalletDetailBean {

    private int page_num;
    private int page_size;
    private List<WalletBean> walletDetails;

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public List<WalletBean> getWalletDetails() {
        return walletDetails;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setWalletDetails(List<WalletBean> walletDetails) {
        this.walletDetails = walletDetails;
    }

    /**
     * Empty nested class with no fields or methods. The walletDetails list holds WalletBean
     * entries, not this type.
     */
    public static class WalletDetailsBean {
    }
}
