/*
 * Carries four strings for a trade platform (tradePlatformId, tradeNormal, tradeAlias and
 * loginAddr), each with a getter and a setter, and with no validation or derived state.
 */
package com.lanmero.aiqing.robot.bean;

public class Platform {
    private String tradePlatformId;
    private String tradeNormal;
    private String tradeAlias;
    /**
     * Stored exactly as given, and nothing here checks that it is a well-formed address.
     */
    private String loginAddr;

    public String getTradePlatformId() {
        return tradePlatformId;
    }

    public void setTradePlatformId(String tradePlatformId) {
        this.tradePlatformId = tradePlatformId;
    }

    public String getTradeNormal() {
        return tradeNormal;
    }

    public void setTradeNormal(String tradeNormal) {
        this.tradeNormal = tradeNormal;
    }

    public String getTradeAlias() {
        return tradeAlias;
    }

    public void setTradeAlias(String tradeAlias) {
        this.tradeAlias = tradeAlias;
    }

    public String getLoginAddr() {
        return loginAddr;
    }

    public void setLoginAddr(String loginAddr) {
        this.loginAddr = loginAddr;
    }
}
