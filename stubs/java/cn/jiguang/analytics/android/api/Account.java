// Stand-in for JAnalytics' Account (cn.jiguang.analytics.android.api): the account id that
// JAnalyticsInterface.identifyAccount ties the device to.
package cn.jiguang.analytics.android.api;

public class Account {
    private final String accountID;

    public Account(String accountID) {
        this.accountID = accountID;
    }

    public String getAccountID() {
        return accountID;
    }
}
