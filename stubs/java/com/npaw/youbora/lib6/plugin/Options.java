// Stand-in for Youbora's Options: the account that the analytics service reports to.
package com.npaw.youbora.lib6.plugin;

public class Options {
    private String accountCode;

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getAccountCode() {
        return accountCode;
    }
}
