/*
 * Keeps the wallet balance as text, so nothing here rounds or reformats it.
 */
package cn.garrotro.data.entity.wallet;

import java.io.Serializable;

/**
 * 钱包信息
 */
public class WalletInfo implements Serializable {
    private String balanceYuan;

    public String getBalanceYuan() {
        return balanceYuan;
    }
}
